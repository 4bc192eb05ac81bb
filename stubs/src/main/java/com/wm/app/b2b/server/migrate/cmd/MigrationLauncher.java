package com.wm.app.b2b.server.migrate.cmd;

import com.wm.app.b2b.server.migrate.InstallationData;
import com.wm.app.b2b.server.migrate.MigrationApp;
import com.wm.app.b2b.server.migrate.MigrationBase;
import com.wm.app.b2b.server.migrate.MigrationUtil;

/**
 * Stand-in for the migration host's command-line run of one migrator: loads the client and the
 * migrator by class name, gathers and confirms the client's data, migrates with it and prints what
 * was recorded.
 * Usage: MigrationLauncher srcDir destDir srcVersion [clientClass migratorClass]
 */
public class MigrationLauncher {

	public static void main(String[] args) throws Exception {
		String client = args.length > 3 ? args[3] : "com.zallador.mft.migrate.CmdActiveTransferDataMigratorClient";
		String migrator = args.length > 4 ? args[4] : "com.zallador.mft.migrate.ActiveTransferMigrator";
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
