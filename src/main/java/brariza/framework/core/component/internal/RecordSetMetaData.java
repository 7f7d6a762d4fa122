/*
 * Describes one record set by id, together with the field list that applies to its records, as
 * DataSetMetaData lists it among its record sets.
 */
package brariza.framework.core.component.internal;

import java.util.List;

/**
 * 레코드셋 메타데이터. 레코드셋 id와 레코드의 FieldMetaData 목록을 가진다.
 * 
 */
public class RecordSetMetaData {

	private String id = null;
	private List fieldMetaDataList = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getFieldMetaDataList() {
		return fieldMetaDataList;
	}

	public void setFieldMetaDataList(List fieldMetaDataList) {
		this.fieldMetaDataList = fieldMetaDataList;
	}
}
