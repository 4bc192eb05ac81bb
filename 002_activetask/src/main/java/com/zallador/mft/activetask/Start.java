package com.zallador.mft.activetask;

import com.zallador.mft.activetask.plugins.BrokerNotificationTask;
import com.zallador.mft.activetask.plugins.CopyTask;
import com.zallador.mft.activetask.plugins.DeleteTask;
import com.zallador.mft.activetask.plugins.ExcludeTask;
import com.zallador.mft.activetask.plugins.ExecuteTask;
import com.zallador.mft.activetask.plugins.FindTask;
import com.zallador.mft.activetask.plugins.ISServiceInvocatonTask;
import com.zallador.mft.activetask.plugins.JumpTask;
import com.zallador.mft.activetask.plugins.MoveTask;
import com.zallador.mft.activetask.plugins.PgpTask;
import com.zallador.mft.activetask.plugins.RenameTask;
import com.zallador.mft.activetask.plugins.SAGEmailTask;
import com.zallador.mft.activetask.plugins.TNServiceInvocationTask;
import com.zallador.mft.activetask.plugins.Task;
import com.zallador.mft.activetask.plugins.UnzipTask;
import com.zallador.mft.activetask.plugins.WaitTask;
import com.zallador.mft.activetask.plugins.WriteFileTask;
import com.zallador.mft.activetask.plugins.WriteFileToDBTask;
import com.zallador.mft.activetask.plugins.ZipTask;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.exception.MFTServiceException;
import com.zallador.mft.handlers.Common;
import com.zallador.mft.server.ServerStatus;
import com.zallador.mft.server.Worker;
import com.zallador.mft.server.services.impl.EventsAdmin;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The entry point for all ActiveTask plugin usage.
 */
public class Start implements Serializable{
    
    Properties settings = new Properties();
    String version = "7.0";//Internal version key.
    
    /**
     * Configuration options for the activetask plugin to run.
     */
    public Properties getDefaults(){
        // These defaults start with no tasks and no connections. The positions are x,y pairs.
        Properties p = new Properties();
        p.put("enabled", "true");
        p.put("debug", "false");
        p.put("version", version);
        p.put("tasks", "");
        p.put("connections", "");
        p.put("startPointPosition", "100,100");
        p.put("endPointPosition", "300,300");
        
        return p;
    }
    
    /**
     * Set settings to the instance variable
     */
    public void setSettings(Properties p) throws Exception{
        this.settings = p;
    }
    
    /**
     * Get internal variable
     */
    public Properties getSettings(){
        // The version key is written back on every read, so callers always see this class's
        // internal version.
        settings.put("version", version);
        return this.settings;
    }
    
