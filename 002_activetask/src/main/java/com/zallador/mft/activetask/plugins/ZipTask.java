/*
 * Groups the matching items by archive url, each url built from filePath with that item's
 * variables replaced. It then writes one zip per url through a GenericClient, adding folders
 * recursively from their listings, and puts one item per archive in newItems in place of the
 * grouped items. Unmatched items, or all items when internal_zip is not "true", go to newItems
 * during the first pass, so they come before the archive items. One event activity row is written
 * at the end under the event log id of the last zipped item, or of the job info when no zipped
 * item has one.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.server.services.impl.TransactionManager;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the items that match the source filter into the archive at filePath (variables replaced for
 * each item, so items can go to archives of their own), folders with all that is in them. Each
 * archive flows on as a new item in place of the items zipped into it; other items flow on as they
 * are. With createDirectory the archive's folder is made when it is missing.
 */
public class ZipTask extends Task {

	public ZipTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
		super(prefs, items, info, threads, eventProps);
	}

	@Override
	public void run() {
		String eventLogId = info.getProperty("sag_event_log_Id");
		try {
			// archive url -> the items that go in it
			Map<String, Vector> archives = new LinkedHashMap<String, Vector>();
			for (int x = 0; x < items.size(); x++) {
				Start.checkStatus(tracker, this);
				Properties item = (Properties) items.elementAt(x);
				lastItem = item;
				if (Common.do_search(prefs.getProperty("sourceFilter"), item.getProperty("url"), false, 0)
						&& prefs.getProperty("internal_zip", "").equals("true")) {
					String url = replace_vars_line(prefs.getProperty("filePath"), item, info);
					// A filePath ending in a slash names a folder, so the archive's file name
					// comes from renameTo, by default {stem}.zip: item a.txt with filePath ending
					// out/ gives out/a.zip.
					if (url.endsWith("/")) url += replace_vars_line(prefs.getProperty("renameTo", "{stem}.zip"), item, info);
					// A path starting with a slash gets the file: scheme prefix so it is read as a
					// local file URL.
					if (url.startsWith("/")) url = "file:/" + url;
					// LinkedHashMap keeps archives in the order their first item appeared; items
					// that resolve to the same url share one archive.
					archives.computeIfAbsent(url, k -> new Vector()).addElement(item);
					// Keeps the id of the last zipped item that has one, falling back to the
					// earlier value otherwise.
					eventLogId = item.getProperty("sag_event_log_Id", eventLogId);
				} else {
					newItems.addElement(item);
				}
			}
			for (Map.Entry<String, Vector> archive : archives.entrySet()) {
				Start.checkStatus(tracker, this);
				// Each archive item is appended after all the passed-through items.
				newItems.addElement(zip(new VRL(archive.getKey()), archive.getValue()));
			}
		} catch (Exception e) {
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[]{e.getLocalizedMessage()});
			msg(e);
			log(false, e.toString(), null);
		}
		// Runs after a failure too, so the event row carries the error activity type set in the
		// catch.
		insertEventActivityLog(prefs.getProperty("name"), activityType, MFTDataConstants.ACTIVITY_CLASS_ZIP, eventLogId);
		drainLog();
	}

	/** Writes the archive and gives its item. */
	Properties zip(VRL zipVrl, Vector zipItems) throws Exception {
		msg("Zipping " + zipItems.size() + " items into " + zipVrl.getPath());
		activityLog("1031", new String[]{zipItems.size() + "", zipVrl.getPlainURL()});
		// One client writes the archive, and each source item gets a client of its own below, so
		// the sources and the target may be on different servers.
		GenericClient cOut = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(zipVrl.toString()), "CrushTask2", clientLogOut);
		try {
			setClientConfig(prefs, cOut);
			cOut.login(zipVrl.getUsername(), zipVrl.getPassword(), "");
			if (prefs.getProperty("createDirectory", "false").equals("true")) {
				// makedirs gets the archive path minus its last part, which is the archive's
				// folder.
				cOut.makedirs(com.zallador.mft.handlers.Common.all_but_last(zipVrl.getPath()));
			}
			// Opened only after login and the optional folder creation; every byte written to zout
			// goes to the archive path through this upload.
			ZipOutputStream zout = new ZipOutputStream(cOut.upload(zipVrl.getPath(), 0, true, true));
			try {
				for (int x = 0; x < zipItems.size(); x++) {
					Properties item = (Properties) zipItems.elementAt(x);
					lastItem = item;
					VRL vrl = new VRL(item.getProperty("url"));
					GenericClient c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()), "CrushTask2", clientLogIn);
					try {
						setClientConfig(prefs, c);
						c.login(vrl.getUsername(), vrl.getPassword(), "");
						// Items typed DIR are added with their contents, while anything else,
						// including an item with no type, becomes one entry named by the item's
						// own name at the archive's root.
						add(c, zout, vrl.getPath(), vrl.getName(), item.getProperty("type", "FILE").equalsIgnoreCase("DIR"));
					} finally {
						c.logout();
					}
					log(true, "true", item);
				}
			} finally {
				// Closing writes the zip's central directory, and size and modified are read only
				// after it, so they describe the finished archive.
				zout.close();
			}
			Properties zipItem = new Properties();
			zipItem.put("url", zipVrl.toString());
			zipItem.put("name", zipVrl.getName());
			zipItem.put("the_file_name", zipVrl.getName());
			zipItem.put("type", "FILE");
			zipItem.put("size", cOut.getLength(zipVrl.getPath()) + "");
			zipItem.put("modified", cOut.getLastModified(zipVrl.getPath()) + "");
			// The archive item takes transfer and event ids from its first item only; zipItems is
			// never empty here, because each map entry is created together with its first item.
			Properties first = (Properties) zipItems.elementAt(0);
			for (String key : new String[]{"TRANSFER_RID", "event_name", "sag_event_log_Id"}) {
				if (first.getProperty(key) != null) zipItem.put(key, first.getProperty(key));
			}
			// Records the whole archive as one outbound transaction whose source is the first
			// item's url.
			TransactionManager.insertOutboundTransaction(zipVrl.getName(), first.getProperty("url"), zipVrl.getPlainURL(),
					first.getProperty("TRANSFER_RID"), zipVrl.getProtocol(), 0, Long.parseLong(zipItem.getProperty("size")), "SUCCESS",
					eventOperations.getServerMessage(2, "2001", new Object[0]));
			return zipItem;
		} finally {
			cOut.logout();
		}
	}

	/** Adds a file, or a folder with all that is in it, under the entry name. */
	void add(GenericClient c, ZipOutputStream zout, String path, String entryName, boolean folder) throws Exception {
		// Checked on each call, so a deep folder can be stopped between entries.
		Start.checkStatus(tracker, this);
		if (folder) {
			// A trailing slash is ensured so child names can be appended as path parts.
			String dir = path.endsWith("/") ? path : path + "/";
			// An explicit folder entry, closed with no data, keeps an empty folder in the archive.
			zout.putNextEntry(new ZipEntry(entryName + "/"));
			zout.closeEntry();
			Vector list = c.list(dir, new Vector());
			for (int x = 0; x < list.size(); x++) {
				Properties p = (Properties) list.elementAt(x);
				// Recurses per listing entry, building names from the folder's entry name: folder
				// d with child y.txt gives the entry d/y.txt.
				add(c, zout, dir + p.getProperty("name"), entryName + "/" + p.getProperty("name"), p.getProperty("type").equals("DIR"));
			}
			return;
		}
		msg("Adding " + entryName);
		activityLog("1032", new String[]{entryName});
		zout.putNextEntry(new ZipEntry(entryName));
		InputStream in = c.download(path, 0, -1, true);
		try {
			// The download stream is copied into the open entry and closed in finally, before the
			// entry is closed.
			in.transferTo(zout);
		} finally {
			in.close();
		}
		zout.closeEntry();
	}
}
