/*
 * Holds the shared vocabulary of the data layer as static fields: integer codes, keys for stored
 * properties and JSON or query fields, display labels, default message templates and two
 * validation regexes. The only work done at run time is class initialisation, which fills the two
 * arrays and the action map and builds the templates that call System.lineSeparator(). The final
 * fields set from literals are compile-time constants, so the compiler copies their values into
 * every class that reads them, and changing one here means recompiling those callers as well. Many
 * values repeat across groups, so String.equals cannot tell which group a string came from.
 */
package com.zallador.mft.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state: every field is static and is read through the class name.
 */
public class MFTDataConstants {
	// ZIP compression levels
    public static final int ZIP_COMPRESSION_BEST = 0;
    public static final int ZIP_COMPRESSION_FAST = 1;
    public static final int ZIP_COMPRESSION_NONE = 2;
    
    /**
     * Single-letter codes, so a stored restriction is compared as exactly A or D. The comparison
     * is case-sensitive, so a lower-case a matches neither.
     */
    public static final String IP_RESTRICTION_ALLOW = "A";
    public static final String IP_RESTRICTION_DENY = "D";
    
    // alert types
    public static final int ALERT_USER_QUOTA                = 1;
    /**
     * Alert codes run from 1 (ALERT_USER_QUOTA) to 9 with no gaps. Adding a type at 10 keeps a
     * loop over 1..max valid.
     */
    public static final int ALERT_USER_UPLOAD_SESSION       = 2;
    public static final int ALERT_USER_UPLOAD_DAY           = 3;
    public static final int ALERT_USER_DOWNLOAD_SESSION     = 4;
    public static final int ALERT_USER_DOWNLOAD_DAY         = 5;
    public static final int ALERT_PROXY_BLACKLIST_ATTEMPT   = 6;
    public static final int ALERT_IP_BANNED_LOGIN           = 7;
    public static final int ALERT_USER_CHANGED_PWD          = 8;
    public static final int ALERT_USER_HAMMERING            = 9;

    // user file filtering commands
    public static final String FILE_FILTER_COMMAND_LIST     = "LIST";
    /**
     * FILE_FILTER_COMMAND_UPLOAD and FILE_FILTER_COMMAND_DOWNLOAD hold the same text as
     * FILE_TXN_UPLOAD and FILE_TXN_DOWNLOAD, so a bare string cannot show which of the two sets it
     * belongs to.
     */
    public static final String FILE_FILTER_COMMAND_RENAME   = "RENAME";
    public static final String FILE_FILTER_COMMAND_UPLOAD   = "UPLOAD";
    public static final String FILE_FILTER_COMMAND_DOWNLOAD = "DOWNLOAD";
    /**
     * These match types are upper case, while FILE_FILTER_TYPE_ALLOW and FILE_FILTER_TYPE_DENY
     * further down are mixed case. An equals test written for one style misses the other.
     */
    public static final String FILE_FILTER_TYPE_STARTSWITH  = "STARTSWITH";
    public static final String FILE_FILTER_TYPE_ENDSWITH    = "ENDSWITH";
    public static final String FILE_FILTER_TYPE_CONTAINS    = "CONTAINS";
    
    /**
     * The specific preference types run from 1 to 7, and SERVER_PREF_TYPE_ALL is 99, outside that
     * run. A loop over 1..7 never yields the ALL code, and a new type can take 8 without clashing
     * with it.
     */
    public static final int SERVER_PREF_TYPE_THROTTLING 	= 1;
    public static final int SERVER_PREF_TYPE_RESTRICTIONS 	= 2;
    public static final int SERVER_PREF_TYPE_BANNING 		= 3;
    public static final int SERVER_PREF_TYPE_ENCRYPTION 	= 4;
    public static final int SERVER_PREF_TYPE_ACCELERATION 	= 5;
    public static final int SERVER_PREF_TYPE_MISC 			= 6;
    public static final int SERVER_PREF_TYPE_ANTIVIRUS 		= 7;
    public static final int SERVER_PREF_TYPE_ALL 			= 99;
    
    /**
     * Unlike the fields around them, these four are not final. They are plain static fields, not
     * inlined constants, so readers get whatever value the field holds at the time of the read.
     * Each value is one comma-separated list with no spaces, so split(",") yields the names
     * directly. The three default ciphers all appear in the supported list.
     */
    public static String SERVER_SSH_DEFAULT_CIPHERS = "aes128-cbc,aes128-ctr,aes256-gcm";
    public static String SERVER_SSH_SUPPORTED_CIPHERS = "aes128-cbc,aes128-ctr,aes192-cbc,aes192-ctr,aes256-cbc,aes256-ctr,3des-cbc," +
            "blowfish-cbc,arcfour128,arcfour256,arcfour,aes256-gcm,aes256-gcm@openssh.com";
    /**
     * The default MAC list is exactly the first eight entries of SERVER_SSH_SUPPORTED_MAC. The
     * supported list then adds the md5, sha1, ripemd160 and truncated -96 variants, so splitting
     * both lists gives 8 and 19 names.
     */
    public static String SERVER_SSH_DEFAULT_MAC = "hmac-sha2-256,hmac-sha256,hmac-sha256@ssh.com,hmac-sha2-256-etm@openssh.com,hmac-sha512," +
            "hmac-sha2-512,hmac-sha512@ssh.com,hmac-sha2-512-etm@openssh.com";
    public static String SERVER_SSH_SUPPORTED_MAC = "hmac-sha2-256,hmac-sha256,hmac-sha256@ssh.com,hmac-sha2-256-etm@openssh.com,hmac-sha512," +
            "hmac-sha2-512,hmac-sha512@ssh.com,hmac-sha2-512-etm@openssh.com," +
            "hmac-md5,hmac-md5-etm@openssh.com,hmac-sha1,hmac-sha1-etm@openssh.com," +
            "hmac-md5-96,hmac-sha1-96,hmac-ripemd160,hmac-ripemd160@openssh.com,hmac-ripemd160-etm@openssh.com,hmac-sha2-256-96,hmac-sha2-512-96";

    // tunnel types
    public static final int TUNNEL_TYPE_HTTP = 1;
    public static final int TUNNEL_TYPE_SSH = 2;
    
    // protocols
    public static final String PROTOCOL_FTP = "FTP";
    public static final String PROTOCOL_FTPS = "FTPS";
    public static final String PROTOCOL_SFTP = "SFTP";
    public static final String PROTOCOL_HTTP = "HTTP";
    public static final String PROTOCOL_HTTPS = "HTTPS";
    /**
     * PROTOCOL_WEBDAV is mixed case, while VIRTUALFOLDER_WEBDAV is upper case. Because equals is
     * case-sensitive, the two do not compare equal, unlike the FTP, FTPS, SFTP, HTTP and HTTPS
     * pairs.
     */
    public static final String PROTOCOL_WEBDAV = "WebDAV";
    public static final String PROTOCOL_AZURE_BLOB = "AZURE-BLOB";
    public static final String PROTOCOL_AZURE_FILE = "AZURE-FILE";
    public static final String PROTOCOL_URL_REGEX= "^((?i)(http|https|ftp|ftps|ftpes|sftp|file|webdav|webdavs|smb|s3))://.*";
    /**
     * Needs only one of the two cloud prefixes at the start, in any case, and no "://". Any string
     * that begins with either prefix matches, including the bare prefix with nothing after it.
     */
    public static final String PROTOCOL_CLOUD_REGEX= "^((?i)(azure-blob|azure-file)).*";
    public static final String PROTOCOL_SOCKS = "SOCKS";
    
    // constants to identify if IS has SSO enabled
    public static final String SUPPORTS_SSO = "supportSAML2SSO";
    public static final String INSTANCE_SPECIFIC_SSO = "instanceSpecificSSO";
    
    /**
     * Bounds of the TCP port space, 1 to 65535. Port 0 is below the minimum.
     */
    public static final int FTP_PASSIVE_PORT_MIN_VALUE = 1;
    public static final int FTP_PASSIVE_PORT_MAX_VALUE = 65535;

    // file transaction types
    public static final String FILE_TXN_UPLOAD = "UPLOAD";
    public static final String FILE_TXN_DOWNLOAD = "DOWNLOAD";
    
