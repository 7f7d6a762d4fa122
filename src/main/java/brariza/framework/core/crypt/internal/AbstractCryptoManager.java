/*
 * Provides symmetric string encryption with javax.crypto: encode turns text into bytes with the
 * configured charset, runs the cipher, and Base64-encodes the result, and decode reverses those
 * steps. Subclasses supply the key and may change the transformation and key algorithm.
 * generateNewKey builds a key from keyAlgorithm and keyLength, so the two must fit the
 * transformation the cipher uses.
 */
package brariza.framework.core.crypt.internal;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import brariza.framework.core.crypt.ICryptoManager;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.util.Base64;

import org.apache.commons.logging.Log;

/**
 * 암복호화 기능을 가진 CryptoManager 클래스 추상 Abstract Class.
 * 
 * 
 */
public abstract class AbstractCryptoManager implements ICryptoManager {

	/**
	 * ICryptoManager 로그 객체
	 */
	protected Log log = LogManager.getFwkLog();
	/**
	 * 기본값은 "DES/ECB/PKCS5Padding"
	 */
	protected String transformation = "DES/ECB/PKCS5Padding";
	/**
	 * keyAlgorithm 기본값은 "DES"이다.
	 */
	protected String keyAlgorithm = "DES";
	/**
	 * 비밀키의 길이 기본값은 -1이다.
	 */
	protected int keyLength = -1;

	/**
	 * 암복호화에 사용되는 키.
	 */
	protected Key key = null;
	/**
	 * 암복호화 인코딩은 "UTF8"이 기본값이다.
	 */
	protected String encoding = "UTF8";

	/**
	 * CryptoManager의 인코딩을 설정.
	 * @param encoding 설정 인코딩
	 */
	public void setEncoding(String encoding) {

		this.encoding = encoding;
	}

	/**
	 * CryptoManager의 keyLength를 설정.
	 * @param keyLength 키길이
	 */
	public void setKeyLength(int keyLength) {

		// Used only by generateNewKey; any value of zero or below keeps the provider's default key
		// size.
		this.keyLength = keyLength;
	}

	/**
	 * AbstractCryptoManager의 encode를 구현한 메소드. 사용자가 입력한 String 값을 암호화 시켜 돌려준다.
	 * "Exception occurred in processing encoding"
	 */
	public String encode(String source) {

		String base64 = null;

		try {

			// A new Cipher is built on every call, so concurrent callers share only the key and
			// never a cipher's internal state.
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, key);

			byte[] stringBytes = source.getBytes(encoding);
			// With the default DES/ECB/PKCS5Padding, a 5-byte input is padded to one 8-byte block,
			// and an 8-byte input gains a full padding block and becomes 16 bytes.
			byte[] raw = cipher.doFinal(stringBytes);

			base64 = Base64.encodeToString(raw, false);
		} catch (Exception e) {
			// Every failure is wrapped the same way, including a null source, an unset key, or an
			// unknown charset.
			throw new FwkRuntimeException("Exception occurred in processing encoding", e);
		}

		return base64;
	}

	/**
	 * AbstractCryptoManager의 decode를 구현한 메소드. 사용자가 입력한 String 값을 복호화 시켜 돌려준다.
	 * "Exception occurred in processing decoding"
	 */
	public String decode(String source) {

		String result = null;

		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[] raw = Base64.decode(source);

			// A wrong key or corrupted Base64 usually fails here on the padding check and is
			// wrapped as FwkRuntimeException.
			byte[] stringBytes = cipher.doFinal(raw);

			result = new String(stringBytes, encoding);

		} catch (Exception e) {
			throw new FwkRuntimeException("Exception occurred in processing decoding", e);
		}

		return result;
	}

	/**
	 * 새로운 키를 생성한다.
	 * @return 생성된 Key
	 */
	public Key generateNewKey() throws NoSuchAlgorithmException {

		KeyGenerator keygenerator = KeyGenerator.getInstance(keyAlgorithm);

		// A positive keyLength is passed to the generator, which rejects sizes the algorithm does
		// not allow.
		if (keyLength > 0) {
			keygenerator.init(keyLength, new SecureRandom());
		} else {

			keygenerator.init(new SecureRandom());
		}

		return keygenerator.generateKey();
	}
}
