package com.edu.uum.org.model.vo.team;

import com.edu.common.base.vo.BaseVo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 部门
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DepartmentVo extends BaseVo implements Serializable {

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
     * 上级部门id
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
     * 行政区域id
     */
    private Long districtId;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 级别码
     */
    private Integer rankCode;
}
