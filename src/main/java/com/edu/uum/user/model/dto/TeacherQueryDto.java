/*
 * Holds teacher query criteria, extending the advanced user query with user, department and school
 * filters.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Data
@ToString
public class TeacherQueryDto extends UserAdvancedQueryDto implements Serializable {

    @QueryField(type = QueryType.EQ)
    private Long userId;
    private String userType;
    private List<Long> userIdList;
    private Long departmentId;
    @ApiModelProperty("学校编码")
    private Long schoolId;

    /**
     * Presets userType to the 教职工 value of GlobalEnum.USER_TYPE, so a lookup by this id is limited
     * to that user type.
     */
    public TeacherQueryDto(Long userId) {
        this.userType = GlobalEnum.USER_TYPE.教职工.getValue();
        this.userId = userId;
    }

    public TeacherQueryDto() {

    }
}
