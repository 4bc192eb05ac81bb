/*
 * Describes a PGP decryption task and turns its settings into key-value properties. getProperties
 * writes into the given Properties, in order: the key path and password, the armour and delete
 * flags, fixed method and type values, an optional private-certificate id and the file-name flag.
 * It then hands the key fields and sourceFilter to replaceRuntimeProperties together with
 * inputMap. validateProperties needs a key file or a certificate id, and the ACDL pair exposes and
 * reloads only the key file and password.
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

@XmlRootElement(name = "decryptFile")
public class DecryptFile extends ActiveTask implements Serializable {
	private static final long serialVersionUID = 2112201200173323504L;
	/**
	 * Id of a PGP private certificate; when set it is written under the mapping's
	 * private-certificate key and can replace a key file in validation.
	 */
	private String certificateId;
	
	public String getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(String certificateId) {
		this.certificateId = certificateId;
	}

	private boolean deleteOriginal;

	private String keyFile;

	private String password;

	private boolean asciiArmour;

	private boolean deriveFileNameFromInput;

	public boolean isDeleteOriginal() {
		return deleteOriginal;
	}

	public void setDeleteOriginal(boolean deleteOriginal) {
		this.deleteOriginal = deleteOriginal;
	}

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

	public boolean isDeriveFileNameFromInput() {
		return deriveFileNameFromInput;
	}

	public void setDeriveFileNameFromInput(boolean deriveFileNameFromInput) {
		this.deriveFileNameFromInput = deriveFileNameFromInput;
	}

	@Override
	public Properties getProperties(Properties p, Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception {
		// Properties rejects null values, so a null key file or password is sent as "".
		p.put("key_path", getKeyFile() != null ? getKeyFile() : "");
		p.put("key_password", getPassword() != null ? getPassword() : "");
		p.put("ascii_armor", "" + isAsciiArmour());
		p.put("delete_original", "" + isDeleteOriginal());
		p.put("encryption_method", "decrypt");
		p.put("type", "Pgp"); //$NON-NLS-1$ //$NON-NLS-2$
		// The certificate key is left out when no id is set, while key_path and key_password are
		// always present.
		if (getCertificateId() != null) {
			p.put(MFTCertificateMapping.Type.EVENT_PGP_PRIVATE_CERTIFICATE_ID.getKey(), getCertificateId());
		}
		p.put("derive_file_name_from_input", "" + isDeriveFileNameFromInput());
		// Runs after every put so the listed keys already hold their values; the flags and fixed
		// values are not in the list.
		replaceRuntimeProperties(p, inputMap, new String[] { "sourceFilter",
				"key_path", "key_password",
				MFTCertificateMapping.Type.EVENT_PGP_PRIVATE_CERTIFICATE_ID.getKey()}, allowEmptyValueForParams);
		return p;
	}

	@Override
	public String getTaskType() {
		return "Decrypt"; //$NON-NLS-1$
	}

	@Override
	public String getPluginName() {
		return "activetask"; //$NON-NLS-1$
	}

	@Override
	public boolean validateProperties(List<String> errorList) {
		// Errors are reported only when key file and certificate id are both null or blank.
		// Because of &&, the certificate check runs only when the key file check returns true.
		if (getKeyFile() == null || getKeyFile().trim().length() == 0) {
			if (getCertificateId() == null || getCertificateId().trim().length() == 0) {
				return isEmpty(getKeyFile(), "encryptionKeyFile", errorList) && isEmpty(getCertificateId(), "encryptionKeyAlias", errorList);
			}
		}
		// A non-blank key file or a non-blank certificate id alone passes, with no error added.
		return true;
	}
	
	@Override
	public List<PropertyType> getAcdlProperties() {
		List<PropertyType> p = new ArrayList<PropertyType>();
		// Only the key file and password take part in ACDL; the certificate id and flags do not.
		p.add(buildAcdlPropertyType("Key File", getKeyFile(), false));
		p.add(buildAcdlPropertyType("Key File Password", getPassword(), true));
		return p;
	}

	@Override
	public void setAcdlProperties(Properties props) {
		// getProperty falls back to the current value, so if props holds only the key file entry,
		// the password keeps its old value.
		setKeyFile(props.getProperty(formatAcdlKey("Key File"), getKeyFile()));
		setPassword(props.getProperty(formatAcdlKey("Key File Password"), getPassword()));
	}
}
