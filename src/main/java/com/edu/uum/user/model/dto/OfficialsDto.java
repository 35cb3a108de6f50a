/*
 * Holds an official's unit data: the user, the district by id and path, a numeric rank, post
 * status, duty type and an admin flag.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;
import lombok.Data;

import java.io.Serializable;

/**
 * The fields use boxed types such as Long and Integer, so each one can stay null when the caller
 * leaves it unset.
 */
@Data
public class OfficialsDto extends BaseUnitDto implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6581085552660712849L;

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
     * 岗位状态
     */
    private String postStatus;

    /**
     * 职务类型
     */
    private String dutyType;

    /**
     * 是否是管理员
     */
    private String isAdmin;

}
