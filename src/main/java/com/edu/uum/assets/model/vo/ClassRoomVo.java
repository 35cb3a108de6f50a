/*
 * Response view of a classroom: the owning school id with code and name. Equality ignores
 * inherited BaseVo fields because callSuper is false.
 */
package com.edu.uum.assets.model.vo;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教室管理
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ClassRoomVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 2908466152193373410L;

    @ApiModelProperty("学校id")
    private Long schoolId;

    @ApiModelProperty("代码")
    private String code;

    @ApiModelProperty("名称")
    private String name;

}
