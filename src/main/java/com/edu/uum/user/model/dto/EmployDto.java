/*
 * Holds one user's employ data, linked through userId; Lombok @Data generates accessors, equals,
 * hashCode and toString over the fields declared here.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;
import lombok.Data;

import java.io.Serializable;

/**
 * Status and type fields are plain strings, so this class enforces no set of allowed values.
 */
@Data
public class EmployDto extends BaseUnitDto implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6433144447239166007L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 岗位状态
     */
    private String postStatus;

    /**
     * 职务类型
     */
    private String dutyType;

    /**
     * 人事档案代码
     */
    private String archiveCode;

    /**
     * 事业编类型
     */
    private String institutionType;

    /**
     * 婚姻状态
     */
    private String maritalStatus;

}
