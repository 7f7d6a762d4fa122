/*
 * Stores a symmetric key as a two-entry properties text file and reads it back as a SecretKeySpec.
 * setKeyFile resolves the path, and save or load fall back to the default file under the framework
 * home if no path was set. save keeps the previous file as one .bak copy before writing the Base64
 * key bytes and algorithm name, and load requires both entries. A static helper moves a key loaded
 * by a FileKeySaver into this format.
 */
package brariza.framework.core.crypt.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.util.Properties;

import javax.crypto.spec.SecretKeySpec;

import brariza.framework.core.crypt.IKeySaver;
import brariza.framework.core.log.LogManager;
import brariza.framework.core.util.Base64;
import brariza.framework.core.util.BaseUtils;
import brariza.framework.core.util.FileUtils;

import org.apache.commons.logging.Log;

/**
 * Key를 Properties 파일로 저장/로드하는 Key Saver
 */
public class PropertiesKeySaver implements IKeySaver {
    private static final String DEFAULT_KEYFILE_NAME = "SecreteKey.properties";

    private Log log = LogManager.getFwkLog();

    private String keyFile = null;

    /**
     * 키 파일 경로를 설정. 상대경로이면 fwk home 아래의 경로로 설정
     */
    public void setKeyFile(String keyFilePath) {
        if ((keyFilePath == null) || ("".equals(keyFilePath))) {
            setDefaultKeyFile();
        } else {
            // A ':' as the second character (a drive letter, as in "C:\keys\k.properties"), or a
            // leading backslash or slash, counts as absolute and is kept unchanged; anything else,
            // such as "keys/k.properties", becomes "<fwk home>/keys/k.properties".
            if ((keyFilePath.length() > 1 && keyFilePath.charAt(1) == ':') || (keyFilePath.startsWith("\\")) || (keyFilePath.startsWith("/"))) {
                this.keyFile = keyFilePath;
            } else {
                this.keyFile = BaseUtils.getFwkHome() + "/" + keyFilePath;
            }
        }
    }

    private void setDefaultKeyFile() {
        this.keyFile = BaseUtils.getFwkHome() + "/" + DEFAULT_KEYFILE_NAME;
    }

    public void save(Key key) {
        if (keyFile == null) {
            setDefaultKeyFile();
        }

        File file = new File(keyFile);
        File dir = file.getParentFile();
        // Missing parent directories are created so the write below has somewhere to go.
        if ((dir != null) && (!dir.exists())) {
            dir.mkdirs();
        }
        if (file.exists()) {
            log.debug("Key file exists. Leaving a backup...");
            // Only one generation is kept: an older "SecreteKey.properties.bak" is deleted and the
            // current file renamed to it, so after two saves the backup holds the first key.
            File bakFile = new File(keyFile + ".bak");
            if (bakFile.exists()) {
                log.debug("Backup file also exists. Deleting...");
                bakFile.delete();
            }
            file.renameTo(bakFile);
        }
        try {
            StringBuffer buf = new StringBuffer();
            // Produces two lines, "encoded=<Base64 of key.getEncoded()>" and "algorithm=<name>",
            // the same keys load looks up.
            buf.append("encoded=" + Base64.encodeToString(key.getEncoded(), false));
            buf.append('\n');
            buf.append("algorithm=" + key.getAlgorithm());
            buf.append('\n');
            // ISO 8859-1 matches the charset Properties.load(InputStream) uses when reading the
            // file back.
            FileUtils.write(buf.toString(), keyFile, "8859_1", false);
            log.info("Crypto Key File generated as '" + file.getAbsolutePath() + "'");
        } catch (IOException e) {
            throw new RuntimeException("I/O error while writing file (with a crypto key)");
        }
    }

    /**
     * A missing file, or one without both entries, raises NoKeyFoundException, so callers can treat
     * it as no key. Any other I/O failure becomes a RuntimeException.
     */
    public Key load() throws NoKeyFoundException {
        if (keyFile == null) {
            setDefaultKeyFile();
        }

        Key key = null;
        InputStream in = null;

        try {
            Properties keyProperties = new Properties();
            in = new FileInputStream(new File(keyFile));
            keyProperties.load(in);

            // A file with only one of the two entries is treated like a missing key, not as a
            // partial one.
            String algorithm = keyProperties.getProperty("algorithm");
            String encoded = keyProperties.getProperty("encoded");
            if ((algorithm == null) || (encoded == null)) {
                log.warn("Could not get a valid key from file " + keyFile + " .");
                throw new NoKeyFoundException();
            }

            byte[] encodedBytes = Base64.decode(encoded);

            // The key is rebuilt from the raw bytes and algorithm name alone, so whatever Key type
            // was saved comes back as a SecretKeySpec.
            key = new SecretKeySpec(encodedBytes, algorithm);

            log.info("Have read the keyFile " + keyFile + " .");
        } catch (FileNotFoundException fe) {
            log.warn("File '" + keyFile + "' is not found.");
            throw new NoKeyFoundException();
        } catch (IOException e) {
            throw new RuntimeException("I/O error while reading file (to get a crypto key)");
        } finally {
            // The stream is closed on every path, including when NoKeyFoundException is thrown for
            // missing entries.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // 닫기 중 발생한 Exception 무시
                }
            }
        }

        return key;
    }

    /**
     * 파일로 된 키를, properties로 저장하는 키로 변환하는 메서드
     */
    public static void convertFileKeyToPropertiesKey(String fromFilepath, String toFilePath) {
        // Each saver resolves its own path through its setKeyFile; if the source yields no key, a
        // message goes to standard error and nothing is written, so the target file and its backup
        // are left as they were.
        FileKeySaver fileKeySaver = new FileKeySaver();
        PropertiesKeySaver propKeySaver = new PropertiesKeySaver();

        fileKeySaver.setKeyFile(fromFilepath);
        propKeySaver.setKeyFile(toFilePath);

        Key key = null;

        try {
            key = fileKeySaver.load();
        } catch (NoKeyFoundException e) {
            System.err.println("No Key Found in the given filepath : " + fromFilepath + "\nExiting...");
            return;
        }

        propKeySaver.save(key);
    }
}
