/*
 * Query filter for users of type 其他人员. Within this class only userId carries a QueryField
 * annotation, an equality match; userType and schoolId have none here.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 其他人员查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EmployQueryDto extends UserAdvancedQueryDto implements Serializable {

    private static final long serialVersionUID = -1180957012399384271L;

    /**
     * 用户id
     */
    @QueryField(type = QueryType.EQ)
    private Long userId;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * Leaves every field null, so no type or user restriction is set by this class.
     */
    public EmployQueryDto() {
    }

    /**
     * 限定为其他人员类型
     */
    public EmployQueryDto(Long userId) {
        // Sets userType to the 其他人员 value and narrows the query to the given userId.
        this.userType = GlobalEnum.USER_TYPE.其他人员.getValue();
        this.userId = userId;
    }
}
