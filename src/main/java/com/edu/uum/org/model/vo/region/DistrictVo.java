package com.edu.uum.org.model.vo.region;

import com.edu.common.base.vo.BaseVo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 行政区域
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DistrictVo extends BaseVo implements Serializable {

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 全称
     */
    private String fullName;

    /**
     * 上级id
     */
    private Long parentId;

    /**
     * 树路径
     */
    private String treePath;

    /**
     * 层级
     */
    private Integer grade;

    /**
     * 地区id
     */
    private Long areaId;

    /**
     * 级别码
     */
    private Integer rankCode;

    /**
     * 是否启用
     */
    private String isEnable;

    /**
     * 地区的全部上级id
     */
    private Long[] areaParentIds;
}
