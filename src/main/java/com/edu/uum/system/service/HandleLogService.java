/*
 * Contract for operation logs: record one entry, list them with paging, fetch one, and delete by
 * id.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.log.HandleLogDto;
import com.edu.uum.system.model.dto.log.HandleLogQueryDto;
import com.edu.uum.system.model.entity.log.HandleLog;
import com.edu.uum.system.model.vo.log.HandleLogVo;

/**
 * 操作记录
 */
public interface HandleLogService extends BaseService<HandleLog> {

    /**
     * Takes a DTO and stores it as a HandleLog entity.
     */
    Boolean save(HandleLogDto handleLogDto);

    PageVo<HandleLogVo> list(HandleLogQueryDto handleLogQueryDto);

    HandleLogVo getById(Long id);

    Boolean delete(Long id);
}
