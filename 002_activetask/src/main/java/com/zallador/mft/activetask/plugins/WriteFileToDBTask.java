/*
 * Walks the items in order and, for each whose url matches the sourceFilter pattern, calls the
 * integration-server service named in serviceName through ISServiceInvocaton. It logs each result
 * and adds an event activity row. Every item, matched or not, goes to newItems for the next task,
 * and any exception ends the loop, is kept in error and marks the activity as an error.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.tasks.ISServiceInvocaton;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Hands each item that matches the source filter to the integration-server service in serviceName,
 * with the file's path and its content (as bytes or a stream) when asked, to write it to a
 * database. All items flow on.
 */
public class WriteFileToDBTask extends Task {

	public WriteFileToDBTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
		super(prefs, items, info, threads, eventProps);
	}

	@Override
	public void run() {
		try {
			for (int x = 0; x < items.size(); x++) {
				// Consults the job tracker before each item, so a change of the tracker's status
				// is seen between items.
				Start.checkStatus(tracker, this);
				Properties item = (Properties) items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				if (Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0)) {
					String svcName = prefs.getProperty("serviceName");
					msg("writing " + url + " to the database with IS service:'" + svcName + "'");
					activityLog("1035", new String[]{new VRL(url).getPlainURL(), svcName});
					boolean ok = false;
					// A null or blank service name skips the call, so ok stays false and the item
					// is logged as failed; a blank name shows in the job log as FAILED:false.
					if (svcName != null && !svcName.trim().equals("")) {
						ok = new ISServiceInvocaton().invokeSvc(svcName, url, prefs.getProperty("inputDataForSvc"), "Administrator",
								prefs.getProperty("includeFilePath"), prefs.getProperty("includeFileContent"), prefs.getProperty("fileContent"),
								item, info, d, error, null);
					}
					log(ok, ok + "", item);
					// Only a failure changes activityType; a success leaves it as it was.
					if (!ok) activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
					insertEventActivityLog(prefs.getProperty("name"), activityType, MFTDataConstants.ACTIVITY_CLASS_WRITE_FILE_TO_DB, item.getProperty("sag_event_log_Id"));
				}
				// Added whether or not the item matched, so this task never drops an item from the
				// flow.
				newItems.add(item);
				drainLog();
			}
		} catch (Exception e) {
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[]{e.getLocalizedMessage()});
			msg(e);
			log(false, e.toString(), null);
			drainLog();
		}
	}
}
