/*
 * Shared helpers: an emptiness test covering text, arrays, collections and maps, its negations, a
 * growable list builder, and a snowflake id from the MyBatis-Plus IdWorker.
 */
package com.edu.common.util;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公共工具
 */
public class PubUtils {

    /**
     * null、空白字符串、空集合/Map、空数组为空
     */
    public static boolean isNull(Object object) {
        if (object instanceof CharSequence) {
            // Whitespace-only text counts as empty, so "  " is treated as null.
            return StrUtil.isBlank((CharSequence) object);
        }
        // Arrays, including primitive arrays, are judged by their length through Hutool's
        // ArrayUtil.
        if (null != object && object.getClass().isArray()) {
            return ArrayUtil.isEmpty(object);
        }
        return ObjectUtil.isEmpty(object);
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    /**
     * 全部不为空时为真
     */
    public static boolean isNotNull(Object object, Object... objects) {
        // The first argument makes at least one value required; with no extra objects this reduces
        // to isNotNull(object).
        return isNotNull(object) && Arrays.stream(objects).allMatch(PubUtils::isNotNull);
    }

    /**
     * 可修改的列表
     */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, and add or remove on it
        // would throw.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static Long snowFlakeId() {
        return IdWorker.getId();
    }
}
