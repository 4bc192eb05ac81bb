/*
 * Drives the data-model classes the way their callers do and checks what comes out. The jobs
 * covered are task and event export to plugin properties, validation messages, schedules, user
 * templates, server settings, certificates, role permissions and JAXB binding. A single
 * EventOperations hook is installed before any test and is shared by all of them. It turns each
 * server message into its code followed by its arguments, so the tests can check errors by their
 * leading code.
 */
package com.zallador.mft.data;

import static org.junit.jupiter.api.Assertions.*;

import com.zallador.mft.data.acdl.ACDLComposite;
import com.zallador.mft.data.acdl.BuildInfo;
import com.zallador.mft.data.acdl.ObjectFactory;
import com.zallador.mft.data.certificate.MFTCertificate;
import com.zallador.mft.data.eventLog.EventLogList;
import com.zallador.mft.data.events.CopyFileTask;
import com.zallador.mft.data.events.DecryptFile;
import com.zallador.mft.data.events.EmailTask;
import com.zallador.mft.data.events.EncryptFile;
import com.zallador.mft.data.events.ExecuteScriptTask;
import com.zallador.mft.data.events.FindFileTask;
import com.zallador.mft.data.events.PostProcessEvent;
import com.zallador.mft.data.events.RenameFileTask;
import com.zallador.mft.data.events.ScheduleData;
import com.zallador.mft.data.events.TaskUtils;
import com.zallador.mft.data.events.exec.EventContext;
import com.zallador.mft.data.events.exec.EventOperations;
import com.zallador.mft.data.rba.RBAUiHandle;
import com.zallador.mft.data.rba.RBAUiPermissions;
import com.zallador.mft.data.server.DefaultSSLCiphers;
import com.zallador.mft.data.server.PropertyUtils;
import com.zallador.mft.data.server.ServerDetails;
import com.zallador.mft.data.server.ServerInstance;
import com.zallador.mft.data.user.PartnerMapping;
import com.zallador.mft.data.user.UserConfig;
import com.zallador.mft.data.user.UserIdentity;
import com.zallador.mft.data.user.UserTemplate;
import com.zallador.mft.data.user.VFSPath;
import com.zallador.mft.data.user.VirtualFileObject;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One test per data-model job through the classes as their callers use them. */
class DataJobsTest {

	/** Server messages come from the host; here each message is its code and arguments. */
	@BeforeAll
	static void hostMessages() {
		// This hook is static and shared, so it is set once for the whole class. Any task that
		// formats a message or resolves a path goes through it.
		EventContext.setEventOperations(new EventOperations() {
			public VFSPath getVfsPathInfo(String logicalPath, boolean parent) { return null; }
			public VirtualFileObject viewVFS(String virtualPath) { return null; }
			public String getServerMessage(Integer level, String leafId, Object... var) {
				// A call for code 4024 with the argument "x" yields "4024[x]", and a null argument
				// array yields just the code. The startsWith checks below rely on this.
				return leafId + (var == null ? "" : java.util.Arrays.toString(var));
			}
			public PartnerMapping viewPartner(String partnerName, String mappingName) { return null; }
			// The line comes back unchanged, so any resolution routed through this hook does
			// nothing in these tests.
			public String replace_vars_line(String line, Properties colMap, Properties beh, Date d, Exception e, Vector parms) { return line; }
			public String encode_pass(String passwd, String userName) { return passwd; }
		});
	}

	@Test
	void taskPropertiesForThePluginWithRuntimeVariables() throws Exception {
		RenameFileTask task = new RenameFileTask();
		task.setTaskName("rename");
		task.setNewFileName("[prefix]_{name}");
		task.setRenameTimeout("500");
		// Bracketed names are filled from the map passed in, so "[prefix]_{name}" becomes
		// "done_{name}". Braced names are left for later.
		Properties p = task.getAllProperties(Map.of("prefix", "done"), false, null);
		assertEquals("Rename", p.getProperty("type"));
		assertEquals("done_{name}", p.getProperty("newName"));
		assertEquals("*", p.getProperty("sourceFilter"));
		// The task was given a rename timeout of 500, and the exported retry is expected to be 1.
		assertEquals("1", p.getProperty("retry"), "a retry count past 99 falls back to 1");
		// A bracketed name that the map does not hold makes the export fail with code 4024.
		task.setNewFileName("[unknown]");
		Exception e = assertThrows(Exception.class, () -> task.getAllProperties(new HashMap<>(), false, null));
		assertTrue(e.getMessage().startsWith("4024"));
	}

