package com.edu.uum.org.model.vo.zone;

import com.edu.common.base.vo.BaseVo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 校区
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CampusVo extends BaseVo implements Serializable {

    /**
     * 所属学校id
     */
    private Long schoolId;

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 学制
     */
    private Long eduDurationId;

    /**
     * 办学类型
     */
    private String schoolNature;

    /**
     * 所属级别
     */
    private Integer schoolRank;

    /**
     * 级别码
     */
    private Integer rankCode;
}
