/*
 * Marks one field id as encrypted or plain; encrypted defaults to false, so a field stays plain
 * unless setEncrypted(true) is called.
 */
package brariza.framework.core.component.internal;

/**
 * 필드 메타데이터. 필드 id와 암호화 여부를 가진다.
 * 
 */
public class FieldMetaData {

	private String id = null;
	private boolean encrypted = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
}