	@Test
	void optionalSettingsLeftUnsetAndServerVariables() throws Exception {
		DecryptFile decrypt = new DecryptFile();
		decrypt.setTaskName("d");
		decrypt.setCertificateId("pgp1");
		// When only a certificate id is set, key_path is exported as an empty string rather than
		// left out.
		assertEquals("", decrypt.getAllProperties(new HashMap<>(), false, null).getProperty("key_path"));
		EncryptFile encrypt = new EncryptFile();
		encrypt.setTaskName("e");
		encrypt.setCertificateId("pgp1");
		assertEquals("", encrypt.getAllProperties(new HashMap<>(), false, null).getProperty("key_path"));
		ExecuteScriptTask exec = new ExecuteScriptTask();
		exec.setTaskName("x");
		exec.setCommand("ls");
		assertEquals("ls", exec.getAllProperties(new HashMap<>(), false, null).getProperty("command"));

		CopyFileTask copy = new CopyFileTask();
		copy.setTaskName("c");
		copy.setDestinationUrl("out");
		// A braced server variable here must pass through unchanged, unlike an unset or invalid
		// value.
		copy.setWaitPeriod("{wait}");
		copy.setUseActiveTransferHTTP(false);
		copy.setSslCertificateId("ssl1");
		copy.setSslKeystorePath("/keys/a.jks");
		Properties p = copy.getAllProperties(new HashMap<>(), false, null);
		assertEquals("{wait}", p.getProperty("changed"), "a server variable is resolved later, not reset");
		assertEquals("ssl1", p.getProperty("privateCertificateId"));
		assertEquals("/keys/a.jks", p.getProperty("keystore_path"));
		FindFileTask find = new FindFileTask();
		find.setTaskName("f");
		find.setFileUrl("in");
		// A depth of 100 is out of range and is exported as 1.
		find.setDepth("100");
		assertEquals("1", find.getAllProperties(new HashMap<>(), false, null).getProperty("depth"));
		// getDepth also reads "1" after the export, so getAllProperties writes the corrected value
		// back into the task itself.
		assertEquals("1", find.getDepth());
	}

	@Test
	void validationReportsMissingFields() {
		RenameFileTask task = new RenameFileTask();
		List<String> errors = new ArrayList<>();
		// On an empty task, the first error carries code 4017 and a later one carries 4020.
		assertFalse(task.validateAllProperties(errors));
		assertTrue(errors.get(0).startsWith("4017"), errors.toString());
		assertTrue(errors.stream().anyMatch(m -> m.startsWith("4020")), errors.toString());
		errors.clear();
		DecryptFile decrypt = new DecryptFile();
		assertFalse(decrypt.validateProperties(errors), "a decrypt task needs a key file or a certificate");
		EmailTask mail = new EmailTask();
		// Addresses may be separated by commas or semicolons with spaces around them, and all
		// three must pass.
		assertTrue(mail.validateEmailFormat("a@example.com, b@example.com; c@example.com", "to", errors), errors.toString());
	}

	@Test
	void uploadEventOnAFolderForThePlugin() {
		PostProcessEvent event = new PostProcessEvent();
		event.setName("ev");
		event.setId("1");
		event.setAction("Uploads");
		event.setFolderName("in/data");
		event.setExecuteMode("useridle");
		event.setIdlePeriodForAction("5");
		Properties p = event.getPropertiesForPlugin();
		// The action "Uploads" maps to "(upload)". The folder "in/data" gains a leading slash.
		assertEquals("(upload)", p.getProperty("event_user_action_list"));
		assertEquals("/in/data", p.getProperty("event_dir_data"));
		assertEquals("(upload_dir)", p.getProperty("event_if_list"));
		// Execute mode "useridle" with an idle period of 5 becomes "(idle_5)". The event is then
		// not run at once, so event_now_cb is false.
		assertEquals("(idle_5)", p.getProperty("event_after_list"));
		assertEquals("false", p.getProperty("event_now_cb"));
		EventLogList row = new EventLogList();
		// Positions 2 to 5 hold the name, type, status and execution time. The first two values
		// are not checked here.
		row.setValues(new String[] { "7", "1", "ev", "1", "1", "2012/02/28" });
		assertEquals("ev", row.getEventName());
		assertEquals(1, row.getEventType());
		assertEquals(1, row.getStatus());
		assertEquals("2012/02/28", row.getTimeOfExecution());
	}

	@Test
	void scheduleStartDateTakesPrecedence() throws Exception {
		ScheduleData s = new ScheduleData();
		s.setDate("2012/01/01");
		s.setTime("00:00:00");
		s.setStartDate("2012/02/28");
		s.setStartTime("14:30:00");
		// Both a date and a start date are set, and the start pair "2012/02/28 14:30:00" decides
		// the result. An empty schedule gives 0.
		long expected = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2012/02/28 14:30:00").getTime();
		assertEquals(expected, s.getLongDate());
		assertEquals(0, new ScheduleData().getLongDate());
	}

