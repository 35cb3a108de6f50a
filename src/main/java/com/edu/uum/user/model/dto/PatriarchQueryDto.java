/*
 * Query filter for parent users built on the shared advanced user query; the one-argument
 * constructor fixes userType to the parent value, and equals/hashCode compare only the fields
 * declared here.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 家长查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PatriarchQueryDto extends UserAdvancedQueryDto implements Serializable {

    private static final long serialVersionUID = 6550214780313917946L;

    /**
     * 用户id（学生家长关系中为家长id）
     */
    @QueryField(type = QueryType.EQ)
    private Long userId;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 用户id列表
     */
    private List<Long> userIdList;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * Needed because the other constructor removes Java's implicit no-argument one.
     */
    public PatriarchQueryDto() {
    }

    /**
     * 限定为家长类型
     */
    public PatriarchQueryDto(Long userId) {
        // userIdList and schoolId stay null.
        this.userType = GlobalEnum.USER_TYPE.家长.getValue();
        this.userId = userId;
    }
}
