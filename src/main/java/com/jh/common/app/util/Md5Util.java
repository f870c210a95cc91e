/*
 * Hashes text with MD5 and hex-encodes the 16 digest bytes.
 */
package com.jh.common.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /** The MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    public static String toMD5(String text) throws UnsupportedEncodingException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives a value from 0 to 255, so a byte of -1 prints as "ff"; %02x keeps
                // the leading zero, as in 10 printing as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
