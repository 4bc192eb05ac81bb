/*
 * Drops from the item stream every item whose url matches sourceFilter and appends the rest to
 * newItems. The filter is rebuilt for each item by substituting that item's variables and then
 * url-decoding the result, so it can depend on the item itself. Each dropped item is logged as a
 * success. One event activity entry is written after the loop, whether or not an exception
 * occurred.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.handlers.Common;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ExcludeTask extends Task {

	public ExcludeTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String,String> eventProps) {
		super(prefs, items, info, threads, eventProps);	
	}

	
	/* This method executes the Task on the server. */
	public Task go() {
		run();
		return null;
	}
	
	public void run() {
		try {
			// drop every item matching the filter, keep the rest
			for(int x=0; x < items.size(); x++) {
				Start.checkStatus(tracker,this);	
				Properties item = (Properties)items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				// Substitution happens before decoding, so encoded characters in the template or
				// in substituted values become literal before matching.
				String filter = replace_vars_line(prefs.getProperty("sourceFilter"), item, info);
				filter = com.zallador.mft.handlers.Common.url_decode(filter);
				if(com.zallador.mft.client.Common.do_search(filter,url,false,0)) {
					Start.checkStatus(tracker,this);	
					
					msg("excluding:" + url);
					activityLog("1014", new String[] { new VRL(url).getPlainURL() });
					
					log(true,"true",item);
				}
				else
					newItems.addElement(item);
			}
		
		}
		catch(Exception e) 
		{
			error = e;	
			activityType=MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[] {e.getLocalizedMessage()});
			msg(e);
			log(false,e.toString(),null);
		}
		
		// Runs after the try block, so it also records failed runs, using the error activity type
		// set in the catch. The event log id comes from the first item, or from info when there
		// are no items.
		insertEventActivityLog(prefs.getProperty("name"), activityType, "Exclude", items.size() > 0 ? ((Properties)items.get(0)).getProperty("sag_event_log_Id") : info.getProperty("sag_event_log_Id"));
	
	}
	

	
}
