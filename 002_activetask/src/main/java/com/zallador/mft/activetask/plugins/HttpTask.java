/*
 * Calls a configured HTTP endpoint for each incoming item whose url matches sourceFilter, or only
 * the last one when "recent" is true, sending a macro-expanded body and logging the response
 * lines. With no items, a single item carrying destUrl is created so the call still happens, and
 * all items are passed on in newItems. A static map keyed by task name holds recent call times,
 * which slow calls down when too many fall within a window. Each call is retried, and if every
 * attempt fails the run stops with the last error recorded.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.server.ServerStatus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class HttpTask extends Task {
	
	/**
	 * For each task name, a Vector of call times in milliseconds stored as strings; being static,
	 * it spans every HttpTask in the process.
	 */
	public static Properties queue_history = new Properties();
	
	public HttpTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String,String> eventProps) {
		super(prefs, items, info, threads,eventProps);
	}
	
	public void run(){
		try{
			if(items.size()==0){
				Properties item = new Properties();
				item.put("url", prefs.getProperty("destUrl"));
				items.addElement(item);
			}
			
			newItems.addAll(items);
			
			// This setting is JVM-wide, so redirects are also not followed by other
			// HttpURLConnection users, and a redirect response is read as is.
			HttpURLConnection.setFollowRedirects(false);
			Vector http_list;
			synchronized (queue_history) { // runs of one name share one list
			http_list =  (Vector) queue_history.get(prefs.getProperty("name",""));
			if(http_list==null) {
				http_list = new Vector();
				queue_history.put(prefs.getProperty("name",""), http_list);
			}
			}
			
			for(int x=0 ; x<items.size() ; x++){
				boolean success=false;
				Exception lastError=null;;
				Start.checkStatus(tracker, this);
				// In recent mode the loop jumps to the last item and stops after it.
				if(prefs.getProperty("recent","").equals("true") ){
					x=items.size()-1;
				}
				Properties item = (Properties) items.elementAt(x);
				lastItem = item;
				
				boolean ok = Common.do_search(prefs.getProperty("sourceFilter"), item.getProperty("url"), false, 0);
				if( ok ) {
					Start.checkStatus(tracker, this);
					HttpURLConnection urlc =null;
					try{
						// Records this call, drops times older than maxFilesSeconds (default 10)
						// and sleeps delay ms if more than maxFiles remain, e.g. with maxFiles=5 a
						// sixth call within 10 s pauses. The sleep holds the lock, so other runs
						// with the same name wait too.
						synchronized(http_list){
							http_list.addElement( System.currentTimeMillis()+"");
							for(int xx=http_list.size()-1 ; xx>=0 ; xx--){
								if(  Long.parseLong(http_list.elementAt(xx)+"")  <  System.currentTimeMillis() - 1000 * Integer.parseInt(prefs.getProperty("maxFilesSeconds", "10")) ){
									http_list.removeElementAt(xx);
								}
							}
						
							if(http_list.size() > Integer.parseInt( prefs.getProperty("maxFiles") ) ){
								Thread.sleep(Integer.parseInt( prefs.getProperty("delay") ));
							}
						}
						
						String destUrl = replace_vars_line(prefs.getProperty("destUrl"), item, info);
						String post = replace_vars_line(prefs.getProperty("post", ""), item, info);
						msg("url before:"+prefs.getProperty("destUrl"));
						msg("post before:"+prefs.getProperty("post"));
						msg("url after:"+destUrl);
						msg("post after:"+post);
						// Makes retries+1 attempts with 10 s between failures, e.g. retries=2
						// gives three attempts.
						for(int xx=0 ; xx< Integer.parseInt(prefs.getProperty("retries"))+1 ; xx++){
							Start.checkStatus(tracker, this);
							try{
								log(true, "Connecting to destUrl:"+destUrl, null);
								urlc = (HttpURLConnection) new URL(destUrl).openConnection();
								
								urlc.setReadTimeout(30000);
								urlc.setDoOutput(true);
								urlc.setDoInput(true);
								
								String pass = prefs.getProperty("password", "");
								// A non-blank password is passed through decode_pass before the
								// Basic header is built.
								if(pass.trim().equals("")==false) pass = ServerStatus.thisObj.common_code.decode_pass(pass);
								
								if(prefs.getProperty("username","").equals("")==false)
									urlc.setRequestProperty("Authorization", "Basic " + com.zallador.mft.handlers.Common.encode64(prefs.getProperty("username","")+":"+pass).trim());
		    				 
								urlc.setRequestMethod(prefs.getProperty("httpMethod").toUpperCase().trim());
				    	   
								OutputStream os = urlc.getOutputStream();
								os.write( post.getBytes("UTF8") );
								os.close();


								BufferedReader in = new BufferedReader(new InputStreamReader( urlc.getInputStream(), "UTF8"  ));
								String data = "";
								while((data=in.readLine())!=null){
									Start.checkStatus(tracker, this);
								   msg(data);
								}
								in.close();
								success=true;
								break;
							}catch(Exception e){
								lastError=e;
								if(urlc!=null) urlc.disconnect();
								log(false, "Error:"+e.toString(), item);
								msg(e);
								Thread.sleep(10000);
							}
						}
						msg("This url was just called:\r\n"+destUrl+"\r\n\r\n"+post);
					}catch(Exception e){
						log(false, e.toString(), null);
						msg(e);
					}finally{
						if(urlc!=null) urlc.disconnect();
					}
					
					log(success, success + "", item);
					// Rethrown only after all attempts failed; the outer catch records it and the
					// remaining items are not called.
					if(success==false && lastError!=null) throw lastError;
				}
				
				if(prefs.getProperty("recent","").equals("true") ){
					break;
				}
			}
		}catch(Exception e){
			error = e;
    		msg(e);
    		log(false, e.toString(), null);
		}
		
		
	}
}
