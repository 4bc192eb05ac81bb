/*
 * Holds one user's account settings on top of the inherited template data and converts them into a
 * flat Properties object. A user can be linked to a template through setTemplate, which also
 * registers it as the parent. A user can also be filled positionally from a string array with
 * setValues. getUserPropertiesObject walks the map from getAllPropertiesAsMap: it copies plain
 * values, scales transfer limits by 1024, and turns list settings such as tunnels, file filters,
 * blocked paths, SSH keys, protocols and IP ranges into strings or a Vector of Properties.
 * toString gives a readable dump of identity fields, user data and template data, and the token
 * timestamp is left out of JAXB XML.
 */
package com.zallador.mft.data.user;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class UserConfig extends UserTemplate 
{
	private static final long serialVersionUID = 1307201200173323512L;
	/**
	 * Keys whose exported values are built from list getters rather than copied from the data map;
	 * the first of them met in getUserPropertiesObject runs the flattening for the whole group.
	 */
	private static List<String> list = Arrays.asList("tunnels","file_filter","file_filter_type","block_access", "ssh_public_keys","ssh_public_certificate_ids","allowed_protocols","ip_restrictions");
	/**
	 * Transfer limit keys whose string values are parsed as numbers and multiplied by 1024 on
	 * export.
	 */
	private static List<String> userDwnUpllist = Arrays.asList("max_upload_size","max_upload_amount","max_upload_amount_day","max_upload_amount_month","max_download_size","max_download_amount","max_download_amount_day","max_download_amount_month");
	private String userTemplateId;
	private UserTemplate template;
	private boolean loginDisabled;
	private String firstName;
	private String lastName;
	private String emailAddress;
	private String role;
	private String distinguishedName;
	private String authenticationId;
	private String directoryService;
	private String password;
	private String mwsUrl;
	private String partnerID;
	private String partnerName;
	/**
	 * Defaults to "U" until setValues supplies a seventh value or setUserType is called.
	 */
	private String userType ="U";
	private String token = "";
	private Timestamp tokenTimestamp;
	private String changePasswordStage = "";
	private int changePasswordCount = 0;
	private boolean TNPartner;
	private boolean Enterprise;
	/**
	 * Both id and name come from the authentication id rather than from any inherited id or name.
	 */
	@Override
	public String getId() { return getAuthenticationId(); }
	
	@Override
	public String getName() { return getAuthenticationId(); }
	
	public String getFirstName() { return firstName; }
	
	public void setFirstName(String firstName) { this.firstName = firstName; }
	
	public String getLastName() { return lastName; }
	
	public void setLastName(String lastName) { this.lastName = lastName; }
	
	public String getEmailAddress() { return emailAddress; }
	
	public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
	
	public String getRole() { return role; }
	
	public void setRole(String role) { this.role = role; }
	
	public String getDistinguishedName() { return distinguishedName; }
	
	public void setDistinguishedName(String distinguishedName) { this.distinguishedName = distinguishedName; }
	
	public String getAuthenticationId() { return authenticationId; }
	
	public void setAuthenticationId(String authId) { this.authenticationId = authId; }
	
	public UserTemplate getTemplate() {
		return template;
	}
	
	public void setTemplate(UserTemplate template) {
		// The template is registered as parent before it is stored; a null template is passed to
		// setParent as well.
		setParent(template);
		this.template = template;
	}
	
	/**
	 * The template id is kept apart from the template object: setTemplate does not change it, and
	 * setTemplateId does not load a template.
	 */
	public String getTemplateId() {
		return userTemplateId;
	}
	
	public void setTemplateId(String templateId) {
		this.userTemplateId = templateId;
	}
	
	public boolean isLoginDisabled() {
		return loginDisabled;
	}
	
	public void setLoginDisabled(boolean loginDisabled) {
		this.loginDisabled = loginDisabled;
	}
	
	public String getDirectoryService() {
		return directoryService;
	}
	
	public void setDirectoryService(String directoryService) {
		this.directoryService = directoryService;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getMwsUrl() { return mwsUrl; }

	public void setMwsUrl(String mwsUrl) {this.mwsUrl = mwsUrl;	}

	
	public void setValues(String[] values)
	{
		// Arrays shorter than six entries are ignored and leave the object unchanged; the seventh
		// entry is optional, and entries past it fall to the default branch.
		if (values != null && values.length >= 6)
		{
			for (int i = 0; i< values.length; i++)
			{
				switch(i)
				{
					case 0: 
						setId(values[i]);
						break;
				
					case 1: 
						setDescription(values[i]);
						break;
		
					case 2: 
						// Only the exact string "0" disables login; any other value, such as "1"
						// or "", enables it, and a null entry throws NullPointerException.
						if (values[i].equals("0"))
							setLoginDisabled(true);
						else
							setLoginDisabled(false);
						
						break;
				
					case 3: 
						setTemplateId(values[i]);
				
						break;
						
					case 4:
						setAuthenticationId(values[i]);
						break;
						
					case 5:
						setPartnerID(values[i]);
						break;	
					
					case 6:
						setUserType(values[i]);
						break;
						
					default:
						break;	
					
				}
			}
		}
	}
	
	public Properties getUserPropertiesObject()
	{
		Properties user = new Properties();
		
		try
		{
			Map userDataMap = getAllPropertiesAsMap();
			
			Set<String> keys = userDataMap.keySet();
			
			if (keys != null)
			{
				Iterator<String> itr = keys.iterator();
				
				while (itr.hasNext())
				{
					String key = itr.next();
					
					// Keys outside the list group are copied one by one; if the map holds none of
					// the list keys, no list settings are exported at all.
					if (!list.contains(key))
					{
					
						// Keys with null values are skipped and stay absent from the result.
						if (userDataMap.get(key) != null)
						{
							
							if (userDataMap.get(key) instanceof String)
							{
								if (!userDwnUpllist.contains(key))
								{
									user.put(key, (String) userDataMap.get(key));
								}
								else
								{
									// Upload/download limits are scaled by 1024
									Object value = (String) userDataMap.get(key);
								
									if (value instanceof String)
									{
										// Limit values are parsed as whole numbers and multiplied
										// by 1024, so "512" becomes "524288". A non-numeric value
										// throws NumberFormatException, which the catch at the end
										// hands on to the caller.
										Long valueLong = Long.parseLong((String) value)*1024;
										
										user.put(key, valueLong.toString());
									}
								}
							}
							else if (userDataMap.get(key) instanceof Boolean)
							{
								user.put(key, ((Boolean)userDataMap.get(key)).toString());
							}	
							else if (userDataMap.get(key) instanceof Vector)
							{
								// A Vector is stored as the object itself, so the result can mix
								// String and Vector values.
								user.put(key,userDataMap.get(key));
						
							}
							else
							{
								// Any other type, such as a number, is exported through its
								// toString form.
								user.put(key,userDataMap.get(key).toString());
							}
						}
					}
					else
					{
						// List-valued settings are flattened into their string forms once
						if (user.get("tunnels") == null)
						{
							List<String> tunnels = getTunnels();	
							
							// An empty tunnel list puts nothing, so this block runs again on each
							// later list key and the key stays absent; ["t1","t2"] becomes
							// "t1,t2".
							if (tunnels != null && tunnels.size() > 0)
							{
								ListIterator<String> litr = (ListIterator<String>) tunnels.listIterator();
								
								StringBuffer tunn = new StringBuffer();
								while(litr.hasNext())
								{
									if (tunn.length()>0)
										tunn.append(",");
									tunn.append(litr.next());
								}
								
								user.put("tunnels", tunn.toString());
							}
						}
						
						if (user.get("file_filter") == null)
						{
							List<String[]> filers = getFileRestrictions();
							
							if (filers != null)
							{
								ListIterator<String[]> litr = (ListIterator<String[]>) filers.listIterator();
								
								StringBuffer filer = new StringBuffer();
								
								while(litr.hasNext())
								{
									String[] restriction = litr.next();
									
									// Entries that are null or not exactly three long are skipped.
									// A kept entry becomes a colon, an operation letter (L, R, U,
									// or D for anything else), a match letter (C, E, or S for
									// anything else), a colon, the pattern and a semicolon, so
									// {"UPLOAD","ENDSWITH",".txt"} gives ":UE:.txt;".
									if (restriction != null && restriction.length == 3)
									{
										if (restriction[0] != null && restriction[0].equalsIgnoreCase("LIST"))
										{
											filer.append(":L");
										}
										else if (restriction[0] != null && restriction[0].equalsIgnoreCase("RENAME"))
										{
											filer.append(":R");
										}
										else if (restriction[0] != null && restriction[0].equalsIgnoreCase("UPLOAD"))
										{
											filer.append(":U");
										}
										else
										{
											filer.append(":D");
										}
										
										if (restriction[1] != null && restriction[1].equalsIgnoreCase("CONTAINS"))
										{
											filer.append("C:");
										}
										else if (restriction[1] != null && restriction[1].equalsIgnoreCase("ENDSWITH"))
										{
											filer.append("E:");
										}
										else
										{
											filer.append("S:");
										}
										
										filer.append(restriction[2]);
										filer.append(";");
										
										// A newline is added only when another entry follows, so
										// kept entries are newline-separated.
										if (litr.hasNext())
										{
											filer.append("\n");
										}
									}	
								}
								
								user.put("file_filter", filer.toString());
							}
						}
						
						// This line has no guard, so it is written again with the same value on
						// every list key, and a missing value becomes the empty string.
						user.put("file_filter_type", userDataMap.get("file_filter_type") != null ? userDataMap.get("file_filter_type") : "");
						
						if (user.get("block_access") == null)
						{
							List<String> pathRes = getPathRestrictions();
							
							if (pathRes != null)
							{
								ListIterator<String> paths = (ListIterator<String>) pathRes.listIterator();
								
								StringBuffer path = new StringBuffer();
								
								// Paths are joined with newlines, and an empty list gives the
								// empty string, which still counts as set for later list keys.
								while(paths.hasNext())
								{
									path.append(paths.next());
									
									if (paths.hasNext())
									{
										path.append("\n");
									}
								}
								
								user.put("block_access", path.toString());
							}
						}
						
						if (user.get("ssh_public_keys") == null)
						{
							List<String> sshpaths = getSshKeyFilePaths();
							
							if (sshpaths != null)
							{
								// SSH key file paths are newline-joined in list order, the same
								// way as blocked paths.
								ListIterator<String> sshs = (ListIterator<String>) sshpaths.listIterator();
								
								StringBuffer ssh = new StringBuffer();
								
								while(sshs.hasNext())
								{
									ssh.append(sshs.next());
									
									if (sshs.hasNext())
									{
										ssh.append("\n");
									}
								}
								
								user.put("ssh_public_keys", ssh.toString());
							}
						}
						
						if (user.get("ssh_public_certificate_ids") == null)
						{
							List<String> publicSSHkeyCertificateIds = getPublicSSHkeyCertificateIds();
							
							// Certificate ids are newline-joined like the SSH key paths.
							if (publicSSHkeyCertificateIds != null)
							{
								@SuppressWarnings("unchecked")
								ListIterator<String> sshs = (ListIterator<String>) publicSSHkeyCertificateIds.listIterator();
								
								StringBuffer ssh = new StringBuffer();
								
								while(sshs.hasNext())
								{
									ssh.append(sshs.next());
									
									if (sshs.hasNext())
									{
										ssh.append("\n");
									}
								}
								
								user.put("ssh_public_certificate_ids", ssh.toString());
							}
							
						}
						if (user.get("allowed_protocols") == null)
						{
							List<String> protocols = getSupportedProtocols();
							
							if (protocols != null)
							{
								ListIterator<String> protocol = (ListIterator<String>) protocols.listIterator();
								
								StringBuffer allowedPL = new StringBuffer();
								
								// Each protocol gets ":0" appended and entries are comma-joined,
								// so ["P1","P2"] becomes "P1:0,P2:0".
								while(protocol.hasNext())
								{
									allowedPL.append(protocol.next());
									allowedPL.append(":0");
									
									if (protocol.hasNext())
									{
										allowedPL.append(",");
									}
								}
								
								user.put("allowed_protocols", allowedPL.toString());
							}
						}
						
						if (user.get("ip_restrictions") == null)
						{
							List<String[]> ipRestrictions = getIpRestrictions();
							
							if (ipRestrictions != null)
							{
								Vector<Properties> restrictions = new Vector<Properties>();
								
								if (restrictions != null)
								{
									ListIterator<String[]> ipRes = (ListIterator<String[]>) ipRestrictions.listIterator();
									
									while(ipRes.hasNext())
									{
										String[] ipRestriction = ipRes.next();
										
										// Index 1 is the start address, index 2 the stop address,
										// and index 0 gives type A when it equals "A" in any case,
										// otherwise D. Properties rejects null values, so a null
										// address throws, and the catch below wraps it.
										if (ipRestriction != null && ipRestriction.length == 3)
										{
											Properties res = new Properties();
											res.put("start_ip", ipRestriction[1]);
											
											if (ipRestriction[0] != null && ipRestriction[0].equalsIgnoreCase("A"))
											{
												res.put("type", "A");
											}
											else
											{
												res.put("type", "D");
											}
											
											res.put("stop_ip", ipRestriction[2]);
											restrictions.add(res);
										}
									}
								}
								
								// An allow-all range is always appended last
								Properties res = new Properties();
								res.put("start_ip", "0.0.0.0");
								res.put("type", "A");
								res.put("stop_ip", "255.255.255.255");
								restrictions.add(res);
								// The value is a Vector, not a String, so Properties.getProperty
								// returns null for this key and callers must use get.
								user.put("ip_restrictions",restrictions);
								
							}
						}
					}
				}
			}
			
			// This is written last, so it replaces any "username" key copied from the data map.
			user.setProperty("username", getAuthenticationId());
		}
		catch (Exception e) 
		{
			// Any failure, such as a non-numeric limit or a null put into the Properties (for
			// example a null authentication id for "username"), is rethrown unchecked with the
			// original as its cause.
			throw new RuntimeException(e);
		}
		
		return user;
	}
	
	private boolean isListVar(String key)
	{
		return true;
	}

	@Override
	public String getPartnerID() {
		return partnerID;
	}

	@Override
	public void setPartnerID(String partnerID) {
		this.partnerID = partnerID;
	}

	@Override
	public String getPartnerName() {
		return partnerName;
	}

	@Override
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	@Override
	public boolean isTNPartner() {
		return TNPartner;
	}

	@Override
	public void setTNPartner(boolean tNPartner) {
		TNPartner = tNPartner;
	}

	@Override
	public boolean isEnterprise() {
		return Enterprise;
	}

	@Override
	public void setEnterprise(boolean enterprise) {
		Enterprise = enterprise;
	}

	@Override
	public String toString() {
		
		// Builds a fixed header of identity fields, then one tab-separated line per user data
		// entry, then the template's id, name and entries, or a no-template notice.
		StringBuffer text = new StringBuffer();
		
		text.append("uid :"+getAuthenticationId()+"\n");
		text.append("userType :"+getUserType() +"\n");
		text.append("Name: " + getFirstName() + ","+ getLastName() + "\n");
		text.append("Partner Mapping: PartnerID - " + getPartnerID()+", Partner Name - "+ getPartnerName()+"\n");
		text.append("Is TN Partner? - " + isTNPartner() +"\n");
		text.append("Is Enterprise? - " + isEnterprise()+"\n");
		text.append("MWS URL :" + getMwsUrl() + "\n");
		text.append("-------------------------------------------\n");
		
		// Uses getDataAsMap rather than getAllPropertiesAsMap, and each value must be non-null
		// because toString is called on it.
		Map userDataMap = getDataAsMap();
		
		Set<String> keys = userDataMap.keySet();
		
		if (keys != null)
		{
			Iterator<String> itr = keys.iterator();
			
			while (itr.hasNext())
			{
				String key = itr.next();
				
				text.append(key + "\t\t::\t" + userDataMap.get (key).toString() + "\n");
			
			}
		}
		
		text.append("-------------------------------------------\n");
		
		if (getTemplate() != null )
		{
			text.append("Template Id :"+getTemplate().getId()+"\n");
			text.append("Template Name :"+getTemplate().getName()+"\n");
			text.append("============================================\n");
			
			// The template's own data map is listed the same way, with the same non-null rule for
			// its values.
			Map tempDataMap = getTemplate().getDataAsMap();
			Set<String> keySet = tempDataMap.keySet();
			if (keySet != null)
			{
				Iterator<String> itr = keySet.iterator();
				
				while (itr.hasNext())
				{
					String key = itr.next();
					
					text.append(key + "\t\t::\t" + tempDataMap.get (key).toString() + "\n");
				}
			}
		
			text.append("============================================\n");
		}
		else
		{
			text.append("NO Template Associated\n");
			text.append("============================================\n");
		}
		
		return text.toString();
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public String getChangePasswordStage() {
		return changePasswordStage;
	}

	public void setChangePasswordStage(String changePasswodStage) {
		this.changePasswordStage = changePasswodStage;
	}

	public int getChangePasswordCount() {
		return changePasswordCount;
	}

	public void setChangePasswordCount(int changePasswordCount) {
		this.changePasswordCount = changePasswordCount;
	}

	@XmlTransient
	public Timestamp getTokenTimestamp() {
		// Returns a copy, so changing the result does not change the stored timestamp;
		// @XmlTransient keeps this property out of JAXB XML.
		if (this.tokenTimestamp != null) {
			return (Timestamp) this.tokenTimestamp.clone();
		}
		else {
			return null;
		}
	}

	public void setTokenTimestamp(Timestamp tokenTimestamp) {
		// Both branches store the argument as given, so unlike the getter no copy is made and the
		// object stays shared with the caller.
		if (tokenTimestamp != null) {
			this.tokenTimestamp = tokenTimestamp;
		}
		else {
			this.tokenTimestamp = null;
		}
	}

}
