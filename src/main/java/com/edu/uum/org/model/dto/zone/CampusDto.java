package com.edu.uum.org.model.dto.zone;

import com.edu.common.base.dto.BaseDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 校区参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CampusDto extends BaseDto {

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
