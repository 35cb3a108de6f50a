/*
 * Holds the filter values for looking up subjects. Each field with @QueryField names a column and
 * a match type. name, code and stageId match exactly. ids, stageIds and codes match by IN against
 * id, stageId and code. keyword does a LIKE on name, with code joined in by OR through
 * @QueryInclude. hasStage and stageCodes carry no such annotation, so they only take effect where
 * other code reads them.
 */
package com.edu.uum.system.model.dto.edu;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

import static com.edu.common.base.query.dto.QueryType.EQ;
import static com.edu.common.base.query.dto.QueryType.IN;
import static com.edu.common.base.query.dto.QueryType.LIKE;

@Data
@NoArgsConstructor
@ApiModel("学科")
public class SubjectQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = -47028110828190246L;
    /**
     * 名称
     */
    @ApiModelProperty(value = "名称")
    @QueryField(type = EQ)
    private String name;
    /**
     * 代码
     */
    @ApiModelProperty(value = "代码")
    @QueryField(type = EQ)
    private String code;
    /**
     * id集合
     */
    @QueryField(name = "id", type = IN)
    private List<Long> ids;
    /**
     * 阶段id
     */
    @QueryField(type = EQ)
    private Long stageId;
    /**
     * 阶段id集合
     */
    @QueryField(name = "stageId", type = IN)
    private List<Long> stageIds;
    /**
     * 模糊搜索
     */
    @QueryField(name = "name", type = LIKE)
    @QueryInclude(include = "code", type = QueryIncludeType.OR)
    private String keyword;
    /**
     * 代码集合
     */
    @QueryField(name = "code", type = IN)
    private String[] codes;
    /**
     * 是否有教学阶段关联
     */
    private Boolean hasStage;
    /**
     * 教学阶段代码集合
     */
    private List<String> stageCodes;

    /**
     * Builds a query that filters by an id list only; every other filter stays null.
     */
    public SubjectQueryDto(List<Long> ids) {
        this.ids = ids;
    }

    /**
     * Builds an exact lookup by name, code and stage id, leaving the list and keyword filters
     * null.
     */
    public SubjectQueryDto(String name, String code, Long stageId) {
        this.name = name;
        this.code = code;
        this.stageId = stageId;
    }

}
