/*
 * Gives the id and name that ExportData reads to label exported assets and deduplicate them.
 */
package com.zallador.mft.data.assets;

public interface MFTData
{
	String getId();

	String getName();
}
