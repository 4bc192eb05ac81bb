/*
 * Extracts zip archives found among a job's items. run filters each item by sourceFilter and, for
 * names ending in .zip, either streams the archive through two clients with unzip (internal_zip)
 * or runs the ditto tool on the local file (external_zip). unzip reads the source with one client
 * and writes each entry through a second client at the destination. It adds one new item per
 * extracted file to newItems and records an outbound transaction. Items that fail the filter pass
 * through unchanged, and the zip item itself is passed on unless delete_zip removes it.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.server.ServerStatus;
import com.zallador.mft.server.services.impl.TransactionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipTask extends Task {
 
  public UnzipTask(Properties prefs,Vector items, Properties info, Vector threads, Map<String, String> eventProps) {
    super(prefs,items,info,threads,eventProps);
  }
  private String transactionId;
  
  /**
   * Runs the work on the caller's thread and returns null instead of a follow-up task.
   */
  public Task go() {
    run();
    return null;
  }

  @Override
  public void run() {
    try {
      for (int x=0;x<items.size();x++) {
        Start.checkStatus(tracker,this);
        Properties item = (Properties) items.elementAt(x);
        lastItem = item;
        String url = item.getProperty("url");
        
        // Only items that fail the filter are forwarded here. Matching items whose url does not
        // end in .zip are neither unzipped nor added to newItems.
        if (Common.do_search(prefs.getProperty("sourceFilter"),url,false,0)) {
          Start.checkStatus(tracker,this);
          if (item.getProperty("url","").toLowerCase().endsWith(".zip")) {
            
            VRL vrl = new VRL(item.getProperty("url",""));
            // The destination defaults to the archive's parent folder after variable substitution,
            // so /in/a.zip extracts into /in/.
            VRL vrl2 = new VRL(this.replace_vars_line(prefs.getProperty("destPath",com.zallador.mft.handlers.Common.all_but_last(vrl.getPath())),item,info));
            msg("Unzipping " + vrl.toString());
            this.activityLog("1029", new String[] {vrl.getPlainURL(), vrl2.getPlainURL()});
            boolean ok = false;
            // internal_zip wins when both flags are set. If neither is "true", ok stays false and
            // the item is logged as failed.
            if (prefs.getProperty("internal_zip","").equals("true")) {
              Start.checkStatus(tracker,this);
              ok = unzip(vrl,vrl2,item);
            } else if (prefs.getProperty("external_zip","").equals("true")) {
              // The path is URL-decoded for the OS tool, which runs in the archive's own folder so
              // that "./" extracts beside it.
              String path = new VRL(item.getProperty("url","")).getPath();
              path = com.zallador.mft.handlers.Common.url_decode(path);
              Start.checkStatus(tracker,this);
              
              Process proc = Runtime.getRuntime().exec(new String[]{"ditto","-xk",path,"./"},null,new File(path).getParentFile());
              StringBuffer errors=new StringBuffer();
              // Discarder reads one process stream line by line, appending each line plus CRLF to
              // results and echoing it through msg. A read exception just ends the thread.
              class Discarder implements Runnable  {
                InputStream in = null;
                StringBuffer results;
                public Discarder(InputStream in, StringBuffer results) {
                  this.in = in;
                  this.results = results;
                }
                public void run() {
                  BufferedReader proc_in = new BufferedReader(new InputStreamReader(in));
                  String data="";
                  try {
                    while ((data = proc_in.readLine()) != null) { 
                      results.append(data+"\r\n");
                      msg(data);
                    }
                    proc_in.close();
                  }
                  catch (Exception e) { }
                }
              }

              //drain stdout and stderr of the process, collecting stderr as errors
              (new Thread(new Discarder(proc.getInputStream(),new StringBuffer()))).start();
              // Both streams get their own reader thread so the process cannot stall on a full
              // pipe. Stdout lines go into a buffer that is never read.
              Thread errorReader = new Thread(new Discarder(proc.getErrorStream(),errors));
              errorReader.start();

              Start.checkStatus(tracker,this);
              proc.waitFor();
              // Only the stderr reader is joined, so the errors buffer is complete before it is
              // tested.
              errorReader.join();
              
              // Success depends only on stderr being empty; the process exit code is not checked.
              if (errors.length() == 0) ok = true;
              
              // On failure, or when deletion is off, the original zip item is forwarded.
              if (ok && prefs.getProperty("delete_zip","").equals("true")) {
                msg("Deleting:" + vrl.toString());
                this.activityLog("1030", new String[] {vrl.getPlainURL()});
                new File(path).delete();
              } else {
                newItems.addElement(item);
              }
            }
            
            this.log(ok,ok+"",item);
          }
        } else newItems.addElement(item);
      }
    } catch (Exception e) {
      // Any exception stops the remaining items. The event log entry takes sag_event_log_Id from
      // the first item.
      this.drainLog();
      this.error = e;
      this.activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
      this.activityLog("1000", new String[] {e.getMessage()});
      this.msg(e);
      this.log(false, e.toString(), null);
      
      this.insertEventActivityLog(this.prefs.getProperty("name"), activityType, "Unzip", ((Properties)items.get(0)).getProperty("sag_event_log_Id"));
    }
  }

  /**
   * Logs in to the source with the item's ssh settings, then to the destination, and streams
   * entries from one to the other. Returns true or throws. Each client is logged out in its own
   * finally block: cOut first, then c.
   */
  public boolean unzip(VRL vrl,VRL vrl2,Properties item) throws Exception {
    GenericClient c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()),"CrushTask2",this.clientLogIn);
    Long len = 0l;
    try {
      this.activityType = MFTDataConstants.ACTIVITY_TYPE_MESSAGE;
      Properties tempPrefs = new Properties();
      tempPrefs.put("ssh_private_key", item.getProperty("ssh_private_key",""));
      tempPrefs.put("ssh_private_key_pass", item.getProperty("ssh_private_key_pass",""));
      tempPrefs.put("ssh_two_factor", item.getProperty("ssh_two_factor", "false"));
      
      this.setClientConfig(prefs, c);
      c.setupConfig(tempPrefs);
      c.login(vrl.getUsername(),vrl.getPassword(),"");
      
      GenericClient cOut = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl2.toString()),"CrushTask2",this.clientLogOut);
      
      try {
        this.setClientConfig(prefs, cOut);
        cOut.login(vrl2.getUsername(),vrl2.getPassword(),"");
        cOut.makedirs(vrl2.getPath());
        String path1 = vrl2.getPath();
        String filename = com.zallador.mft.handlers.Common.last(vrl.getPath());
        // unzip_in_folder is read with no default, so this pref must be set. With path1 /out/ and
        // data.v2.zip, entries go under /out/data.v2/.
        if (prefs.getProperty("unzip_in_folder").equals("true")) {
          path1 = path1 + filename.substring(0,filename.lastIndexOf(".")) + "/";
        }
        
        /** inbound **/
        
        //get ready to process the stream
        Start.checkStatus(tracker,this);
        ZipInputStream zin = new ZipInputStream(c.download(vrl.getPath(),0,-1,true));
  
        try {
          ZipEntry entry;
          Vector folders = new Vector();
          String path2 ="";
          while ((entry = zin.getNextEntry()) != null) {
            Start.checkStatus(tracker,this);
  
            // Entry names are normalised: backslashes become slashes, ".." sequences are removed
            // and one leading slash is dropped, so /a/b.txt lands at path1 + a/b.txt.
            path2 = entry.getName();
            path2 = path2.replace('\\','/');
            path2 = path2.replace('\\','/');
            path2 = com.zallador.mft.handlers.Common.replace_str(path2,"..","");
            if (path2.startsWith("/")) path2 = path2.substring(1);
             
            if (entry.isDirectory()) {
              cOut.makedirs(path1 + path2);
              // Folder times are stored as "time:path". Splitting at the first colon works because
              // the numeric time has none, while the path may contain one.
              folders.addElement(entry.getTime() + ":" + path1 + path2);
            } else {  
              
              // Parent folders are created for every file, because archives need not list their
              // directory entries.
              cOut.makedirs(com.zallador.mft.handlers.Common.all_but_last(path1 + path2));
              byte b2[] = new byte[32768];
              int bytes_read = 0;
              
              /** output **/
              Start.checkStatus(tracker,this);
              OutputStream out =  cOut.upload(path1 + path2,0,true,true);
              
              // Each extracted file becomes a clone of the zip item. Its url is the destination
              // url plus any subfolder suffix and the entry path, and its name is the last path
              // segment.
              Properties newItem = (Properties) item.clone();
              VRL vrlNew = new VRL(vrl2.toString() + path1.substring(vrl2.getPath().length()) + path2);
              newItem.put("url",vrlNew.toString());
              newItem.put("name",com.zallador.mft.handlers.Common.last(vrlNew.getPath()));
              newItems.addElement(newItem);
              
              // zin.read returns -1 at the end of the current entry, which ends the loop. Reads of
              // 0 bytes write nothing.
              while (bytes_read >= 0) {
                bytes_read = zin.read(b2);
                if (bytes_read > 0) {
                  out.write(b2,0,bytes_read);
                }
              }
              out.close();
              
              // The file's modification time is set from the zip entry unless the server-wide
              // disable flag is on.
              if (!ServerStatus.BG("disable_mdtm_modifications")) cOut.mdtm(path1 + path2,entry.getTime());
              Start.checkStatus(tracker,this);
            }
          }
          // Folder times are applied only after all files are written, walking the folders in
          // reverse listing order.
          for (int x2=folders.size()-1; x2>=0; x2--) {
            Start.checkStatus(tracker,this);
             
            String s2 = folders.elementAt(x2).toString();
            if (!ServerStatus.BG("disable_mdtm_modifications")) cOut.mdtm(s2.substring(s2.indexOf(":")+1),Long.parseLong(s2.substring(0,s2.indexOf(":"))));
          }
          
          String comment = this.eventOperations.getServerMessage(2, "2001", new Object[0]);
          len=c.getLength(vrl.getPath());
          // On success, a SUCCESS transaction with the archive length is recorded and its id is
          // kept in transactionId.
          this.transactionId = TransactionManager.insertOutboundTransaction(vrl.getName(), vrl.getPlainURL(),vrl2.getPlainURL() , item.getProperty("TRANSFER_RID"), vrl2.getProtocol(), 0, len, "SUCCESS", comment);
          this.insertEventActivityLog(prefs.getProperty("name"), activityType, "Unzip", item.getProperty("sag_event_log_Id"));
        } catch (Exception e) {
          // On failure, the stream is closed, a FAILURE transaction is recorded, the activity type
          // becomes error and the exception is rethrown to run.
          this.msg(e);
          zin.close();
          
          String comment = this.eventOperations.getServerMessage(2, "2007", new Object[] { e.getLocalizedMessage() });
          len = c.getLength(vrl.getPath());
          TransactionManager.insertOutboundTransaction(vrl.getName(), vrl.getPlainURL(), vrl2.getPlainURL() , item.getProperty("TRANSFER_RID"), vrl2.getProtocol(), 0, len, "FAILURE", comment);
          this.activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
          throw e;
        }
        zin.close();
        // This step runs only when the source protocol is file, and it is applied to the
        // destination path path1.
        if (vrl.getProtocol().equalsIgnoreCase("file")) com.zallador.mft.handlers.Common.updateOSXInfo(path1,"-R");
        
        
      } finally {
        if (cOut != null) cOut.logout();
      }
      
      // Deletion goes through the source client. Otherwise the zip item joins the extracted items
      // in newItems.
      if (prefs.getProperty("delete_zip","").equals("true")) {
        msg("Deleting:" + vrl.toString());
        c.delete(vrl.getPath());
      } else {
        newItems.addElement(item);
      }
      
    } finally {
      if (c != null) c.logout();
    }
    // Reached only when extraction succeeded.
    this.drainLog();

    Start.checkStatus(tracker,this);
    return true;
  }
}
