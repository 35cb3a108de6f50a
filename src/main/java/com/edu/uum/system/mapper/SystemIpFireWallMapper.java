package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.system.SystemIpFireWall;

/**
 * 系统IP防火墙
 */
public interface SystemIpFireWallMapper extends IBaseMapper<SystemIpFireWall> {

}
