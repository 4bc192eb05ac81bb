/*
 * Each call reloads passman.properties whole, and each store or remove rewrites it with the
 * password in plain text, unlike the host's password manager, which keeps outbound passwords
 * encrypted.
 */
package com.wm.app.b2b.server;

import com.wm.passman.PasswordManagerException;
import com.wm.util.security.WmSecureString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for the integration-server host's outbound password store. Passwords are kept by
 * handle in passman.properties in the host's config folder (system property wm.server.config,
 * default ./config).
 */
public class OutboundPasswordManager {

	static File store() {
		return new File(System.getProperty("wm.server.config", "config"), "passman.properties");
	}

	static synchronized Properties load() throws PasswordManagerException {
		Properties p = new Properties();
		if (store().exists()) {
			try (InputStream in = new FileInputStream(store())) {
				p.load(in);
			} catch (IOException e) {
				throw new PasswordManagerException("Cannot read " + store(), e);
			}
		}
		return p;
	}

	static synchronized void save(Properties p) throws PasswordManagerException {
		store().getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(store())) {
			p.store(out, "outbound passwords");
		} catch (IOException e) {
			throw new PasswordManagerException("Cannot write " + store(), e);
		}
	}

	public static synchronized boolean storePassword(String handle, WmSecureString password) throws PasswordManagerException {
		Properties p = load();
		p.setProperty(handle, password.toString());
		save(p);
		return true;
	}

	public static WmSecureString retrievePassword(String handle) throws PasswordManagerException {
		String password = load().getProperty(handle);
		return password == null ? null : new WmSecureString(password);
	}

	public static synchronized boolean removePassword(String handle) throws PasswordManagerException {
		Properties p = load();
		if (p.remove(handle) == null)
			return false;
		save(p);
		return true;
	}

	public static boolean handleInUse(String handle) throws PasswordManagerException {
		return load().containsKey(handle);
	}
}
