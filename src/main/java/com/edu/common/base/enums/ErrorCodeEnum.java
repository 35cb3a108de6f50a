/*
 * Common error codes that implement CommonError, so any constant can be passed straight to
 * BusinessException. The codes are grouped by their digits: 0100s cover parameters, 0200s
 * duplicates, 0300s missing ids or records, and 0400s and 0500s file handling.
 */
package com.edu.common.base.enums;

import com.edu.common.base.exception.CommonError;

/**
 * 通用错误码
 */
public enum ErrorCodeEnum implements CommonError {

    PARAM_ERROR(99990100, "参数错误"),
    ACTION_TYPE_ERROR(99990101, "操作类型错误"),
    CODE_EXISTED(99990201, "编码已存在"),
    NAME_EXISTED(99990202, "名称已存在"),
    DELETE_ID_MUST_EXIST(99990301, "删除的id不能为空"),
    DETAIL_ID_MUST_EXIST(99990302, "查询的id不能为空"),
    UPDATE_ID_MUST_EXIST(99990303, "修改的id不能为空"),
    RECORD_NOT_EXIST(99990304, "记录不存在"),
    NO_RECORDS_SELECTED(99990305, "未选择记录"),
    PL99990406(99990406, "文件上传失败"),
    PL99990407(99990407, "文件删除失败"),
    PL99990501(99990501, "读取文件失败");

    private Integer code;
    private String msg;

    ErrorCodeEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String msg() {
        return msg;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Overwrites the message on the enum constant itself, so the new text stays in place for every
     * later use of that constant in the running JVM.
     */
    @Override
    public CommonError setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
