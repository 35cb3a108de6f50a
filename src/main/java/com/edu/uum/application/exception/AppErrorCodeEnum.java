/*
 * Error codes and messages of the application module, exposed through the CommonError interface.
 */
package com.edu.uum.application.exception;

import com.edu.common.base.exception.CommonError;

/**
 * 应用模块异常错误码定义类
 */
public enum AppErrorCodeEnum implements CommonError {

    /**
     * 应用模块-信息保存
     **/
    APP_SAVE_FAILED(500001, "应用保存失败"),

    /**
     * 应用模块-信息修改
     **/
    APP_UPDATE_FAILED(500002, "应用修改失败"),
    ;

    private int code;
    private String msg;

    AppErrorCodeEnum(int code, String msg) {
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
     * Each enum constant is one shared instance, so setMsg changes the message for every later use
     * of that constant and returns that same constant.
     */
    @Override
    public CommonError setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
