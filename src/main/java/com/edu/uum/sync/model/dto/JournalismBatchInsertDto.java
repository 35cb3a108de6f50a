/*
 * Wraps a list of JournalismDto rows as one serializable batch, which NoticeJsoup turns into the
 * JSON body sent to the sync endpoint.
 */
package com.edu.uum.sync.model.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 数据传输对象-新闻批量新增
 */
@Data
public class JournalismBatchInsertDto implements Serializable {
    private static final long serialVersionUID = -8641909776760463583L;

    @ApiModelProperty(value = "新闻集合")
    private List<JournalismDto> journalismDtos;

}
