package com.zallador.mft.data.certificate;

import java.util.Properties;

/**
 * <p>Container class to hold the Keystore Information.
 * The properties in this class can either be filepath or fetched from System database.</p>
 *
 */
public class KeyStoreInformation {
    String keyStoreCertificateId;
    String trustStoreCertificateId;

    String keyStorePath;
    String keyPassword;
    String keyStorePassword;
    String trustStorePath;

    /**
     * Defaults to false, so an instance is in certificate id mode until a file path is set.
     */
    boolean isFilePath;

    /**
     * @return Instance of the KeyStoreInformation class.
     */
    public static KeyStoreInformation newInstance() {
        return new KeyStoreInformation();
    }

    /**
     * @param isFilePathAllowed whether the Keystore information is a Filepath or to be fetched from the system.
     * @return Instance of the KeyStoreInformation class.
     */
    public static KeyStoreInformation newInstance(boolean isFilePathAllowed) {
        KeyStoreInformation keyStoreInformation = new KeyStoreInformation();
        keyStoreInformation.setFilePath(isFilePathAllowed);
        return keyStoreInformation;
    }

    /**
     * <p>
     *     Creates a new instance of the KeyStoreInformation class with input keystore details as file path.
     * </p>
     * @param keyStorePath the path to the .jks file.
     * @param trustStorePath the path to the trust store.
     * @param keyPassword Password to access the keys inside the jks file.
     * @param keyStorePassword Password to access the jks file.
     * @return New instance of the KeyStoreInformation class.
     */
    public static KeyStoreInformation newInstance(String keyStorePath, String trustStorePath, String keyPassword, String keyStorePassword) {
        KeyStoreInformation keyStoreInformation = new KeyStoreInformation();
        keyStoreInformation.setKeyStorePath(keyStorePath);
        keyStoreInformation.setTrustStorePath(trustStorePath);
        keyStoreInformation.setKeyPassword(keyPassword);
        keyStoreInformation.setKeyStorePassword(keyStorePassword);
        // File mode is forced here because all four values passed in are file details.
        keyStoreInformation.setFilePath(true);
        return keyStoreInformation;
    }

    /**
     * @return the id to access the certificate from the system.
     */
    public String getKeyStoreCertificateId() {
        return keyStoreCertificateId;
    }

    /**
     * Sets the certificate Id.
     * @param keyStoreCertificateId certificateId from the system
     */
    public void setKeyStoreCertificateId(String keyStoreCertificateId) {
        this.keyStoreCertificateId = keyStoreCertificateId;
    }

    /**
     * @return the id to access the certificate from the system.
     */
    public String getTrustStoreCertificateId() {
        return trustStoreCertificateId;
    }

    /**
     * <p>
     *     Sets the Certificate Id for the trusted Store.
     * </p>
     * @param trustStoreCertificateId certificateId fetched from the system
     */
    public void setTrustStoreCertificateId(String trustStoreCertificateId) {
        this.trustStoreCertificateId = trustStoreCertificateId;
    }


    /**
     * @return the path of the .jks certificate file.
     */
    public String getKeyStorePath() {
        return keyStorePath;
    }

    /**
     * <p>
     *     Sets the keystore path.
     * </p>
     * @param keyStorePath  keyStorePath
     */
    public void setKeyStorePath(String keyStorePath) {
        this.keyStorePath = keyStorePath;
    }

    /**
     * <p>
     *     Gets the KeyPassword to access the private key inside .jks file.
     * </p>
     * @return KeyPassword
     */
    public String getKeyPassword() {
        return keyPassword;
    }

    /**
     * <p>
     *     Sets the KeyPassword for the .jks file.
     * </p>
     * @param keyPassword KeyPassword
     */
    public void setKeyPassword(String keyPassword) {
        this.keyPassword = keyPassword;
    }

    /**
     * <p>
     *      Gets the KeyStorePassword to access the .jks file.
     * </p>
     * @return KeyStorePassword
     */
    public String getKeyStorePassword() {
        return keyStorePassword;
    }

    /**
     * <p>
     *     Sets the keyStorePassword for .jks or .cert file.
     * </p>
     * @param keyStorePassword keyStorePassword
     */
    public void setKeyStorePassword(String keyStorePassword) {
        this.keyStorePassword = keyStorePassword;
    }

    /**
     * <p>
     *     The path of the truststore.
     * </p>
     * @return trustStorePath
     */
    public String getTrustStorePath() {
        return trustStorePath;
    }

    /**
     * <p>
     *     Sets the trustStore path.
     * </p>
     * @param trustStorePath  trustStorePath
     */
    public void setTrustStorePath(String trustStorePath) {
        this.trustStorePath = trustStorePath;
    }

    /**
     * @return whether the keystore details are a filepath or not. If it is false, certificateId will be used to connect with system database.
     */
    public boolean isFilePath() {
        return isFilePath;
    }
    /**
     * <p>
     *     Sets the filePath to "true" if the type of certificate is filePath instead of database
     * </p>
     * @param filePath  boolean
     */
    public void setFilePath(boolean filePath) {
        isFilePath = filePath;
    }

