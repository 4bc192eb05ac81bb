package com.zallador.mft.data.fileops;

import java.io.Serializable;

/**
 * The remote end of a Location whose type is remote.
 */
public class RemoteLocation implements Serializable {

	private static final long serialVersionUID = 1L;
}
