/*
 * Runs whole jobs through JobRunner's launcher in a temporary host folder and checks what they
 * leave: files written by tasks, the job's history folder, job logs and the printed status line.
 * Jobs are Properties built either as a plain task list or as a connection graph, where each task
 * carries a connectionID and links of type success or failure to other ids. Pause and cancel go
 * through the tracker that the running job puts in the shared running_tasks list. The jump limit
 * and event naming are checked by driving Start directly, after setting its event operations.
 */
package com.zallador.mft.activetask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.mft.data.events.exec.EventContext;
import com.zallador.mft.handlers.Common;
import com.zallador.mft.server.ServerStatus;
import com.zallador.mft.server.services.impl.HostEventOperations;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The job engine: connections, failures, the job's files, pause and cancel, restore and the jump limit. */
class JobEngineTest extends JobRunner {

	/**
	 * One edge of the connection graph: its type (start, success or failure) and the connectionID
	 * it leads to.
	 */
	static Properties link(String type, String id) {
		Properties p = new Properties();
		p.put("type", type);
		p.put("connectionID", id);
		return p;
	}

	/**
	 * Gives the task its own id and its outgoing links, and returns the same Properties so calls
	 * can nest.
	 */
	static Properties connect(Properties task, String id, Properties... links) {
		task.put("connectionID", id);
		Vector v = new Vector();
		for (Properties l : links) v.addElement(l);
		task.put("connections", v);
		return task;
	}

	/** Copy, then on success a mark and on failure another one, as a connection graph. */
	Properties graphJob(String destPath) {
		// Copy is c1; success leads to c2 and failure to c3, and both of those end at EndPoint.
		Properties copy = connect(task("Copy", "destPath", destPath), "c1", link("success", "c2"), link("failure", "c3"));
		Properties ok = connect(task("WriteFile", "name", "ok", "filePath", url(dir.toFile()) + "ok.txt", "fileContents", "ok"), "c2", link("success", "EndPoint"));
		// The failure mark writes {name}, so its content comes from the item that reached it.
		Properties failed = connect(task("WriteFile", "name", "failed", "filePath", url(dir.toFile()) + "failed.txt", "fileContents", "{name}"), "c3", link("success", "EndPoint"));
		Properties job = job(copy, ok, failed);
		Vector start = new Vector();
		// The job-level start link names c1 as the first task to run.
		start.addElement(link("start", "c1"));
		job.put("connections", start);
		return job;
	}

	@Test
	void connectionsRunTheJobAndLeaveItsFiles() throws Exception {
		// The destination folder exists, so Copy succeeds and only the success branch runs.
		String printed = run(graphJob(url(folder("out")) + "{name}"), file("in/a.txt", "a"));
		assertTrue(printed.contains("status: completed"), printed);
		assertTrue(dir.resolve("out/a.txt").toFile().exists() && dir.resolve("ok.txt").toFile().exists());
		assertFalse(dir.resolve("failed.txt").toFile().exists());
		// The job's single folder under host/jobs; once the job is done it holds job.XML and one
		// history file.
		File folder = dir.resolve("host/jobs").toFile().listFiles()[0];
		assertEquals(2, folder.list().length, "job.XML and the history, no inprogress.XML: " + String.join(",", folder.list()));
		File history = folder.listFiles((d, n) -> !n.equals("job.XML"))[0];
		assertEquals(2, ((Vector) ((Properties) Common.readXMLObject(history)).get("active_items")).size());
		assertTrue(jobLogs().contains("copy:Copied"));
	}

	@Test
	void aTaskErrorFollowsOnlyTheFailureConnections() throws Exception {
		// The folder missing does not exist, so Copy fails and control takes the c3 link only.
		run(graphJob(url(dir.toFile()) + "missing/{name}"), file("in/a.txt", "a"));
		assertFalse(dir.resolve("ok.txt").toFile().exists());
		assertTrue(dir.resolve("failed.txt").toFile().exists());
	}

	@Test
	void theOldTaskListRunsInOrderAndFailJumps() throws Exception {
		// fail_jump names the task to run when Copy fails, so next is skipped and the job still
		// reports completed.
		Properties copy = task("Copy", "destPath", url(dir.toFile()) + "missing/{name}", "fail_jump", "RECOVER");
		Properties next = task("WriteFile", "name", "next", "filePath", url(dir.toFile()) + "next.txt", "fileContents", "n");
		Properties recover = task("WriteFile", "name", "recover", "filePath", url(dir.toFile()) + "recover.txt", "fileContents", "r");
		String printed = run(job(copy, next, recover), file("in/a.txt", "a"));
		assertFalse(dir.resolve("next.txt").toFile().exists());
		assertTrue(dir.resolve("recover.txt").toFile().exists(), jobLogs());
		assertTrue(printed.contains("status: completed"), printed);
	}

