package brariza.framework.core.exception;

import java.text.MessageFormat;

/**
 * 프레임워크에서 발생하는 unchecked 예외.
 * 
 */
public class FwkRuntimeException extends RuntimeException {

	/**
	 * 시리얼라이즈를 위한 시리얼 버전
	 */
	private static final long serialVersionUID = 2834566180749172903L;

	/**
	 * 메시지와 원인 예외로 생성한다.
	 * @param message 예외 메시지
	 * @param cause 원인 예외
	 */
	public FwkRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 메시지의 {0}, {1}... 자리를 args 값으로 채워 생성한다.
	 * @param message 예외 메시지 패턴
	 * @param args 메시지에 채울 값
	 */
	public FwkRuntimeException(String message, String[] args) {
		super(MessageFormat.format(message, (Object[]) args));
	}
}
