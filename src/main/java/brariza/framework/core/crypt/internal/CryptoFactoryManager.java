/*
 * Routes encode and decode calls to one of several ICryptoManager instances chosen by a string key
 * from the injected cryptos map. A key with no registered manager is reported as
 * FwkRuntimeException instead of a bare NullPointerException.
 */
package brariza.framework.core.crypt.internal;

import java.util.Map;

import brariza.framework.core.crypt.ICryptoFactoryManager;
import brariza.framework.core.crypt.ICryptoManager;
import brariza.framework.core.exception.FwkRuntimeException;

/**
 * ICryptoFactoryManager를 구현하는 클래스.
 * cryptos프로퍼티로 단일 ICryptoManager가 아니라
 * 여러개의 ICryptoManager에 대한 Cryptos Map이 사용된다. 
 * 
 * 
 */
public class CryptoFactoryManager implements ICryptoFactoryManager {
	/**
	 * 암복호화를 위해 사용될 키별 ICryptoManager Map
	 */
	protected Map cryptos = null;

	/**
	 * cryptoKey에 해당하는 ICryptoManager 의 encode 메소드를 실행해 data를 암호화시켜 반환한다.
	 * cryptoKey에 해당하는 ICryptoManager가 없을경우 FwkRuntimeException
	 * @param cryptoKey Key값
	 * @param data 암호화할 내용
	 * @return String 형식의 암호화된 data 
	 */
	public String encode(String cryptoKey, String data) {
		// The map must have been set with setCryptos; the lookup happens outside the try block.
		ICryptoManager crypto = (ICryptoManager) cryptos.get(cryptoKey);

		try {
			return crypto.encode(data);
		} catch (NullPointerException e) {
			// A NullPointerException is translated only when the lookup found nothing; an NPE
			// raised inside a registered manager is rethrown unchanged.
			if (crypto == null) {
				throw new FwkRuntimeException("no crypt component registered with this key={0}", new String[] { cryptoKey });
			}
			throw e;
		}
	}

	/**
	 * cryptoKey에 해당하는 ICryptoManager 의 decode 메소드를 실행해 data를 복호화시켜 반환한다.
	 * cryptoKey에 해당하는 ICryptoManager가 없을경우 FwkRuntimeException
	 * @param cryptoKey Key값
	 * @param data 복호화할 내용
	 * @return String 형식의 복호화된 data 
	 */
	public String decode(String cryptoKey, String data) {
		ICryptoManager crypto = (ICryptoManager) cryptos.get(cryptoKey);
		try {
			// Same lookup-then-translate pattern as encode, so a missing key gives the same
			// exception text in both directions.
			return crypto.decode(data);
		} catch (NullPointerException e) {
			if (crypto == null) {
				throw new FwkRuntimeException("no crypt component registered with this key={0}", new String[] { cryptoKey });
			}
			throw e;
		}
	}

	/**
	 * bean에 선언되는 cryptos를 설정한다.
	 * @param map 암복호들의 대한 Map Value
	 */
	public void setCryptos(Map map) {
		cryptos = map;
	}

}
