/*
 * Wraps Hutool RSA: a Base64 public key encrypts a string to Base64 ciphertext, and a Base64
 * private key decrypts it back to text.
 */
package com.edu.common.util.encryption;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

/**
 * RSA加解密工具类(Base64格式的密钥与密文)
 */
public class RsaUtils {

    private RsaUtils() {
    }

    /**
     * 公钥加密，返回Base64密文
     */
    public static String encryptedDataOnJava(String data, String publicKey) {
        // Only the public key is loaded, since encryption needs no private key.
        RSA rsa = new RSA(null, publicKey);
        return rsa.encryptBase64(data, KeyType.PublicKey);
    }

    /**
     * 私钥解密，密文无法解密时返回null
     */
    public static String decryptDataOnJava(String data, String privateKey) {
        try {
            RSA rsa = new RSA(privateKey, null);
            return rsa.decryptStr(data, KeyType.PrivateKey);
        } catch (RuntimeException e) {
            // Bad keys or undecryptable ciphertext return null instead of throwing, so callers
            // must check for null.
            return null;
        }
    }
}
