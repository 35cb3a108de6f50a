/*
 * Holds school search criteria. Only name, code and areaId carry equality QueryField markers;
 * areaCode, isOwn and schoolIds carry none, so the annotations alone do not turn them into
 * conditions.
 */
package com.edu.uum.org.model.dto.zone;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 学校查询参数
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class SchoolQueryDto extends BaseQueryDto {

    /**
     * 名称
     */
    @QueryField(type = QueryType.EQ)
    private String name;

    /**
     * 编码
     */
    @QueryField(type = QueryType.EQ)
    private String code;

    /**
     * 所在区域
     */
    @QueryField(type = QueryType.EQ)
    private Long areaId;

    /**
     * 地区编码（按地区查询学校）
     */
    private String areaCode;

    /**
     * 是否只查直属学校
     */
    private String isOwn;

    /**
     * 学校id列表（统计用户）
     */
    private List<Long> schoolIds;

    /**
     * Fills only the three annotated equality fields and leaves the unannotated filters null.
     */
    public SchoolQueryDto(String name, String code, Long areaId) {
        this.name = name;
        this.code = code;
        this.areaId = areaId;
    }
}
