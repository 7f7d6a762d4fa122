/*
 * Static entry points that look up the component registered as "nc.core.ICryptoFactoryManager" on
 * every call and pass it a key name together with the text. The one-argument encode and decode use
 * the name "cipher", and digestMessage uses "md5"; what each name maps to is decided by the
 * factory's registration.
 */
package brariza.framework.core.util;

import brariza.framework.core.crypt.ICryptoFactoryManager;
import brariza.framework.core.ioc.ComponentRegistry;

/**
 * 암호화/복호화 API 유틸리티
 */
public class CryptoUtils {

    /**
     * The private constructor leaves only the static methods in use.
     */
    private CryptoUtils() {
    }

    /**
     * MD5 알고리즘으로 해쉬 암호화
     */
    public static String digestMessage(String source) {
        ICryptoFactoryManager factory = (ICryptoFactoryManager) ComponentRegistry
                .lookup("nc.core.ICryptoFactoryManager");

        return factory.encode("md5", source);
    }

    /**
     * 기본 등록된 키로 암호화
     */
    public static String encode(String source) {
        return encode("cipher", source);
    }

    /**
     * cryptoKey로 등록되어 있는 키로 암호화
     */
    public static String encode(String cryptoKey, String source) {
        ICryptoFactoryManager factory = (ICryptoFactoryManager) ComponentRegistry
                .lookup("nc.core.ICryptoFactoryManager");

        return factory.encode(cryptoKey, source);
    }

    /**
     * 기본 등록된 키로 복호화
     */
    public static String decode(String source) {
        return decode("cipher", source);
    }

    /**
     * cryptoKey로 등록되어 있는 키로 복호화
     */
    public static String decode(String cryptoKey, String source) {
        ICryptoFactoryManager factory = (ICryptoFactoryManager) ComponentRegistry
                .lookup("nc.core.ICryptoFactoryManager");

        return factory.decode(cryptoKey, source);
    }

}