	@Test
	void userInheritsFromTemplate() {
		UserTemplate template = new UserTemplate();
		template.setMaxUploadFileSize(100);
		UserConfig user = new UserConfig();
		user.setParent(template);
		// The user sets no upload size of its own, so it reads 100 from the template parent.
		assertEquals(100, user.getMaxUploadFileSize());
		Map props = user.getAllPropertiesAsMap();
		// The map form keeps the raw value "100".
		assertEquals("100", props.get("max_upload_size"));
		// web_buttons is present even though nothing set it.
		assertNotNull(props.get("web_buttons"));
		user.setAuthenticationId("alice");
		template.setFileRestrictionType("allow");
		Properties p = user.getUserPropertiesObject();
		assertEquals("alice", p.getProperty("username"));
		// The properties form multiplies by 1024, so 100 becomes 102400.
		assertEquals("102400", p.getProperty("max_upload_size"));
		assertEquals("allow", p.getProperty("file_filter_type"));
		UserConfig alone = new UserConfig();
		alone.setAuthenticationId("bob");
		// A user with no template still exports its own fields.
		assertEquals("bob", alone.getUserPropertiesObject().getProperty("username"));
	}

	@Test
	void userSettingsExportAndLoadBack() {
		UserConfig user = new UserConfig();
		user.setAuthenticationId("carol");
		user.setMaxUploadFileSize(3_000_000);
		user.setFileRestrictionType(null);
		Properties p = user.getUserPropertiesObject();
		// 3,000,000 times 1024 is 3,072,000,000. This exceeds the int maximum of 2,147,483,647, so
		// the expected string proves the size is not computed in int.
		assertEquals("3072000000", p.getProperty("max_upload_size"));
		assertEquals("carol", p.getProperty("username"));
		user.setActiveDays(new Boolean[] { false, false, false, false, false, false, false });
		UserConfig back = new UserConfig();
		// The data map from one user loaded into a new one must keep seven false days as seven
		// false days.
		back.setData(user.getDataAsMap());
		assertFalse(java.util.Arrays.asList(back.getActiveDays()).contains(true), "no active day stays no active day");
		HashSet<UserIdentity> ids = new HashSet<>(List.of(new UserIdentity("42", "U")));
		// Two identities built from the same id and type must be equal and hash alike, or the set
		// lookup fails.
		assertTrue(ids.contains(new UserIdentity("42", "U")));
		VirtualFileObject vfs = new VirtualFileObject();
		vfs.setVFSVirtual(true);
		vfs.setVfsLinks(new String[] { "a" });
		// Each virtual link prints as a pair. The second part is null when only the link name was
		// given.
		assertTrue(vfs.toString().contains("(a, null)"));
	}

	@Test
	void serverPropertiesFileOverridesDefaults(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
		// initialize must run before getProperty, which otherwise has no values. The first enum
		// constant serves as a sample key.
		PropertyUtils.initialize();
		PropertyUtils first = PropertyUtils.values()[0];
		assertEquals(first.getDefaultValue(), PropertyUtils.getProperty(first.getPropertyName()));
		File f = dir.resolve("mft.properties").toFile();
		Files.writeString(f.toPath(), first.getPropertyName() + "=changed\n");
		// A file line "name=changed" replaces that key's default value.
		PropertyUtils.overrideWithPropertiesFile(f);
		assertEquals("changed", PropertyUtils.getProperty(first.getPropertyName()));
	}

	@Test
	void serverDetailsAndInstanceSettings() {
		ServerDetails details = new ServerDetails();
		assertFalse(details.getSslVersions().contains("SSLv3"));
		details.setSslVersions("TLSv1.2, TLSv1.0");
		// The input "TLSv1.2, TLSv1.0" must come back as exactly two names once split on commas,
		// so the setter drops the space. Order is not checked.
		assertEquals(Set.of("TLSv1.2", "TLSv1.0"), Set.of(details.getSslVersions().split(",")));
		details.setKeystorePassword("secret1");
		// The keystore password must not appear in toString output.
		assertFalse(details.toString().contains("secret1"));
		// No default cipher may contain RC4, NULL, anon, EXPORT or _DES_CBC.
		assertTrue(DefaultSSLCiphers.getDefaultCiphers().stream().noneMatch(c -> c.matches(".*(RC4|NULL|anon|EXPORT|_DES_CBC).*")));
		assertFalse(MFTDataConstants.SERVER_SSH_DEFAULT_CIPHERS.contains("arcfour"));
		assertEquals("false", PropertyUtils.MFT_SSL_CLIENT_ACCEPTANYCERT.getDefaultValue());
		ServerInstance instance = new ServerInstance();
		// This only checks that the default instance's data map loads into a new instance without
		// throwing.
		new ServerInstance().setData(instance.getDataAsMap());
	}

