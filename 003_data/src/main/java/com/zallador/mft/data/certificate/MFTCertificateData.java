/*
 * Carries one certificate's content together with its decoded passwords and serves that content as
 * input streams. It is built either from raw bytes with both passwords or from an already open
 * stream with one password, and identifier is set afterwards through its setter.
 */
package com.zallador.mft.data.certificate;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * <p>
 *     An Object containing the identifier of the certificate and some basic information
 * </p>
 *
 */
public class MFTCertificateData {

    String identifier;
    byte[] certificateBytes;
    InputStream inputStream;
    String decodedPassword;
    String decodedKeystorePassword;

    public MFTCertificateData(byte[] certificateBytes, String decodedPassword, String decodedKeystorePassword) {
        this.certificateBytes = certificateBytes;
        this.decodedPassword = decodedPassword;
        this.decodedKeystorePassword = decodedKeystorePassword;
    }

    /**
     * Leaves certificateBytes and decodedKeystorePassword null, so getFreshInputStream returns
     * null and getInputStream returns keyStream itself.
     */
    public MFTCertificateData(InputStream keyStream, String decodedPassword) {
        this.inputStream = keyStream;
        this.decodedPassword = decodedPassword;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public byte[] getCertificateBytes() {
        return certificateBytes;
    }

    /**
     * Wraps the bytes in a new stream on every call, so each caller starts reading from the first
     * byte.
     */
    public InputStream getFreshInputStream() {
        if (certificateBytes != null) {
            return new ByteArrayInputStream(certificateBytes);
        }
        return null;
    }

    public InputStream getInputStream() {
        // Creates the stream once on first use and returns that same instance on later calls.
        if (inputStream == null && certificateBytes != null) {
            inputStream = new ByteArrayInputStream(certificateBytes);
        }
        return inputStream;
    }

    public String getDecodedPassword() {
        return decodedPassword;
    }

    public String getDecodedKeystorePassword() {
        return decodedKeystorePassword;
    }
}
