/*
 * Lists the system module's error codes, each pairing a numeric code with a Chinese message. They
 * are exposed through CommonError so the import listeners and services can return and report them.
 * Codes are grouped by hundreds in the 700000 range, one block each for areas, dictionaries,
 * durations and grades, semesters, stages and subjects.
 */
package com.edu.uum.system.exception;

import com.edu.common.base.exception.CommonError;

/**
 * 系统模块异常错误码定义类
 */
public enum SystemErrorCodeEnum implements CommonError {

    /**
     * 系统模块 - 区域
     **/
    AREA_ID_NOT_NULL(700001, "区域ID不能为空"),
    AREA_INFO_NOT_EXISTED(700002, "区域不存在"),
    AREA_NAME_NOT_NULL(700003, "区域名称不能为空"),
    AREA_CODE_NOT_NULL(700004, "区域编码不能为空"),
    AREA_PARENT_NOT_EXISTED(700005, "上级区域不存在"),

    /**
     * 系统模块 - 字典
     **/
    DICT_SCHOOL_TYPE_NOT_NULL(700101, "办学类型不能为空"),
    DICT_SCHOOL_TYPE_NOT_EXISTS(700102, "办学类型不存在"),
    DICT_DATA_NOT_EXISTED(700103, "字典不存在"),
    DICT_TYPE_NOT_NULL(700104, "字典类型不能为空"),
    DICT_TYPE_NOT_EXISTED(700105, "字典类型不存在"),
    DICT_NAME_NOT_NULL(700106, "字典名称不能为空"),
    DICT_CODE_NOT_NULL(700107, "字典编码不能为空"),

    /**
     * 系统模块 - 学制、年级
     **/
    DURATION_NOT_NULL(700201, "学制不能为空"),
    DURATION_NOT_EXISTED(700202, "学制不存在"),
    GRADE_NOT_NULL(700203, "年级不能为空"),

    /**
     * 系统模块 - 学年学期
     **/
    SEMESTER_NOT_EXISTED(700301, "学期不存在"),
    SEMESTER_OUTER(700302, "日期不在任何学期内"),
    SEMESTER_QUERY_DATE_NOT_NULL(700303, "查询日期不能为空"),
    SEMESTER_QUERY_SCHOOL_ID_NOT_NULL(700304, "学校ID不能为空"),
    SEMESTER_TERM_PERIOD_NOT_NULL(700305, "学期起止日期不能为空"),
    SEMESTER_UN_ENABLED(700306, "学期未启用"),

    /**
     * 系统模块 - 学段
     **/
    STAGE_IS_RELATIONED(700401, "学段已关联学科"),
    STAGE_NOT_EXISTED(700402, "学段不存在"),
    STAGE_NOT_NULL(700403, "学段不能为空"),

    /**
     * 系统模块 - 学科
     **/
    SUBJECT_ID_NOT_NULL(700501, "学科ID不能为空"),
    SUBJECT_NOT_EXISTED(700502, "学科不存在"),
    SUBJECT_NOT_NULL(700503, "学科不能为空"),
    SUBJECT_SCHOOL_ID_NOT_NULL(700504, "学校ID不能为空"),
    SUBJECT_TEACHER_RELATIONED(700505, "学科已关联教师"),

    /**
     * The lone semicolon ends the constant list, so new constants can be added above it, each with
     * a trailing comma.
     */
    ;

    private int code;
    private String msg;

    SystemErrorCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    public String msg() {
        return this.msg;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    /**
     * Overwrites the message on the shared enum constant and returns that constant. The change is
     * seen by every later user of the constant for the rest of the run, and getMsg and msg return
     * the new text.
     */
    @Override
    public CommonError setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
