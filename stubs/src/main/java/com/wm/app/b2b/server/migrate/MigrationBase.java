package com.wm.app.b2b.server.migrate;

import com.wm.data.IData;

/** Stand-in for the migration host's base of a migrator; the migrator is named by its class. */
public abstract class MigrationBase {

	/** The host's description of this migrator. */
	public static class MigratorBean {
		private final String name;

		MigratorBean(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	protected MigratorBean migratorBean = new MigratorBean(getClass().getSimpleName());

	public abstract void migrate(IData params) throws MigrationException;
}
