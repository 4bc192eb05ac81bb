package com.zallador.mft.client;

import java.util.Vector;

/**
 * Stand-in for the file-transfer server host's client helpers: the file-filter match and the
 * client for a URL (file URLs only here).
 */
public class Common {

	/**
	 * Whether the text matches the pattern, where * is any run of characters and ? one character,
	 * ignoring case unless caseSensitive. A missing or empty pattern matches everything. The
	 * stand-in has no use for the host's last argument.
	 */
	public static boolean do_search(String pattern, String text, boolean caseSensitive, int unused) {
		if (pattern == null || pattern.equals("")) return true;
		StringBuilder regex = new StringBuilder();
		for (char ch : pattern.toCharArray()) {
			if (ch == '*') regex.append(".*");
			else if (ch == '?') regex.append('.');
			else regex.append(java.util.regex.Pattern.quote(ch + ""));
		}
		int flags = caseSensitive ? java.util.regex.Pattern.DOTALL : java.util.regex.Pattern.DOTALL | java.util.regex.Pattern.CASE_INSENSITIVE;
		return java.util.regex.Pattern.compile(regex.toString(), flags).matcher(text).matches();
	}

	public static GenericClient getClient(String baseUrl, String logHeader, Vector log) throws Exception {
		if (!baseUrl.toLowerCase().startsWith("file:")) throw new Exception("This host has no client for " + baseUrl);
		return new GenericClient(baseUrl, logHeader, log);
	}
}
