package com.zallador.mft.data.assets;

import java.io.Serializable;

/**
 * A link from an exported asset to another asset it depends on, by the other asset's type, id and
 * name.
 */
public class AssetReference implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private String id;
	private String name;

	public AssetReference(String type, String id, String name) {
		this.type = type;
		this.id = id;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
