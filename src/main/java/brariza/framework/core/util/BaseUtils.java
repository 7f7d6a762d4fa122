package brariza.framework.core.util;

/**
 * 프레임워크 기본 정보 유틸리티.
 * 
 */
public class BaseUtils {

	/**
	 * 프레임워크 홈을 지정하는 시스템 프로퍼티 이름
	 */
	public static final String FWK_HOME_PROPERTY = "fwk.home";

	private BaseUtils() {
	}

	/**
	 * 프레임워크 홈 경로를 반환한다. 시스템 프로퍼티 fwk.home이 없으면 작업 디렉토리.
	 * @return 프레임워크 홈 경로
	 */
	public static String getFwkHome() {
		return System.getProperty(FWK_HOME_PROPERTY, System.getProperty("user.dir"));
	}
}
