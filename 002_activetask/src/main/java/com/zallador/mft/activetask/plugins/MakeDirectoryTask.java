/*
 * For each input item whose url passes sourceFilter, creates a directory at destPath, expanded
 * with the item's variables. It normalises the path and opens a client for the path's base url. It
 * then applies the task's client settings plus the item's SSH key fields, logs in, calls makedirs
 * and logs out. With no items, one placeholder whose url is destPath is processed. Input items
 * pass through to newItems unchanged.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class MakeDirectoryTask extends Task{
	public MakeDirectoryTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
		super(prefs, items, info, threads, eventProps);
	}
	
	@Override
	public void run(){
		try{
			// The copy is taken before the placeholder is added, so the placeholder never reaches
			// newItems.
			newItems = (Vector)items.clone();
			if (items.size() == 0){
				Properties item = new Properties();
				item.put("url", prefs.getProperty("destPath"));
				items.addElement(item);
			}
			for (int x=0; x<items.size(); x++){
				Start.checkStatus(tracker, this);
				Properties item = (Properties)items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				
				if (Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0)){
					Start.checkStatus(tracker, this);
					
					String url2 = replace_vars_line(prefs.getProperty("destPath"), item, info);
					url2 = com.zallador.mft.handlers.Common.dots(url2);
					if (url2.indexOf(":////")<0){
						url2 = com.zallador.mft.handlers.Common.replace_str(url2, "\\", "/");
						url2 = com.zallador.mft.handlers.Common.replace_str(url2, "://", ":\\\\");
						url2 = com.zallador.mft.handlers.Common.replace_str(url2, "//", "/");
						url2 = com.zallador.mft.handlers.Common.replace_str(url2, ":\\\\", "://");
					}
					
					VRL vrl = new VRL(url2);
					msg("MakeDirectory:"+vrl.getPath());
					
					Properties tempPrefs = new Properties();
					// The key settings come from the item, not from prefs; ssh_two_factor defaults
					// to "false".
					tempPrefs.put("ssh_private_key", item.getProperty("ssh_private_key", ""));
					tempPrefs.put("ssh_private_key_pass", item.getProperty("ssh_private_key_pass", ""));
					tempPrefs.put("ssh_two_factor", item.getProperty("ssh_two_factor", "false"));
					
					GenericClient c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()), "CrushTask2", null);
					setClientConfig(prefs,c);
					c.setupConfig(tempPrefs);
					c.login(vrl.getUsername(), vrl.getPassword(), "");
					try{
						Start.checkStatus(tracker, this);
						c.makedirs(vrl.getPath());
					}catch(Exception e){
						// An error whose text contains "exists" is ignored, so an existing
						// directory is not treated as a failure. Any other error logs out first.
						if ((e+"").toLowerCase().indexOf("exists")<0){
							c.logout();
							throw e;
						}
					}
					c.logout();
					// A success is logged for each item once its directory exists.
					log(true,"true",item);
				}
			}
		}catch(Exception e){
			// A failure on one item stops the loop, so later items are not processed.
			error = e;
			msg(e);
			log(false,e.toString(),null);
		}
	}
}
