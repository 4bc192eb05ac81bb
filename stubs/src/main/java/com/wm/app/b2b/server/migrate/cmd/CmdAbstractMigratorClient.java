package com.wm.app.b2b.server.migrate.cmd;

import com.wm.app.b2b.server.migrate.MigrationException;
import com.wm.data.IData;

/** Stand-in for the migration host's command-line client of a migrator. */
public abstract class CmdAbstractMigratorClient {

	public abstract void gatherData() throws MigrationException;

	public abstract void confirmData();

	public abstract IData getIData();

	protected void displayMessage(String message) {
		System.out.println(message);
	}
}