	@Test
	void aPausedJobWaitsAndCanBeCancelled() throws Exception {
		Properties mark = task("WriteFile", "filePath", url(dir.toFile()) + "mark.txt", "fileContents", "m");
		String[] printed = new String[1];
		// The job runs on its own thread so that this thread can find its tracker and change its
		// status while it waits.
		Thread job = new Thread(() -> {
			try {
				printed[0] = run(job(task("Wait", "delay", "2"), mark), file("in/a.txt", "a"));
			} catch (Exception e) {
				printed[0] = e.toString();
			}
		});
		job.start();
		while (ServerStatus.siVG("running_tasks").isEmpty()) Thread.sleep(50);
		Properties tracker = (Properties) ServerStatus.siVG("running_tasks").elementAt(0);
		// Paused during the two-second Wait; 3.5 seconds later mark.txt is still missing, so the
		// job did not go on to the next task.
		tracker.put("status", "paused");
		Thread.sleep(3500);
		assertFalse(dir.resolve("mark.txt").toFile().exists());
		// inprogress.XML exists while the job is unfinished; the first test shows it is gone once
		// a job completes.
		assertTrue(new File(dir.resolve("host/jobs").toFile().listFiles()[0], "inprogress.XML").exists(), "inprogress.XML while it runs");
		// Cancelling ends the paused job, and join then waits for launch to return its printed
		// output.
		tracker.put("status", "cancelled");
		job.join();
		assertTrue(printed[0].contains("status: cancelled"), printed[0] + jobLogs());
		assertFalse(dir.resolve("mark.txt").toFile().exists());
		assertTrue(jobLogs().contains("Job paused."));
	}

	@Test
	void aJobIsRestoredFromItsInProgressFile() throws Exception {
		File out = folder("out");
		Properties job = job(task("Copy", "destPath", url(out) + "{name}"));
		job.put("scheduleName", "restored");
		job.put("sag_event_log_Id", "log1");
		Properties active = new Properties();
		Vector items = new Vector();
		Properties item = new Properties();
		item.put("url", url(file("in/a.txt", "a")));
		items.addElement(item);
		active.put("items", items);
		Vector activeItems = new Vector();
		activeItems.addElement(active);
		// Builds the tracker a running job saves: id, status, the job settings and one active item
		// set holding a.txt.
		Properties tracker = new Properties();
		tracker.put("id", "t1");
		tracker.put("status", "running");
		tracker.put("settings", job);
		tracker.put("active_items", activeItems);
		folder("host/jobs/restored");
		// Written in the folder of scheduleName restored, which is where -restore looks for it.
		Common.writeXMLObject(dir.resolve("host/jobs/restored/inprogress.XML").toString(), tracker, "tracker");
		// -restore runs the job from the saved tracker; on completion the inprogress file is
		// deleted.
		String printed = launch(job, "-restore");
		assertTrue(printed.contains("status: completed"), printed);
		assertTrue(new File(out, "a.txt").exists());
		assertFalse(dir.resolve("host/jobs/restored/inprogress.XML").toFile().exists());
	}

	@Test
	void theJumpCountStopsAtTwoHundred() throws Exception {
		// Start runs here outside the launcher, so the event operations it uses are set first.
		EventContext.setEventOperations(new HostEventOperations());
		folder("host/jobs/loop");
		// jumpCount is the number of jumps already taken: at 199 the task still runs, and at 200
		// nothing runs.
		for (String count : new String[]{"199", "200"}) {
			Start start = new Start();
			Properties settings = job(task("WriteFile", "filePath", url(dir.toFile()) + "mark" + count, "fileContents", "m"));
			settings.put("scheduleName", "loop");
			start.setSettings(settings);
			Properties tracker = new Properties();
			tracker.put("active_items", new Vector());
			Properties info = new Properties();
			info.put("jumpCount", count);
			start.doTasks(null, (Vector) settings.get("tasks"), tracker, new Vector(), info, new Vector(), new Date(), true);
		}
		assertTrue(dir.resolve("mark199").toFile().exists());
		assertFalse(dir.resolve("mark200").toFile().exists());
	}

	@Test
	void theEventsScheduleNameNamesTheJob() throws Exception {
		EventContext.setEventOperations(new HostEventOperations());
		Start start = new Start();
		start.setSettings(job(task("WriteFile", "filePath", url(dir.toFile()) + "mark", "fileContents", "m")));
		Properties event = new Properties();
		event.put("scheduleName", "nightly");
		Properties info = new Properties();
		info.put("action", "event");
		info.put("event", event);
		info.put("items", new Vector());
		start.run(info);
		// The event's scheduleName becomes the start of the job's schedule name, followed by an
		// underscore and more text.
		assertTrue(start.getSettings().getProperty("scheduleName").startsWith("nightly_"), start.getSettings().getProperty("scheduleName"));
	}

	@Test
	void aDisabledJobDoesNothing() throws Exception {
		Properties job = job(task("Copy", "destPath", url(folder("out")) + "{name}"));
		// With enabled false no file is copied, no host/jobs folder is made and the launcher
		// prints that no history was written.
		job.put("enabled", "false");
		String printed = run(job, file("in/a.txt", "a"));
		assertFalse(dir.resolve("out/a.txt").toFile().exists());
		assertFalse(dir.resolve("host/jobs").toFile().exists());
		assertTrue(printed.contains("status: no history written"), printed);
	}
}
