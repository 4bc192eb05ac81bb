/*
 * Loads or saves a serialized Vector cache file at cache_folder plus cache_name, and shares it
 * with other tasks through the info entry "cache_"+cache_name. In read mode (the default) the file
 * is deserialized and placed in info. Any other cache_mode writes the vector held in info back to
 * the file. The items always pass through unchanged.
 */
package com.zallador.mft.activetask.plugins;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class FindCacheTask extends Task {

	public FindCacheTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String,String> eventProps) {
		super(prefs, items, info, threads, eventProps);	
	}
	
	
	public void run() {
		try {
			// items are passed through unchanged
			newItems = (Vector)items.clone();
		
			Vector listCache = null;	
			if(prefs.getProperty("cache_mode","read").equals("read")) {
				// read cache
				if(!new File(prefs.getProperty("cache_folder")+prefs.getProperty("cache_name")).exists())
					listCache = new Vector();
				else {
					try (java.io.ObjectInputStream ois = new java.io.ObjectInputStream( new FileInputStream(prefs.getProperty("cache_folder")+prefs.getProperty("cache_name"))  )) {
						listCache  = (Vector)ois.readObject();
					}
					if  (listCache == null)
						listCache = new Vector();
					info.put("cache_"+prefs.getProperty("cache_name"), listCache);
				}
			} else {
				// write cache
				listCache = (Vector)info.get("cache_"+prefs.getProperty("cache_name"));
				new File(prefs.getProperty("cache_folder")+prefs.getProperty("cache_name")).delete();
				java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream( new FileOutputStream(prefs.getProperty("cache_folder")+prefs.getProperty("cache_name"))  );
				oos.writeObject(listCache);
				oos.close();
			}
			
		}
		catch(Exception e) 
		{
			// On failure the error is recorded and logged; newItems may already hold the cloned
			// items.
			error = e;	
			msg(e);
			log(false,e.toString(),null);
		}
	
	}


	
}
