package com.edu.uum.org.model.dto.station;

import com.edu.common.base.dto.BaseDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StationDto extends BaseDto {

    /**
     * 所属机构id
     */
    private Long orgId;

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;
}
