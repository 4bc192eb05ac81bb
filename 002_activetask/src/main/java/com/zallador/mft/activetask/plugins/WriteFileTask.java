package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Writes the text in fileContents to the file at filePath, once for each item that matches the
 * source filter (or once with no item), with variables replaced for the item. An existing file is
 * replaced when overwrite is set, else the text is added to its end. beforeContent then goes in
 * before the first findBefore text (at the start when it isn't there), and afterContent after the
 * last findAfter text (at the end when it isn't there). The items flow on as they are.
 */
public class WriteFileTask extends Task {

	public WriteFileTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
		super(prefs, items, info, threads, eventProps);
	}

	@Override
	public void run() {
		try {
			Vector writeItems = new Vector();
			for (int x = 0; x < items.size(); x++) {
				Properties item = (Properties) items.elementAt(x);
				if (Common.do_search(prefs.getProperty("sourceFilter"), item.getProperty("url"), false, 0)) {
					writeItems.addElement(item);
				}
				newItems.addElement(item);
			}
			if (items.size() == 0) writeItems.addElement(new Properties());
			for (int x = 0; x < writeItems.size(); x++) {
				Start.checkStatus(tracker, this);
				Properties item = (Properties) writeItems.elementAt(x);
				lastItem = item;
				activityType = MFTDataConstants.ACTIVITY_TYPE_MESSAGE;
				writeFile(item);
				log(true, "true", item);
				insertEventActivityLog(prefs.getProperty("name"), activityType, MFTDataConstants.ACTIVITY_CLASS_WRITE_TO_FILE, item.getProperty("sag_event_log_Id", info.getProperty("sag_event_log_Id")));
			}
		} catch (Exception e) {
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[]{e.getLocalizedMessage()});
			msg(e);
			log(false, e.toString(), null);
			insertEventActivityLog(prefs.getProperty("name"), activityType, MFTDataConstants.ACTIVITY_CLASS_WRITE_TO_FILE, info.getProperty("sag_event_log_Id"));
		}
		drainLog();
	}

	void writeFile(Properties item) throws Exception {
		String url = replace_vars_line(prefs.getProperty("filePath"), item, info);
		// the data model closes a plain path with a slash
		if (url.endsWith("/")) url = url.substring(0, url.length() - 1);
		url = com.zallador.mft.handlers.Common.dots(url);
		if (url.startsWith("/")) url = "file:/" + url;
		VRL vrl = new VRL(url);
		String text = replace_vars_line(prefs.getProperty("fileContents", ""), item, info);
		GenericClient c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()), "CrushTask2", clientLogOut);
		try {
			setClientConfig(prefs, c);
			c.login(vrl.getUsername(), vrl.getPassword(), "");
			msg("Writing file " + vrl.getPath());
			activityLog("1033", new String[]{vrl.getPlainURL()});
			if (!prefs.getProperty("overwrite", "false").equals("true")) {
				String existing = read(c, vrl.getPath());
				if (existing != null) {
					activityLog("1034", new String[]{vrl.getPlainURL()});
					text = existing + text;
				}
			}
			if (prefs.containsKey("findBefore")) {
				String find = replace_vars_line(prefs.getProperty("findBefore"), item, info);
				int at = find.equals("") ? -1 : text.indexOf(find);
				text = text.substring(0, Math.max(at, 0)) + replace_vars_line(prefs.getProperty("beforeContent", ""), item, info) + text.substring(Math.max(at, 0));
			}
			if (prefs.containsKey("findAfter")) {
				String find = replace_vars_line(prefs.getProperty("findAfter"), item, info);
				int at = find.equals("") ? -1 : text.lastIndexOf(find);
				at = at < 0 ? text.length() : at + find.length();
				text = text.substring(0, at) + replace_vars_line(prefs.getProperty("afterContent", ""), item, info) + text.substring(at);
			}
			OutputStream out = c.upload(vrl.getPath(), 0, true, true);
			out.write(text.getBytes(StandardCharsets.UTF_8));
			out.close();
		} finally {
			c.logout();
		}
	}

	/** The file's text, or null when there is no such file. */
	static String read(GenericClient c, String path) {
		try (InputStream in = c.download(path, 0, -1, true)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toString(StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
