/*
 * Runs one small job per task type through JobRunner's launcher on files made in the temp folder.
 * It checks the results on disk, the printed status and item list, the job logs, transactions.log,
 * activity.log and the host's outbox. Email and service calls land in the outbox as XML files that
 * outbox reads back. The last tests build CopyFileTask definitions against a VFS and partner list
 * written to the host's config folder, and check the task properties they produce.
 */
package com.zallador.mft.activetask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.mft.data.assets.AssetCache;
import com.zallador.mft.data.events.CopyFileTask;
import com.zallador.mft.data.events.exec.EventContext;
import com.zallador.mft.handlers.Common;
import com.zallador.mft.server.services.impl.HostEventOperations;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/** One job per task type that Start dispatches, run through the host's launcher on files made here. */
class TaskJobsTest extends JobRunner {

	/** Appends to the file for four seconds, as a file still being written. */
	static Thread grow(File growing) {
		// Write errors are swallowed so that one failed append doesn't end the loop early.
		Thread writer = new Thread(() -> {
			for (int x = 0; x < 40; x++) {
				try {
					Files.writeString(growing.toPath(), "more", java.nio.file.StandardOpenOption.APPEND);
					Thread.sleep(100);
				} catch (Exception e) {
				}
			}
		});
		writer.start();
		return writer;
	}

	@Test
	void findListsMatchingFilesAndDropsOnesStillChanging() throws Exception {
		File in = folder("in");
		file("in/a.txt", "a");
		file("in/b.log", "b");
		File growing = file("in/c.txt", "c");
		Thread writer = grow(growing);
		// changingAll false with c.txt still growing: only a.txt is listed, because b.log fails
		// the filter and c.txt keeps changing.
		String out = run(job(task("Find", "findUrl", url(in), "findFilter", "*.txt", "changingAll", "false")));
		// Waits for the writer to finish before the assertions.
		writer.join();
		assertTrue(out.contains("status: completed"), out);
		assertTrue(out.contains("items: 1") && out.contains(url(in) + "a.txt"), out);
	}

	@Test
	void findWithNothingFoundFails() throws Exception {
		// fail_no_files turns an empty folder into a failure, logged as No items were found.
		String out = run(job(task("Find", "findUrl", url(folder("empty")), "findFilter", "*", "changing", "false", "fail_no_files", "true")));
		assertTrue(out.contains("items: 0"), out);
		assertTrue(jobLogs().contains("No items were found."));
		file("coded/a b.txt", "a");
		// The filter a%20b.txt matches the file named a b.txt, so the filter is matched against
		// the URL-encoded name.
		out = run(job(task("Find", "findUrl", url(folder("coded")), "findFilter", "a%20b.txt", "changing", "false")));
		assertTrue(out.contains("items: 1"), out);
	}

	@Test
	void copyCopiesAndConvertsLineEndings() throws Exception {
		File out = folder("out");
		// CRLF conversion turns one\ntwo\n (8 bytes) into one\r\ntwo\r\n (10 bytes), yet the
		// transaction line records 8, the source's size.
		String printed = run(job(task("Copy", "destPath", url(out) + "{name}", "ascii_convert", "CRLF")), file("in/a.txt", "one\ntwo\n"));
		assertTrue(printed.contains("status: completed"), printed);
		assertEquals("one\r\ntwo\r\n", Files.readString(new File(out, "a.txt").toPath()));
		assertTrue(host("transactions.log").contains("\t8\tSUCCESS"), host("transactions.log"));
	}

	@Test
	void copyGivesUpOnASourceThatKeepsChanging() throws Exception {
		File growing = file("in/a.txt", "a");
		Thread writer = grow(growing);
		// With changedTimeout 2 and a source that keeps growing for about four seconds, Copy gives
		// up and no target appears.
		run(job(task("Copy", "destPath", url(folder("out")) + "{name}", "changed", "1", "changedTimeout", "2")), growing);
		writer.join();
		assertFalse(dir.resolve("out/a.txt").toFile().exists());
	}

	@Test
	void copyToAMissingFolderRetriesAndRecordsTheFailure() throws Exception {
		// retry 1 allows a second attempt, logged as attempting copy (2), before the failure
		// reaches transactions.log.
		run(job(task("Copy", "destPath", url(dir.toFile()) + "missing/{name}", "retry", "1")), file("in/a.txt", "a"));
		assertTrue(jobLogs().contains("attempting copy (2)"));
		assertTrue(host("transactions.log").contains("FAILURE\tTransfer failed:"), host("transactions.log"));
	}

