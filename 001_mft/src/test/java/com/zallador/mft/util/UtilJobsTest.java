/*
 * Tests the util classes. PasswordHelper handles and the password store are exercised under a
 * temporary wm.server.config folder. IDataCodingUtil binary and XML coding is tested in memory and
 * through files, along with Base64Util for objects and bytes and ScrollableEnumeration's moves
 * back and forth. IData documents are compared through entries, which turns a document and each
 * nested document into maps, so only keys and values must match.
 */
package com.zallador.mft.util;

import static org.junit.jupiter.api.Assertions.*;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilJobsTest {

	@Test
	void passwordHandlesAndStore(@TempDir Path config) throws Exception {
		// Points the password store at the temporary folder; the property is cleared in finally so
		// it does not reach other tests.
		System.setProperty("wm.server.config", config.toString());
		try {
			String handle = PasswordHelper.createDeliveryServiceHandle("ns:svc");
			assertEquals("ns:svc", PasswordHelper.extractDeliveryServiceAlias(handle));
			assertEquals("dest", PasswordHelper.extractProfileDestinationAlias(PasswordHelper.createProfileDestinationHandle("dest")));
			// A string that is not a handle gives null instead of an alias.
			assertNull(PasswordHelper.extractDeliveryServiceAlias("short"));
			String password = PasswordHelper.makePassword();
			// Two capitals, four lower-case letters, one character from '!' to '/' and a digit,
			// eight characters in all, for example "ABcdef!3".
			assertTrue(password.matches("[A-Z]{2}[a-z]{4}[!-/][0-9]"), password);
			assertTrue(PasswordHelper.storePassword(handle, password));
			assertEquals(password, PasswordHelper.retrievePassword(handle));
			assertTrue(PasswordHelper.removePassword(handle));
			// After removal the handle finds nothing, and storing a null password is refused with
			// false.
			assertNull(PasswordHelper.retrievePassword(handle));
			assertFalse(PasswordHelper.storePassword(handle, null));
		} finally {
			System.clearProperty("wm.server.config");
		}
	}

	/** A document's entries, nested documents as their entries too. */
	static Map<String, Object> entries(Object data) {
		Map<String, Object> entries = new LinkedHashMap<>();
		// cursor.next() moves to the first entry before the first read, and a nested IData becomes
		// a nested map, so Map.equals compares the whole tree regardless of order.
		for (IDataCursor cursor = ((IData) data).getCursor(); cursor.next();)
			entries.put(cursor.getKey(), cursor.getValue() instanceof IData ? entries(cursor.getValue()) : cursor.getValue());
		return entries;
	}

	@Test
	void idataBinaryAndXmlRoundTripsWithNestedDocuments(@TempDir Path dir) throws Exception {
		IData conn = IDataFactory.create(new Object[][] {{"host", "sftp.example"}, {"port", 2222}});
		IData doc = IDataFactory.create(new Object[][] {{"name", "a"}, {"size", 3}, {"conn", conn}});
		assertEquals(entries(doc), entries(IDataCodingUtil.binDecode(IDataCodingUtil.binEncode(doc))));
		assertEquals(entries(doc), entries(IDataCodingUtil.xmlDecode(IDataCodingUtil.xmlEncode(doc))));
		// The wrapped variants carry any object, not only IData: a list, a plain string and a
		// document are each round-tripped.
		assertEquals(List.of(1, 2), IDataCodingUtil.wrappedBinDecode(IDataCodingUtil.wrappedBinEncode(new ArrayList<>(List.of(1, 2)))));
		assertEquals("x", IDataCodingUtil.wrappedXmlDecode(IDataCodingUtil.wrappedXmlEncode("x")));
		assertEquals(entries(conn), entries(IDataCodingUtil.wrappedXmlDecode(IDataCodingUtil.wrappedXmlEncode(conn))));
		String bin = dir.resolve("d.bin").toString(), xml = dir.resolve("d.xml").toString();
		IDataCodingUtil.writeBinFile(bin, doc);
		IDataCodingUtil.writeXmlFile(xml, doc);
		assertEquals(entries(doc), entries(IDataCodingUtil.readBinFile(bin)));
		assertEquals(entries(doc), entries(IDataCodingUtil.readXmlFile(xml)));
	}

	@Test
	void base64ObjectsAndBytes() throws Exception {
		Vector<String> v = new Vector<>(List.of("a", "b"));
		assertEquals(v, Base64Util.decodeObject(Base64Util.encodeObject(v)));
		assertArrayEquals(new byte[] {1, 2, 3}, Base64Util.getBytes(Base64Util.getBase64String(new byte[] {1, 2, 3})));
	}

	@Test
	void scrollForwardsAndBackwards() {
		// previousElement returns the current element and then steps back. After "0" and "1" come
		// forward, going back gives "1" then "0". lastElement jumps to "2", and an empty
		// enumeration's lastElement is null.
		ScrollableEnumeration e = new ScrollableEnumeration(new Vector<>(List.of("0", "1", "2")).elements());
		assertEquals("0", e.nextElement());
		assertEquals("1", e.nextElement());
		assertEquals("1", e.previousElement());
		assertEquals("0", e.previousElement());
		assertEquals("2", e.lastElement());
		assertEquals(3, e.size());
		assertNull(new ScrollableEnumeration(new Vector<>().elements()).lastElement());
	}
}
