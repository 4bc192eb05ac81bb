/*
 * Service interface through which event code reaches VFS lookups, partner mappings, server
 * messages, variable substitution and password encoding; EventContext holds the instance in use.
 */
package com.zallador.mft.data.events.exec;

import com.zallador.mft.data.user.PartnerMapping;
import com.zallador.mft.data.user.VFSPath;
import com.zallador.mft.data.user.VirtualFileObject;
import com.zallador.mft.exception.MFTServiceException;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public interface EventOperations {
	public VFSPath getVfsPathInfo(String logicalPath, boolean parent)
			throws MFTServiceException;	
	public VirtualFileObject viewVFS(String virtualPath) throws MFTServiceException;	
	/**
	 * Takes a message level, a leaf id and any number of substitution arguments, and unlike the
	 * lookups declares no checked exception.
	 */
	String getServerMessage(Integer level, String leafId, Object... var);
	public PartnerMapping viewPartner(String partnerName, String mappingName) throws MFTServiceException;
	String replace_vars_line(String line, Properties colMap, Properties beh_properties, 
			Date dateTime, Exception eex, Vector parms);
	public String encode_pass(String passwd, String userName);
}
