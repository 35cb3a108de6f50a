/*
 * Query criteria for web applications held as plain String fields, without the QueryField
 * annotations used by the file and access-info query dtos.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description Web端应用查询条件dto
 */
@Data
public class WebAppQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 3385741709962541925L;
    /**
     * 应用名称
     */
    private String name;
    /**
     * 应用分类
     */
    private String type;
    /**
     * 应用状态
     */
    private String status;
    /**
     * 应用种类
     */
    private String kind;
    /**
     * 是否展示
     */
    private String isShow;
    /**
     * 是否收费
     */
    private String isFree;
}
