/*
 * Pauses a task chain and can also merge several parallel branches into one. First it polls once a
 * second until the delay expires or, if conditional_enabled is set, until a variable condition
 * holds; an unmet condition throws. With waitThreads, each WaitTask registers in a waitQueue
 * shared through info, and the first one to register becomes primary. The primary gathers the
 * items of the other queued tasks in threads, rethrows their errors and releases them through
 * stopWaiting. It finishes once it is the only thread left. Non-primary tasks loop until they are
 * released or threads is empty.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class WaitTask extends Task {
  public WaitTask(Properties prefs,Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
    super(prefs,items,info,threads,eventProps);
  }

  /**
   * The lock is static, so queue registration is atomic across all WaitTask instances.
   */
  public static Object waitLock = new Object();
  
  public Task go() {
    run();
    return null;
  }
  
  public void run() {
    try {
      msg("waiting " + prefs.getProperty("delay") + " " + prefs.getProperty("wait_time_unit","seconds") +".");
      long delay = Long.parseLong(prefs.getProperty("delay"));
      long multiplier=0;
      // For example, 5 minutes gives 300000 ms. An unknown unit leaves the multiplier at 0, so end
      // is the current time and the loop makes at most one pass.
      if (prefs.getProperty("wait_time_unit","seconds").equalsIgnoreCase("seconds")) multiplier=1000;
      else if (prefs.getProperty("wait_time_unit","").equalsIgnoreCase("minutes")) multiplier=60*1000;
      else if (prefs.getProperty("wait_time_unit","").equalsIgnoreCase("hours")) multiplier=60*60*1000;
      else if (prefs.getProperty("wait_time_unit","").equalsIgnoreCase("days")) multiplier=24*60*60*1000;
      
      long start=System.currentTimeMillis();
      long end=System.currentTimeMillis() + (delay*multiplier);
      String cond = prefs.getProperty("variableCondition","equals");
      boolean cond_found=false;
      
      // Conditions are evaluated against the first item, so an item must exist when conditional
      // waiting is enabled. The sleep still runs once after the condition is met.
      while (System.currentTimeMillis() <= end && !cond_found) {
        if (prefs.getProperty("conditional_enabled","false").equals("true")) {
          String value1 = this.replace_vars_line(prefs.getProperty("variable1",""),(Properties) items.elementAt(0),info);
          String value2 = this.replace_vars_line(prefs.getProperty("variable2",""),(Properties) items.elementAt(0),info);
          // The "!" forms invert equals, contains and matches pattern. An unrecognised condition
          // is never met.
          if (cond.equals("equals")) {
            if (value1.equals(value2)) cond_found=true;
          } else if (cond.equals("contains")) {
            if (value1.indexOf(value2) >= 0) cond_found=true;
          } else if (cond.equals("matches pattern")) {
            if (Common.do_search(value2,value1,false,0)) cond_found=true;
          } else if (cond.equals("!equal")) {
            if (value1.equals(value2) != true) cond_found=true;
          } else if (cond.equals("!contain")) {
            if (value1.indexOf(value2) < 0) cond_found=true;
          } else if (cond.equals("!match pattern")) {
            if (Common.do_search(value2,value1,false,0)!=true) cond_found=true;
          }
          if (cond_found) msg("Condition was met:"+ value1 + ":" + cond + ":" + value2);
        }
        Thread.sleep(1000);
      }
      if (prefs.getProperty("conditional_enabled","false").equals("true") && !cond_found) throw new Exception("Condition not met in specified time period:" + com.zallador.mft.handlers.Common.format_time_pretty((end - start)/1000));
      
    
      if (prefs.getProperty("waitThreads","false").equals("true")) {
        Vector waitQueue=new Vector();
        boolean primary=false;
        
        synchronized(waitLock) {
          if (info.containsKey("waitQueue")) {
            waitQueue = (Vector) info.get("waitQueue");
          } else {
            info.put("waitQueue",waitQueue);
          }
          waitQueue.addElement(this);
          // The first task registered in the queue becomes primary.
          primary = (waitQueue.size() == 1);
        }
        Start.checkStatus(tracker,this);
          
        msg("waiting for existing threads to finish.");
        
        // With no other threads, the items are forwarded directly.
        if (threads.size() == 0) newItems=items;
  
  
        while (threads.size() > 0 && end_here != true) {
          Start.checkStatus(tracker,this);
  
          // Because primary is part of the loop condition, only the primary scans the threads. The
          // others just sleep until end_here is set or threads empties.
          for (int x=threads.size()-1;primary && x>=0; x--) {
            Start.checkStatus(tracker,this);
            
            Task t = (Task) threads.elementAt(x);
            
            // indexOf > 0 selects any queued task other than the first entry, which is the
            // primary.
            if (waitQueue.indexOf(t) > 0 && t != this) {
              //we have files to handle from them
              for (int xx=0; xx<t.items.size();xx++) {
                if (newItems.indexOf(t.items.elementAt(xx)) < 0) {
                  newItems.addElement(t.items.elementAt(xx));
                }
              }
              
              //propagate any exceptions from those threads
              if (t.error != null) throw t.error;
              
              //tell thread to stop waiting and continue
              ((WaitTask) t).stopWaiting();
            }
          }
          // The primary stops once it is the only entry in threads, and it clears the queue for
          // the next use.
          if (primary && threads.size() == 1 && threads.indexOf(this) == 0) {
            waitQueue.removeAllElements();
            break;
          }
          
          Thread.sleep(100);
        }
        this.log(true,"true",null);
        
        //add in our own files that are not in the list yet
        for (int x=0;x<items.size();x++) {
          Properties p = (Properties) items.elementAt(x);
          if (newItems.indexOf(p) < 0) newItems.addElement(p);
        }
      } else {
        newItems=items;
      }
    } catch (Exception e) {
      this.error = e;
      this.msg(e);
      this.log(false, e.toString(), null);
    }
  }

  /**
   * Sets end_here, which the waiting loop in run checks.
   */
  public void stopWaiting() {
    end_here=true;
  }
}
