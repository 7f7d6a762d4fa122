package brariza.framework.core.crypt;

/**
 * 암복호화 기능을 가진 CryptoManager 클래스 Interface.
 * 
 * 
 */
public interface ICryptoManager {

	/**
	 * String을 인자로 받아서 암호화한 String 반환.
	 */
	String encode(String message);

	/**
	 * String을 인자로 받아서 복호화한 String 반환.
	 */
	String decode(String message);

}
