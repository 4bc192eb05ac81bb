package com.zallador.mft.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the file-transfer server host's protocol client, for file URLs on this machine:
 * paths are local paths and no login is needed.
 */
public class GenericClient {

	String url;
	String logHeader;
	Vector log;
	Properties config = new Properties();

	public GenericClient(String url, String logHeader, Vector log) {
		this.url = url;
		this.logHeader = logHeader;
		this.log = log;
	}

	void log(String s) {
		if (log != null) log.addElement(logHeader + ":" + s);
	}

	public String login(String username, String password, String clientid) {
		log("Connected to " + url);
		return "";
	}

	public void logout() {
		log("Disconnected from " + url);
	}

	public void close() {
	}

	public void setConfig(String key, Object value) {
		config.put(key, value);
	}

	public String getConfig(String key, String defaultValue) {
		return config.getProperty(key, defaultValue);
	}

	public void setupConfig(Properties p) {
		config.putAll(p);
	}

	/** Adds an item (url, name, type FILE or DIR, size, modified) for each entry of the folder. */
	public Vector list(String path, Vector list) throws Exception {
		File[] files = new File(path).listFiles();
		if (files == null) throw new java.io.FileNotFoundException("No such folder:" + path);
		for (File f : files) list.addElement(item(f));
		return list;
	}

	/** A local file's item: url, name, type FILE or DIR, size and modified. */
	public static Properties item(File f) {
		Properties item = new Properties();
		item.put("url", "file:/" + f.getAbsolutePath() + (f.isDirectory() ? "/" : ""));
		item.put("name", f.getName());
		item.put("type", f.isDirectory() ? "DIR" : "FILE");
		item.put("size", f.length() + "");
		item.put("modified", f.lastModified() + "");
		return item;
	}

	public long getLength(String path) {
		return new File(path).length();
	}

	public long getLastModified(String path) {
		return new File(path).lastModified();
	}

	public boolean rename(String from, String to) {
		log("Rename " + from + " to " + to);
		return new File(from).renameTo(new File(to));
	}

	/** Deletes a file, or a folder with all that is in it. */
	public boolean delete(String path) {
		log("Delete " + path);
		File f = new File(path);
		File[] children = f.listFiles();
		for (int x = 0; children != null && x < children.length; x++) delete(children[x].getPath());
		return f.delete();
	}

	public boolean makedirs(String path) {
		return new File(path).mkdirs();
	}

	public InputStream download(String path, long startPos, long endPos, boolean binary) throws Exception {
		log("Download " + path);
		InputStream in = new FileInputStream(path);
		in.skip(startPos);
		return in;
	}

	/** Writes the file from startPos on, or the whole file when startPos is 0. */
	public OutputStream upload(String path, long startPos, boolean truncate, boolean binary) throws Exception {
		log("Upload " + path);
		if (startPos <= 0) return new FileOutputStream(path);
		RandomAccessFile raf = new RandomAccessFile(path, "rw");
		raf.setLength(startPos);
		raf.seek(startPos);
		return Channels.newOutputStream(raf.getChannel());
	}

	public boolean mdtm(String path, long modified) {
		return new File(path).setLastModified(modified);
	}
}
