/*
 * Wraps a controller's result in a ResultVo, treating null or Boolean false as failure.
 */
package com.edu.common.core.support;

import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;

/**
 * Controller 基类
 */
public class BaseController {

    /**
     * 空结果或 false 返回失败，仍带回数据；其余返回成功
     */
    protected <T> ResultVo<T> handleResult(T data) {
        // Only a Boolean false or null fails; 0, empty strings and empty lists still count as
        // success.
        if (null == data || Boolean.FALSE.equals(data)) {
            return ResultMapper.error(ResultVo.FAIL_CODE, "操作失败", data);
        }
        return ResultMapper.ok(data);
    }
}
