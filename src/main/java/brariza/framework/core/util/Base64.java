package brariza.framework.core.util;

/**
 * JDK의 Base64 coder를 이용한 Base64 인코딩/디코딩 유틸리티.
 * 
 */
public class Base64 {

	private Base64() {
	}

	/**
	 * 바이트 배열을 Base64 문자열로 인코딩한다.
	 * @param data 인코딩할 바이트 배열
	 * @param lineBreaks true이면 76자마다 줄을 바꾸고, false이면 한 줄로 만든다.
	 * @return Base64 문자열
	 */
	public static String encodeToString(byte[] data, boolean lineBreaks) {
		return (lineBreaks ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).encodeToString(data);
	}

	/**
	 * Base64 문자열을 바이트 배열로 디코딩한다. 줄바꿈은 무시한다.
	 * @param data Base64 문자열
	 * @return 디코딩된 바이트 배열
	 */
	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
