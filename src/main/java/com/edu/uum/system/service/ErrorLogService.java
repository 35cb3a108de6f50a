/*
 * Contract for reading recorded errors as a paged list of ErrorLogVo.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.log.ErrorLogQueryDto;
import com.edu.uum.system.model.entity.log.ErrorLog;
import com.edu.uum.system.model.vo.log.ErrorLogVo;

/**
 * 异常记录
 */
public interface ErrorLogService extends BaseService<ErrorLog> {

    /**
     * Paging and filtering come from ErrorLogQueryDto.
     */
    PageVo<ErrorLogVo> list(ErrorLogQueryDto queryDto);
}
