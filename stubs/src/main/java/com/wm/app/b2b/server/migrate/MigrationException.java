package com.wm.app.b2b.server.migrate;

/** Stand-in for the migration host's failure. */
public class MigrationException extends Exception {
	private static final long serialVersionUID = 1L;

	public MigrationException(String message) {
		super(message);
	}

	public MigrationException(Throwable cause) {
		super(cause);
	}
}
