/*
 * Sets one variable for each item that passes sourceFilter. The key and value come from varName
 * and varValue after substitution. Keys starting with GLOBAL_ (in any case) go into the shared
 * tracker; all other keys go into info's user_info, which is created when missing. Items are
 * forwarded unchanged.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class UserVariableTask extends Task {
 
  public UserVariableTask(Properties prefs,Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
    super(prefs,items,info,threads,eventProps);
  }

  public void run() {
    try {
      // newItems is cloned before the placeholder is added, so the placeholder is never forwarded.
      newItems = (Vector) items.clone();
      
      //if no file exists then run anyway!
      if (items.size() == 0) {
        Properties item = new Properties();
        item.put("url","file://./");
        items.addElement(item);
      }
      
      //iterate thru all files at source location
      for (int x=0;x<items.size();x++) {
        Start.checkStatus(tracker,this);
        
        Properties item = (Properties) items.elementAt(x);
        lastItem = item;
        
        String url = item.getProperty("url");
        
        if (Common.do_search(prefs.getProperty("sourceFilter"),url,false,0)) {
          
          Start.checkStatus(tracker,this);
          Properties user_info = (Properties) info.get("user_info");
          if (user_info == null) user_info = new Properties();
          info.put("user_info",user_info);
          String key = this.replace_vars_line(prefs.getProperty("varName",""),item,info);
          String val = this.replace_vars_line(prefs.getProperty("varValue",""),item,info);
          msg(key + "=" + val);
          // When several items match, each writes the same key, so the last value wins.
          if (key.toUpperCase().startsWith("GLOBAL_")) this.tracker.put(key,val);
          else user_info.put(key,val);
          
          

          this.log(true,"true",item);
        }
      }
    } catch (Exception e) {
      this.error = e;
      this.msg(e);
      this.log(false, e.toString(), null);
    }
  }
}