    // file transaction status
    public static final String FILE_TXN_STATUS_SUCCESS 	= "SUCCESS";
    public static final String FILE_TXN_STATUS_FAILURE 	= "FAILURE";
    
    /**
     * The code is held as a String, so it is compared with equals against other string codes, not
     * as a number.
     */
    public static final String ERROR_CODE_GENERAL 		= "9999";
    
     // virtual folder types
    public static final String VIRTUALFOLDER_FILE 			= "FILE";
    /**
     * Only WEBDAV differs from its PROTOCOL_* counterpart, which is mixed case. FILE, FTPES,
     * WEBDAVS, VIRTUAL, SMB and S3 have no PROTOCOL_* counterpart.
     */
    public static final String VIRTUALFOLDER_FTP 			= "FTP";
    public static final String VIRTUALFOLDER_FTPS 			= "FTPS";
    public static final String VIRTUALFOLDER_FTPES 			= "FTPES";
    public static final String VIRTUALFOLDER_SFTP 			= "SFTP";
    public static final String VIRTUALFOLDER_HTTP 			= "HTTP";
    public static final String VIRTUALFOLDER_HTTPS 			= "HTTPS";
    public static final String VIRTUALFOLDER_WEBDAV 		= "WEBDAV";
    public static final String VIRTUALFOLDER_WEBDAVS 		= "WEBDAVS";
    public static final String VIRTUALFOLDER_VIRTUAL 		= "VIRTUAL";
    public static final String VIRTUALFOLDER_SMB 			= "SMB";
    public static final String VIRTUALFOLDER_AZURE_BLOB 	= "AZURE-BLOB";
    public static final String VIRTUALFOLDER_AZURE_FILE 	= "AZURE-FILE";
    public static final String VIRTUALFOLDER_S3 	= "S3";
    
    // virtual folder types (for showing in UI)
    public static final String VIRTUALFOLDER_TYPE_VIRTUAL 	= "Virtual";
    /**
     * Mixed-case labels for display, separate from the upper-case codes above.
     * VIRTUALFOLDER_VIRTUAL is VIRTUAL, while this label is Virtual, so the two are not
     * interchangeable.
     */
    public static final String VIRTUALFOLDER_TYPE_LOCAL 	= "Local";
    public static final String VIRTUALFOLDER_TYPE_REMOTE 	= "Remote";
    
    // DB types
    public static final String DBTYPE_ORA = "ORACLE";
    public static final String DBTYPE_MSSQL = "MSSQL";
    public static final String DBTYPE_DB2 = "DB2";
    public static final String DBTYPE_MYSQL = "MYSQL";
    public static final String DBTYPE_POSTGRESQL = "POSTGRESQL";
    
    /* JSON Constants */
    public static final String FileTransaction_TransactionID = "TransactionID";
    public static final String FileTransaction_TriggerSource = "TriggerSource";
    public static final String FileTransaction_SourcePath = "SourcePath";
    public static final String FileTransaction_DestinationPath = "DestinationPath";
    public static final String FileTransaction_FileName = "FileName";
    public static final String FileTransaction_TransferStatus = "TransferStatus";
    public static final String FileTransaction_FileSize = "FileSize";
    public static final String FileTransaction_UserAuthID = "UserAuthID";
	/**
	 * The sender and receiver fields name the same PartnerName and PartnerID columns, qualified by
	 * the prefixes s. and r. so that the two sides stay distinct. FileTransaction_PartnerID is the
	 * unqualified form.
	 */
	public static final String FileTransaction_SenderName = "s.PartnerName";
	public static final String FileTransaction_PartnerID = "PartnerID";
	public static final String FileTransaction_SenderID = "s.PartnerID";
	public static final String FileTransaction_ReceiverName = "r.PartnerName";
	public static final String FileTransaction_ReceiverID = "r.PartnerID";
    public static final String FileTransaction_TransactionDate = "TransactionDate";
    public static final String FileTransaction_Comments = "Comments";
    public static final String FileTransaction_ServerName = "ServerName";
    public static final String FileTransaction_TransferTime = "TransferTime";
    public static final String FileTransaction_UserIP = "UserIP";
    public static final String FileTransaction_Protocol = "Protocol";
    public static final String FileTransaction_TransactionType 	= "TransactionType";
    public static final String FileTransaction_TransferSpeed 	= "TransferSpeed";
    //This field is only to support EventTransaction Grid sync.
    public static final String FileTransaction_CompressFlag 	= "CompressFlag";

    /**
     * Events key their date under TimeOfExecution, not TransactionDate. A date filter built for
     * file transactions does not carry over to event transactions unchanged.
     */
    public static final String EventTransaction_TransactionDate = "TimeOfExecution";
    
    // constants for voyager audit log
    public static final String AuditLog_AuditLogId = "AuditLogId";
	/**
	 * Several audit field names differ from their values: AuditLog_AuditTime is EntryTimestamp and
	 * AuditLog_TriggerAction is AuditAction. Search by value when tracing stored data.
	 */
	public static final String AuditLog_AuditTime = "EntryTimestamp";
	public static final String AuditLog_AssetName = "AssetName";
	public static final String AuditLog_AssetType = "AssetType";
	public static final String AuditLog_TriggerAction = "AuditAction";
	public static final String AuditLog_AuditUser = "AuditUser";
	public static final String AuditLog_BriefMessage = "BriefMessage";
	public static final String AuditLog_AssetID = "AssetID";
	public static final String AuditLog_FullMessage = "FullMessage";
	
	
	
	
	// Constants for generic dynamic criteria query operators
	public static final String OP_TEST_NULL = "IS NULL";
	/**
	 * Each operator is matched by its exact text. OP_COMP_CONTAINS holds the same string as
	 * FILE_FILTER_TYPE_CONTAINS and JUMP_CONDITION_CONTAINS.
	 */
	public static final String OP_TEST_NOT_NULL = "IS NOT NULL";
	public static final String OP_COMP_EQ = "=";
	public static final String OP_COMP_FORCE_EQ = "=="; // same as equals except lookup column name as-is (i.e. no change to details.)
	public static final String OP_COMP_CONTAINS = "CONTAINS";
	public static final String OP_COMP_NEQ = "<>";
	public static final String OP_COMP_GEQ = ">=";
	public static final String OP_COMP_LEQ = "<=";
	/**
	 * Several operators share leading characters: "<=" and "<>" both start with "<", and "=="
	 * starts with "=". A prefix test picks the wrong one, so compare the whole string.
	 */
	public static final String OP_COMP_LT = "<";
	public static final String OP_COMP_GT = ">";
	public static final String OP_COMP_BEFORE = "BEFORE";
	public static final String OP_COMP_AFTER = "AFTER";
	public static final String OP_COMP_INCLUDES = "INCLUDES";
	
	// Constants for convenience constructors in IS services
	public static final String SIG_PAGE_SIZE = "pageSize";
	/**
	 * SIG_QUERY_ID and QID both hold queryId, so either name reads and writes the same key.
	 */
	public static final String SIG_QUERY_ID = "queryId";
	public static final String SIG_CRITERIA = "criteria";
	public static final String SIG_DATE_RANGE = "dateRange";
	public static final String SIG_DATE_ARRAY_RANGE = "dateArrayRange";
	public static final String SIG_TIME_ZONE = "timeZone";
	public static final String SIG_CONSTANT_RANGE = "constantRange";
	public static final String SIG_START_DATE = "startDate";
	public static final String SIG_END_DATE = "endDate";
	public static final String SIG_OR_QUERY = "isOrQuery";
	public static final String SIG_RCVR_EQ_SNDR = "receiverEqualsSender";
	public static final String SIG_FIELDS = "fields";
	public static final String SIG_FIELD_NAME = "fieldName";
	public static final String SIG_OPERATOR = "operator";
	public static final String SIG_VALUE = "value";
	public static final String SIG_DYNAMIC_CRITERIA = "dynamicCriteria";
	public static final String SIG_SIMPLE_CRITERIA = "simpleCriteria";
	public static final String SIG_SORT_ORDER = "sortOrder";
	public static final String SIG_COL_NAME = "columnName";
	public static final String SIG_IS_ASC = "isAscending";
	public static final String SIG_RES_COL = "resultSetColumns";
	
