/*
 * Signs text by taking the MD5 of text followed by key, encoded in the given charset, and returns
 * it as 32 lowercase hex characters. %02x keeps leading zeros for each byte. A missing MD5
 * provider becomes an IllegalStateException.
 */
package com.soldetia.app.common.sign;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 签名：text 与 key 连接后的 MD5，小写十六进制
     */
    public static String sign(String text, String key, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes(Charset.forName(charset)));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
