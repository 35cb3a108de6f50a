package com.edu.common.config.handler;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;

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
}
