/*
 * Wraps a key supplied by the caller; the cipher transformation becomes the key's bare algorithm
 * name.
 */
package brariza.framework.core.crypt.internal;

import java.security.Key;

/**
 * 외부에서 주어진 키로 암복호화하는 AbstractCryptoManager 구현.
 * 
 * 
 */
public class ExternalCryptoManager extends AbstractCryptoManager {

	public void setKey(Key key) {
		this.key = key;
		this.keyAlgorithm = key.getAlgorithm();
		this.transformation = key.getAlgorithm();
	}
}
