package brariza.framework.core.check;

import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IValueObject;

/**
 * 거래의 로직 실행 전후에 요청/응답 데이터를 처리하는 체커 인터페이스.
 * 
 */
public interface IChecker {

	/**
	 * 로직 실행 전에 요청 데이터를 처리한다.
	 */
	void checkPreProcess(IOnlineContext onlineCtx, IValueObject requestData) throws CheckException;

	/**
	 * 로직 실행 후에 응답 데이터를 처리한다.
	 */
	void checkPostProcess(IOnlineContext onlineCtx, IValueObject responseData) throws CheckException;
}
