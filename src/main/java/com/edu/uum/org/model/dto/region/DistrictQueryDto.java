/*
 * Query conditions for administrative districts. Each @QueryField field becomes one condition on
 * its mapped column. areaId and areaIds both target the areaId column, one as an equality test and
 * one as an IN list. Lombok's builder and all-args constructor allow any subset of filters to be
 * set.
 */
package com.edu.uum.org.model.dto.region;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 行政区域查询参数
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class DistrictQueryDto extends BaseQueryDto {

    /**
     * 名称
     */
    @QueryField(type = QueryType.EQ)
    private String name;

    /**
     * 上级id
     */
    @QueryField(type = QueryType.EQ)
    private Long parentId;

    /**
     * 地区id
     */
    @QueryField(type = QueryType.EQ)
    private Long areaId;

    /**
     * 地区id列表
     */
    @QueryField(type = QueryType.IN, name = "areaId")
    private List<Long> areaIds;

    /**
     * 行政区域id列表
     */
    @QueryField(type = QueryType.IN, name = "id")
    private List<Long> ids;

    /**
     * Filters by name and parent alone, leaving areaId, areaIds and ids null.
     */
    public DistrictQueryDto(String name, Long parentId) {
        this.name = name;
        this.parentId = parentId;
    }
}
