/*
 * Supplies the migration messages, keyed by numeric string codes. "{0}" and "{1}" are placeholders
 * that callers fill when they format a message. Key "000" passes a single argument through as the
 * whole message.
 */
package com.zallador.mft.migrate;

import java.util.ListResourceBundle;

/**
 * ActiveTransferMigrator Resource Bundle
 * 
 */
public class ATMigratorResourceBundle extends ListResourceBundle{
	/**
	 * Each row is a key-message pair, as ListResourceBundle requires; keys must be unique.
	 */
	static final Object[][] contents =
	{
			{
			"000", "{0}"
			},
			{
			"1001", "Migration selected for the default ActiveTransfer keystore file."
			},
			{
			"1002", "Migration not selected for the default ActiveTransfer keystore file."
			},
			{
			"1003", "Migrate the default ActiveTransfer keystore file?"
			},
			{
			"1004", "No installation directory is provided."
			},
			{
			"1005", "Cannot find the property file {0} to read the ActiveTransfer default keystore filename."
			},
			{
			"1006", "Unable to read the default keystore filename from {0} file."
			},			
			{
			"1007", "The value of the property 'mft.ssl.certificate.file.name' in the file {0} is not valid."
			},
			{
			"1008", "The keystore file {0} does not exist."
			},
			{
			"1009", "Successfully migrated the default ActiveTransfer keystore file. Copied file {0} to {1}."
			}
	};

	/**
	 * Returns the shared static array itself rather than a copy.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

}
