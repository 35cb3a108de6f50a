/*
 * Carries one news item's title, link and time as plain strings; Lombok's @Data supplies the
 * accessors and the equals that the crawler's duplicate removal relies on.
 */
package com.edu.uum.sync.model.dto;

import com.edu.common.base.dto.BaseDto;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 数据传输对象-新闻
 */
@Data
public class JournalismDto extends BaseDto {

    @ApiModelProperty(value = "新闻标题")
    private String journalismTitle;

    @ApiModelProperty(value = "新闻链接")
    private String journalismUrl;

    @ApiModelProperty(value = "新闻时间")
    private String journalismTm;

}
