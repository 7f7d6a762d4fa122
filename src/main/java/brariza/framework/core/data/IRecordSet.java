package brariza.framework.core.data;

import java.util.Iterator;

/**
 * 레코드 목록을 가지는 레코드셋 인터페이스.
 * 
 */
public interface IRecordSet {

	/**
	 * IRecord의 Iterator를 반환한다.
	 */
	Iterator getRecords();
}
