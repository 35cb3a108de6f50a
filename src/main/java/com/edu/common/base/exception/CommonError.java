/*
 * Contract for error constants: a numeric code, a message, and a message setter that returns an
 * error for chaining.
 */
package com.edu.common.base.exception;

/**
 * 错误码接口
 */
public interface CommonError {

    Integer getCode();

    String getMsg();

    CommonError setMsg(String msg);
}
