/*
 * Carries paging and scope for IP firewall list requests. The class declares no fields except its
 * serialization id.
 */
package com.edu.uum.system.model.dto.system;

import com.edu.common.base.dto.BaseQueryDto;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * IP防火墙查询; 条件只有BaseQueryDto提供的(学校、分页等)
 */
@NoArgsConstructor
@Data
public class SystemIpFireWallQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 3630981215563377126L;

}
