/*
 * Parameters for saving an administrative district, linked to an area through areaId and to its
 * parent district through parentId.
 */
package com.edu.uum.org.model.dto.region;

import com.edu.common.base.dto.BaseDto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 行政区域参数
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class DistrictDto extends BaseDto {

    /**
     * 名称
     */
    private String name;

    /**
     * 地区id
     */
    private Long areaId;

    /**
     * 上级id
     */
    private Long parentId;

    /**
     * 编码（取自地区）
     */
    private String code;

    /**
     * 级别码（取自地区）
     */
    private Integer rankCode;

    /**
     * 是否启用
     */
    private String isEnable;

    /**
     * Sets only name and areaId and leaves parentId, code, rankCode and isEnable null for the
     * caller to fill in.
     */
    public DistrictDto(String name, Long areaId) {
        this.name = name;
        this.areaId = areaId;
    }
}
