/*
 * Signs a request string by taking the MD5 digest of the content followed by the partner
 * encryption key from ChannelInfo, written as 32 lowercase hex characters.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import com.lornelia.cloudpcsdk.cloudpc.utils.channel.ChannelInfo;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名：MD5(content + 合作方 encryptioKey)，32 位小写十六进制（未初始化时 key 为空串）
 */
public class RequestSigner {

    public static String sign(String content) {
        // Null content counts as an empty string, so the digest then covers only the key.
        String source = (content == null ? "" : content) + ChannelInfo.getEncryptioKey();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so each byte prints as two
                // digits; for example -1 gives ff, not ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no checked-exception handling.
            throw new IllegalStateException(e);
        }
    }
}