	// Constants for column sort order
	public static final String SORT_ASC = "ASC";
	public static final String SORT_DESC = "DESC";
	
	// Constants for column types used for sorting results
	public static final String TYPE_STRING = "STRING";
	public static final String TYPE_NUMBER = "NUMBER";
	public static final String TYPE_DATETIME = "DATETIME";
	
	/**
	 * Severity codes rise with importance, from INFO at 0 to ERROR at 2, so a numeric comparison
	 * against WARNING keeps warnings and errors.
	 */
	public static final int INFO = 0; 
	public static final int WARNING = 1;
	public static final int ERROR = 2;
	
	public static final int DEFAULT_PAGE_SIZE = 100;
	public static final int QUERY_DEFAULT_ROW_COUNT = -1;
	public static final int DEFAULT_QUERY_TIMEOUT = 0;
	
	// not enabled 
	public static final int DEFAULT_THRESHOLD = -1;
	
	//Constants for AgentLoggingUIService  
	
	public static final String  SIG_ERROR = "error";
	public static final String  SIG_WARNING = "warning";
	public static final String  SIG_INFO = "info";
	public static final String SIG_KEY = "key";
	public static final String SIG_MSG = "message";
	public static final String SIG_STACK = "stack";
	public static final String QID = "queryId";
	public static final String RESULT_COUNT = "resultCount";
	/**
	 * SIG_ERROR, ERROR_DATA and IMPORT_MSG_ERROR are all the string error, so a map written under
	 * one name is read under any of the others.
	 */
	public static final String ERROR_DATA = "error";
	
	// constants for handling dynamic criteria sent from the UI
	public static final String OP_DYNAMIC = "Dynamic";
	/**
	 * The global OR and AND markers differ only after the shared DynamicGlobal prefix, so only a
	 * full equals separates them.
	 */
	public static final String VAL_DYNAMIC_OR = "DynamicGlobalOR";
	public static final String VAL_DYNAMIC_AND = "DynamicGlobalAND";
	
	/**
	 * This scale is unrelated to INFO, WARNING and ERROR above: ACTIVITY_TYPE_ERROR is 0 here,
	 * while ERROR is 2 there.
	 */
	public static final int ACTIVITY_TYPE_ERROR = 0;
	public static final int ACTIVITY_TYPE_INPROGRESS = 1;
	public static final int ACTIVITY_TYPE_MESSAGE = 2;
	
	private static final String PLUGIN_FINDFILE_DATE_OLDER  = "OLDER";
	private static final String PLUGIN_FINDFILE_DATE_NEWER  = "NEWER";
	
	// If action names are changed, change in validation service updating output schemas
	// of other services
	public static final String COPY_ACTION  = "Copy";
	public static final String FIND_ACTION  = "Find";
	public static final String DELETE_ACTION = "Delete";
	public static final String DECRYPT_ACTION = "Decrypt";
	public static final String ENCRYPT_ACTION = "Encrypt";
	public static final String MOVE_ACTION = "Move";
	public static final String RENAME_ACTION = "Rename";
	public static final String UNZIP_ACTION = "Unzip";
	/**
	 * Six action names, this one and the execute, notify and DB ones, differ from their activity
	 * labels. They are exactly the keys of DISPLAY_MAP_FOR_ACTIONS. For the other twelve, the name
	 * and the ACTIVITY_CLASS_* label are identical.
	 */
	public static final String WRITE_CONTENT_ACTION = "write_content_action";
	public static final String ZIP_ACTION = "Zip";
	public static final String EXECUTE_IS_SERVICE_ACTION = "execute_is_service";
	/**
	 * The value is Execute, while the matching activity label is Execute Script. This entry is why
	 * Execute appears as a key of DISPLAY_MAP_FOR_ACTIONS.
	 */
	public static final String EXECUTE_SCRIPT_ACTION = "Execute";
	public static final String EXECUTE_TN_SERVICE_ACTION = "execute_tn_service";
	public static final String NOTIFY_ACTION = "send_broker_notification";
	public static final String EMAIL_ACTION = "Email";
	public static final String WRITE_FILE_TO_DB_ACTION = "write_file_to_db";
	public static final String JUMP_ACTION = "Jump";
	public static final String EXCLUDE_ACTION = "Exclude";
	
	/**
	 * ACTIVITY_CLASS_FILETRANSACTION has no matching action in TASK_TYPE_ARRAY. Every other label
	 * here belongs to one of the eighteen actions listed there.
	 */
	public static final String ACTIVITY_CLASS_FILETRANSACTION = "File Transfer";
	public static final String ACTIVITY_CLASS_FIND = "Find";
	public static final String ACTIVITY_CLASS_COPY = "Copy";
	public static final String ACTIVITY_CLASS_MOVE = "Move";
	public static final String ACTIVITY_CLASS_RENAME = "Rename";
	public static final String ACTIVITY_CLASS_ZIP = "Zip";
	public static final String ACTIVITY_CLASS_UNZIP = "Unzip";
	public static final String ACTIVITY_CLASS_IS_SERVICE_EXECUTION = "IS Service";
	public static final String ACTIVITY_CLASS_TN_SERVICE_EXECUTION = "TN Service"; 
	public static final String ACTIVITY_CLASS_BROKER_NOTIFICATION = "UM/Broker Notification";
	public static final String ACTIVITY_CLASS_ENCRYPT = "Encrypt";
	public static final String ACTIVITY_CLASS_DECRYPT = "Decrypt";
	public static final String ACTIVITY_CLASS_EXECUTE_SCRIPT = "Execute Script";
	public static final String ACTIVITY_CLASS_DELETE = "Delete";
	public static final String ACTIVITY_CLASS_EXCLUDE = "Exclude";
	public static final String ACTIVITY_CLASS_JUMP = "Jump";
	public static final String ACTIVITY_CLASS_WRITE_TO_FILE = "Write To File";
	public static final String ACTIVITY_CLASS_WRITE_FILE_TO_DB = "Write File To DB";
	public static final String ACTIVITY_CLASS_EMAIL = "Email";
	
	public static final String HIDDEN_PROPERTY = "HIDDEN";
	public static final String ACTIVE_PROPERTY = "ACTIVE";
	public static final String SERVER_PROPERTY = "SERVER";
	public static final String GATEWAY_PROPERTY = "GATEWAY";
	

	// Task types in the UI
	public static final String[] TASK_TYPE_ARRAY = new String[] {
			COPY_ACTION, 
			FIND_ACTION, 
			DELETE_ACTION,
			DECRYPT_ACTION,
			ENCRYPT_ACTION,
			MOVE_ACTION,
			RENAME_ACTION,
			UNZIP_ACTION,
			WRITE_CONTENT_ACTION,
			ZIP_ACTION,
			EXECUTE_IS_SERVICE_ACTION,
			EXECUTE_SCRIPT_ACTION,
			EXECUTE_TN_SERVICE_ACTION,
			NOTIFY_ACTION,
			EMAIL_ACTION,
			WRITE_FILE_TO_DB_ACTION,
			JUMP_ACTION,
			EXCLUDE_ACTION
	};
	
	/**
	 * Maps an action name to its display label only where the two differ. For Copy, get returns
	 * null, and the action name itself equals ACTIVITY_CLASS_COPY. The map is a plain HashMap
	 * filled once during class initialisation; final fixes the reference but not the contents.
	 */
	public static final Map<String, String> DISPLAY_MAP_FOR_ACTIONS = new HashMap<String, String>();
	static {
		// Keys are written as literals, not as the action constants. Their text equals
		// EXECUTE_IS_SERVICE_ACTION and the others, so renaming an action constant leaves its key
		// here unchanged.
		DISPLAY_MAP_FOR_ACTIONS.put("execute_is_service", "IS Service");
		DISPLAY_MAP_FOR_ACTIONS.put("execute_tn_service", "TN Service");
		DISPLAY_MAP_FOR_ACTIONS.put("send_broker_notification", "UM/Broker Notification");
		DISPLAY_MAP_FOR_ACTIONS.put("write_file_to_db", "Write File To DB");
		DISPLAY_MAP_FOR_ACTIONS.put("write_content_action", "Write To File");
		// Maps EXECUTE_SCRIPT_ACTION to the text of ACTIVITY_CLASS_EXECUTE_SCRIPT.
		DISPLAY_MAP_FOR_ACTIONS.put("Execute", "Execute Script");
		
	}
	
