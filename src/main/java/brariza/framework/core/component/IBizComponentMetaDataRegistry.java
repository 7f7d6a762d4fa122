package brariza.framework.core.component;

import brariza.framework.core.component.internal.MethodMetaData;

/**
 * 거래 id별 업무 컴포넌트 메소드 메타데이터 레지스트리 인터페이스.
 * 
 */
public interface IBizComponentMetaDataRegistry {

	/**
	 * txId 거래의 메소드 메타데이터를 반환한다.
	 * @param txId 거래 id
	 * @return 입출력 메타데이터를 가진 메소드 메타데이터
	 */
	MethodMetaData getMethodMetaData(String txId);
}
