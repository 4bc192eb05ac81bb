/*
 * Keeps a fixed table of message codes with MessageFormat texts and wraps a java.util.logging
 * Logger named after the owning class. Each code-taking method builds its text through getMessage
 * and passes it to the logger at one level: info at INFO, error at SEVERE, debug at FINE, trace at
 * FINEST. The String variants pass their text unchanged. The Throwable-only variants log the
 * throwable's message, or "null" when it has none. The table is filled once in the static block
 * and only read afterwards.
 */
package com.zallador.mft.util.log;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The package's logger: message codes with their texts, written through java.util.logging under
 * the logging class's name. Arguments fill {0}, {1} and so on; placeholders left unfilled are
 * dropped.
 */
public class PackageLogger {

	/**
	 * Private and written only by the static block, so the set of codes is fixed once the class is
	 * loaded.
	 */
	private static final Map<String, String> MESSAGES = new HashMap<>();

	static {
		// Codes 3003, 3015, 3016 and 3021 have no entry, so getMessage returns those codes bare.
		MESSAGES.put("3001", "SSO initialization is forced again.");
		MESSAGES.put("3002", "SSO is already initialized.");
		MESSAGES.put("3004", "{0} : failed - {1} : {2}");
		MESSAGES.put("3005", "Initializing SSO from {0}.");
		MESSAGES.put("3006", "SSO initialized from {0}.");
		MESSAGES.put("3007", "SSO initialization from {0} failed: {1}");
		MESSAGES.put("3008", "SSO is not initialized for the requested port; initializing.");
		MESSAGES.put("3009", "SSO initialization done.");
		MESSAGES.put("3010", "SAML request generated for port {0}, length {1}.");
		MESSAGES.put("3011", "SAML request: {0}");
		MESSAGES.put("3012", "SAML response for port {0} names user {1}.");
		MESSAGES.put("3013", "SAML response: {0}");
		MESSAGES.put("3014", "SSO configuration file not found: {0}");
		MESSAGES.put("3017", "Cannot read the SSO configuration file {0}.");
		MESSAGES.put("3018", "SSO configuration file {0} rewritten.");
		MESSAGES.put("3019", "SSO passwords moved to the password store.");
		MESSAGES.put("3020", "SP metadata of {0} written to {1}.");
		MESSAGES.put("3022", "SP metadata could not be generated ({0}): {1} {2}");
		MESSAGES.put("3023", "SP metadata generated ({0}) {1}");
		MESSAGES.put("3024", "IdP metadata of {0} cached in {1}.");
		MESSAGES.put("3025", "IdP metadata of {0} could not be cached in {1}.");
		MESSAGES.put("3026", "IdP metadata of {0} read from {1}.");
		MESSAGES.put("3027", "SSO context built for {0}, endpoint {1}, port {2}.");
		MESSAGES.put("3028", "SSO context for {0}, endpoint {1}, port {2} could not be built: {3}");
		MESSAGES.put("3029", "SAML response posted to {0} could not be read.");
		MESSAGES.put("3030", "{0} failed: {1}");
		MESSAGES.put("3031", "SAML response could not be parsed {0}: {1}");
		MESSAGES.put("3032", "SSO is not initialized for port {0}.");
		MESSAGES.put("3033", "IdP-initiated redirection URI used for port {0}, length {1}.");
	}

	private final Logger logger;

	/**
	 * Logger.getLogger returns the same Logger for the same name, so every wrapper made for one
	 * class shares its level and handlers.
	 */
	private PackageLogger(Class<?> owner) {
		logger = Logger.getLogger(owner.getName());
	}

	public static PackageLogger getLogger(Class<?> owner) {
		return new PackageLogger(owner);
	}

	/** The text of the code with its arguments; an unknown code is given back as it is. */
	public String getMessage(String code, Object... args) {
		// A code missing from the table comes back alone, with no "[code]" prefix and with its
		// arguments ignored.
		String text = MESSAGES.get(code);
		if (text == null)
			return code;
		// MessageFormat leaves a placeholder with no argument as literal text. With code 3004 and
		// args ("login", "timeout"), it gives "login : failed - timeout : {2}". The replaceAll
		// drops "{2}" and trim removes the trailing space, giving "[3004] login : failed - timeout
		// :". Number arguments are formatted by the default locale, so an int 8443 can read 8,443.
		return "[" + code + "] " + MessageFormat.format(text, args).replaceAll("\\{\\d+\\}", "").trim();
	}

	public void info(String code, Object... args) {
		logger.info(getMessage(code, args));
	}

	public void infoString(String text) {
		logger.info(text);
	}

	public void error(String code, Object... args) {
		logger.severe(getMessage(code, args));
	}

	public void error(Throwable t, String code, Object... args) {
		logger.log(Level.SEVERE, getMessage(code, args), t);
	}

	public void error(Throwable t) {
		logger.log(Level.SEVERE, String.valueOf(t.getMessage()), t);
	}

	/**
	 * getMessage runs before the level check, so the text is built even when FINE is switched off.
	 */
	public void debug(String code, Object... args) {
		logger.fine(getMessage(code, args));
	}

	public void debug(Throwable t) {
		logger.log(Level.FINE, String.valueOf(t.getMessage()), t);
	}

	public void trace(String code, Object... args) {
		logger.finest(getMessage(code, args));
	}

	public void traceString(String text) {
		logger.finest(text);
	}
}
