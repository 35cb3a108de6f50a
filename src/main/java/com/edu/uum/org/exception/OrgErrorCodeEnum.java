/*
 * Error codes and messages for the organisation module, in one numeric block per entity. The
 * 6000xx codes cover schools, 6001xx campuses, 6002xx classes, 6003xx districts, 6004xx
 * departments and 6005xx stations. Each constant meets the CommonError contract of code, message
 * and message override. New codes should go in the matching block with the next free number.
 */
package com.edu.uum.org.exception;

import com.edu.common.base.exception.CommonError;

/**
 * 组织机构模块异常错误码定义类
 */
public enum OrgErrorCodeEnum implements CommonError {

    /**
     * 组织机构模块 - 学校
     **/
    SCHOOL_NOT_NULL(600001, "学校不能为空"),
    SCHOOL_ID_NOT_NULL(600002, "学校ID不能为空"),
    SCHOOL_NOT_EXISTED(600003, "学校不存在"),
    SCHOOL_NAME_EXISTED(600004, "学校名称已存在"),
    SCHOOL_CODE_EXISTED(600005, "学校编码已存在"),
    SCHOOL_CAMPUS_RELATION(600006, "学校下存在校区，不能删除"),
    SCHOOL_DEPARTMENT_RELATION(600007, "学校下存在部门，不能删除"),
    SCHOOL_CLASS_RELATION(600008, "学校下存在班级，不能删除"),
    SCHOOL_USER_RELATION(600009, "学校下存在用户，不能删除"),
    SCHOOL_GRADE_NOT_EXISTED(600010, "学校年级不存在"),
    SCHOOL_GRADE_NOT_NULL(600011, "年级不能为空"),

    /**
     * 组织机构模块 - 校区
     **/
    CAMPUS_NOT_EXISTED(600101, "校区不存在"),
    CAMPUS_NAME_NOT_NULL(600102, "校区名称不能为空"),
    CAMPUS_CODE_NOT_NULL(600103, "校区编码不能为空"),
    CAMPUS_NAME_EXISTED(600104, "校区名称已存在"),
    CAMPUS_CODE_EXISTED(600105, "校区编码已存在"),

    /**
     * 组织机构模块 - 班级
     **/
    CLASS_ID_NOT_NULL(600201, "班级ID不能为空"),
    CLASS_INFO_NOT_EXISTED(600202, "班级不存在"),
    CLASS_NAME_NOT_NULL(600203, "班级名称不能为空"),
    CLASS_CODE_NOT_NULL(600204, "班级编码不能为空"),
    CLASS_NAME_EXISTED(600205, "班级名称已存在"),
    CLASS_CODE_EXISTED(600206, "班级编码已存在"),
    CLASS_COUNT_NOT_LESS_ZERO(600207, "班级数量必须大于0"),
    CLASS_STUDENTS_EXISTED(600208, "班级下存在学生，不能删除"),
    CLASS_TEACHER_SUBJECT_EXISTED(600209, "班级下存在任课教师，不能删除"),
    CLASS_NOT__EXISTED(600210, "年级班级不存在"),
    CLASS_SUBJECT_REPETITION(600211, "班级学科已有任课教师"),
    CLASS_TEACHER_SUBJECT_CHANGE_NOT_UPDATE(600212, "班主任未变更，无需更新"),
    CLASS_TEACHER_SUBJECT_UPDATED(600213, "班主任已更新"),
    CLASS_TEACHER_SUBJECT_EXCEL_EXISTED(600214, "表格中班级重复"),

    /**
     * 组织机构模块 - 行政区域
     **/
    DISTRICT_NOT_EXISTED(600301, "行政区域不存在"),
    DISTRICT_NAME_NOT_NULL(600302, "行政区域名称不能为空"),
    DISTRICT_AREA_RELATION(600303, "该地区已关联行政区域"),
    DISTRICT_ID_NOT_NULL(600304, "行政区域ID不能为空"),
    DISTRICT_NOT_NULL(600305, "行政区域或学校不能为空"),
    DISTRICT_CODE_NOT_NULL(600306, "行政区域编码不能为空"),

    /**
     * 组织机构模块 - 部门
     **/
    DEPARTMENT_NOT_EXISTED(600401, "部门不存在"),
    DEPARTMENT_CHILDREN_EXISTED(600402, "部门下存在子部门，不能删除"),
    DEPARTMENT_USER_EXISTED(600403, "部门下存在用户，不能删除"),
    DEPARTMENT_NAME_EXISTED(600404, "部门名称已存在"),
    DEPARTMENT_CODE_EXISTED(600405, "部门编码已存在"),
    DEPARTMENT_PARENT_ERROR(600406, "上级部门不能是本部门或其下级部门"),

    /**
     * 组织机构模块 - 岗位
     **/
    STATION_EXISTED(600501, "岗位已存在"),
    STATION_DELETE_FAILED(600502, "岗位删除失败"),
    /**
     * The lone semicolon ends the constant list, so a code can be added above it without touching
     * the previous constant's trailing comma.
     */
    ;

    /**
     * Stored as a primitive int and boxed by getCode, so the returned Integer is never null.
     */
    private int code;
    private String msg;

    OrgErrorCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    /**
     * Returns the same field as getMsg, so both reflect any text written by setMsg.
     */
    public String msg() {
        return this.msg;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    /**
     * Replaces the message on the enum constant, which is a single shared instance. The new text
     * therefore stays for every later use of that code in the JVM. Returns the constant so calls
     * can be chained.
     */
    @Override
    public CommonError setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
