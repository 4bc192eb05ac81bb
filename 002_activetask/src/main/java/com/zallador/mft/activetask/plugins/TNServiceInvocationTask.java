/*
 * Invokes a configured service through ISServiceInvocaton.invokeTNSvc using the serviceName,
 * inputDataForSvc and svctype prefs. An error task with no items makes one call without url or
 * size. Otherwise, each item matching the sourceFilter pattern triggers one call with its url and
 * the_file_size, plus a per-item log and event activity entry. Every item, matched or not, is
 * passed on to newItems, and the log is drained after each one.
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
 * Calls a service specified with inputs, type, data
 * info, including file information.
 */
public class TNServiceInvocationTask extends Task{

	public TNServiceInvocationTask(Properties p, Vector i, Properties info,
			Vector threadHandler, Map<String, String> eventPropsMap) {
		super(p, i, info, threadHandler, eventPropsMap);
		
	}

	public void run() {
		try {
			
			
			if(items.size()==0 &&  "true".equals(prefs.getProperty("is_error_task_wm"))) {
				invokeSvc(prefs.getProperty("serviceName"), prefs.getProperty("inputDataForSvc"), prefs.getProperty("svctype"), null, null);
				drainLog();
			}
			
			for (int x = 0; x < items.size(); x++) {
				Start.checkStatus(tracker, this);
				Properties item = (Properties) items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				if (Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0)) {
					String svcName = prefs.getProperty("serviceName");
					String inputDataForSvc = prefs.getProperty("inputDataForSvc");
					String type = prefs.getProperty("svctype");
					String fileSize = item.getProperty("the_file_size");
					Start.checkStatus(tracker, this);
					activityLog("1037", new String[] { svcName, (new VRL(url)).getPlainURL() });

					boolean ok = invokeSvc(svcName, inputDataForSvc, type, url, fileSize);

					// A failed call does not stop the loop. It marks activityType as error, and
					// nothing here resets it for later items.
					log(ok, ok + "", item);
					if (!ok) {
						activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
					}

					insertEventActivityLog(
							prefs.getProperty("name"),
							activityType,
							"TN Service",
							(item).getProperty(
									"sag_event_log_Id"));
				}
					
				newItems.add(item);
				
				drainLog();

			}

		} catch (Exception e) {
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[] { e.getLocalizedMessage() });
			if (items.size() > 0) {
				// An exception ends the loop, so items after the failing one are not added to
				// newItems. The error entry uses the first item's sag_event_log_Id.
				insertEventActivityLog(
						prefs.getProperty("name"),
						activityType,
						"TN Service",
						((Properties) items.get(0)).getProperty(
								"sag_event_log_Id"));
			}
			msg(e);
			log(false, e.toString(), null);
			drainLog();

		}

	}

	/**
	 * A null or blank type skips the call and returns false, which the per-item path logs as a
	 * failed item.
	 */
	private boolean invokeSvc(String svcName, String inputDataForSvc, String type, String url, String fileSize) throws Exception {
		boolean success = false;
		if(type != null && (!type.trim().equalsIgnoreCase(""))) {
			ISServiceInvocaton invoke = new ISServiceInvocaton();
			String userName = null;
			userName = "Administrator";

			success=invoke.invokeTNSvc(type, url, svcName, inputDataForSvc, userName, fileSize, prefs);
		}

		return success;

	}



}
