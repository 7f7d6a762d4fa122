package brariza.framework.core.crypt.internal;

/**
 * 키를 찾을 수 없거나, 찾아간 대상이 비어있는 등 제대로 된 키를 가져올 수 없는 상황.<br>
 * 키 저장소에서 키를 찾을 수 없어서 던지기 위한 예외.
 * 
 */
public class NoKeyFoundException extends Exception {

	/**
	 * 시리얼라이즈를 위한 시리얼 버전
	 */
	private static final long serialVersionUID = -4363866825866136817L;

}
