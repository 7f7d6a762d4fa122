/*
 * Keeps one symmetric key in a text file, storing it Base64-encoded in ISO-8859-1. Both save and
 * load fall back to a default file under the framework home when no path was set. When load finds
 * no file or cannot turn its content into a key, it throws NoKeyFoundException, which
 * CryptoManager.init treats as the cue to generate and save a fresh key.
 */
package brariza.framework.core.crypt.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Key;

import brariza.framework.core.log.LogManager;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.FileUtils;

import org.apache.commons.logging.Log;

/**
 * 암호화 키의 저장/로드 대상을 파일 형태로 둔 IKeySaver 구현체.
 * 
 * 
 */
public class FileKeySaver extends AbstractKeySaver {

	private static final String DEFAULT_KEYFILE_NAME = "SecreteKey.ser";

	private Log log = LogManager.getFwkLog();

	private String keyFile = null;

	/**
	 * key를 저장할 파일의 경로를 지정한다. 상대 경로는 프레임워크 홈 기준으로 해석하며,
	 * 값이 주어지지 않는 경우 디폴트를 지정한다.
	 * @param keyFilePath key를 저장할 파일의 path
	 * @see #DEFAULT_KEYFILE_NAME
	 */
	public void setKeyFile(String keyFilePath) {
		if (keyFilePath == null || "".equals(keyFilePath)) {
			setDefaultKeyFile();
		} else if ((keyFilePath.length() > 1 && keyFilePath.charAt(1) == ':') || (keyFilePath.startsWith("\\")) || (keyFilePath.startsWith("/"))) {
			keyFile = keyFilePath;
		} else {
			keyFile = BaseUtils.getFwkHome() + "/" + keyFilePath;
		}
	}

	private void setDefaultKeyFile() {
		keyFile = BaseUtils.getFwkHome() + "/" + DEFAULT_KEYFILE_NAME;
	}

	/**
	 * 인자로 넘어온 key 객체를 base64형태로 인코딩하여 파일의 내용으로 저장한다.
	 * @param key 저장대상 키.
	 */
	public void save(Key key) {

		if (keyFile == null)
			setDefaultKeyFile();

		File file = new File(keyFile);

		File dir = file.getParentFile();
		if (dir != null) {
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		// Only one backup generation is kept: an older .bak file is deleted before the current key
		// file is renamed to it.
		if (file.exists()) {

			log.debug("Key file exists. Leaving a backup...");
			File bakFile = new File(keyFile + ".bak");
			if (bakFile.exists()) {
				log.debug("Backup file also exists. Deleting...");
				bakFile.delete();
			}
			file.renameTo(bakFile);
		}

		try {
			String encodedKeyString = getBase64EncodedStringFromKey(key);
			// The last argument is false, so this write replaces the content rather than appending
			// to it.
			FileUtils.write(encodedKeyString, keyFile, "8859_1", false);
			if (log.isInfoEnabled()) {
				log.info("Crypto Key File generated as '" + file.getAbsolutePath() + "'");
			}
		} catch (IOException e) {
			throw new RuntimeException("I/O error while writing file (with a crypto key)");
		} catch (KeyTransException e) {
			throw new RuntimeException("Fail to transfer key to encoded String.");
		}

	}

	/**
	 * keyFile로 지정된 파일로 부터 키를 가져와서 java.security.Key 객체로 변환하여 반환한다.
	 * 파일이 존재하지 않거나 내용이 유효한 정보가 아닌경우 예외처리 된다.
	 * @return java.security.Key 형식의 가져온 정보
	 */
	public Key load() throws NoKeyFoundException {

		if (keyFile == null)
			setDefaultKeyFile();

		Key key = null;

		try {
			String encodedKeyString = FileUtils.readString(keyFile, "8859_1");
			key = getKeyFromBase64EncodedString(encodedKeyString);
			log.info("Have read the keyFile " + keyFile + " .");
			return key;
		} catch (FileNotFoundException fe) {
			log.warn("File '" + keyFile + "' is not found.");
			// A missing file is signalled as NoKeyFoundException so that the caller can decide
			// whether to generate a key.
			throw new NoKeyFoundException();
		} catch (IOException e) {
			// Any other read error ends as a RuntimeException instead of being treated as a
			// missing key, so no new key is generated for it.
			throw new RuntimeException("I/O error while reading file (to get a crypto key)");
		} catch (KeyTransException e) {
			log.warn("Could not get a valid key from file " + keyFile + " .");
			throw new NoKeyFoundException();
		}
	}

}
