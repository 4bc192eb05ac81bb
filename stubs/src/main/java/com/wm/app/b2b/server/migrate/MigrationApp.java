/*
 * One shared app; recorded events stay in a static list for the process's life.
 */
package com.wm.app.b2b.server.migrate;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the migration host's application: its installation data and recorded events. */
public class MigrationApp {
	private static final MigrationApp app = new MigrationApp();
	private static final List<MigrationEvent> events = new ArrayList<>();
	private InstallationData installationData;

	public static MigrationApp getUserFeedbackProvider() {
		return app;
	}

	public InstallationData getInstallationData() {
		return installationData;
	}

	public void setInstallationData(InstallationData installationData) {
		this.installationData = installationData;
	}

	public static void addMigrationEvent(MigrationEvent event) {
		events.add(event);
	}

	public static List<MigrationEvent> getMigrationEvents() {
		return events;
	}
}
