/*
 * Invokes a named IS service for each incoming item whose url matches sourceFilter, passing the
 * url, the item, info and the file path and content settings, then logs the outcome and writes an
 * event activity entry for that item. When run with no items and is_error_task_wm set to "true",
 * the service is invoked once with no url and an empty item. Each item reached by the loop is
 * passed on in newItems, matched or not. An exception stops the loop, records the error and writes
 * an error activity entry against the first item's event log id.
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

public class ISServiceInvocatonTask extends Task {

	public ISServiceInvocatonTask(Properties prefs, Vector items,
			Properties info, Vector threads,Map<String,String> eventProps) {
		super(prefs, items, info, threads,eventProps);
	}

	public void run() {
		try {
			// The output map is read once and given to every invocation.
			Properties serviceOutputMap = (Properties) prefs.get("outputMap");
			
			if(items.size()==0 && "true".equals(prefs.getProperty("is_error_task_wm"))){ //  items may be nothing if run directly by the user.
                invokeSvc( prefs.getProperty("serviceName"), prefs.getProperty("inputDataForSvc"), null, null, null, null, 
                        new Properties(), info, serviceOutputMap);	
                drainLog();
			}
			for (int x = 0; x < items.size(); x++) {
				
				Start.checkStatus(tracker, this);
				
				Properties item = (Properties) items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");

				boolean ok = Common.do_search(prefs.getProperty("sourceFilter"),url, false, 0);
				if (ok) {
					boolean ok2 = true;
					String svcName = prefs.getProperty("serviceName");
					String inputDataForSvc = prefs
							.getProperty("inputDataForSvc");
					String includeFilePath = prefs
							.getProperty("includeFilePath");
					String includeFileContent = prefs
							.getProperty("includeFileContent");
					String fileContent = prefs.getProperty("fileContent");

					{
						Start.checkStatus(tracker, this);
						msg("invoking IS service:'" + svcName + "' for " + url);
						activityLog("1018", new String[]{ svcName, new VRL(url).getPlainURL()});
						ok2 = invokeSvc(svcName, inputDataForSvc, url,includeFilePath, includeFileContent, fileContent, item,info, serviceOutputMap);
					}
					
					log(ok2, ok2 + "", item);
					// Each item is logged with its own outcome.
					activityType = ok2 ? com.zallador.mft.data.MFTDataConstants.ACTIVITY_TYPE_MESSAGE : 0;
					
					insertEventActivityLog(prefs.getProperty("name"), activityType, "IS Service", item.getProperty("sag_event_log_Id"));
				}

				// Added whether or not the item matched sourceFilter.
				newItems.add(item);
				drainLog();
				
			}
			

		} catch (Exception e) {
			error = e;
			// Copies the first item's transfer id and event name into prefs; with no items,
			// elementAt(0) throws and the empty catch skips this.
			try{
				String currentTransferId = ((Properties)items.elementAt(0)).getProperty("TRANSFER_RID"); //used for error log
	            String currentEventName = ((Properties)items.elementAt(0)).getProperty("event_name"); //used for error log
	            prefs.put("currentTransferId", currentTransferId);
	            prefs.put("currentEventName",currentEventName);
			}catch(Exception ee){                    
            }
			
			msg(e);
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[]{ e.getLocalizedMessage()});
			// Guarded because the error may come before any item exists.
			if (items.size() > 0) {
				insertEventActivityLog(prefs.getProperty("name"), activityType, "IS Service", ((Properties)items.get(0)).getProperty("sag_event_log_Id"));
			}
			log(false, e.toString(), null);
			drainLog();
		}
	}

	/**
	 * Returns false without invoking anything when svcName is null or blank; otherwise it calls
	 * ISServiceInvocaton with a fixed user name and returns that result.
	 */
	private boolean invokeSvc(String svcName, String inputDataForSvc,
                    String url, String includeFilePath, String includeFileContent,String fileContent, Properties item, Properties info,
                     Properties serviceOutputMap) throws Exception {
            boolean success = false;
            if ((svcName != null) && !svcName.trim().equalsIgnoreCase("")) {
                ISServiceInvocaton invoke = new ISServiceInvocaton();
                String userName = null;

                    userName = "Administrator"; //default user name
                success = invoke.invokeSvc(svcName, url, inputDataForSvc, userName, includeFilePath, includeFileContent, fileContent, item, info, d, error, serviceOutputMap);
            }
            return success;
        }
}
