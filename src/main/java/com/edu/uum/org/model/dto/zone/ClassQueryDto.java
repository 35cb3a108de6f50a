/*
 * Carries class search criteria. The QueryField markers ask for equality matches on name, code and
 * gradeId, and an IN match of ids against the id column. The school id belongs to the BaseQueryDto
 * parent.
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
 * 班级查询参数
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class ClassQueryDto extends BaseQueryDto {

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
     * 年级id
     */
    @QueryField(type = QueryType.EQ)
    private Integer gradeId;

    /**
     * 班级id列表
     */
    @QueryField(type = QueryType.IN, name = "id")
    private List<Long> ids;

    /**
     * The school id is set through the inherited setter because schoolId is declared on the
     * parent, not here.
     */
    public ClassQueryDto(Integer gradeId, Long schoolId) {
        this.gradeId = gradeId;
        setSchoolId(schoolId);
    }

    /**
     * Delegates first, so grade and school are set before name and code, and ids stays null.
     */
    public ClassQueryDto(String name, String code, Integer gradeId, Long schoolId) {
        this(gradeId, schoolId);
        this.name = name;
        this.code = code;
    }
}
