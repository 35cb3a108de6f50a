/*
 * View of a news notice returned by the service's list and lookup methods, carrying title, link
 * and time with API descriptions.
 */
package com.edu.uum.sync.model.vo;

import com.edu.common.base.vo.BaseBriefVo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 学校新闻通知Vo
 **/
@Data
public class JournalismVo extends BaseBriefVo {

    @ApiModelProperty("新闻标题")
    private String journalismTitle;

    @ApiModelProperty("新闻链接")
    private String journalismUrl;

    @ApiModelProperty("新闻时间")
    private String journalismTm;
}
