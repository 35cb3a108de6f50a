/*
 * IP firewall rule for a school. A rule is either a single address or a range, as set by
 * ipAddressType, and either blacklists or whitelists it, as set by ipType. Both flags are String
 * codes.
 */
package com.edu.uum.system.model.vo.system;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统IP防火墙
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SystemIpFireWallVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -8839706313542710625L;

    @ApiModelProperty("学校id")
    private Long schoolId;

    @ApiModelProperty("ip地址类型(0:地址;1:地址段)")
    private String ipAddressType;

    @ApiModelProperty("IP类型(0:黑名单;1:白名单)")
    private String ipType;

    @ApiModelProperty("IP地址")
    private String ip;

    /**
     * Read together with ip when ipAddressType marks a range.
     */
    @ApiModelProperty("IP段结束节点")
    private Integer endNode;

    @ApiModelProperty("描述")
    private String description;
}
