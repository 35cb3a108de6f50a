/*
 * Static factories for ResultVo. ok uses code 200 and the message success, with null data when
 * none is given. error takes every field from the caller.
 */
package com.edu.common.base.vo;

/**
 * 返回结构的构造
 */
public class ResultMapper {

    public static <T> ResultVo<T> ok(T data) {
        return new ResultVo<>(ResultVo.SUCCESS_CODE, "success", data);
    }

    public static <T> ResultVo<T> ok() {
        return ok(null);
    }

    public static <T> ResultVo<T> error(Integer code, String msg, T data) {
        return new ResultVo<>(code, msg, data);
    }
}
