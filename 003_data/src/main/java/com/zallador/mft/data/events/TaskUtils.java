/*
 * Static helpers turn user-entered paths and VFS records into the path strings and Properties maps
 * that tasks pass on. Local paths get forward slashes, a leading slash, a "FILE:/" prefix and a
 * trailing slash. Remote URLs get credentials spliced in after "://", first placeholder-encoded by
 * vrlEncode and then percent-encoded by url_encode. getVFSProperties looks a VFS up through
 * EventOperations and flattens its settings into keys, and updatePartnerInformation resolves a
 * partner id or name inside such a map. The instance methods sort ActiveTask subclasses by type.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.certificate.MFTCertificateMapping;
import com.zallador.mft.data.events.exec.EventContext;
import com.zallador.mft.data.events.exec.EventOperations;
import com.zallador.mft.data.user.PartnerMapping;
import com.zallador.mft.data.user.VFSPath;
import com.zallador.mft.data.user.VirtualFileObject;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Properties;

public class TaskUtils{
	/**
	 * Fetched once when the class loads and used only by updatePartnerInformation;
	 * getVFSProperties fetches its own EventOperations on each call.
	 */
	private static final EventOperations eventOps = EventContext.getEventOperations();
	
	public static String formatDestinationPath(String path, String name) {
		if(path==null || path.trim().isEmpty()) return "";
		path = formatDestinationPath(path);
		
		// Needed because the one-argument overload adds no trailing slash when the path holds a
		// placeholder.
		if(!path.endsWith("/") && !path.endsWith(File.separator)) {
			path = path + "/";
		}

		if(name != null && name.length() != 0) {
			path = path + name;
		}else {
			path = path + "{name}";
		}

		return path;
	}
	
	public static String formatDestinationPath(String path) {
		if(path==null || path.trim().isEmpty()) return path;
		path = winPath(path);
		// Both sides are -1 when there are no braces or brackets, so the block runs. For
		// "/out/{date}" the "{" comes before the "}", so the test fails and the path is returned
		// with only its backslashes converted.
		if(path.indexOf("{") >= path.indexOf("}") && path.indexOf("[") >= path.indexOf("]") ) {
			if(!path.startsWith("/") && !path.matches("^((?i)(http|https|ftp|ftps|ftpes|sftp|file|webdav|webdavs|smb|s3))://.*") && !path.matches("^((?i)(azure-blob|azure-file)).*")) { 
				path = "/" + path;
			}  	
			
			if(!path.matches("^((?i)(http|https|ftp|ftps|ftpes|sftp|file|webdav|webdavs|smb|s3))://.*") && !path.matches("^((?i)(azure-blob|azure-file)).*")) {
				path = "FILE:/" + path;
			}
			
			if(!path.endsWith("/") && !path.endsWith(File.separator)) {
				path = path + "/";
			}
		}
		return path;
	}
	
	public static Properties getVFSProperties(String path){
		String vfsPathStr = path.trim();
		if(path.toUpperCase().startsWith("VFS://")){
			vfsPathStr = path.trim().substring(5);
		}
		EventOperations eventOperations = EventContext.getEventOperations();
		Properties p = new Properties();
		VFSPath vfsPath = null;
		
		// Keys are added in order. Any exception, including a null value that Properties refuses,
		// is thrown on, so no partly filled map is returned.
		try{
			vfsPath = eventOperations.getVfsPathInfo(vfsPathStr,false);
			if (vfsPath != null)
			{
				VirtualFileObject vfs = eventOperations.viewVFS(vfsPath.getVfsId());
				p.put("Default_VFS", String.valueOf(vfs.isDefaultCloudAsset()));
				
				// Only the first matching prefix adds protocol keys, and SMB keys are added only
				// when an SMB config exists.
				if (vfs.getVFSURL().toUpperCase().startsWith("S3:")) {
					p.put("mft.vfs.s3.bucketName", vfs.getS3BucketName());
					p.put("mft.vfs.s3.accessKeyId",vfs.getS3AccessKeyId());
					p.put("mft.vfs.s3.accessKey",vfs.getS3AccessKey());
					p.put("mft.vfs.s3.regionName",vfs.getS3Region());
				} else if (vfs.getVFSURL().toUpperCase().startsWith("AZURE")){
					if(vfs.getAzureEndPointDetails() != null)
						p.putAll(vfs.getAzureEndPointDetails().asProperties());
				} else if (vfs.getVFSURL().toUpperCase().startsWith("SMB") && vfs.getSmbConfig() != null){
					p.putAll(vfs.getSmbConfig().asProperties());
				}

				String remoteDestPath = formatRemoteDestinationPath(vfs.getVFSURL(),vfs.getUser(),vfs.getPassword());
				
				p.put("vfs_name",vfs.getName() != null ? vfs.getName() : "");
				// Stores the path argument as given, not the prefix-stripped form used for the
				// lookup.
				p.put("vfs_path",path);
				
				String privKeyFilePwd =  vfs.getPrivKeyFilePwd();
				String privKeyEncoded = "";
				// The key password is encoded through encode_pass with "DES" only when it is
				// non-empty; otherwise the key holds "".
				if ((null != privKeyFilePwd) && !(privKeyFilePwd.isEmpty()))
				{
					privKeyEncoded = eventOperations.encode_pass(privKeyFilePwd, "DES");
				}

				p.put(MFTCertificateMapping.Type.VFS_PRIVATE_CERTIFICATE_ID.getKey(), vfs.getPrivKeyAliasId() == null ? "" : vfs.getPrivKeyAliasId());
				p.put(MFTCertificateMapping.Type.VFS_SSL_CERTIFICATE_ID.getKey(), vfs.getSslKeyAliasId() == null ? "" : vfs.getSslKeyAliasId());
				
				p.put("ssh_private_key_pass",privKeyEncoded);
				p.put("ssh_private_key",vfs.getPrivKeyFilePath() != null ? vfs.getPrivKeyFilePath() : "");
				p.put("ssh_two_factor", String.valueOf(vfs.isTwoFactorAuth()));
				String keyStorePath = vfs.getSslKeystorePath();
				p.put("keystore_path", keyStorePath != null ? keyStorePath : "");
				p.put("keystore", keyStorePath != null ? keyStorePath : "");
				
				//trustore path is same as keystore path but appending the string _trust
				if(keyStorePath != null && !"".equals(keyStorePath)) {
					// When no keystore path is set, this key is left out of the map entirely.
					p.put("trustore_path", keyStorePath+"_trust");
				}
				
				p.put("keystore_pass", vfs.getSslKeystorePassword() != null ? vfs.getSslKeystorePassword() : "");
				p.put("key_pass", vfs.getSslKeyPassword() != null ? vfs.getSslKeyPassword() : "");
				p.put("pasv",String.valueOf(vfs.isPassive()));
				p.put("haUpload",String.valueOf(vfs.isHAUpload()));
				p.put("haDownload",String.valueOf(vfs.isHADownload()));
				p.put("partnerId",null == vfs.getPartnerID() ? "" : vfs.getPartnerID());
				// Stored as a VFSPath object rather than a string, so Properties.getProperty
				// returns null for it; read it with get.
				p.put("vfspath_obj",vfsPath);
				p.put("vfs_remoteDestPath",remoteDestPath);
				
				p.put("isVirtual", String.valueOf(vfs.isVFSVirtual()));
				// For SMB targets the raw credentials are also stored under their own keys, and
				// the domain is always empty.
				if(remoteDestPath.toUpperCase().startsWith("SMB:"))
				{
					p.put("smb_domain","");
					p.put("smb_username",vfs.getUser());
					p.put("smb_password",vfs.getPassword());
				}
				
				// These two flags are stored as Boolean objects, not strings, unlike the flags
				// above.
				p.put("use_proxy_enabled", vfs.isProxyEnabled());
				p.put("use_custom_proxy_enabled", vfs.isCustomProxy());
				p.put("outbound_proxy_alias", vfs.getProxyAlias() != null ? vfs.getProxyAlias() : "");
				p.put("force_cwd", String.valueOf(vfs.isForceCWD()));
				p.put("connection_pool_size", String.valueOf(vfs.getConnectionPoolSize()));
				// vfs_compare_key is present only when the VFS path part is non-blank.
				if ( (vfsPath.getVfsPath() != null) && !(vfsPath.getVfsPath().trim().equals("") )){
					String _vfsPath = vfsPath.getVfsPath();
					p.put("vfs_compare_key", _vfsPath);
					
				}
				p.put("mft.vfs.sftp.ciphers.exclude", vfs.getSftpExcludedCipherList() != null ? vfs.getSftpExcludedCipherList() : "");
				p.put("mft.vfs.sftp.ciphers.preferred", vfs.getSftpPreferredCipher() != null ? vfs.getSftpPreferredCipher() : "");

			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return p;
	}
	
	/**
	 * The name is appended directly to the result, which ends in "/" only for parseable URLs. A
	 * bracketed path such as "[dest]" with name "a" gives "[dest]a".
	 */
	public static String formatRemoteDestinationPath(String path, String userId, String password, String name) {
		String returnPath = formatRemoteDestinationPath(path, userId, password);
		
		if(name != null && name.length() != 0) {
			returnPath = returnPath + name;
		}else {
			returnPath = returnPath + "{name}";
		}
		return returnPath;
	}	

	public static String formatRemoteDestinationPath(String path, String userId, String password) {
		String returnPath = "";
		if(path==null || path.trim().isEmpty()) return returnPath;
		// A whole bracketed expression is returned verbatim, before any backslash conversion.
		if(path.trim().startsWith("[") && path.trim().endsWith("]")) return path;
		path = winPath(path);
		returnPath = path;

		try {
			String pathcheck = path.toLowerCase();
			
			if(pathcheck.matches("^((?i)(http|https|ftp|ftps|ftpes|sftp|file|webdav|webdavs|smb|s3))://.*") || pathcheck.matches("^((?i)(azure-blob|azure-file)).*")) {
				int index = pathcheck.indexOf("://") + 3;
				if(index > 2) pathcheck = pathcheck.replace(pathcheck.substring(0, index), "FTP://");
			}

			// The URL object is discarded; only the parse matters. A path that does not parse
			// comes back with backslashes converted and no trailing slash.
			new URL(pathcheck);
		} catch(MalformedURLException me) {
			return path;
		}
		
		if(!path.startsWith("S3") && userId != null && !userId.trim().equals("") && password != null) {
			String temp = url_encode(vrlEncode(userId)) + ":" + url_encode(vrlEncode(password)) + "@";
			int index = path.indexOf("://");
			if( index >= 0 && !path.toLowerCase().startsWith("file://")) {
				String pathPart1 = path.substring(0, index + 3);
				String pathPart2 = path.substring(index + 3, path.length());
				// Strips every leading slash after "://" so the host follows the "@" directly.
				if(pathPart2.startsWith("/")) pathPart2 = pathPart2.replaceFirst("^/*","");
				returnPath = pathPart1 + temp + pathPart2;
			}
		}
		if(!returnPath.endsWith("/") && !returnPath.endsWith(File.separator)) {
			returnPath = returnPath + "/";
		}

		return returnPath;
	}
	
	/** Placeholders for special characters in file URLs **/
	public static String vrlDecode(String s){
		s = replace_str(s, "{hash}", "#");
		s = replace_str(s, "{at}", "@");
		s = replace_str(s, "{colon}", ":");
		s = replace_str(s, "{percent}", "%");
		s = replace_str(s, "{amp}", "&");
		s = replace_str(s, "{question}", "?");
		s = replace_str(s, "{slash}", "/");
		s = replace_str(s, "{backslash}", "\\");
		return s;
	}
	
	/**
	 * No placeholder contains any replaced character, so the order of replacements does not change
	 * the result. Example: "a/b:c" becomes "a{slash}b{colon}c".
	 */
	public static String vrlEncode(String s){
		s = replace_str(s, "#", "{hash}");
		s = replace_str(s, "@", "{at}");
		s = replace_str(s, ":", "{colon}");
		s = replace_str(s, "%", "{percent}");
		s = replace_str(s, "&", "{amp}");
		s = replace_str(s, "?", "{question}");
		s = replace_str(s, "/", "{slash}");
		s = replace_str(s, "\\", "{backslash}");
		return s;
	}
	
	public static String url_decode(String s){
		try{
			// Strings holding "% " or ending in "%" are returned unchanged. Plus signs are swapped
			// out before URLDecoder and back afterwards so they are not turned into spaces. Any
			// decoding error is printed, and the input is returned.
			if(s.indexOf("% ")<0 && !s.endsWith("%")){
				String s2 = s.replace('+', '\u00FE');
				s2 = URLDecoder.decode(s2, "UTF8");
				s = s2.replace('\u00FE', '+');
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return s;
	}	
	
	public static String url_encode(String master_string){
		return url_encode(master_string, "");
	}	
	
	/**
	 * Each character in OK_chars is turned back from its encoded form. Example: ("a b/c", "/")
	 * gives "a+b%2Fc", then "a+b/c", then "a%20b/c". The loop below runs only if encoding throws;
	 * it keeps ASCII digits, letters, '.', '_' and OK_chars, and writes any other char as "%" plus
	 * its hex code, padded to two digits.
	 */
	public static String url_encode(String master_string, String OK_chars){
		String return_str = "";
		try{
			return_str = URLEncoder.encode(master_string, "utf-8");
			for(int x=0; x<OK_chars.length(); x++){
				String s = URLEncoder.encode("" +OK_chars.charAt(x), "utf-8");
				return_str = replace_str(return_str, s, "" + OK_chars.charAt(x));
			}
			//Whitespace is encoded as %20 instead of +
			return_str = replace_str(return_str, "+", "%20");
			return return_str;
		}catch(Exception ex){}

		return_str = "";
		for(int x=0; x<master_string.length(); x++){
			String temp = Long.toHexString(master_string.charAt(x));
			long val = master_string.charAt(x);
			if( (val>=48 && val<=57) || (val >=65 && val <=90) || (val >=97 && val <=122) ||  val==46 || val==95 || OK_chars.indexOf("" + master_string.charAt(x))>=0){
				return_str = return_str + master_string.charAt(x);
			}else{
				temp = temp.toUpperCase();
				if(temp.length()==1) temp = "0" + temp;
				return_str = return_str + "%" + temp;
			}
		}

		return return_str;
	}
		
	public static String replace_str(String master_string, String search_data, String replace_data){
		// An empty search string would never advance the loop, so it is rejected here.
		if(search_data.equals(replace_data) || search_data.equals("")) return master_string;
		int start_loc = 0, end_loc = 0;
		try{
			start_loc = master_string.indexOf(search_data);
			while(start_loc>=0){
				end_loc = start_loc + search_data.length();
				master_string = master_string.substring(0, start_loc) + replace_data + master_string.substring(end_loc);
				// The search resumes after the inserted text, so a replacement containing the
				// search string is not matched again: replacing "a" with "aa" in "aa" gives
				// "aaaa". A null master_string throws inside the try and comes back as null.
				start_loc = master_string.indexOf(search_data, start_loc + replace_data.length());
			}
		}catch(Exception e){}

		return master_string;
	}
		
	public static String winPath(String path) {
		return ( path.replace('\\', '/') );
	}	
	/**
	 * Mutates and returns the same map, and a missing or empty partnerId leaves it unchanged. When
	 * parameterized, the value is treated as a partner name, and a "{...}" or "[...]" name is kept
	 * as partnerName with no lookup. A failed lookup stores the raw value as partnerName and drops
	 * partnerId. A null result leaves the map as it was.
	 */
	public static Properties updatePartnerInformation(Properties p, boolean parameterized) throws Exception {
			String partnerId = p.getProperty("partnerId", "");
			if(partnerId.equals("")) return p;
			String partnerName = null;
			PartnerMapping partner = null;
			if(parameterized) {				
				partnerName = partnerId;
				partnerId = null;
				if(isISOutputParameterizedPartner(partnerName)) {
					p.put("partnerName", partnerName);
					p.remove("partnerId");
					return p;
				}
			}
			try{
				partner = eventOps.viewPartner(partnerId, partnerName);
			}catch(Exception e){
				p.put("partnerName", partnerId != null ? partnerId : partnerName);
				p.remove("partnerId");
			}
			if(partner != null) {
				p.put("partnerId", partner.getId());
				p.put("partnerName", partner.getName());
			}
			return p;
		}
		
		protected static boolean isISOutputParameterizedPartner(String partnerId) {
			if(partnerId == null || partnerId.equals("")) return false;
			partnerId = partnerId.trim();
			// True only for a trimmed value wrapped in braces or brackets, such as "{pid}".
			if ((partnerId.startsWith("{") && partnerId.endsWith("}")) || (partnerId.startsWith("[") && partnerId.endsWith("]"))) {
				return true;
			}
			return false;
		}
		
		/**
		 * Builds a new instance on each call; none is cached.
		 */
		public static synchronized TaskUtils getInstance() {
    		return new TaskUtils();
    	}

		public boolean isCloudSupportedTask(ActiveTask task) {

			return task instanceof CopyFileTask ||
					task instanceof MoveFileTask ||
					task instanceof DecryptFile ||
					task instanceof DeleteFileTask ||
					task instanceof EmailTask ||
					task instanceof EncryptFile ||
					task instanceof ExcludeTask ||
					task instanceof FindFileTask ||
					task instanceof RenameFileTask ||
					task instanceof UnZipFile ||
					task instanceof ZipFile ||
					task instanceof JumpTask;

		}

		/**
		 * Covers five task types; any other type gives false. A task qualifies when it is not a
		 * VFS reference and is either local or has a URL starting with "FILE", in any case.
		 */
		public boolean isConfiguredWithFilePath(ActiveTask task) {

			if(task instanceof CopyFileTask) {
				CopyFileTask thisTask = (CopyFileTask)task;
				return !thisTask.isVfsReference() && (!thisTask.isRemoteDestination() || thisTask.getDestinationUrl().toUpperCase().startsWith("FILE"));
			}else if(task instanceof MoveFileTask) {
				MoveFileTask thisTask = (MoveFileTask)task;
				return !thisTask.isVfsReference() && (!thisTask.isRemoteDestination() || thisTask.getDestinationUrl().toUpperCase().startsWith("FILE"));
			}else if(task instanceof FindFileTask) {
				FindFileTask thisTask = (FindFileTask)task;
				return !thisTask.isVfsReference() && (!thisTask.isRemoteFile() || thisTask.getFileUrl().toUpperCase().startsWith("FILE"));
			}else if(task instanceof UnZipFile) {
				UnZipFile thisTask = (UnZipFile)task;
				return !thisTask.isVfsReference() && (!thisTask.isRemoteDestination() || thisTask.getDestinationUrl().toUpperCase().startsWith("FILE"));
			}else if(task instanceof ZipFile) {
				ZipFile thisTask = (ZipFile)task;
				return !thisTask.isVfsReference() && (!thisTask.isRemoteDestination() || thisTask.getZipFilePath().toUpperCase().startsWith("FILE"));
			}

			return false;
		}
}