    /**
     * Runs the job described by the settings for the given event info.
     */
    public Object run(Properties info){
        
        // Stop right away if ActiveTask is disabled
        if(!settings.getProperty("enabled", "true").equalsIgnoreCase("true")){
            return null;
        }
        
        // On server versions below 6 the run is refused after a ten-second pause.
        if(Common.V() < 6){
            Common.debug(0,"Sorry, this plugin is only designed to run in CrushFTP6.");
            try{
                Thread.sleep(10*1000);
            }catch(Exception e){}
            return null;
        }
        
        // Tracker will be progressively reassigned in different spots
        Properties tracker = null;
        Vector tasks = null;
        boolean killTracker = false;

        try{
            
            // check to see if this is really an event call
            if(info.getProperty("action", "").equals("event")){

                // doEventLogging
                doEventLogging(settings);
                
                // move the restore_job flag from the event into the info
                if (info.containsKey("event")) {
                    Properties event = (Properties) info.get("event");
                    info.put("restore_job", event.getProperty("restore_job", "false"));
                    event.remove("restore_job");
                }

                // give the job a unique schedule name when none is set
                if(settings.getProperty("scheduleName","").trim().equals("")){
                    // The settings are cloned before scheduleName is added, so the Properties
                    // object given to setSettings is not changed.
                    settings = (Properties)settings.clone();
                    // set scheduleName which should come from the Event bean
                    Properties event = (Properties) info.get("event");
                    settings.put("scheduleName", event.getProperty("scheduleName", Common.makeBoundary(4)));
                    // scheduleName is used for job name and log location etc, so append it with timestamp etc
                    SimpleDateFormat sdf = new SimpleDateFormat("MMddyyHHmmssS");
                    String username = "";
                    if( info.containsKey("user_info")) {
                        username = ((Properties)info.get("user_info")).getProperty("user_name");
                    }
                    // The job name has the form name + "_" + user + "_" + the time as two-digit
                    // month, day, year, hour, minute and second, followed by milliseconds. If
                    // user_info has no user_name, the concatenation gives "_null_".
                    settings.put("scheduleName", settings.getProperty("scheduleName") + "_" + username + "_" + sdf.format(new Date()));

                    // mkdirs on the jobs folder
                    new File(ServerStatus.SG("jobs_location")+"jobs/"+settings.getProperty("scheduleName","")).mkdirs();
                   
                    Common.writeXMLObject(ServerStatus.SG("jobs_location")+"jobs/"+settings.getProperty("scheduleName","")+"/"+"job.XML",settings,"tracker");
                }
                
                // get connections
                Vector connections = (Vector)settings.get("connections");    
                
                // if we're running this method from the job restore utility...
                if(info.getProperty("restore_job", "false").equals("true")){
                    // setup the tracker
                    tracker = (Properties)Common.readXMLObject(new File(ServerStatus.SG("jobs_location")+"jobs/"+settings.getProperty("scheduleName")+"/inprogress.XML"));
                    // remove the restore_job flag so we don't infinitely loop
                    info.remove("restore_job");
                    // setup the settings
                    settings = (Properties)tracker.get("settings");
                    // setup the connections
                    connections = (Vector)tracker.remove("connections");
                    
                    //setup items
                    Vector v = (Vector)tracker.get("active_items");
                    // The last active item's items become the input for the next task when the job
                    // is restored. Every active item is given items and newItems vectors so that
                    // later code can read both.
                    for(int x=0;x<v.size();x++){
                        Properties p = (Properties)v.elementAt(x);
                        // the last item should be either waiting for items as a start point or the last thing finished which has items to execute the next task on
                        if(x == v.size()-1 && p.containsKey("items")){
                            // this is the last item
                            info.put("items", p.get("items"));//these items we will use as the items to run the next task
                        }
                        
                        // check if updated pending items is in the p
                        if(!p.containsKey("items")){
                            p.put("items", new Vector());
                        }
                        if(!p.containsKey("newItems")){
                            p.put("newItems", new Vector());
                        }
                    }
                }else{
                    // this is a brand new object
                    tracker = new Properties();
                    // setup the ID
                    tracker.put("id", Common.makeBoundary(20));
                    // setup the log
                    String job_log_path = new File(ServerStatus.change_vars_to_values_static(ServerStatus.SG("log_location"),null,null,null)).getCanonicalFile().getParentFile().getPath()+"/logs/jobs/";
                    File f = new File(job_log_path);
                    f.mkdirs();
                    tracker.put("log_file", job_log_path+Common.safe_filename_characters(settings.getProperty("scheduleName","job"))+"_"+tracker.getProperty("id")+".log");
                    // setup some details
                    tracker.put("scheduleName", settings.getProperty("scheduleName",""));
                    tracker.put("status", "running");
                    // setup the actual settings
                    tracker.put("settings", settings);
                    tracker.put("active_items", new Vector());
                    tracker.put("start", System.currentTimeMillis()+"");
                }
                
                // A restored tracker may still carry this flag from its earlier run. Removing it
                // lets doTasks start a new updater for this run.
                tracker.remove("file_time_updater_started");
                ServerStatus.siVG("running_tasks").addElement(tracker);
                
                // get tasks
                tasks = (Vector)settings.get("tasks");
                
                // now lets start this job... get items for the first task
                Vector items = (Vector)info.get("items");
                
                // Add event name and sag_event_log_Id to each item
                String eventName = (String) settings.get("name");
                String eventLogId = (String) settings.get("sag_event_log_Id");
                for (Object object : items) {
                    Properties temp = (Properties) object;
                    temp.put("event_name", eventName);
                    temp.put("sag_event_log_Id", eventLogId);
                }
                info.put("sag_event_log_Id", eventLogId);
                
                // This Task is only used to write to the tracker's job log.
                Task tt = new Task(new Properties(), new Vector(), info, new Vector(), new HashMap());
                tt.tracker = tracker;
                
                // tell the log what we have
                tt.msg("ActiveTask items size="+items.size());
                
                Vector threads = new Vector();
                // lets run the tasks...
                doTasks(connections, tasks, tracker, items, info, threads, new Date(), true);
                
                // flag the job as complete
                if(tracker.getProperty("status","").equals("running"))
                    tracker.put("status", "completed");
            }
            
        }catch(Exception e){//this is an error that happened in the job by the looks of it.
            
            // When the job fails only because a Find task in the first or second position found
            // nothing, the run is still cleaned up, but no history XML is written.
            if(((e + "").indexOf("No stable items were found.") >= 0 || (e + "").indexOf("No items were found.") >= 0) && tasks!=null && tasks.size() > 0){
                //check the first task to see if it is a find task        
                if(((Properties)tasks.elementAt(0)).getProperty("type").equals("Find")){
                       killTracker = true;//this allows us to try user's directory listings that don't have anything in them.
                }else if(tasks.size() > 1 && ((Properties)tasks.elementAt(1)).getProperty("type").equals("Find")){
                       killTracker = true;//this allows us to try user's directory listings that don't have anything in them.
                }
            }
            ServerStatus.thisObj.runAlerts("pluginMessage_" + e, null);
            
            // flag as error the task
            if(tracker != null && !tracker.getProperty("status").equalsIgnoreCase("cancelled")){
                tracker.put("status", "error");
            }
            
            Task t = new Task(new Properties(),new Vector(), info, new Vector(), new HashMap());
            t.tracker = tracker;
            t.msg(e);
 
        }
        
        // clean up inprogress xml file
        new File(ServerStatus.SG("jobs_location")+"jobs/"+settings.getProperty("scheduleName","")+"/inprogress.XML").delete();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        
        // remove tracker from running
        ServerStatus.siVG("running_tasks").remove(tracker);
        
        // write out the tracker XML to allow for history
        try{
            if(tracker != null){
                tracker.put("end", System.currentTimeMillis()+"");
                // History files are named <tracker id>_yyMMddHHmmss.XML inside the job's folder.
                if(!killTracker)//don't show details if there was no items found
                    Common.writeXMLObject(ServerStatus.SG("jobs_location")+"jobs/"+settings.getProperty("scheduleName","")+"/"+tracker.getProperty("id")+"_"+sdf.format(new Date())+".XML",tracker, "tracker");
            }
        }catch(Exception e){
            
        }
        
        return null;
    }

