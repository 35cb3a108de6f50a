package com.edu.uum.sync.jsoup.notice;

import lombok.Data;

/**
 * 抓取的公告信息
 */
@Data
public class CrawlerNoticeDto {

    /**
     * 公告链接
     */
    private String href;

    /**
     * 公告标题
     */
    private String title;

    /**
     * 发布时间
     */
    private String publishTime;

}
