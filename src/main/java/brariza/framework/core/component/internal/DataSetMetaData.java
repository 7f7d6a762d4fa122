/*
 * Describes one dataSet-form (type 0) request or response layout as two lists: top-level
 * FieldMetaData entries, and RecordSetMetaData entries that each carry their own field list.
 */
package brariza.framework.core.component.internal;

import java.util.List;

import brariza.framework.core.component.IIoMetaData;

/**
 * dataSet 형식(0)의 입출력 메타데이터. FieldMetaData와 RecordSetMetaData 목록을 가진다.
 * 
 */
public class DataSetMetaData implements IIoMetaData {

	/**
	 * Both lists start null and are set as raw lists, so their element types are not checked here.
	 */
	private List fieldMetaDataList = null;
	private List recordSetMetaDataList = null;

	/**
	 * 0 : dataSet 형식
	 */
	public int getMetaDataType() {
		return 0;
	}

	public List getFieldMetaDataList() {
		return fieldMetaDataList;
	}

	public void setFieldMetaDataList(List fieldMetaDataList) {
		this.fieldMetaDataList = fieldMetaDataList;
	}

	public List getRecordSetMetaDataList() {
		return recordSetMetaDataList;
	}

	public void setRecordSetMetaDataList(List recordSetMetaDataList) {
		this.recordSetMetaDataList = recordSetMetaDataList;
	}
}
