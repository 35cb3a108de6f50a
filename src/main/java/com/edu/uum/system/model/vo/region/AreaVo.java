/*
 * Region record. parentId, treePath and grade place it within the region hierarchy, and fullName
 * identifies it in imports. Equality compares only the fields declared here.
 */
package com.edu.uum.system.model.vo.region;

import com.edu.common.base.vo.BaseVo;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 区域
 */
@ApiModel("区域")
@Data
@EqualsAndHashCode(callSuper = false)
public class AreaVo extends BaseVo {

    @ApiModelProperty("上级id")
    private Long parentId;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("编码")
    private String code;

    @ApiModelProperty("全称")
    private String fullName;

    @ApiModelProperty("树路径")
    private String treePath;

    @ApiModelProperty("层级")
    private Integer grade;

    /**
     * A numeric level held separately from grade, the depth field above.
     */
    @ApiModelProperty("区域级别")
    private Integer rankCode;

    @ApiModelProperty("是否启用")
    private String isEnable;
}
