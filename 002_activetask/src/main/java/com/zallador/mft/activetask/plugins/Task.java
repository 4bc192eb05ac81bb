package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.data.events.exec.EventContext;
import com.zallador.mft.data.events.exec.EventOperations;
import com.zallador.mft.handlers.Common;
import com.zallador.mft.server.services.impl.EventsAdmin;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The base of every ActiveTask plug-in. Start makes a task with its settings (prefs), the items it
 * works on, the event info and the job's thread list, and calls go(Date). The task puts the items
 * that flow on into newItems, writes to the job log and hands its event activity record to the host.
 */
public class Task implements Runnable {

	public Properties prefs;
	public Vector items;
	public Properties info;
	public Vector threads;
	public Map<String, String> eventProps;
	public Vector newItems = new Vector();
	public Properties tracker;
	public Properties activity;
	public Thread thread;
	public Exception error;
	public boolean end_here = false;
	public boolean debug = false;
	public boolean waitingForExit = false;
	public Properties lastItem;
	public int activityType = MFTDataConstants.ACTIVITY_TYPE_MESSAGE;
	public Date d = new Date();
	public Vector tasks;
	public Start parentObj;
	public Vector clientLogIn = new Vector();
	public Vector clientLogOut = new Vector();
	public EventOperations eventOperations = EventContext.getEventOperations();

	/** The activity messages since the last event activity record. */
	StringBuffer activityMessages = new StringBuffer();

	public Task(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
		this.prefs = prefs;
		this.items = items;
		this.info = info;
		this.threads = threads;
		this.eventProps = eventProps;
	}

	public Task go(Date d) {
		this.d = d;
		return go();
	}

	public Task go() {
		run();
		return this;
	}

	public void run() {
	}

	public Vector getNewItems() {
		return newItems;
	}

	public void setTasks(Vector tasks) {
		this.tasks = tasks;
	}

	public void setStart(Start start) {
		this.parentObj = start;
	}

	/** Writes a line to the job's log file, and to the host's debug log when debug is on. */
	public void msg(String s) {
		String line = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS").format(new Date()) + "|" + prefs.getProperty("name", "") + ":" + s;
		if (tracker != null && tracker.getProperty("log_file") != null) {
			synchronized (tracker) {
				try (PrintWriter w = new PrintWriter(new FileWriter(tracker.getProperty("log_file"), true))) {
					w.println(line);
				} catch (Exception e) {
					Common.debug(0, e);
				}
			}
		}
		if (debug) Common.debug(0, "ActiveTask:" + line);
	}

	public void msg(Exception e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		msg(sw.toString());
	}

	/**
	 * The result for an item (a Properties), for several items (a Vector) or for none: to the job
	 * log, and as a line to the success or failure log file when the task's settings ask for one.
	 */
	public void log(boolean ok, String s, Object item) {
		msg((ok ? "OK:" : "FAILED:") + s);
		String kind = ok ? "success" : "failure";
		if (!prefs.getProperty(kind + "_log", "false").equals("true")) return;
		Vector logItems = item instanceof Vector ? (Vector) item : new Vector();
		if (item instanceof Properties) logItems.addElement(item);
		if (logItems.isEmpty()) logItems.addElement(new Properties());
		for (Object o : logItems) {
			Properties p = (Properties) ((Properties) o).clone();
			p.put("taskName", prefs.getProperty("name", ""));
			try (FileWriter w = new FileWriter(replace_vars_line(prefs.getProperty(kind + "_log_file"), p, info), true)) {
				w.write(replace_vars_line(prefs.getProperty(kind + "_log_line", ""), p, info));
			} catch (Exception e) {
				msg(e);
			}
		}
	}

	/** Moves the clients' log lines into the job log. */
	public void drainLog() {
		while (clientLogIn.size() > 0) msg(clientLogIn.remove(0).toString());
		while (clientLogOut.size() > 0) msg(clientLogOut.remove(0).toString());
	}

	/** Logs the host's message text for the code, and keeps it for the next event activity record. */
	public void activityLog(String code, String... args) {
		String text = eventOperations.getServerMessage(2, code, (Object[]) args);
		msg(text);
		activityMessages.append(activityMessages.length() == 0 ? "" : "\n").append(text);
	}

	public void insertEventActivityLog(String name, int activityType, String actionClass, String eventLogId) {
		insertEventActivityLog(name, eventProps.get("transfer_id"), activityType, actionClass, eventLogId);
	}

	/** Hands the task's event activity record, with the messages logged since the last one, to the host. */
	public void insertEventActivityLog(String name, String transferId, int activityType, String actionClass, String eventLogId) {
		EventsAdmin.insertEventActivityLog(eventLogId, transferId, name, activityType, actionClass, activityMessages.toString());
		activityMessages.setLength(0);
	}

	public String replace_vars_line(String line, Properties item, Properties info) {
		return eventOperations.replace_vars_line(line, item, info, d, error, null);
	}

	/** Replaces the variables with the values of the first item. */
	public String replace_vars(String line, Vector items, Properties info) {
		return replace_vars_line(line, items.isEmpty() ? new Properties() : (Properties) items.elementAt(0), info);
	}

	public void setClientConfig(Properties prefs, GenericClient c) {
		c.setupConfig(prefs);
	}

	/** Copies the VFS connection settings (mft.vfs.*) from one set of settings to another. */
	public void copyVFSProperties(Properties from, Properties to) {
		for (Object key : from.keySet()) {
			if (key.toString().startsWith("mft.vfs.")) to.put(key, from.get(key));
		}
	}
}
