package brariza.framework.core.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 프레임워크 로그 객체를 제공하는 클래스.
 * 
 */
public class LogManager {

	private static final Log FWK_LOG = LogFactory.getLog("brariza.framework");

	private LogManager() {
	}

	/**
	 * 프레임워크 로그 객체를 반환한다.
	 * @return 프레임워크 Log
	 */
	public static Log getFwkLog() {
		return FWK_LOG;
	}
}