	/**
	 * A negated condition cannot be built by adding the NOT_ prefix to its positive form. "NOT_" +
	 * JUMP_CONDITION_CONTAINS gives NOT_CONTAINS, which matches none of these, since the negated
	 * forms are NOT_CONTAIN and NOT_EQUAL. Only MATCHPATTERN follows the prefix rule.
	 */
	public static final String JUMP_CONDITION_CONTAINS = "CONTAINS";
	public static final String JUMP_CONDITION_NOTCONTAIN = "NOT_CONTAIN";
	public static final String JUMP_CONDITION_EQUALS = "EQUALS";
	public static final String JUMP_CONDITION_NOTEQUAL = "NOT_EQUAL";
	public static final String JUMP_CONDITION_MATCHPATTERN = "MATCHPATTERN";
	public static final String JUMP_CONDITION_NOTMATCHPATTERN = "NOT_MATCHPATTERN";
	
	// Trading Networks For As SRvice Type Method
	
	public static final String TN_SERVICE_TYPE_XML = "XML";
	public static final String TN_SERVICE_TYPE_FLATFILE = "FLATFILE";
	public static final String TN_SERVICE_TYPE_EDI = "EDI";
	
	/**
	 * Two content modes, compared in lower case: the whole file held as bytes, or read as a
	 * stream.
	 */
	public static final String FILE_CONTENT_BYTES = "bytes";
	public static final String FILE_CONTENT_STREAM = "stream";
	
	// action type
	public static final String CRITERIA_ACTION_UPLOADS = "Uploads";
	/**
	 * Action criteria are capitalised plural words, unlike the upper-case FILE_TXN_* types, so
	 * Uploads never equals UPLOAD.
	 */
	public static final String CRITERIA_ACTION_DOWNLOADS = "Downloads";
	public static final String CRITERIA_ACTION_DELETES = "Deletes";
	
	/**
	 * Three criteria share the value Any, so the string alone does not show whether a folder, a
	 * file name or a user filter was left open.
	 */
	public static final String CRITERIA_FOLDER_ANY = "Any";
	public static final String CRITERIA_FILENAME_ANY = "Any";
	public static final String CRITERIA_FILETRANSFER_ALL = "All";
	public static final String CRITERIA_FILETRANSFER_SUCCESSFUL = "Successful";
	public static final String CRITERIA_FILETRANSFER_NOTSUCCESSFUL = "NotSuccessful";
	public static final String CRITERIA_ANYUSER = "Any";
	public static final String CRITERIA_USERS = "Users";
	
	// schedule condition
	public static final String CRITERIA_EXECUTE_IMMEDIATE = "immediate";
	/**
	 * Execution conditions are all lower case with no separators.
	 */
	public static final String CRITERIA_EXECUTE_USER_EXIT = "userexit";
	public static final String CRITERIA_EXECUTE_USER_IDLE = "useridle";
	
	// scheduled task run type / frequency
	public static final String SCHEDULED_TASK_TYPE_REPEATING = "repeat";
	/**
	 * SCHEDULED_TASK_TYPE_MANUAL is manual, while SCHEDULE_FREQUENCY_MANUAL further down is
	 * scheduleTypes7Manual. Each set has its own spelling for the manual case.
	 */
	public static final String SCHEDULED_TASK_TYPE_COMPLEX = "complex";
	public static final String SCHEDULED_TASK_TYPE_ONCE = "once";
	public static final String SCHEDULED_TASK_TYPE_MANUAL = "manual";
	
	/**
	 * Each frequency value embeds its position in the list, from 0 for once to 7 for manual.
	 * Parsing the digit at index 13 of the value yields that position, for example 3 for
	 * scheduleTypes3Daily.
	 */
	public static final String SCHEDULE_FREQUENCY_RUN_ONCE = "scheduleTypes0Once";
	public static final String SCHEDULE_FREQUENCY_FIXED_INTERVAL = "scheduleTypes1Fixed";
	public static final String SCHEDULE_FREQUENCY_HOURLY = "scheduleTypes2Hourly";
	public static final String SCHEDULE_FREQUENCY_DAILY = "scheduleTypes3Daily";
	public static final String SCHEDULE_FREQUENCY_WEEKLY = "scheduleTypes4Weekly";
	public static final String SCHEDULE_FREQUENCY_MONTHLY = "scheduleTypes5Monthly";
	public static final String SCHEDULE_FREQUENCY_YEARLY = "scheduleTypes6Yearly";
	public static final String SCHEDULE_FREQUENCY_MANUAL = "scheduleTypes7Manual";
	
	/**
	 * The $ prefix sets the two stored target markers apart from display text. The ANY and ALL
	 * markers have separate labels, Any Server and All Server.
	 */
	public static final String SCHEDULE_TARGET_NODE_ANY = "$any";
	public static final String SCHEDULE_TARGET_NODE_ALL = "$all";
	/**
	 * For the current node, the stored value and its display label are the same string, This
	 * Server, unlike the $any and $all markers.
	 */
	public static final String SCHEDULE_TARGET_NODE_THIS = "This Server";
	public static final String SCHEDULE_TARGET_NODE_DISPLAY_ANY = "Any Server";
	public static final String SCHEDULE_TARGET_NODE_DISPLAY_ALL = "All Server";
	public static final String SCHEDULE_TARGET_NODE_DISPLAY_CURRENT = "This Server";
	
	public static final String SERVER_INSTANCEID_DEFAULT = "000000000000000000000000";

	public static final String UNKNOWN_PARTNER_ID = "000000000000000000000000";
	
	// Default display value represented when object will not be present
	public static final String UNKNOWN = "Unknown";
	
	// asset types
	// TODO: remove this and use the typetest approach where possible
	public static final String ASSET_TYPE_SERVER 				= "port";
	public static final String ASSET_TYPE_INSTANCE 				= "serverInstance";
	public static final String ASSET_TYPE_PREF 					= "serverPreference";
	public static final String ASSET_TYPE_USER 					= "user";
	public static final String ASSET_TYPE_EVENT_USER 					= "eventUser";	// for keeping event logs with user details.
	public static final String ASSET_TYPE_TEMPLATE 				= "userTemplate";
	public static final String ASSET_TYPE_EVENT 				= "postProcessEvent";
	public static final String ASSET_TYPE_ACTION 				= "scheduleAction";
	public static final String ASSET_TYPE_VFS 					= "VFS";
	public static final String ASSET_TYPE_PARTNER_MAPPING 		= "partnerMapping";
	public static final String ASSET_TYPE_MFT_SETTINGS 			= "MFTSettings";
	public static final String ASSET_TYPE_RBA 					= "rba";
	public static final String ASSET_TYPE_IS_USER 				= "ISUser";
	public static final String ASSET_TYPE_MWS_USER 				= "MWSUser";
	public static final String ASSET_TYPE_IS_GROUP 				= "ISGroup";
	public static final String ASSET_TYPE_MWS_ROLE 				= "MWSRole";
	public static final String ASSET_TYPE_MONITOR_FOLDER 		= "monitorFolderAction"; 
	public static final String ASSET_TYPE_CERTIFICATE			= "certificate"; 
	/**
	 * The array mixes constants with literals that differ from the singular constants:
	 * serverConfig rather than port, serverPreferences rather than serverPreference, and
	 * scheduledAction rather than scheduleAction. It also adds virtualFileObject and omits
	 * ASSET_TYPE_EVENT_USER, giving eighteen entries. The array is mutable despite final.
	 */
	public static final String ASSET_TYPE_ARRAY[] = { "serverConfig", ASSET_TYPE_INSTANCE, "serverPreferences",
			ASSET_TYPE_USER, ASSET_TYPE_TEMPLATE, ASSET_TYPE_EVENT, "scheduledAction", "virtualFileObject", 
			ASSET_TYPE_PARTNER_MAPPING, ASSET_TYPE_MFT_SETTINGS, ASSET_TYPE_RBA, 
			ASSET_TYPE_IS_USER, ASSET_TYPE_MWS_USER, ASSET_TYPE_IS_GROUP, 
			ASSET_TYPE_MWS_ROLE, ASSET_TYPE_MONITOR_FOLDER , ASSET_TYPE_CERTIFICATE , ASSET_TYPE_VFS};
	
