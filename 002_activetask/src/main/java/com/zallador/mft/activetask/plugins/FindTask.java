/*
 * Scans a remote folder tree for entries whose names match a filter and appends the matches to
 * newItems for later tasks. The run method resolves the path and filter, expanding macros from the
 * first incoming item and info, logs in through a GenericClient and lists entries with getList
 * down to the configured depth. Matches can be filtered by modification age. When "changing" is
 * on, a second listing three seconds later keeps only entries whose size did not change, and
 * unstable passes are retried until retry_minutes have passed. A named cache held in info
 * suppresses entries already returned and can report entries that disappeared, while client log
 * lines collected in ftpLogIn are printed by drainLog.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.handlers.Common;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class FindTask extends Task {
	
	/**
	 * Filled through the client created in run; drainLog prints and empties it.
	 */
	Vector ftpLogIn = new Vector();

	public FindTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String,String> eventProps) {
		super(prefs, items, info, threads,eventProps);
	}
	
	public void run(){
		// Declared outside the try so the fail_no_files check after logout can read the last
		// pass's stable matches.
		Vector check1 = new Vector();
		String transferId=null;
		String eventLogId=null;
		// The transfer id and event log id come from the first incoming item; with no items only
		// the event log id is read, from info.
		if(items.size()>0){
			transferId = ((Properties)items.elementAt(0)).getProperty("TRANSFER_RID");
			eventLogId = ((Properties)items.elementAt(0)).getProperty("sag_event_log_Id");
		}else{
			eventLogId = info.getProperty("sag_event_log_Id");
		}
		try{
			String findPath = prefs.getProperty("findUrl");
			// Incoming items are passed through, and existingItemSize marks where found items
			// begin in newItems so only those are counted and tagged later.
			newItems.addAll(items);
			int existingItemSize= newItems.size();
			String find_filter = prefs.getProperty("findFilter");
			if(items.size()>=1){
				String findPath2 = replace_vars_line(findPath, (Properties)items.elementAt(0), info);
				find_filter = replace_vars_line(prefs.getProperty("findFilter"), (Properties)items.elementAt(0), info);
				find_filter = Common.url_decode(find_filter);
				// If the item's macros changed the path, the items are cleared, so later matching
				// uses find_filter alone instead of re-expanding the filter per item.
				if(!findPath2.equals(findPath)) items.removeAllElements();
				findPath = findPath2;
			}else{
				// Macros are expanded against an empty item; a failure is logged as an error, but
				// the scan still runs with the values assigned before the failure.
				try{
					findPath = replace_vars_line(findPath, new Properties(), info);
					find_filter = Common.url_decode(replace_vars_line(find_filter, new Properties(), info));
				}catch(Exception e){
					activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
					activityLog("1000", new String[]{ e.getLocalizedMessage()});
					msg(e);
				}
			}
		
			VRL vrl = new VRL(findPath);
			msg("Finding items in path:"+vrl.getPath());
			activityLog("1015", new String[]{vrl.getPlainURL()});
			Start.checkStatus(tracker, this);
			// ftpLogIn is passed to the client so drainLog can print what accumulates there.
			GenericClient c = com.zallador.mft.client.Common.getClient(Common.getBaseUrl(vrl.toString()), "CrushTask2", ftpLogIn);
			try{
				setClientConfig(prefs, c);
				c.login(vrl.getUsername(), vrl.getPassword(), "");
		
				// Age threshold in milliseconds summed from minutes, hours and days, e.g. hours=2
				// and days=1 give 7200000 + 86400000 = 93600000; zero turns the age check off.
				long timeOffset = 0;
				timeOffset += 60000 *Long.parseLong( prefs.getProperty("minutes","0"));
				timeOffset += 3600000 *Long.parseLong( prefs.getProperty("hours","0"));
				for(int x=0 ; x<Long.parseLong( prefs.getProperty("days","0")) ; x++) timeOffset += 86400000;  // add one day at a time.
	
				int retry_minutes = Integer.parseInt( prefs.getProperty("retry_minutes","0"));  // use 0 to never retry.
				int retry_delay = Integer.parseInt( prefs.getProperty("retry_delay","0"));
				long start = System.currentTimeMillis();
				// "new" keeps entries modified within the last timeOffset ms, and any other value
				// keeps entries at least that old.
				boolean newer = prefs.getProperty("modified_comparison","old").equalsIgnoreCase("new");
				// Each pass lists, filters, checks stability and applies the cache; the loop ends
				// on a stable pass or when the retry window has run out.
				while(true){
					// Each scan starts afresh, so a retried scan does not add its items twice.
					check1 = new Vector();
					Vector list1 = new Vector();
					// The default depth of 1 lists only the folder itself, without subfolders.
					getList(c, list1, vrl, Integer.parseInt(prefs.getProperty("depth","1")));
					msg("Got list1 with items:"+list1.size());
				
					for (int x = 0; x < list1.size(); x++) {
						Start.checkStatus(tracker, this);
						Properties item = (Properties) list1.get(x);
						if(transferId!=null) item.put("TRANSFER_RID", transferId);
						lastItem = item;
						String url = item.getProperty("url");
					
						String fileName = item.getProperty("name");
					
						// The path is stored so the relative-path trim and the cache comparison
						// below can use it.
						item.put("path", new VRL(item.getProperty("url")).getPath());
				
						boolean foundMatch=false;
						// With no incoming items the resolved filter is used; otherwise a name
						// matches if any item's own expanded filter accepts it.
						if(items.size()==0){
							if(com.zallador.mft.client.Common.do_search(find_filter, fileName, false, 0)){
								foundMatch=true; // no items were passed in to select.
							}
						}else{
							// check each passed in item as they may use macros.
							for(int xx=0 ; xx<items.size() && !foundMatch == true ; xx++){
								String filter = replace_vars_line(prefs.getProperty("findFilter"), (Properties)items.elementAt(xx), info);
								filter = Common.url_decode(filter);
								if(com.zallador.mft.client.Common.do_search(filter, fileName, false, 0)){
									foundMatch=true;
								}
							}
						}
				
						if( foundMatch==true){
							// An entry without "modified" counts as modified now, so it passes a
							// "new" check and fails an "old" one when timeOffset is nonzero; e.g.
							// with minutes=10 and "new", a file modified 5 minutes ago passes
							// because now-600000 <= modified.
							if(timeOffset==0 || (newer==true && System.currentTimeMillis()-timeOffset <=  Long.parseLong( item.getProperty("modified", System.currentTimeMillis()+"") ) )
										|| (newer==false && System.currentTimeMillis()-timeOffset >=  Long.parseLong( item.getProperty("modified", System.currentTimeMillis()+"") ) ) ){
								Start.checkStatus(tracker, this);
						
								// With absolute_paths off, path is cut relative to the scanned
								// folder, e.g. folder "/in/" and path "/in/a/b.txt" give
								// substring(3) = "/a/b.txt"; a leading slash is dropped first when
								// the folder path has none.
								if(!prefs.getProperty("absolute_paths", "true").equals("true")){
									String tmpPath = item.getProperty("path");
									if(tmpPath.startsWith("/") && vrl.getPath().startsWith("/")==false){
										tmpPath=tmpPath.substring(1);
									}
									item.put("path", tmpPath.substring(vrl.getPath().length()-1));
								}
					
								check1.addElement(item);
								log(true, "Check1:true", item);
							}
						}
				
					}
					// Prints client log lines gathered during the first listing.
					drainLog();
				
					Vector check2 = new Vector();
					// The second listing uses the same filters but copies each entry into new
					// Properties, so the check1 entries are left unchanged.
					if(prefs.getProperty("changing","true").equals("true")){
						Thread.sleep(3000);  // wait 3 seconds.
						Start.checkStatus(tracker, this);
					
						Vector list2 = new Vector();
						getList(c, list2,vrl, Integer.parseInt(prefs.getProperty("depth","1")));
						msg("Got list2 with items:"+list2.size());
						for(int x=0 ; x<list2.size() ; x++){
							Start.checkStatus(tracker, this);
							Properties item = new Properties();
							item.putAll(  (Properties)list2.get(x));
							lastItem = item;
							String url = item.getProperty("url");
					
							String fileName = item.getProperty("name");
					
							boolean foundMatch=false;
							if(items.size()==0){
								if(com.zallador.mft.client.Common.do_search(  find_filter, fileName, false, 0)){
									foundMatch=true; // no items were passed in to select.
								}
							}else{
								// check each passed in item as they may use macros.
								for(int xx=0 ; xx<items.size() && !foundMatch == true ; xx++){
									String filter = replace_vars_line(prefs.getProperty("findFilter"), (Properties)items.elementAt(xx), info);
									filter = Common.url_decode(filter);
									if(com.zallador.mft.client.Common.do_search(filter, fileName, false, 0)){
										foundMatch=true;
									}
								}
							}
					
							if( foundMatch==true){
								if( timeOffset==0 || ( newer==true && System.currentTimeMillis()-timeOffset <=  Long.parseLong( item.getProperty("modified", System.currentTimeMillis()+"") ) )
										|| ( newer==false && System.currentTimeMillis()-timeOffset >=  Long.parseLong( item.getProperty("modified", System.currentTimeMillis()+"") ) ) ){
									Start.checkStatus(tracker, this);
									check2.addElement(item);
								}else{
									log(true, "Check2:false:"+item.getProperty("name"), item);
								}
							}
						}
					}
				
					
					// ok turns false only when changingAll finds a size change, which makes the
					// pass be retried instead of used.
					boolean ok = true;
					if(prefs.getProperty("changing","true").equals("true")){
						Vector goodItems = new Vector();
						// In changingAll mode any size change fails the whole pass; otherwise only
						// entries with equal sizes are kept and changed ones are dropped without a
						// retry. In both modes, entries missing from the second listing are
						// dropped.
						if(prefs.getProperty("changingAll","true").equals("true")){
							for(int x=0 ; x<check1.size() && ok == true ; x++ ){
								Start.checkStatus(tracker, this);
								Properties p1 = (Properties) check1.elementAt(x);
								for(int xx=0 ; xx<check2.size() && ok == true ; xx++ ){
									Start.checkStatus(tracker, this);
									Properties p2 = (Properties) check2.elementAt(xx);
									if( p1.getProperty("url").equals(p2.getProperty("url")) ){
										if( p1.getProperty("size","0").equals(p2.getProperty("size","0"))){
											goodItems.addElement(p1);  // add item as it is found in list1 and list2
										}else{
											Start.checkStatus(tracker, this);
											lastItem = p1;
											log(true, "Item1 different", p1);
											log(true, "Item2 different", p2);
											ok = false;
										}
										break;
									}
								}
							}
						} else{
							for(int x=0 ; x<check1.size() ; x++ ){
								Start.checkStatus(tracker, this);
								Properties p1 = (Properties) check1.elementAt(x);
								for(int xx=0 ; xx<check2.size() ; xx++ ){
									Start.checkStatus(tracker, this);
									Properties p2 = (Properties) check2.elementAt(xx);
									if( p1.getProperty("url").equals(p2.getProperty("url")) ){
										if( !p1.getProperty("size","0").equals(p2.getProperty("size","0"))){
											break; 
										}
										goodItems.addElement(p1);  // add item as it is found in list1 and list2
									}
								}
							}
						}
						// check1 now holds only stable entries, taken from the first listing so
						// they keep their path.
						check1=goodItems;
					}
			
					Vector cachedItems=null;
					// The cache is a Vector stored in info under "cache_" plus the name, created
					// if it is absent.
					if(prefs.getProperty("cache_name","").trim().equals("")==false){
						cachedItems = (Vector) info.get("cache_"+prefs.getProperty("cache_name"));
						if(cachedItems==null) cachedItems = new Vector();
						info.put("cache_"+prefs.getProperty("cache_name"), cachedItems);
					}
					
					if(ok){ // all items are good now.
						Start.checkStatus(tracker, this);
						// remove items from cache that no longer exist on server. (in check1)
						if(cachedItems!=null){
							// Walks backwards so removeElementAt does not shift entries not yet
							// visited. A cached entry stays only if check1 has one with the same
							// url and modified time; with find_deleted on, a dropped entry is
							// returned as a result.
							for(int xx=cachedItems.size()-1 ; xx>=0 ; xx--){
								Start.checkStatus(tracker, this);
								Properties p = (Properties) cachedItems.elementAt(xx);
								boolean found=false;
								for(int x=0 ; x<check1.size() ; x++ ){
									Start.checkStatus(tracker, this);
									Properties item = (Properties) check1.elementAt(x);
									if(p.getProperty("url").equals(item.getProperty("url")) && p.getProperty("modified","-1").equals( item.getProperty("modified","-2") ) ){
										found=true;
										break;
									}
								}
								if(found==false){
									log(true, "Removing existant cached item:true", p);
									msg("Removing non existant cached item:"+p.getProperty("name"));
									cachedItems.removeElementAt(xx);
									if(prefs.getProperty("find_deleted","false").equals("true")){
										// if set to return deleted items then we have to return it here.
										log(true, "Added:true", p);
										msg("Added:"+new VRL(p.getProperty("url")).getPath());
										newItems.addElement(p);
									}
								}
							}
						}
						
						
						for (int x = 0; x < check1.size(); x++) {
							Start.checkStatus(tracker, this);
							Properties p1 = (Properties) check1.elementAt(x);
							// items_count is the number of stable matches before cache skips and
							// max_items, so it can exceed the number actually added.
							p1.put("items_count", check1.size()+"");
						}
					
						// maxItems stays -1, meaning no limit, when max_items is blank or 0.
						int maxItems=-1;
						if(prefs.getProperty("max_items","").equals("")==false && prefs.getProperty("max_items","0").equals("0")==false){
							maxItems = Integer.parseInt( prefs.getProperty("max_items","0") );;
						}
					
						// With find_deleted on, only the deleted entries added above are returned,
						// not the current matches.
						if(!prefs.getProperty("find_deleted","false").equals("true")){  // normal settings.
							msg("Filtering find with check1 items:"+check1.size());
							// add items to newItems that are not in the cache.
				
							int addedCount=0;  // count number of items added.
							for (int x = 0; x < check1.size(); x++) {
								Start.checkStatus(tracker, this);
								Properties item = (Properties) check1.elementAt(x);
								item.put("the_file_name", item.getProperty("name"));
								item.put("the_file_path", item.getProperty("path"));
								item.put("the_file_size", item.getProperty("size","0"));
								item.put("ssh_private_key", prefs.getProperty("ssh_private_key",""));
								// The key passphrase is read from the client's config rather than
								// from prefs.
								item.put("ssh_private_key_pass", c.getConfig( "ssh_private_key_pass", ""));
								item.put("ssh_two_factor", prefs.getProperty("ssh_two_factor", "false"));
								if (prefs.getProperty("TRANSFER_RID") != null){
									item.put("TRANSFER_RID", prefs.getProperty("TRANSFER_RID"));
								}
								
								boolean skip=false;
								// An item is skipped when the cache holds an entry with the same
								// name, path and modified time, so a file rewritten with a new
								// modified time is returned again.
								for(int xx=0 ; cachedItems!=null && xx<cachedItems.size() ; xx++){
									Start.checkStatus(tracker, this);
									Properties p = (Properties) cachedItems.elementAt(xx);
									if(p.getProperty("name").equals(item.getProperty("the_file_name")) && p.getProperty("the_file_path").equals(item.getProperty("the_file_path"))  && 
											p.getProperty("modified","-1").equals( item.getProperty("modified","-2") ) ){
										skip=true;
										log(true, "Skipped cached item:true", item);
										msg("Skipped cached item:"+item.getProperty("name"));
										break;
									}
								}
								if(skip==false  && (maxItems<0 || addedCount<maxItems)){
									log(true, "Added:true", item);
									msg("Added:"+new VRL(item.getProperty("url")).getPath());
									addedCount++;
									newItems.addElement(item);
									// Only items actually added are cached, so those cut by
									// max_items can be found again on a later run; a clone is
									// stored so that later changes to the returned item leave the
									// cached entry unchanged.
									if(cachedItems!=null) cachedItems.addElement(item.clone());
								}
							}
						}
						msg("Completing find with newItems items:"+newItems.size());

						// The count covers everything added in this run, deleted entries included.
						activityLog("1017", new String[]{(newItems.size()-existingItemSize)+""});
						// tag the newly found items with the event log id and log their urls.
						for(int i=existingItemSize;i<newItems.size();i++){
							Properties itemTemp = (Properties) newItems.get(i);
							itemTemp.put("sag_event_log_Id", eventLogId);
							activityLog("   " + new VRL(itemTemp.getProperty("url")).getPlainURL());
						}
					}
				
					if(ok==true){
						break;
					}
					log(true, "Found files were still changing.  Ignoring.", lastItem);
					// e.g. retry_minutes=0 gives up after the first unstable pass; with
					// fail_no_files on this raises an error, otherwise the loop simply ends.
					if(retry_minutes*1000*60 < System.currentTimeMillis()-start){
						log(true, "Giving up looking for files after "+retry_minutes+" minutes.", lastItem);
						if(prefs.getProperty("fail_no_files", "false").equals("true")) throw new Exception("No stable items were found.");
						else break;
					}
					
					log(true, "Waiting "+retry_delay+" seconds and scanning again.", lastItem);
					Thread.sleep(1000 * retry_delay);
				}

			}finally{
				// Logout runs even when the scan throws.
				if(c!=null) c.logout();
			}
			// Counts the last pass's stable matches, including those skipped as cached, not just
			// the newly added ones.
			if( prefs.getProperty("fail_no_files","false").equals("true") && check1.size()==0) throw new Exception("No items were found.");
		}catch(Exception e){
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[]{ e.getLocalizedMessage()});
            msg(e);
            log(false, e.toString(), null);
		}
		// The event activity entry is written only when an event log id was found.
		if(eventLogId!=null)
		insertEventActivityLog(prefs.getProperty("name"), transferId, activityType, "Find", eventLogId);
		drainLog();
	}
	
	/**
	 * Appends the listing of vrl's path to list1, then recurses into each DIR entry with depth-1,
	 * so depth 1 lists only the given folder and 0 or less lists nothing. Subfolder paths are
	 * built as parent path + name + "/", so vrl's path needs a trailing slash.
	 */
	public void getList(GenericClient c, Vector list1, VRL vrl, int depth) throws Exception{
		if(depth<=0) return;
		Vector list = new Vector();
		c.list(vrl.getPath(), list);
		list1.addAll(list);
		for(int x=0 ; x<list.size() ; x++){
			Start.checkStatus(tracker, this);
			Properties item = (Properties)list.get(x);
			if( item.getProperty("type", "").equalsIgnoreCase("DIR")){
				getList(c, list1, new VRL(vrl.getPath()+item.getProperty("name")+"/"), depth-1);
			}
		}
		
		// This runs at every recursion level over all of list1 gathered so far, removing folder
		// entries from earlier calls as well.
		if(prefs.getProperty("ignore_folders", "false").equalsIgnoreCase("true")){
			for(int x=list1.size()-1 ; x>=0 ; x--){
				Properties item = (Properties)list1.get(x);
				if( item.getProperty("type", "").equalsIgnoreCase("DIR")){
					list1.removeElementAt(x);
				}
			}
		}
	}
	
	public void drainLog(){
		// Lines are printed oldest first, and each is removed as it is printed.
		while(ftpLogIn.size()>0){
			msg( ftpLogIn.remove(0).toString() );
		}
	}
}
