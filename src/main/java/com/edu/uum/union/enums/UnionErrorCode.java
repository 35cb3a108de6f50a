/*
 * Lists the union module's error codes, 800001 to 800006, pairing each number with a Chinese
 * message exposed through CommonError.
 */
package com.edu.uum.union.enums;

import com.edu.common.base.exception.CommonError;

public enum UnionErrorCode implements CommonError {
    UNION_NOR_EXISTED(800001, "联盟不存在"),
    UNION_ID_NOT_NULL(800002, "联盟ID不能为空"),
    SCHOOL_IDS_NOT_NULL(800003, "学校ID不能为空"),
    SCHOOLS_NOR_EXISTED(800004, "学校不存在"),
    SCHOOLS_PORTION_NOT_EXISTED(800005, "部分学校不存在"),
    SCHOOLS_PORTION_RELATED(800006, "部分学校已关联联盟");

    private Integer code;
    private String msg;

    UnionErrorCode(final Integer code, final String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    /**
     * Overwrites the message held by the enum constant itself and returns that same constant, so
     * every later use of it sees the new text.
     */
    @Override
    public CommonError setMsg(final String msg) {
        this.msg = msg;
        return this;
    }
}
