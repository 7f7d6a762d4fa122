/*
 * Checks that CryptoFactoryManager sends encode and decode to the manager stored under the given
 * name, and that an unknown name raises FwkRuntimeException with a fixed message.
 */
package brariza.framework.core.crypt.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import brariza.framework.core.exception.FwkRuntimeException;

public class CryptoFactoryManagerTest {

	private static ExternalCryptoManager aes(int seed) {
		byte[] key = new byte[16];
		// The two AES keys differ only in the first byte, set from seed, so the same text encoded
		// under "a" and under "b" is expected to differ.
		key[0] = (byte) seed;
		ExternalCryptoManager crypto = new ExternalCryptoManager();
		crypto.setKey(new SecretKeySpec(key, "AES"));
		return crypto;
	}

	@Test
	public void encodesAndDecodesWithTheCryptoOfTheName() {
		Map cryptos = new HashMap();
		cryptos.put("a", aes(1));
		cryptos.put("b", aes(2));
		CryptoFactoryManager factory = new CryptoFactoryManager();
		factory.setCryptos(cryptos);

		String encoded = factory.encode("a", "text");
		assertEquals("text", factory.decode("a", encoded));
		assertFalse(encoded.equals(factory.encode("b", "text")));
	}

	@Test
	public void anUnknownNameIsReported() {
		CryptoFactoryManager factory = new CryptoFactoryManager();
		factory.setCryptos(new HashMap());
		try {
			// The map is empty, so any name is unknown; reaching fail means no exception was
			// thrown.
			factory.decode("nobody", "text");
			fail();
		} catch (FwkRuntimeException e) {
			assertEquals("no crypt component registered with this key=nobody", e.getMessage());
		}
	}
}
