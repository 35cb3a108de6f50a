/*
 * Holds shared numeric constants: the starting tree level, the months in a year, the month
 * interval between class upgrades, and boxed zero and one values.
 */
package com.edu.common.base.contant;

/**
 * 全局常量
 */
public class GlobalConstant {

    /**
     * 树的起始层级
     */
    public static final Integer TREE_LEVEL_START = 1;

    /**
     * 一年的月数
     */
    public static final Integer YEAR_UNIT = 12;

    /**
     * 班级升级的间隔月数
     */
    public static final Integer UP_GRADE_INTERVAL = 10;

    /**
     * 数字常量
     */
    public interface NumSymbol {
        Long LONG_ZERO = 0L;
        Integer ZERO = 0;
        Integer MIN_POSITIVE_NUM = 1;
    }
}
