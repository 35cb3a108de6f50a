/*
 * Input of PubTeacherMapper.getSchoolAdminByPhone: a phone number or account to match, a userType
 * to restrict the match, plus the inherited delete flag.
 */
package com.edu.pub.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * (公共)学校管理员查询参数：手机号或账号
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PubSchoolAdminQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    private String telPhone;

    /**
     * 账号
     */
    private String account;

    /**
     * 用户类型，由服务设为教职工
     */
    private String userType;
}
