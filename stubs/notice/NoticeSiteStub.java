/*
 * Stand-in for the education bureau's notice web site (default base URL http://notice.example)
 * that NoticeJsoup reads. It answers GET /cms/sitemanage/index.shtml?siteId=...&page=N with a page
 * in the shape the parser reads: an element with id "_ctl6_newsGrid" holding, under
 * id "resources", one table per notice with an "a.news.news_1.laTest" link and a
 * publish time in a span with id "_ctl6_newsGrid__ctl<N>_time", N counting the tables from 2. Pages past the stand-in's own notices come back
 * without the grid.
 *
 * Run: java stubs/notice/NoticeSiteStub.java <port>
 * Then point the setting base.notice.url at http://127.0.0.1:<port>.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeSiteStub {

    /** Notices per page. */
    private static final int PAGE_SIZE = 3;

    /** The stand-in's notices: title, publish time. Newest first, like a notice list. */
    private static final String[][] NOTICES = {
            {"关于做好2024年春季学期开学工作的通知", "2024-02-20"},
            {"关于开展中小学校园安全大检查的通知", "2024-02-18"},
            {"关于公布区级优秀教学成果评选结果的公告", "2024-02-05"},
            {"关于做好寒假期间学生安全教育工作的通知", "2024-01-15"},
            {"关于2024年义务教育招生入学工作的通知", "2024-01-10"},
            {"关于举办中小学生科技创新大赛的通知", "2023-12-28"},
            {"关于开展教师信息技术应用能力培训的通知", "2023-12-20"},
    };

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/cms/sitemanage/index.shtml", NoticeSiteStub::list);
        server.start();
        System.out.println("notice site stand-in on http://127.0.0.1:" + port);
    }

    private static void list(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Matcher matcher = Pattern.compile("(?:^|&)page=(\\d+)").matcher(query == null ? "" : query);
        int page = matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
        int from = page * PAGE_SIZE;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>通知公告</title></head><body>");
        if (from < NOTICES.length) {
            html.append("<div id=\"_ctl6_newsGrid\"><div id=\"resources\">");
            for (int i = from; i < Math.min(from + PAGE_SIZE, NOTICES.length); i++) {
                html.append("<table><tr>")
                        .append("<td><a class=\"news news_1 laTest\" href=\"/cms/notice/").append(i + 1)
                        .append(".shtml\" title=\"").append(NOTICES[i][0]).append("\">").append(NOTICES[i][0]).append("</a></td>")
                        .append("<td><span id=\"_ctl6_newsGrid__ctl").append(i - from + 2).append("_time\">").append(NOTICES[i][1]).append("</span></td>")
                        .append("</tr></table>");
            }
            html.append("</div></div>");
        } else {
            html.append("<p>暂无内容</p>");
        }
        html.append("</body></html>");
        send(exchange, html.toString());
    }

    private static void send(HttpExchange exchange, String html) throws IOException {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
