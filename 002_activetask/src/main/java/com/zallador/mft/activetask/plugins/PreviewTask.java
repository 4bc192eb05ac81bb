/*
 * For each item whose url matches the sourceFilter pattern and uses the file protocol, the first
 * enabled worker in the shared ServerStatus preview list that accepts the file converts it, and
 * the metadata that worker produces is merged into the item. Items are never dropped or reordered,
 * and on normal completion the same vector becomes newItems.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.VRL;
import com.zallador.mft.handlers.PreviewWorker;
import com.zallador.mft.server.ServerStatus;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Generate previews for local files using the enabled preview workers.
 */
public class PreviewTask extends Task {
	public PreviewTask(Properties p, Vector i, Properties info,
			Vector threadHandler, Map<String, String> eventPropsMap) {
		super(p, i, info, threadHandler, eventPropsMap);
	}

	/**
	 * Runs the work synchronously on the caller's thread and returns no follow-on task.
	 */
	public Task go() {
		run();
		return null;
	}

	public void run() {

		try {
			for (int x = 0; x < items.size(); x++) {
				Start.checkStatus(tracker, this);
				Properties item = (Properties) items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				if (Common.do_search(prefs.getProperty("sourceFilter"), url,
						false, 0)) {
					Start.checkStatus(tracker, this);
					if ((new VRL(url)).getProtocol().equalsIgnoreCase("file")) {
						Start.checkStatus(tracker, this);
						for (int xx = 0; xx < ServerStatus.thisObj.previewWorkers.size(); xx++) {
							PreviewWorker preview = (PreviewWorker) ServerStatus.thisObj.previewWorkers
									.elementAt(xx);
							if (preview.prefs.getProperty("preview_enabled",
									"false").equalsIgnoreCase("true")
									&& preview.checkExtension(
											com.zallador.mft.handlers.Common.last(url),
											new File((new VRL(url)).getPath()))) {

								Properties metainfo = new Properties();
								preview.doConvert(new File((new VRL(url)).getPath()),
										null, false, metainfo);
								// Copying item into metainfo first and then back means the item
								// gains keys the worker added, while any key it already had keeps
								// its original value.
								metainfo.putAll(item);
								item.putAll(metainfo);
								log(true, "true", item);
								// Only the first qualifying worker converts each file.
								break;
							}
						}
					}

				}
			}
			newItems = items;
		} catch (Exception e) {
			error = e;
			msg(e);
			log(false, e.toString(), null);

		}
	}
}
