/*
 * Moves each input item whose url passes sourceFilter by calling doCopy on a CopyTask built from
 * this task's settings. Items that fail the filter go straight to newItems. Results are logged per
 * item, and the last copy error is kept in error.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;

import com.zallador.mft.data.MFTDataConstants;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class MoveTask extends Task{
	public MoveTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
		super(prefs, items, info, threads, eventProps);
	}
	
	@Override
	public void run(){
		try{
			for (int x=0; x<items.size(); x++){
				Start.checkStatus(tracker, this);
				Properties item = (Properties)items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				
				if (Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0)){
					Start.checkStatus(tracker, this);
					
					// A new CopyTask is built for each matched item. It shares this task's
					// newItems vector, so whatever doCopy adds to it shows up in this task's
					// output.
					CopyTask ct = new CopyTask(prefs, items, info, threads, eventProps);
					ct.d = d;
					ct.tracker = tracker;
					ct.newItems = newItems;
					boolean ok = ct.doCopy(url, item, true, true, 0, 0);
					log(ok,ok+"",item);
					// a failed item's error is kept when later items succeed
					if (ct.error != null) error = ct.error;
				}else{
					newItems.addElement(item);
				}
			}
		}catch(Exception e){
			// An exception here ends the loop. It is logged as activity 1000 and recorded in the
			// event log under the first item's sag_event_log_Id.
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[] {e.getLocalizedMessage()});
			msg(e);
			log(false,e.toString(),null);
			insertEventActivityLog(prefs.getProperty("name"),activityType,"Move",((Properties)items.get(0)).getProperty("sag_event_log_Id"));	
		}
	}
}
