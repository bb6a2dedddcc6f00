/*
 * Provides AES encryption that carries its own IV, plus a SHA-256 hex digest for passwords. Both
 * cipher methods derive the same 128-bit key from a key string through secretKey, so decrypt
 * succeeds only with the string that encrypt used. Both use the same layout: 16 IV bytes followed
 * by the ciphertext.
 */
package ir.valritec.app.bazartche.libraries;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * AES-128 encryption of the UTF-8 text under a key derived from the key string; the random IV
     * leads the result.
     */
    public static byte[] encrypt(String key, String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call, so encrypting the same text twice gives different bytes.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        // Padding rounds up to whole 16-byte blocks: "hello" (5 bytes) gives 16 bytes of
        // ciphertext and a 32-byte result, and 16 bytes of text give 48.
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return result;
    }

    /**
     * The inverse of encrypt with the same key string.
     */
    public static String decrypt(String key, byte[] data) throws GeneralSecurityException {
        if (data.length < IV_LENGTH) {
            throw new GeneralSecurityException("data shorter than the IV");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * The password as it is sent and stored: its SHA-256 digest in lower-case hex.
     */
    public static String encodePassword(String plain) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha256(plain)) {
            // Masking gives each byte exactly two hex digits, so a byte of -1 becomes "ff" and the
            // result is always 64 characters long.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static SecretKeySpec secretKey(String key) {
        // Only the first 16 bytes of the digest are kept, which gives an AES-128 key for a key
        // string of any length.
        return new SecretKeySpec(Arrays.copyOf(sha256(key), 16), "AES");
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run; the
            // exception is rethrown unchecked so that callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
