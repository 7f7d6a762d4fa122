/*
 * Encrypts strings with an RSA private key and decrypts them with the matching public key,
 * producing and accepting Base64 text. init loads each key as a Java-serialized object, first as a
 * classpath resource and then as a file relative to the working directory, and generates and
 * writes a new pair when neither is found. The setters must run before init, because init reads
 * the file names and key algorithm. The one-argument encode and decode use the key fields, which
 * stay null until init has run.
 */
package brariza.framework.core.crypt.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import brariza.framework.core.crypt.IPublicCryptoManager;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.util.Base64;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RSA 키 쌍(Private key로 암호화, Public key로 복호화)을 사용하는 암호관리기
 */
public class RsaCryptoManager implements IPublicCryptoManager {
    private Log log = LogFactory.getLog(RsaCryptoManager.class);

    private String transformation;
    private String publicKeyFile;
    private String privateKeyFile;
    private String keyAlgorithm;
    private PublicKey publicKey;
    private PrivateKey privateKey;
    /**
     * Charset for the plaintext bytes before encryption and for rebuilding the string after
     * decryption, so both sides must use the same value.
     */
    private String encoding;

    public RsaCryptoManager() {
        this.transformation = "RSA";
        this.publicKeyFile = "PublicKey.ser";
        this.privateKeyFile = "PrivateKey.ser";
        this.keyAlgorithm = "RSA";
        this.encoding = "UTF8";
    }

    /**
     * The private key is restored first. If a key is found in neither place, a new pair replaces
     * both fields and both key files, and the public key is not read after it.
     */
    public void init() throws Exception {
        // Private key와 Public key를 복원
        publicKey = null;
        // Clearing publicKey first lets the check below see whether getPrivateKey generated a
        // fresh pair, which sets both fields.
        getPrivateKey();
        if (publicKey == null) {
            getPublicKey();
        }
    }

    private void getPrivateKey() throws Exception {
        try {
            // getResourceAsStream returns null for a missing resource, and the ObjectInputStream
            // constructor then throws NullPointerException; that is what switches to the file
            // lookup below, so a key on the classpath wins over a file of the same name.
            InputStream resource = RsaCryptoManager.class.getClassLoader()
                    .getResourceAsStream(privateKeyFile);
            // 키 오브젝트 생성
            ObjectInputStream in = new ObjectInputStream(resource);

            try {
                privateKey = (PrivateKey) in.readObject();
            } finally {
                in.close();
            }
        } catch (NullPointerException e) {
            log.warn("Resource '" + privateKeyFile
                    + "' is not found. Trying to find it in filesystem.");

            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(privateKeyFile));

                try {
                    privateKey = (PrivateKey) in.readObject();
                } finally {
                    in.close();
                }
            } catch (FileNotFoundException fe) {
                log.warn("File '" + privateKeyFile
                        + "' is not found. Trying to make it in filesystem.");

                // Generation rewrites both key files, not just the missing private one.
                generateKeyAndSaveAsFile();
            }
        }
    }

    private void getPublicKey() throws Exception {
        try {
            InputStream resource = RsaCryptoManager.class.getClassLoader()
                    .getResourceAsStream(publicKeyFile);
            // 키 오브젝트 생성
            ObjectInputStream in = new ObjectInputStream(resource);

            try {
                publicKey = (PublicKey) in.readObject();
            } finally {
                in.close();
            }
        } catch (NullPointerException e) {
            log.warn("Resource '" + publicKeyFile
                    + "' is not found. Trying to find it in filesystem.");

            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(publicKeyFile));

                try {
                    publicKey = (PublicKey) in.readObject();
                } finally {
                    in.close();
                }
            } catch (FileNotFoundException fe) {
                log.warn("File '" + publicKeyFile
                        + "' is not found. Trying to make it in filesystem.");

                // This runs only when the private key was loaded but no public key exists; the new
                // pair then replaces the loaded private key as well, so the two stay matched.
                generateKeyAndSaveAsFile();
            }
        }
    }

    private void generateKeyAndSaveAsFile() throws IOException,
            NoSuchAlgorithmException {
        // No key size is set, so the provider's default RSA size limits how much input encode can
        // take.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(keyAlgorithm);

        KeyPair keyPair = generator.generateKeyPair();

        publicKey = keyPair.getPublic();
        privateKey = keyPair.getPrivate();

        saveKeyAsFile(publicKeyFile, publicKey);
        saveKeyAsFile(privateKeyFile, privateKey);
    }

    private void saveKeyAsFile(String fileName, Key key) throws IOException {
        File file = new File(fileName);
        File dir = file.getParentFile();
        if ((dir != null) && (!dir.exists())) {
            dir.mkdirs();
        }

        // The key is written with Java serialization, the form the readers above expect, and an
        // existing file is overwritten.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));

        out.writeObject(key);
        out.close();

        log.info("Crypto Key File generated as '" + file.getAbsolutePath() + "'");
    }

    public String encode(String source) {
        return encode(source, privateKey);
    }

    public String encode(String source, Key key) {
        String base64 = null;
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] stringBytes = source.getBytes(encoding);
            // doFinal processes the whole input as a single RSA operation, so the bytes must fit
            // in one block for the key size; larger input ends in FwkRuntimeException, as does a
            // null key or an unknown transformation.
            byte[] raw = cipher.doFinal(stringBytes);
            base64 = Base64.encodeToString(raw, false);
        } catch (Exception e) {
            throw new FwkRuntimeException("Exception occurred in processing encoding", e);
        }

        return base64;
    }

    public String decode(String source) {
        return decode(source, publicKey);
    }

    public String decode(String source, Key key) {
        String result = null;

        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key);

            // Reverses encode: Base64 text to cipher bytes, decrypt, then bytes to string in the
            // same charset; input not made with the matching private key fails inside doFinal and
            // is wrapped.
            byte[] raw = Base64.decode(source);
            byte[] stringBytes = cipher.doFinal(raw);

            result = new String(stringBytes, encoding);
        } catch (Exception e) {
            throw new FwkRuntimeException("Exception occurred in processing decoding", e);
        }

        return result;
    }

    public void setPublicKeyFile(String keyFilePath) {
        this.publicKeyFile = keyFilePath;
    }

    public void setPrivateKeyFile(String keyFilePath) {
        this.privateKeyFile = keyFilePath;
    }

    public void setTransformation(String transformation) {
        this.transformation = transformation;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

}
