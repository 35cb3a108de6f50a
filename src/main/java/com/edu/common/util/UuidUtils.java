/*
 * Returns a random UUID as 32 hex characters without hyphens, through Hutool.
 */
package com.edu.common.util;

import cn.hutool.core.util.IdUtil;

/**
 * UUID工具类
 */
public class UuidUtils {

    private UuidUtils() {
    }

    /**
     * 获取32位UUID(不含"-")
     */
    public static String getUuid() {
        return IdUtil.simpleUUID();
    }
}