	@Test
	void copyUniqueMovesTheOldTargetAside() throws Exception {
		File out = folder("out");
		file("out/a.txt", "old");
		// copyUnique keeps the existing target by renaming it with .0 appended, then writes the
		// new file under the old name.
		run(job(task("Copy", "destPath", url(out) + "{name}", "copyUnique", "true")), file("in/a.txt", "new text"));
		assertEquals("old", Files.readString(new File(out, "a.txt.0").toPath()));
		assertEquals("new text", Files.readString(new File(out, "a.txt").toPath()));
	}

	@Test
	void moveMovesTheFileAndTheItem() throws Exception {
		File out = folder("out");
		File a = file("in/a.txt", "a");
		String printed = run(job(task("Move", "destPath", url(out) + "{name}")), a);
		assertFalse(a.exists());
		assertTrue(new File(out, "a.txt").exists());
		// The item's url now points into out, as the printed item list shows.
		assertTrue(printed.contains(url(out) + "a.txt"), printed);
	}

	@Test
	void renameUsesTheItemsVariables() throws Exception {
		File a = file("in/a.txt", "a");
		// {stem} is the name without its extension: a.txt gives a_done.txt.
		String printed = run(job(task("Rename", "newName", "{stem}_done.txt")), a);
		assertTrue(new File(a.getParentFile(), "a_done.txt").exists());
		assertTrue(printed.contains("a_done.txt"), printed);
		File b = file("in/b.txt", "b");
		run(job(task("Rename", "newName", "{name}.old")), b, file("in/b.txt.bak", "bak"));
		assertTrue(new File(b.getParentFile(), "b.txt.bak.old").exists(), "a sibling whose name begins with a renamed item's is renamed itself");
	}

	@Test
	void deleteDeletesOnlyMatchingItems() throws Exception {
		File a = file("in/a.txt", "a");
		File b = file("in/b.log", "b");
		// The task's own sourceFilter *.txt overrides the default *, so b.log stays on disk and is
		// the one item passed on.
		String printed = run(job(task("Delete", "sourceFilter", "*.txt")), a, b);
		assertFalse(a.exists());
		assertTrue(b.exists());
		assertTrue(printed.contains("items: 1") && printed.contains("b.log"), printed);
	}

	@Test
	void excludeDropsMatchingItemsFromTheFlow() throws Exception {
		File out = folder("out");
		// Exclude drops the *.log items from the flow, so the following Copy sees only a.txt.
		run(job(task("Exclude", "sourceFilter", "*.log"), task("Copy", "destPath", url(out) + "{name}")), file("in/a.txt", "a"), file("in/b.log", "b"));
		assertTrue(new File(out, "a.txt").exists());
		assertFalse(new File(out, "b.log").exists());
	}

	@Test
	void waitWaitsAndPassesTheItemsOn() throws Exception {
		long start = System.currentTimeMillis();
		String printed = run(job(task("Wait", "delay", "2")), file("in/a.txt", "a"));
		// delay is in seconds: 2 means at least 2000 ms.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		assertTrue(printed.contains("items: 1"), printed);
	}

	@Test
	void waitForThreadsHandsEachItemOnOnce() throws Exception {
		// With waitThreads and two items the job must still print items: 2, each item once.
		String printed = run(job(task("Wait", "delay", "0", "waitThreads", "true")), file("in/a.txt", "a"), file("in/b.txt", "b"));
		assertTrue(printed.contains("items: 2"), printed);
	}

	@Test
	void waitFailsWhenItsConditionIsNotMet() throws Exception {
		// variable1 resolves to a.txt and never equals other, so the condition can't be met within
		// the one-second delay.
		Properties wait = task("Wait", "delay", "1", "conditional_enabled", "true", "variable1", "{name}", "variable2", "other");
		run(job(wait), file("in/a.txt", "a"));
		assertTrue(jobLogs().contains("Condition not met in specified time period"));
	}

