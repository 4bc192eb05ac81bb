package com.zallador.mft.handlers;

import com.zallador.mft.server.ServerStatus;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the file-transfer server host's common helpers: ids, the debug log (appended to the
 * file named by the log_location setting), XML files of Properties and Vector trees, and URL and
 * path text helpers. In the XML a value's element carries its key and its type (properties, vector,
 * or none for text).
 */
public class Common {

	static SecureRandom random = new SecureRandom();

	/** The host's major version. */
	public static int V() {
		return 6;
	}

	public static String makeBoundary() {
		return makeBoundary(11);
	}

	public static String makeBoundary(int len) {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder s = new StringBuilder();
		for (int x = 0; x < len; x++) s.append(chars.charAt(random.nextInt(chars.length())));
		return s.toString();
	}

	public static synchronized void debug(int level, String s) {
		File log = new File(ServerStatus.SG("log_location"));
		log.getAbsoluteFile().getParentFile().mkdirs();
		try (PrintWriter w = new PrintWriter(new FileWriter(log, true))) {
			w.println(new Date() + "|" + s);
		} catch (Exception e) {
			System.err.println(s);
		}
	}

	public static void debug(int level, Exception e) {
		java.io.StringWriter sw = new java.io.StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		debug(level, sw.toString());
	}

	public static void writeXMLObject(String path, Object obj, String root) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(toElement(doc, root, null, obj));
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		File f = new File(path);
		File tmp = new File(path + ".tmp");
		t.transform(new DOMSource(doc), new StreamResult(tmp));
		f.delete();
		tmp.renameTo(f);
	}

	static Element toElement(Document doc, String name, String key, Object obj) {
		Element e = doc.createElement(name);
		if (key != null) e.setAttribute("key", key);
		if (obj instanceof Properties) {
			e.setAttribute("type", "properties");
			Properties p = (Properties) obj;
			for (Enumeration keys = p.keys(); keys.hasMoreElements();) {
				Object k = keys.nextElement();
				e.appendChild(toElement(doc, "entry", k.toString(), p.get(k)));
			}
		} else if (obj instanceof Vector) {
			e.setAttribute("type", "vector");
			for (Object o : ((Vector) obj).toArray()) e.appendChild(toElement(doc, "entry", null, o));
		} else {
			e.setTextContent(String.valueOf(obj));
		}
		return e;
	}

	public static Object readXMLObject(File f) throws Exception {
		if (!f.exists()) return null;
		return fromElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement());
	}

	static Object fromElement(Element e) {
		String type = e.getAttribute("type");
		if (!type.equals("properties") && !type.equals("vector")) return e.getTextContent();
		Properties p = new Properties();
		Vector v = new Vector();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) continue;
			Element child = (Element) n;
			if (type.equals("vector")) v.addElement(fromElement(child));
			else p.put(child.getAttribute("key"), fromElement(child));
		}
		return type.equals("vector") ? v : p;
	}

	public static String safe_filename_characters(String s) {
		return s.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/** The protocol and authority of a URL with a closing slash, such as file:/// or ftp://host:21/. */
	public static String getBaseUrl(String url) {
		int start = url.indexOf("://");
		if (start < 0 || url.toLowerCase().startsWith("file:")) return url.substring(0, url.indexOf(':') + 1) + "///";
		int end = url.indexOf('/', start + 3);
		return end < 0 ? url + "/" : url.substring(0, end + 1);
	}

	/** Resolves the "." and ".." parts of a path. */
	public static String dots(String s) {
		s = replace_str(s, "/./", "/");
		int i;
		while ((i = s.indexOf("/../")) > 0) {
			int parent = s.lastIndexOf('/', i - 1);
			if (parent < 0) break;
			s = s.substring(0, parent + 1) + s.substring(i + 4);
		}
		return s;
	}

	public static String replace_str(String master, String search, String replace) {
		return master.replace(search, replace);
	}

	public static String all_but_last(String s) {
		String t = s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
		return s.substring(0, t.lastIndexOf('/') + 1);
	}

	public static String last(String s) {
		String t = s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
		return s.substring(t.lastIndexOf('/') + 1);
	}

	/** Decodes %xx escapes; a '+' stays a '+', and text with a broken escape is kept as it is. */
	public static String url_decode(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return s;
		}
	}

	public static void copyStreams(InputStream in, OutputStream out, boolean closeInput, boolean closeOutput) throws java.io.IOException {
		in.transferTo(out);
		out.flush();
		if (closeInput) in.close();
		if (closeOutput) out.close();
	}

	public static boolean machine_is_windows() {
		return System.getProperty("os.name", "").toLowerCase().contains("windows");
	}

	public static String format_time_pretty(long secs) {
		if (secs < 60) return secs + " secs";
		if (secs < 3600) return (secs / 60) + " min, " + (secs % 60) + " secs";
		return (secs / 3600) + " hours, " + ((secs % 3600) / 60) + " min";
	}

	/** Sets Mac OS X file info; there is none to set on other systems. */
	public static void updateOSXInfo(String path, String args) {
	}

	/** Reverses EventOperations.encode_pass; a value that was not encoded is given back as it is. */
	public String decode_pass(String pass) {
		try {
			return new String(Base64.getDecoder().decode(pass), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return pass;
		}
	}
}