	// codes to use for returning import/export results
	public static final String IMPORT_MSG_INSERT = "insert";
	/**
	 * IMPORT_MSG_ERROR, IMPORT_MSG_WARNING and IMPORT_MSG_MESSAGE have the same text as SIG_ERROR,
	 * SIG_WARNING and SIG_MSG.
	 */
	public static final String IMPORT_MSG_UPDATE = "update";
	public static final String IMPORT_MSG_ERROR = "error";
	public static final String IMPORT_MSG_WARNING = "warning";
	public static final String IMPORT_MSG_MESSAGE = "message";
	public static final String IMPORT_MSG_SKIP = "skip";
	
	/**
	 * FTP_ASCII_CONVERT_NONE is lower case, while the three line-ending codes are upper case, so
	 * matching must keep each exact case.
	 */
	public static final String FTP_ASCII_CONVERT_NONE 	= "none";
	public static final String FTP_ASCII_CONVERT_CRLF 	= "CRLF";
	public static final String FTP_ASCII_CONVERT_LF 	= "LF";
	public static final String FTP_ASCII_CONVERT_CR 	= "CR";

	public static final String SSH_PRIVATE_KEY = "ssh_private_key"; // SSH key alias
	public static final String SSH_PRIVATE_KEY_PASS = "ssh_private_key_pass"; // SSH private key passphrase
	public static final String SSH_TWO_FACTOR = "ssh_two_factor"; // enables 2FA with SSH public key and username/password auth
	
	public static final String IMPLICIT_SSL_TRUSTSTORE_PATH = "truststore_path"; // Path to truststore
	public static final String IMPLICIT_SSL_KEYSTORE_PATH = "keystore_path"; // Path to keystore
	public static final String IMPLICIT_SSL_KEYSTORE_PSWD = "keystore_pass"; // keystore password
	/**
	 * The implicit form stores the key password under cert_pass, while EXPLICIT_SSL_KEY_PSWD and
	 * SSL_KEY_PSWD use key_pass. Moving a setting between forms means renaming this key.
	 */
	public static final String IMPLICIT_SSL_KEY_PSWD = "cert_pass"; // certificate password
	public static final String SSL_ACCEPT_ANY_CERT = "acceptAnyCert"; 
	
	public static final String EXPLICIT_SSL_TRUSTSTORE = "truststore"; 
	public static final String EXPLICIT_SSL_KEYSTORE = "keystore"; 
	/**
	 * IMPLICIT_SSL_KEYSTORE_PSWD, EXPLICIT_SSL_KEYSTORE_PSWD and SSL_KEYSTORE_PSWD all hold
	 * keystore_pass, so all three read and write one stored entry.
	 */
	public static final String EXPLICIT_SSL_KEYSTORE_PSWD = "keystore_pass"; 
	public static final String EXPLICIT_SSL_KEY_PSWD = "key_pass";
	public static final String SSL_PASV = "pasv";
	
	/**
	 * An opening and closing bracket pair. Wrapping a name x between them gives [x].
	 */
	public static final String EVENT_PARAM_R1 = "[";
	public static final String EVENT_PARAM_R2 = "]";
	
	//FileTransaction Trigger source field name
	public static final String TRANSACTION_TRIGGER_SOURCE_USER 				= "User";
	public static final String TRANSACTION_TRIGGER_SOURCE_AGENT 			= "Agent";
	public static final String TRANSACTION_TRIGGER_SOURCE_EVENT 			= "Event";
	public static final String TRANSACTION_TRIGGER_SOURCE_TRADING_NETWORKS 	= "TN";
	
	
	//Query type
	public static final int QUERY_TYPE_TRANSACTION 	= 1;
	/**
	 * Query types run from 1 to 14 without gaps. A new query type takes 15.
	 */
	public static final int QUERY_TYPE_EVENT_LOG 	= 2;
	public static final int QUERY_TYPE_USERS 		= 3;
	public static final int QUERY_TYPE_SCH_EVENT	= 4;
	public static final int QUERY_TYPE_PP_EVENT 	= 5;
	public static final int QUERY_TYPE_AUDIT_LOG 	= 6;
	public static final int QUERY_TYPE_AGENTS 		= 7;
	public static final int QUERY_TYPE_AGENT_EVENT_MONITORING_LOG 		= 8;
	public static final int QUERY_TYPE_AGENT_MONITORING_LOG = 9;
	public static final int QUERY_TYPE_AGENT_EVENT = 10;
	public static final int QUERY_TYPE_MONITOR_EVENT = 11;
	public static final int QUERY_TYPE_EVENT_ACTIVITY_LOG 		= 12;
	public static final int QUERY_TYPE_DEPLOYMENT_ACTIVITY_LOG 		= 13;
	public static final int QUERY_TYPE_DEPLOYMENT 		= 14;
	
	// Post Process event type
	public static final int EVENT_TYPE_POST_PROCESS = 1;
	public static final int EVENT_TYPE_SCHEDULE = 2;
	public static final int EVENT_TYPE_MONITOR_FOLDER = 3;

	//Event status
	public static final int EVENT_STATUS_SUCCESS 	= 1;
	/**
	 * Event statuses are 1, 2 and 5, with no 3 or 4, so they cannot be walked as a dense range or
	 * used as array indexes without a gap.
	 */
	public static final int EVENT_STATUS_FAILURE 	= 2;
	public static final int EVENT_STATUS_IN_PROGRESS 	= 5;
	
	public static final String PROP_NAME_THREAD_INDEX = "file_process_sequence_number";

	public static final int VERSION_NUMBER_OF_NEW_TASK = 4;
	
	public static final String OUTBOUND_PROXY_ALIAS = "outbound_proxy_alias";
	public static final String USE_PROXY_ENABLED = "use_proxy_enabled";
	public static final String USE_CUSTOM_PROXY_ENABLED = "use_custom_proxy_enabled";
	public static final String FORCE_CWD = "force_cwd";
	public static final String USE_ACTIVETRANSFER_HTTP = "use_activetransfer_http";

	/**
	 * The VFS crypto keys use dotted names under encryption., unlike the snake_case connection
	 * keys nearby.
	 */
	public static final String VFS_ENCRYPTION_ENABLED 	 	= "encryption.enableVFSEncrypt";
	public static final String VFS_DECRYPTION_ENABLED 	 	= "encryption.enableVFSDecrypt";
	public static final String VFS_ENCRYPTION_PUB_PGPLOC 	= "encryption.publicPGPKeyLoc";
	public static final String VFS_ENCRYPTION_PRIV_PGPLOC 	= "encryption.privPGPKeyLoc";
	public static final String VFS_ENCRYPTION_PRIV_PGPPASS 	= "encryption.privPGPKeyPswd";

	public static final String SMB_CONFIG_VERSION 			= "smb_config_version";
	public static final String SMB_CONFIG_DFS_ENABLED 		= "smb_config_dfs_enabled";
	public static final String EXTRACT_FILENAME_FROM_URL 	= "extrct_filename_from_url";
	public static final String FILENAME_FOR_HTTP 			= "filename_for_http";
	public static final String HTTP_REQUEST_METHOD 	    	= "http_request_method";
	public static final String HTTP_REQUEST_HEADERS      	= "http_request_headers";
	/**
	 * HTTP header field names are case-insensitive, so a received header spelled content-type does
	 * not equal this value under String.equals. Use equalsIgnoreCase when reading headers.
	 */
	public static final String CONTENT_TYPE 				= "Content-Type";
	public static final String MULTIPART_FORMDATA 			= "multipart/form-data";
	public static final String TEXT_PLAIN_CONTENT_TYPE      = "text/plain";
	/**
	 * HTTP method names are case-sensitive and upper case, so these values are sent exactly as
	 * written.
	 */
	public static final String GET_REQUEST_METHOD 	    	= "GET";
	public static final String HEAD_REQUEST_METHOD 	    	= "HEAD";
	
