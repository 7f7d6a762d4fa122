package brariza.framework.core.crypt;

import java.security.Key;

/**
 * {@code java.security.Key} 클래스를 이용하여 암복호화 기능을 가지게 하는 인터페이스.
 *  
 * 
 */
public interface IPublicCryptoManager extends ICryptoManager {

	/**
	 * Key값을 지정하면서 동시에 해당 Key값을 이용하여 암호화한 String 반환.
	 * @param message 암호화할 message
	 * @param key key값
	 * @return 암호화된 message
	 */
	String encode(String message, Key key);

	/**
	 * Key값을 지정하면서 동시에 해당 Key값을 이용하여 복호화한 String 반환.
	 * @param message 복호화할 message
	 * @param key key값
	 * @return 복호화된 message
	 */
	String decode(String message, Key key);

}
