/*
 * Tests how ActiveTransferMigrator copies the keystore named by mft.ssl.certificate.file.name in
 * config/security.cnf, from one installation's packages/WmMFT/resources to another's. installs
 * builds a fresh source tree, sets source and destination in MigrationApp's feedback provider,
 * clears its events, and answers "true" to the keystore question. migrate runs the migrator and
 * returns the first recorded event as text, or null when there is none.
 */
package com.zallador.mft.migrate;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.app.b2b.server.migrate.InstallationData;
import com.wm.app.b2b.server.migrate.MigrationApp;
import com.wm.app.b2b.server.migrate.MigrationEvent;
import com.wm.data.IDataFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeystoreMigrationTest {
	@TempDir
	Path dir;
	Path src, dest, config, resources;
	CmdActiveTransferDataMigratorClient client = new CmdActiveTransferDataMigratorClient();

	@BeforeEach
	void installs() throws Exception {
		src = dir.resolve("src");
		dest = dir.resolve("dest");
		config = Files.createDirectories(src.resolve("packages/WmMFT/config"));
		resources = Files.createDirectories(src.resolve("packages/WmMFT/resources"));
		MigrationApp.getUserFeedbackProvider().setInstallationData(new InstallationData(src.toString(), dest.toString(), "10.5"));
		// The event list belongs to MigrationApp, not to the test, so it is cleared here to keep
		// an earlier test's events out of migrate's result.
		MigrationApp.getMigrationEvents().clear();
		client.setIData(IDataFactory.create(new Object[][] {{ActiveTransferMigrator.AT_MIGRATOR_MIGRATE_DEFAULT_KEYSTORE_PARAM, "true"}}));
	}

	private String migrate() throws Exception {
		new ActiveTransferMigrator().migrate(client.getIData());
		return MigrationApp.getMigrationEvents().stream().map(MigrationEvent::toString).findFirst().orElse(null);
	}

	@Test
	void copiesTheKeystoreNamedInSecurityCnf() throws Exception {
		Files.writeString(config.resolve("security.cnf"), "mft.ssl.certificate.file.name=mft.jks\n");
		Files.writeString(resources.resolve("mft.jks"), "keys");
		assertNull(migrate());
		assertEquals("keys", Files.readString(dest.resolve("packages/WmMFT/resources/mft.jks")));
	}

	@Test
	void clientAnswerNoCopiesNothing() throws Exception {
		// With the answer "false", the client reports itself unselected, no event is raised and
		// the destination folder is never created.
		client.setIData(IDataFactory.create(new Object[][] {{ActiveTransferMigrator.AT_MIGRATOR_MIGRATE_DEFAULT_KEYSTORE_PARAM, "false"}}));
		assertFalse(client.isSelected());
		assertNull(migrate());
		assertFalse(Files.exists(dest));
	}

	@Test
	void eachMissingPieceEndsAsAnEvent() throws Exception {
		java.io.InputStream in = System.in;
		// Three "n" lines are supplied as console input, one for each of the three runs below, and
		// System.in is restored afterwards.
		System.setIn(new java.io.ByteArrayInputStream("n\nn\nn\n".getBytes()));
		try {
			assertTrue(migrate().contains("security.cnf"));
			Files.writeString(config.resolve("security.cnf"), "other=1\n");
			// Cleared between runs so that findFirst returns this run's event: first no
			// security.cnf, then a file without the key, then a key naming a missing keystore.
			MigrationApp.getMigrationEvents().clear();
			assertTrue(migrate().contains("security.cnf"));
			Files.writeString(config.resolve("security.cnf"), "mft.ssl.certificate.file.name=gone.jks\n");
			MigrationApp.getMigrationEvents().clear();
			assertTrue(migrate().contains("gone.jks"));
		} finally {
			System.setIn(in);
		}
	}
}