	public static final String FILE_URL 	= "file_url";
	public static final String CONNECTION_POOL_SIZE 	= "connection_pool_size";
	/**
	 * SSL_KEYSTORE_PATH equals IMPLICIT_SSL_KEYSTORE_PATH, and SSL_KEYSTORE equals
	 * EXPLICIT_SSL_KEYSTORE, so each pair names one stored key.
	 */
	public static final String SSL_KEYSTORE_PATH 			= "keystore_path";
	public static final String SSL_KEYSTORE 			= "keystore";
	public static final String SSL_TRUSTSTORE_PATH 			= "trustore_path";
	public static final String SSL_KEYSTORE_PSWD 			= "keystore_pass";
	public static final String SSL_KEY_PSWD 			= "key_pass";
	
	
	// Version of latest supported suit
	public static final float LATEST_SUIT_VERSION = (float) 9.12;
	
	public static final String EVENT_NAME = "Event Name";
	public static final String DESCRIPTION = "Description";
	public static final String ACTIVE = "Active";
	public static final String USER_ROLES_AND_GROUPS = "UserRolesAndGroups";
	
	/**
	 * Constants for Antivirus configuration field names
	 */
	
	public static final String ANTIVIRUS_SERVER_DETAILS = "antivirus_details";
	public static final String ANTIVIRUS_SERVER_NAME = "antivirus_server_name";
	public static final String ANTIVIRUS_SERVER_HOST = "antivirus_server_host";
	public static final String ANTIVIRUS_SERVER_PORT = "antivirus_server_port";
	public static final String ANTIVIRUS_SERVER_SERVICE = "antivirus_server_service";
	public static final String ANTIVIRUS_SERVER_BUFFER_IN_MB = "antivirus_server_buffer_in_mb";
	public static final String ANTIVIRUS_TOTAL_SERVER_BUFFER_IN_MB = "antivirus_total_server_buffer_in_mb";
	public static final String ANTIVIRUS_SERVER_IS_ACTIVE = "antivirus_server_is_active";
	
	// constants for rendering activities and other tasks in the console
	public static final String MFT_NS = "http://namespaces.zallador.com/webMethods/MFT";
	
	/**
	 * Each data key is the matching ASSET_TYPE_* value followed by Type. For example,
	 * ASSET_TYPE_SERVER port becomes portType, and ASSET_TYPE_VFS VFS becomes VFSType, for all
	 * nine entries.
	 */
	public static final String DATA_KEY_SERVER = "portType";
	public static final String DATA_KEY_INSTANCE = "serverInstanceType";
	public static final String DATA_KEY_PREF = "serverPreferenceType";
	public static final String DATA_KEY_USER = "userType";
	public static final String DATA_KEY_TEMPLATE = "userTemplateType";
	public static final String DATA_KEY_EVENT = "postProcessEventType";
	public static final String DATA_KEY_ACTION = "scheduleActionType";
	public static final String DATA_KEY_VFS = "VFSType";
	public static final String DATA_KEY_PARTNER_MAPPING = "partnerMappingType";
	
	public static final String TYPE = "type";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String PATH = "path";
	public static final String PARENT_ID = "parentId";
	
	public static final String SERVER_TYPE_IBMIEFTP = "ibmieftp";
	
	/**
	 * Permission names are lower camel case, so createFolder and deleteFolder keep their capital F
	 * in any comparison.
	 */
	public static final String FILESHARE_VIEW_PERMISSION 			= "view";
	public static final String FILESHARE_UPLOAD_PERMISSION 			= "upload";
	public static final String FILESHARE_DOWNLOAD_PERMISSION 		= "download";
	public static final String FILESHARE_DELETE_PERMISSION 			= "delete";
	public static final String FILESHARE_RENAME_PERMISSION 			= "rename";
	public static final String FILESHARE_CREATE_FOLDER_PERMISSION 	= "createFolder";
	public static final String FILESHARE_DELETE_FOLDER_PERMISSION 	= "deleteFolder";

	/**
	 * Java property keys are case-sensitive, so each key must be looked up with exactly the
	 * spelling used here.
	 */
	public static final String PROP_FILESHARE_INTERNAL_PERMISSION_CONFIG 	= "mft.webClient.fileshare.internal.permission";
	public static final String PROP_FILESHARE_EXTERNAL_PERMISSION_CONFIG 		= "mft.webClient.fileshare.external.permission";
	public static final String PROP_FILESHARE_EMAIL_FROM_CONFIG 	= "mft.webClient.fileshare.email.from";
	/**
	 * This default sender uses percent delimiters around the placeholder, unlike the brace
	 * placeholders in the email body templates.
	 */
	public static final String PROP_FILESHARE_EMAIL_FROM_DEFAULT_VALUE = "%user_email%";
	public static final String PROP_FILESHARE_SHARETYPE_CONFIG 	= "mft.webClient.fileshare.default.shareType";
	/**
	 * The default share type Copy has the same text as COPY_ACTION, and Move matches MOVE_ACTION.
	 * Reference has no matching action.
	 */
	public static final String PROP_FILESHARE_SHARETYPE_DEFAULT_VALUE = "Copy";
	public static final String PROP_FILESHARE_SHARETYPE_MOVE_VALUE = "Move";
	public static final String PROP_FILESHARE_SHARETYPE_REFERENCE_VALUE = "Reference";
	public static final String PROP_FILESHARE_SHAREDAYS_CONFIG 	= "mft.webClient.fileshare.default.days";
	public static final String PROP_FILESHARE_MAX_SHAREDAYS_CONFIG 	= "mft.webClient.fileshare.max.days";
	public static final String PROP_FILESHARE_EMAILSUBJECT_CONFIG 	= "mft.webClient.fileshare.email.subject";
 	public static final String PROP_FILESHARE_EMAILBODY_CONFIG 	= "mft.webClient.fileshare.email.body";
 	/**
 	 * Because the value calls System.lineSeparator(), it is not a compile-time constant. It is
 	 * built when this class initialises and uses the host's separator, CRLF on Windows and LF
 	 * elsewhere. The placeholders are web_link, date, time, username and password in braces.
 	 */
 	public static final String PROP_FILESHARE_EMAILBODY_DEFAULT_VALUE = "A user would like to share a file with you: "
 																+ " {web_link} " + System.lineSeparator()
 																+ "This link will expire on {date} at {time}." + System.lineSeparator()
 																+ System.lineSeparator()
 																+ "User Name: {username}" + System.lineSeparator()
 																+ "Password: {password}";
 
 	public static final String PROP_FILESHARE_OPTIONS_DISABLED_CONFIG = "mft.webClient.fileshare.options.disable";
 	public static final String PROP_FILESHARE_SHAREMETHOD_CONFIG = "mft.webClient.fileshare.default.shareMethod";

