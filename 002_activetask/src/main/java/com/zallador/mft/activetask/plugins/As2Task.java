/*
 * Sends each item whose url matches sourceFilter to an AS2 partner, then waits for and checks the
 * MDN receipts. Each file is built into a signed or encrypted message with As2Msg.createMessage
 * and posted with doPost. The MDN info that comes back is merged into the item. Every sent item
 * joins a pending list. A synchronous MDN is placed in the shared As2Msg.mdnResponses map at once
 * and also written as a .mdn file passed downstream. A second loop polls that map every second
 * until each pending oid has arrived or mdnWaitSeconds runs out, comparing the sent and received
 * MICs. Any exception, timeout or MIC mismatch ends up in error and is logged as a failure.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.VRL;
import com.zallador.mft.server.As2Msg;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class As2Task extends Task
{
	public As2Task(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps)
	{
		super(prefs, items, info, threads, eventProps);
	}
	public void run()
	{
		try
		{
			// Every input item goes downstream whether or not it matches the filter; .mdn items
			// are appended after these.
			newItems.addAll(items);
			Vector mdnItems = new Vector();
			for(int x = 0; x < items.size(); x++)
			{
				boolean success = false;
				
				Exception lastError = null;
				
				Start.checkStatus(tracker, this);
				
				// With recent set to true, x jumps to the last index, so only the newest item is
				// sent and the loop ends after that one pass.
				if(prefs.getProperty("recent", "").equals("true"))
				{
					x = items.size() - 1;
				}
				
				Properties item = (Properties)items.elementAt(x);
				
				lastItem = item;
				
				if(Common.do_search(prefs.getProperty("sourceFilter"), item.getProperty("url"), false, 0))
				{
					// Prefs are cloned, the item is laid over the clone, and the result is copied
					// back, so the item gains every pref while keeping its own values for shared
					// keys.
					Properties copyPrefs = (Properties)prefs.clone();
					
					copyPrefs.putAll(item);
					
					item.putAll(copyPrefs);
					
					Start.checkStatus(tracker, this);
					
					String recipientUrl = prefs.getProperty("as2RecipientUrl", "http://127.0.0.1/");
					
					Properties otherParams = new Properties();
					
					if(recipientUrl.indexOf("#") >= 0)
					{
						String s[] = recipientUrl.substring(recipientUrl.indexOf("#") + 1).split("&");
						
						recipientUrl = recipientUrl.substring(0, recipientUrl.indexOf("#"));
						
						for(int xx = 0; xx < s.length; xx++)
						{
							String[] param = s[xx].split("=", 2);
							otherParams.put(param[0].toUpperCase().trim(), param.length > 1 ? param[1].trim() : "");
						}
					}
					
					Properties msgInfo = new Properties();
					
					File file = new File(new VRL(item.getProperty("url")).getPath());
					
					As2Msg m = new As2Msg();
					
					// Sign and encrypt type names are mapped to ints through
					// As2Msg.algorithmLookup; a name not in that table yields null,
					// Integer.parseInt throws, and the whole task fails.
					Object outData = m.createMessage(msgInfo,
							file,
							prefs.getProperty("as2Compress", "false").equals("true"), 
							Integer.parseInt(As2Msg.algorithmLookup.getProperty(prefs.getProperty("as2SignType", "sha1").toLowerCase())), 
							prefs.getProperty("as2SignKeystoreFormat", "JKS"), 
							prefs.getProperty("as2SignKeystorePath", "keystore"), 
							prefs.getProperty("as2SignKeystorePassword", "changeit"), 
							prefs.getProperty("as2SignKeyPassword", "changeit"), 
							prefs.getProperty("as2SignKeyAlias", "myKey"), 
							Integer.parseInt(As2Msg.algorithmLookup.getProperty(prefs.getProperty("as2EncryptType", "3des").toLowerCase())), 
							prefs.getProperty("as2EncryptKeystoreFormat", "JKS"), 
							prefs.getProperty("as2EncryptKeystorePath", "keystore"), 
							prefs.getProperty("as2EncryptKeystorePassword", "changeit"), 
							prefs.getProperty("as2EncryptKeyAlias", "myKey"),
							file.getName(),
							otherParams);
					
					Properties mdnInfo = m.doPost(null,
							"", 
							"", 
							prefs.getProperty("expect100", "false").equals("true"), 
							outData, 
							prefs.getProperty("as2FromPartner", ""), 
							prefs.getProperty("as2ToPartner", ""), 
							prefs.getProperty("as2Subject", "AS2 Message"), 
							prefs.getProperty("as2From", "AS2 User"), 
							recipientUrl, 
							prefs.getProperty("as2ResponseUrl", "http://127.0.0.1/"), 
							prefs.getProperty("as2AsyncMdn", "false").equals("true"), 
							prefs.getProperty("as2SignKeystorePath", "keystore"), 
							prefs.getProperty("as2SignKeystorePassword", "changeit"), 
							prefs.getProperty("as2SignKeyPassword", "changeit"), 
					true);
					
					// merge mdnInfo with item so mdn callback knows what to return
					item.putAll(mdnInfo);
					
					// msgInfo, filled by createMessage, holds the mic compared against the receipt
					// later.
					item.put("msgInfo", msgInfo);
					
					// Synchronous and asynchronous sends alike are awaited in the polling loop
					// below.
					mdnItems.addElement(item);
					
					// A synchronous MDN is already in hand, so registering it under its oid lets
					// the wait loop complete it on its first pass.
					if(mdnInfo.getProperty("async", "false").equals("false"))
					{
						// add item directly to hashtable accessible by mdn callback
						As2Msg.mdnResponses.put(mdnInfo.getProperty("oid"), item);
						
						// write to disk so other targets down the chain can use it
						String filename = mdnInfo.getProperty("Original-Message-ID".toLowerCase()).replace('<', '_').replace('>', '_').replace('/', '_') + ".mdn";
						
						// The filename is the Original-Message-ID with '<', '>' and '/' turned
						// into '_' plus ".mdn", appended to all_but_last of the item's url.
						String mdnUrl = com.zallador.mft.handlers.Common.all_but_last(item.getProperty("url")) + filename;
						
						RandomAccessFile out = new RandomAccessFile(new VRL(mdnUrl).getPath(), "rw");
						
						// The file holds mdnInfo's Properties.toString text in UTF-8; its byte
						// length becomes the new item's size.
						byte b[] = mdnInfo.toString().getBytes("UTF8");
						
						try {
							out.write(b);
						} finally {
							out.close();
						}
						
						// The clone keeps all of the item's properties but points url, size and
						// name at the .mdn file.
						Properties mdnItem = (Properties)item.clone();
						
						mdnItem.put("url", mdnUrl);
						
						mdnItem.put("size", b.length + "");
						
						mdnItem.put("name", filename);
						
						newItems.addElement(mdnItem);
					}
					
					log(true, "true", item);
					
					if(success == false && lastError != null)
					{
						throw lastError;
					}
					
					// delay_interval is in seconds between items; the default 0 means no pause.
					Thread.sleep(Integer.parseInt(prefs.getProperty("delay_interval", "0")) * 1000);
				}
			}
			
			msg("Waiting for " + mdnItems.size() + " MDN responses.");
			
			String mdn_errors = "";
			
			// The timeout counts from the start of the whole wait, not per item.
			long mdnStart = System.currentTimeMillis();
			
			while(mdnItems.size() > 0)
			{
				// mdnWaitSeconds defaults to 600; when exceeded, the exception text lists the
				// items still pending.
				if((System.currentTimeMillis() - mdnStart) > (1000L * Long.parseLong(prefs.getProperty("mdnWaitSeconds", "600"))))
				{
					throw new Exception("Timeout reached while waiting for MDN responses." + mdnItems);
				}
				
				Start.checkStatus(tracker, this);
				
				// Walking backwards keeps removeElementAt from shifting entries not yet visited.
				for(int x = mdnItems.size() - 1; x >= 0; x--)
				{
					Start.checkStatus(tracker, this);
					
					Properties item = (Properties)mdnItems.elementAt(x);
					
					if(As2Msg.mdnResponses.containsKey(item.getProperty("oid")))
					{
						mdnItems.removeElementAt(x);
						
						Properties mdnInfo = (Properties)As2Msg.mdnResponses.remove(item.getProperty("oid"));
						
						// An "item" entry carried in the MDN info is passed downstream as well.
						if(mdnInfo.containsKey("item"))
						{
							newItems.addElement((Properties)mdnInfo.get("item"));
						}
						
						Properties msgInfo = (Properties)item.get("msgInfo");
						
						// Spaces are stripped from both MICs before comparing; a receipt without
						// Received-Content-MIC is compared as "NONE".
						String sendMic = com.zallador.mft.handlers.Common.replace_str(msgInfo.getProperty("mic"), " ", "");
						
						String receiveMic = com.zallador.mft.handlers.Common.replace_str(mdnInfo.getProperty("Received-Content-MIC".toLowerCase(), "NONE"), " ", "");
						
						if(sendMic.equals(receiveMic))
						{
							msg("AS2 send successful for file " + item.getProperty("url") + ", MDN received and verified. " + mdnInfo);
						}
						else
						{
							String s = "AS2 send MIC (" + sendMic + ") did not match with received MIC (" + receiveMic + ") for file " + item.getProperty("url");
							
							// Mismatches are collected rather than thrown, so the remaining
							// receipts are still awaited; all of them are thrown together after
							// the loop.
							mdn_errors += s + "\r\n";
							
							msg(s);
						}
					}
				}
				
				Start.checkStatus(tracker, this);
				
				if(mdnItems.size() > 0)
				{
					Thread.sleep(1000L);
				}
			}
			
			if(mdn_errors.length() > 0)
			{
				throw new Exception(mdn_errors);
			}
		}
		catch(Exception e)
		{
			// An exception anywhere stops the remaining items and pending receipts; it is kept in
			// error and logged as a failed run.
			error = e;
			
			msg(e);
			
			log(false, e.toString(), null);
		}
	}
}
