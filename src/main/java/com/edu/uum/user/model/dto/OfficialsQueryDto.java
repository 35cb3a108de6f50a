/*
 * Extends the advanced user query with filters for officials; its only constructor takes a user id
 * and fixes the user type to the platform administrative staff value.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;
import lombok.Data;

import java.io.Serializable;

@Data
public class OfficialsQueryDto extends UserAdvancedQueryDto implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 7084294466470638693L;

    /**
     * - 机构id
     */
    private Long districtId;

    /**
     * - 等级代码
     */
    private Integer rankCode;

    /**
     * - 岗位状态
     */
    private String postStatus;

    /**
     * - 职务类型
     */
    private String dutyType;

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
     * Because this constructor is declared, Lombok generates no other, so every instance is built
     * with a userId, which may be null.
     */
    public OfficialsQueryDto(Long userId) {
        this.userType = GlobalEnum.USER_TYPE.平台行政人员.getValue();
        this.userId = userId;
    }

}
