/*
 * Carries a semester between API callers and the service. annual, term, beginDate and endDate
 * carry @NotNull, which is checked only when the object passes through bean validation, not when
 * it is built. Both dates use the yyyy-MM-dd pattern, for request-parameter binding through
 * @DateTimeFormat and for JSON through @JsonFormat with GMT+8. isActive and isEnable are strings
 * rather than booleans, and isEnable is hidden from the Swagger model.
 */
package com.edu.uum.system.model.dto.system;

import com.edu.common.base.dto.BaseDto;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDate;

import javax.validation.constraints.NotNull;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class SemesterDto extends BaseDto {

    /**
     * 名称
     */
    @ApiModelProperty(value = "名称")
    private String name;
    /**
     * 学年
     */
    @ApiModelProperty(value = "学年")
    @NotNull(message = "学年不能为空")
    private String annual;
    /**
     * 学期
     */
    @ApiModelProperty(value = "学期")
    @NotNull(message = "学期不能为空")
    private String term;
    /**
     * 开始日期
     */
    @ApiModelProperty(value = "开始日期")
    @NotNull(message = "学期开始日期不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate beginDate;
    /**
     * 结束日期
     */
    @ApiModelProperty(value = "结束日期")
    @NotNull(message = "学期结束日期不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate endDate;
    /**
     * 教学周
     */
    @ApiModelProperty(value = "教学周")
    private Integer eduWeek;
    /**
     * 级别
     */
    @ApiModelProperty(value = "级别")
    private String level;
    /**
     * 当为校级学期时，字段为系统级id
     */
    @ApiModelProperty(value = "当为校级学期时，字段为系统级id")
    private Long principal;
    /**
     * 当前学期
     */
    @ApiModelProperty(value = "当前学期")
    private String isActive;
    /**
     * 是否启用
     */
    @ApiModelProperty(value = "是否启用", hidden = true)
    private String isEnable;

}
