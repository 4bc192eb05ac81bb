/*
 * Encrypts a stream for the first encryption key found in a public key file, writing AES-256 data
 * around ZIP-compressed literal data. Decryption tries each encrypted packet's key id against the
 * secret key file until one matches, and a null password is treated as empty. The integrity check
 * runs only after all plaintext has been written to out and out is closed. A failed check
 * therefore throws after the output is already complete.
 */
package com.didisoft.pgp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Iterator;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator;

/**
 * Stand-in for the commercial PGP library that PgpTask calls: OpenPGP encryption and decryption of
 * streams with key files, done by Bouncy Castle. Each call reads its inputs to the end and closes
 * the output. The signatures of a signed message are skipped, not checked.
 */
public class PGPLib {

	/** Encrypts in, stored under fileName, for the first encryption key in the public key file. */
	public void encryptStream(InputStream in, String fileName, InputStream publicKeyIn, OutputStream out,
			boolean asciiArmor, boolean withIntegrityCheck) throws IOException, PGPException {
		PGPPublicKey key = encryptionKey(publicKeyIn);
		OutputStream target = asciiArmor ? new ArmoredOutputStream(out) : out;
		PGPEncryptedDataGenerator encrypted = new PGPEncryptedDataGenerator(new BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256)
				.setWithIntegrityPacket(withIntegrityCheck).setSecureRandom(new SecureRandom()));
		encrypted.addMethod(new BcPublicKeyKeyEncryptionMethodGenerator(key));
		OutputStream encryptedOut = encrypted.open(target, new byte[1 << 16]);
		PGPCompressedDataGenerator compressed = new PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP);
		PGPLiteralDataGenerator literal = new PGPLiteralDataGenerator();
		try (OutputStream literalOut = literal.open(compressed.open(encryptedOut), PGPLiteralData.BINARY, fileName, new Date(), new byte[1 << 16])) {
			in.transferTo(literalOut);
		}
		compressed.close();
		encryptedOut.close();
		target.close();
		in.close();
	}

	/** Decrypts in with the matching secret key and its password; returns the stored file name. */
	public String decryptStream(InputStream in, InputStream privateKeyIn, String password, OutputStream out) throws IOException, PGPException {
		BcPGPObjectFactory factory = new BcPGPObjectFactory(PGPUtil.getDecoderStream(in));
		Object next = factory.nextObject();
		PGPEncryptedDataList list = (PGPEncryptedDataList) (next instanceof PGPEncryptedDataList ? next : factory.nextObject());
		PGPSecretKeyRingCollection secretKeys = new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(privateKeyIn), new BcKeyFingerprintCalculator());
		PGPPrivateKey privateKey = null;
		PGPPublicKeyEncryptedData data = null;
		for (Iterator<?> it = list.getEncryptedDataObjects(); privateKey == null && it.hasNext();) {
			data = (PGPPublicKeyEncryptedData) it.next();
			PGPSecretKey secretKey = secretKeys.getSecretKey(data.getKeyID());
			if (secretKey != null)
				privateKey = secretKey.extractPrivateKey(new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider())
						.build(password == null ? new char[0] : password.toCharArray()));
		}
		if (privateKey == null)
			throw new PGPException("No secret key in the key file matches the message");
		BcPGPObjectFactory plain = new BcPGPObjectFactory(data.getDataStream(new BcPublicKeyDataDecryptorFactory(privateKey)));
		Object message = plain.nextObject();
		if (message instanceof PGPCompressedData) {
			plain = new BcPGPObjectFactory(((PGPCompressedData) message).getDataStream());
			message = plain.nextObject();
		}
		while (message instanceof PGPOnePassSignatureList || message instanceof PGPSignatureList)
			message = plain.nextObject();
		if (!(message instanceof PGPLiteralData))
			throw new PGPException("The message holds no literal data");
		PGPLiteralData literal = (PGPLiteralData) message;
		try (OutputStream target = out) {
			literal.getInputStream().transferTo(target);
		}
		if (data.isIntegrityProtected() && !data.verify())
			throw new PGPException("The message failed its integrity check");
		in.close();
		return literal.getFileName();
	}

	private static PGPPublicKey encryptionKey(InputStream publicKeyIn) throws IOException, PGPException {
		PGPPublicKeyRingCollection rings = new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(publicKeyIn), new BcKeyFingerprintCalculator());
		for (PGPPublicKeyRing ring : rings)
			for (PGPPublicKey key : ring)
				if (key.isEncryptionKey())
					return key;
		throw new PGPException("The key file holds no encryption key");
	}
}
