package com.wm.app.b2b.server.migrate;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/** Stand-in for the migration host's helpers: messages, recorded lines and console prompts. */
public class MigrationUtil {
	private static final List<String> recorded = new ArrayList<>();

	public static String formatMessage(ResourceBundle bundle, String code, String[] args) {
		return MessageFormat.format(bundle.getString(code), (Object[]) args);
	}

	public static void recordError(ResourceBundle bundle, String code, String[] args) {
		recordError(bundle.getString(code), args);
	}

	public static void recordError(String message, String[] args) {
		recorded.add("ERROR: " + MessageFormat.format(String.valueOf(message), (Object[]) args));
	}

	public static void recordMessage(ResourceBundle bundle, String code, String[] args) {
		recorded.add(formatMessage(bundle, code, args));
	}

	public static List<String> getRecorded() {
		return recorded;
	}

	/** Asks on the console, reading one line unbuffered; y or yes, in any case, is yes, and no answer is no. */
	public static boolean promptForYesOrNo(String question) throws IOException {
		System.out.print(question + " (y/n) ");
		System.out.flush();
		StringBuilder answer = new StringBuilder();
		for (int c = System.in.read(); c >= 0 && c != '\n'; c = System.in.read())
			answer.append((char) c);
		return answer.toString().trim().toLowerCase().matches("y|yes");
	}

	public static boolean continueOnError(String message) {
		try {
			return promptForYesOrNo(message + " Continue?");
		} catch (IOException e) {
			return false;
		}
	}
}
