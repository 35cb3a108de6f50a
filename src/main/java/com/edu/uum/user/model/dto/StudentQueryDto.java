/*
 * Query filter for student users built on the shared advanced user query, adding school, class and
 * grade filters; the one-argument constructor fixes userType to the student value, and
 * equals/hashCode compare only the fields declared here.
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
 * 学生查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StudentQueryDto extends UserAdvancedQueryDto implements Serializable {

    private static final long serialVersionUID = -4093415837346209512L;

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
     * 用户id列表
     */
    private List<Long> userIdList;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 班级id
     */
    private Long classesId;

    /**
     * 年级id
     */
    private Integer gradeId;

    /**
     * Required because the one-argument constructor removes the implicit no-argument one.
     */
    public StudentQueryDto() {
    }

    /**
     * 限定为学生类型
     */
    public StudentQueryDto(Long userId) {
        // classesId, gradeId, schoolId and userIdList stay null.
        this.userType = GlobalEnum.USER_TYPE.学生.getValue();
        this.userId = userId;
    }
}
