/*
 * Filter for area lookups. It supports exact matches on name, code, parent and full name, an id
 * set, and a keyword searched by LIKE on name joined by OR with code. Lombok's builder and
 * all-args constructor sit beside the hand-written three-argument constructor.
 */
package com.edu.uum.system.model.dto.region;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;
import com.edu.common.base.query.dto.QueryType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 区域查询条件
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AreaQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 4107526917036617413L;

    @QueryField(type = QueryType.EQ)
    private String name;

    @QueryField(type = QueryType.EQ)
    private String code;

    @QueryField(type = QueryType.EQ)
    private Long parentId;

    /**
     * Exact match on the stored full path name, for example an import row's parent written as
     * A省/B市.
     */
    @QueryField(type = QueryType.EQ)
    private String fullName;

    /**
     * Maps to the id column with IN, so [1, 2] returns areas 1 and 2.
     */
    @QueryField(name = "id", type = QueryType.IN)
    private List<Long> ids;

    /**
     * 名称或编码模糊查询
     */
    @QueryField(name = "name", type = QueryType.LIKE)
    @QueryInclude(include = "code", type = QueryIncludeType.OR)
    private String keyword;

    /**
     * Builds the usual lookup by name, code and parent. It leaves fullName, ids and keyword null.
     */
    public AreaQueryDto(String name, String code, Long parentId) {
        this.name = name;
        this.code = code;
        this.parentId = parentId;
    }
}
