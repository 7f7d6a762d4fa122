/*
 * Concrete symmetric manager whose key comes from a pluggable IKeySaver. init must run after the
 * properties are set and before any encode or decode. It loads the stored key and, when none is
 * found and generation is allowed, generates a new key and saves it back.
 */
package brariza.framework.core.crypt.internal;

import brariza.framework.core.crypt.IKeySaver;

/**
 * 암복호화 기능을 가진 CryptoManager 클래스인 AbstractCryptoManager를 상속받아 실제 구현.
 * 
 * 
 */

public class CryptoManager extends AbstractCryptoManager {

	/**
	 * 암호화 키를 저장/로드하는 저장소.
	 */
	private IKeySaver keySaver = null;
	

	/**
	 * 디폴트로 해당 구현체는 키 미발견시 새 키를 생성하도록 한다.
	 */
	private boolean generateKey = true;

	/**
	 * keySaver의 실제 구현체를 새롭게 set하는 메소드
	 */
	public void setKeySaver(IKeySaver keySaver) {

		this.keySaver = keySaver;
	}

	/**
	 * KeySaver를 가지고 온다. 
	 * @return 설정된 keySaver
	 */
	public IKeySaver getKeySaver() {

		return keySaver;
	}

	/**
	 * 디폴트 값 true를 새로운 값으로 변경한다.<br>
	 * 키를 찾을 수 없을 때 새 키를 생성할지 여부를 설정한다.
	 * @param generateKey 만들지 아닐지 설정
	 */
	public void setGenerateKey(boolean generateKey) {

		this.generateKey = generateKey;
	}

	/**
	 * 초기화를 수행한다.<br>
	 * keySaver를 통해 저장된 키를 가져온다.
	 * 저장된 키가 없으면 generateKey 설정에 따라 새 키를 생성하여 저장하거나 "Failed to find encryption key." 예외를 던진다.
	 * 
	 * @throws Exception 초기화 예외 처리
	 */
	public void init() throws Exception {
		try {
			// A keySaver must be set before init, otherwise this line throws NullPointerException,
			// which is not caught here.
			key = keySaver.load();
		} catch (NoKeyFoundException e) {
			if (generateKey) {
				log.warn("Can't find a key with given keySaver and properties. making a new one...");
				// The new key uses keyAlgorithm and keyLength, and it cannot decrypt values that
				// were encrypted under any earlier key.
				key = generateNewKey();
				keySaver.save(key);
			} else {
				throw new RuntimeException("Failed to find encryption key.");
			}
		}
	}

	/**
	 * 파라메터로 입력받은 transformation값으로 변경한다.<br>
	 * aaa/bbb/ccc 형태로 <br>
	 * aaa는 암복호화 알고리즘 명 (필수)<br>
	 * bbb는 블럭모드(선택)<br>
	 * ccc는 패딩방법(선택)<br>
	 * ex)DES/ECB/PKCS5Padding -> DES 알고리즘을 ECB 모드로 사용하고, 
	 * 패딩 해야하는 경우는 PKCS5방식 패딩 사용. 
	 * @param transformation 변경할 transformation
	 */
	public void setTransformation(String transformation) {
		// The algorithm part must match keyAlgorithm; for example, an AES transformation also
		// needs setKeyAlgorithm("AES").
		this.transformation = transformation;
	}

	/**
	 * 키 생성에 사용할 keyAlgorithm값을 변경한다.
	 * @param algorithm 알고리즘
	 */
	public void setKeyAlgorithm(String algorithm) {
		this.keyAlgorithm = algorithm;
	}
}
