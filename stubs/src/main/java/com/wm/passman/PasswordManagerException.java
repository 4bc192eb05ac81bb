package com.wm.passman;

/** Stand-in for the integration-server host's password store failure. */
public class PasswordManagerException extends Exception {
	private static final long serialVersionUID = 1L;

	public PasswordManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