	@Test
	void certificateMetadataAndExpiry() {
		MFTCertificate cert = new MFTCertificate();
		cert.setMetadata(">>>BasicData:default=true<<<");
		// The metadata string marks the certificate as default. Passing the certificate to itself
		// must leave isDefault true.
		cert.updateDefaultCertificate(cert);
		assertTrue(cert.isDefault());
		// An expiry value of 1 is expected to count as expired, so verification throws.
		cert.setExpiryDate(1);
		assertThrows(RuntimeException.class, cert::verifyCertificateExpiary);
		// The object text is unquoted. "at:12:30" must keep "12:30" whole, so only the first colon
		// splits a key from its value.
		cert.setMetadataFromJson("{path:/keys/a.jks, at:12:30}");
		assertEquals("12:30", cert.getMetadata().get("at"));
	}

	@Test
	void rolePermissionsByHandle() throws Exception {
		RBAUiHandle handle = RBAUiHandle.values()[0];
		RBAUiPermissions perms = new RBAUiPermissions();
		// An empty handle map is set before any permission is put.
		perms.setHandles(new HashMap<>());
		perms.putPermissionCode(handle.getHandle(), true);
		assertEquals(Boolean.TRUE, perms.getPermissionCodes().get(handle.getHandle()));
		// A handle name outside RBAUiHandle is rejected with IOException.
		assertThrows(java.io.IOException.class, () -> perms.putPermissionCode("no.such.handle", true));
		HashMap<RBAUiHandle, Boolean> granted = new HashMap<>(Map.of(handle, false));
		// With false as the second argument, a handle that maps to false is kept with its false
		// value.
		assertEquals(Boolean.FALSE, RBAUiHandle.filterHandlesWithPermission(granted, false).get(handle));
	}

	@Test
	void destinationPaths() {
		assertEquals("FILE://out/{name}", TaskUtils.formatDestinationPath("out", null));
		// With a scheme, the path is kept as given and the file name is appended after a slash.
		assertEquals("sftp://h/out/a.txt", TaskUtils.formatDestinationPath("sftp://h/out", "a.txt"));
	}

	@Test
	void everyBoundClassBuildsAContextAndACompositeRoundTrips() throws Exception {
		// The path is relative to the working directory, so the classes must already be compiled
		// there.
		Path classes = Path.of("target/classes");
		List<Class<?>> bound;
		try (Stream<Path> files = Files.walk(classes)) {
			// Each class file path becomes a binary class name, for example com/x/A.class becomes
			// com.x.A. Only classes with XmlRootElement or XmlType are kept.
			bound = files.filter(f -> f.toString().endsWith(".class"))
					.map(f -> classes.relativize(f).toString().replace(".class", "").replace(File.separatorChar, '.'))
					.map(DataJobsTest::load)
					.filter(c -> c.isAnnotationPresent(XmlRootElement.class) || c.isAnnotationPresent(XmlType.class))
					.collect(Collectors.toList());
		}
		// A count of more than ten guards against walking the wrong or an empty directory, which
		// would make the loop below prove nothing.
		assertTrue(bound.size() > 10);
		for (Class<?> c : bound)
			assertDoesNotThrow(() -> JAXBContext.newInstance(c), c.getName());

		ObjectFactory factory = new ObjectFactory();
		ACDLComposite composite = factory.createACDLComposite();
		composite.setName("MFT");
		composite.setTargetNamespace("urn:mft");
		composite.setRuntimeVersion("10");
		BuildInfo info = factory.createBuildInfo();
		info.setName("buildNumber");
		info.setValue("7");
		// The build info is the list's only entry, so after the round trip it is read back at
		// index 0.
		composite.getPropertyOrAssetOrBuildInfo().add(info);
		JAXBContext ctx = JAXBContext.newInstance(ObjectFactory.class);
		StringWriter out = new StringWriter();
		// The composite is marshalled through the factory's JAXBElement wrapper. The unmarshalled
		// result is unwrapped with getValue below.
		ctx.createMarshaller().marshal(factory.createAssetComposite(composite), out);
		ACDLComposite back = ((JAXBElement<ACDLComposite>) ctx.createUnmarshaller().unmarshal(new StringReader(out.toString()))).getValue();
		assertEquals("MFT", back.getName());
		assertEquals("7", ((BuildInfo) back.getPropertyOrAssetOrBuildInfo().get(0)).getValue());
	}

	private static Class<?> load(String name) {
		try {
			// Passing false loads each class without running its static initializers.
			return Class.forName(name, false, DataJobsTest.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			// The checked exception is wrapped because this method is called from a stream lambda,
			// which cannot throw it.
			throw new IllegalStateException(e);
		}
	}
}
