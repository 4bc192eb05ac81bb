/*
 * Routes a job's items by comparing two values that are expanded from variables for each item.
 * Items that pass go to a task chosen by name or id; when none pass, the items that fail go to a
 * second task chosen by id. run sorts the items into a true list and a false list, logs the count,
 * and calls parentObj.doTasks for the chosen target. It then lowers the jumpCount held in info by
 * one. Without an enterprise level above zero, every item counts as true. newItems ends up as the
 * true items followed by every other input item.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.server.ServerStatus;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class JumpTask extends Task{
	public JumpTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
		super(prefs, items, info, threads, eventProps);
	}
	
	/**
	 * Runs the task on the calling thread and returns null instead of a next task.
	 */
	public Task go() {
		run();
		return null;
	}
	
	@Override
	public void run(){
		try{
			activityType = MFTDataConstants.ACTIVITY_TYPE_MESSAGE;
			
			String cond = prefs.getProperty("variableCondition","equals");
			
			Vector tempItems_true = new Vector();
			Vector tempItems_false = new Vector();
			// With no input, a placeholder item is added so the condition is still evaluated once.
			// The placeholder also ensures that items.get(0) has an element when logging below.
			if (items.size() == 0){
				Properties item = new Properties();
				item.put("url", "virtual://nothing");
				items.addElement(item);
			}
			for (int x=0; x<items.size(); x++){
				Start.checkStatus(tracker, this);
				Properties item = (Properties)items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				
				// When enterprise_level is zero or less, the conditions and sourceFilter are
				// skipped and every item is treated as matching.
				if (ServerStatus.siIG("enterprise_level")<=0){
					if (!prefs.getProperty("variable1", "").equals("") || !prefs.getProperty("variable2", "").equals("")){
						msg("Conditionals only apply for Enterprise licenses.");
					}
					tempItems_true.addElement(item);
				}else{
					// An item that fails sourceFilter lands in neither list, but it still reaches
					// newItems through the final merge.
					if (Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0)){
						String value1 = replace_vars_line(prefs.getProperty("variable1",""), item, info);
						String value2 = replace_vars_line(prefs.getProperty("variable2",""), item, info);
						// cond defaults to "equals". A value not handled below puts the item in
						// neither list.
						if (cond.equals("equals")){
							if (value1.equals(value2)){
								tempItems_true.addElement(item);		
							}else{
								tempItems_false.addElement(item);
							}
						}else if (cond.equals("contains")){
							// This is a plain substring test: value1 "report_final.csv" with
							// value2 "final" goes to the true list. An empty value2 always matches
							// because indexOf("") is 0.
							if (value1.indexOf(value2) >= 0){
								tempItems_true.addElement(item);
							}else{
								tempItems_false.addElement(item);
							}
						}else if (cond.equals("matches pattern")){
							// For pattern conditions, value2 is the pattern and value1 is the
							// text.
							if (Common.do_search(value2, value1, false, 0)){
								tempItems_true.addElement(item);
							}else{
								tempItems_false.addElement(item);
							}
						}else if (cond.equals("doesn't equal")){
							if (!value1.equals(value2)){
								tempItems_true.addElement(item);		
							}else{
								tempItems_false.addElement(item);
							}
						}else if (cond.equals("doesn't contain")){
							if (value1.indexOf(value2) < 0){
								tempItems_true.addElement(item);
							}else{
								tempItems_false.addElement(item);
							}
						}else if (cond.equals("doesn't match pattern")){
							if (!Common.do_search(value2, value1, false, 0)){
								tempItems_true.addElement(item);
							}else{
								tempItems_false.addElement(item);
							}
						}else if (cond.equals("greater than")){
							// Both values are trimmed and parsed as floats: "10.5" against " 3 "
							// gives 10.5 > 3.0, so true. If either value fails to parse, the
							// exception is swallowed and the item lands in neither list.
							try{
								if (Float.parseFloat(value1.trim()) > Float.parseFloat(value2.trim())){
									tempItems_true.addElement(item);		
								}else{
									tempItems_false.addElement(item);
								}
							}catch(Exception e){}
						}else if (cond.equals("less than")){
							try{
								if (Float.parseFloat(value1.trim()) < Float.parseFloat(value2.trim())){
									tempItems_true.addElement(item);		
								}else{
									tempItems_false.addElement(item);
								}
							}catch(Exception e){}
						}else if (cond.equals("greater than or equal")){
							try{
								if (Float.parseFloat(value1.trim()) >= Float.parseFloat(value2.trim())){
									tempItems_true.addElement(item);		
								}else{
									tempItems_false.addElement(item);
								}
							}catch(Exception e){}
						}else if (cond.equals("less than or equal")){
							try{
								if (Float.parseFloat(value1.trim()) <= Float.parseFloat(value2.trim())){
									tempItems_true.addElement(item);		
								}else{
									tempItems_false.addElement(item);
								}
							}catch(Exception e){}
						}
					}
				}
			}
			// The message shows the raw variable settings, not the values expanded for each item.
			msg("Found "+tempItems_true.size()+" matching the condition "+prefs.getProperty("variable1","")+" "+cond+" "+prefs.getProperty("variable2",""));
			if(!prefs.getProperty("variable1","").isEmpty()) {
				activityLog("1019", new String[] {tempItems_true.size()+"", prefs.getProperty("variable1",""), cond, prefs.getProperty("variable2","")});
			}
			
			//log the no-match case
			if (tempItems_true.size() <= 0){
				activityLog("1040", "");
				insertEventActivityLog(prefs.getProperty("name"),activityType,"Jump",((Properties)items.get(0)).getProperty("sag_event_log_Id"));
			}
			// The true branch takes precedence. When any item matched, the false list is ignored
			// even if it has items.
			if (tempItems_true.size()>0){
				String jump_job = prefs.getProperty("jump_job","").trim();
				// "(This Job)" only appears in the message; jump_job is not used otherwise.
				if (jump_job.equals("")){ jump_job = "(This Job)"; }
				msg("Jumping to task "+prefs.getProperty("jump_task","")+" in the job "+jump_job+".");
				activityLog("1021", new String[] {prefs.getProperty("jump_task","")});
				insertEventActivityLog(prefs.getProperty("name"),activityType,"Jump",((Properties)items.get(0)).getProperty("sag_event_log_Id"));
				for (int x=0; x<tasks.size(); x++){
					Properties pp = (Properties)tasks.elementAt(x);
					// A task matches on its name against jump_task or on its connectionID against
					// jump_task_id, both case-insensitive. A task without a connectionID compares
					// as "none". break stops at the first match.
					if (pp.getProperty("name","").equalsIgnoreCase(prefs.getProperty("jump_task","")) || pp.getProperty("connectionID","none").equalsIgnoreCase(prefs.getProperty("jump_task_id",""))){
						Vector threads2 = new Vector();
						Vector connections = new Vector();
						
						// The target is handed to doTasks as a one-element connection list of type
						// "success" carrying its connectionID, together with a fresh thread
						// vector.
						Properties p = new Properties();
						p.put("type", "success");
						p.put("connectionID", pp.getProperty("connectionID"));
						connections.addElement(p);
						
						parentObj.doTasks(connections, tasks, tracker, tempItems_true, info, threads2, d, true);
						// The decrement happens after doTasks returns. A missing jumpCount reads
						// as "0" and becomes "-1".
						info.put("jumpCount",Integer.parseInt(info.getProperty("jumpCount","0"))-1+"");
						break;
					}
				}
			}else if (tempItems_false.size()>0){//is false flow populated
				// The false target is matched only by connectionID against jump_false_task_id,
				// never by name.
				for (int x=0; x<tasks.size(); x++){
					Properties pp = (Properties)tasks.elementAt(x);
					if (pp.getProperty("connectionID","none").equalsIgnoreCase(prefs.getProperty("jump_false_task_id",""))){
						Vector threads2 = new Vector();
						Vector connections = new Vector();
						
						Properties p = new Properties();
						p.put("type", "success");
						p.put("connectionID", pp.getProperty("connectionID"));
						connections.addElement(p);
						parentObj.doTasks(connections, tasks, tracker, tempItems_false, info, threads2, d, true);
						info.put("jumpCount",Integer.parseInt(info.getProperty("jumpCount","0"))-1+"");
						break;
					}
				}
			}
			
			// newItems is the true list itself, with the remaining input items appended. indexOf
			// relies on Properties equality, which compares contents, so an input item equal in
			// content to one already present is not added twice.
			newItems = tempItems_true;
			for (int x=0; x<items.size(); x++){
				if (newItems.indexOf(items.elementAt(x)) < 0){
					newItems.addElement(items.elementAt(x));
				}
			}
		}catch(Exception e){
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[] {e.getLocalizedMessage()});
			insertEventActivityLog(prefs.getProperty("name"),activityType,"Jump",((Properties)items.get(0)).getProperty("sag_event_log_Id"));
			
			msg(e);
			log(false,e.toString(),null);
		}
	}
}
