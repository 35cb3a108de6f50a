/*
 * Full semester view used by the paged list and detail calls in SemesterService. It adds eduWeek
 * to the SemesterBriefVo fields, and equality ignores the inherited BaseVo fields.
 */
package com.edu.uum.system.model.vo.system;

import com.edu.common.base.vo.BaseVo;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学年学期
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SemesterVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -2570936741283419082L;

    @ApiModelProperty("学校id")
    private Long schoolId;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("学年")
    private String annual;

    @ApiModelProperty("学期")
    private String term;

    /**
     * Jackson writes and reads these dates as yyyy-MM-dd, with the timezone set to GMT+8.
     */
    @ApiModelProperty("开始日期")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate beginDate;

    @ApiModelProperty("结束日期")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate endDate;

    /**
     * Teaching-week count, present only in this full view.
     */
    @ApiModelProperty("教学周")
    private Integer eduWeek;

    @ApiModelProperty("级别")
    private String level;

    @ApiModelProperty("当为校级学期时，字段为系统级id")
    private Long principal;

    @ApiModelProperty("当前学期")
    private String isActive;

    @ApiModelProperty("是否启用")
    private String isEnable;
}
