/*
 * Response view of a school building: the owning school id with code and name. Equality ignores
 * inherited BaseVo fields because callSuper is false.
 */
package com.edu.uum.assets.model.vo;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校建筑
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ArchitectureVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -7810227183045917320L;

    @ApiModelProperty("学校id")
    private Long schoolId;

    @ApiModelProperty("代码")
    private String code;

    @ApiModelProperty("名称")
    private String name;

}
