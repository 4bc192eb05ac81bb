/*
 * Encrypts or decrypts with PGPLib each input item whose url passes sourceFilter. Items that fail
 * the filter go to newItems unchanged. encryption_method "encrypt" selects encrypt, and any other
 * value selects decrypt. For each file, the methods open a source client, an output client and a
 * key client. They stream the data through PGPLib into a temporary name in the same folder, rename
 * the result and update the item's url and names before adding it to newItems. A failure on one
 * file is logged and kept while the remaining files continue, and the last one is rethrown at the
 * end so run records it.
 */
package com.zallador.mft.activetask.plugins;

import com.didisoft.pgp.PGPLib;
import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;

import com.zallador.mft.data.MFTDataConstants;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class PgpTask extends Task{
	public PgpTask(Properties prefs, Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
		super(prefs, items, info, threads, eventProps);
	}
	
	/**
	 * Runs the task on the calling thread and returns null.
	 */
	public Task go(){
		run();
		return null;
	}
	
	@Override
	public void run(){
		try{			
			Vector foundFiles = new Vector();
			for (int x=0; x<items.size(); x++){
				Start.checkStatus(tracker, this);
				Properties item = (Properties)items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				if (Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0)){
					Start.checkStatus(tracker, this);
					foundFiles.addElement(item);
				}else{
					newItems.addElement(item);
				}
			}
			msg("PGP filtering has "+foundFiles.size()+" items.");
			if (foundFiles.size()>=0){
				Start.checkStatus(tracker, this);
				// The comparison ignores case. An empty or missing setting leads to decrypt.
				if (prefs.getProperty("encryption_method","").equalsIgnoreCase("encrypt")){
					encrypt(foundFiles);
				}else{
					decrypt(foundFiles);
				}
			}
		}catch(Exception e){
			error = e;
			msg(e);
			log(false,e.toString(),null);
		}
	}
	
	public boolean encrypt(Vector files) throws Exception{
		// e2 holds the most recent failure from any file; it is thrown only after all files have
		// been tried.
		Exception e2 = null;
		Start.checkStatus(tracker, this);
		PGPLib pgp = new PGPLib();//create Crypto object
		for (int xx=0; xx<files.size(); xx++){
			Start.checkStatus(tracker, this);
			Properties item = (Properties)files.elementAt(xx);
			lastItem = item;			
			VRL vrl = new VRL(item.getProperty("url"));
			// For "data.csv", the output is written as "data.csv.encrypting.pgp" in the same
			// folder and later renamed to "data.csv.pgp".
			String tempName = item.getProperty("the_file_name")+".encrypting";
			VRL vrl2 = new VRL(com.zallador.mft.handlers.Common.all_but_last(item.getProperty("url"))+tempName);
			
			msg("PGP encrypt src:"+vrl.getPath()+" dest:"+vrl2.getPath());
			activityLog("1024", new String[] {vrl.getPath(), vrl2.getPlainURL()});
			
			GenericClient c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()), "CrushTask2", clientLogIn);
			try{
				setClientConfig(prefs,c);
				c.login(vrl.getUsername(), vrl.getPassword(), "");
				
				GenericClient cOut = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl2.toString()), "CrushTask2", clientLogOut);
				try{
					setClientConfig(prefs,cOut);
					cOut.login(vrl2.getUsername(), vrl2.getPassword(), "");
					// Directory items are passed through unchanged, although both clients have
					// already logged in.
					if (item.getProperty("type","").equalsIgnoreCase("DIR")){
						newItems.addElement(item);
					}else{
						msg("Encrypting "+vrl.getPath());
						activityLog("1025",  new String[] {vrl.getPlainURL()});
						Start.checkStatus(tracker, this);
						
						try{
							// The key file is read through its own client and logged out in the
							// finally block. ASCII armour is used only when ascii_armor is exactly
							// "true".
							VRL key_vrl = new VRL(prefs.getProperty("key_path",""));
							GenericClient cKey = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(key_vrl.toString()), "CrushTask2", clientLogOut);
							try{
								// Encrypt the source stream with the key file into a temporary .pgp file
								pgp.encryptStream(
										c.download(vrl.getPath(), 0L, -1L, true), 
										item.getProperty("the_file_name"),
										cKey.download(key_vrl.getPath(), 0L, -1L, true), 
										cOut.upload(vrl2.getPath()+".pgp", 0L, true, true), 
										prefs.getProperty("ascii_armor","false").equals("true"), 
										false
								);
								
								// delete_original defaults to "true"; any other value keeps the
								// source file.
								if (prefs.getProperty("delete_original","true").equals("true")){
									c.delete(vrl.getPath());
								}
								cOut.rename(vrl2.getPath()+".pgp", com.zallador.mft.handlers.Common.replace_str(vrl2.getPath()+".pgp", ".encrypting.pgp", ".pgp"));
								
								// The item now points at the final .pgp file. the_file_name gets
								// ".pgp" appended and name is set to the same value.
								item.put("url", com.zallador.mft.handlers.Common.replace_str(vrl2.toString()+".pgp", ".encrypting.pgp", ".pgp"));
								item.put("the_file_name", item.getProperty("the_file_name")+".pgp");
								item.put("name", item.getProperty("the_file_name"));
								newItems.addElement(item);
							}finally{
								cKey.logout();
							}
						}catch(Exception e){
							// activityType stays at the error type for the rest of the loop, so
							// later files are also logged with it.
							activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
							activityLog("1000", new String[] {e.getLocalizedMessage()});
							
							e2 = e;
							msg(e);
						}
					}
					Start.checkStatus(tracker, this);
				}finally{
					cOut.logout();
				}
			}finally{
				c.logout();
			}
			
			// One event log entry is written per file, directory items included.
			insertEventActivityLog(prefs.getProperty("name"),activityType,"Encrypt",item.getProperty("sag_event_log_Id"));
		}
		
		if (e2 != null){
			throw e2;
		}
		return true;
	}
	
	public boolean decrypt(Vector files) throws Exception{
		Exception e2 = null;
		Start.checkStatus(tracker, this);
		PGPLib pgp = new PGPLib();//create Crypto object
		for (int xx=0; xx<files.size(); xx++){
			Start.checkStatus(tracker, this);
			Properties item = (Properties)files.elementAt(xx);
			lastItem = item;
			VRL vrl = new VRL(item.getProperty("url"));
			// For "report.pgp", the output is first written as "report.pgp.decrypting" in the same
			// folder.
			String tempName = item.getProperty("the_file_name")+".decrypting";
			VRL vrl2 = new VRL(com.zallador.mft.handlers.Common.all_but_last(item.getProperty("url"))+tempName);
			
			msg("PGP decrypt src:"+vrl.getPath()+" dest:"+vrl2.getPath());
			activityLog("1026",  new String[] {vrl.getPath(), vrl2.getPlainURL()});
			
			GenericClient c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()), "CrushTask2", clientLogIn);
			try{
				setClientConfig(prefs,c);
				c.login(vrl.getUsername(), vrl.getPassword(), "");
				
				GenericClient cOut = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl2.toString()), "CrushTask2", clientLogOut);
				try{
					setClientConfig(prefs,cOut);
					cOut.login(vrl2.getUsername(), vrl2.getPassword(), "");
					if (item.getProperty("type","").equalsIgnoreCase("DIR")){
						newItems.addElement(item);
					}else{
						msg("Decrypting "+vrl.getPath());
						activityLog("1027",  new String[] {vrl.getPlainURL()});
						Start.checkStatus(tracker, this);
						try{
							String pass = prefs.getProperty("key_password","");
							String realName = null;
							
							// Start the decryption, pass the password to the private key
							VRL key_vrl = new VRL(prefs.getProperty("key_path",""));
							GenericClient cKey = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(key_vrl.toString()), "CrushTask2", clientLogOut);
							try{
								InputStream c_in = c.download(vrl.getPath(), 0L, -1L, true);
								OutputStream c_out = cOut.upload(vrl2.getPath(), 0L, true, true);
								realName = pgp.decryptStream(
									c_in,
									cKey.download(key_vrl.getPath(), 0L, -1L, true), 
									pass, 
									c_out 
								);
								// The name returned by decryptStream is the one stored in the PGP
								// data. Any path part is removed so the file is renamed within the
								// source folder.
								if (realName != null && (realName.indexOf("/")>=0 || realName.indexOf("\\")>=0)){
									realName = com.zallador.mft.handlers.Common.last(realName);
								}
								// As a fallback, a source ending in .pgp or .gpg (any case) loses
								// its last four characters: "report.csv.gpg" becomes "report.csv".
								// If that still leaves no name, the source name itself is used.
								if ( (realName==null||realName.equals("")) && (vrl.toString().toUpperCase().endsWith(".PGP") || vrl.toString().toUpperCase().endsWith(".GPG")) ){
									realName = com.zallador.mft.handlers.Common.last(vrl.getName().substring(0, vrl.getName().length()-4));
								}
								if (realName==null || realName.equals("")){
									realName = com.zallador.mft.handlers.Common.last(vrl.getName());
								}
								
								// The streams are closed only after decryptStream returns
								// normally.
								c_in.close();
								c_out.close();
							}finally{
								cKey.logout();
							}
							
							//DELETE THE SOURCE
							if (prefs.getProperty("delete_original","true").equals("true") || item.getProperty("name","no_name").equalsIgnoreCase(realName)){
								c.delete(vrl.getPath());
							}
							
							//RENAME THE DESTINATION
							VRL vrl3 = new VRL(com.zallador.mft.handlers.Common.all_but_last(item.getProperty("url"))+realName);
							cOut.rename(vrl2.getPath(), vrl3.getPath());
							
							item.put("url", vrl3.toString());
							item.put("the_file_name",realName);
							item.put("name",realName);
							newItems.addElement(item);
						}catch (Exception e){
							// An error whose text contains "error setting asymmetric cipher" adds
							// messages about installing the strong cryptography policy files and
							// logs activity 1028, before the general error logging.
							if ((e+"").toLowerCase().indexOf("error setting asymmetric cipher")>=0){
								msg("WARNING: Max encryption strength is 128bit.");
								msg("Strong cryptography extensions are not installed.  Decryption won't work with this key as a result.");
								msg("The files must be downloaded manually and installed in your Java lib/security folder.");
								msg("Find from Google: https://www.google.com/search?q=java+jce+policy");
								msg("Java6 result:http://www.oracle.com/technetwork/java/javase/downloads/jce-6-download-429243.html");
								msg("Java7 result:http://www.oracle.com/technetwork/java/javase/downloads/jce-7-download-432124.html");
								msg("OS X install location: /System/Library/Frameworks/JavaVM.framework/Versions/1.6.0/Home/lib/security/");
								msg("Windows install location: C:\\Program Files\\Java\\jre7\\lib\\security\\");
								activityLog("1028",  new String[] {});
							}
							activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
							activityLog("1000", new String[] {e.getLocalizedMessage()});
							e2 = e;
							msg(e);
						}
					}
					Start.checkStatus(tracker, this);
				}finally{
					cOut.logout();
				}
			}finally{
				c.logout();
			}
			
			// One event log entry is written per file, using the current activityType.
			insertEventActivityLog(prefs.getProperty("name"),activityType,"Decrypt",item.getProperty("sag_event_log_Id"));
		}
		if (e2!=null){
			throw e2;
		}
		return true;
	}
}
