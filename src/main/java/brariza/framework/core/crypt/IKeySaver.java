package brariza.framework.core.crypt;

import java.security.Key;

import brariza.framework.core.crypt.internal.NoKeyFoundException;

/**
 * 암호화 키의 저장/로드 대상 저장소에 대한 인터페이스.
 * 
 * 
 */
public interface IKeySaver {

	/**
	 * {@code java.security.Key}형식의 key를 입력받아서 시스템에서 기억할 수 있는 형태로 저장.<br>
	 * @param key 저장하고자 하는 키 인스턴스
	 */
	public void save(Key key);

	/**
	 * 저장된 키 인스턴스를 반환.
	 * @return java.security.Key 형식의 키 인스턴스 
	 */
	public Key load() throws NoKeyFoundException;
}
