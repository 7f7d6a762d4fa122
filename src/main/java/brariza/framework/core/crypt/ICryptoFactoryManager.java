package brariza.framework.core.crypt;

/**
 * 암복호화 기능을 가진 팩토리 클래스 인터페이스.
 * 
 * 
 */
public interface ICryptoFactoryManager {
	/**
	 * key로 등록된 암호화 컴포넌트를 사용하여 문자열을 암호화한다. 
	 * @param key 암복호화 기능을 제공하는 컴포넌트의 등록 키 
	 * @param data 암호화할 문자열 
	 * @return 암호화된 문자열
	 */
	String encode(String key, String data);

	/**
	 * key로 등록된 암호화 컴포넌트를 사용하여 문자열을 복호화한다. 
	 * @param key 암복호화 기능을 제공하는 컴포넌트의 등록 키 
	 * @param data 복호화할 문자열 
	 * @return 복호화된 문자열
	 */
	String decode(String key, String data);
}
