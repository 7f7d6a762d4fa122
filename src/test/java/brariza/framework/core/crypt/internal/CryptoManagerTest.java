/*
 * Tests how CryptoManager gets its key through a file or properties key saver. A key is generated
 * once and written out, and a new instance reads it back to decode earlier output. init fails when
 * there is no key and generation is off, and a key file that holds no key is kept as a .bak copy.
 * Relative and default paths resolve under the fwk.home property, and a serialized key converts to
 * properties form.
 */
package brariza.framework.core.crypt.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brariza.framework.core.crypt.IKeySaver;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.FileUtils;

public class CryptoManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static CryptoManager start(IKeySaver keySaver) throws Exception {
		CryptoManager manager = new CryptoManager();
		manager.setKeySaver(keySaver);
		// Each call builds a new instance, so a second start proves the key was saved rather than
		// kept in memory.
		manager.init();
		return manager;
	}

	private String path(String name) {
		return new File(tmp.getRoot(), name).getAbsolutePath();
	}

	@Test
	public void fileKeySaverMakesTheKeyOnceAndLoadsItInANewInstance() throws Exception {
		FileKeySaver keySaver = new FileKeySaver();
		keySaver.setKeyFile(path("keys/SecreteKey.ser"));
		String encoded = start(keySaver).encode("비밀 text");

		// The keys directory does not exist beforehand, so saving is expected to create it.
		assertTrue(new File(path("keys/SecreteKey.ser")).isFile());
		assertEquals("비밀 text", start(keySaver).decode(encoded));
	}

	@Test
	public void propertiesKeySaverMakesTheKeyOnceAndLoadsItInANewInstance() throws Exception {
		PropertiesKeySaver keySaver = new PropertiesKeySaver();
		keySaver.setKeyFile(path("SecreteKey.properties"));
		String encoded = start(keySaver).encode("비밀 text");

		// Read as ISO-8859-1, the file is expected to begin with the encoded entry and to carry an
		// algorithm=DES line.
		String file = FileUtils.readString(path("SecreteKey.properties"), "8859_1");
		assertTrue(file, file.startsWith("encoded=") && file.contains("\nalgorithm=DES\n"));
		assertEquals("비밀 text", start(keySaver).decode(encoded));
	}

	@Test
	public void withoutKeyAndKeyGenerationInitFails() throws Exception {
		FileKeySaver keySaver = new FileKeySaver();
		keySaver.setKeyFile(path("SecreteKey.ser"));
		CryptoManager manager = new CryptoManager();
		manager.setKeySaver(keySaver);
		manager.setGenerateKey(false);
		try {
			manager.init();
			fail();
		} catch (RuntimeException e) {
			assertEquals("Failed to find encryption key.", e.getMessage());
		}
		// A failed init must leave no key file behind.
		assertFalse(new File(path("SecreteKey.ser")).exists());
	}

	@Test
	public void aKeyFileWithoutAKeyIsReplacedAndKeptAsBackup() throws Exception {
		FileUtils.write("not a key", path("SecreteKey.ser"), "8859_1", false);
		FileKeySaver keySaver = new FileKeySaver();
		keySaver.setKeyFile(path("SecreteKey.ser"));
		String encoded = start(keySaver).encode("text");

		// The original bytes must survive in the .bak file while a new key takes the original
		// path.
		assertEquals("not a key", FileUtils.readString(path("SecreteKey.ser.bak"), "8859_1"));
		assertEquals("text", start(keySaver).decode(encoded));
	}

	@Test
	public void relativeAndDefaultKeyFilesLieUnderTheFwkHome() throws Exception {
		System.setProperty(BaseUtils.FWK_HOME_PROPERTY, tmp.getRoot().getAbsolutePath());
		try {
			start(new FileKeySaver());
			PropertiesKeySaver keySaver = new PropertiesKeySaver();
			keySaver.setKeyFile("conf/key.properties");
			start(keySaver);
		} finally {
			// The property is cleared in finally, so later tests fall back to the working
			// directory even if start fails.
			System.clearProperty(BaseUtils.FWK_HOME_PROPERTY);
		}
		assertTrue(new File(path("SecreteKey.ser")).isFile());
		assertTrue(new File(path("conf/key.properties")).isFile());
	}

	@Test
	public void convertFileKeyToPropertiesKeyKeepsTheKey() throws Exception {
		FileKeySaver fileKeySaver = new FileKeySaver();
		fileKeySaver.setKeyFile(path("SecreteKey.ser"));
		String encoded = start(fileKeySaver).encode("text");

		PropertiesKeySaver.convertFileKeyToPropertiesKey(path("SecreteKey.ser"), path("SecreteKey.properties"));
		PropertiesKeySaver propertiesKeySaver = new PropertiesKeySaver();
		propertiesKeySaver.setKeyFile(path("SecreteKey.properties"));
		CryptoManager manager = new CryptoManager();
		manager.setKeySaver(propertiesKeySaver);
		// Generation is off, so decoding the earlier text proves that the converted file holds the
		// same key.
		manager.setGenerateKey(false);
		manager.init();
		assertEquals("text", manager.decode(encoded));

		PropertiesKeySaver.convertFileKeyToPropertiesKey(path("missing.ser"), path("other.properties"));
		// Converting a missing source file is expected to write nothing rather than throw.
		assertFalse(new File(path("other.properties")).exists());
	}
}
