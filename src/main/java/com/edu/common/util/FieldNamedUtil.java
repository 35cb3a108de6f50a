/*
 * Converts camel-case names to underscore names through Hutool, for example userName to user_name.
 */
package com.edu.common.util;

import cn.hutool.core.util.StrUtil;

/**
 * 字段命名转换
 */
public class FieldNamedUtil {

    /**
     * 驼峰转下划线，下划线形式原样返回
     */
    public static String humpToUnderline(String name) {
        return StrUtil.toUnderlineCase(name);
    }
}
