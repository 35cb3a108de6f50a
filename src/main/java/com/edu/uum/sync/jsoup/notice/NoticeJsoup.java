/*
 * Crawls up to fifty listing pages of the configured notice site with Jsoup, collects each
 * notice's link, title and publish time, and posts the batch as JSON to a sync endpoint.
 * crawlerNotice does everything in one pass. It fetches and parses each page, gathers
 * CrawlerNoticeDto rows, maps them to JournalismDto, drops duplicates, wraps them in a
 * JournalismBatchInsertDto and sends it through OkHttpUtil. The site base URL and the sync URL
 * both come from the notice settings in BaseCoreProperties.
 */
package com.edu.uum.sync.jsoup.notice;

import cn.hutool.json.JSONUtil;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.common.util.okhttp.OkHttpUtil;
import com.edu.uum.sync.model.dto.JournalismBatchInsertDto;
import com.edu.uum.sync.model.dto.JournalismDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description: 获取教育局的公告信息
 */
@Component
public class NoticeJsoup {
    private static final Logger log = LoggerFactory.getLogger(NoticeJsoup.class);

    @Resource
    private OkHttpUtil okHttpUtil;
    @Resource
    private BaseCoreProperties baseCoreProperties;

    /**
     * 根据Url连接获取公告信息
     */
    public void crawlerNotice() {
        // 定义Url
        String NoticeUrl = baseCoreProperties.getNotice().getUrl();
        // 定义获得内容
        List<CrawlerNoticeDto> crawlerNoticeDtoList = new ArrayList<>();
        // 循环读取
        for (int i = 0; i < 50; i++) {
            // 获取当前文档的所有内容
            Document parseDocument = null;
            try {
                // The page parameter runs from 0 to 49, so i = 3 requests page=3 of the listing;
                // get() fetches and parses the HTML in one call.
                parseDocument = Jsoup.connect(NoticeUrl + "/cms/sitemanage/index.shtml" +
                        "?siteId=100376782353760000&page=" + i).get();
            } catch (IOException e) {
                log.error("jsoup error >> ex = {}", e.getMessage());
                // A failed page is only logged and skipped, so the remaining pages are still read
                // and whatever was gathered is still posted, even an empty list.
                continue;
            }
            // 获取具体内容，根据id获取表格标签元素
            Element noticeTableElement = parseDocument.getElementById("_ctl6_newsGrid");
            // 不为空则循环查找内容
            if (PubUtils.isNotNull(noticeTableElement)) {
                // 解析表格内容
                Elements noticeTableContentElements = noticeTableElement.select("#resources > table");
                // 循环获取内容
                for (Element contentElement : noticeTableContentElements) {
                    // 根据标签获取属性值
                    Elements titleContent = contentElement.select
                            ("tbody > tr > td > a.news.news_1.laTest");
                    // On Elements, attr returns the value from the first matched anchor that has
                    // the attribute, while text() joins the text of all matched anchors.
                    String href = titleContent.attr("href");
                    String title = titleContent.attr("title");
                    String text = titleContent.text();

                    // Each table's time span carries its own row number, "_ctl6_newsGrid__ctl<N>_time".
                    String publishTime = contentElement.select("tbody > tr > td > span[id^=_ctl6_newsGrid__ctl][id$=_time]").text();

                    CrawlerNoticeDto crawlerNoticeDto = new CrawlerNoticeDto();
                    // The href is appended to the base URL as is, with no separator added.
                    crawlerNoticeDto.setHref(NoticeUrl + href);
                    // 标题和文本值只要有一个就行，防止没有标题属性
                    if (PubUtils.isNotNull(title)) {
                        crawlerNoticeDto.setTitle(title);
                    } else {
                        crawlerNoticeDto.setTitle(text);
                    }
                    crawlerNoticeDto.setPublishTime(publishTime);
                    // 如果能获取到连接和发布时间则代表有数据
                    if (PubUtils.isNotNull(href) && PubUtils.isNotNull(publishTime)) {
                        // 每一次循环存放一条数据
                        crawlerNoticeDtoList.add(crawlerNoticeDto);
                    }
                }
            }
        }
        log.debug("crawlerNoticeDtoList=========" + JSONUtil.toJsonStr(crawlerNoticeDtoList));
        // 数据转换后传输
        JournalismBatchInsertDto journalismBatchInsertDto = new JournalismBatchInsertDto();
        // Maps each crawled row one-to-one into the DTO the sync endpoint receives; the publish
        // time stays the raw text taken from the page.
        List<JournalismDto> journalismDtoList = crawlerNoticeDtoList.stream().map(crawlerNoticeDto -> {
            JournalismDto journalismDto = new JournalismDto();
            journalismDto.setJournalismTitle(crawlerNoticeDto.getTitle());
            journalismDto.setJournalismUrl(crawlerNoticeDto.getHref());
            journalismDto.setJournalismTm(crawlerNoticeDto.getPublishTime());
            return journalismDto;
        }).collect(Collectors.toList());
        // 去重复数据
        List<JournalismDto> filterList = journalismDtoList.stream().distinct().collect(Collectors.toList());
        // The list set here has already passed distinct(), which uses JournalismDto's
        // Lombok-generated equals, so a row repeated with identical values is sent only once.
        journalismBatchInsertDto.setJournalismDtos(filterList);
        // 传输数据
        String result = okHttpUtil.postJsonParams(baseCoreProperties.getNotice().getSyncUrl(),
                JSONUtil.toJsonStr(journalismBatchInsertDto));
        // The response body is only logged and is not checked.
        log.info(result);
    }

}
