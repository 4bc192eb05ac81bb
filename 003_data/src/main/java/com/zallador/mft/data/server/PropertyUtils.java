/*
 * Keeps the settings table and the effective values for it. Each enum constant names one setting
 * and gives its default, a status ("ACTIVE" or "HIDDEN") and a type ("SERVER" or "GATEWAY"). One
 * static Properties object, shared by all callers, holds the effective values. initialize() fills
 * or resets it from the defaults. overrideWithPropertiesFile and overrideWithDBProperties then
 * merge values on top, so the later call wins for any key. The shared object is null until
 * initialize() runs, so reading or overriding before that throws NullPointerException.
 */
package com.zallador.mft.data.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public enum PropertyUtils {
	

	/**
	 * Arguments are key, default, status, type; status comes before type, which is the reverse of
	 * the field declaration order below. An empty default is stored as "" rather than left out.
	 */
	MFT_ALIASES_TN("mft.aliases.tn","","ACTIVE","SERVER"),
	MFT_PARTNERS_USETNPARTNERS("mft.partners.useTNPartners","false","ACTIVE","SERVER"),
	MFT_CLIENT_FILE_OPTIMIZELISTING("mft.client.file.optimizeListing","false","HIDDEN","SERVER"),
	MFT_CLIENT_FTP_LIST_COMMAND("mft.client.ftp.list.command","LIST","HIDDEN","SERVER"),
	MFT_CLIENT_HTTP_MAXUPLOADSIZE("mft.client.http.maxUploadSize","","HIDDEN","SERVER"),
	MFT_CLIENT_OUTBOUND_USEPROXY("mft.client.outbound.useProxy","false","ACTIVE","SERVER"),
	MFT_CLIENT_SESSION_CACHE_TTL("mft.client.session.cache.ttl","120","ACTIVE","SERVER"),
	MFT_CLIENT_SESSION_CACHE_PINGINTERVAL("mft.client.session.cache.pingInterval","30","HIDDEN","SERVER"),
	MFT_EVENT_SESSION_REUSE("mft.event.session.reuse","true","ACTIVE","SERVER"),
	MFT_LOG_SESSIONLOG_DISABLE("mft.log.sessionlog.disable","false","ACTIVE","SERVER"),
	MFT_CLIENT_SFTP_UMASK("mft.client.sftp.umask","022","HIDDEN","SERVER"),
	MFT_DB_CONNECTION_RETRY("mft.db.connection.retry","0","HIDDEN","SERVER"),
	MFT_DB_CONNECTION_RETRYINTERVAL("mft.db.connection.retryInterval","10","HIDDEN","SERVER"),
	MFT_SERVER_COMMANDCENTRAL_HOST("mft.server.commandCentral.host","","HIDDEN","SERVER"),
	MFT_SERVER_COMMANDCENTRAL_PORT("mft.server.commandCentral.port","","HIDDEN","SERVER"),
	MFT_SERVER_COMMANDCENTRAL_PORT_SECURE("mft.server.commandCentral.port.secure","true","HIDDEN","SERVER"),
	MFT_SERVER_COMMANDCENTRAL_USERNAME("mft.server.commandCentral.username","","HIDDEN","SERVER"),
	MFT_SERVER_COMMANDCENTRAL_PASSWORD("mft.server.commandCentral.password","","HIDDEN","SERVER"),
	MFT_EVENT_SLEEP_TIME("mft.event.sleep.time","1","HIDDEN","SERVER"),
	MFT_EVENT_SCHEDULER_RUNASUSER("mft.event.scheduler.runAsUser","Administrator","ACTIVE","SERVER"),
	MFT_GROUP_ALIASES("mft.group.aliases","","ACTIVE","SERVER"),
	MFT_HTTP_DEFAULT_PORT("mft.http.default.port","2080","ACTIVE","SERVER"),
	MFT_QUERY_MAXROWS("mft.query.maxrows","1000","ACTIVE","SERVER"),
	MFT_NEVER_BAN_LIST("mft.never.ban.list","","ACTIVE","SERVER"),
	MFT_SESSION_REPLICATION_ENABLE("mft.session.replication.enable","false","ACTIVE","SERVER"),
	MFT_SESSION_REPLICATION_ADDRESS("mft.session.replication.address","","ACTIVE","SERVER"),
	MFT_SESSION_REPLICATION_OTHER_NODES("mft.session.replication.other.nodes","","ACTIVE","SERVER"),
	MFT_SERVER_HTTPS_AUTH_SAML("mft.server.https.auth.saml","true","ACTIVE","SERVER"),
	MFT_SERVER_HTTPS_AUTH_SAML_REDIRECTURI("mft.server.https.auth.saml.redirecturi","","ACTIVE","SERVER"),
	MFT_SHARING_ACCOUNT_TEMPDIR("mft.sharing.account.tempdir","","ACTIVE","SERVER"),
	MFT_SSL_CLIENT_ACCEPTANYCERT("mft.ssl.client.acceptAnyCert","false","ACTIVE","SERVER"),
	MFT_SSH_CLIENT_PREFERRED_PUBLICKEY("mft.ssh.client.preferred.publickey","","HIDDEN","SERVER"),
	MFT_USER_EMAIL_FROM("mft.user.email.from","","ACTIVE","SERVER"),
	MFT_USER_EMAIL_PUBLIC_IP("mft.user.email.public.ip","","ACTIVE","SERVER"),
	MFT_USER_EMAIL_SUBJECT("mft.user.email.subject","","ACTIVE","SERVER"),
	MFT_SSL_CERTIFICATE_FILE_NAME("mft.ssl.certificate.file.name","","HIDDEN","SERVER"),
	MFT_WEB_SECURITY_HTTPONLY("mft.web.security.httpOnly","false","ACTIVE","SERVER"),
	MFT_GATEWAYSERVER_PORT("mft.gatewayServer.port","8500","ACTIVE","GATEWAY"),
	MFT_ISSERVER_HOST("mft.isserver.host","","ACTIVE","SERVER"),
	MFT_ISSERVER_PORT("mft.isserver.port","","ACTIVE","SERVER"),
	MFT_SERVER_SSL_USEISCERTMAP("mft.server.ssl.useISCertMap","true","HIDDEN","SERVER"),
	MFT_CLIENT_CONNECTION_POOL_WAITFORCONNECTION_TIMEOUT("mft.client.connection.pool.waitForConnection.timeout","30","ACTIVE","SERVER"),
	MFT_HTTP_DEFAULT_PORT_SECURE("mft.http.default.port.secure","false","ACTIVE","SERVER"),
	MFT_VFS_TREE_PAGINATION_DEPTH("mft.vfs.tree.pagination.depth","1","ACTIVE","SERVER"),
	MFT_VFS_TREE_PAGINATION_PAGESIZE("mft.vfs.tree.pagination.pageSize","-1","ACTIVE","SERVER"),
	MFT_AGENT_USER("mft.agent.user","","ACTIVE","SERVER"),
	MFT_GATEWAYSERVER_ACCEPT_IP_LIST("mft.gatewayServer.accept.ip.list","","ACTIVE","GATEWAY"),
	MFT_SERVER_DMZ_HTTP_UPLOAD_CONFIRM("mft.server.dmz.http.upload.confirm","false","ACTIVE","GATEWAY"),
	MFT_SERVER_FTP_LIST_ALLOWEMPTY("mft.server.ftp.list.allowEmpty","false","ACTIVE","SERVER"),
	MFT_AGENT_EVENT_LOG_ACTIVITYTYPES("mft.agent.event.log.activityTypes","asset, auth, event","ACTIVE","SERVER"),
	MFT_WEB_SECURITY_CSRF("mft.web.security.csrf","false","ACTIVE","SERVER"),
	MFT_CLIENT_SOCKET_TIMEOUT("mft.client.socket.timeout","600","ACTIVE","SERVER"),
	MFT_CLIENT_SFTP_LIST_PARSE("mft.client.sftp.list.parse","false","HIDDEN","SERVER"),
	MFT_EVENT_MOVE_SKIPRENAME("mft.event.move.skipRename","false","ACTIVE","SERVER"),
	MFT_CLIENT_DMZ_GETUSER_TIMEOUT("mft.client.dmz.getUser.timeout","15","ACTIVE","GATEWAY"),
	MFT_SERVER_AUTH_ROLESGROUPS("mft.server.auth.rolesGroups","true","ACTIVE","SERVER"),
	MFT_EVENT_MANUAL_ALLOWSTATUSCHANGE("mft.event.manual.allowStatusChange","false","ACTIVE","SERVER"),
	MFT_GATEWAY_SERVER_MONITOR_FREQUENCY("mft.gateway.server.monitor.frequency","-1","ACTIVE","GATEWAY"),
	MFT_CLIENT_SFTP_BLOCKSIZE_OPTIMIZATION("mft.client.sftp.blockSize.optimization","true","HIDDEN","SERVER"),
	MFT_CLIENT_SFTP_WRITE_BLOCKSIZE("mft.client.sftp.write.blockSize","16384","HIDDEN","SERVER"),
	MFT_SERVER_SESSION_CACHE("mft.server.session.cache","false","HIDDEN","SERVER"),
	MFT_SERVER_DMZ_CERT_HOSTNAMES("mft.server.dmz.cert.hostnames","","ACTIVE","SERVER"),
	MFT_SERVER_SFTP_ALOGORITHMS_KEYEXCHANGE_EXCLUDE("mft.server.sftp.alogorithms.keyexchange.exclude","","ACTIVE","SERVER"),
	MFT_SERVER_SFTP_ALOGORITHMS_KEYEXCHANGE_PREFERRED("mft.server.sftp.alogorithms.keyexchange.preferred","","ACTIVE","SERVER"),
	MFT_CLIENT_SFTP_ALOGORITHMS_KEYEXCHANGE_EXCLUDE("mft.client.sftp.alogorithms.keyexchange.exclude","","HIDDEN","SERVER"),
	MFT_CLIENT_SFTP_ALOGORITHMS_KEYEXCHANGE_PREFERRED("mft.client.sftp.alogorithms.keyexchange.preferred","","HIDDEN","SERVER"),
	MFT_SERVER_DMZ_COMMAND_WATCH_FREQUENCY("mft.server.dmz.command.watch.frequency","500","HIDDEN","SERVER"),
	MFT_SERVER_FTP_FXP_DENY("mft.server.ftp.fxp.deny","true","ACTIVE","SERVER"),
	MFT_SERVER_FTP_CERT_AUTH("mft.server.ftp.cert.auth","true","HIDDEN","SERVER"),
	MFT_SERVER_DMZ_EXCLUDE("mft.server.dmz.exclude","","ACTIVE","SERVER"),
	MFT_SERVER_DMZ_RETRY_COUNT("mft.server.dmz.retry.count","0","HIDDEN","GATEWAY"),
	MFT_SERVER_DMZ_DATASOCKET_COUNT("mft.server.dmz.datasocket.count","3","ACTIVE","GATEWAY"),
	MFT_EVENT_ACTIONS_CASESENSITIVE("mft.event.actions.caseSensitive","false","ACTIVE","SERVER"),
	MFT_SFTP_PORT_FORWARD_ALLOW("mft.sftp.port.forward.allow","true","ACTIVE","SERVER"),
	MFT_SERVER_DMZ_HAUPLOAD_CONFIRM("mft.server.dmz.haupload.confirm","true","HIDDEN","GATEWAY"),
	MFT_SERVER_FTP_PASSIVE_EXTERNAL_IP_STRICT("mft.server.ftp.passive.external.ip.strict","false","HIDDEN","SERVER"),
	MFT_SERVER_CRLURL("mft.server.crlUrl","","ACTIVE","SERVER"),
	MFT_CLIENT_SFTP_UPLOAD_APPEND_SUPPORT("mft.client.sftp.upload.append.support","false","HIDDEN","SERVER"),
	MFT_WEB_SECURITY_SAMESITE("mft.web.security.sameSite","false","ACTIVE","SERVER"),
	MFT_SERVER_SESSION_VFS_LIVEUPDATE("mft.server.session.vfs.liveUpdate","true","ACTIVE","SERVER"),
	MFT_CLIENT_S3_UPLOAD_PARALLEL("mft.client.s3.upload.parallel","true","ACTIVE","SERVER"),
	MFT_CLIENT_S3_UPLOAD_PARALLEL_THREADS("mft.client.s3.upload.parallel.threads","10","ACTIVE","SERVER"),
	MFT_CLIENT_S3_UPLOAD_MULTIPART_SIZE("mft.client.s3.upload.multipart.size","5","ACTIVE","SERVER"),
	MFT_SERVER_HTTP_WEBDAV_DISABLE("mft.server.http.webdav.disable","false","ACTIVE","SERVER"),
	MFT_SERVER_GATEWAY_SOCKET_TIMEOUT("mft.server.gateway.socket.timeout","10000","ACTIVE","SERVER"),
	MFT_CLIENT_SFTP_CIPHERS_EXCLUDE("mft.client.sftp.ciphers.exclude","","ACTIVE","SERVER"),
	MFT_CLIENT_SMB_CONNECTION_SOCKET_TIMEOUT("mft.client.smb.connection.socketTimeout","180","HIDDEN","SERVER"),  
	MFT_CLIENT_SMB_CONNECTION_IDLE_TIMEOUT("mft.client.smb.connection.idleTimeout","180","HIDDEN","SERVER"),
	MFT_CLIENT_SFTP_CIPHERS_PREFERRED("mft.client.sftp.ciphers.preferred","","ACTIVE","SERVER"),
	MFT_CLIENT_ZIP_EXTRACT_MAXFILESIZE("mft.client.zip.extract.maxFileSize","10240","ACTIVE","SERVER"),
	MFT_CLIENT_ZIP_EXTRACT_MAXFILES("mft.client.zip.extract.maxFiles","1000","ACTIVE","SERVER"),
	MFT_CERTIFICATE_FALLBACK_FILE("mft.certificate.fallback.file", "true", "HIDDEN", "SERVER"),
	
	//Server Monitor properties
	MFT_SERVER_EVENT_MONITOR_THREADS("mft.server.event.monitor.threads","10","ACTIVE","SERVER"),
	MFT_SERVER_EVENT_MONITOR_FILEEVENT_THREADS("mft.server.event.monitor.fileEvent.threads","1000","ACTIVE","SERVER");
	
	
	
	//enum key values for each property
	String propertyName;
	/**
	 * Always a String, because Properties extends Hashtable and Hashtable rejects null values. If
	 * this were null, getAllPropertiesWithDefaultValues would throw.
	 */
	String defaultValue;
	/**
	 * Holds the fourth constructor argument, "SERVER" or "GATEWAY", which
	 * getAllPropertyUtilsWithDefaultValues matches against.
	 */
	String propertyType;
	/**
	 * Holds the third constructor argument. Only "ACTIVE" entries pass the filter in
	 * getAllPropertyUtilsWithDefaultValues.
	 */
	String propertyStatus;
	/**
	 * The live map of effective values, shared by the whole JVM through the enum class. It starts
	 * null and is created only by initialize().
	 */
	static Properties activeTransferSystemProperties;

	


	// constructor
	private PropertyUtils(String propertyName, String defaultValue,
			String propertyStatus, String propertyType) {
		// Assigned by parameter name, so the swapped status and type argument order ends up in the
		// right fields.
		this.propertyName = propertyName;
		this.defaultValue = defaultValue;
		this.propertyStatus = propertyStatus;
		this.propertyType = propertyType;
	}

	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Enum constants are singletons, so these setters change the entry for every caller. A changed
	 * name or default is picked up by the next getAllPropertiesWithDefaultValues call or
	 * initialize().
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public String getPropertyStatus() {
		return propertyStatus;
	}

	public void setPropertyStatus(String propertyStatus) {
		this.propertyStatus = propertyStatus;
	}

	/**
	 * Builds a fresh Properties from the current name and default of every constant, in
	 * declaration order. The result is independent of the shared map. Names are unique here, so no
	 * entry overwrites another. Because empty defaults go in as "", getProperty returns "" for
	 * them, not null.
	 */
	public static Properties getAllPropertiesWithDefaultValues() {
		Properties properties = new Properties();
		for (PropertyUtils property : PropertyUtils.values()) {

			properties.put(property.getPropertyName(),
					property.getDefaultValue());
		}
		return properties;
	}

	/**
	 * Returns constants whose status equals "ACTIVE" and whose type equals the argument, exactly
	 * and case-sensitively, in declaration order. For example, "GATEWAY" yields six entries,
	 * starting with MFT_GATEWAYSERVER_PORT. The two HIDDEN gateway entries are left out. Passing
	 * null or "gateway" gives an empty list.
	 */
	public static List<PropertyUtils> getAllPropertyUtilsWithDefaultValues(String propertyType) {
		List<PropertyUtils> properties = new ArrayList<PropertyUtils>();
		for (PropertyUtils propertyUtil : PropertyUtils.values()) {
			
			if (propertyUtil.getPropertyStatus().equals("ACTIVE")
					&& propertyUtil.getPropertyType().equals(propertyType)) {
				properties.add(propertyUtil);
			}
		}
		return properties;
	}

	/**
	 * Reads key=value lines from the file and merges them into the shared map, overwriting
	 * matching keys. The method returns only the values read from the file, not the merged map. If
	 * the file does not exist, it returns an empty Properties and leaves the shared map unchanged.
	 */
	public static Properties overrideWithPropertiesFile(File file) {
		Properties props = new Properties();
		if (file.exists()) {
			try {
				FileInputStream s = new FileInputStream(file);
				props.load(s);
				// Merging comes after a successful load. If load throws IOException, the catch
				// skips this step and returns whatever load had already read.
				activeTransferSystemProperties.putAll(props);
				s.close();
			} catch (IOException e) {
			}
		}
		return props;
	}
	
	/**
	 * The first call creates the map and fills it with defaults. The inner null check runs under
	 * the class lock, so two threads racing on the first call cannot both create it.
	 */
	public static void initialize() {
		if(activeTransferSystemProperties == null) {
			synchronized (PropertyUtils.class) {
				if(activeTransferSystemProperties == null) {
					activeTransferSystemProperties = new Properties();
					activeTransferSystemProperties.putAll(getAllPropertiesWithDefaultValues());
				}
			}
		
		}else{
			// A later call clears the map and reloads the defaults, which drops every file and DB
			// override. For example, a file setting mft.query.maxrows=500 reads "500" until
			// initialize() runs again, and then reads "1000". Overrides must be applied again
			// after every reset.
			synchronized (PropertyUtils.class) {
				//reset the properties if already initialized
				activeTransferSystemProperties.clear();
				activeTransferSystemProperties.putAll(getAllPropertiesWithDefaultValues());
			}
		}
	}
	
	/**
	 * Returns null for an unknown key. It also returns null for a key whose value is not a String,
	 * which overrideWithDBProperties could insert.
	 */
	public static String getProperty(String propertyName) {
		return activeTransferSystemProperties.getProperty(propertyName);
	}
	
	/**
	 * The fallback is used only when the key is absent (or its value is not a String). For a known
	 * key with an empty default, it returns "" and never the fallback.
	 */
	public static String getProperty(String propertyName, String defalutValue) {
		return activeTransferSystemProperties.getProperty(propertyName, defalutValue);
	}

	/**
	 * Returns the shared object itself, so changes made by the caller reach every other reader.
	 * Before initialize() it returns null.
	 */
	public static Properties getAllProperties() {
		return activeTransferSystemProperties;
	}
	
	/**
	 * Merges the given entries over the current values and returns the live shared map. Whichever
	 * of this method and overrideWithPropertiesFile runs last wins for keys they both set.
	 */
	public static Properties overrideWithDBProperties(Properties properties) {
		activeTransferSystemProperties.putAll(properties);
		return activeTransferSystemProperties;
	}
	
}
