package brariza.framework.core.data;

/**
 * 레코드셋의 한 레코드 인터페이스.
 * 
 */
public interface IRecord {

	/**
	 * id의 필드 값을 반환한다.
	 */
	String get(String id);

	/**
	 * id의 필드 값을 설정한다.
	 */
	void set(String id, String value);
}
