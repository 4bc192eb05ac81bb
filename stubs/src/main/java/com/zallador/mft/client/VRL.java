package com.zallador.mft.client;

import com.zallador.mft.handlers.Common;

/**
 * Stand-in for the file-transfer server host's URL class. A file URL's path is what follows
 * "file:" with one slash taken off a leading "//", so file:/a, file://a and file:///a all name /a
 * on this machine; text without a protocol is a local path. Other URLs are
 * protocol://user:password@host:port/path.
 */
public class VRL {

	String url;
	String protocol;
	String userInfo;
	String host = "";
	int port = 0;
	String path;

	public VRL(String url) {
		this.url = url;
		int colon = url.indexOf(':');
		String rest = url;
		protocol = "file";
		if (colon > 1 && url.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
			protocol = url.substring(0, colon);
			rest = url.substring(colon + 1);
		}
		if (protocol.equalsIgnoreCase("file")) {
			path = rest.startsWith("//") ? rest.substring(1) : rest;
			return;
		}
		rest = rest.startsWith("//") ? rest.substring(2) : rest;
		int slash = rest.indexOf('/');
		String authority = slash < 0 ? rest : rest.substring(0, slash);
		path = slash < 0 ? "/" : rest.substring(slash);
		int at = authority.lastIndexOf('@');
		if (at >= 0) {
			userInfo = authority.substring(0, at);
			authority = authority.substring(at + 1);
		}
		int portColon = authority.lastIndexOf(':');
		host = portColon < 0 ? authority : authority.substring(0, portColon);
		port = portColon < 0 ? -1 : Integer.parseInt(authority.substring(portColon + 1));
	}

	public String getProtocol() {
		return protocol;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public String getUsername() {
		if (userInfo == null) return "";
		int colon = userInfo.indexOf(':');
		return Common.url_decode(colon < 0 ? userInfo : userInfo.substring(0, colon));
	}

	public String getPassword() {
		if (userInfo == null || userInfo.indexOf(':') < 0) return "";
		return Common.url_decode(userInfo.substring(userInfo.indexOf(':') + 1));
	}

	public String getPath() {
		return path;
	}

	/** The last part of the path, without a closing slash. */
	public String getName() {
		String name = Common.last(path);
		return name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
	}

	/** The URL without its password. */
	public String getPlainURL() {
		if (userInfo == null || userInfo.indexOf(':') < 0) return url;
		return url.replace(userInfo + "@", userInfo.substring(0, userInfo.indexOf(':')) + "@");
	}

	@Override
	public String toString() {
		return url;
	}
}
