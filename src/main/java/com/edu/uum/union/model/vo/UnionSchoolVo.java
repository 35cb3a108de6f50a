/*
 * Brief view of one union, with its id, code and name, plus the brief records of the schools
 * linked to it.
 */
package com.edu.uum.union.model.vo;

import com.edu.common.base.vo.BaseBriefVo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class UnionSchoolVo extends BaseBriefVo {

    @ApiModelProperty("联盟Id")
    private Long unionId;

    @ApiModelProperty("联盟code")
    private String unionCode;

    @ApiModelProperty("联盟name")
    private String unionName;

    @ApiModelProperty("联盟下的学校")
    private List<SchoolBriefVo> schoolBriefVos;
}
