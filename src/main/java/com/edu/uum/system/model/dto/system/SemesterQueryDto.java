/*
 * Carries filter criteria for semester lookups. Year, term and level are tagged as equality query
 * fields, while the date fields are bound and written as yyyy-MM-dd text. Lombok supplies
 * accessors, a builder and no-arg and all-args constructors. Two hand-written constructors cover
 * lookup by year, term and level, and lookup by date range.
 */
package com.edu.uum.system.model.dto.system;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>
 * 学期
 * </p>
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SemesterQueryDto extends BaseQueryDto {

    @ApiModelProperty("学年")
    @QueryField(type = QueryType.EQ)
    private String annual;

    @ApiModelProperty("学期")
    @QueryField(type = QueryType.EQ)
    private String term;

    @ApiModelProperty("开始日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private LocalDate beginDate;

    @ApiModelProperty("结束日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private LocalDate endDate;

    @QueryField(type = QueryType.EQ)
    @ApiModelProperty("级别")
    private String level;

    @ApiModelProperty("当前学期")
    private String isActive;

    /**
     * hidden = true keeps this field out of the Swagger model.
     */
    @ApiModelProperty(value = "是否启用", hidden = true)
    private String isEnable;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate queryDate;


    /**
     * Every field not passed in stays null.
     */
    public SemesterQueryDto(String annual, String term, String level) {
        this.annual = annual;
        this.term = term;
        this.level = level;
    }
    public SemesterQueryDto(LocalDate beginDate,LocalDate endDate) {
        this.beginDate = beginDate;
        this.endDate = endDate;
    }
}
