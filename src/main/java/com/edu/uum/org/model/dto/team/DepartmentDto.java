package com.edu.uum.org.model.dto.team;

import com.edu.common.base.dto.BaseDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 部门参数（districtId 与 schoolId 二选一）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DepartmentDto extends BaseDto {

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 上级部门id
     */
    private Long parentId;

    /**
     * 行政区域id
     */
    private Long districtId;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 级别码（取自行政区域或学校）
     */
    private Integer rankCode;
}