	@Test
	void jumpSendsEveryItemWithoutAnEnterpriseLicence() throws Exception {
		// The comparison of a.txt with nomatch would not hold, yet the item reaches mark: without
		// the licence the log names, the condition is ignored and the jump always happens, so
		// skipped is passed over.
		Properties jump = task("Jump", "variable1", "{name}", "variable2", "nomatch", "jump_task", "mark");
		Properties skipped = task("WriteFile", "name", "skipped", "filePath", url(dir.toFile()) + "skipped.txt", "fileContents", "x");
		Properties mark = task("WriteFile", "name", "mark", "filePath", url(dir.toFile()) + "marks.txt", "fileContents", "{name};");
		run(job(jump, skipped, mark), file("in/a.txt", "a"));
		assertTrue(jobLogs().contains("Conditionals only apply for Enterprise licenses."));
		assertTrue(Files.readString(dir.resolve("marks.txt")).startsWith("a.txt;"));
	}

	@Test
	void jumpWithNoItemsJumpsWithAPlaceholderItem() throws Exception {
		Properties mark = task("WriteFile", "name", "mark", "filePath", url(dir.toFile()) + "marks.txt", "fileContents", "{url};");
		run(job(task("Jump", "jump_task", "mark"), mark));
		assertTrue(Files.readString(dir.resolve("marks.txt")).startsWith("virtual://nothing;"));
	}

