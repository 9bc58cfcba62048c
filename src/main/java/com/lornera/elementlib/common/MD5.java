/*
 * Hashes a string's UTF-8 bytes with MD5 and returns sixteen hex characters; any failure, null
 * input included, is rethrown unchecked.
 */
package com.lornera.elementlib.common;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class MD5 {

    // 16位MD5：32位小写十六进制MD5的第9到24位
    public static String encrypt16(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and using %02x gives two lowercase digits per byte, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(8, 24);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
