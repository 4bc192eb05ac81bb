/*
 * Calls a configured service through ISServiceInvocaton for each item whose url matches
 * sourceFilter. It records an activity entry before each call and logs the call's result
 * afterwards. Every item, matched or not, is passed on in newItems. An error task with no items
 * still calls the service once, with only the service name and input data. invokeSvc swallows
 * failures and returns false instead, so run's catch sees only other exceptions and marks the
 * activity type as error.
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

public class BrokerNotificationTask extends Task
{
	public BrokerNotificationTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps)
	{
		super(prefs, items, info, threads, eventProps);
	}
	
	public void run()
	{
		try
		{
			// Applies only when is_error_task_wm is "true" and there are no items; url, flags and
			// item are passed as null.
			if(items.size() == 0 && "true".equals(prefs.getProperty("is_error_task_wm")))
			{
				// error task without items: call the service anyway
				invokeSvc(prefs.getProperty("serviceName"), 
						prefs.getProperty("inputDataForSvc"), 
						null, 
						null, 
						null,
						null);
				
				drainLog();
			}
			
			for(int x = 0; x < items.size(); x++)
			{
				Start.checkStatus(tracker, this);
				
				Properties item = (Properties)items.elementAt(x);
				
				lastItem = item;
				
				String url = item.getProperty("url");
				
				if(Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0))
				{
					lastItem = item;
					
					String svcName = prefs.getProperty("serviceName");
					
					String inputDataForSvc = prefs.getProperty("inputDataForSvc");
					
					String includeFilePath = prefs.getProperty("includeFilePath");
					
					String includeFileContent = prefs.getProperty("includeFileContent");
					
					Start.checkStatus(tracker, this);
					
					// Activity code 1038 is logged with the service name and the plain url before
					// the call.
					activityLog("1038", new String[]{svcName, new VRL(url).getPlainURL()});
					
					boolean ok = invokeSvc(svcName, inputDataForSvc, url, includeFilePath, includeFileContent, item);
					
					insertEventActivityLog(prefs.getProperty("name"), activityType, "Broker Notification", item.getProperty("sag_event_log_Id"));
					
					// The boolean result is logged both as the success flag and as its text.
					log(ok, ok + "", item);
				}
				
				// Added outside the filter test, so items that don't match still continue
				// downstream.
				newItems.add(item);
				
				drainLog();
			}
		}
		catch(Exception e)
		{
			msg(e);
			
			error = e;
			
			// Set to error before writing the 1000 activity entry, so that entry and later ones
			// are typed as errors.
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			
			activityLog("1000", new String[]{e.getLocalizedMessage()});
			
			log(false, e.toString(), null);
			
			drainLog();
		}
	}
	
	/**
	 * Returns false when the service name is null or blank, or when the invocation throws; the
	 * throwable is printed, not rethrown. Otherwise returns the service's own result, passing the
	 * info, d and error fields along.
	 */
	private boolean invokeSvc(String svcName, String inputDataForSvc, String url, 
			String includeFilePath, String includeFileContent, Properties item){
		boolean success = false;
		try {
		try {
			if((svcName==null) || (svcName.trim().equalsIgnoreCase(""))){
				// no service specified, skip
			}else{
				ISServiceInvocaton invoke = new ISServiceInvocaton();
				String userName=null;
				userName="Administrator";
				success = invoke.invokeBrokerNotification(svcName, url, inputDataForSvc, userName, 
						includeFilePath, includeFileContent, item, info, d, error);
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return success;
	}
}
