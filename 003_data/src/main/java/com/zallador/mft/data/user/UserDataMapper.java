/*
 * Holds one user's settings as a map keyed by property names, with an optional parent mapper whose
 * values fill in missing keys. setData turns the external form (strings, and lists of strings)
 * into internal types: a seven-element Boolean[] for active days, an int[] for active hours, and
 * lists of String[] for IP and file restrictions. getDataAsMap and getAllPropertiesAsMap run the
 * reverse conversion on a fresh map. getAllPropertiesAsMap also resolves every tabled key through
 * own data, then the parent chain, then the table default, and appends a fixed list of web
 * buttons. Values under the converted keys must already be in internal form when a map is read
 * back, so data normally enters through setData.
 */
package com.zallador.mft.data.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class UserDataMapper implements Serializable{

	private static final long serialVersionUID = 2007201200173323512L;
	
	private static final String LIST_PROPERTY_SEPARATOR = ";";

	
    // *************************************************************************************************
    // Specify all constants here
    // *************************************************************************************************
    // User's Keys
	final static String KEY_MAX_UPLOAD_SPEED = "speed_limit_upload";
	final static String KEY_MAX_UPLOAD_FILESIZE = "max_upload_size";
	final static String KEY_MAX_UPLOAD_PERSESSION = "max_upload_amount";
	final static String KEY_MAX_UPLOAD_PERDAY = "max_upload_amount_day";
	final static String KEY_MAX_UPLOAD_PERMONTH = "max_upload_amount_month";
	
	final static String KEY_MAX_DOWNLOAD_SPEED = "speed_limit_download";
	final static String KEY_MAX_DOWNLOAD_FILESIZE = "max_download_size";
	final static String KEY_MAX_DOWNLOAD_PERSESSION = "max_download_amount";
	final static String KEY_MAX_DOWNLOAD_PERDAY = "max_download_amount_day";
	final static String KEY_MAX_DOWNLOAD_PERMONTH = "max_download_amount_month";
	
    final static String KEY_USER_TUNNELS = "tunnels";
	
    // *************************************************************************************************
    // Active Time
	final static String KEY_ACTIVE_DAYS = "day_of_week_allow";
	// Hour senstive values are expected to store one specific hour as an array element
	final static String KEY_ACTIVE_TIME = "hours_of_day";
	
    // *************************************************************************************************
    // File & Path Restrictions
	final static String KEY_FILE_RESTRICTIONS = "file_filter";
	/**
	 * Has no named default; the table pairs it with an empty string.
	 */
	final static String KEY_FILE_RESTRICTION_TYPE = "file_filter_type";
	final static String KEY_PATH_RESTRICTIONS = "block_access";
	
	final static String KEY_MAX_CONC_LOGIN = "max_logins";
	final static String KEY_IGNORE_SERVER_MAXCONN = "ignore_max_logins";
	final static String KEY_REQUIRE_PUBLICKEY_PWD = "publickey_password";
	final static String KEY_MAX_LOGINTIME_SESSION = "max_login_time";
	final static String KEY_MAX_IDLETIME_SESSION = "max_idle_time";
	
    // *************************************************************************************************
    // Encryption & Decryption Keys
    public final static String KEY_SSH_CERTIFICATE_IDS  = "ssh_public_certificate_ids";
	final static String KEY_SSH_KEY_PATHS = "ssh_public_keys";
	final static String KEY_SSL_CERT_ALIAS = "as2EncryptKeyAlias";
	final static String KEY_SSL_CERT_DESC = "crush.unknown";
	final static String KEY_SSL_CERT_PATH = "as2EncryptKeystorePath";
	final static String KEY_SSL_CERT_FORMAT = "as2EncryptKeystoreFormat";
	final static String KEY_SSL_CERT_PASSWORD = "as2EncryptKeystorePassword";
	
	final static String KEY_SUPPORTED_PROTOCOLS = "allowed_protocols";
	final static String KEY_DEFAULT_ENCODING = "char_encoding";
	final static String KEY_IP_RESTRICTIONS = "ip_restrictions";	
	
	final static String KEY_PARTNER_ID = "partner_id";
	final static String KEY_PARTNER_NAME = "partnername";
	final static String KEY_IS_TN_PARTNER = "isTNPartner?";
	final static String KEY_IS_ENTERPRISE = "isEnterprise?";
	
	// PGP Encryption files & password
	final static String KEY_PGP_FILE_ENCRYPTION_KEY = "filePublicEncryptionKey";
	final static String KEY_PGP_FILE_DECRYPTION_KEY = "fileDecryptionKey";
	final static String KEY_PGP_FILE_DECRYPTION_KEY_PASSWORD = "fileDecryptionKeyPass";
	
	// PGP certificate IDs
	final static String PUBLIC_PGP_ENCRYPTION_CERTIFICATEID = "publicPGPCertificateId";
	final static String PRIVATE_PGP_ENCRYPTION_CERTIFICATEID = "privatePGPCertificateId";
	
    // *************************************************************************************************
    // Specify all default values here 
    // *************************************************************************************************
	public static int DEFAULT_MAX_UPLOAD_SPEED= 0;
	/**
	 * These ints are not final, but ALL_KEY_DEFAULTVALUES boxes their values when the class loads,
	 * so assigning them later does not change what getAllPropertiesAsMap reports.
	 */
	public static int DEFAULT_MAX_UPLOAD_FILESIZE= 0;
	public static int DEFAULT_MAX_UPLOAD_PERSESSION= 0;
	public static int DEFAULT_MAX_UPLOAD_PERDAY= 0;
	public static int DEFAULT_MAX_UPLOAD_PERMONTH= 0;
	
	public static int DEFAULT_MAX_DOWNLOAD_SPEED= 0;
	public static int DEFAULT_MAX_DOWNLOAD_FILESIZE= 0;
	public static int DEFAULT_MAX_DOWNLOAD_PERSESSION= 0;
	public static int DEFAULT_MAX_DOWNLOAD_PERDAY= 0;
	public static int DEFAULT_MAX_DOWNLOAD_PERMONTH= 0;
	
	/**
	 * getAllPropertiesAsMap places this shared instance itself into its result when the key is
	 * unset, so a caller that adds to the returned list changes the default for every user.
	 */
	static final List<String> DEFAULT_USER_TUNNELS = new ArrayList<String>();

	/**
	 * One entry per day, index 0 to 6, written out as digits 1 to 7, so this default becomes
	 * "1234567".
	 */
	static final Boolean[] DEFAULT_ACTIVE_DAYS = {true, true, true, true, true, true, true};
	/**
	 * Empty, so convertObjectsToString drops the hours key and an unset value never appears in
	 * getAllPropertiesAsMap.
	 */
	static final int[] DEFAULT_ACTIVE_TIME = new int[0];
	
	static final List<String[]> DEFAULT_FILE_RESTRICTIONS = new ArrayList<String[]>();
	static final List<String> DEFAULT_PATH_RESTRICTIONS = new ArrayList<String>();
	
	public static final int DEFAULT_MAX_CONC_LOGIN = 0;
	static final boolean DEFAULT_IGNORE_SERVER_MAXCONN = false;
	static final boolean DEFAULT_REQUIRE_PUBLICKEY_PWD = false;
	public static final int DEFAULT_MAX_LOGINTIME_SESSION = 0;
	public static final int DEFAULT_MAX_IDLETIME_SESSION = 10;
	
	static final List<String> DEFAULT_SSH_KEY_PATHS = new ArrayList<String>();
	static final List<String> DEFAULT_KEY_SSH_CERTIFICATE_IDS = new ArrayList<String>();
	/**
	 * With a null default and no value set, getAllPropertiesAsMap still puts the key, mapped to
	 * null.
	 */
	static final String DEFAULT_SSL_CERT_ALIAS = null;
	static final String DEFAULT_SSL_CERT_DESC = null;
	static final String DEFAULT_SSL_CERT_PATH = null;
	static final String DEFAULT_SSL_CERT_FORMAT = null;
	static final String DEFAULT_SSL_CERT_PASSWORD = null;
	
	static final String DEFAULT_PARTNER_ID = null;
	static final String DEFAULT_PARTNER_NAME = null;
	
	static final Boolean DEFAULT_IS_TN_PARTNER = false;
	static final Boolean DEFAULT_IS_ENTERPRISE = false;

	static final String DEFAULT_PGP_FILE_ENCRYPTION_KEY = null;
	static final String DEFAULT_PGP_FILE_DECRYPTION_KEY = null;
	static final String DEFAULT_PGP_FILE_DECRYPTION_KEY_PASSWORD = null;
	
	static final String DEFAULT_PRIVATE_PGP_ENCRYPTION_CERTIFICATEID = null;
	static final String DEFAULT_PUBLIC_PGP_ENCRYPTION_CERTIFICATEID = null;
	
	/**
	 * Arrays.asList gives a fixed-size list; adding to it throws UnsupportedOperationException.
	 */
	@SuppressWarnings("unchecked")
	static final List<String> DEFAULT_SUPPORTED_PROTOCOLS = Arrays.asList("FTP", "FTPS", "SFTP", "HTTP", "HTTPS", "WebDAV");
	
	static final String DEFAULT_CHARACTER_ENCODING = "UTF-8";

	
	/**
	 * <p>List of IP Address rules: [Allow | Deny] [IP Address Source] [IP Address Target]</p>
	 * <p>DEFAULT: Allow all (0.0.0.0 to 255.255.255.255)</p>
	 */
	@SuppressWarnings("unchecked")
	static final List<String[]> DEFAULT_IP_RESTRICTIONS = Arrays.asList(new String[][]{{"A", "0.0.0.0", "255.255.255.255"}});
	
	/**
	 * Key and default pairs that getAllPropertiesAsMap walks; a key missing here is left out of
	 * that map even if set in data.
	 */
	private static final Object[][] ALL_KEY_DEFAULTVALUES = {
		// Action-based properties
		{KEY_MAX_UPLOAD_SPEED, DEFAULT_MAX_UPLOAD_SPEED},
		{KEY_MAX_UPLOAD_FILESIZE, DEFAULT_MAX_UPLOAD_FILESIZE},
		{KEY_MAX_UPLOAD_PERSESSION, DEFAULT_MAX_UPLOAD_PERSESSION},
		{KEY_MAX_UPLOAD_PERDAY, DEFAULT_MAX_UPLOAD_PERDAY},
		{KEY_MAX_UPLOAD_PERMONTH, DEFAULT_MAX_UPLOAD_PERMONTH},
		
		{KEY_MAX_DOWNLOAD_SPEED, DEFAULT_MAX_DOWNLOAD_SPEED},
		{KEY_MAX_DOWNLOAD_FILESIZE, DEFAULT_MAX_DOWNLOAD_FILESIZE},
		{KEY_MAX_DOWNLOAD_PERSESSION, DEFAULT_MAX_DOWNLOAD_PERSESSION},
		{KEY_MAX_DOWNLOAD_PERDAY, DEFAULT_MAX_DOWNLOAD_PERDAY},
		{KEY_MAX_DOWNLOAD_PERMONTH, DEFAULT_MAX_DOWNLOAD_PERMONTH},
		{KEY_USER_TUNNELS, DEFAULT_USER_TUNNELS},
								
		// Active-time sensitive properties
		{KEY_ACTIVE_DAYS, DEFAULT_ACTIVE_DAYS},
		{KEY_ACTIVE_TIME, DEFAULT_ACTIVE_TIME},
		
		// Path restrictions
		{KEY_FILE_RESTRICTIONS, DEFAULT_FILE_RESTRICTIONS},
		{KEY_FILE_RESTRICTION_TYPE, ""},
		{KEY_PATH_RESTRICTIONS, DEFAULT_PATH_RESTRICTIONS},
		
		// Login restrictions
		{KEY_MAX_CONC_LOGIN, DEFAULT_MAX_CONC_LOGIN},
		{KEY_IGNORE_SERVER_MAXCONN, DEFAULT_IGNORE_SERVER_MAXCONN},
		{KEY_REQUIRE_PUBLICKEY_PWD, DEFAULT_REQUIRE_PUBLICKEY_PWD},
		{KEY_MAX_LOGINTIME_SESSION, DEFAULT_MAX_LOGINTIME_SESSION},
		{KEY_MAX_IDLETIME_SESSION, DEFAULT_MAX_IDLETIME_SESSION},
		
		// Encryption Keys
		{KEY_SSH_KEY_PATHS, DEFAULT_SSH_KEY_PATHS},
		{KEY_SSL_CERT_ALIAS, DEFAULT_SSL_CERT_ALIAS},
		{KEY_SSL_CERT_DESC, DEFAULT_SSL_CERT_DESC},
		{KEY_SSL_CERT_PATH, DEFAULT_SSL_CERT_PATH},
		{KEY_SSL_CERT_FORMAT, DEFAULT_SSL_CERT_FORMAT},
		{KEY_SSL_CERT_PASSWORD, DEFAULT_SSL_CERT_PASSWORD},
		{KEY_SUPPORTED_PROTOCOLS, DEFAULT_SUPPORTED_PROTOCOLS},
		{KEY_DEFAULT_ENCODING, DEFAULT_CHARACTER_ENCODING},
		{KEY_IP_RESTRICTIONS, DEFAULT_IP_RESTRICTIONS},
		{KEY_PARTNER_ID, DEFAULT_PARTNER_ID},
		{KEY_PARTNER_NAME, DEFAULT_PARTNER_NAME},
		{KEY_IS_TN_PARTNER, DEFAULT_IS_TN_PARTNER},
		{KEY_IS_ENTERPRISE, DEFAULT_IS_ENTERPRISE},
		{KEY_PGP_FILE_ENCRYPTION_KEY, DEFAULT_PGP_FILE_ENCRYPTION_KEY},
		{KEY_PGP_FILE_DECRYPTION_KEY, DEFAULT_PGP_FILE_DECRYPTION_KEY},
		{KEY_PGP_FILE_DECRYPTION_KEY_PASSWORD, DEFAULT_PGP_FILE_DECRYPTION_KEY_PASSWORD},
		{PUBLIC_PGP_ENCRYPTION_CERTIFICATEID, DEFAULT_PUBLIC_PGP_ENCRYPTION_CERTIFICATEID},
		{PRIVATE_PGP_ENCRYPTION_CERTIFICATEID, DEFAULT_PRIVATE_PGP_ENCRYPTION_CERTIFICATEID},
		{KEY_SSH_CERTIFICATE_IDS, DEFAULT_KEY_SSH_CERTIFICATE_IDS}
	};
	
	/**
	 * Raw map; a value is a String or an internal typed object depending on whether setData
	 * converted it or set stored it.
	 */
	Map data = new HashMap();
	/**
	 * Consulted by get only when this mapper has no non-null value; null ends the chain.
	 */
	UserDataMapper parent = null;
	
	/**
	 * Returns only this mapper's own keys, with no parent values or defaults, in external form.
	 */
	Map getDataAsMap() {
		// Copied because convertObjectsToString overwrites entries in the map it receives, and
		// this.data must keep its internal types.
		HashMap userData = new HashMap(data);
		return convertObjectsToString(userData);
	}
	
	Map getAllPropertiesAsMap() {
		HashMap userProperties = new HashMap();
		
		for(Object keyValue[] : ALL_KEY_DEFAULTVALUES) {
			// getValue yields own value, else the parent's, else the default; a parent value comes
			// back in the parent's internal form, which the conversion below expects.
			userProperties.put((String) keyValue[0], getValue((String) keyValue[0], keyValue[1]));
		}	
		
		// Web buttons are added whatever the user's data holds.
		addDefaultProperties(userProperties);
		
		return convertObjectsToString(userProperties);
	}

	/**
	 * Builds the button list: each Properties has forMenu and forContextMenu as "true"/"false"
	 * strings, a key of "(action):label", a requiredPriv that is empty or a bracketed privilege,
	 * and a value that is either a javascript: call or a page path.
	 */
	@SuppressWarnings("unchecked")
	private void addDefaultProperties(HashMap userProperties) {
		// Buttons keep the order they are added in.
		Vector webButtons = new Vector();
		
    	// forMenu, forContextMenu
		// {"(menuAction):buttonName", requiredPriv (none or list of privs), "link"}
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
			new String[][] { 
				{"forMenu", "true"}, 
				{"forContextMenu", "true"}, 
				{"key", "(custom):Create Folder"},
				{"requiredPriv", ""},
				{"value", "javascript:performAction('createFolder');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
			new String[][] { 
				{"forMenu", "true"}, 
				{"forContextMenu", "true"}, 
				{"key", "(download):Download"},
				{"requiredPriv", "(read)"},
				{"value", "javascript:performAction('download');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "false"}, 
					{"forContextMenu", "true"}, 
					{"key", "(zip):ZipDownload"},
					{"requiredPriv", "(zip)"},
					{"value", "javascript:performAction(\"zip\");"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "false"}, 
					{"forContextMenu", "true"}, 
					{"key", "(download):Advanced Download"},
					{"requiredPriv", "(read)"},
					{"value", "javascript:performAction('quickAdvancedDownload');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "false"}, 
					{"key", "(options):User Options"},
					{"requiredPriv", ""},
					{"value", "javascript:performAction('userOptions');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "false"}, 
					{"key", "(search):Search"},
					{"requiredPriv", "(view)"},
					{"value", "javascript:performAction('search');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "true"}, 
					{"key", "(paste):Paste"},
					{"requiredPriv", "(write)"},
					{"value", "javascript:performAction('paste');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "false"}, 
					{"forContextMenu", "true"}, 
					{"key", "(copy):Copy"},
					{"requiredPriv", "(read)"},
					{"value", "javascript:doCopy();"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "false"}, 
					{"forContextMenu", "true"}, 
					{"key", "(cut):Cut"},
					{"requiredPriv", "(rename)"},
					{"value", "javascript:performAction('cut');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "false"}, 
					{"key", "(upload):Upload"},
					{"requiredPriv", "(write)"},
					{"value", "javascript:performAction('upload');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "true"}, 
					{"key", "(rename):Rename"},
					{"requiredPriv", "(rename)"},
					{"value", "javascript:performAction('rename');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "true"}, 
					{"key", "(delete):Delete"},
					{"requiredPriv", "(delete)"},
					{"value", "javascript:performAction('delete');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "true"}, 
					{"key", "(share):Share"},
					{"requiredPriv", "(share)"},
					{"value", "javascript:performAction('share');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "true"}, 
					{"key", "(addbasket):Add To Basket"},
					{"requiredPriv", "(read)"},
					{"value", "javascript:performAction('addToBasket');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "true"}, 
					{"key", "(showbasket):Show Basket"},
					{"requiredPriv", ""},
					{"value", "javascript:performAction('showBasket');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "false"}, 
					{"key", "(slideshow):Slideshow"},
					{"requiredPriv", "(slideshow)"},
					{"value", "javascript:performAction('slideshow');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "false"}, 
					{"forContextMenu", "true"}, 
					{"key", "(updateKeywords):Edit Keywords"},
					{"requiredPriv", ""},
					{"value", "javascript:performAction('updateKeywords');"}	}));
		// QuickView and Preview share the "(slideshow)" prefix and privilege with Slideshow and
		// differ only by label and action.
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "false"}, 
					{"forContextMenu", "true"}, 
					{"key", "(slideshow):QuickView"},
					{"requiredPriv", "(slideshow)"},
					{"value", "javascript:performAction('quickView');"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "false"}, 
					{"forContextMenu", "true"}, 
					{"key", "(slideshow):Preview"},
					{"requiredPriv", "(slideshow)"},
					{"value", "javascript:performAction(\"Preview\");"}	}));
		// Unlike the other entries, this value is a page path rather than a javascript: call.
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "true"}, 
					{"key", "(login):Login"},
					{"requiredPriv", ""},
					{"value", "/WebInterface/login.html"}	}));
		webButtons.add(createProperties( // forMenu, forContextMenu, buttonKey, requiredPriv, link
				new String[][] { 
					{"forMenu", "true"}, 
					{"forContextMenu", "false"}, 
					{"key", "(logout):Logout"},
					{"requiredPriv", ""},
					{"value", "javascript:doLogout();"}	}));
		
		// Stored as a Vector, which convertObjectsToString leaves untouched.
		userProperties.put("web_buttons", webButtons);
	}
	
	/**
	 * Each row's first element becomes the key and its second the value; a repeated key keeps the
	 * last value, and a row shorter than two throws ArrayIndexOutOfBoundsException.
	 */
	private static Properties createProperties(String keyValues[][]) {
		Properties properties = new Properties();
		for(String keyValue[] : keyValues) {
			properties.put(keyValue[0], keyValue[1]);
		}
		return properties;
	}
	
	/**
	 * Rewrites the internal typed values of the given map into strings in place and returns that
	 * same map.
	 */
	private Map convertObjectsToString(Map data) {
		// The cast throws ClassCastException if the value is not a Boolean[], for example a raw
		// string stored through set.
		Boolean[] activeDays = (Boolean []) data.get(KEY_ACTIVE_DAYS);
		
		if (activeDays != null) {
			// Example: {false, true, true, false, false, false, true} gives "237"; all false gives
			// an empty string, not a removed key. A null element would throw NullPointerException
			// on unboxing.
			StringBuilder activeDayStr = new StringBuilder();
			
			// Only the first 7 elements of a Boolean array are allowed 
			for (int i = 0; (i < 7) && (i < activeDays.length); i++) {
				// Allowed days are written as digits 1 to 7
				activeDayStr.append(activeDays[i] ? i + 1 : "");
			}
			
			data.put(KEY_ACTIVE_DAYS, activeDayStr.toString());
		}
		
		//Convert Hours of Day int array to String 
		int[] activeTime = (int[]) data.get(KEY_ACTIVE_TIME);	
		// Example: {9, 10, 17} becomes "9,10,17".
		if (activeTime != null) {
			String activeTimeStr = "";
			for (int i=0; i < activeTime.length; i++) {
				if (i > 0) activeTimeStr += ",";
				activeTimeStr += activeTime[i];
			}
			
			// An empty array removes the key rather than storing "", matching setData, which
			// removes blank hours.
			if (activeTimeStr.length() > 0) {
				data.put(KEY_ACTIVE_TIME, activeTimeStr);
			} else {
				data.remove(KEY_ACTIVE_TIME);
			}
		}
	
		// Convert List of String[] to List of String
		listToString(data, KEY_IP_RESTRICTIONS);
		// Both lists are rebuilt as lists of joined strings; an absent key stays absent.
		listToString(data, KEY_FILE_RESTRICTIONS);

		return data;
	}

	// Convert Map to internal user data
	@SuppressWarnings("unchecked")
	void setData(Map userData) {
		// Replaces all previous own data; keys not in userData are gone after this.
		this.data = new HashMap(userData);
		
		// Translate active days
		String activeDayStr = (String) data.get(KEY_ACTIVE_DAYS);	
		
		// A null string removes the key, so the parent's value or the default applies instead. A
		// blank string, as written for no active days, keeps every day off.
		if (activeDayStr != null) {
			// Each character is parsed on its own, so "135" sets indices 0, 2 and 4. Characters
			// that are not digits, and the digits 0, 8 and 9, are ignored.
			Boolean[] activeDays = new Boolean[7];
			for (int i = 0; i < activeDays.length; i++) activeDays[i] = false;
			
			for (int i = 0; i < activeDayStr.length(); i++) {
				int day = 0;
				try {
					// A space trims to an empty string, which throws NumberFormatException and is
					// skipped by the catch.
					day = Integer.parseInt(activeDayStr.substring(i, i+1).trim());
					if (day > 0 && day <= 7) activeDays[day-1] = true;
				} catch (Exception e) {
					// Invalid Character
				}
			}
			
			data.put(KEY_ACTIVE_DAYS, activeDays);	
		} else {
			data.remove(KEY_ACTIVE_DAYS);
		}
		
		//Convert Hours of Day String to Array
		String activeTimeStr = (String) data.get(KEY_ACTIVE_TIME);			
		// A value that is null or only whitespace removes the key.
		if ( activeTimeStr != null && activeTimeStr.trim().length() > 0) {
			// split drops trailing empty strings, so "9,10," yields two hours, but "9,,10" yields
			// an empty middle entry.
			String[] activeTimeStrArr = activeTimeStr.split(",");
			
			int[] activeTime = new int[activeTimeStrArr.length];
			for (int i = 0; i < activeTimeStrArr.length; i++) {
				// Not caught: an entry like "x" or an empty middle entry throws
				// NumberFormatException out of setData after this.data was replaced and days
				// converted, leaving a half-converted map.
				activeTime[i] = Integer.parseInt(activeTimeStrArr[i].trim());
			}
			
			data.put(KEY_ACTIVE_TIME, activeTime);
		} else {
			data.remove(KEY_ACTIVE_TIME);
		}
	
		// Values here must be lists of strings; each string is split on the separator into one
		// String[].
		stringToList(data, KEY_IP_RESTRICTIONS);
		stringToList(data, KEY_FILE_RESTRICTIONS);
	}
	
	/**
	 * Replaces any earlier parent; values are not copied, lookups go through the parent at each
	 * get.
	 */
	public void setParent(UserDataMapper newParent) {
		this.parent = newParent;
	}
	
	/**
	 * Walks up the parent chain until some mapper has a non-null value; a key mapped to null also
	 * falls through to the parent.
	 */
	Object get(String key) {
		Object value = data.get(key);
		
		if(value == null && parent != null) {
			value = parent.get(key);
		}
		
		return value;
	}
	
	<T> T getValue(String key, T defaultVal) {
		// The cast to T is unchecked and erased, so a type mismatch surfaces at the caller's use
		// of the result, not here.
		Object value = get(key);
		
		if(value != null) {
			return (T) value;
		} else {
			return defaultVal;
		}
	}
	
	/**
	 * Stores the decimal string, so set(k, 5) reads back as "5"; passing an Integer object picks
	 * the Object overload and stores the Integer itself.
	 */
	void set(String key, int value) {
		data.put(key, String.valueOf(value));
	}
	
	void set(String key, Object value) {
		data.put(key, value);
	}
	
	/**
	 * Checks own data only; a key held only by the parent returns false.
	 */
	boolean contains(String key) {
		return data.containsKey(key);
	}
	
	/**
	 * Removes from own data only, after which get returns the parent's value if one exists.
	 */
	Object remove(String key) {
		return data.remove(key);
	}
	
	@SuppressWarnings({ "unchecked", "cast" })
	private void stringToList(Map data, String key) {
		List<String> stringValues = (List<String>) data.get(key);
		List<String[]> listValues = new ArrayList<String[]>();
		// An absent key is left absent rather than set to an empty list.
		if(stringValues != null) {
			for(String value : stringValues) {
				listValues.add(value.split(LIST_PROPERTY_SEPARATOR));
			}
			data.put(key, listValues);
		}
	}


	@SuppressWarnings({ "unchecked", "cast" })
	private void listToString(Map data, String key) {
		List<String[]> listValues = (List<String[]>) data.get(key);
		List<String> stringValues = new ArrayList<String>();
		
		if (listValues != null) {
			for(String[] value: listValues) {
				String stringValue = concat(value, LIST_PROPERTY_SEPARATOR);
				// Entries that join to an empty string, such as a zero-length array or a single
				// empty field, are dropped.
				if(stringValue.length() > 0)
					stringValues.add(stringValue);					
			}
			data.put(key, stringValues);
		}
	}
	
	/**
	 * Places the separator only between elements, so a one-element array returns that element
	 * alone; a null element is appended as "null".
	 */
	private String concat(String[] values, String separator) {
		StringBuilder stringValue = new StringBuilder();
		for(int i = 0 ; i < values.length ; i++) {
			if(i > 0)
				stringValue.append(separator);
			stringValue.append(values[i]);
		}
		return stringValue.toString();
	}

}
