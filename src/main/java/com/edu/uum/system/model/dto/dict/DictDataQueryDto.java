/*
 * Filter object for dictionary lookups. Each annotated field becomes an equality condition, and
 * keyword becomes a LIKE on name joined by OR with code. Fields left null presumably add no
 * condition.
 */
package com.edu.uum.system.model.dto.dict;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;
import com.edu.common.base.query.dto.QueryType;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 字典查询条件
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class DictDataQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = -2210418519062416431L;

    /**
     * Exact match, unlike keyword, which also matches partial names.
     */
    @QueryField(type = QueryType.EQ)
    private String name;

    @QueryField(type = QueryType.EQ)
    private String code;

    @QueryField(type = QueryType.EQ)
    private String type;

    @QueryField(type = QueryType.EQ)
    private Long parentId;

    /**
     * 名称或代码模糊查询
     */
    @QueryField(name = "name", type = QueryType.LIKE)
    @QueryInclude(include = "code", type = QueryIncludeType.OR)
    private String keyword;

    /**
     * Builds the common lookup by name, code and owning type. It leaves type and keyword null, so
     * they add no filter.
     */
    public DictDataQueryDto(String name, String code, Long parentId) {
        this.name = name;
        this.code = code;
        this.parentId = parentId;
    }
}
