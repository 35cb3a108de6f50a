/*
 * Input carrying one login or logout record: user id, account, login type, source IP, time and
 * result. It mirrors LoginLogVo without the school id.
 */
package com.edu.uum.system.model.dto.log;

import com.edu.common.base.dto.BaseDto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 登录登出记录
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LoginLogDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = 6021538786153407213L;

    @ApiModelProperty("用户id")
    private String userId;

    @ApiModelProperty("账号")
    private String account;

    @ApiModelProperty("登录类型")
    private String loginType;

    @ApiModelProperty("访问ip")
    private String visitIp;

    /**
     * Raw Date with no format annotation, unlike visitTime in LoginLogVo.
     */
    @ApiModelProperty("访问时间")
    private Date visitTime;

    @ApiModelProperty("访问结果")
    private String visitResult;
}
