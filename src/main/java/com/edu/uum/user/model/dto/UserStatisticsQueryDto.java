/*
 * Filter for user statistics that adds a single userType, an array of userTypes, and a scope list
 * of school ids to BaseQueryDto. Equality covers only these three fields, with the array compared
 * by content.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * @Classname UserStatisticsQueryDto
 * @Description 用户统计查询DTO
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class UserStatisticsQueryDto extends BaseQueryDto implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling.
     */
    private static final long serialVersionUID = 2120584259446812227L;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 用户类型
     */
    private String[] userTypes;

    /**
     * 作用域 学校列表
     */
    private List<Long> scopeSchoolList;
}
