/*
 * Builds a map from names to ExternalCryptoManager instances by reading lines of the form
 * name=algorithm,Base64Key from a file or URL. An existing map can be supplied and is filled in
 * place. setFile must be called before create, and a static main prints new lines in the same
 * format.
 */
package brariza.framework.core.crypt.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import brariza.framework.core.crypt.ICryptoManager;
import brariza.framework.core.util.Base64;

/**
 * Mapping 파일에 정의된 키=알고리즘,Base64(key) 형식의 매핑 정보를 ExternalCryptoManager에 등록하여
 * Map형태로 반환하는 factory bean.
 * 
 * 
 */
public class FileCryptoManagerMapper {

	private URL url = null;
	private String encoding = "UTF-8";
	private Map<String, ICryptoManager> mapping = null;

	public FileCryptoManagerMapper() {
	}

	public void setFile(String path) {
		File file = new File(path);
		try {
			if (file.isFile()) {
				// An existing regular file is turned into a file URL; any other string is parsed
				// as an absolute URI. A relative path that is not an existing file fails in toURL
				// with an unwrapped IllegalArgumentException.
				url = file.toURL();
			} else {
				url = new URI(path).toURL();
			}
		} catch (MalformedURLException e) {
			throw new RuntimeException("Failed to get URL from : " + path, e);
		} catch (URISyntaxException e) {
			throw new RuntimeException("Failed to get URL from : " + path, e);
		}
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setAdditional(Map<String, ICryptoManager> map) {
		// The given map itself is filled by create, and a file entry overwrites an entry with the
		// same name.
		mapping = map;
	}

	public Map<String, ICryptoManager> create() {

		if (mapping == null) {
			mapping = new HashMap<String, ICryptoManager>();
		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// The split is made at the first '=', so a name cannot contain '=', while Base64
				// padding '=' after the comma is kept in the value.
				int equalsIdx = line.indexOf('=');
				if (equalsIdx <= -1) {
					continue;
				}

				String mappingKey = line.substring(0, equalsIdx);
				String mappingValue = line.substring(equalsIdx + 1);

				int commaIdx = mappingValue.indexOf(',');
				// A line with no comma, or with an empty algorithm before it, is skipped; for
				// "user=AES,abc", the algorithm is "AES" and the encoded key is "abc".
				if (commaIdx <= 0) {
					continue;
				}

				String algorithm = mappingValue.substring(0, commaIdx);
				String encodedKey = mappingValue.substring(commaIdx + 1);
				// No whitespace is trimmed, so spaces around the name, the algorithm or the key
				// become part of them.
				SecretKey key = new SecretKeySpec(Base64.decode(encodedKey), algorithm);

				ExternalCryptoManager crypt = new ExternalCryptoManager();
				crypt.setKey(key);
				crypt.setEncoding(encoding);
				// Each manager gets the mapper's encoding for converting between strings and
				// bytes.
				mapping.put(mappingKey, crypt);
			}
		} catch (IOException e) {
			throw new RuntimeException("Failed to get contents from : " + url);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		// Each call reads the source again and adds to the same map.
		return mapping;
	}

	/**
	 * 계정별 암복호화 키를 생성하여 출력한다.
	 */
	public static void main(String[] args) throws NoSuchAlgorithmException {
		String username = null;
		String keyAlgorithm = null;

		// Two arguments give one line for the named user; a single argument reads one username per
		// line from standard input and prints a line for each.
		if (args.length == 2) {
			keyAlgorithm = args[0];
			username = args[1];
			System.out.println(username + "=" + keyAlgorithm + "," + getGeneratedKeyWithBase64Encoded(keyAlgorithm));
		} else if (args.length == 1) {
			keyAlgorithm = args[0];

			Scanner sc = new Scanner(System.in);
			while (sc.hasNextLine()) {
				username = sc.nextLine();
				System.out.println(username + "=" + keyAlgorithm + "," + getGeneratedKeyWithBase64Encoded(keyAlgorithm));
			}
		} else {
			final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
			// The bottom frame of the main thread's stack is the main method, so its class name is
			// used in the usage text.
			StackTraceElement main = stack[stack.length - 1];
			System.out.println(main.getClassName() + " : generate key for encrypt");
			System.out.println("Usage : " + main.getClassName() + " algorithm  [ username ] ");
		}

	}

	public static String getGeneratedKeyWithBase64Encoded(String keyAlgorithm) throws NoSuchAlgorithmException {
		KeyGenerator keygenerator = KeyGenerator.getInstance(keyAlgorithm);
		// No size is given, so the provider's default key size for the algorithm is used.
		keygenerator.init(new SecureRandom());
		Key key = keygenerator.generateKey();
		return Base64.encodeToString(key.getEncoded(), false);
	}
}
