/*
 * Links a certificate id to an asset and an optional sub-asset under a reference type. The nested
 * Type enum pairs each reference kind with a dotted property key and a display label. valueOfKey
 * turns a key string back into its constant. KeyStoreInformation reads certificate ids out of
 * Properties using getKey of SERVER_KEYSTORE, SERVER_TRUSTSTORE, VFS_PRIVATE_CERTIFICATE_ID and
 * VFS_SSL_CERTIFICATE_ID.
 */
package com.zallador.mft.data.certificate;

import java.io.IOException;
import java.io.Serializable;

/**
 * <p>
 *     Value Class to connect the Certificate Id and assets. User to User, User to Group etc.
 * </p>
 */
public class MFTCertificateMapping implements Serializable{
	private static final long serialVersionUID = 2203201190276783564L;
	/**
	 * Keys differ from one constant to the next, but display labels repeat. For example, "PGP
	 * Private Key" belongs to seven constants, so only the key identifies a constant.
	 */
	public enum Type {
    	
        /**
         * loadCertificatesFromVFS looks up this key first and falls back to VFS_SSL_CERTIFICATE_ID
         * only when this one is missing or empty.
         */
        VFS_PRIVATE_CERTIFICATE_ID("mft.vfs.private.certificate.id", "Private Key"),
        VFS_SSL_CERTIFICATE_ID("mft.vfs.ssl.certificate.id", "SSL Keystore"),
        VFS_PGP_PRIVATE_CERTIFICATE_ID("mft.vfs.pgp.private.certificate.id", "PGP Private Key"),
        VFS_PGP_PUBLIC_CERTIFICATE_ID("mft.vfs.pgp.public.certificate.id", "PGP Public Key"),
        EVENT_PGP_PRIVATE_CERTIFICATE_ID("mft.event.pgp.private.certificate.id", "PGP Private Key"),
        EVENT_PGP_PUBLIC_CERTIFICATE_ID("mft.event.pgp.public.certificate.id", "PGP Public Key"),
        EVENT_SSL_CERTIFICATE_ID("mft.event.ssl.certificate.id", "SSL Keystore"),
        /**
         * loadKeyStoreFromSystem switches to database mode only when this key holds a non-empty
         * id. The SERVER_TRUSTSTORE key below defaults to that same id when absent.
         */
        SERVER_KEYSTORE("mft.server.keystore.certificate.id", "Keystore"),
        SERVER_TRUSTSTORE("mft.server.truststore.certificate.id", "Truststore"),
        SERVER_SSH_RSA("mft.server.ssh.rsa.certificate.id", "SSH RSA Key"),
        SERVER_SSH_DSA("mft.server.ssh.dsa.certificate.id", "SSH DSA Key"),
        USERTEMPLATE_SSH_KEY("mft.usertemplate.ssh.certificate.id", "SSH Public Key"),
        USERTEMPLATE_PUBLIC_PGP_KEY("mft.usertemplate.public.pgp.id", "PGP Public Key"),
        USERTEMPLATE_PRIVATE_PGP_KEY("mft.usertemplate.private.pgp.id", "PGP Private Key"),
        USER_SSH_KEY("mft.user.ssh.certificate.id", "SSH Public Key"),
        USER_PUBLIC_PGP_KEY("mft.user.public.pgp.id", "PGP Public Key"),
        USER_PRIVATE_PGP_KEY("mft.user.private.pgp.id", "PGP Private Key"),
        USERROLE_SSH_KEY("mft.userrole.ssh.certificate.id", "SSH Public Key"),
        USERROLE_PUBLIC_PGP_KEY("mft.userrole.public.pgp.id", "PGP Public Key"),
        USERROLE_PRIVATE_PGP_KEY("mft.userrole.private.pgp.id", "PGP Private Key"),
        USERGROUP_SSH_KEY("mft.usergroup.ssh.certificate.id", "SSH Public Key"),
        USERGROUP_PUBLIC_PGP_KEY("mft.usergroup.public.pgp.id", "PGP Public Key"),
        USERGROUP_PRIVATE_PGP_KEY("mft.usergroup.private.pgp.id", "PGP Private Key"),
        SERVERINSTANCE_KEYSTORE("mft.serverinstance.keystore.certificate.id", "Keystore"),
        SERVERINSTANCE_TRUSTSTORE("mft.serverinstance.truststore.certificate.id", "Truststore"),
        SERVERPREFERENCE_KEYSTORE("mft.serverpreferences.keystore.certificate.id", "Keystore"),
        SERVERPREFERENCE_PUBLIC_PGP_KEY("mft.serverpreferences.public.pgp.id", "PGP Public Key"),
        SERVERPREFERENCE_PRIVATE_PGP_KEY("mft.serverpreferences.private.pgp.id", "PGP Private Key"),
        APP_SSH_RSA_PRIVATE_HOST_KEY("mft.app.ssh.rsa.private.certificate.id", "APP SSH RSA Key"),
        APP_SSH_RSA_PUBLIC_HOST_KEY("mft.app.ssh.rsa.public.certificate.id", "APP SSH RSA Pub Key"),
        APP_SSH_DSA_PRIVATE_HOST_KEY("mft.app.ssh.dsa.private.certificate.id", "APP SSH DSA Key"),
        APP_SSH_DSA_PUBLIC_HOST_KEY("mft.app.ssh.dsa.public.certificate.id", "APP SSH DSA Pub Key");

        String key;
        String displayValue;


        private Type(String key, String value) {
            this.key = key;
            this.displayValue = value;
        }

        /**
         * Scans all constants in declaration order and compares keys exactly, including case. For
         * example, "mft.server.truststore.certificate.id" returns SERVER_TRUSTSTORE. An unknown or
         * null property finds no match and raises IOException with the given text appended.
         */
        public static Type valueOfKey(String property) throws IOException {
            for (Type perm : values()) {
                if (perm.key.equals(property)) {
                    return perm;
                }
            }
            throw new IOException("Invalid Property:" + property);
        }

        public String getKey() {
            return key;
        }

        public String getDisplayValue() {
            return displayValue;
        }
    }

    public MFTCertificateMapping(String certificateId, String assetId, String subAssetId, 
    		Type referenceType, String description) {
        this.certificateId = certificateId;
        this.assetId = assetId;
        // A null sub-asset becomes "0000000000", so a mapping built without one still carries a
        // value. setSubAssetId applies no such default and stores null as given.
        this.subAssetId = subAssetId == null ? "0000000000" : subAssetId;
        this.referenceType = referenceType;
        this.description = description;
    }


    String certificateId;
    String assetId;
    String subAssetId;
    Type referenceType;
    String description;

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getSubAssetId() {
        return subAssetId;
    }

    public void setSubAssetId(String subAssetId) {
        this.subAssetId = subAssetId;
    }

    public Type getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(Type referenceType) {
        this.referenceType = referenceType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
