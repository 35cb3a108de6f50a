package com.edu.uum.org.model.vo.station;

import com.edu.common.base.vo.BaseVo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StationVo extends BaseVo implements Serializable {

    /**
     * 所属机构id
     */
    private Long orgId;

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 排序
     */
    private Integer orderBy;
}
