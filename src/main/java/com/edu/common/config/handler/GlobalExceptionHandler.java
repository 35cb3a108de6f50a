/*
 * Turns controller exceptions into ResultVo bodies with null data. BusinessException keeps its own
 * code and message. IllegalArgumentException and validation failures both use the PARAM_ERROR
 * code, carrying the exception message or the message of one chosen violation.
 */
package com.edu.common.config.handler;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;

import java.util.Comparator;

import org.springframework.validation.BindException;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 业务异常与参数断言失败转为统一返回结构
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(BusinessException.class)
    public ResultVo<Object> handleBusinessException(BusinessException e) {
        return ResultMapper.error(e.getCode(), e.getMessage(), null);
    }

    @ExceptionHandler(IllegalArgumentException.class)
    public ResultVo<Object> handleIllegalArgumentException(IllegalArgumentException e) {
        return ResultMapper.error(ErrorCodeEnum.PARAM_ERROR.getCode(), e.getMessage(), null);
    }

    /**
     * 表单或 JSON 请求体校验失败（JSON 的 MethodArgumentNotValidException 也是 BindException），
     * 返回一条失败提示：缺值（NotBlank、NotNull 等）先于其他校验
     */
    @ExceptionHandler(BindException.class)
    public ResultVo<Object> handleBindException(BindException e) {
        // The key is false for codes starting with Not, so min picks such an error first. On a
        // tie, the first error in list order wins: Size followed by NotBlank yields the NotBlank
        // message. An empty error list would throw NoSuchElementException.
        ObjectError error = e.getAllErrors().stream()
                .min(Comparator.comparing(err -> !String.valueOf(err.getCode()).startsWith("Not"))).orElseThrow();
        return ResultMapper.error(ErrorCodeEnum.PARAM_ERROR.getCode(), error.getDefaultMessage(), null);
    }
}
