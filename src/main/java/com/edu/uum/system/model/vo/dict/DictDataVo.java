/*
 * Dictionary entry as returned to clients. It has the same fields as DictDataDto, plus whatever
 * BaseVo adds.
 */
package com.edu.uum.system.model.vo.dict;

import com.edu.common.base.vo.BaseVo;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典
 */
@ApiModel("字典")
@Data
@EqualsAndHashCode(callSuper = false)
public class DictDataVo extends BaseVo {

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("代码")
    private String code;

    @ApiModelProperty("字典类型")
    private String type;

    /**
     * Null for a dictionary type, or the id of the owning type for a value.
     */
    @ApiModelProperty("所属字典类型id")
    private Long parentId;

    @ApiModelProperty("排序")
    private Integer sort;
}
