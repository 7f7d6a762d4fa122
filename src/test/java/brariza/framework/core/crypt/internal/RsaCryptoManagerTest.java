/*
 * Checks RsaCryptoManager key handling. init creates a key pair in missing directories, and a new
 * instance reads it back. A generated pair is used whole even when a different public key sits
 * under the test classes location, and keys passed in directly round-trip without init.
 */
package brariza.framework.core.crypt.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RsaCryptoManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private RsaCryptoManager start() throws Exception {
		RsaCryptoManager rsa = new RsaCryptoManager();
		rsa.setPrivateKeyFile(new File(tmp.getRoot(), "keys/PrivateKey.ser").getAbsolutePath());
		rsa.setPublicKeyFile(new File(tmp.getRoot(), "keys/PublicKey.ser").getAbsolutePath());
		rsa.init();
		return rsa;
	}

	@Test
	public void initMakesAKeyPairThatANewInstanceLoads() throws Exception {
		String encoded = start().encode("서명 text");

		assertTrue(new File(tmp.getRoot(), "keys/PrivateKey.ser").isFile());
		assertTrue(new File(tmp.getRoot(), "keys/PublicKey.ser").isFile());
		assertEquals("서명 text", start().decode(encoded));
	}

	@Test
	public void aPairMadeForAMissingPrivateKeyIsNotMixedWithAResourcePublicKey() throws Exception {
		// Writes a new public key under the test classes location at the relative path given to
		// the manager, and deletes any private key at that path in the working directory.
		File classes = new File(RsaCryptoManagerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String dir = "target/rsa-resource/";
		File resource = new File(classes, dir + "PublicKey.ser");
		resource.getParentFile().mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(resource));
		out.writeObject(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic());
		out.close();
		new File(dir + "PrivateKey.ser").delete();
		RsaCryptoManager rsa = new RsaCryptoManager();
		rsa.setPrivateKeyFile(dir + "PrivateKey.ser");
		rsa.setPublicKeyFile(dir + "PublicKey.ser");
		rsa.init();

		// The round trip succeeds only if encode uses the public key of the newly made pair rather
		// than the one written above.
		assertEquals("text", rsa.decode(rsa.encode("text")));
	}

	@Test
	public void givenKeysEncodeAndDecode() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		RsaCryptoManager rsa = new RsaCryptoManager();

		// No init is needed when both keys are passed in directly.
		assertEquals("text", rsa.decode(rsa.encode("text", pair.getPublic()), pair.getPrivate()));
	}
}
