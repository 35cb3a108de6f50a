/*
 * Drives the mobile-app endpoints end to end through the AppWebTestBase helpers. Each test builds
 * an app JSON with app and upload, posts it as the appJson parameter, and reads it back through
 * getById, list and the appFile list. Some assertions check the view object the endpoints answer.
 * Others read the stored MobileApp row through the mapper, so they cover what the save path writes
 * as well as what it returns. Names come from unique, which keeps tests that share the database
 * apart under the name check.
 */
package com.edu.uum.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.uum.application.mapper.MobileAppMapper;
import com.edu.uum.application.model.entity.MobileApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class MobileAppTest extends AppWebTestBase {

    /**
     * Injected so the tests can read a row without going through the endpoints and compare its raw
     * byte columns.
     */
    @Resource
    private MobileAppMapper mobileAppMapper;

    @Test
    void savedAppKeepsItsQrCodeAndCarousel() throws Exception {
        // The same id is written into the app and into the icon and QR file entries, which ties
        // those entries to this app.
        long id = newAppId();
        ObjectNode app = app(id, unique("家校"), "1", "1").put("osType", "android");
        app.set("iconSmall", upload("small.png", "small").put("appId", String.valueOf(id)));
        app.set("installOrCode", upload("qr.png", "qr-code").put("appId", String.valueOf(id)));
        app.withArray("descriptionImgList").add(upload("slide.jpg", "slide"));
        assertTrue(ok("/mobileApp/save", "appJson", app.toString()).asBoolean());

        JsonNode vo = ok("/mobileApp/getById", "id", String.valueOf(id));
        assertEquals("android", vo.get("osType").asText());
        assertEquals("small", read(vo.at("/iconSmall/url").asText()));
        assertEquals("slide", read(vo.at("/descriptionImgList/0/filePreviewUrl").asText()));
        MobileApp row = mobileAppMapper.selectById(id);
        // The QR code and small icon are kept in the row as bytes; matching them against the UTF-8
        // bytes of the uploaded text shows the save stored the uploaded content.
        assertArrayEquals("qr-code".getBytes(StandardCharsets.UTF_8), row.getInstallOrCode());
        assertArrayEquals("small".getBytes(StandardCharsets.UTF_8), row.getIconSmall());
        // fileType 1 narrows the app's file records to the QR entry, which keeps the name it was
        // uploaded under.
        JsonNode qr = ok("/appFile/list", "appId", String.valueOf(id), "fileType", "1");
        assertEquals("qr.png", qr.at("/rows/0/fileOriginalName").asText());
    }

    @Test
    void updateReplacesTheCarouselAndDeleteRemovesTheApp() throws Exception {
        long id = newAppId();
        ObjectNode app = app(id, unique("家校"), "1", "1");
        app.withArray("descriptionImgList").add(upload("old.jpg", "old"));
        ok("/mobileApp/save", "appJson", app.toString());

        ObjectNode edit = (ObjectNode) ok("/mobileApp/getById", "id", String.valueOf(id));
        // putArray replaces the list read back from getById, so the update sends only the new
        // image; the size check of 1 below shows the old entry is dropped, not kept beside it.
        edit.putArray("descriptionImgList").add(upload("new.jpg", "new"));
        edit.withArray("helpFileList").add(upload("help.pdf", "help"));
        assertTrue(ok("/mobileApp/update", "appJson", edit.toString()).asBoolean());
        JsonNode vo = ok("/mobileApp/getById", "id", String.valueOf(id));
        assertEquals(1, vo.get("descriptionImgList").size());
        assertEquals("new.jpg", vo.at("/descriptionImgList/0/name").asText());
        assertEquals("help.pdf", vo.at("/helpFileList/0/name").asText());

        assertTrue(ok("/mobileApp/delete", "ids", String.valueOf(id)).asBoolean());
        // call is used here instead of ok because the failure answer's code is what is checked.
        assertEquals(ErrorCodeEnum.RECORD_NOT_EXIST.getCode(), call("/mobileApp/getById", "id", String.valueOf(id)).get("code").asInt());
        // Deleting the app also removes its file records, so the file list for its id counts zero.
        assertEquals(0, ok("/appFile/list", "appId", String.valueOf(id)).get("total").asInt());
    }

    @Test
    void listPagesAndFiltersByOsType() throws Exception {
        String prefix = unique("移动");
        ok("/mobileApp/save", "appJson", app(newAppId(), prefix + "a", "1", "1").put("osType", "android").toString());
        ok("/mobileApp/save", "appJson", app(newAppId(), prefix + "i", "1", "0").put("osType", "ios").toString());

        // Two apps match the prefix and pageSize is 1, so total reports 2 while rows holds 1;
        // total counts every match, not the page.
        JsonNode page = ok("/mobileApp/list", "name", prefix, "pageSize", "1");
        assertEquals(2, page.get("total").asInt());
        assertEquals(1, page.get("rows").size());
        JsonNode ios = ok("/mobileApp/list", "name", prefix, "osType", "ios");
        assertEquals(1, ios.get("total").asInt());
        assertEquals(prefix + "i", ios.at("/rows/0/name").asText());
        // An off-shelf app is shown by its label, as an on-shelf one is.
        assertEquals("下架", ios.at("/rows/0/status").asText());
    }

    @Test
    void nameIsUniqueWithinType() throws Exception {
        String name = unique("重名");
        ok("/mobileApp/save", "appJson", app(newAppId(), name, "1", "1").toString());
        JsonNode duplicate = call("/mobileApp/save", "appJson", app(newAppId(), name, "1", "1").toString());
        assertEquals(ErrorCodeEnum.NAME_EXISTED.getCode(), duplicate.get("code").asInt());
        // The same name saves under type "2", so the clash above is scoped by the third argument
        // of app.
        ok("/mobileApp/save", "appJson", app(newAppId(), name, "2", "1").toString());
    }
}
