/*
 * Sends one email about the items whose url matches sourceFilter, and can attach the matching
 * local files. run first collects the matching items. It then substitutes variables from all of
 * them into the address, subject and body templates and sends the mail with the SMTP settings read
 * from ServerStatus. A result without "SUCCESS" raises an "invalid_email" alert. Every input item,
 * matched or not, is passed on unchanged; go simply runs run on the calling thread and returns
 * null.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.server.ServerStatus;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class EmailTask extends Task {

	public EmailTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String,String> eventProps) {
		super(prefs, items, info, threads, eventProps);	
	}
	
	/* This method executes the Task on the server. */
	public Task go() {
		run();
		return null;
	}
	
	public void run() {
		try {
			Vector itemsFound = new Vector();
			for(int x=0; x < items.size(); x++) {
				Start.checkStatus(tracker,this);	
				Properties item = (Properties)items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				if(Common.do_search(prefs.getProperty("sourceFilter"),url,false,0)) {
					Start.checkStatus(tracker,this);	
					if(new VRL(url).getProtocol().equalsIgnoreCase("file"))
						itemsFound.addElement(item);
					
					else
						if(prefs.getProperty("attachFiles","false").equals("false"))
							itemsFound.addElement(item);
				}	
			}
			
			
			// When nothing matched, no email is sent and nothing is logged, but the items still
			// flow on at the end.
			if(itemsFound.size() > 0) {
				File[] files = new File[itemsFound.size()];
				for(int x=0; x < itemsFound.size(); x++) {
					Start.checkStatus(tracker,this);	
					Properties item = (Properties)itemsFound.elementAt(x);
					lastItem = item;
					// The File array is filled even when attachments are off; the next check
					// throws it away in that case.
					files[x] = new File(new VRL(item.getProperty("url")).getPath()    );
				}
				
				// Only the exact value "true" attaches files; any other value passes null, so the
				// mail goes out without attachments.
				if(!prefs.getProperty("attachFiles","false").equals("true"))
					files = null;
				
				
				// Each template is resolved against the whole list of matched items plus info, so
				// one message can describe many files.
				String from = replace_vars(prefs.getProperty("emailFrom",""), itemsFound, info);	
				String to = replace_vars(prefs.getProperty("emailTo",""), itemsFound, info);
				String cc = replace_vars(prefs.getProperty("emailCc",""), itemsFound, info);
				String bcc = replace_vars(prefs.getProperty("emailBcc",""), itemsFound, info);
				String subject = replace_vars(prefs.getProperty("emailSubject",""), itemsFound, info);
				String body = replace_vars(prefs.getProperty("emailBody",""), itemsFound, info);
					
				Start.checkStatus(tracker,this);	
				msg("to:" + to + " cc:" + cc + " bcc:" + bcc);
				msg("from:" + from);
				msg("subject:" + subject);
				msg("body:" + body);
	
				
				activityLog("1012", new String[] {from,to,cc,bcc,subject});	
				// The SMTP host, credentials, SSL and HTML flags all come from global server
				// settings rather than from this task's prefs.
				String emailResult = com.zallador.mft.handlers.Common.send_mail(ServerStatus.SG("discovered_ip"), to, cc, bcc, from, subject, body, ServerStatus.SG("smtp_server"), ServerStatus.SG("smtp_user"), ServerStatus.SG("smtp_pass"),ServerStatus.BG("smtp_ssl"),ServerStatus.BG("smtp_html"), files);
				msg("email results:" + emailResult);
				activityLog("1013", new String[] {emailResult});
				
				
				
				// Success is a case-insensitive substring test on the returned text; any other
				// text fires the alert with the full message details.
				if(emailResult.toUpperCase().indexOf("SUCCESS") < 0) {
					 Properties m = new Properties();
					 m.put("result",emailResult);
					 m.put("body",body);
					 m.put("subject",subject);
					 m.put("to",to);
					 m.put("from",from);
					 m.put("cc",cc);
					 m.put("bcc",bcc);
					 ServerStatus.thisObj.runAlerts("invalid_email",m,null,null);
				}
				
				log(true,"true",itemsFound);
			}
			
			newItems = items;
			
			
		}
		catch(Exception e) 
		{
			// On any exception the error is recorded, the activity type becomes an error and the
			// failure is logged; newItems is then left as it was.
			error = e;	
			activityType=MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[] {e.getLocalizedMessage()});
			msg(e);
			log(false,e.toString(),null);
		}
	}

	
	
}