    /**
     * This is a helper function to load KeyStore details from Server properties object. If fallbackToFile is set and
     * a customKeystore path is mentioned in the server properties object, it is loaded first. A system certificate Id,
     * if present, then takes precedence over the file details.
     * @param server_item Server properties object
     * @param fallbackToFile whether the customKeystore file details may be loaded
     * @return KeyStoreInformation with keystore and trust store details.
     */
    public KeyStoreInformation loadKeyStoreFromServerProperty(Properties server_item, boolean fallbackToFile){
        // An empty customKeystore counts as absent, so file details load only when fallbackToFile
        // is set and a non-empty path is given.
        if (fallbackToFile && !server_item.getProperty("customKeystore", "").equals("")) {
            this.setKeyStorePath(server_item.getProperty("customKeystore", ""));
            this.setKeyPassword(server_item.getProperty("customKeystoreCertPass", ""));
            this.setKeyStorePassword(server_item.getProperty("customKeystorePass", ""));
            // The trust store path is the key store path plus "_trust", e.g. "conf/server.jks"
            // gives "conf/server.jks_trust"; no separate trust store property is read.
            this.setTrustStorePath(server_item.getProperty("customKeystore", "") + "_trust");
            this.setFilePath(true);
        }
        // This runs after the file branch so that a system certificate id wins: it sets isFilePath
        // to false, but the file path and password fields stay filled.
        this.loadKeyStoreFromSystem(server_item);
        return this;
    }

    /**
     *  This is a helper function to load KeyStore details for System scenario.
     * @param properties Server properties object. This should contain the server keystore certificate id property.
     * @return KeyStoreInformation with keystore and trust store details.
     */
    private KeyStoreInformation loadKeyStoreFromSystem(Properties properties){
        // A missing or empty keystore id leaves the object as it is, including any file details
        // loaded before.
        String keyStoreCertificateId = properties.getProperty(MFTCertificateMapping.Type.SERVER_KEYSTORE.getKey(), "");
        if (keyStoreCertificateId != null && !keyStoreCertificateId.isEmpty()) {
            this.setKeyStoreCertificateId(keyStoreCertificateId);
            // The truststore id falls back to the keystore id only when its property is missing; a
            // truststore property that is present but empty is kept as empty.
            String trustStoreCertificateId = properties.getProperty(MFTCertificateMapping.Type.SERVER_TRUSTSTORE.getKey(),
                    properties.getProperty(MFTCertificateMapping.Type.SERVER_KEYSTORE.getKey(), ""));
            this.setTrustStoreCertificateId(trustStoreCertificateId);
            this.setFilePath(false);
        }
        return this;
    }

    /**
     * <p>
     *     Loads the property for keystore and sets the result to the same object.
     * </p>
     * @param properties Properties with the certificate details. This should have key(keystorePath), keyPass, keystorePass values to be set.
     * @return Instance of the same KeyStoreInformation object.
     */
    public KeyStoreInformation loadKeyStoreFromProperty(Properties properties) {
        // This only acts on an instance already in file mode, so on one from newInstance() with no
        // arguments it does nothing until setFilePath(true) is called.
        if (isFilePath() && !properties.getProperty("keystorePath", "").equals("")) {
            // From File system
            this.setKeyStorePath(properties.getProperty("keystorePath", ""));
            this.setKeyPassword(properties.getProperty("keyPass", ""));
            this.setKeyStorePassword(properties.getProperty("keystorePass", ""));
            // The same "_trust" suffix rule applies here as for customKeystore.
            this.setTrustStorePath(properties.getProperty("keystorePath", "") + "_trust");
            this.setFilePath(true);
        }
        return this;
    }

    /**
     * <p>
     *     Loads builtin certificate(without user creds) to the same object.
     * </p>
     * @return Instance of the same KeyStoreInformation object.
     */
    public KeyStoreInformation loadBuiltInProperties() {
        // "builtin" is written as a literal marker in both paths; passwords and certificate ids
        // are left as they were.
        this.setKeyStorePath("builtin");
        this.setTrustStorePath("builtin");
        this.setFilePath(true);
        return this;
    }

    /**
     * <p>
     *     Loads certificate properties necessary for Virtual File System Operations. This can be private keys or SSL keystores
     * </p>
     * @param properties  Properties with the certificate fetched from the System Database.
     * @return Instance of the same KeyStoreInformation object.
     */
    public KeyStoreInformation loadCertificatesFromVFS(Properties properties) {
        // The lookup order is VFS private key id, VFS SSL id, "privateCertificateId", then
        // "keyStoreCertificateId". The first non-empty value wins, and there are no defaults, so a
        // missing key reads as null.
        String keyStoreCertificateId = properties.getProperty(MFTCertificateMapping.Type.VFS_PRIVATE_CERTIFICATE_ID.getKey());
        if (keyStoreCertificateId == null || keyStoreCertificateId.isEmpty()) {
            keyStoreCertificateId = properties.getProperty(MFTCertificateMapping.Type.VFS_SSL_CERTIFICATE_ID.getKey());
        }
        if (keyStoreCertificateId == null || keyStoreCertificateId.isEmpty()) {
            keyStoreCertificateId = properties.getProperty("privateCertificateId");
        }
        if (keyStoreCertificateId == null || keyStoreCertificateId.isEmpty()) {
            keyStoreCertificateId = properties.getProperty("keyStoreCertificateId");
        }
        // If no id is found, the object is unchanged and keeps its current isFilePath.
        if (keyStoreCertificateId != null && !keyStoreCertificateId.isEmpty()) {
            this.setKeyStoreCertificateId(keyStoreCertificateId);
            this.setFilePath(false);
        }
        return this;
    }



}
