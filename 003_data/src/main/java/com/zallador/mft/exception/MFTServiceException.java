package com.zallador.mft.exception;

/**
 * Checked failure of a server-side MFT service call, such as a VFS or partner lookup.
 */
public class MFTServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public MFTServiceException(String message) {
		super(message);
	}

	public MFTServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
