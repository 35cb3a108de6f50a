/*
 * Groups the small coded enums used across the system. Most pair a constant with a string value
 * read through getValue. AREA_RANK and API_SYSTEM_ENUM use numeric codes instead, while
 * SCHOOL_TYPE and SEMESTER_LEVEL rely on their names alone. WHETHER and OPERATION_USER_TYPE also
 * build static lookup collections when the enum initialises.
 */
package com.edu.common.base.enums;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 全局枚举
 */
public class GlobalEnum {

    /**
     * 删除标记
     */
    public enum DEL_FLAG {
        /**
         * 0 marks live rows and 1 deleted ones, matching the TableLogic values on BaseEntity and
         * the insert fill in MybatisPlusConfig.
         */
        正常("0"), 删除("1");

        private final String value;

        DEL_FLAG(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 是否启用
     */
    public enum IS_ENABLE_FLAG {
        /**
         * As in TRUE_FALSE and WHETHER, yes is encoded as 1 and no as 0.
         */
        是("1"), 否("0");

        private final String value;

        IS_ENABLE_FLAG(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 是否
     */
    public enum TRUE_FALSE {
        是("1"), 否("0");

        private final String value;

        TRUE_FALSE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 是否（带名称）
     */
    public enum WHETHER {
        YES("1", "是"), NO("0", "否");

        /**
         * Built once when the enum initialises from the constant names in declaration order, so it
         * holds [是, 否].
         */
        public static final List<String> list = Arrays.stream(values()).map(WHETHER::getName).collect(Collectors.toList());

        private final String value;
        private final String name;

        WHETHER(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 用户类型
     */
    public enum USER_TYPE {
        /**
         * Codes run from 1 for students to 7 for operation staff, stored as strings.
         */
        学生("1"), 家长("2"), 教职工("3"), 其他人员("4"), 平台行政人员("5"), 超级管理员("6"), 运营人员("7");

        private final String value;

        USER_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 导入方式
     */
    public enum DATA_IMPORT_TYPE {
        覆盖数据("1"), 跳过数据("2");

        private final String value;

        DATA_IMPORT_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 区域级别，学校及以下单位的编码不大于学校
     */
    public enum AREA_RANK {
        /**
         * A higher code means a wider area, from province 5 down to campus 1, so comparing codes
         * orders the ranks; school 2 and campus 1 are the ranks at or below a school.
         */
        PROVINCE(5), CITY(4), DISTRICT(3), SCHOOL(2), CAMPUS(1);

        private final Integer code;

        AREA_RANK(Integer code) {
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }
    }

    /**
     * 学校类型
     */
    public enum SCHOOL_TYPE {
        SCHOOL, CAMPUS
    }

    /**
     * 学期级别
     */
    public enum SEMESTER_LEVEL {
        SYSTEM, SCHOOL
    }

    /**
     * 应用状态
     */
    public enum APP_STATUS {
        上架("1"), 下架("0");

        private final String value;

        APP_STATUS(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 菜单类型
     */
    public enum MENU_TYPE {
        链接("1"), 按钮("2");

        private final String value;

        MENU_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 高级查询条件：客户端传常量名，SQL 按值拼接条件
     */
    public enum ADVANCED_SEARCH_TYPE {
        /**
         * getValue gives the operator key; for example, 包含 maps to like and 为空 maps to isNull.
         */
        等于("eq"), 不等于("ne"), 包含("like"), 不包含("notLike"), 为空("isNull"), 不为空("notNull");

        private final String value;

        ADVANCED_SEARCH_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 运营人员类型
     */
    public enum OPERATION_USER_TYPE {
        /**
         * The map below is keyed by value in declaration order, so 1 gives 平台运营. Adding a constant
         * with a repeated value would make toMap throw IllegalStateException during class
         * initialisation.
         */
        平台运营("1"), 区域运营("2"), 学科运营("3");

        /**
         * 类型编码 -> 类型名称
         */
        public static final Map<String, String> map = Arrays.stream(values())
                .collect(Collectors.toMap(OPERATION_USER_TYPE::getValue, OPERATION_USER_TYPE::name));

        private final String value;

        OPERATION_USER_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 对接系统的学科范围，编码与 json/subjectInfo.json 中的 code 对应
     */
    public enum API_SYSTEM_ENUM {
        全部学科(0);

        private final int code;

        API_SYSTEM_ENUM(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