	public static final String PROP_FILESHARE_EMAILSUBJECT_DEFAULT_VALUE = "Sharing : A new file is being shared with you.";
	/**
	 * Day counts and the password length are stored as strings, so numeric use needs parsing. For
	 * example, Integer.parseInt on the default days gives 30, which is below the default maximum
	 * of 9999.
	 */
	public static final String PROP_FILESHARE_SHAREDAYS_DEFAULT_VALUE = "30";
	public static final String PROP_FILESHARE_MAX_SHAREDAYS_DEFAULT_VALUE = "9999";
	public static final String PROP_FILESHARE_PASSWORD_LENGTH_DEFAULT_VALUE = "8";
	/**
	 * The default share method is External, and Internal is the other value defined here.
	 */
	public static final String PROP_FILESHARE_SHAREMETHOD_DEFAULT_VALUE 	= "External";
	public static final String PROP_FILESHARE_SHAREMETHOD_INTERNAL_VALUE 	= "Internal";
	public static final String PROP_FILESHARE_PASSWORD_LENGTH_CONFIG 	= "mft.webclient.fileshare.auth.tempPasswordLength";
 	/**
 	 * These values name groups of application properties: web client settings, migration and audit
 	 * settings.
 	 */
 	public static final String PROP_FILESHARE_MFTAPP_PROPERTY_TYPES = "WebclientConfig";
 	public static final String MIGRATE_CONFIG_MFTAPP_PROPERTY_TYPES = "Migrate";
 	public static final String PROP_FILESHARE_ASSET_NAME = "File Share";
 	public static final String PROP_AUDITLOG_MFTAPP_PROPERTY_TYPES = "Audit Settings";
 	/**
 	 * Several audit values equal asset type values: userTemplate, port, serverInstance,
 	 * postProcessEvent, user, certificate and monitorFolderAction.
 	 * PROP_AUDITLOG_MFTAPP_SERVER_PREF is serverPreferences, which matches the ASSET_TYPE_ARRAY
 	 * literal rather than ASSET_TYPE_PREF.
 	 */
 	public static final String PROP_AUDITLOG_MFTAPP_USER_TEMPLATE ="userTemplate";
 	public static final String PROP_AUDITLOG_MFTAPP_PORT = "port";
 	public static final String PROP_AUDITLOG_MFTAPP_VFS = "virtualFolder";
 	public static final String PROP_AUDITLOG_MFTAPP_SERVER_INSTANCE = "serverInstance";
	public static final String PROP_AUDITLOG_MFTAPP_PP_EVENT = "postProcessEvent";
	public static final String PROP_AUDITLOG_MFTAPP_SERVER_PREF = "serverPreferences";
	public static final String PROP_AUDITLOG_MFTAPP_GLOBAL = "global";
	public static final String PROP_AUDITLOG_MFTAPP_SCH_EVENT = "scheduledEvent";	
	public static final String PROP_AUDITLOG_MFTAPP_USER = "user";
	public static final String PROP_AUDITLOG_MFTAPP_TUNNEL = "tunnel";
	public static final String PROP_AUDITLOG_MFTAPP_MFT_SETTINGS = "mftSettings";
	public static final String PROP_AUDITLOG_MFTAPP_AGENT = "agent";
	public static final String PROP_AUDITLOG_MFTAPP_RBA_ROLE ="rbaRole";
	public static final String PROP_AUDITLOG_MFTAPP_MONITOR_EVENT ="monitorFolderAction";
	public static final String PROP_AUDITLOG_MFTAPP_PROPERTIES = "properties";
	public static final String PROP_AUDITLOG_MFTAPP_CERTIFICATE = "certificate";
	public static final String PROP_AUDITLOG_MFTAPP_GENERAL_SETTINGS = "generalSettings";
 	
	// Constants for AppProperty datatype
	public static final String PROP_DB_ARCHVAL_TYPE = "DatabaseArchival";
	
	// Constants to identify DatabaseArchival
	public static final String DATABASE_ARCHIVAL = "Database archival";
	
	// Constants related to mongo streaming
	public static final String MFT_STOP_MSG             = "MFT_STOP_MSG";
	public static final String MFT_TRANSFER_IDENTIFIER  = "TRANSFER_ID";

	//Constants to return the checksum value
	public static final String MFT_CHECKSUM =	"MD5_CHECKSUM";
	
	// Default Value to set auto mapped agent
	public static final String MFT_AGENT_LOG_DEFAULT_VALUE  = "000000000000000000000000";   
	
	public static final String MFT_AGENT_USER_PROPERTY = "mft.agent.user";
	
	/**
	 * Lower case with a space. It is a message text, not a dotted property key like its
	 * neighbours.
	 */
	public static final String MFT_AGENT_INVALID_SESSION = "invalid session";

	public static final String MFT_AGENT_CHECK_SUM_VERIFICATION_PROPERTY ="mft.agent.checksum.verification";

	public static final String MFT_AGENT_ERROR_EMAIL_FROM_PROPERTY ="mft.agent.error.email.from";
	public static final String MFT_AGENT_ERROR_EMAIL_TO_PROPERTY ="mft.agent.error.email.to";
	
	/**
	 * The privileges are nine names, each wrapped in parentheses. The wrapping makes a substring
	 * test exact: "(delete)" is not found inside "(deletedir)", though "delete" is.
	 */
	public static final String MFT_AGENT_USER_PRIVILEDGES = "(view)(read)(write)(delete)(deletedir)(makedir)(rename)(resume)(share)";
	
	public static final String MFT_AGENT_EVENT_SCHEDULE_TIME_OFFSET = "mft.agent.event.scheduletime.offset";
	
	// Adding constants so that agent would be able to registered Automatically with unique ID.
	
	public static final String	MFT_AGENT_ID_PROPERTY_KEY = "mft.agent.client.agentId";
	
	/**
	 * The key names the property, and the three values after it are the activity types it can
	 * hold: auth, asset and event.
	 */
	public static final String	MFT_AGENT_LOGGING_ACTIVITY_TYPES_PROPERTY_KEY = "mft.agent.event.log.activityTypes";
	public static final String MFT_AGENT_LOGGING_ACTIVITY_TYPES_AUTH = "auth";
	public static final String MFT_AGENT_LOGGING_ACTIVITY_TYPES_ASSET = "asset";
	public static final String MFT_AGENT_LOGGING_ACTIVITY_TYPES_EVENT = "event";
	
	// Adding Constant for storing activity logs of total files found in a specific folder when an agent poll
	public static final String MFT_AGENT_FILES_FOUND = "mft.agent.files.found";
	
	// Constants to identify the properties set to WM Data while executing any event
	public static final String MFT_AGENT_EVENT_SCHEDULED_FIRE_TIME = "agent.event.scheduled.fire.time";
	public static final String MFT_AGENT_EVENT_HEADER = "agent.event.header";
	
	public static final String MFT_AGENT_CONCURRENT_EXECUTION_PROPERTY_KEY = "mft.agent.event.concurrent.executions";
	public static final String MFT_AGENT_CONCURRENT_EXECUTION_SLEEP_PROPERTY_KEY = "mft.agent.event.concurrent.executions.sleep";
	
	public static final String MFT_SEND_COMMAND_TO_SINGLE_INSTANCE = "mft.send.command.to.single.instance";
	
	// MFT migration constants
	public static final String MFT_RBA_DA_NO_PARTNER 	            = "0000";
	
	// constants to identify MFT permissions in IS and MWS
	public static final String MFT_LOGIN_PERMISSION_IS_GROUP_NAME 	= "MFTUIUsers";
	/**
	 * The group name and the ACL name are the same string, while the role name for the other
	 * console adds spaces.
	 */
	public static final String MFT_LOGIN_PERMISSION_ACL_NAME 		= "MFTUIUsers";
	public static final String MFT_LOGIN_PERMISSION_MWS_ROLE_NAME 	= "MFT UI Users";
	
	// If true MFT event configured to move file to another location given rename pattern output blank
	public static final String MFT_EVENT_MOVE_SKIP_RENAME = "mft.event.move.skipRename";

	// Mask shown in the UI in place of password values
	public static final String MFT_UI_PASSWD_CONSTANT = "********************";
	
	//Constants for S3 VFS
	public static final String S3_BUCKET_NAME = "mft.vfs.s3.bucketName";		
	/**
	 * All five object-store settings share the mft.vfs.s3. prefix. Only the prefix separates them
	 * from other VFS settings.
	 */
	public static final String S3_ACCESS_ID = "mft.vfs.s3.accessKeyId";		
	public static final String S3_ACCESS_KEY = "mft.vfs.s3.accessKey";		
	public static final String S3_REGION_NAME = "mft.vfs.s3.regionName";	
	public static final String S3_FOLDER_PATH = "mft.vfs.s3.folderPath";	
	
	/**
	 * The field name is the same as its value.
	 */
	public static final String lastEventRefreshedTime = "lastEventRefreshedTime";
	
	//Constants to identify the plain text password in clear-text attribute of config
	public static final String PLAIN_TEXT_PASSWORD_INDICATOR = "plaintext:";
	
	// Constants for monitor folder actions
	public static final String MONITOR_FOLDER_ACTION_CREATE = "monitor.create";
	/**
	 * The three monitor actions share the monitor. prefix and differ only in the verb after it.
	 */
	public static final String MONITOR_FOLDER_ACTION_MODIFY = "monitor.modify";
	public static final String MONITOR_FOLDER_ACTION_DELETE = "monitor.delete";
	
	public static final String SFTP_CIPHERS_EXCLUDE = "mft.vfs.sftp.ciphers.exclude";
	public static final String  SFTP_CIPHERS_PREFERRED = "mft.vfs.sftp.ciphers.preferred";
	
