package brariza.framework.core.component.internal;

import java.util.Map;

import brariza.framework.core.component.IBizComponentMetaDataRegistry;

/**
 * IBizComponentMetaDataRegistry를 구현하는 클래스.
 * methods프로퍼티로 거래 id별 MethodMetaData Map이 사용된다.
 * 
 */
public class BizComponentMetaDataRegistry implements IBizComponentMetaDataRegistry {
	/**
	 * 거래 id별 MethodMetaData Map
	 */
	protected Map methods = null;

	public MethodMetaData getMethodMetaData(String txId) {
		return (MethodMetaData) methods.get(txId);
	}

	/**
	 * bean에 선언되는 methods를 설정한다.
	 * @param map 거래 id별 MethodMetaData Map
	 */
	public void setMethods(Map map) {
		methods = map;
	}
}
