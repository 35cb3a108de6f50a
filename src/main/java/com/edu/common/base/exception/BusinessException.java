/*
 * Unchecked exception built from a CommonError: the error's message becomes the exception message,
 * and its code is kept for GlobalExceptionHandler to return.
 */
package com.edu.common.base.exception;

/**
 * 业务异常，携带错误码与错误信息
 */
public class BusinessException extends RuntimeException {

    private final Integer code;

    public BusinessException(CommonError error) {
        super(error.getMsg());
        this.code = error.getCode();
    }

    public Integer getCode() {
        return code;
    }
}
