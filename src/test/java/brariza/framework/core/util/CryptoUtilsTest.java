/*
 * Checks CryptoUtils against the components that CryptExample.start registers. digestMessage must
 * match the unsalted MD5 result for the same text, and the one-argument encode and decode must
 * work with the calls that name "cipher".
 */
package brariza.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brariza.framework.core.CryptExample;

public class CryptoUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void digestAndRoundTripsThroughTheRegisteredFactory() throws Exception {
		CryptExample.start(new File(tmp.getRoot(), "SecreteKey.ser").getAbsolutePath());

		assertEquals("kAFQmDzST7DWlj99KOF/cg==", CryptoUtils.digestMessage("abc"));
		String encoded = CryptoUtils.encode("비밀 text");
		assertFalse(encoded.equals("비밀 text"));
		assertEquals("비밀 text", CryptoUtils.decode("cipher", encoded));
		assertEquals("text", CryptoUtils.decode(CryptoUtils.encode("cipher", "text")));
	}
}
