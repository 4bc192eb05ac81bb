/*
 * Enum of UI permission handles, each pairing a dotted code string with a readable label and a
 * deploy mode compared against an isCloud flag. Static builders turn the full set, or a fixed
 * subset, into handle-to-Boolean maps and give handles that do not fit the chosen deployment false
 * or leave them out. getEnumValue resolves a code back to a constant under the same deploy rule. A
 * lazily built matrix, shared by all callers, lists related handles for some keys. None of the
 * methods need a call order; the matrix is built on first use.
 */
package com.zallador.mft.data.rba;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum RBAUiHandle {

	RBA_VIEW("mft.rba.view","RBA / View","mode.both"),
	RBA_ADD("mft.rba.add","RBA / Add","mode.both"),
	RBA_UPDATE("mft.rba.update","RBA / Update","mode.both"),
	RBA_DELETE("mft.rba.delete","RBA / Delete","mode.both"),

	MFT_CERTIFICATE_VIEW("mft.certificate.view","Certificate / View","mode.both"),
	MFT_CERTIFICATE_ADD("mft.certificate.add","Certificate / Add","mode.both"),
	MFT_CERTIFICATE_UPDATE("mft.certificate.update","Certificate / Update","mode.both"),
	MFT_CERTIFICATE_DELETE("mft.certificate.delete","Certificate / Delete","mode.both"),
	
	DATABASE_ARCHIVAL_VIEW("mft.dbarchive.view","DBArchive / View","mode.both"),
	DATABASE_ARCHIVAL_EXECUTE("mft.dbarchive.execute","DBArchive / Execute","mode.both"),
	
	LISTENER_VIEW("mft.listener.view","Listener / View","mode.both"),
	
	GATEWAY_VIEW("mft.gateway.view","Gateway / View","mode.onPrem"),
	
	VFS_VIEW("mft.vfs.view","Virtual folder / View","mode.both"),
	VFS_ADD("mft.vfs.add","Virtual folder / Add","mode.both"),
	VFS_DELETE("mft.vfs.delete","Virtual folder / Delete","mode.both"),
	VFS_UPDATE("mft.vfs.update","Virtual folder / Update","mode.both"),
	VFS_ACCESS_LOCAL_FILE("mft.vfs.access.local.file","Virtual folder / Access local file","mode.onPrem"),
	
	ACTION_PP_VIEW("mft.action.pp.view","Action / Post Processing / View","mode.both"),
	ACTION_SE_VIEW("mft.action.se.view","Action / Scheduled / View","mode.both"),
	ACTION_MF_VIEW("mft.action.mf.view","Action / Monitor Folder / View","mode.onPrem"),
	
	USER_VIEW("mft.user.view","User / View","mode.both"),
	USER_ADD("mft.user.add","User / Add","mode.both"),
	USER_DELETE("mft.user.delete","User / Delete","mode.both"),
	USER_UPDATE("mft.user.update","User / Update","mode.both"),
	
	ROLE_VIEW("mft.role.view","Role / View","mode.onPrem"),
	ROLE_ADD("mft.role.add","Role / Add","mode.onPrem"),
	ROLE_DELETE("mft.role.delete","Role / Delete","mode.onPrem"),
	ROLE_UPDATE("mft.role.update","Role / Update","mode.onPrem"),
	
	GROUP_VIEW("mft.group.view","Group / View","mode.onPrem"),
	GROUP_ADD("mft.group.add","GROUP / Add","mode.onPrem"),
	GROUP_DELETE("mft.group.delete","GROUP / Delete","mode.onPrem"),
	GROUP_UPDATE("mft.group.update","GROUP / Update","mode.onPrem"),
	
	TEMPLATE_VIEW("mft.template.view","Template / View","mode.both"),
	
	AGENT_VIEW("mft.agent.view","Agent / View","mode.onPrem"),
	AGENT_GROUP_VIEW("mft.agent.group.view","Agent Group / View","mode.onPrem"),
	AGENT_ACTION_VIEW("mft.agent.action.view","Agent Action / View","mode.onPrem"),
	
	LOG_TRANSACTION("mft.logs.transaction.view","Logs / FileTransaction / View","mode.both"),
	LOG_ACTION("mft.logs.action.view","Logs / Action / View","mode.both"),
	LOG_AUDIT("mft.logs.audit.view","Logs / Audit / View","mode.both"),
	LOG_ANALYTICS_VIEW("mft.logs.analytics.view","Logs / Analytics / View","mode.onPrem"),
	LOG_AGENT_ACTION("mft.logs.agent.action.view","Logs / AgentAction / View","mode.onPrem"),
	LOG_AGENT_ACTIVITY("mft.logs.agent.activity.view","Logs / AgentActivity / View","mode.onPrem"),
	
	PROXY_SERVER_VIEW("mft.proxy.view","Proxy / View","mode.onPrem"),
	WELCOME_VIEW("mft.getstarted.view","Get Started Screen / View","mode.both"),
	
	SETTINGS_LISTENER_VIEW("mft.settings.listener.view","Settings / Listener / View","mode.both"),
	SETTINGS_ACCELERATION_VIEW("mft.settings.acceleration.view","Settings / Acceleration / View","mode.onPrem"),
	SETTINGS_AUDIT_VIEW("mft.settings.audit.view","Settings / Audit / View","mode.both"),
	
	SETTINGS_PROPERTIES_VIEW("mft.properties.view","Settings / Properties / View","mode.onPrem"),
	PROFILE_DEFAULT_UPDATE("mft.profile.default.update","Settings / Profile / View","mode.both"),
	SETTINGS_FILESHARE_VIEW("mft.settings.fileshare.view","Settings / Fileshare / View","mode.onPrem"),
	SETTINGS_GENERAL_VIEW("mft.settings.general.view","Settings / General / View","mode.both"),

	MFT_IS_PARTNER_USER("mft.partner.user","Is Partner User", false, true, "mode.onPrem");


	/**
	 * True for every constant except MFT_IS_PARTNER_USER, whose five-argument constructor sets it
	 * false; filterHandlesWithPermission uses it to drop non-menu entries.
	 */
	boolean  isMenuPermission = true;
	/**
	 * Null means no default. Only MFT_IS_PARTNER_USER sets one (true), and only the four-argument
	 * getAllHandlesWithPermission applies it.
	 */
	Boolean  defaultValue = null;
	String handle;
	String description;
	/**
	 * Compared case-insensitively with "mode.onPrem" and "mode.cloud"; any other value such as
	 * "mode.both" fits either deployment. The lookup and map builders call equalsIgnoreCase on it,
	 * so every constant must use a constructor that sets it, because the two-argument one leaves
	 * it null.
	 */
	String deployMode;
	ArrayList<RBAUiHandle> dependentHandles;

	/**
	 * Built lazily by getDependencyMatrix; volatile so a thread that sees a non-null reference
	 * also sees the fully filled map.
	 */
	static volatile ConcurrentHashMap<RBAUiHandle,List<RBAUiHandle>>accessMap =null;
	/**
	 * Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
	 * second check inside the lock stops two racing threads from each building a map. The result
	 * has ten keys, each mapped to a fixed-size Arrays.asList list; handles that are not keys give
	 * null from get. Lists hold direct entries only: LISTENER_VIEW lists SETTINGS_LISTENER_VIEW,
	 * whose own list holds SETTINGS_ACCELERATION_VIEW. AGENT_VIEW and AGENT_GROUP_VIEW list each
	 * other, so a walk across entries needs a visited set.
	 */
	public static ConcurrentHashMap<RBAUiHandle,List<RBAUiHandle>> getDependencyMatrix() {
		if(accessMap==null) {
			synchronized (RBAUiHandle.class) {
				if(accessMap==null) {
					ConcurrentHashMap<RBAUiHandle,List<RBAUiHandle>> map = new ConcurrentHashMap<RBAUiHandle,List<RBAUiHandle>>();
					map.put(RBAUiHandle.PROXY_SERVER_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.VFS_VIEW,RBAUiHandle.VFS_UPDATE,RBAUiHandle.VFS_ADD,
									RBAUiHandle.ACTION_PP_VIEW,RBAUiHandle.ACTION_SE_VIEW,RBAUiHandle.ACTION_MF_VIEW}));//proxy
					map.put(RBAUiHandle.USER_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.VFS_VIEW,RBAUiHandle.VFS_UPDATE,RBAUiHandle.VFS_ADD,
									RBAUiHandle.ACTION_PP_VIEW,RBAUiHandle.ACTION_SE_VIEW,RBAUiHandle.ACTION_MF_VIEW}));//Users
					map.put(RBAUiHandle.VFS_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.ACTION_PP_VIEW,RBAUiHandle.ACTION_SE_VIEW,RBAUiHandle.ACTION_MF_VIEW}));//VFS
					map.put(RBAUiHandle.ACTION_PP_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.ACTION_MF_VIEW}));//Action
					map.put(RBAUiHandle.AGENT_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.AGENT_GROUP_VIEW}));
					map.put(RBAUiHandle.AGENT_GROUP_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.AGENT_ACTION_VIEW,RBAUiHandle.AGENT_VIEW}));
					map.put(RBAUiHandle.LISTENER_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.SETTINGS_LISTENER_VIEW}));
					map.put(RBAUiHandle.SETTINGS_LISTENER_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.SETTINGS_ACCELERATION_VIEW}));
					map.put(RBAUiHandle.MFT_CERTIFICATE_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.VFS_VIEW,RBAUiHandle.VFS_UPDATE,RBAUiHandle.VFS_ADD,
									RBAUiHandle.ACTION_PP_VIEW,RBAUiHandle.ACTION_SE_VIEW,RBAUiHandle.ACTION_MF_VIEW,
									RBAUiHandle.USER_VIEW, RBAUiHandle.USER_ADD,RBAUiHandle.USER_UPDATE,
									RBAUiHandle.LISTENER_VIEW,
									RBAUiHandle.ROLE_VIEW,RBAUiHandle.ROLE_ADD,RBAUiHandle.ROLE_UPDATE, RBAUiHandle.ROLE_DELETE,
									RBAUiHandle.GROUP_ADD, RBAUiHandle.GROUP_VIEW,RBAUiHandle.GROUP_UPDATE, RBAUiHandle.GROUP_DELETE,
									RBAUiHandle.SETTINGS_LISTENER_VIEW}));//Certificates
					map.put(RBAUiHandle.TEMPLATE_VIEW,
							Arrays.asList(new RBAUiHandle[] {RBAUiHandle.USER_VIEW, RBAUiHandle.USER_ADD,RBAUiHandle.USER_UPDATE,
									RBAUiHandle.ROLE_VIEW,RBAUiHandle.ROLE_ADD,RBAUiHandle.ROLE_UPDATE,
									RBAUiHandle.GROUP_VIEW,RBAUiHandle.GROUP_ADD,RBAUiHandle.GROUP_DELETE}));//Templates
					// Published only once filled, so no reader sees a partial map.
					accessMap = map;
				}
			}
		}
		// Every caller gets the same map instance, so a put or remove by one caller is seen by all
		// later callers.
		return accessMap;
	}

	RBAUiHandle(String handle, String description){
		this.handle = handle;
		this.description = description;
	}
	
	RBAUiHandle(String handle, String description, String deployMode){
		this.handle = handle;
		this.description = description;
		this.deployMode = deployMode;
	}
	
	/**
	 * The primitive default is boxed into the Boolean field, so defaultValue changes from null to
	 * a set value.
	 */
	RBAUiHandle(String handle, String description, boolean isMenuPermission,
			boolean defaultValue, String deployMode){
		this.handle = handle;
		this.description = description;
		this.isMenuPermission = isMenuPermission; 
		this.defaultValue = defaultValue;   
		this.deployMode = deployMode;
	}
	
	public String getHandle() {
		return handle;
	}
	
	/**
	 * Resolves as non-cloud, so only handles marked mode.cloud come back as null.
	 */
	public static RBAUiHandle getEnumValue(String handle) throws IOException {
		return getEnumValue(handle,false);
	}

	/**
	 * Linear scan over all constants comparing the exact, case-sensitive handle string. A found
	 * handle whose mode does not fit the deployment returns null rather than throwing, so callers
	 * must check for null; only an unknown string, including null, throws IOException. Example:
	 * ("mft.gateway.view", true) finds GATEWAY_VIEW, which is mode.onPrem, and returns null; with
	 * false it returns GATEWAY_VIEW.
	 */
	public static RBAUiHandle getEnumValue(String handle, boolean isCloud) throws IOException {
		for(RBAUiHandle perm: RBAUiHandle.values()) {
			if(perm.handle.equals(handle)) {
				if(isCloud && perm.deployMode.equalsIgnoreCase("mode.onPrem")) {
					return null;
				}
				if(!isCloud && perm.deployMode.equalsIgnoreCase("mode.cloud")) {
					return null;
				}
				return perm;
			}
		}
		throw new IOException("Invalid UI Handle:"+handle);
	}
	
	
	/**
	 * Gives one entry per constant. With overrideDefaultValue false, every handle simply gets
	 * access, ignoring deploy mode and defaults. With it true, a handle outside the deployment is
	 * forced to false, then a set defaultValue wins over access, then access fills the rest.
	 * Example: (false, true, false) gives all false except MFT_IS_PARTNER_USER true; (true, true,
	 * true) gives true for mode.both handles and false for every mode.onPrem handle,
	 * MFT_IS_PARTNER_USER included.
	 */
	public static HashMap<RBAUiHandle,Boolean> getAllHandlesWithPermission(boolean access, 
			boolean overrideDefaultValue, boolean isCloud) {
		HashMap<RBAUiHandle,Boolean>  map = new HashMap<RBAUiHandle,Boolean>(RBAUiHandle.values().length);
		for(RBAUiHandle perm: RBAUiHandle.values()) {
			if(overrideDefaultValue) {
				if(isCloud && perm.deployMode.equalsIgnoreCase("mode.onPrem")) {
					map.put(perm,false);
					continue;
				}
				else if(!isCloud && perm.deployMode.equalsIgnoreCase("mode.cloud")) {
					map.put(perm,false);
					continue;
				}
				// Reached only for handles that fit the deployment, so a default never re-enables
				// a handle just forced to false.
				if(perm.defaultValue!=null) {
					map.put(perm,perm.defaultValue);
					continue;
				}
			}
			map.put(perm,access);	
		}
		
		return map;
	}

	/**
	 * Same mode filtering as the other overload with override on, but defaultValue is ignored.
	 * On-prem, MFT_IS_PARTNER_USER gets access like any other handle, so passing false denies it
	 * despite its own default of true.
	 */
	public static HashMap<RBAUiHandle,Boolean> getAllHandlesWithPermission(boolean access, boolean isCloud) {
		HashMap<RBAUiHandle,Boolean>  map = new HashMap<RBAUiHandle,Boolean>(RBAUiHandle.values().length);
		for(RBAUiHandle perm: RBAUiHandle.values()) {

			if(isCloud && perm.deployMode.equalsIgnoreCase("mode.onPrem")) {
				map.put(perm,false);
			}
			else if(!isCloud && perm.deployMode.equalsIgnoreCase("mode.cloud")) {
				map.put(perm,false);
			}
			else {
				map.put(perm,access);
			}
		}	
		return map;
	}

	// if onlyMenuPermissions then non-menu handles are skipped; each kept handle keeps its value.
	public static HashMap<RBAUiHandle,Boolean> filterHandlesWithPermission(
			HashMap<RBAUiHandle,Boolean>  sourceMap, boolean onlyMenuPermissions) {
		// Builds a new map, so sourceMap is never changed. With onlyMenuPermissions false the
		// result is a full shallow copy, and a null sourceMap throws NullPointerException at
		// entrySet.
		HashMap<RBAUiHandle, Boolean> filteredMap = new HashMap<>();
		// Iterating source map's entries.
		for(  Iterator<Map.Entry<RBAUiHandle,Boolean> > iterator = sourceMap.entrySet().iterator(); iterator.hasNext(); ){
			Map.Entry<RBAUiHandle, Boolean> entry = iterator.next();
			RBAUiHandle perm = entry.getKey();
			if(onlyMenuPermissions && !perm.isMenuPermission) {
				continue;
			}
			filteredMap.put(perm, entry.getValue());
		}
		return filteredMap;
	}

	public String getDescription() {
		return description;
	}
	public boolean isMenuPermission() {
		return isMenuPermission;
	}
	
	/**
	 * Covers only the six log handles. In the cloud the three mode.onPrem ones (agent action,
	 * agent activity and analytics) are left out altogether rather than set to false, so the map
	 * has three entries; otherwise it has all six.
	 */
	public static HashMap<RBAUiHandle,Boolean> getMonitoringHandlesWithPermission(boolean access, boolean isCloud) {
		HashMap<RBAUiHandle,Boolean>  map = new HashMap<RBAUiHandle,Boolean>(RBAUiHandle.values().length);
		putToMap(map, RBAUiHandle.LOG_ACTION,access, isCloud);
		putToMap(map, RBAUiHandle.LOG_AGENT_ACTION,access, isCloud);
		putToMap(map, RBAUiHandle.LOG_AGENT_ACTIVITY,access, isCloud);
		putToMap(map, RBAUiHandle.LOG_ANALYTICS_VIEW,access, isCloud);
		putToMap(map, RBAUiHandle.LOG_AUDIT,access, isCloud);
		putToMap(map, RBAUiHandle.LOG_TRANSACTION,access, isCloud);
		
		return map;
	}
	/**
	 * Checks only the cloud-versus-onPrem case; with isCloud false the handle is always added,
	 * whatever its mode.
	 */
	private static void putToMap(HashMap<RBAUiHandle,Boolean>  map, RBAUiHandle permHandle, 
			boolean access, boolean isCloud) {
		if(isCloud && permHandle.deployMode.equalsIgnoreCase("mode.onPrem")) {
			return;
		}
		map.put(permHandle, access); 
	}
}
