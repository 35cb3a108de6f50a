/*
 * Grades one through twelve, keyed by their grade number.
 */
package com.edu.common.base.enums;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 年级，键为年级序号，名称为年级名称
 */
public enum GradeEnum {
    一年级(1), 二年级(2), 三年级(3), 四年级(4), 五年级(5), 六年级(6), 七年级(7), 八年级(8), 九年级(9), 高一(10), 高二(11), 高三(12);

    /**
     * Filled by the static block in declaration order, so map.get(10) returns 高一 and iteration
     * runs from 1 to 12; a number outside that range returns null.
     */
    public static final Map<Integer, GradeEnum> map = new LinkedHashMap<>();

    static {
        Arrays.stream(values()).forEach(grade -> map.put(grade.getCode(), grade));
    }

    private final Integer code;

    GradeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