    /**
     * Calulate event type and call doEventLogging method from EventsAdmin
     */
    private static void doEventLogging(Properties eventProp) throws MFTServiceException {
        // Any value of sag_event_type, even an empty one, marks the event as scheduled. Only an
        // absent key gives the post-process type.
        String eventTypeStr = eventProp.getProperty("sag_event_type");
        int eventType = MFTDataConstants.EVENT_TYPE_POST_PROCESS;
        if(eventTypeStr != null) {
            eventType = MFTDataConstants.EVENT_TYPE_SCHEDULE;
        }
        String eventId = eventProp.getProperty("id");
        String eventLogId = eventProp.getProperty("sag_event_log_Id");
        EventsAdmin.doEventLogging(eventLogId, eventId, eventType);
    }
    
    /**
     * run tasks
     */
    public void doTasks(Vector connections, Vector tasks, Properties tracker, Vector items_original, Properties info, Vector threads, Date d, boolean waitThreads) throws Exception{
        
        Vector active_items = (Vector)tracker.get("active_items");
        
        // This will collect various attributes that are passed on to each task.
        Map<String, String> eventProps = new HashMap<String, String>();
        // The transfer id is taken from the first incoming item. If there are no items, it comes
        // from the first item of the first active item. If neither exists, no transfer_id is set.
        if(items_original.size() > 0) {
            String transfer_id = ((Properties) items_original.get(0)).getProperty("TRANSFER_RID");
            if(transfer_id != null) {
                eventProps.put("transfer_id", transfer_id);
            }
        } else if (active_items != null && active_items.size() > 0) {
            Vector item_vector = (Vector)((Properties)active_items.get(0)).get("items");
            if( item_vector != null && item_vector.size() > 0) {
                String transfer_id = ((Properties) item_vector.get(0)).getProperty("TRANSFER_RID");
                if(transfer_id != null) {
                    eventProps.put("transfer_id", transfer_id);
                }
            }
        }

        // eventProps is built on every call and shared by all tasks started from this call.
        String eventName = (String) settings.get("name");
        if(eventName != null) {
            eventProps.put("event_name", eventName);
        }

        // increment our jump counter so we don't go into an infinate loop
        info.put("jumpCount", (Integer.parseInt(info.getProperty("jumpCount", "0")) + 1) + "");
        
        // make sure that we have connections and fail-jumps turned into connections
        if(connections == null){//this is the old style interface.
            Vector v = new Vector();
            Properties pp = new Properties();
            pp.put("type", "start");
            // give each one of these connections a UID and maintain what the previous ID was for
            String last_id = Common.makeBoundary();
            pp.put("connectionID", last_id);
            v.addElement(pp);
            settings.put("connections", v);
            connections = v;
            
            Properties id_lookup = new Properties();
            for(int x=0;x<tasks.size();x++){
                Properties p = (Properties)tasks.elementAt(x);
                // setup the ID of this listing/task
                p.put("connectionID", last_id);
                // Task names are stored upper-cased so that fail_jump targets match regardless of
                // case.
                id_lookup.put(p.getProperty("name").toUpperCase(), last_id);
                v = new Vector();
                pp = new Properties();
                pp.put("type", "success");
                last_id = Common.makeBoundary();
                pp.put("connectionID", last_id);
                v.addElement(pp);
                p.put("connections", v);
            }
            
            for(int x=0;x<tasks.size();x++){
                Properties p = (Properties)tasks.elementAt(x);
                if(!p.getProperty("fail_jump","").trim().equals("")){//this is the old style interface.
                    Vector connections2 = (Vector)p.get("connections");
                    pp = new Properties();
                    pp.put("type", "failure");
                    pp.put("connectionID", id_lookup.getProperty(p.getProperty("fail_jump","").toUpperCase()));
                    connections2.addElement(pp);
                    p.remove("fail_jump");
                }
            }
        }
        
        // now lets write this out to the XML since we will be getting into multithreading and stuff
        final Start thisObj = this;
        // Branches run concurrently and all enter here. The lock keeps the inprogress.XML writes
        // apart and makes sure only one updater thread is started for each tracker.
        synchronized(tracker){
            // if we have different active connections, update active_items
            if(connections != null)
                tracker.put("connections", connections);
            
            // write out the inprogess
            Common.writeXMLObject(ServerStatus.SG("jobs_location")+"jobs/"+settings.getProperty("scheduleName","")+"/inprogress.XML",tracker, "tracker");
            // setup a constantly running thread that will touch our file so we know when this job actually fell down.. jobs_location
            if(tracker.getProperty("file_time_updater_started", "false").equals("false")){
             
                tracker.put("file_time_updater_started", "true");
                
                // keep touching the inprogress.XML from one worker while the job runs
                Worker.startWorker(new Runnable(){
                    // The updater touches inprogress.XML every second while the file exists, so a
                    // stale modification time shows the job has died. Once the file is gone, it
                    // waits 10 × 100 ms for the file to be written again. Any reappearance resets
                    // the count. Otherwise the thread ends.
                    public void run(){
                        File f = new File(ServerStatus.SG("jobs_location")+"jobs/"+settings.getProperty("scheduleName")+"/inprogress.XML");
                        int loops = 0;
                        while(loops++ < 10){//used for seeing if it is done.
                            // keep updating the file time til it says no more
                            while(f.exists()){
                                loops = 0;
                                f.setLastModified(System.currentTimeMillis());
                                try{Thread.sleep(1000);}catch(Exception e){}
                            }
                            try{Thread.sleep(100);}catch(Exception e){}//see if the in progress file gets wrote again.
                        }
                    }
                },settings.getProperty("scheduleName") + " inprogress.XML updater");
            }
        }
        for(int x=0;x<connections.size();x++){
            // each inner thread will get a new copy of the items
            Vector items = (x > 0? (Vector)items_original.clone():items_original);//keep the original object the original
            
            // figure out where to go
            final Properties connection = (Properties)connections.elementAt(x);
            // Only start and success connections are followed here. Failure connections are
            // followed only after a task error turns them into success at the step above.
            if(connection.getProperty("type").equals("success") || connection.getProperty("type").equals("start")){//this is the start folder...
                //lets find the next id and run that task
                final String nextId = connection.getProperty("connectionID");
                final Vector threads_final = threads;
                Runnable r = new Runnable(){
                    public void run(){
                        try{
                            Properties p = null;
                            for(int x=0;x<tasks.size();x++){
                                Properties p_temp = (Properties)tasks.elementAt(x);        
                                // Tasks are matched by connectionID, not by their position in the
                                // list.
                                if(p_temp.getProperty("connectionID","").trim().equals(nextId)){
                                    p = p_temp;
                                    break;
                                }
                            }
                            
                            if(p==null){
                                msg("Next ID wasn't found, exiting thread:"+nextId);
                                return;
                            }
                            
                            // This stops jump loops. The limit is checked before the task is
                            // built, so hop 201 fails the branch.
                            if(Integer.parseInt(info.getProperty("jumpCount","0")) > 200){
                                throw new Exception("Task is looping!  Maximum jump count of 200 reached.");
                            }
                            
                            Task t = null;
                            if(p.getProperty("type").equalsIgnoreCase("Rename")){
                                t = new RenameTask(p,items,info,threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Move")){
                                t = new MoveTask(p,items,info,threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Copy")){
                                t = new CopyTask(p,items,info,threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Execute")){
                                t = new ExecuteTask(p,items,info,threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Delete")){
                                t = new DeleteTask(p,items,info,threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Exclude")){
                                t = new ExcludeTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Wait")){
                                t = new WaitTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Jump")){
                                t = new JumpTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Pgp")){
                                t = new PgpTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("WriteFile")){
                                t = new WriteFileTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Unzip")){
                                t = new UnzipTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Zip")){
                                t = new ZipTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Find")){
                                t = new FindTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("Email")){
                                t = new SAGEmailTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("execute_is_service")){
                                t = new ISServiceInvocatonTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("execute_tn_service")){
                                t = new TNServiceInvocationTask(p,items,info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("write_file_to_db")){
                                t = new WriteFileToDBTask(p, items, info, threads_final, eventProps);
                            }else if(p.getProperty("type").equalsIgnoreCase("send_broker_notification")){
                                t = new BrokerNotificationTask(p,items,info, threads_final, eventProps);
                            }
                            
                            // The status is checked before, during and after each task, so pause
                            // and cancel take effect between task steps.
                            checkStatus(tracker, t);
                            
                            Vector connections2 = (Vector)p.get("connections");//task connections.
                            if(t != null){
                                threads_final.addElement(t);
                                Properties activity = new Properties();
                                t.activity = activity;
                                activity.put("prefs", p);
                                activity.put("type", "task");
                                activity.put("items", items);
                                activity.put("newItems", t.getNewItems());
                                activity.put("status", "active");
                                activity.put("connectionId", nextId);
                                active_items.addElement(activity);
                                
                                t.setTasks(tasks);//need this so we can jump.
                                t.setStart(thisObj);
                                t.tracker = tracker;
                                t.debug = settings.getProperty("debug").equals("true");
                                t.msg("Starting...");
                                
                                checkStatus(tracker, t);
                                replaceScriptVars(p, t, items, info);
                                // The task runs in this branch thread. Its thread is recorded so
                                // that the waiting loop can check whether it is alive and
                                // interrupt it.
                                t.prefs.put("multiThreaded", "false");
                                // get details of the thread so we can revisit it
                                t.thread = Thread.currentThread();
                                t.go(d);
                                // tasks may hand on a new vector, so the record takes it after the run
                                activity.put("newItems", t.getNewItems());

                                checkStatus(tracker, t);
                                
                                // if we've caught an error, we need to run execute the failures...
                                if(t.error != null){
                                    // add the error to the info which will get added to each
                                    if(!info.containsKey("errors"))
                                        info.put("errors", new Vector());
                                    if(!info.containsKey("error_tasks"))
                                        info.put("error_tasks", new Vector());
                                    Vector errors = (Vector)info.get("errors");
                                    Vector error_tasks = (Vector)info.get("error_tasks");
                                    errors.addElement(t.error);
                                    error_tasks.addElement(t.prefs);
                                    // switch connections so we only process the failure ones
                                    Vector connections_temp = new Vector();
                                    for(int xx=0;xx<connections2.size();xx++){
                                        Properties connection = (Properties)connections2.elementAt(xx);
                                        if(connection.getProperty("type").equalsIgnoreCase("failure") || connection.getProperty("type").equalsIgnoreCase("fail")){
                                            // add connection to new list to process... replace "failure"/"fail" with "success" so everything is seen as a success now
                                            connection = (Properties)connection.clone();
                                            connection.put("type", "success");
                                            connections_temp.addElement(connection);
                                        }
                                    }
                                    connections2 = connections_temp;
                                    
                                    activity.put("status", "done");
                                    activity.put("error", t.error+"");
                                }else{
                                    activity.put("status", "done");
                                }
                            }

                            checkStatus(tracker, t, thisObj);
                            
                            // Each hop recurses with waitThreads false, so the whole task graph
                            // runs as a chain of threads. Each thread handles one task and then
                            // branches again.
                            if(!t.end_here)
                                doTasks(connections2, tasks, tracker, t.getNewItems(), info, threads_final, d, false);
                        }catch(Exception e){
                            msg(e);
                        }
                    }
                };
                checkStatus(tracker, null, thisObj);
                // An empty ID or "EndPoint" ends the branch without starting a thread.
                if(nextId != null && !nextId.equals("") && !nextId.equalsIgnoreCase("EndPoint")){
                    new Thread(r).start();
                }
            }
        }
        
        // Only the top-level call waits. Recursive calls pass false, so this thread keeps running
        // until every branch started anywhere in the job has ended. The first one-second sleep
        // gives newly started threads time to add their tasks to the shared threads vector before
        // it is polled. After that the vector is checked every 500 ms.
        if(waitThreads){//basically make sure the current thread stays alive until these threads are done
            // make sure all threads in finish before moving on.
            Thread.sleep(1000);
            
            // make sure all threads are finished...
            while(threads.size() > 0){
                // now cleanup the threads so we don't have to wait for all threads to end
                for(int x = threads.size() - 1; x >= 0; x--){
                    Task t_temp = (Task)threads.elementAt(x);
                    
                    if(t_temp.thread != null && !t_temp.thread.isAlive()){//remove from our list because this item has reported in
                        threads.removeElementAt(x);
                    }
                    
                    t_temp.waitingForExit = true;
                    
                    // A cancelled job interrupts live task threads so that any thread sleeping
                    // inside a task wakes up and can reach a status check.
                    if(t_temp.tracker.getProperty("status","").equalsIgnoreCase("cancelled")){
                        if(t_temp.thread.isAlive()){
                            // force this one to wake up from sleep and cancel
                            t_temp.thread.interrupt();
                        }
                    }
                }
                
                Thread.sleep(500);
            }
        }
    }
    
    /**
     * Only keys ending in _script have variables replaced, and the result is written back into the
     * task's Properties. If replacement fails, the error is logged and the old value is kept.
     */
    private void replaceScriptVars(Properties p, Task t, Vector items, Properties info){
        Enumeration keys = p.keys();
        while(keys.hasMoreElements()){
            String key = keys.nextElement().toString();
            if(key.endsWith("_script")){//lets go though and replace vars where it makes sense
                String val = p.getProperty(key);
                try{
                    p.put(key, t.replace_vars(val, items, info));
                }catch(Exception e){
                    msg(e);
                }
            }
        }
    }
    
    public static void checkStatus(Properties tracker, Task task) throws Exception{
        checkStatus(tracker, task, null);
    }
    
    /**
     * Any status containing "paused", in any case, blocks the caller, checking again every 500 ms.
     * If the status changes from paused to exactly "cancelled", the resume message is logged and
     * then the exception is thrown. The thisObj argument is used only for messages when task is
     * null.
     */
    public static void checkStatus(Properties tracker, Task task, Start thisObj) throws Exception{
        if(tracker.getProperty("status","").toLowerCase().indexOf("paused") >= 0){
            // A null task falls back to thisObj for the message.
            if(task != null)
                task.msg("Job paused.");
            else
                thisObj.msg("Job paused.");
            
            while(tracker.getProperty("status","").toLowerCase().indexOf("paused") >= 0){
                Thread.sleep(500);
            }

            if(task != null)
                task.msg("Job resumed.");
            else
                thisObj.msg("Job resumed.");
        }
        // Cancellation needs the exact lower-case value "cancelled", unlike the check for paused.
        if(tracker.getProperty("status","").equals("cancelled")){
            if(task != null)
                task.msg("Job cancelled.");
            else
                thisObj.msg("Job cancelled.");
            
            throw new Exception("Task cancelled!");
        }
    }
    
    public String get(String key){
        return settings.getProperty(key);
    }
    
    /**
     * Messages are written only when debug is exactly "true".
     */
    public void msg(String s){
        if(settings.getProperty("debug").equals("true"))
           Common.debug(0,"ActiveTask:"+s);
    }
    
    public void msg(Exception e){
        if(settings.getProperty("debug").equals("true"))
           Common.debug(0, e);
    }
    
}
