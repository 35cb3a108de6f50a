/*
 * Holds a registered mobile application's data as a serializable bean. Lombok @Data generates its
 * accessors, equals, hashCode and toString. By Lombok's default, equals and hashCode compare only
 * the fields declared here, not those inherited from BaseDto.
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
 * 注册的手机应用 DTO 
 * </p>
 *
 */
@Data
@ToString
public class MobileAppDto extends BaseDto implements Serializable{

	/**
	 * Kept fixed so serialized instances stay readable; changing it makes earlier serialized data
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 957317505496125673L;

	@ApiModelProperty(value = "应用名称")
	private String name;
	
	@ApiModelProperty(value = "应用分类")
	private String type;
	
	@ApiModelProperty(value = "应用状态")
	private String status;
	
	@ApiModelProperty(value = "应用分类")
	private String kind;
	
	/**
	 * Status, kind, show and free flags are plain strings with no value check here.
	 */
	@ApiModelProperty(value = "是否展示")
	private String isShow;
	
	@ApiModelProperty(value = "是否收费")
	private String isFree;
	
	@ApiModelProperty(value = "应用小图标 64*64")
	private AppFileDto iconSmall;
	
	@ApiModelProperty(value = "应用图标 128*128")
	private AppFileDto icon;
	
	@ApiModelProperty(value = "版本号")
	private String version;
	
	@ApiModelProperty(value = "移动应用运行系统")
	private String osType;
	
	@ApiModelProperty(value = "移动应用安装地址")
	private String installUrl;
	
	/**
	 * The QR code is kept both as a file descriptor and as a disk path string, and nothing here
	 * keeps the two in step.
	 */
	@ApiModelProperty(value = "安装二维码")
	private AppFileDto installOrCode;
	
	@ApiModelProperty(value = "二维码磁盘路径")
	private String installOrCodePath;

	@ApiModelProperty(value = "应用简介")
	private String description;

	@ApiModelProperty(value = "应用简介图列表")
	private List<AppFileDto> descriptionImgList;
	
	@ApiModelProperty(value = "应用手册列表")
	private List<AppFileDto> helpFileList;
	
}
