package brariza.framework.core.data;

/**
 * 실행 중인 온라인 거래의 컨텍스트 인터페이스.
 * 
 */
public interface IOnlineContext {

	/**
	 * 실행 중인 거래를 반환한다.
	 */
	ITransaction getTransaction();

	/**
	 * 온라인 거래 인터페이스.
	 */
	interface ITransaction {

		/**
		 * 거래 id를 반환한다.
		 */
		String getTxId();
	}
}
