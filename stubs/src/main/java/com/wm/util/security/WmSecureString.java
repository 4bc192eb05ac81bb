package com.wm.util.security;

/** Stand-in for the integration-server host's secure string: a password made from and back to its text. */
public class WmSecureString {
	private final char[] value;

	public WmSecureString(String text) {
		value = text.toCharArray();
	}

	public String toString() {
		return new String(value);
	}
}
