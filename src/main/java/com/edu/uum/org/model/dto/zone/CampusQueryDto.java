/*
 * Query conditions for campuses by name and code, with the owning school held in the inherited
 * schoolId field.
 */
package com.edu.uum.org.model.dto.zone;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 校区查询参数（按所属学校 schoolId）
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class CampusQueryDto extends BaseQueryDto {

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

    public CampusQueryDto(String name, String code, Long schoolId) {
        this.name = name;
        this.code = code;
        // schoolId is not declared in this class, so it is set through the setter inherited from
        // BaseQueryDto and not by a field assignment.
        setSchoolId(schoolId);
    }
}
