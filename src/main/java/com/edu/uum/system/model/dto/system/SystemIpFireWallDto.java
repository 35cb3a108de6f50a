/*
 * Transfers a school's IP firewall rule: a single address or an address segment, on a blacklist or
 * whitelist. Both type flags are string codes, "0" or "1". Lombok-generated equals and hashCode
 * leave out BaseDto's fields.
 */
package com.edu.uum.system.model.dto.system;

import com.edu.common.base.dto.BaseDto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @description SystemIpFireWallDto(ip防火墙表)
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class SystemIpFireWallDto extends BaseDto implements Serializable {

	private static final long serialVersionUID = -4594969507086488176L;

	@ApiModelProperty("学校id")
	private Long schoolId;

	@ApiModelProperty("ip地址类型(0:地址;1:地址段)")
	private String ipAddressType;

	@ApiModelProperty("IP类型(0:黑名单;1:白名单)")
	private String ipType;

	@ApiModelProperty("IP地址")
	private String ip;

	/**
	 * This is an Integer node rather than a full address.
	 */
	@ApiModelProperty("IP段结束节点")
	private Integer endNode;

	@ApiModelProperty("描述")
	private String description;

}
