/*
 * Makes test key material with Bouncy Castle. make generates one 2048-bit RSA key and wraps it in
 * a self-certified key ring with the user id test. It writes the public and secret rings to two
 * files, with the secret key encrypted under AES-256 with the given password. signAndEncrypt reads
 * back the first key of such a secret file and writes a one-pass signed, ZIP-compressed message
 * encrypted to that key, so tests can decrypt data made outside the Pgp task.
 */
package com.zallador.mft.activetask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Date;

import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator;

/** Makes an OpenPGP key pair for the tests: the public key file and the secret key file. */
class PgpKeys {

	static File[] make(File dir, String password) throws Exception {
		RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
		// Public exponent 65537, a 2048-bit modulus and 12 as the certainty of the prime tests.
		generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(0x10001), new SecureRandom(), 2048, 12));
		PGPKeyPair pair = new BcPGPKeyPair(PGPPublicKey.RSA_GENERAL, generator.generateKeyPair(), new Date());
		// SHA-1 is the checksum calculator shared by the key ring generator and the secret key
		// encryptor.
		PGPDigestCalculator sha1 = new BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1);
		// A positive certification self-signs the user id test; the two nulls leave the hashed and
		// unhashed signature subpackets empty.
		PGPKeyRingGenerator rings = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "test", sha1, null, null,
				new BcPGPContentSignerBuilder(PGPPublicKey.RSA_GENERAL, HashAlgorithmTags.SHA256),
				new BcPBESecretKeyEncryptorBuilder(PGPEncryptedData.AES_256, sha1).build(password.toCharArray()));
		File publicKey = new File(dir, "public.pgp");
		File secretKey = new File(dir, "secret.pgp");
		// Both files are binary key rings, not ASCII armored.
		Files.write(publicKey.toPath(), rings.generatePublicKeyRing().getEncoded());
		Files.write(secretKey.toPath(), rings.generateSecretKeyRing().getEncoded());
		return new File[]{publicKey, secretKey};
	}

	/** Signs and encrypts a file as gpg -se does, with the one key of the secret key file; the file itself is deleted. */
	static File signAndEncrypt(File plain, File secretKeyFile, String password) throws Exception {
		// Takes the first key ring and its master key, the only key make writes.
		PGPSecretKey secret = new PGPSecretKeyRingCollection(Files.readAllBytes(secretKeyFile.toPath()), new BcKeyFingerprintCalculator())
				.getKeyRings().next().getSecretKey();
		PGPSignatureGenerator signature = new PGPSignatureGenerator(new BcPGPContentSignerBuilder(PGPPublicKey.RSA_GENERAL, HashAlgorithmTags.SHA256), secret.getPublicKey());
		// The secret key is unlocked with the password given to make; a different one makes
		// extractPrivateKey throw.
		signature.init(PGPSignature.BINARY_DOCUMENT, secret.extractPrivateKey(
				new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(password.toCharArray())));
		// The integrity packet adds a modification detection code to the encrypted data.
		PGPEncryptedDataGenerator encrypted = new PGPEncryptedDataGenerator(new BcPGPDataEncryptorBuilder(PGPEncryptedData.AES_256).setWithIntegrityPacket(true));
		// Encrypts to the key's own public key, so the same secret file can decrypt the message.
		encrypted.addMethod(new BcPublicKeyKeyEncryptionMethodGenerator(secret.getPublicKey()));
		File message = new File(plain.getPath() + ".pgp");
		byte[] data = Files.readAllBytes(plain.toPath());
		// With a 4096-byte buffer the encrypted stream is written as partial-length packets, so
		// the total size need not be known beforehand.
		try (OutputStream out = encrypted.open(new FileOutputStream(message), new byte[4096])) {
			PGPCompressedDataGenerator compressed = new PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP);
			OutputStream compressedOut = compressed.open(out);
			// The order inside the compressed data is the one-pass signature header, then the
			// literal data, then the signature; false marks the header as not nested.
			signature.generateOnePassVersion(false).encode(compressedOut);
			try (OutputStream literal = new PGPLiteralDataGenerator().open(compressedOut, PGPLiteralData.BINARY, plain.getName(), data.length, new Date())) {
				literal.write(data);
			}
			// The signature is computed over the same bytes as the literal data and appended after
			// it.
			signature.update(data);
			signature.generate().encode(compressedOut);
			// Closing compressed flushes it into the encryption stream before try-with-resources
			// closes that stream.
			compressed.close();
		}
		// The plain file is removed, so a later decrypt has to recreate it.
		plain.delete();
		return message;
	}
}
