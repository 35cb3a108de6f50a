/*
 * Login or logout entry as returned to clients. It matches LoginLogDto plus the school id and a
 * formatted time.
 */
package com.edu.uum.system.model.vo.log;

import com.edu.common.base.vo.BaseVo;
import com.fasterxml.jackson.annotation.JsonFormat;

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
public class LoginLogVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -1839113546011592730L;

    @ApiModelProperty("学校id")
    private Long schoolId;

    @ApiModelProperty("用户id")
    private String userId;

    @ApiModelProperty("账号")
    private String account;

    @ApiModelProperty("登录类型")
    private String loginType;

    @ApiModelProperty("访问ip")
    private String visitIp;

    /**
     * Serialized with the pattern yyyy-MM-dd HH:mm:ss in GMT+8, whatever the server's time zone
     * is.
     */
    @ApiModelProperty("访问时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date visitTime;

    @ApiModelProperty("访问结果")
    private String visitResult;
}
