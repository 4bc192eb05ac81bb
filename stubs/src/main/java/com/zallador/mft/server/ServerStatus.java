package com.zallador.mft.server;

import com.zallador.mft.handlers.Common;

import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the file-transfer server host's status and settings. Settings are read from system
 * properties named mft.<key>; the host's folder (mft.server.home, default ./mft-server/) holds the
 * jobs, the logs and the host's records. The licence level is 0 and no setting raises it.
 */
public class ServerStatus {

	public static ServerStatus thisObj = new ServerStatus();

	public Common common_code = new Common();

	static Vector running_tasks = new Vector();

	public static String home() {
		String home = System.getProperty("mft.server.home", "mft-server/");
		return home.endsWith("/") ? home : home + "/";
	}

	public static String SG(String key) {
		String value = System.getProperty("mft." + key);
		if (value != null) return value;
		if (key.equals("jobs_location")) return home();
		if (key.equals("log_location")) return home() + "server.log";
		return "";
	}

	public static boolean BG(String key) {
		return SG(key).equals("true");
	}

	public static Vector siVG(String key) {
		return running_tasks;
	}

	public static int siIG(String key) {
		return 0;
	}

	/** The host's own path variables are not kept here, so the path is returned as it is. */
	public static String change_vars_to_values_static(String path, Properties user, Properties user_info, Object session) {
		return path;
	}

	public void runAlerts(String alert, Properties info) {
		Common.debug(0, "Alert:" + alert);
	}
}