 	/**
 	 * The three deployment modes share the mode. prefix and differ only in the suffix.
 	 */
 	public static final String MFT_DEPLOYMODE_CLOUD = "mode.cloud";
	public static final String MFT_DEPLOYMODE_ONPREM = "mode.onPrem";
	public static final String MFT_DEPLOYMODE_BOTH = "mode.both";
 	public static final String DEFAULT_CLOUD_ASSET_VERSIONS = "AssetVersions";

	// Constants used by user email scheduler
	public static final String USER_EMAIL_APP_PROPERTY_TYPE_CONFIG = "UserEmailConfig";
	public static final String USER_EMAIL_APP_PROPERTY_EMAIL_SUBJECT_CONFIG = "mft.user.email.subject";
	public static final String USER_EMAIL_APP_PROPERTY_EMAIL_ENABLED_CONFIG = "mft.user.email.enabled";
	public static final String USER_EMAIL_APP_PROPERTY_EMAIL_CONTENT_CONFIG = "mft.user.email.content";
	public static final String USER_EMAIL_APP_PROPERTY_PASSWORD_EMAIL_CONTENT_CONFIG = "mft.user.password.email.content";
	public static final String USER_EMAIL_APP_PROPERTY_FROM_ADDRESS_CONFIG = "mft.user.email.from.address";
	public static final String USER_EMAIL_APP_PROPERTY_USE_ADMIN_EMAIL_CONFIG = "mft.user.email.use.admin.email";
	public static final String USER_EMAIL_APP_PROPERTY_CHANGE_PASSWORD_EMAIL_SUBJECT_CONFIG = "mft.user.changePassword.email.subject";
	public static final String USER_EMAIL_APP_PROPERTY_CHANGE_PASSWORD_EMAIL_CONTENT_CONFIG = "mft.user.changePassword.email.content";
 	/**
 	 * The display form General Settings differs from PROP_AUDITLOG_MFTAPP_GENERAL_SETTINGS, which
 	 * is generalSettings. They are two separate strings.
 	 */
 	public static final String AUDIT_LOG_PROPERTY_GENERAL_SETTINGS = "General Settings";
 	/**
 	 * The host and port keys live under mft.webui., while the secure flag lives under
 	 * mft.webui.is., so a prefix scan of one branch misses it.
 	 */
 	public static final String ANALYTICS_MASHZON_HOST_SETTINGS   = "mft.webui.mashzone.host";
 	public static final String ANALYTICS_MASHZON_PORT_SETTINGS   = "mft.webui.mashzone.port";
 	public static final String ANALYTICS_MASHZON_SECURE_SETTINGS = "mft.webui.is.mashzone.port.secure";
 	
	/**
	 * Default subjects for the account notice and the password reset email. The reset body is
	 * USER_EMAIL_APP_PROPERTY_CHANGE_PASSWORD_EMAIL_CONTENT_DEFAULT_VAL further down.
	 */
	public static final String USER_EMAIL_APP_PROPERTY_EMAIL_SUBJECT_DEFAULT_VAL = "User create/update notification";
	public static final String USER_EMAIL_APP_PROPERTY_CHANGE_PASSWORD_EMAIL_SUBJECT_DEFAULT_VAL = "Password reset";
	
	/**
	 * Built at class initialisation with the host line separator. The placeholders are firstName,
	 * lastName, userName and serverList in braces, and the text points to a separate password
	 * email.
	 */
	public static final String USER_EMAIL_APP_PROPERTY_EMAIL_CONTENT_DEFAULT_VAL = "Dear {firstName} {lastName},"
															+ System.lineSeparator()
															+ System.lineSeparator()
															+ "An account has been created for you with following details to transfer files with ActiveTransfer. Password for your account will be sent in a separate email."
															+ System.lineSeparator()
															+ System.lineSeparator()
															+ "UserID: {userName}"
															+ System.lineSeparator()
															+ "Server URLs: {serverList}"
															+ System.lineSeparator()
															+ System.lineSeparator()
															+ "Thanks,"
															+ System.lineSeparator()
															+ "MFT Administrator";
	
	/**
	 * Same layout and placeholders as the template above. Only the product name in the first
	 * paragraph differs, so a layout change must be made to both.
	 */
	public static final String USER_EMAIL_APP_PROPERTY_EMAIL_CONTENT_DEFAULT_VAL_CLOUD = "Dear {firstName} {lastName},"
			+ System.lineSeparator()
			+ System.lineSeparator()
			+ "An account has been created for you with following details to transfer files with webMethods.io MFT. Password for your account will be sent in a separate email."
			+ System.lineSeparator()
			+ System.lineSeparator()
			+ "UserID: {userName}"
			+ System.lineSeparator()
			+ "Server URLs: {serverList}"
			+ System.lineSeparator()
			+ System.lineSeparator()
			+ "Thanks,"
			+ System.lineSeparator()
			+ "MFT Administrator";

	
	/**
	 * Carries the password placeholder and is the separate email that the account template refers
	 * to.
	 */
	public static final String USER_EMAIL_APP_PROPERTY_PASSWORD_EMAIL_CONTENT_DEFAULT_VAL = "Dear {firstName} {lastName},"
															+ System.lineSeparator()
															+ System.lineSeparator()
															+ "Password to access your account is : {password}"
															+ System.lineSeparator()
															+ System.lineSeparator()
															+ "Thanks,"
															+ System.lineSeparator()
															+ "MFT Administrator";
	
	/**
	 * The placeholders are passwordResetLink and expiryTimeStamp, in addition to the name fields.
	 */
	public static final String USER_EMAIL_APP_PROPERTY_CHANGE_PASSWORD_EMAIL_CONTENT_DEFAULT_VAL = 	"Dear {firstName} {lastName},"
																										+ System.lineSeparator()
																										+ System.lineSeparator()
																										+ "To reset your password, please click the link below:"
																										+ System.lineSeparator()
																										+ System.lineSeparator()
																										+ "{passwordResetLink}"
																										+ System.lineSeparator()
																										+ System.lineSeparator()
																										+ "The link will get expired by {expiryTimeStamp}"
																										+ System.lineSeparator()
																										+ System.lineSeparator()
																										+ "Thanks,"
																										+ System.lineSeparator()
																										+ "MFT Administrator";
	
	/**
	 * The whole message text comes from the body placeholder between the fixed greeting and the
	 * signature.
	 */
	public static final String USER_EMAIL_APP_PROPERTY_CHANGE_PASSWORD_SUCCESS_EMAIL_CONTENT_DEFAULT_VAL =	"Dear {firstName} {lastName},"
																											+ System.lineSeparator()
																											+ System.lineSeparator()
																											+ "{body}"
																											+ System.lineSeparator()
																											+ System.lineSeparator()
																											+ "Thanks,"
																											+ System.lineSeparator()
																											+ "MFT Administrator";	
	
	//default cloud asset name
	public static final String VFS_DEFAULT_CLOUD_ASSET = "default";
	public static final String MFT_CERTIFICATE_MIGRATED = "mft_certificate_migrated";
	public static final String MFT_CERTIFICATE_IN_DATABASE = "mft_certificate_in_database";
	
	// default value for Filter option of new VFS
	public static final String DEFAULT_VFS_PROPERTY_NAME = "Default_VFS";
	
	/**
	 * The allow and deny types are mixed case, while the match types near the top are upper case,
	 * so the two sets never compare equal.
	 */
	public static final String FILE_FILTER_TYPE_ALLOW       = "Allow";
	public static final String FILE_FILTER_TYPE_DENY        = "Deny";
	
	// Password verification token timelimit (in minutes)
	public static final int CHANGE_PASSWORD_VERIFY_TOKEN_TIMELIMIT = 1440;

	// Password finalization timelimit (in days)
	public static final int CHANGE_PASSWORD_FINALIZE_TOKEN_TIMELIMIT = 2;

	/**
	 * Four lookaheads each require at least one lower-case letter, upper-case letter, digit and
	 * one of @$!%*?&#. The character class then allows only letters, digits and those symbols,
	 * eight or more of them. Passw0rd! passes, Passw0rd fails for lack of a symbol, and Pass w0rd!
	 * fails on the space.
	 */
	public static final String MFT_DEFAULT_PASSWORD_COMPLEXITY = 
            "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&#])[A-Za-z\\d@$!%*?&#]{8,}$";
}
