/*
 * Uniform response body of code, message and data; SUCCESS_CODE 200 is what ResultMapper.ok sends,
 * and FAIL_CODE holds 500.
 */
package com.edu.common.base.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口统一返回结构
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResultVo<T> implements Serializable {

    public static final Integer SUCCESS_CODE = 200;

    public static final Integer FAIL_CODE = 500;

    private Integer code;

    private String msg;

    private T data;
}
