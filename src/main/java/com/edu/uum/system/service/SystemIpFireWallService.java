/*
 * Contract for IP firewall rules: create, update, delete by a comma-separated id string, fetch
 * one, and list with paging.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.system.SystemIpFireWallDto;
import com.edu.uum.system.model.dto.system.SystemIpFireWallQueryDto;
import com.edu.uum.system.model.entity.system.SystemIpFireWall;
import com.edu.uum.system.model.vo.system.SystemIpFireWallVo;

/**
 * SystemIpFireWall(系统IP防火墙)表服务接口
 */
public interface SystemIpFireWallService extends BaseService<SystemIpFireWall> {

    Boolean save(SystemIpFireWallDto systemIpFireWallDto);

    Boolean update(SystemIpFireWallDto systemIpFireWallDto);

    /**
     * @param ids 逗号分隔的id, 如 "1,2"
     */
    Boolean delete(String ids);

    /**
     * Single lookups take a Long id, unlike delete.
     */
    SystemIpFireWallVo getById(Long id);

    PageVo<SystemIpFireWallVo> list(SystemIpFireWallQueryDto queryDto);
}
