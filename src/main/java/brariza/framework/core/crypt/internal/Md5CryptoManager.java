/*
 * Gives a one-way hash in place of encryption: encode hashes the salt followed by the text's bytes
 * and returns the digest in Base64, and decode always throws. Because of this it cannot serve a
 * caller that must reverse values, such as the field processor's decrypt step. The algorithm, the
 * charset and the salt are set through setters.
 */
package brariza.framework.core.crypt.internal;

import java.security.MessageDigest;

import brariza.framework.core.crypt.ICryptoManager;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.util.Base64;

/**
 * 암호화 기능을 제공하는 클래스이지만 복호화의 기능은 제공하지 않는다.
 * 
 * 암호화 수행시 입력을 문자열로 받으며 문자열의 바이트 배열로 변환시 인코딩이 적용된다.
 * 더불어 salt값 적용이 가능하다. 
 */
public class Md5CryptoManager implements ICryptoManager {

	private String transformation = "MD5";
	private String encoding = "UTF-8";
	private byte[] salt;

	/**
	 * 기본 생성자
	 */
	public Md5CryptoManager() {
	}

	/**
	 * 초기화를 수행한다.
	 * @throws Exception 초기화 예외 처리
	 */
	public void init() throws Exception {
	}

	/**
	 * Md5CryptoManager의 encode를 구현한 메소드, 사용자가 입력한 String 값의 다이제스트를 Base64로 돌려준다.
	 * salt가 설정된 경우 다이제스트를 초기화한 뒤 salt를 먼저 적용한다. 
	 * "Exception occurred in processing encoding"
	 */
	public String encode(String source) {
		try {
			// A new MessageDigest is created on every call, so concurrent calls do not share
			// digest state.
			MessageDigest md = MessageDigest.getInstance(transformation);
			if (salt != null) {
				md.reset();
				// The salt is fed in first, so the result is the digest of salt bytes followed by
				// the text bytes; with MD5 that is always 16 bytes before Base64.
				md.update(salt);
			}

			// Different charsets give different bytes for non-ASCII text and therefore different
			// digests, so stored hashes stay comparable only under the same encoding.
			byte[] bytes = source.getBytes(encoding);

			return Base64.encodeToString(md.digest(bytes), false);

		} catch (Exception e) {
			// A null source, an unknown charset, or an unknown algorithm name all end here.
			throw new FwkRuntimeException("Exception occurred in processing encoding", e);
		}
	}

	/**
	 * decode 연산은 지원하지 않는다.
	 * @throws UnsupportedOperationException 항상
	 */
	public String decode(String source) {
		throw new UnsupportedOperationException("Message Digest doesn't support decoding operation.");
	}

	/**
	 * 기본 트랜스포메이션을 사용자가 입력한 트랜스포메이션값으로 대체한다.
	 * @param transformation 다이제스트 알고리즘 명
	 */
	public void setTransformation(String transformation) {
		this.transformation = transformation;
	}

	/**
	 * 입력 문자열을 바이트 배열로 변환할 때 사용할 인코딩을 설정한다.
	 * @param encoding 인코딩 값으로 입력된다.
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Base64로 인코딩된 문자열을 디코딩하여 salt값으로 설정한다.
	 * 
	 * @param salt Base64로 인코딩된 salt 문자열
	 * @see #setSalt(byte[])
	 */
	public void setSaltString(String salt) {
		// The Base64 text is decoded immediately, so setSaltString and setSalt overwrite each
		// other, and the last call wins.
		this.salt = Base64.decode(salt);
	}

	/**
	 * 암호화시 다이제스트에 먼저 적용할 salt값을 byte[] 형태로 설정한다.
	 * @param salt salt값으로 적용시킬 배열값
	 */
	public void setSalt(byte[] salt) {
		this.salt = salt;
	}

}
