package com.edu.uum.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.edu.uum.support.WebTestBase;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The program with the object-store stand-in started in-process; helpers that call it as a client
 * does (form fields, appJson, multipart upload).
 */
abstract class AppWebTestBase extends WebTestBase {

    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * POST with form fields given as name, value pairs; answers the whole ResultVo.
     */
    JsonNode call(String path, String... fields) throws Exception {
        MockHttpServletRequestBuilder request = post(path);
        // Fields must come in name, value pairs; an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < fields.length; i += 2) {
            request.param(fields[i], fields[i + 1]);
        }
        // The body is decoded as UTF-8 so Chinese names and content compare equal.
        return JSON.readTree(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * POST expecting code 200; answers data.
     */
    JsonNode ok(String path, String... fields) throws Exception {
        JsonNode result = call(path, fields);
        // The whole result is the failure message, so a wrong code shows the server's error text.
        assertEquals(200, result.get("code").asInt(), result.toString());
        return result.get("data");
    }

    /**
     * Uploads a file through /app/file/upload and answers the file entry a client puts into appJson.
     */
    ObjectNode upload(String originalName, String content) throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", originalName, "application/octet-stream",
                content.getBytes(StandardCharsets.UTF_8));
        JsonNode result = JSON.readTree(mockMvc.perform(multipart("/app/file/upload").file(file))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
        assertEquals(200, result.get("code").asInt(), result.toString());
        // The entry is returned as an ObjectNode so callers can add appId before putting it into
        // appJson.
        return (ObjectNode) result.get("data");
    }

    long newAppId() throws Exception {
        return ok("/app/getAppId").asLong();
    }

    /**
     * An app as the client sends it: id from /app/getAppId, both file lists present (maybe empty).
     */
    ObjectNode app(long id, String name, String type, String status) {
        ObjectNode app = JSON.createObjectNode();
        app.put("id", id).put("name", name).put("type", type).put("status", status);
        // Both lists are always present, even when empty, as a client sends them.
        app.putArray("descriptionImgList");
        app.putArray("helpFileList");
        return app;
    }

    /**
     * Reads an address handed to clients (preview or icon url) as text.
     */
    static String read(String url) throws IOException {
        // A missing file surfaces as the exception thrown by the url's stream; the records test
        // expects FileNotFoundException.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String unique(String prefix) {
        // The prefix plus 8 characters of a random UUID, e.g. unique("c") is 9 characters long,
        // enough to keep names and ids apart between runs.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }
}
