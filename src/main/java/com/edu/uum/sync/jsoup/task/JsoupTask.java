/*
 * Runs the notice crawl every day at 08:00 in the server's default time zone by calling
 * NoticeJsoup.crawlerNotice from a Spring cron schedule; @Lazy(false) makes Spring create the bean
 * at startup.
 */
package com.edu.uum.sync.jsoup.task;

import com.edu.uum.sync.jsoup.notice.NoticeJsoup;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Lazy(value = false)
public class JsoupTask {
    private static final Logger log = LoggerFactory.getLogger(JsoupTask.class);

    @Resource
    private NoticeJsoup noticeJsoup;

    //定时器，每日早8点抓取公告
    @Scheduled(cron = "0 0 8 * * ?")
    public void crawlNotice() {
        log.info("执行了");
        noticeJsoup.crawlerNotice();
    }

}
