package brariza.framework.core.data;

/**
 * 필드와 레코드셋을 id로 가지는 데이터셋 인터페이스.
 * 
 */
public interface IDataSet extends IValueObject {

	/**
	 * id의 필드 값을 가공 없이 반환한다. 배열 필드는 배열.
	 */
	Object getObjectField(String id);

	/**
	 * id의 단일 필드 값을 반환한다.
	 */
	String getField(String id);

	/**
	 * id의 단일 필드 값을 설정한다.
	 */
	void putField(String id, String value);

	/**
	 * id의 배열 필드 값을 반환한다.
	 */
	String[] getFieldValues(String id);

	/**
	 * id의 배열 필드 값을 설정한다.
	 */
	void putFieldValues(String id, String[] values);

	/**
	 * id의 레코드셋을 반환한다.
	 */
	IRecordSet getRecordSet(String id);
}
