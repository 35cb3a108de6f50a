/*
 * Error codes of the user module; each constant pairs a numeric code with a message and exposes
 * both through CommonError.
 */
package com.edu.pub.user.exception;

import com.edu.common.base.exception.CommonError;

/**
 * 公共用户模块错误码定义类
 */
public enum UserErrorCodeEnum implements CommonError {

    /**
     * 用户模块 - 教工账号校验
     **/
    SYSTEM_USER_LOGIN_USER_NOT_EXIST_ERROR(101003, "登录账号不存在"),
    ;

    private int code;
    private String msg;

    UserErrorCodeEnum(int code, String msg) {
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
     * Rewrites msg on the enum constant itself, which every caller shares, and returns that same
     * constant.
     */
    @Override
    public CommonError setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
