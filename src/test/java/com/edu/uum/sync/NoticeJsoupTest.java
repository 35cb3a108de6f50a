/*
 * Runs the notice crawl task against one local HTTP server that serves both the notice pages and
 * the receiving endpoint, then checks what ends up in the news table. Before each test the notice
 * URL and sync URL in the shared BaseCoreProperties bean are pointed at that server. After each
 * test they are restored and the server stopped, since every test in the context sees that bean.
 * The receiver forwards each posted body to the program's batch save controller through MockMvc
 * and returns the controller's answer to the crawl.
 */
package com.edu.uum.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.uum.sync.jsoup.task.JsoupTask;
import com.edu.uum.support.WebTestBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The daily crawl: notice pages from a local site, posted to this program's receiver.
 */
class NoticeJsoupTest extends WebTestBase {

    /** Two notices (one without a title attribute), and one row without a time that is dropped. */
    private static final String GRID = "<div id=\"_ctl6_newsGrid\"><div id=\"resources\">"
            + "<table><tr><td><a class=\"news news_1 laTest\" href=\"/n/1.shtml\" title=\"开学通知\">开学…</a></td>"
            + "<td><span id=\"_ctl6_newsGrid__ctl2_time\">2024-02-20</span></td></tr></table>"
            + "<table><tr><td><a class=\"news news_1 laTest\" href=\"/n/2.shtml\">安全检查通知</a></td>"
            + "<td><span id=\"_ctl6_newsGrid__ctl3_time\">2024-02-18</span></td></tr></table>"
            + "<table><tr><td><a class=\"news news_1 laTest\" href=\"/n/3.shtml\" title=\"无时间\">无时间</a></td></tr></table>"
            + "</div></div>";

    @Resource
    private JsoupTask jsoupTask;
    @Resource
    private BaseCoreProperties baseCoreProperties;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private HttpServer server;
    private String url;
    private String syncUrl;
    /**
     * noNotices turns every page into the empty one, and posted keeps the last body the crawl sent
     * to the receiver.
     */
    private boolean noNotices;
    private String posted;

    @BeforeEach
    void startSite() throws IOException {
        jdbcTemplate.update("delete from um_sys_journalism");
        // Port 0 picks a free port; the real one is read back from the server address when base is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // pages 0 and 1 carry the same notices, every other page has no grid
        server.createContext("/cms/sitemanage/index.shtml", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // Pages 0 and 1 serve the same grid, so the crawl meets each notice twice and must
            // still store it once.
            boolean withGrid = !noNotices && (query.endsWith("page=0") || query.endsWith("page=1"));
            send(exchange, "<html><body>" + (withGrid ? GRID : "<p>暂无内容</p>") + "</body></html>");
        });
        // the receiver hands the body on to the program's controller
        server.createContext("/receiver", exchange -> {
            // The body is kept before forwarding so a test can compare the exact JSON the crawl
            // sent.
            posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                send(exchange, mockMvc.perform(post("/Journalism/batchSaveJournalism")
                                .contentType(MediaType.APPLICATION_JSON).content(posted))
                        .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
            } catch (Exception e) {
                // MockMvc throws a checked Exception, which the handler can only pass on as
                // IOException.
                throw new IOException(e);
            }
        });
        server.start();
        // The original values are saved so stopSite can put them back.
        url = baseCoreProperties.getNotice().getUrl();
        syncUrl = baseCoreProperties.getNotice().getSyncUrl();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        baseCoreProperties.getNotice().setUrl(base);
        baseCoreProperties.getNotice().setSyncUrl(base + "/receiver");
    }

    @AfterEach
    void stopSite() {
        baseCoreProperties.getNotice().setUrl(url);
        baseCoreProperties.getNotice().setSyncUrl(syncUrl);
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Test
    void crawlStoresNoticesOnceAndASecondCrawlAddsNone() {
        // Only the two rows with a time are stored, and the row without a time is dropped. The
        // title comes from the link's title attribute when present, otherwise from its text. Each
        // URL is base plus the href.
        jsoupTask.crawlNotice();
        String base = baseCoreProperties.getNotice().getUrl();
        assertEquals(List.of("开学通知|" + base + "/n/1.shtml|2024-02-20", "安全检查通知|" + base + "/n/2.shtml|2024-02-18"), stored());

        // A second crawl of the same pages adds no rows, since their URLs are already stored.
        jsoupTask.crawlNotice();
        assertEquals(2, stored().size());
    }

    @Test
    void aSiteWithoutNoticesPostsAnEmptyBatch() {
        noNotices = true;
        jsoupTask.crawlNotice();
        // With no grid on any page the crawl still posts, with an empty journalismDtos list, and
        // nothing is stored.
        assertEquals("{\"journalismDtos\":[]}", posted);
        assertEquals(0, stored().size());
    }

    private List<String> stored() {
        // The time column is included so the date parsed for each notice is checked too.
        return jdbcTemplate.queryForList("select concat(journalism_title, '|', journalism_url, '|', journalism_tm)"
                + " from um_sys_journalism where del_flag = '0' order by journalism_url", String.class);
    }

    /**
     * Sends the whole body with its exact byte length and closes the stream, which ends the
     * exchange.
     */
    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
