/*
 * Sends a notification email through ISServiceInvocaton, with from, to, cc, bcc, subject and body
 * taken from prefs after variable substitution. If the task is flagged as an error task and
 * receives no items, one email is sent against a single dummy item. Otherwise, matching items are
 * gathered and one email covers all of them, optionally attaching the local files. When no
 * exception occurs, the input items pass through unchanged to newItems. Whenever there is at least
 * one item, an event activity entry keyed by the first item's sag_event_log_Id is written after
 * either path.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.activetask.Start;
import com.zallador.mft.client.Common;
import com.zallador.mft.client.VRL;
import com.zallador.mft.data.MFTDataConstants;
import com.zallador.mft.tasks.ISServiceInvocaton;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Sends an email through the Integration Server notification service.
 */
public class SAGEmailTask extends Task {
	public SAGEmailTask(Properties p, Vector i, Properties info,
			Vector threadHandler, Map<String, String> eventPropsMap) {
		super(p, i, info, threadHandler, eventPropsMap);

	}

	public Task go() {
		run();
		return null;
	}

	public void run() {

		try {
			Vector itemsFound = new Vector();
			if(items.size()==0 &&  "true".equals(prefs.getProperty("is_error_task_wm"))) {

				// replace_vars gets a one-element list holding a dummy_item marker in place of
				// real items.
				Vector v = new Vector();
				Properties dummy_task_props = new Properties();
				dummy_task_props.put("dummy_item", "true");
				v.add(dummy_task_props);

				String from = replace_vars(prefs.getProperty("emailFrom", ""), v, info);
				String to = replace_vars(prefs.getProperty("emailTo", ""), v, info);
				String cc = replace_vars(prefs.getProperty("emailCc", ""), v, info);
				String bcc = replace_vars(prefs.getProperty("emailBcc", ""), v, info);
				String subject = replace_vars(prefs.getProperty("emailSubject", ""), v, info);
				String body = replace_vars(prefs.getProperty("emailBody", ""), v, info);

				Start.checkStatus(tracker, this);
				// An empty sender falls back to the mft.user.email.from system property, which may
				// itself be null.
				from = from.isEmpty() ? getSmtpFromProperty() : from;

				msg("to:" + to + " cc:" + cc + " bcc:" + bcc);
				msg("from:" + from);
				msg("subject:" + subject);
				msg("body:" + body);

				activityLog("1012", new String[] { from, to, cc, bcc, subject, body });


				ISServiceInvocaton invoke = new ISServiceInvocaton();
				String userName = null;
				userName = "Administrator";
				boolean success = false;
				String emailResult = null;
				// A thrown exception leaves success false and becomes an error text naming the
				// user.
				try {
					success = invoke.invokeEMailNotification(to, cc, bcc,
							from, subject, body, userName, null);
				} catch (Exception e) {
					emailResult = new String();
					emailResult = emailResult + "User:"
							+ userName + "\r\n" + "Error" + ":" + e;
				}

				if (success) {
					emailResult = "Success!";
					activityLog("1013", new String[] {});
				} else {
					activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
				}

				msg("email results:" + emailResult);

				// This path writes no per-item log entry, and with items empty no event activity
				// entry is written below either.
				drainLog();

			}

			for (int x = 0; x < items.size(); x++) {
				Start.checkStatus(tracker, this);
				Properties item = (Properties) items.elementAt(x);
				lastItem = item;
				String url = item.getProperty("url");
				if (Common.do_search(prefs.getProperty("sourceFilter"), url,
						false, 0)) {
					Start.checkStatus(tracker, this);
					// Local files are always kept. Non-file items are kept only when attachFiles
					// is "false" or unset, so with attachments on, only local files go into the
					// email.
					if ((new VRL(url)).getProtocol().equalsIgnoreCase("file")) {
						itemsFound.addElement(item);
					} else {
						if (prefs.getProperty("attachFiles", "false").equals(
								"false")) {
							itemsFound.addElement(item);
						}

					}

				}
			}

			if (itemsFound.size() > 0) {
				File[] files = new File[itemsFound.size()];
				for (int x = 0; x < itemsFound.size(); x++) {
					Start.checkStatus(tracker, this);

					Properties item = (Properties) itemsFound.elementAt(x);
					lastItem = item;

					// The array lines up index for index with itemsFound and is discarded unless
					// attachFiles is exactly "true".
					files[x] = new File((new VRL(item.getProperty("url")))
							.getPath());

				}
				if (!prefs.getProperty("attachFiles", "false").equals("true")) {
					files = null;
				}



				String from = replace_vars(prefs.getProperty("emailFrom", ""), itemsFound, info);
				String to = replace_vars(prefs.getProperty("emailTo", ""), itemsFound, info);
				String cc = replace_vars(prefs.getProperty("emailCc", ""), itemsFound, info);
				String bcc = replace_vars(prefs.getProperty("emailBcc", ""), itemsFound, info);

				String subject = replace_vars(prefs.getProperty("emailSubject", ""), itemsFound, info);
				String body = replace_vars(prefs.getProperty("emailBody", ""), itemsFound, info);


				Start.checkStatus(tracker, this);

				from = from.isEmpty() ? getSmtpFromProperty() : from;


				msg("to:" + to + " cc:" + cc + " bcc:" + bcc);
				msg("from:" + from);
				msg("subject:" + subject);
				msg("body:" + body);

				activityLog("1012", new String[] { from, to, cc, bcc, subject, body });

				ISServiceInvocaton invoke = new ISServiceInvocaton();
				String userName = null;
				userName = "Administrator";
				boolean success = false;
				String emailResult = "";
				try {
					success = invoke.invokeEMailNotification(to, cc, bcc,
							from, subject, body, userName, files);
				} catch (Exception e) {
					emailResult = new String();
					emailResult = emailResult + "User:"
							+ userName + "\r\n" + "Error" + ":" + e;
				}

				if (success) {
					emailResult = "Success!";

				}

				msg("email results:" + emailResult);

				// Success is judged from the result text. Anything without SUCCESS in any case is
				// logged as a failure with the full message details and stored in error. That
				// includes the caught error text and the empty string left by a false return.
				if (emailResult.toUpperCase().indexOf("SUCCESS") < 0) {
					Properties m = new Properties();
					m.put("result", emailResult);
					m.put("body", body);
					m.put("subject", subject);
					m.put("to", to);
					m.put("from", from == null ? "" : from);
					m.put("cc", cc);
					m.put("bcc", bcc);
					error = new Exception(emailResult);
					activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
					log(false, emailResult, m);
				} else
					log(true, "true", itemsFound);

			}
			newItems = items;
		} catch (Exception e) {
			error = e;
			activityType = MFTDataConstants.ACTIVITY_TYPE_ERROR;
			activityLog("1000", new String[] { e.getLocalizedMessage() });
			msg(e);
			log(false, e.toString(), null);

		}

		if (items.size() > 0) {
			insertEventActivityLog(
					prefs.getProperty("name"),
					activityType,
					"Email",
					(	(Properties) items.get(0)).getProperty(
							"sag_event_log_Id"));
		}

	}

	/**
	 * Returns null when the system property is not set.
	 */
	private String getSmtpFromProperty() {
		String from = System.getProperty("mft.user.email.from");
		return from;
	}

}
