/*
 * Base of the job tests. Each test gets a temporary folder, and the mft.server.home system
 * property points the host at its host subfolder for that test only. Helpers build job Properties,
 * make files and run JobLauncher.main with System.out captured. Results are read back from host
 * files such as the job logs under host/logs/jobs.
 */
package com.zallador.mft.activetask;

import com.zallador.mft.handlers.Common;
import com.zallador.mft.server.JobLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs jobs the way the host's launcher does, in a host folder of the test's own. */
abstract class JobRunner {

	@TempDir
	Path dir;

	@BeforeEach
	void host() {
		// Set before each test so the host writes jobs, logs and outbox files under this test's
		// folder, and cleared afterwards so tests don't share it.
		System.setProperty("mft.server.home", dir.resolve("host").toString());
	}

	@AfterEach
	void hostBack() {
		System.clearProperty("mft.server.home");
	}

	/**
	 * Every task gets a default name (its type in lower case) and the sourceFilter *, both of
	 * which later pairs can override. Pairs come as key then value; an odd count makes x + 1 run
	 * past the array's end.
	 */
	static Properties task(String type, String... keysAndValues) {
		Properties p = new Properties();
		p.put("type", type);
		p.put("name", type.toLowerCase());
		p.put("sourceFilter", "*");
		for (int x = 0; x < keysAndValues.length; x += 2) p.put(keysAndValues[x], keysAndValues[x + 1]);
		return p;
	}

	/** A job of tasks run one after the other (no connections). */
	static Properties job(Properties... tasks) {
		Properties job = new Properties();
		job.put("name", "test job");
		job.put("debug", "false");
		Vector v = new Vector();
		for (Properties t : tasks) v.addElement(t);
		job.put("tasks", v);
		return job;
	}

	static String url(File f) {
		// Folders end in a slash, so callers can append a file name or {name} directly.
		return "file:/" + f.getAbsolutePath() + (f.isDirectory() ? "/" : "");
	}

	/**
	 * Parent folders are made first, so nested names such as in/a.txt work.
	 */
	File file(String name, String text) throws Exception {
		File f = dir.resolve(name).toFile();
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	File folder(String name) {
		File f = dir.resolve(name).toFile();
		f.mkdirs();
		return f;
	}

	/** Runs the job through the launcher, with the launcher's other arguments, and gives what it prints. */
	String launch(Properties job, String... args) throws Exception {
		File jobFile = dir.resolve("job.XML").toFile();
		Common.writeXMLObject(jobFile.getPath(), job, "job");
		String[] all = new String[args.length + 1];
		all[0] = jobFile.getPath();
		for (int x = 0; x < args.length; x++) all[x + 1] = args[x];
		// The launcher takes -restore before the job file, so the first two arguments are swapped:
		// job.XML, -restore becomes -restore, job.XML.
		if (args.length > 0 && args[0].equals("-restore")) {
			all[0] = "-restore";
			all[1] = jobFile.getPath();
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped only around main and restored in finally, so a failing launch
		// doesn't leave output captured.
		System.setOut(new PrintStream(printed, true));
		try {
			JobLauncher.main(all);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	String run(Properties job, File... files) throws Exception {
		String[] args = new String[files.length];
		// Each file's path becomes a launcher argument after the job file.
		for (int x = 0; x < files.length; x++) args[x] = files[x].getPath();
		return launch(job, args);
	}

	String host(String file) throws Exception {
		Path p = dir.resolve("host").resolve(file);
		// A missing host file reads as an empty string.
		return Files.exists(p) ? Files.readString(p) : "";
	}

	/** The text of every job log. */
	String jobLogs() throws Exception {
		StringBuilder s = new StringBuilder();
		File[] logs = dir.resolve("host/logs/jobs").toFile().listFiles();
		// logs is null when the folder doesn't exist, which gives an empty string.
		for (int x = 0; logs != null && x < logs.length; x++) s.append(Files.readString(logs[x].toPath()));
		return s.toString();
	}
}
