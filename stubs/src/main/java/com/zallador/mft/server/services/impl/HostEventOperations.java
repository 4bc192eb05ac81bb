/*
 * Reads the VFS and partner definitions from XML files under the host's config folder on every
 * call and builds the data-model objects from them. Messages come from messages.properties on the
 * class path and are loaded once; if that resource is missing, loading the class fails. Variable
 * replacement looks a name up in the item, then in the info, then derives it from the item's url,
 * and leaves unknown names as they are. Partner lookup matches by id or by name and throws when
 * nothing matches.
 */
package com.zallador.mft.server.services.impl;

import com.zallador.mft.client.VRL;
import com.zallador.mft.data.events.exec.EventOperations;
import com.zallador.mft.data.user.PartnerMapping;
import com.zallador.mft.data.user.VFSPath;
import com.zallador.mft.data.user.VirtualFileObject;
import com.zallador.mft.exception.MFTServiceException;
import com.zallador.mft.handlers.Common;
import com.zallador.mft.server.ServerStatus;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the file-transfer server host's event operations, handed to the plug-in and the
 * data model through EventContext. VFS definitions are kept in config/vfs.XML and partners in
 * config/partners.XML in the host's folder, each a Properties tree by name or id. Passwords are
 * encoded as Base64.
 */
public class HostEventOperations implements EventOperations {

	static Properties messages = new Properties();

	static {
		try (InputStream in = HostEventOperations.class.getResourceAsStream("messages.properties")) {
			messages.load(in);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static Properties definitions(String name) throws MFTServiceException {
		try {
			Object o = Common.readXMLObject(new File(ServerStatus.home() + "config/" + name));
			return o == null ? new Properties() : (Properties) o;
		} catch (Exception e) {
			throw new MFTServiceException("Can't read " + name, e);
		}
	}

	/** The VFS whose name is the longest leading part of the path, or null. */
	public VFSPath getVfsPathInfo(String logicalPath, boolean parent) throws MFTServiceException {
		String path = logicalPath.startsWith("/") ? logicalPath.substring(1) : logicalPath;
		Properties vfsList = definitions("vfs.XML");
		String name = null;
		for (Object key : vfsList.keySet()) {
			String k = key.toString();
			if ((path.equals(k) || path.startsWith(k + "/")) && (name == null || k.length() > name.length())) name = k;
		}
		if (name == null) return null;
		VFSPath vfsPath = new VFSPath();
		vfsPath.setVfsId(name);
		vfsPath.setVfsName(name);
		vfsPath.setVfsPath(name);
		vfsPath.setSubPath(path.substring(name.length()));
		vfsPath.setVfsUrl(((Properties) vfsList.get(name)).getProperty("url"));
		vfsPath.setAbsolutePath(logicalPath);
		return vfsPath;
	}

	public VirtualFileObject viewVFS(String virtualPath) throws MFTServiceException {
		Properties p = (Properties) definitions("vfs.XML").get(virtualPath);
		if (p == null) throw new MFTServiceException("No VFS named " + virtualPath);
		VirtualFileObject vfs = new VirtualFileObject();
		vfs.setVfsId(virtualPath);
		vfs.setVFSName(virtualPath);
		vfs.setVFSURL(p.getProperty("url"));
		vfs.setUser(p.getProperty("user", ""));
		vfs.setPassword(p.getProperty("password", ""));
		vfs.setPartnerID(p.getProperty("partnerId"));
		return vfs;
	}

	public String getServerMessage(Integer level, String leafId, Object... var) {
		String text = messages.getProperty(leafId);
		if (text == null) return leafId + (var == null || var.length == 0 ? "" : " " + Arrays.toString(var));
		return MessageFormat.format(text, var == null ? new Object[0] : var);
	}

	public PartnerMapping viewPartner(String partnerId, String partnerName) throws MFTServiceException {
		Properties partners = definitions("partners.XML");
		for (Object id : partners.keySet()) {
			if (id.equals(partnerId) || partners.get(id).equals(partnerName)) {
				PartnerMapping partner = new PartnerMapping();
				partner.setPartnerId(id.toString());
				partner.setPartnerName(partners.get(id).toString());
				return partner;
			}
		}
		throw new MFTServiceException("No partner " + (partnerId != null ? partnerId : partnerName));
	}

	/**
	 * Replaces each {name} with the item's value, else the info's, else one made from the item's
	 * url (name, stem, ext, path, real_path); {r} and {n} are CR and LF. Others stay as they are.
	 */
	public String replace_vars_line(String line, Properties item, Properties info, Date dateTime, Exception eex, Vector parms) {
		if (line == null) return null;
		Matcher m = Pattern.compile("\\{([A-Za-z0-9_]+)\\}").matcher(line);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			String value = value(m.group(1), item == null ? new Properties() : item, info == null ? new Properties() : info);
			m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		return m.appendTail(out).toString();
	}

	static String value(String key, Properties item, Properties info) {
		if (item.getProperty(key) != null) return item.getProperty(key);
		if (info.getProperty(key) != null) return info.getProperty(key);
		if (key.equals("r")) return "\r";
		if (key.equals("n")) return "\n";
		if (item.getProperty("url") == null) return null;
		VRL vrl = new VRL(item.getProperty("url"));
		String name = vrl.getName();
		if (key.equals("name")) return name;
		if (key.equals("stem")) return name.indexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
		if (key.equals("ext")) return name.indexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
		if (key.equals("path")) return Common.all_but_last(vrl.getPath());
		if (key.equals("real_path")) return new File(vrl.getPath()).getPath();
		return null;
	}

	public String encode_pass(String passwd, String userName) {
		return Base64.getEncoder().encodeToString(passwd.getBytes(StandardCharsets.UTF_8));
	}
}
