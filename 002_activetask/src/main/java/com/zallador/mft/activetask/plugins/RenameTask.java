/*
 * Renames each item that matches the sourceFilter pattern on the server its url points to,
 * building the target from the newName pref with variables filled from the item. Renamed copies,
 * or unmatched items as they are, go into newItems. A client is opened, logged in and logged out
 * for each item. Successful renames are remembered so that later items beneath a renamed folder
 * are rewritten rather than renamed again. The first item that cannot be renamed throws, which
 * stops the loop and takes the run through the error path.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;

import com.zallador.mft.data.MFTDataConstants;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Rename files.
 */
public class RenameTask extends Task {
	public RenameTask(Properties p, Vector i, Properties info,
			Vector threadHandler, Map<String, String> eventPropsMap) {
		super(p, i, info, threadHandler, eventPropsMap);

	}

	public void run() {
		GenericClient c = null;
		try {
			// Holds directly renamed items, each with url2 set to its new url; consulted only when
			// skipSubitems is "true".
			Vector parentItems = new Vector();
			for (int x = 0; x < items.size(); x++) {
				Start.checkStatus(tracker, this);
				Properties item = (Properties) items.elementAt(x);
				lastItem = item;
				String urlStr = item.getProperty("url");
				
				VRL vrl = new VRL(urlStr);
				if (Common.do_search(prefs.getProperty("sourceFilter"), urlStr,
						false, 0)) {
					Start.checkStatus(tracker, this);

					// Per-item SSH settings for the client; absent keys default to empty strings
					// and two-factor to "false".
					Properties tempPrefs = new Properties();
					tempPrefs.put("ssh_private_key",
							item.getProperty("ssh_private_key", ""));
					tempPrefs.put("ssh_private_key_pass",
							item.getProperty("ssh_private_key_pass", ""));
					tempPrefs.put("ssh_two_factor",
							item.getProperty("ssh_two_factor", "false"));

					String urlStr2 = replace_vars_line(
							prefs.getProperty("newName"), item, info);

					// A target with no colon is treated as a bare name and placed beside the
					// source by prefixing all_but_last of the source url.
					if (urlStr2.indexOf(":") < 0) {
						urlStr2 = com.zallador.mft.handlers.Common.all_but_last(urlStr) + urlStr2;
					}
					urlStr2 = com.zallador.mft.handlers.Common.dots(urlStr2);

					if (urlStr2.indexOf(":////") < 0) {
						urlStr2 = com.zallador.mft.handlers.Common.replace_str(urlStr2, "\\", "/");
						urlStr2 = com.zallador.mft.handlers.Common.replace_str(urlStr2, "://", ":\\\\"); // protect
																		// http://
						urlStr2 = com.zallador.mft.handlers.Common.replace_str(urlStr2, "//", "/");
						urlStr2 = com.zallador.mft.handlers.Common.replace_str(urlStr2, ":\\\\", "://");
					}

					// normalize local paths to the file://// form
					if (urlStr2.startsWith("/")) {
						urlStr2 = "file:/" + urlStr2;
					}
					if (urlStr2.toLowerCase().startsWith("file:/")
							&& !urlStr2.toLowerCase().startsWith("file://")) {
						urlStr2 = "file://"
								+ urlStr2.substring("file:/".length());
					}
					if (urlStr2.toLowerCase().startsWith("file:///")
							&& !urlStr2.toLowerCase().startsWith("file:////")) {
						urlStr2 = "file:////"
								+ urlStr2.substring("file:///".length());
					}

					VRL vrl2 = new VRL(urlStr2);
					// The client is bound to the base of the source url, so only the path parts of
					// source and target are handed to rename.
					c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()),
							"CrushTask2", null);
					setClientConfig(prefs, c);
					c.setupConfig(tempPrefs);
					c.login(vrl.getUsername(), vrl.getPassword(), "");

					boolean ok = false;

					// A missing or non-numeric retry pref leaves 0, meaning a single attempt.
					int retry = 0;
					try {
						retry = Integer.parseInt(prefs.getProperty("retry", "0"));
					} catch (Exception e) {

					}
					// dealing with subdirs
					boolean parentRenamed = false;
					if (prefs.getProperty("skipSubitems", "true").equals(
							"true")) {
						for (int xx = 0; xx < parentItems.size(); xx++) {
							Properties pitem = (Properties) parentItems
									.elementAt(xx);

							// An item under an already renamed folder gets its url rewritten and
							// counts as renamed with no server call. Folders must come before their
							// contents in items.
							if (item.getProperty("url").startsWith(
									pitem.getProperty("url").endsWith("/") ? pitem.getProperty("url") : pitem.getProperty("url") + "/")) {

								item.put(
										"url",
										com.zallador.mft.handlers.Common.replace_str(
												item.getProperty("url"),
												pitem.getProperty("url"),
												pitem.getProperty("url2")));
								ok = true;
								parentRenamed = true;

							}
						}
					}

					// retry is tested before it is decremented, so retry=N allows N+1 attempts:
					// with retry=2, attempts run at 2, 1 and 0, with a one-second pause after
					// every failure except the last.
					while (retry-- >= 0 && !ok) {
						Start.checkStatus(tracker, this);
						msg("renaming " + vrl.getPath() + " to "
								+ vrl2.getPath());
						activityLog("1022", new String[] {
								vrl.getPlainURL(), vrl2.getPlainURL() });
						ok = c.rename(vrl.getPath(), vrl2.getPath());
						if (!ok && retry >= 0) {
							msg("rename failed, trying again..."
									+ vrl2.getPath());
							activityLog("1023",
									new String[] { vrl2.getPlainURL() });
							Thread.sleep(1000);
						}
					}
					Start.checkStatus(tracker, this);
					if (ok) {
						// The clone is taken after any url rewrite above, so a subitem's copy
						// carries its rewritten url. A directly renamed item's copy gets the
						// target url, with its last segment as name and the_file_name.
						Properties newItem = (Properties) item.clone();
						if (parentRenamed == false) {
							parentItems.addElement(item);
							item.put("url2", vrl2.toString());
							newItem.put("url", vrl2.toString());
							newItem.put("name", com.zallador.mft.handlers.Common.last(vrl2.toString()));
							newItem.put("the_file_name",
									com.zallador.mft.handlers.Common.last(vrl2.toString()));

						}

						newItems.addElement(newItem);
					}
					// Clearing c after logout keeps the catch block from logging the same client
					// out a second time.
					c.logout();
					c = null;
					log(ok, ok + "", item);
					if (!ok) {
						throw new Exception("Renamed failed after "
								+ prefs.getProperty("retry", "1") + " attempts.");
					}
					insertEventActivityLog(prefs.getProperty("name"),
							activityType, "Rename",
							item.getProperty("sag_event_log_Id"));

				} else {
					newItems.addElement(item);
				}

			}
		} catch (Exception e) {
			// a client still logged in when the rename failed is logged out
			if (c != null) c.logout();
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[] { e.getLocalizedMessage() });
			// The error entry uses the first item's sag_event_log_Id, whichever item actually
			// failed.
			if (items.size() > 0) {

				insertEventActivityLog(
						prefs.getProperty("name"),
						activityType,
						"Rename",
						((Properties) items.get(0)).getProperty("sag_event_log_Id"));
			}

			msg(e);
			log(false, e.toString(), null);

		}
	}
}
