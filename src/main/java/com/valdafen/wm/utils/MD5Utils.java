package com.valdafen.wm.utils;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * MD5加密工具 (返回Base64编码的MD5字符串)
 */
public class MD5Utils {

    private static final String MD5 = "MD5";

    /**
     * 返回字符串MD5码（byte类型）
     *
     * @param src 输入字符串
     * @param algorithm 哈希算法 MD5
     *
     * @return 哈希后二进制字符串
     */
    private static byte[] getDigest(String src, String algorithm) {
        // Any checked failure, such as an unknown algorithm, is rethrown unchecked, so callers
        // never see a checked exception.
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(src.getBytes("UTF-8"));
            return messageDigest.digest();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 返回Base64编码的MD5字符串
     *
     * @param src 需要加密的字符串
     *
     * @return  哈希后的字符串
     */
    public static String getMD5(String src) {
        byte[] buffer = getDigest(src, MD5);

        // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING together, so the 16-byte digest becomes 22
        // characters with no line break.
        return new String(Base64.encode(buffer, 11));
    }
}
