/*
 * Describes a PGP encryption task and converts its settings into Properties. getProperties writes
 * the key path, the password and public-certificate id when set, the armour, delete and integrity
 * flags, and fixed method and type values. It then passes the key fields and sourceFilter to
 * replaceRuntimeProperties with inputMap. Validation needs a key file or a certificate id, and
 * ACDL covers only the key file.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.acdl.PropertyType;
import com.zallador.mft.data.certificate.MFTCertificateMapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "encryptFile")
public class EncryptFile extends ActiveTask implements Serializable {
	private static final long serialVersionUID = 2112201200173323503L;

	/**
	 * Id of a PGP public certificate, sent under the mapping's public-certificate key and accepted
	 * instead of a key file in validation.
	 */
	private String certificateId;
	
	private String keyFile;

	private String password;

	private boolean asciiArmour;

	private boolean deleteOriginal;
	
	/**
	 * Sent as withIntegrityCheck, where String.valueOf gives "true" or "false".
	 */
	private boolean withIntegrityCheck;

	public String getKeyFile() {
		return keyFile;
	}

	public void setKeyFile(String keyFile) {
		this.keyFile = keyFile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isAsciiArmour() {
		return asciiArmour;
	}

	public void setAsciiArmour(boolean asciiArmour) {
		this.asciiArmour = asciiArmour;
	}

	@Override
	public Properties getProperties(Properties p, Map<String,String> inputMap, boolean allowEmptyValueForParams) throws Exception {
		// A null key file is sent as "" because Properties rejects null values. Password and
		// certificate id are added only when set.
		p.put("key_path", getKeyFile() != null ? getKeyFile() : "");
		if (getPassword() != null) 
			p.put("key_password", getPassword());
		if (getCertificateId() != null) 
			p.put(MFTCertificateMapping.Type.EVENT_PGP_PUBLIC_CERTIFICATE_ID.getKey(), getCertificateId());
		p.put("ascii_armor", "" + isAsciiArmour());
		p.put("delete_original", "" + isDeleteOriginal());
		p.put("encryption_method", "encrypt");
		p.put("type", "Pgp"); //$NON-NLS-1$ //$NON-NLS-2$
		p.put("withIntegrityCheck", String.valueOf(isWithIntegrityCheck())); 
		
		// Runs last so the listed keys are already in p; a listed key that was never put, such as
		// key_password when the password is null, is simply absent.
		replaceRuntimeProperties(p, inputMap, 
				new String[] { "sourceFilter", "key_password", "key_path", MFTCertificateMapping.Type.EVENT_PGP_PUBLIC_CERTIFICATE_ID.getKey() },
				allowEmptyValueForParams);
		return p;
	}

	public boolean isWithIntegrityCheck() {
		return withIntegrityCheck;
	}

	public void setWithIntegrityCheck(boolean withIntegrityCheck) {
		this.withIntegrityCheck = withIntegrityCheck;
	}

	public String getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(String certificateId) {
		this.certificateId = certificateId;
	}

	public boolean isDeleteOriginal() {
		return deleteOriginal;
	}

	public void setDeleteOriginal(boolean deleteOriginal) {
		this.deleteOriginal = deleteOriginal;
	}

	@Override
	public String getTaskType() {
		return "Encrypt"; //$NON-NLS-1$
	}

	@Override
	public String getPluginName() {
		return "activetask"; //$NON-NLS-1$
	}

	@Override
	public boolean validateProperties(List<String> errorList) {
		// Errors arise only when key file and certificate id are both null or blank. The
		// certificate check runs only if the key file check returns true.
		if (getKeyFile() == null || getKeyFile().trim().length() == 0) {
			if (getCertificateId() == null || getCertificateId().trim().length() == 0) {
				return isEmpty(getKeyFile(), "encryptionKeyFile", errorList) && isEmpty(getCertificateId(), "encryptionKeyAlias", errorList);
			}
		}
		// Either a non-blank key file or a non-blank certificate id passes with no error.
		return true;
	}

	@Override
	public List<PropertyType> getAcdlProperties() {
		// The password is not exposed through ACDL, only the key file.
		List<PropertyType> p = new ArrayList<PropertyType>();
		p.add(buildAcdlPropertyType("Key File", getKeyFile(), false));
		return p;
	}

	@Override
	public void setAcdlProperties(Properties props) {
		// A missing entry in props leaves the key file unchanged.
		setKeyFile(props.getProperty(formatAcdlKey("Key File"), getKeyFile()));
	}

}
