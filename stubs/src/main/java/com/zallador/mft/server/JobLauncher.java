package com.zallador.mft.server;

import com.zallador.mft.client.GenericClient;
import com.zallador.mft.data.events.exec.EventContext;
import com.zallador.mft.handlers.Common;
import com.zallador.mft.server.services.impl.HostEventOperations;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the file-transfer server host's start of a job plug-in:
 * JobLauncher [-restore] job.XML [file ...]. It loads the plug-in class com.zallador.mft.activetask.Start,
 * gives it the job's settings (a Properties tree in the host's XML form), runs it for an event with
 * the files as items, and prints the job's status, its final items, its folder and its log.
 */
public class JobLauncher {

	public static void main(String[] args) throws Exception {
		boolean restore = args.length > 0 && args[0].equals("-restore");
		int first = restore ? 1 : 0;
		if (args.length <= first) {
			System.err.println("Usage: JobLauncher [-restore] job.XML [file ...]");
			System.exit(2);
		}
		EventContext.setEventOperations(new HostEventOperations());
		Class plugin = Class.forName("com.zallador.mft.activetask.Start");
		Object start = plugin.getDeclaredConstructor().newInstance();
		Properties settings = (Properties) Common.readXMLObject(new File(args[first]));
		// the host's id for this run's event log
		settings.put("sag_event_log_Id", Common.makeBoundary(20));
		// the host keeps a folder for each named job
		if (settings.getProperty("scheduleName") != null) new File(ServerStatus.SG("jobs_location") + "jobs/" + settings.getProperty("scheduleName")).mkdirs();
		plugin.getMethod("setSettings", Properties.class).invoke(start, settings);

		Vector items = new Vector();
		for (int x = first + 1; x < args.length; x++) items.addElement(item(new File(args[x]).getAbsoluteFile()));
		Properties event = new Properties();
		event.put("restore_job", restore + "");
		Properties info = new Properties();
		info.put("action", "event");
		info.put("event", event);
		info.put("items", items);
		plugin.getMethod("run", Properties.class).invoke(start, info);

		settings = (Properties) plugin.getMethod("getSettings").invoke(start);
		File folder = new File(ServerStatus.SG("jobs_location") + "jobs/" + settings.getProperty("scheduleName"));
		Properties tracker = history(folder);
		if (tracker == null) {
			System.out.println("status: no history written (nothing was found)");
		} else {
			System.out.println("status: " + tracker.getProperty("status"));
			Vector active = (Vector) tracker.get("active_items");
			Vector finalItems = active.isEmpty() ? new Vector() : (Vector) ((Properties) active.lastElement()).get("newItems");
			System.out.println("items: " + finalItems.size());
			for (Object o : finalItems) System.out.println("  " + ((Properties) o).getProperty("url"));
			System.out.println("log: " + tracker.getProperty("log_file"));
		}
		System.out.println("folder: " + folder.getCanonicalPath());
	}

	/** A file as the host gives it to a job: its url, name, folder, size, time and type. */
	static Properties item(File f) {
		Properties item = GenericClient.item(f);
		item.put("the_file_name", f.getName());
		item.put("the_file_path", f.getParent() + "/");
		item.put("the_file_size", f.length() + "");
		return item;
	}

	/** The newest history file of the job's folder. */
	static Properties history(File folder) throws Exception {
		File newest = null;
		File[] files = folder.listFiles();
		for (int x = 0; files != null && x < files.length; x++) {
			String name = files[x].getName();
			if (name.endsWith(".XML") && !name.equals("job.XML") && !name.equals("inprogress.XML")
					&& (newest == null || files[x].lastModified() >= newest.lastModified())) newest = files[x];
		}
		return newest == null ? null : (Properties) Common.readXMLObject(newest);
	}
}
