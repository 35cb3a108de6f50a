/*
 * Query conditions for classrooms, turned into WHERE clauses by the shared @QueryField processing.
 */
package com.edu.uum.assets.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;
import com.edu.common.base.query.dto.QueryType;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教室管理 查询条件
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ClassRoomQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = -6240181904652280117L;

    /**
     * The list is applied to the id column as an IN condition.
     */
    @ApiModelProperty("ids")
    @QueryField(name = "id", type = QueryType.IN)
    private List<Long> ids;

    @ApiModelProperty("搜索词条（name/code）")
    @QueryField(type = QueryType.LIKE, name = "name")
    @QueryInclude(include = "code", type = QueryIncludeType.OR)
    private String keyword;

}
