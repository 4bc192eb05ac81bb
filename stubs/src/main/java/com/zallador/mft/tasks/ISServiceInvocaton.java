/*
 * Each invoke method builds its inputs through inputs and adds the call's own fields. send then
 * writes them as an XML file named by the kind plus a generated part, and returns true. File paths
 * come from the url's path, and file content is read whole and Base64-encoded, so a missing file
 * throws. Item variables in the input data are replaced through the EventContext's event
 * operations, but only when an item is given.
 */
package com.zallador.mft.tasks;

import com.zallador.mft.client.VRL;
import com.zallador.mft.data.events.exec.EventContext;
import com.zallador.mft.handlers.Common;
import com.zallador.mft.server.ServerStatus;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;

/**
 * Stand-in for the integration server's service calls. No integration server is run: each call's
 * inputs are written as one XML file to the outbox folder (setting mft.is_outbox, default outbox/
 * in the host's folder), where a run can read them, and the call answers that it was made.
 */
public class ISServiceInvocaton {

	public boolean invokeEMailNotification(String to, String cc, String bcc, String from, String subject, String body,
			String userName, File[] attachments) throws Exception {
		Properties in = inputs("email", "pub.client:smtp", userName);
		in.put("to", to);
		in.put("cc", cc);
		in.put("bcc", bcc);
		in.put("from", from == null ? "" : from);
		in.put("subject", subject);
		in.put("body", body);
		// each attachment as its name and its content (Base64)
		Properties files = new Properties();
		for (int x = 0; attachments != null && x < attachments.length; x++) {
			files.put(attachments[x].getName(), Base64.getEncoder().encodeToString(Files.readAllBytes(attachments[x].toPath())));
		}
		if (!files.isEmpty()) in.put("attachments", files);
		return send(in);
	}

	public boolean invokeSvc(String svcName, String url, String inputDataForSvc, String userName, String includeFilePath,
			String includeFileContent, String fileContent, Properties item, Properties info, Date d, Exception error,
			Properties serviceOutputMap) throws Exception {
		Properties in = inputs("service", svcName, userName);
		addFile(in, url, inputDataForSvc, includeFilePath, includeFileContent, item, info, d, error);
		if ("true".equals(includeFileContent)) in.put("fileContentType", fileContent == null ? "bytes" : fileContent);
		return send(in);
	}

	public boolean invokeTNSvc(String type, String url, String svcName, String inputDataForSvc, String userName,
			String fileSize, Properties prefs) throws Exception {
		Properties in = inputs("tn", svcName, userName);
		in.put("tnType", type);
		addFile(in, url, inputDataForSvc, "true", "false", null, null, null, null);
		if (fileSize != null) in.put("fileSize", fileSize);
		return send(in);
	}

	public boolean invokeBrokerNotification(String svcName, String url, String inputDataForSvc, String userName,
			String includeFilePath, String includeFileContent, Properties item, Properties info, Date d, Exception error)
			throws Exception {
		Properties in = inputs("notification", svcName, userName);
		addFile(in, url, inputDataForSvc, includeFilePath, includeFileContent, item, info, d, error);
		return send(in);
	}

	static Properties inputs(String kind, String service, String userName) {
		Properties in = new Properties();
		in.put("kind", kind);
		in.put("service", service);
		in.put("user", userName);
		return in;
	}

	/** The url, the input data with the item's variables replaced, and the file's path or content (Base64) when asked. */
	static void addFile(Properties in, String url, String inputData, String includeFilePath, String includeFileContent,
			Properties item, Properties info, Date d, Exception error) throws Exception {
		if (inputData != null) {
			in.put("inputData", item == null ? inputData
					: EventContext.getEventOperations().replace_vars_line(inputData, item, info, d, error, null));
		}
		if (url == null) return;
		in.put("url", url);
		String path = new File(new VRL(url).getPath()).getPath();
		if ("true".equals(includeFilePath)) in.put("filePath", path);
		if ("true".equals(includeFileContent)) {
			in.put("fileContent", Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath())));
		}
	}

	static boolean send(Properties in) throws Exception {
		String outbox = ServerStatus.SG("is_outbox");
		if (outbox.equals("")) outbox = ServerStatus.home() + "outbox/";
		new File(outbox).mkdirs();
		Common.writeXMLObject(new File(outbox, in.getProperty("kind") + "_" + Common.makeBoundary(12) + ".XML").getPath(), in, "invoke");
		return true;
	}
}
