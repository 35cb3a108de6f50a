/*
 * Search filter for unions, built from one keyword.
 */
package com.edu.uum.union.model.query;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;
import com.edu.common.base.query.dto.QueryType;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 联盟查询条件
 */
@Data
public class UnionQueryDto extends BaseQueryDto {

    /**
     * As the annotations declare, the keyword is a LIKE match on name, with code included as an OR
     * alternative, so one term can hit either column.
     */
    @ApiModelProperty("搜索词条（联盟name/code）")
    @QueryField(type = QueryType.LIKE, name = "name")
    @QueryInclude(include = "code", type = QueryIncludeType.OR)
    private String keyword;
}
