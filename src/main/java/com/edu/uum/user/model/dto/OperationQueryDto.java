/*
 * Query filter for operation staff. Besides userId and userType, it holds a district id, a rank
 * code and an operation user type. Within this class only userId is annotated, as an equality
 * match.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 运营人员查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OperationQueryDto extends UserAdvancedQueryDto implements Serializable {

    private static final long serialVersionUID = 2918034413067254105L;

    /**
     * 机构id
     */
    private Long districtId;

    /**
     * 等级代码
     */
    private Integer rankCode;

    /**
     * 运营人员类型
     */
    private String operationUserType;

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
     * Leaves every field null, so no type or user restriction is set by this class.
     */
    public OperationQueryDto() {
    }

    /**
     * 限定为运营人员类型
     */
    public OperationQueryDto(Long userId) {
        // Sets userType to the 运营人员 value and narrows the query to the given userId; the district,
        // rank and operation type fields stay null.
        this.userType = GlobalEnum.USER_TYPE.运营人员.getValue();
        this.userId = userId;
    }
}
