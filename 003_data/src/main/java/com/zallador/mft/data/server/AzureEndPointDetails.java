package com.zallador.mft.data.server;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Azure end point settings of a VFS or task. The end point itself is named by the azure-blob or
 * azure-file URL; no further settings are held, so asProperties adds no keys.
 */
public class AzureEndPointDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	public Map<String,String> asProperties() {
		return new HashMap<>();
	}
}