	@Test
	void executeRunsTheCommandForEachItemAndFailsOnAnExitCode() throws Exception {
		File a = file("in/a.txt", "a");
		// argument is split on semicolons into -c and the script; {name} resolves to a.txt, and
		// copied.txt appears beside it, so the command runs in the item's folder.
		run(job(task("Execute", "command", "/bin/sh", "argument", "-c;cp {name} copied.txt")), a);
		assertTrue(new File(a.getParentFile(), "copied.txt").exists());
		// A nonzero exit of 3 shows in the job log as Process exit error:3.
		run(job(task("Execute", "command", "/bin/sh", "argument", "-c;exit 3")), a);
		assertTrue(jobLogs().contains("Process exit error:3"));
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(60),
				() -> run(job(task("Execute", "command", "/bin/sh", "argument", "-c;yes e | head -c 300000 >&2 && cp {name} late.txt")), a));
		assertTrue(new File(a.getParentFile(), "late.txt").exists(), "a command that writes much to stderr runs to its end");
	}

	@Test
	void unzipExtractsEntriesAsItems() throws Exception {
		File zip = dir.resolve("in.zip").toFile();
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			z.putNextEntry(new ZipEntry("sub/x.txt"));
			z.write("x".getBytes());
		}
		File out = folder("out");
		String printed = run(job(task("Unzip", "internal_zip", "true", "unzip_in_folder", "false", "destPath", url(out))), zip);
		assertEquals("x", Files.readString(new File(out, "sub/x.txt").toPath()));
		assertTrue(printed.contains(url(out) + "sub/x.txt"), printed);
		// unzip_in_folder adds a folder named after the archive without .zip, which gives
		// out/in/sub/x.txt.
		printed = run(job(task("Unzip", "internal_zip", "true", "unzip_in_folder", "true", "destPath", url(out))), zip);
		assertEquals("x", Files.readString(new File(out, "in/sub/x.txt").toPath()));
		assertTrue(printed.contains(url(out) + "in/sub/x.txt"), printed);
	}

	@Test
	void zipZipsItemsIntoOneArchive() throws Exception {
		File in = folder("in");
		file("in/d/y.txt", "y");
		// The inputs are a file and a folder; createDirectory makes zips/, and folder d is added
		// with its contents as d/y.txt.
		String printed = run(job(task("Zip", "internal_zip", "true", "createDirectory", "true", "filePath", url(dir.toFile()) + "zips/all.zip")),
				file("in/a.txt", "a"), new File(in, "d"));
		try (ZipFile z = new ZipFile(dir.resolve("zips/all.zip").toFile())) {
			assertTrue(z.getEntry("a.txt") != null && z.getEntry("d/y.txt") != null);
		}
		// Both inputs collapse into one archive item.
		assertTrue(printed.contains("items: 1") && printed.contains("all.zip"), printed);
	}

	@Test
	void writeFileWritesAndInserts() throws Exception {
		File target = file("notes.txt", "start\nend\n");
		// overwrite false appends fileContents at the end and inserts afterContent right after
		// findAfter, so start\nend\n becomes start\nmiddle\nend\na.txt\n.
		run(job(task("WriteFile", "filePath", url(target), "fileContents", "{name}\n", "overwrite", "false",
				"findAfter", "start\n", "afterContent", "middle\n")), file("in/a.txt", "a"));
		assertEquals("start\nmiddle\nend\na.txt\n", Files.readString(target.toPath()));
		// overwrite true replaces the whole file, and the job writes it even with no input files.
		run(job(task("WriteFile", "filePath", url(target), "fileContents", "new", "overwrite", "true")));
		assertEquals("new", Files.readString(target.toPath()));
	}

	@Test
	void pgpEncryptsAndDecryptsBack() throws Exception {
		File[] keys = PgpKeys.make(dir.toFile(), "secret");
		File a = file("in/a.txt", "plain text");
		// Encryption writes a.txt.pgp beside the source and deletes a.txt.
		run(job(task("Pgp", "encryption_method", "encrypt", "key_path", url(keys[0]))), a);
		File encrypted = new File(a.getParentFile(), "a.txt.pgp");
		assertFalse(a.exists());
		// Read as ISO-8859-1 so every byte maps to a char and the search can't fail on decoding.
		assertFalse(Files.readString(encrypted.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1).contains("plain text"));
		// Decrypting with the secret key file and its password recreates a.txt.
		run(job(task("Pgp", "encryption_method", "decrypt", "key_path", url(keys[1]), "key_password", "secret")), encrypted);
		assertEquals("plain text", Files.readString(a.toPath()));
		// A signed message made outside the task must decrypt back to b.txt as well.
		File signed = PgpKeys.signAndEncrypt(file("in/b.txt", "signed text"), keys[1], "secret");
		run(job(task("Pgp", "encryption_method", "decrypt", "key_path", url(keys[1]), "key_password", "secret")), signed);
		assertEquals("signed text", Files.readString(dir.resolve("in/b.txt")));
	}

	@Test
	void emailSendsTheMailFieldsAndAttachments() throws Exception {
		// Subject variables are replaced, so got {name} becomes got a.txt, and attachFiles puts
		// each item's content under its file name in the attachments.
		run(job(task("Email", "emailTo", "ops@example.com", "emailSubject", "got {name}", "emailBody", "b", "attachFiles", "true")), file("in/a.txt", "abc"));
		Properties mail = outbox("email_");
		assertEquals("ops@example.com", mail.getProperty("to"));
		assertEquals("got a.txt", mail.getProperty("subject"));
		assertEquals("YWJj", ((Properties) mail.get("attachments")).getProperty("a.txt"));
		java.nio.file.Files.delete(dir.resolve("host/outbox").toFile().listFiles()[0].toPath());
		java.nio.file.Files.delete(dir.resolve("host/outbox"));
		// A plain file where the outbox folder should be makes the send fail, which the job log
		// records with FAILED:User:Administrator.
		file("host/outbox", "not a folder");
		String printed = run(job(task("Email", "emailTo", "ops@example.com", "emailSubject", "s", "emailBody", "b")), file("in/b.txt", "b"));
		assertTrue(jobLogs().contains("FAILED:User:Administrator"), printed);
	}

	@Test
	void isServiceGetsTheFileAndInputs() throws Exception {
		File a = file("in/a.txt", "abc");
		// inputDataForSvc gets the item's variables, so file={name} becomes file=a.txt;
		// includeFilePath and includeFileContent add the path and the content.
		run(job(task("execute_is_service", "serviceName", "pkg:svc", "inputDataForSvc", "file={name}", "includeFilePath", "true",
				"includeFileContent", "true", "fileContent", "bytes")), a);
		Properties call = outbox("service_");
		assertEquals("pkg:svc", call.getProperty("service"));
		assertEquals("file=a.txt", call.getProperty("inputData"));
		assertEquals(a.getPath(), call.getProperty("filePath"));
		assertEquals("YWJj", call.getProperty("fileContent"));
	}

	@Test
	void isServiceWithoutANameIsNotCalled() throws Exception {
		// A blank service name skips the call, so no outbox folder appears and the item is logged
		// as FAILED:false.
		run(job(task("execute_is_service", "serviceName", " ")), file("in/a.txt", "a"));
		assertFalse(dir.resolve("host/outbox").toFile().exists());
		assertTrue(jobLogs().contains("FAILED:false"));
	}

	@Test
	void tnServiceGetsTheTypeAndSize() throws Exception {
		File a = file("in/a.txt", "abc");
		// fileSize is the content's length: abc gives 3.
		run(job(task("execute_tn_service", "serviceName", "tn:svc", "svctype", "XML")), a);
		Properties call = outbox("tn_");
		assertEquals("XML", call.getProperty("tnType"));
		assertEquals("3", call.getProperty("fileSize"));
	}

	@Test
	void writeFileToDbHandsTheFileToTheService() throws Exception {
		File a = file("in/a.txt", "abc");
		// includeFileContent is false here, so only the service name and the file path are
		// checked, along with the activity entry.
		run(job(task("write_file_to_db", "serviceName", "db:write", "includeFilePath", "true", "includeFileContent", "false", "fileContent", "stream")), a);
		Properties call = outbox("service_");
		assertEquals("db:write", call.getProperty("service"));
		assertEquals(a.getPath(), call.getProperty("filePath"));
		assertTrue(host("activity.log").contains("Write File To DB"));
	}

	@Test
	void brokerNotificationIsSent() throws Exception {
		run(job(task("send_broker_notification", "serviceName", "doc:type", "includeFilePath", "true")), file("in/a.txt", "a"));
		assertEquals("doc:type", outbox("notification_").getProperty("service"));
	}

	/** A Copy task to the host's VFS "partners/box" (the folder box, of partner p1). */
	CopyFileTask copyToTheVfs() throws Exception {
		// The copy task resolves the VFS and its partner through the host's event operations and
		// the config files written just below.
		EventContext.setEventOperations(new HostEventOperations());
		Properties vfs = new Properties();
		vfs.put("url", "file:/" + folder("box").getPath());
		vfs.put("partnerId", "p1");
		Properties vfsList = new Properties();
		// The VFS key partners/box maps to the box folder and to partner p1, whose name is Partner
		// One.
		vfsList.put("partners/box", vfs);
		Properties partners = new Properties();
		partners.put("p1", "Partner One");
		folder("host/config");
		Common.writeXMLObject(dir.resolve("host/config/vfs.XML").toString(), vfsList, "vfs");
		Common.writeXMLObject(dir.resolve("host/config/partners.XML").toString(), partners, "partners");
		CopyFileTask copy = new CopyFileTask();
		copy.setTaskName("to box");
		copy.setVfsReference(true);
		// The destination is a path under the VFS partners/box, so the task resolves it to a
		// folder in box.
		copy.setDestinationUrl("/partners/box/in");
		return copy;
	}

	@Test
	void tasksOnOneVfsWithOneCacheEachGetTheVfsPartner() throws Exception {
		// Both tasks share one AssetCache; the first overrides its partner, and the second must
		// still get Partner One from the VFS.
		AssetCache cache = new AssetCache<>();
		CopyFileTask first = copyToTheVfs();
		first.setOverridePartner(true);
		first.getAllProperties(new HashMap<>(), false, cache);
		Properties p = copyToTheVfs().getAllProperties(new HashMap<>(), false, cache);
		assertEquals("Partner One", p.getProperty("partnerName"));
	}

	@Test
	void aFailedValidationReadsAsASentence() {
		EventContext.setEventOperations(new HostEventOperations());
		CopyFileTask copy = new CopyFileTask();
		copy.setTaskName("c");
		copy.setRemoteDestination(true);
		// nowhere is not a URL, so validation fails with one sentence naming the field, the task
		// and its type.
		copy.setDestinationUrl("nowhere");
		List<String> errors = new ArrayList<>();
		assertFalse(copy.validateAllProperties(errors));
		assertEquals(List.of("The field destinationURL of task c (Copy) is not a valid URL."), errors);
	}

	@Test
	void copyToAVfsReferenceGoesToTheVfsFolder() throws Exception {
		File box = folder("box");
		Properties p = copyToTheVfs().getAllProperties(new HashMap<>(), false, new AssetCache<>());
		// destPath is the VFS folder's url followed by /in/{name}.
		assertTrue(p.getProperty("destPath").startsWith(url(box)) && p.getProperty("destPath").endsWith("/in/{name}"), p.getProperty("destPath"));
		CopyFileTask spaced = copyToTheVfs();
		spaced.setDestinationUrl("VFS://partners/box/in ");
		assertEquals(p.getProperty("destPath"), spaced.getAllProperties(new HashMap<>(), false, new AssetCache<>()).getProperty("destPath"));
		// box/in is made so that the job's copy has a target folder.
		folder("box/in");
		run(job(p), file("a.txt", "a"));
		assertTrue(new File(box, "in/a.txt").exists());
	}

	Properties outbox(String prefix) throws Exception {
		// Exactly one outbox file with the prefix must exist, and it is read back as Properties.
		File[] calls = dir.resolve("host/outbox").toFile().listFiles((d, n) -> n.startsWith(prefix));
		assertEquals(1, calls.length);
		return (Properties) Common.readXMLObject(calls[0]);
	}
}
