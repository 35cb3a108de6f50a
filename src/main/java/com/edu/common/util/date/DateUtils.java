/*
 * Thin Hutool and java.time wrappers for today's date text, date formatting, age from a birthday
 * string, and strict before and after date comparisons.
 */
package com.edu.common.util.date;

import cn.hutool.core.date.DateUtil;

import java.time.LocalDate;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 获取当天日期(yyyy-MM-dd)
     */
    public static String getTodayDate() {
        return DateUtil.today();
    }

    /**
     * 格式化日期(yyyy-MM-dd)
     */
    public static String formatDate(Date date) {
        return DateUtil.formatDate(date);
    }

    /**
     * 根据生日计算年龄，生日无法解析时返回null
     */
    public static Integer getAgeByBirthDay(String birthDay) {
        try {
            // The trimmed text is parsed by Hutool's format detection, and the age counts whole
            // years up to now.
            return DateUtil.ageOfNow(DateUtil.parse(birthDay.trim()));
        } catch (RuntimeException e) {
            // Parse failures and a null birthDay, which fails at trim, both return null.
            return null;
        }
    }

    /**
     * date是否在compareDate之前(不含当天)
     */
    public static Boolean localDateIsBefore(LocalDate date, LocalDate compareDate) {
        // Equal dates give false here and in localDateIsAfter.
        return date.isBefore(compareDate);
    }

    /**
     * date是否在compareDate之后(不含当天)
     */
    public static Boolean localDateIsAfter(LocalDate date, LocalDate compareDate) {
        return date.isAfter(compareDate);
    }
}
