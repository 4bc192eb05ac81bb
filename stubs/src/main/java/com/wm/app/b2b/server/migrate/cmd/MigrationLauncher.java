package com.wm.app.b2b.server.migrate.cmd;

import com.wm.app.b2b.server.migrate.InstallationData;
import com.wm.app.b2b.server.migrate.MigrationApp;
import com.wm.app.b2b.server.migrate.MigrationBase;
import com.wm.app.b2b.server.migrate.MigrationUtil;

/**
 * Stand-in for the migration host's command-line run of one migrator: loads this package's client
 * and migrator by class name, gathers and confirms the client's data, migrates with it and prints
 * what was recorded.
 * Usage: MigrationLauncher srcDir destDir srcVersion
 */
public class MigrationLauncher {

	public static void main(String[] args) throws Exception {
		String client = "com.zallador.mft.migrate.CmdActiveTransferDataMigratorClient";
		String migrator = "com.zallador.mft.migrate.ActiveTransferMigrator";
		MigrationApp.getUserFeedbackProvider().setInstallationData(new InstallationData(args[0], args[1], args[2]));
		CmdAbstractMigratorClient c = (CmdAbstractMigratorClient) Class.forName(client).getDeclaredConstructor().newInstance();
		MigrationBase m = (MigrationBase) Class.forName(migrator).getDeclaredConstructor().newInstance();
		c.gatherData();
		c.confirmData();
		m.migrate(c.getIData());
		MigrationUtil.getRecorded().forEach(System.out::println);
		MigrationApp.getMigrationEvents().forEach(e -> System.out.println("event: " + e));
	}
}
