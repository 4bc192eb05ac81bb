package com.zallador.mft.data.certificate;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <p>
 *     Represents the Certificate object(Keys) used by the MFT system.
 *     This class holds the certificate content in an encoded format.
 * </p>
 */
public class MFTCertificate implements Serializable, MFTData {
    private static final long serialVersionUID = 2203201190276783564L;

    /**
     * Unique identifier of the certificate
     */
    String certificateId;
    /**
     * User defined unique alias
     */
    String certificateAlias;
    /**
     * Description of the certificate
     */
    String description;
    /**
     * How the certificate file would be saved. File - File system. Database.
     */
    Location location;
    /**
     * Type of the certificate, specified by the user
     */
    Type type;

    /**
     * The encoded content of the certificate
     */
    String encodedContent;

    /**
     * The password for reading the certificate file
     */
    String encodedPassword;

    /**
     * The local password for reading a keystore file
     */
    String encodedKeystorePassword;

    /**
     * If the certificate gets saved at file system, this would be checked to get the file path
     */
    String path;

    /**
     * <p>
     *     The expiry date of the certificate.
     * </p>
     * <p>
     *     Before each usage of the certificate, the expiry date needs to be checked
     * </p>
     * <p>
     *     Unix Time
     * </p>
     */
    long expiryDate;

    /**
     * Whether the certificate is enabled
     */
    boolean enabled;

    /**
     * <p>Meta Data of the certificate including parameters supplied by user and state of the certificate<p/>
     * <li>default: indicates the marking of the certificate as default.</li>
     *
     */
    Map<String, String> metadata = new HashMap<>();

    /**
     *  Relative Path of the Key and archived Key
     */
    String referencedKeyPath;

    /**
     * Used in generation of keys for native keys
     */
    boolean isNewKey;

    /**
     * Marks the certificate as the default one
     */
    boolean isDefault;

    /**
     * This flag is separate from the "default" metadata entry; updateDefaultCertificate copies one
     * into the other.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getMetadataString() {
        if (metadata == null || metadata.isEmpty()) {
            return "";
        } else {
            // Output looks like "{default:true, a:b}", in the map's iteration order. A null or
            // empty map gives "" rather than "{}".
            return metadata.keySet().stream().map(k->k+":"+metadata.get(k)).collect(Collectors.joining(", ", "{", "}"));
        }
    }

    public void setMetadata(String metaData) {
        // Format: ">>>BasicData:key=value,key=value<<<"
        if (metaData != null) {
            // The marker is stripped and the rest is split on ",", then on "=". For example,
            // ">>>BasicData:default=true, a=b<<<" gives {default=true, a=b}. Pairs without "=" are
            // dropped, a repeated key makes toMap throw IllegalStateException, and null input
            // keeps the current map.
            String keyValuePairs = metaData.replace(">>>BasicData:", "").replace("<<<", "").trim();
            this.metadata = Arrays.stream(keyValuePairs.split(",")).map(s -> s.split("=", 2)).filter(s -> s.length > 1).collect(Collectors.toMap(s -> s[0].trim(), s -> s[1].trim()));
        }
    }

    public void setMetadataFromJson(String metaData) {
        // Input needs more than two characters, so "{}" leaves the map unchanged. The first and
        // last characters are cut off as braces, and quotes are kept. This reads the form built by
        // getMetadataString, e.g. "{default:true, a:b}".
        if (metaData != null && metaData.trim().length() > 2) {
            String trimmed = metaData.trim();
            String keyValuePairs = trimmed.substring(1, trimmed.length() - 1);
            this.metadata = Arrays.stream(keyValuePairs.split(",")).map(s -> s.split(":", 2)).filter(s -> s.length > 1).collect(Collectors.toMap(s -> s[0].trim(), s -> s[1].trim()));
        }
    }

    /**
     * Two-digit year through seconds, giving 12 digits. Not thread-safe, so only createAlias,
     * which is synchronized, uses it.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");

    public static synchronized void createAlias(MFTCertificate mftCertificate) {

        String alias = mftCertificate.getType() + "_" + System.currentTimeMillis();
        // The referenced key path replaces the type-based alias only when no alias is set yet,
        // with separators turned into "-", e.g. "keys/ssh/id_rsa" gives "keys-ssh-id_rsa". Any
        // existing alias is still overwritten below.
        if (mftCertificate != null && mftCertificate.getReferencedKeyPath() != null && mftCertificate.getCertificateAlias() == null) {
            alias = mftCertificate.getReferencedKeyPath();
            alias = alias.replaceAll("/", "-");
            alias = alias.replace("\\", "-");
        }
        // Only the last 30 characters are kept: a 45-character alias loses its first 15. The final
        // alias is "Gen_", up to 30 characters, "_" and a 12-digit timestamp, so at most 47
        // characters.
        if (alias.length() > 30) {
            int startLength = alias.length() - 30;
            alias = alias.substring(startLength);
        }
        alias = "Gen_" + alias + "_" + dateFormat.format(new Date());
        mftCertificate.setCertificateAlias(alias);
    }

    public void updateDefaultCertificate(MFTCertificate mftCertificate) {
        if (mftCertificate != null && mftCertificate.getMetadata() != null) {
            // Only a "default" value of "true", in any case, sets the flag; a missing key gives
            // false. A null argument or null metadata leaves the flag unchanged.
            boolean isDefault = Boolean.parseBoolean(mftCertificate.getMetadata().getOrDefault("default", "false"));
            this.setDefault(isDefault);
        }
    }

    public void verifyCertificateExpiary() {
        // Zero means no expiry. The value is compared with epoch milliseconds, so it must be
        // stored in milliseconds. An expired certificate raises a RuntimeException.
        if (expiryDate != 0 && Calendar.getInstance().getTimeInMillis() > expiryDate) {
            throw new RuntimeException("Certificate is already expired");
        }
    }


    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getCertificateAlias() {
        return certificateAlias;
    }

    public void setCertificateAlias(String certificateAlias) {
        this.certificateAlias = certificateAlias;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getEncodedContent() {
        return encodedContent;
    }

    public void setEncodedContent(String encodedContent) {
        this.encodedContent = encodedContent;
    }

    public String getEncodedPassword() {
        return encodedPassword;
    }

    public void setEncodedPassword(String encodedPassword) {
        this.encodedPassword = encodedPassword;
    }

    public String getEncodedKeystorePassword() {
        return encodedKeystorePassword;
    }

    public void setEncodedKeystorePassword(String encodedKeystorePassword) {
        this.encodedKeystorePassword = encodedKeystorePassword;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public String getReferencedKeyPath() {
        return referencedKeyPath;
    }

    public void setReferencedKeyPath(String referencedKeyPath) {
        this.referencedKeyPath = referencedKeyPath;
    }

    public boolean isNewKey() {
        return isNewKey;
    }

    public void setNewKey(boolean newKey) {
        isNewKey = newKey;
    }

    @Override
    public String getId() {
        return getCertificateId();
    }

    @Override
    public String getName() {
        return getCertificateAlias();
    }

    public enum Location {
        File, Database
    }

    public enum Type {
        Keystore, Truststore, PGP_Public, PGP_Private, SSH_PrivateKey, SSH_PublicKey
    }

}
