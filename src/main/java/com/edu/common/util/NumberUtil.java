/*
 * Turns non-negative integers into Chinese numerals: below 100 by hand from DIGITS, larger values
 * through Hutool.
 */
package com.edu.common.util;

import cn.hutool.core.convert.Convert;

/**
 * 数字工具类
 */
public class NumberUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private NumberUtil() {
    }

    /**
     * 非负整数转中文数字，如 1 -> 一，10 -> 十，12 -> 十二，20 -> 二十，105 -> 一百零五
     */
    public static String intToChineseNum(int num) {
        // A negative num indexes outside DIGITS and throws ArrayIndexOutOfBoundsException.
        if (num < 10) {
            return DIGITS[num];
        }
        if (num < 20) {
            // Values from 10 to 19 drop the leading one, so 12 gives 十 followed by 二, and 10 gives
            // 十 alone.
            return "十" + (num % 10 == 0 ? "" : DIGITS[num % 10]);
        }
        if (num < 100) {
            return DIGITS[num / 10] + "十" + (num % 10 == 0 ? "" : DIGITS[num % 10]);
        }
        return Convert.numberToChinese(num, false);
    }
}
