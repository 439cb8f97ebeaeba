/*
 * Hashing and encoding helpers over UTF-8 bytes: MD5 as 32 lowercase hex digits, which encrypt
 * reuses for passwords, and Base64 on a single line.
 */
package com.lornelia.netbar.utils.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * UTF-8字节的MD5，32位小写十六进制
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; masking with 0xF drops the
                // sign bits of negative bytes, so the byte 0xAB (-85) gives "ab".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密码加密：密码的MD5，服务器不接触明文
     */
    public static String encrypt(String pwd) {
        return MD5(pwd);
    }

    public static String base64(String str) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
