/*
 * Holds a registered web application's data as a serializable bean, including its client
 * credentials and its OAuth and CAS callback addresses. Lombok @Data generates the accessors,
 * equals, hashCode and toString, with equals and hashCode ignoring fields inherited from BaseDto.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 注册的网页应用 DTO 
 * </p>
 *
 */
@Data
@ToString
public class WebAppDto extends BaseDto implements Serializable{

	/**
	 * Kept fixed so serialized instances stay readable; changing it makes earlier serialized data
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 6809712411573953878L;

	@ApiModelProperty(value = "应用名称")
	private String name;
	
	@ApiModelProperty(value = "应用分类")
	private String type;
	
	@ApiModelProperty(value = "应用状态")
	private String status;
	
	@ApiModelProperty(value = "应用种类")
	private String kind;
	
	@ApiModelProperty(value = "是否收费")
	private String isFree;
	
	@ApiModelProperty(value = "是否显示")
	private String isShow;
	
	/**
	 * The client id and secret are plain strings; nothing here checks their format or pairs them.
	 */
	@ApiModelProperty(value = "客户端id")
	private String clientId;
	
	@ApiModelProperty(value = "客户端secret uuid")
	private String clientSecret;
	
	@ApiModelProperty(value = "应用小图标 64*64")
	private AppFileDto iconSmall;
	
	@ApiModelProperty(value = "应用图标 128*128")
	private AppFileDto icon;
	
	@ApiModelProperty(value = "版本号")
	private String version;
	
	@ApiModelProperty(value = "网站地址")
	private String websiteUrl;
	
	/**
	 * The OAuth and CAS flows each have their own callback field, so each can point to a different
	 * address.
	 */
	@ApiModelProperty(value = "oauth客户端回调地址")
	private String oauthCallBackUrl;
	
	@ApiModelProperty(value = "cas客户端回调地址")
	private String casCallBackUrl;

	@ApiModelProperty(value = "应用范围")
	private String appScope;

	@ApiModelProperty(value = "应用简介")
	private String description;

	/**
	 * Both lists stay null until set, because no initializer gives them an empty list.
	 */
	@ApiModelProperty(value = "应用简介图列表")
	private List<AppFileDto> descriptionImgList;
	
	@ApiModelProperty(value = "应用手册列表")
	private List<AppFileDto> helpFileList;

	@ApiModelProperty(value = "适用人员类型")
	private String suitableUserType;

}
