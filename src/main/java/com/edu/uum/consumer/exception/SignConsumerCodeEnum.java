/*
 * Error codes for the sign-consumer module, exposed through the CommonError contract of code,
 * message and message override.
 */
package com.edu.uum.consumer.exception;

import com.edu.common.base.exception.CommonError;

/**
 * 签约地错误码
 */
public enum SignConsumerCodeEnum implements CommonError {
    SIGN_CONSUMER_NOT_NULL(400001, "签约地不存在");

    private Integer code;
    private String msg;

    SignConsumerCodeEnum(final Integer code, final String msg) {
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
     * Overwrites the message on the enum constant itself, and the constant is shared JVM-wide, so
     * every later user of that code sees the new text.
     */
    @Override
    public CommonError setMsg(final String msg) {
        this.msg = msg;
        return this;
    }
}
