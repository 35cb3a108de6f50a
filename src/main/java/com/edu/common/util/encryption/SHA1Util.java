/*
 * Hashes a string with SHA-1 through Hutool and returns 40 lowercase hex characters.
 */
package com.edu.common.util.encryption;

import cn.hutool.crypto.digest.DigestUtil;

/**
 * SHA1摘要工具类
 */
public class SHA1Util {

    private SHA1Util() {
    }

    /**
     * 字符串(UTF-8)的SHA1摘要，小写十六进制
     */
    public static String hex_sha1(String data) {
        return DigestUtil.sha1Hex(data);
    }
}
