/*
 * Query for signed districts. Only signDistrictId has @QueryField, so it alone becomes an equality
 * condition. Name and parentId are plain fields that are not turned into conditions here.
 */
package com.edu.uum.consumer.model.query;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 签约地查询条件：signDistrictId 查签约记录；name、parentId 原样带给行政区查询
 */
@Data
public class SignConsumerQueryDto extends BaseQueryDto {

    @ApiModelProperty("签约机构id")
    @QueryField(type = QueryType.EQ)
    private Long signDistrictId;

    @ApiModelProperty("行政区名称")
    private String name;

    @ApiModelProperty("上级行政区id")
    private Long parentId;

    /**
     * Shortcut for looking up the records of one signing organisation. The no-arg constructor
     * below keeps the class usable for request binding.
     */
    public SignConsumerQueryDto(Long signDistrictId) {
        this.signDistrictId = signDistrictId;
    }

    public SignConsumerQueryDto() {
    }
}
