package brariza.framework.core.crypt.internal;

/**
 * 키와 Base64 문자열 사이의 변환에 실패했을 때 던지는 예외.
 * 
 */
public class KeyTransException extends Exception {

	/**
	 * 시리얼라이즈를 위한 시리얼 버전
	 */
	private static final long serialVersionUID = 5120836406419935236L;

	/**
	 * 변환 실패의 원인 예외로 생성한다.
	 * @param cause 원인 예외
	 */
	public KeyTransException(Throwable cause) {
		super(cause);
	}
}
