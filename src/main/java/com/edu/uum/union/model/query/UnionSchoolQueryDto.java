/*
 * Query filters for listing schools by union, used by the linked and unlinked school lists and by
 * unlinking; each annotated field becomes one condition (equality, IN on school_id, or LIKE).
 */
package com.edu.uum.union.model.query;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;
import com.edu.common.base.query.dto.QueryType;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class UnionSchoolQueryDto extends BaseQueryDto {

    @ApiModelProperty("联盟id")
    @QueryField(type = QueryType.EQ)
    private Long unionId;

    @ApiModelProperty("学校ids")
    @QueryField(type = QueryType.IN, name = "school_id")
    private Long[] schoolIds;

    /**
     * Matched with LIKE, and the include setting joins a condition on code with OR.
     */
    @ApiModelProperty("搜索词条（学校name/code）")
    @QueryField(type = QueryType.LIKE)
    @QueryInclude(include = "code", type = QueryIncludeType.OR)
    private String schoolKeyword;

    @ApiModelProperty("学制id")
    @QueryField(type = QueryType.EQ)
    private Long eduDurationId;

    /**
     * Sets only the union and school ids, leaving keyword and duration null.
     */
    public UnionSchoolQueryDto(Long unionId, Long[] schoolIds) {
        this.unionId = unionId;
        this.schoolIds = schoolIds;
    }

    public UnionSchoolQueryDto() {
    }
}
