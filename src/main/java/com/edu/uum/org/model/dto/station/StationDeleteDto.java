package com.edu.uum.org.model.dto.station;

import com.edu.common.base.dto.BaseDeleteDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位批量删除参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StationDeleteDto extends BaseDeleteDto {
}
