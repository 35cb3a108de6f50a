/*
 * Sends JSON bodies by HTTP POST through one OkHttpClient per bean and returns the response body
 * as text, or null.
 */
package com.edu.common.util.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * OkHttp请求工具类
 */
@Component
public class OkHttpUtil {

    private static final Logger log = LoggerFactory.getLogger(OkHttpUtil.class);

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * One client is kept for the bean's life, so its connection pool and threads are reused across
     * calls.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * POST提交json参数，返回响应内容；请求失败时记录日志并返回null
     *
     * @param url  请求地址
     * @param json json参数
     * @return 响应内容
     */
    public String postJsonParams(String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        // try-with-resources closes the response whatever happens. The body text is returned for
        // any status code, not only 2xx.
        try (Response response = okHttpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        } catch (IOException | RuntimeException e) {
            log.error("okhttp post {} failed: {}", url, e.getMessage());
            // Network errors and runtime errors such as a malformed URL are logged and return
            // null, so null can mean a failure or an empty body.
            return null;
        }
    }
}
