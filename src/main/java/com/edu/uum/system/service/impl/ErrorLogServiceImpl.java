/*
 * Pages error log records. QueryAnalysis turns the ErrorLogQueryDto into a QueryWrapper, and the
 * inherited paged list applies it and converts each ErrorLog row to an ErrorLogVo in a single
 * call.
 */
package com.edu.uum.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.system.mapper.ErrorLogMapper;
import com.edu.uum.system.model.dto.log.ErrorLogQueryDto;
import com.edu.uum.system.model.entity.log.ErrorLog;
import com.edu.uum.system.model.vo.log.ErrorLogVo;
import com.edu.uum.system.service.ErrorLogService;

import org.springframework.stereotype.Service;

/**
 * @description: ErrorLogService的实现
 */
@Service
public class ErrorLogServiceImpl extends BaseServiceImpl<ErrorLogMapper, ErrorLog> implements ErrorLogService {

    @Override
    public PageVo<ErrorLogVo> list(ErrorLogQueryDto queryDto) {
        QueryWrapper<ErrorLog> queryWrapper = QueryAnalysis.getQueryWrapper(ErrorLog.class, queryDto);
        return super.list(queryWrapper, queryDto, ErrorLogVo.class);
    }
}
