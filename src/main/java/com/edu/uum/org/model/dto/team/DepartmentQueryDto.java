/*
 * Query conditions for departments. Because of name = "districtId", schoolId is written to the
 * districtId column, so a school id and a district id are compared against the same column. ids
 * targets the id column as an IN list.
 */
package com.edu.uum.org.model.dto.team;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 部门查询参数（学校的部门与行政区域的部门同存于 district_id）
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class DepartmentQueryDto extends BaseQueryDto {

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
     * 上级部门id
     */
    @QueryField(type = QueryType.EQ)
    private Long parentId;

    /**
     * 行政区域id
     */
    @QueryField(type = QueryType.EQ)
    private Long districtId;

    /**
     * 学校id
     */
    @QueryField(type = QueryType.EQ, name = "districtId")
    private Long schoolId;

    /**
     * 部门id列表
     */
    @QueryField(type = QueryType.IN, name = "id")
    private List<Long> ids;

    /**
     * Fills the five equality filters in one call and leaves ids null. Passing a school id with a
     * null district id, or the reverse, picks out the departments of one owner through the shared
     * districtId column.
     */
    public DepartmentQueryDto(String name, String code, Long parentId, Long schoolId, Long districtId) {
        this.name = name;
        this.code = code;
        this.parentId = parentId;
        this.schoolId = schoolId;
        this.districtId = districtId;
    }
}
