/*
 * Runs an external command once per item whose url matches sourceFilter. The command either runs
 * as a local process or goes to a DMZ host over a socket. The command and argument templates are
 * joined with the separator, split into an argument array and filled with each item's variables.
 * Output is shown through msg and stored on the item as execute_log, and the exit code is stored
 * as error_code. For each run, a watcher thread polls Start.checkStatus once a second and kills
 * the process or socket if that check throws. The first failure ends the loop after it is logged.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.DMZSocket;

import com.zallador.mft.data.MFTDataConstants;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ExecuteTask extends Task {

	public ExecuteTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String,String> eventProps) {
		super(prefs, items, info, threads, eventProps);	
	}
	
	
	public void run() {
		try {
			Properties user_info = (Properties)info.get("user_info");
			if(user_info == null) {
				user_info = new Properties();
				user_info.put("lastUploadStats",new Vector());
			}
			
			// we need at least one iteration, if no items found then use the current directory
			if(items.size() == 0)
			{
				// This placeholder item is added to items itself, so it also appears in newItems.
				Properties item = new Properties();
				item.put("url", new File("./").toURI().toURL().toExternalForm()  );
				items.addElement(item);
			}
			
			// for each item iterate
			String iterate = "";
			String commandString = "";
			msg("item list size:" + items.size());
			
			for(int x=0; x < items.size(); x++) {
				Start.checkStatus(tracker,this);	
				Properties item = (Properties)items.elementAt(x);
				lastItem = item;
		
				
				
				// substitute the variables in all the needed elements
				String url = item.getProperty("url");
				if(Common.do_search(prefs.getProperty("sourceFilter"),url,false,0)) 
				{
					Start.checkStatus(tracker,this);	

						
					String command = replace_vars_line(prefs.getProperty("command"), item, info);
					String argument = prefs.getProperty("argument","");
					argument = replace_vars_line(argument, item, info);
			
					msg("command before:" + prefs.getProperty("command"));
					msg("argument before:" + prefs.getProperty("argument"));
			
					msg("command after:" + command);
					msg("argument after:" + com.zallador.mft.handlers.Common.replace_str(argument, prefs.getProperty("separator",";"), " "));
			
					iterate = iterate + " " + argument;
			
					Start.checkStatus(tracker,this);	
					
					Process proc = null;
					Socket sock = null;
					 StringBuffer proc_status = new StringBuffer();
					try 
					{
						String separator = prefs.getProperty("separator",";");
						// String.split treats the separator as a regular expression. Example:
						// command "cp" and argument "{path};/tmp" with ";" give
						// ["cp","{path}","/tmp"] before substitution.
						String[] commandArgs = (prefs.getProperty("command")+separator+prefs.getProperty("argument","")).split(separator);
						for(int xx=0; xx < commandArgs.length; xx++)
							commandArgs[xx] = replace_vars_line(commandArgs[xx], item, info);
						int argCount = commandArgs.length;
						// split only drops pieces that were empty before substitution. This loop
						// also trims trailing pieces that substitution left empty, e.g.
						// ["run","a",""] becomes ["run","a"].
						while(argCount > 0 && commandArgs[argCount-1].length() == 0)
							argCount--;
						if(argCount < commandArgs.length)
							commandArgs = java.util.Arrays.copyOf(commandArgs, argCount);
						// The working directory defaults to {real_path}; if it resolves to a file,
						// the file's directory is used.
						File parent = new File(replace_vars_line(prefs.getProperty("workingDirectory","{real_path}"), item, info));
						if(parent.isFile())
							parent = parent.getParentFile();
					
					
						String env[] = null;
						// handle environment variable setup                    
						if(!prefs.getProperty("environment_vars","").trim().equals("")) {
							// A non-empty environment_vars gives a semicolon-separated NAME=value
							// list, which Runtime.exec uses in place of the inherited environment.
							env = prefs.getProperty("environment_vars","").trim().split(";");
							for(int xx=0; xx < env.length; xx++)
								env[xx] = env[xx].trim();    
						}
				
						// On non-Windows machines with no configured variables, the process gets
						// only this fixed PATH; on Windows env stays null and the parent
						// environment is inherited.
						if(env == null && !com.zallador.mft.handlers.Common.machine_is_windows()) {
							env = new String[] {"PATH=/opt/local/bin:/opt/local/sbin:/usr/bin:/bin:/usr/sbin:/sbin:/usr/local/bin:/usr/X11/bin"};
						}
							
							
						Start.checkStatus(tracker,this);	
								
						
					
						// Any use_dmz value other than "false" or empty names the DMZ target. A
						// single "X" byte is sent first, then the serialized arguments,
						// environment and unadjusted working directory.
						if(!prefs.getProperty("use_dmz","false").equals("false") && !prefs.getProperty("use_dmz","false").equals(""))
						{
							sock = DMZSocket.getDmzHostPortSock(prefs.getProperty("use_dmz","false"));
							sock.getOutputStream().write("X".getBytes());
							Properties p = new Properties();
							p.put("commandArgs", commandArgs);    	
							p.put("env", env);
							p.put("parent", replace_vars_line(prefs.getProperty("workingDirectory","{real_path}"), item, info) );
							
							ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
							java.io.ObjectOutputStream tempOut = new java.io.ObjectOutputStream(baos);
							tempOut.reset();
							tempOut.writeObject(p);
							tempOut.flush();
							tempOut.close();
							sock.getOutputStream().write(baos.toByteArray());
							sock.getOutputStream().flush();						
						}
						else
							proc = Runtime.getRuntime().exec(commandArgs,env,parent);    
					
					
						// These final copies let the watcher thread reach the process or socket.
						final Process fproc = proc;
						final Socket fsock = sock;
					
						Thread thisThread = Thread.currentThread();                                          
						final Task thisObj = this;                                          
		    			
						new Thread(new Runnable() 
						{
							public void run() 
							{
								Thread.currentThread().setName(thisThread.getName()+"_process_watcher");
								// The watcher runs until proc_status becomes non-empty. If
								// checkStatus throws, or its sleep is interrupted, it interrupts
								// the task thread, destroys the process, closes the socket and
								// exits.
								while(proc_status.length()==0)
								try {Thread.sleep(1000);
								if(proc_status.length()==0)
									Start.checkStatus(tracker,thisObj);
								} catch(Exception e) {msg("Aborting process thread..."); thisThread.interrupt(); if(fproc != null) fproc.destroy(); try {if(fsock != null) fsock.close(); } catch(Exception ee) {}; break;} 
							}
						}).start();
					
						// capture execution output
			
						BufferedReader proc_error = null;
						BufferedReader proc_in = null;
			
					
			
						// stderr is drained beside stdout, so a full error pipe cannot block the process.
						final StringBuffer errorText = new StringBuffer();
						Thread errorReader = null;
						if(proc != null) {
							// This reads stderr until the process closes it, so neither pipe can
							// fill while stdout is being read.
							errorReader = new Thread(() -> { try { errorText.append(new String(fproc.getErrorStream().readAllBytes())); } catch (Exception e) {} });
							errorReader.start();
							proc_in = new BufferedReader(new InputStreamReader(proc.getInputStream()), 65535);
						} else {
							// In DMZ mode the socket carries all output, and there is no separate
							// error stream.
							proc_in = new BufferedReader(new InputStreamReader(sock.getInputStream()), 65535);					
						}
			
						int eCode = 0;
			
						// ALWAYS necessary - or process will wait forever
						String data = "";
						String totalData = "";
						String lastLine = "";
			
			
			
						// Lines are appended to totalData without separators; lastLine keeps the
						// final stdout line for DMZ mode.
						while((data=proc_in.readLine()) != null)
						{
							Start.checkStatus(tracker,this);	
							msg(data);
							totalData+=data;
							lastLine=data;
						}
					
			
						data = "";
						if(errorReader != null) {
							// The join ensures all of stderr has been captured before it is
							// replayed into the log.
							errorReader.join();
							proc_error = new BufferedReader(new java.io.StringReader(errorText.toString()));
						}
						if(proc_error != null)
						while((data=proc_error.readLine()) != null)
						{
							Start.checkStatus(tracker,this);	
							msg(data);
							totalData+=data;
						}			
			
						if(proc_error != null)
							proc_error.close();

						if(proc != null) {
							// Closing stdin lets a process that reads input see end-of-file
							// instead of blocking waitFor.
							proc.getOutputStream().close();
							// get error code
							eCode = proc.waitFor();
						} else {
							// DMZ mode, assume last line is error code
							eCode = Integer.parseInt(lastLine.trim());
							// A last line that is not a number throws NumberFormatException, which
							// the catch below records as a failure.
							sock.close();
						}
						item.put("error_code", eCode+"");
						// A non-empty proc_status tells the watcher thread to stop.
						proc_status.append("DONE");
	
						// throw error on non zero result code, unless ignore error is set
						if(eCode != 0 && prefs.getProperty("ignore_error","false").equals("false"))
							throw new Exception("Process exit error:" + eCode);
				
					// all done
						item.put("execute_log", totalData);
						log(true,"true",item);
					
	
						Start.checkStatus(tracker,this);						
						proc = null;
						sock = null;
					} catch(Exception e) 
					{
						// The failure is recorded without rethrowing, so the cleanup and the
						// loop's error check below still run.
						error = e;	
						msg(e);
						item.put("execute_log", e.getMessage() + "");
						log(false,e.toString(),null);
					}
		
	 
					 // This is appended again so the watcher also stops on the failure path.
					 // Thread.interrupted clears any interrupt the watcher set on this thread
					 // before more I/O happens.
					 proc_status.append("DONE");
					 Thread.interrupted();
			
					// proc and sock are set to null only on success, so this cleanup runs only
					// when a failure left them open.
					if(proc != null) {
						proc.getErrorStream().close();
						proc.getInputStream().close();
						proc.getOutputStream().close();
						proc.destroy();
					}
			
					if(sock != null) {
						sock.getInputStream().close();
						sock.close();
					}
				
			
					commandString = command + " " + com.zallador.mft.handlers.Common.replace_str(argument, prefs.getProperty("separator",";"), " ");
					msg("DEBUG MODE\r\nThis command was just executed:\r\n"+ commandString);
					
					// error is a field, so once it is set this logs the failure event and stops
					// processing the remaining items.
					if(error != null) {
						activityLog("1042", commandString, error.getMessage());
						insertEventActivityLog(prefs.getProperty("name"), MFTDataConstants.ACTIVITY_TYPE_ERROR, "Execute Script", item.getProperty("sag_event_log_Id"));
						break;
					}
					
				}
				// Every item reaches this unless the loop broke, including items the filter
				// skipped. For those, commandString still holds the last command run, or is empty
				// if none has run yet.
				activityLog("1041", commandString, error == null ? "" : error.getMessage());
				insertEventActivityLog(prefs.getProperty("name"), MFTDataConstants.ACTIVITY_TYPE_MESSAGE, "Execute Script", item.getProperty("sag_event_log_Id"));
			}
		
			// The same vector is passed on, including any placeholder item added above.
			newItems = items;
			
			
		}
		catch(Exception e) 
		{
			error = e;	
			msg(e);
			log(false,e.toString(),null);
		}
	
	}

	
}
