/*
 * Appends each event or activity as one line to its log file; tabs and line breaks inside fields
 * become spaces.
 */
package com.zallador.mft.server.services.impl;

import com.zallador.mft.server.ServerStatus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.StringJoiner;

/**
 * Stand-in for the file-transfer server host's event records: events.log and activity.log in the
 * host's folder, one tab-separated line each.
 */
public class EventsAdmin {

	public static void doEventLogging(String eventLogId, String eventId, int eventType) {
		record("events.log", eventLogId, eventId, eventType);
	}

	public static void insertEventActivityLog(String eventLogId, String transferId, String taskName, int activityType,
			String actionClass, String messages) {
		record("activity.log", eventLogId, transferId, taskName, activityType, actionClass, messages);
	}

	static synchronized void record(String file, Object... fields) {
		new File(ServerStatus.home()).mkdirs();
		try (Writer w = new FileWriter(ServerStatus.home() + file, true)) {
			StringJoiner line = new StringJoiner("\t");
			for (Object field : fields) {
				line.add(String.valueOf(field).replace('\n', ' ').replace('\r', ' ').replace('\t', ' '));
			}
			w.write(line + "\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
