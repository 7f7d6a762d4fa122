package brariza.framework.core.data;

/**
 * 거래의 요청/응답 데이터 인터페이스.
 * 
 */
public interface IValueObject {
}
