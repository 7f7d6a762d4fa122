package brariza.framework.core.crypt.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;

import brariza.framework.core.crypt.IKeySaver;
import brariza.framework.core.util.Base64;

/**
 * Key 객체를 직렬화한 Base64 문자열로 변환하는 기능을 가진 IKeySaver 추상 클래스.
 * 
 */
public abstract class AbstractKeySaver implements IKeySaver {

	/**
	 * key 객체를 직렬화하여 Base64 문자열로 변환한다.
	 * @param key 변환할 키
	 * @return Base64 문자열
	 */
	protected String getBase64EncodedStringFromKey(Key key) throws KeyTransException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(key);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), false);
		} catch (IOException e) {
			throw new KeyTransException(e);
		}
	}

	/**
	 * Base64 문자열을 역직렬화하여 Key 객체로 변환한다.
	 * @param encoded Base64 문자열
	 * @return 변환된 키
	 */
	protected Key getKeyFromBase64EncodedString(String encoded) throws KeyTransException {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded)));
			try {
				return (Key) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new KeyTransException(e);
		}
	}
}
