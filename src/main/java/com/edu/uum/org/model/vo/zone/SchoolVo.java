/*
 * Carries a school's profile between layers and out through the API. Lombok's @Data generates
 * accessors, equals, hashCode and toString for the fields, and the Swagger annotations describe
 * each field in the generated API docs.
 */
package com.edu.uum.org.model.vo.zone;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

@Data
public class SchoolVo extends BaseVo implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java from computing one from the class shape, so adding a
	 * field does not by itself break deserializing older instances.
	 */
	private static final long serialVersionUID = 8967660111565058976L;
	
	@ApiModelProperty("名称")
	private String name;
	
	@ApiModelProperty("代码")
	private String code;
	
	@ApiModelProperty("英文名")
	private String englishName;
	
	@ApiModelProperty("简称")
	private String alias;
	
	@ApiModelProperty("校徽地址")
	private String logoPath;
	
	@ApiModelProperty("校徽名称")
	private String logoName;
	
	@ApiModelProperty("主页地址")
	private String website;
	
	@ApiModelProperty("类型")
	private GlobalEnum.SCHOOL_TYPE type;
	
	@ApiModelProperty("学制")
	private Long eduDurationId;
	
	@ApiModelProperty("办学类型")
	private String schoolNature;
	
	@ApiModelProperty("校训")
	private String metto;
	
	@ApiModelProperty("学校荣誉")
	private String honor;
	
	@ApiModelProperty("校长")
	private String headLeader;
	
	@ApiModelProperty("联系人")
	private String contact;
	
	@ApiModelProperty("邮箱")
	private String email;
	
	@ApiModelProperty("联系电话")
	private String telephone;
	
	@ApiModelProperty("邮政编码")
	private String postCode;
	
	@ApiModelProperty("建校时间")
	private LocalDate buildTime;
	
	@ApiModelProperty("所在区域")
	private Long areaId;
	
	@ApiModelProperty("学校地址")
	private String address;

	/**
	 * hidden = true only removes the field from the Swagger docs; it is still read and written
	 * like any other field.
	 */
	@ApiModelProperty(value = "所在地区（省、市、区）",hidden = true)
	private Long districtId;

	@ApiModelProperty(value = "级别码",hidden = true)
	private Integer rankCode;

	@ApiModelProperty(value = "学校所属级别",hidden = true)
	private Integer schoolRank;
	
	@ApiModelProperty("学校简介")
	private String introduction;
	
	@ApiModelProperty("法人")
	private String legalPerson;
	
	@ApiModelProperty("法人证书号")
	private String legalCertificateNo;
	
	@ApiModelProperty("传真")
	private String fax;

	@ApiModelProperty(value = "area所有parentIds",hidden = true)
	private Long[] areaParentIds;

	@ApiModelProperty("校区数量")
	private Long campusCount;

	@ApiModelProperty("学校经度")
	private Double longitude;

	@ApiModelProperty("学校纬度")
	private Double latitude;

	@ApiModelProperty("地区编码")
	private String areaCode;

	@ApiModelProperty("学校场景附件")
	private List<SchoolSceneFileVo> scenes;

	@ApiModelProperty("学段名称逗号分隔")
	private String stageNames;

	@ApiModelProperty("学段编码逗号分隔")
	private String stageCodes;
}
