/*
 * Pins Md5CryptoManager to fixed Base64 digests, unsalted, salted with raw bytes and salted from a
 * Base64 string, and checks that decode is refused.
 */
package brariza.framework.core.crypt.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5CryptoManagerTest {

	@Test
	public void digestIsBase64OfMd5() {
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", new Md5CryptoManager().encode("abc"));
	}

	@Test
	public void saltIsDigestedBeforeTheText() {
		Md5CryptoManager md5 = new Md5CryptoManager();
		md5.setSalt("salt".getBytes());
		assertEquals("EDdHh+1YWAO8TNtj+SpUWw==", md5.encode("abc"));

		md5 = new Md5CryptoManager();
		// The Base64 salt string must yield the same digest as the raw salt bytes above.
		md5.setSaltString("c2FsdA==");
		assertEquals("EDdHh+1YWAO8TNtj+SpUWw==", md5.encode("abc"));
	}

	@Test(expected = UnsupportedOperationException.class)
	public void decodeIsUnsupported() {
		new Md5CryptoManager().decode("kAFQmDzST7DWlj99KOF/cg==");
	}
}
