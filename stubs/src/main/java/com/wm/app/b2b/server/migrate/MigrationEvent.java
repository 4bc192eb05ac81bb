package com.wm.app.b2b.server.migrate;

/** Stand-in for the migration host's event: what one migrator reports, with its error if any. */
public class MigrationEvent {
	private final String migratorName;
	private final String message;
	private final boolean success;
	private final Throwable error;

	public MigrationEvent(String migratorName, String message, String details, boolean success, String resolution, Throwable error) {
		this.migratorName = migratorName;
		this.message = message;
		this.success = success;
		this.error = error;
	}

	public String toString() {
		return migratorName + (success ? ": " : ": FAILED: ") + message + (error == null ? "" : " (" + error.getClass().getSimpleName() + ")");
	}
}
