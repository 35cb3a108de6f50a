/*
 * Describes an operation user's assignment: the user and district, rank, stage and subject scopes,
 * role and school ids, and the operator type; it extends BaseDto rather than BaseUnitDto.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDto;
import lombok.Data;

import java.io.Serializable;

/**
 * roleIds and schoolIds are single strings, so several ids travel in one text value rather than in
 * a list.
 */
@Data
public class OperationDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = 6418731057822240880L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 机构id
     */
    private Long districtId;

    /**
     * 机构路径
     */
    private String districtPath;

    /**
     * 等级代码
     */
    private Integer rankCode;

    /**
     * 授权学段
     */
    private String scopeStage;

    /**
     * 授权学科
     */
    private String scopeSubject;

    /**
     * 角色ids
     */
    private String roleIds;

    /**
     * 校区ids
     */
    private String schoolIds;

    /**
     * 操作者类型
     */
    private String operationUserType;

}
