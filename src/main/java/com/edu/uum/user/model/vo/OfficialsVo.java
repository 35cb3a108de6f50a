/*
 * View object for officials that adds district placement, rank, post and duty fields to
 * UserAccountVo; Lombok equality ignores inherited fields.
 */
package com.edu.uum.user.model.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 政要信息
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class OfficialsVo extends UserAccountVo implements Serializable {

    private static final long serialVersionUID = -6235035829036048286L;

    private Long userId;

    private Long districtId;

    private Integer rankCode;

    private String postStatus;

    private String dutyType;

    private String districtPath;

    private String districtName;

    /**
     * The admin flag is kept as a String, not a Boolean.
     */
    private String isAdmin;
}
