package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.server.LineReader;
import com.zallador.mft.server.ServerStatus;
import com.zallador.mft.server.Worker;
import com.zallador.mft.server.services.impl.TransactionManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The Task for doing "copy" maintenance tasks. Copy's can be purely local, or across servers.
 */
public class CopyTask extends Task {

    // Shared lock for the worker threads updating threads_active
    CopyTask thisObj = this;

    /**
     * Destination client kept between items, set only when "threads" is "1". run() closes it at
     * the end; doCopy() closes any other destination client it opens.
     */
    GenericClient cDest = null;
    /**
     * Number of file workers started and not yet finished. It is changed only while holding the
     * thisObj lock.
     */
    int threads_active = 0;
    private String transactionId;

    public CopyTask(Properties prefs, Vector items, Properties info, Vector threads,
            Map<String, String> eventProperties) {
        super(prefs, items, info, threads, eventProperties);
    }

    /**
     * Copies to a destination dir (with option to preserve or not structure)
     */
    @Override
    public void run() {
        try {
            // First pass: directories are copied in order, before any files
            for (int x = 0; x < items.size(); x++) {
                // Check for pause/stop
                Start.checkStatus(tracker, this);
                Properties item = (Properties) items.elementAt(x);
                lastItem = item;
                // Pull out the properties
                String url = item.getProperty("url");
                if (Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0)) {
                    if (item.getProperty("type", "FILE").equalsIgnoreCase("DIR")) {
                        // Check for pause/stop
                        Start.checkStatus(tracker, this);
                        // Directories go first and one at a time, so their destination paths exist
                        // before files are copied in parallel. A non-numeric "changed" or
                        // "changedTimeout" throws here, and the outer catch then ends the whole
                        // run.
                        boolean ok = doCopy(url, item, false, prefs.getProperty("preserveModifiedDate", "true").equals("true"), Integer.parseInt(prefs.getProperty("changed", "0")), Integer.parseInt(prefs.getProperty("changedTimeout", "10")));
                        log(ok, ok + "", item);
                    }
                }
                drainLog();
            }

            // Second time through
            int threads = Integer.parseInt(prefs.getProperty("threads", "1"));

            // Second pass handles files only, each on a worker, with at most "threads" running at
            // once.
            for (int x = 0; x < items.size(); x++) {
                // Check for pause/stop
                Start.checkStatus(tracker, this);
                final Properties item = (Properties) items.elementAt(x);
                // Polls every 100 ms until a worker slot frees up. Pause/stop is still honoured
                // while waiting.
                while (threads_active >= threads) {
                    // Check for pause/stop
                    Start.checkStatus(tracker, this);
                    Thread.sleep(100);
                }
                lastItem = item;

                // Pull out the properties
                final String url = item.getProperty("url");
                // Apply the global file Filter
                if (Common.do_search(prefs.getProperty("sourceFilter"), url, false, 0)) {
                    if (!item.getProperty("type", "FILE").equalsIgnoreCase("DIR")) {
                        // The counter is raised before the worker starts, so the throttle above
                        // and the final wait already count it.
                        synchronized (thisObj) {
                            threads_active++;
                        }
                        Worker.startWorker(new Runnable() {

                            @Override
                            public void run() {
                                // A failing worker is logged here and does not reach the outer
                                // catch, so the remaining items still run.
                                try {
                                    // Check for pause/stop
                                    Start.checkStatus(tracker, thisObj);
                                    boolean ok = doCopy(url, item, false, prefs.getProperty("preserveModifiedDate", "true").equals("true"), Integer.parseInt(prefs.getProperty("changed", "0")), Integer.parseInt(prefs.getProperty("changedTimeout", "10")));
                                    log(ok, ok + "", item);
                                } catch (Exception e) {
                                    msg(e);
                                    activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
                                    activityLog("1000", new String[]{e.getLocalizedMessage()});
                                    log(false, e.toString(), null);
                                    drainLog();
                                } finally {
                                    // Decrements even on failure; otherwise the final wait below
                                    // would never end.
                                    synchronized (thisObj) {
                                        threads_active--;
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Items rejected by sourceFilter pass through unchanged. Only this pass adds
                    // them, so each appears once.
                    newItems.addElement(item);
                }
                drainLog();
            }

            // Wait for the worker threads to finish
            while (threads_active > 0) {
                // Check for pause/stop
                Start.checkStatus(tracker, this);
                Thread.sleep(100);
            }

        } catch (Exception e) {
            msg(e);
            log(false, e.toString(), null);
            drainLog();
        } finally {
            // If there is a trailing client, just ditch it
            if (cDest != null) {
                try {
                    // Only the shared single-thread client is left open by doCopy().
                    cDest.close();
                } catch (Exception e) {
                    msg(e);
                }
            }
        }
    }

    /**
     * Does the actual copy for one file
     *
     * @param urlStr The URL source
     * @param item The file item trying to be copied-moved
     * @param move If true copy/delete, if false just copy
     * @param preserveModifiedDate Try to set the destination file modified date to be that of the source
     * @param changed the amount of seconds to consider the check
     * @param changedTimeout the amount of seconds to wait for the file to stop changing
     * @return True if the operation was successfull
     * @throws Exception on error
     */
    public boolean doCopy(String urlStr, Properties item, boolean move, boolean preserveModifiedDate, int changed, int changedTimeout) throws Exception {
        activityType = MFTDataConstants.ACTIVITY_TYPE_MESSAGE;
        // Reuses the cached destination client when one exists from an earlier item.
        GenericClient destClient = cDest;
        GenericClient c;
        VRL vrl = new VRL(urlStr);
        // Check for pause/stop
        Start.checkStatus(tracker, this);

        // Source key and two-factor settings come from the item, so each item can carry its own
        // credentials.
        Properties tempPrefs = new Properties();
        tempPrefs.put("ssh_private_key", item.getProperty("ssh_private_key", ""));
        tempPrefs.put("ssh_private_key_pass", item.getProperty("ssh_private_key_pass", ""));
        tempPrefs.put("ssh_two_factor", item.getProperty("ssh_two_factor", "false"));

        copyVFSProperties(prefs, tempPrefs);

        c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()), "CrushTask2", clientLogIn);
        c.setConfig("simple", prefs.getProperty("simple", "false"));

        // Log in to the source
        c.setupConfig(tempPrefs);
        c.login(vrl.getUsername(), vrl.getPassword(), "");

        boolean ok = false;
        long transferSize = 0;
        try {
            // Definite destination part
            String destUrlStr = replace_vars_line(prefs.getProperty("destPath"), item, info);
            // Now lets replace the dots with reality for relative paths
            destUrlStr = com.zallador.mft.handlers.Common.dots(destUrlStr);
            // Normalise slashes unless the URL uses the ":////" form
            if (destUrlStr.indexOf(":////") < 0) {
                // Keep the "://" separator while collapsing other double slashes
                destUrlStr = com.zallador.mft.handlers.Common.replace_str(destUrlStr, "\\", "/");
                destUrlStr = com.zallador.mft.handlers.Common.replace_str(destUrlStr, "://", ":\\\\");
                destUrlStr = com.zallador.mft.handlers.Common.replace_str(destUrlStr, "//", "/");
                destUrlStr = com.zallador.mft.handlers.Common.replace_str(destUrlStr, ":\\\\", "://");
            }

            // Fix absolute unix paths from beginning with "/" to "file"
            if (destUrlStr.startsWith("/")) {
                destUrlStr = "file:/" + destUrlStr;
            }

            // Next, normalise "file:/" and "file:///" urls to "file://" and "file:////"
            if (urlStr.toLowerCase().startsWith("file:/") && !urlStr.toLowerCase().startsWith("file://")) {
                urlStr = "file://" + urlStr.substring("file:/".length());
            }
            if (urlStr.toLowerCase().startsWith("file:///") && !urlStr.toLowerCase().startsWith("file:////")) {
                urlStr = "file:////" + urlStr.substring("file:///".length());
            }
            if (destUrlStr.toLowerCase().startsWith("file:/") && !destUrlStr.toLowerCase().startsWith("file://")) {
                destUrlStr = "file://" + destUrlStr.substring("file:/".length());
            }
            if (destUrlStr.toLowerCase().startsWith("file:///") && !destUrlStr.toLowerCase().startsWith("file:////")) {
                destUrlStr = "file:////" + destUrlStr.substring("file:///".length());
            }

            // Rebuilt from the normalised string. The source client c was created from the
            // original URL.
            vrl = new VRL(urlStr);
            VRL destVrl = new VRL(destUrlStr);

            // User changed file logic
            if (changed > 0) {
                // Check for failure
                try {
                    // Check for pause/stop
                    Start.checkStatus(tracker, this);
                    long size = c.getLength(vrl.getPath());
                    // Check for pause/stop
                    Start.checkStatus(tracker, this);
                    long modified = c.getLastModified(vrl.getPath());

                    // Check for pause/stop
                    Start.checkStatus(tracker, this);
                    long startTime = new Date().getTime();

                    // Wait until the file stops changing
                    while (true) {
                        // Delay
                        Thread.sleep(changed * 1000);

                        // Check for pause/stop
                        Start.checkStatus(tracker, this);
                        long size2 = c.getLength(vrl.getPath());
                        long modified2 = c.getLastModified(vrl.getPath());
                        // Unchanged since the last check, so it can be copied
                        if (size2 == size && modified2 == modified) {
                            transferSize = size;
                            break;
                        }

                        // Ask about timeout?
                        if (startTime + (changedTimeout * 1000) <= new Date().getTime()) {
                            msg("Timeout occurred waiting for file to not change:" + vrl.getPath());
                            activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
                            activityLog("1001", new String[]{vrl.getPlainURL()});
                            throw new java.util.concurrent.TimeoutException("Timeout occurred waiting for file to not change:" + vrl.getPath());

                        }
                        // Next set of checks
                        size = size2;
                        modified = modified2;
                    }
                } catch (InterruptedException | java.util.concurrent.TimeoutException ie) {
                    // Interruption and the timeout above are rethrown. Any other failure only
                    // skips the check, and the copy goes ahead.
                    throw ie;
                } catch (Exception e) {
                    msg("Skipping file size changed check:" + e.toString());
                    if (e.getMessage() != null) {
                        activityLog("1002", new String[]{e.getMessage()});
                    }
                }
            } else {
                // We need the length for the transfer record
                transferSize = c.getLength(vrl.getPath());
            }
            drainLog();
            // Check for pause/stop
            Start.checkStatus(tracker, this);
            // Lets make sure before we try to do a "simple" rename/copy that all details match as to user info, host and port
            String userInfo1 = vrl.getUserInfo();
            String userInfo2 = destVrl.getUserInfo();
            // Null parts become "" so that two URLs both lacking user info or host still compare
            // equal.
            userInfo1 = (userInfo1 == null) ? "" : userInfo1;
            userInfo2 = (userInfo2 == null) ? "" : userInfo2;
            String host1 = vrl.getHost();
            String host2 = destVrl.getHost();
            host1 = (host1 == null) ? "" : host1;
            host2 = (host2 == null) ? "" : host2;

            int port1 = vrl.getPort();
            int port2 = destVrl.getPort();
            String status = "SUCCESS";
            String comment = eventOperations.getServerMessage(2, "2001", new Object[0]);
            String tempProtocol = "";

            // Try a simple rename if both sides match
            if (move == true
                    && vrl.getProtocol().equalsIgnoreCase(destVrl.getProtocol())
                    && userInfo1.equals(userInfo2)
                    && host1.equals(host2)
                    && port1 == port2) {
                msg("Attempting rename move " + vrl.getPath() + " to " + destVrl.getPath());

                activityLog("1003", new String[]{vrl.getPlainURL(), destVrl.getPlainURL()});

                // Check for pause/stop
                Start.checkStatus(tracker, this);
                ok = c.rename(vrl.getPath(), destVrl.getPath());
                if (ok) {
                    transactionId = TransactionManager.insertOutboundTransaction(vrl.getName(), vrl.getPlainURL(), destVrl.getPlainURL(), item.getProperty("TRANSFER_RID"), destVrl.getProtocol(), 0, transferSize, status, comment);
                }
            }

            drainLog();
            // Check for pause/stop
            Start.checkStatus(tracker, this);

            // Not a local same server copy so lets do it
            if (!ok) {
                // Do retries
                int retries = Integer.parseInt(prefs.getProperty("retry", "0")) + 1;
                for (int r = 0; r < retries; r++) {
                    InputStream in = null;
                    try {
                        msg("attempting copy (" + (r + 1) + ") " + vrl.getPath() + " to " + destVrl.getPath());
                        String protocol = destVrl.getProtocol();
                        tempProtocol = protocol;
                        activityLog("1004", new String[]{(r + 1) + "", vrl.getPlainURL(), destVrl.getPlainURL()});
                        // Check for pause/stop
                        Start.checkStatus(tracker, this);
                        // Get the connection if we need it
                        if (destClient == null) {
                            // Connected lazily. It is cached in cDest only for single-thread runs,
                            // so parallel workers never share one client.
                            destClient = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(destVrl.toString()), "CrushTask2", clientLogOut);
                            destClient.setConfig("simple", prefs.getProperty("simple", "false"));
                            setClientConfig(prefs, destClient);
                            destClient.login(destVrl.getUsername(), destVrl.getPassword(), "");
                            if (prefs.getProperty("threads", "1").equals("1")) {
                                cDest = destClient;
                            }
                        }

                        // For creating dirs just do a simple argument check for the "type" and do the operation
                        if (item.getProperty("type", "FILE").equals("DIR")) {
                            // Check for pause/stop
                            Start.checkStatus(tracker, this);
                            destClient.makedirs(destVrl.getPath());
                            ok = true;
                        } else {

                            // Normal copy of a file
                            long len = 0;
                            boolean skipTransfer = false;

                            // Check to see if we can resume or not
                            boolean gotLen = false;
                            // Resume on every attempt, or only on retries when resume_failure is
                            // set. The destination length becomes the offset for both download and
                            // upload. If the length lookup fails, len stays 0 and the whole file
                            // is copied.
                            if (prefs.getProperty("resume", "false").equalsIgnoreCase("true")
                                    || (r > 0 && prefs.getProperty("resume_failure", "false").equalsIgnoreCase("true"))) {
                                gotLen = true;
                                try {
                                    len = destClient.getLength(destVrl.getPath());
                                } catch (Exception e) {
                                    // Keep going
                                }
                            }

                            // A destination of the same non-zero length as the source is taken as
                            // already complete.
                            if (len > 0 && len == c.getLength(vrl.getPath())) {
                                skipTransfer = true;
                            }

                            // UNIQUE mode: move an existing destination file out of the way
                            if (prefs.getProperty("copyUnique", "").equals("true")) {
                                if (!gotLen) {
                                    len = destClient.getLength(destVrl.getPath());
                                }
                                if (len > 0) {
                                    // Need to come up with a new name
                                    for (int x = 0; x < 500; x++) {
                                        VRL uniqueVrl = new VRL(destVrl.toString() + "." + x);
                                        if (destClient.rename(destVrl.getPath(), uniqueVrl.getPath())) {
                                            break;
                                        }
                                    }
                                    // the new target starts empty
                                    len = 0;
                                    skipTransfer = false;
                                }
                            }

                            // We have special logic to check for skip on "same" size
                            if (!skipTransfer) {
                                // Do the actual copy of the one file/dir
                                in = c.download(vrl.getPath(), len, -1, prefs.getProperty("ascii", "false").equals("false"));
                                OutputStream out = destClient.upload(destVrl.getPath(), len, true, prefs.getProperty("ascii", "false").equals("false"));

                                drainLog();
                                // Check for pause/stop
                                Start.checkStatus(tracker, this);
                                // ASCII mode rewrites the line endings while copying
                                if (!prefs.getProperty("ascii_convert", "none").equals("none")) {
                                    msg("Copying in ASCII " + prefs.getProperty("ascii_convert", "none") + "mode...");
                                    activityLog("1005", new String[]{prefs.getProperty("ascii_convert", "none")});
                                    String eol = "\r\n";
                                    if (prefs.getProperty("ascii_convert", "none").equalsIgnoreCase("CRLF")) {
                                        eol = "\r\n";
                                    } else if (prefs.getProperty("ascii_convert", "none").equalsIgnoreCase("LF")) {
                                        eol = "\n";
                                    } else if (prefs.getProperty("ascii_convert", "none").equalsIgnoreCase("CR")) {
                                        eol = "\r";
                                    }
                                    LineReader lineReader = new LineReader(in, eol);
                                    // Starts as an empty array only so the loop is entered.
                                    // readLineOS returns null at end of stream.
                                    byte[] b = {};
                                    while (b != null) {
                                        b = lineReader.readLineOS();
                                        if (b != null) {
                                            out.write(b);
                                        }
                                    }
                                    lineReader.close();
                                } else {
                                    com.zallador.mft.handlers.Common.copyStreams(in, out, false, false);
                                }

                                // Check for pause/stop
                                Start.checkStatus(tracker, this);
                                // Both streams are closed before the transaction is recorded.
                                in.close();
                                out.close();

                            	// Copies and moves record the source's length.
                            	transactionId = TransactionManager.insertOutboundTransaction(vrl.getName(), vrl.getPlainURL(), destVrl.getPlainURL(), item.getProperty("TRANSFER_RID"), protocol, 0, transferSize, status, comment);
                            }
                            drainLog();

                            if (skipTransfer) {
                                msg("Copy skipped, files are the same size:" + vrl.getPath());
                                activityLog("1006", new String[]{vrl.getPlainURL()});
                            } else {
                                msg("Copy finished:" + vrl.getPath());
                                activityLog("1007", new String[]{vrl.getPlainURL()});
                            }
                            // Check for pause/stop
                            Start.checkStatus(tracker, this);
                            ok = true;
                        }
                        // For moves, ok becomes the result of the delete, so a failed source
                        // delete reports failure even though the copy succeeded.
                        if (move) {
                            msg("Deleting source for copy/move:" + vrl.getPath());
                            activityLog("1008", new String[]{vrl.getPlainURL()});
                            // Check for pause/stop
                            Start.checkStatus(tracker, this);
                            ok = c.delete(vrl.getPath());
                        }
                        // Failing to set the modified date is ignored
                        try {
                            if (preserveModifiedDate) {
                                // A missing or non-numeric "modified" property throws here and is
                                // ignored like any other mdtm failure.
                                destClient.mdtm(destVrl.getPath(), Long.parseLong(item.getProperty("modified")));
                            }
                        } catch (Exception e) {
                        }
                        // Success ends the retry loop.
                        break;
                    } catch (IOException io) {
                        // The source is logged out on every IOException. On the last attempt a
                        // FAILURE transaction is recorded and the error goes to the outer catch.
                        drainLog();

                        // Close the source stream
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception ee) {
                            msg("Aborting copy error...");
                            activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
                            activityLog("1009", new String[]{ee.getMessage()});
                            msg(io);
                            msg(ee);
                        }
                        drainLog();
                        // Force it to termiate everything
                        c.logout();
                        drainLog();

                        if (r + 1 >= retries) {
                            status = "FAILURE";
                            comment = eventOperations.getServerMessage(2, "2007", new Object[]{io.getLocalizedMessage()});
                            transactionId = TransactionManager.insertOutboundTransaction(vrl.getName(), vrl.getPlainURL(), destVrl.getPlainURL(), item.getProperty("TRANSFER_RID"), tempProtocol, 0, transferSize, status, comment);
                            throw io;
                        } else {
                            // Log in again before the next attempt
                            setClientConfig(tempPrefs, c);
                            c.login(vrl.getUsername(), vrl.getPassword(), "");
                            msg("Retrying (" + (r + 2) + "):" + io);

                        }

                        // Force reset of destClient
                        destClient.close();
                        // The next attempt opens a fresh destination connection.
                        destClient = null;
                    }
                }
            }
            drainLog();

            // Check for pause/stop
            Start.checkStatus(tracker, this);

            // Successful items flow on in newItems. With addAfterCopy, the destination is added as
            // an extra item that uses the task's own key settings.
            if (ok) {
                // Add the item to our count in case used for after
                newItems.addElement(item);
                // Add a new item that will be the destination
                if (prefs.getProperty("addAfterCopy", "false").equals("true")) {
                    Properties newItem = (Properties) item.clone();
                    newItem.put("ssh_private_key", prefs.getProperty("ssh_private_key", ""));
                    String pass = prefs.getProperty("ssh_private_key_pass", "");
                    // Decode...so the 2nd side can correctly re-encode it
                    pass = ServerStatus.thisObj.common_code.decode_pass(pass);
                    newItem.put("ssh_private_key_pass", pass);
                    newItem.put("ssh_two_factor", prefs.getProperty("ssh_two_factor", "false"));

                    newItem.put("url", destVrl.toString());

                    newItems.addElement(newItem);
                } // Or just rewrite the existing one if we only want the new one
                else if (move) {
                    // This is the same object already added to newItems, so that entry now points
                    // at the destination.
                    item.put("url", destVrl.toString());
                }
            }
        } catch (Exception e) {
            // Failures are recorded on the task and logged instead of thrown, so run() carries on
            // with other items.
            this.error = e;
            activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
            activityLog("1000", new String[]{e.getLocalizedMessage()});

            msg(e);
            log(false, e.toString(), null);
        } finally {
            // A client cached in cDest stays open for later items; run() closes it.
            if (cDest == null && destClient != null) {
                destClient.close();
            }
            c.logout();
        }
        String actionType = "Copy";
        if (move == true) {
            actionType = "Move";
        }
        // One event log entry per item, with activityType at 2 unless a failure path set it to 0.
        insertEventActivityLog(prefs.getProperty("name"), activityType, actionType, item.getProperty("sag_event_log_Id"));
        drainLog();
        return ok;
    }
}
