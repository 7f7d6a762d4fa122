package brariza.framework.core.component;

/**
 * 거래 입출력 메타데이터 인터페이스.
 * 
 */
public interface IIoMetaData {

	/**
	 * 메타데이터 형식을 반환한다. 0은 dataSet 형식.
	 */
	int getMetaDataType();
}
