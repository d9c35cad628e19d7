// Small stand-in for LiteCommon's MD5Util (com.litesuits.common.utils), written for this
// project, with only the members the app calls.
package com.litesuits.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /** String.getBytes() 的 MD5 摘要 */
    public static byte[] md5(String str) {
        try {
            return MessageDigest.getInstance("MD5").digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
