package brariza.framework.core.check;

/**
 * 체커 처리 중 발생하는 예외.
 * 
 */
public class CheckException extends Exception {

	/**
	 * 시리얼라이즈를 위한 시리얼 버전
	 */
	private static final long serialVersionUID = -1528843471604936170L;

}
