/*
 * Deletes each item whose url passes the sourceFilter and passes the rest on through newItems. For
 * each matching item it opens a fresh client, logs in, retries the delete a set number of times,
 * and then logs out. The activity type is reset for every item and set to error only when the last
 * attempt fails. An event activity log entry is written for each item. Any exception ends the
 * whole loop and is recorded against the first item's event id.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.GenericClient;
import com.zallador.mft.client.VRL;

import com.zallador.mft.data.MFTDataConstants;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The Task for doing "delete" maintenance tasks on the matching files.
 */
public class DeleteTask extends Task {

    public DeleteTask(Properties prefs, Vector items, Properties info, Vector threads,
            Map<String, String> eventProperties) {
        super(prefs, items, info, threads, eventProperties);
    }

    /**
     * Deletes the file list
     */
    @Override
    public void run() {
        try {
            // Walks from the last item to the first, so entries later in the list are deleted
            // before earlier ones.
            for (int x = items.size() - 1; x >= 0; x--) {
                // Check for pause/stop
                Start.checkStatus(tracker, this);
                Properties item = (Properties) items.elementAt(x);
                lastItem = item;
                // Reset for each item, so an earlier failure doesn't mark later items as errors.
                activityType = com.zallador.mft.data.MFTDataConstants.ACTIVITY_TYPE_MESSAGE;
                // Pull out the properties
                String urlStr = item.getProperty("url");

                // Apply the global file Filter
                if (Common.do_search(prefs.getProperty("sourceFilter"), urlStr, false, 0)) {

                    // Check for pause/stop
                    Start.checkStatus(tracker, this);

                    Properties tempPrefs = new Properties();
                    tempPrefs.put("ssh_private_key", item.getProperty("ssh_private_key", ""));
                    tempPrefs.put("ssh_private_key_pass", item.getProperty("ssh_private_key_pass", ""));
                    tempPrefs.put("ssh_two_factor", item.getProperty("ssh_two_factor", "false"));

                    VRL vrl = new VRL(urlStr);
                    // Each item gets its own client; the logout in the finally releases it even
                    // when the delete throws.
                    GenericClient c = Common.getClient(com.zallador.mft.handlers.Common.getBaseUrl(vrl.toString()), "CrushTask2", null);
                    boolean ok = false;
                    try {
                        setClientConfig(prefs, c);
                        c.login(vrl.getUsername(), vrl.getPassword(), "");
                        int retry = 0;
                        // A missing or non-numeric retry value leaves retry at 0, which gives
                        // exactly one attempt.
                        try {
                            retry = Integer.parseInt(prefs.getProperty("retry"));
                        } catch (Exception e) {
                        }
                        // The post-decrement gives retry+1 attempts: with retry=2 it tests 2, 1
                        // and 0 and stops at -1, so at most three deletes, ending early on
                        // success.
                        while (retry-- >= 0 && ok == false) {
                            // Check for pause/stop
                            Start.checkStatus(tracker, this);
                            msg("Deleting " + vrl.getPath());
                            activityLog("1010", new String[]{vrl.getPlainURL()});
                            ok = c.delete(vrl.getPath());
                            // If retry is still 0 or more, another attempt follows, so wait a
                            // second first; after the last failure retry is -1 and the item is
                            // marked as an error.
                            if (!ok && retry >= 0) {
                                msg("Delete failed, trying again..." + vrl.getPath());
                                activityLog("1011", new String[]{vrl.getPlainURL()});
                                Thread.sleep(1000);
                            } else if (!ok) {
                                activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
                                activityLog("1039", new String[]{vrl.getPlainURL()});

                            }
                        }
                    } finally {
                        c.logout();
                    }
                    // Matched items are not added to newItems, whether the delete worked or not.
                    log(ok, ok + "", item);
                } else {
                    // No match, add the file back so it isn't lost
                    newItems.addElement(item);
                }
                // Logged for every item, including unmatched ones, each with its own outcome.
                insertEventActivityLog(prefs.getProperty("name"), activityType, "Delete", item.getProperty("sag_event_log_Id"));
            }
        } catch (Exception e) {
            // One exception ends the loop, so the remaining items are neither deleted nor passed
            // on.
            this.error = e;
            msg(e);
            activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
            activityLog("1000", new String[]{e.getLocalizedMessage()});
            if (items.size() > 0) {
                // The event is logged under the first item's id, not under the item that failed.
                insertEventActivityLog(prefs.getProperty("name"), activityType, "Delete", ((Properties) items.get(0)).getProperty("sag_event_log_Id"));
            }
            log(false, e.toString(), null);
        }
    }
}
