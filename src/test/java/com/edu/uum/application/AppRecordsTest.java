/*
 * Tests that drive the app comment, file, access-info, id and statistics endpoints over HTTP
 * through the AppWebTestBase helpers. Each record test saves under a fresh random appId, so list
 * filters find exactly that record even in a shared database. Each then reads, partly updates and
 * deletes the record. The statistics test compares totals before and after its own writes instead
 * of against fixed numbers. The upload test checks the public preview address end to end.
 */
package com.edu.uum.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.FileNotFoundException;

import org.junit.jupiter.api.Test;

/**
 * Comments, file records and access info of apps, app ids and statistics.
 */
class AppRecordsTest extends AppWebTestBase {

    @Test
    void appIdsAreNew() throws Exception {
        long first = newAppId();
        // The two calls must differ, so consecutive ids never repeat.
        assertTrue(first > 0);
        assertNotEquals(first, newAppId());
    }

    @Test
    void commentIsSavedFoundUpdatedAndDeleted() throws Exception {
        String appId = unique("c");
        assertTrue(ok("/appComment/save", "appId", appId, "commentType", "1", "commentContent", "很好用",
                "commentUserId", "u1", "commentStart", "5", "anonymity", "0").asBoolean());
        // "好用" is only part of the saved content "很好用", so a total of 1 depends on the list doing
        // partial matching.
        JsonNode page = ok("/appComment/list", "appId", appId, "commentContent", "好用");
        assertEquals(1, page.get("total").asInt());
        String id = page.at("/rows/0/id").asText();

        // Only commentStart is sent, and the content check below confirms that fields left out of
        // an update are kept.
        ok("/appComment/update", "id", id, "commentStart", "4");
        JsonNode comment = ok("/appComment/getById", "id", id);
        assertEquals("4", comment.get("commentStart").asText());
        assertEquals("很好用", comment.get("commentContent").asText());

        ok("/appComment/delete", "ids", id);
        // Uses call rather than ok, because ok would fail on the non-200 code that a missing
        // record returns.
        assertEquals(ErrorCodeEnum.RECORD_NOT_EXIST.getCode(), call("/appComment/getById", "id", id).get("code").asInt());
    }

    @Test
    void fileRecordIsSavedFoundUpdatedAndDeleted() throws Exception {
        String appId = unique("f");
        assertTrue(ok("/appFile/save", "appId", appId, "fileType", "3", "fileName", "a.zip",
                "filePath", "2024-09-01", "fileOriginalName", "附件.zip").asBoolean());
        JsonNode page = ok("/appFile/list", "appId", appId, "fileType", "3");
        assertEquals(1, page.get("total").asInt());
        String id = page.at("/rows/0/id").asText();

        // This partial update changes only fileOriginalName, and fileName must stay "a.zip".
        ok("/appFile/update", "id", id, "fileOriginalName", "附件2.zip");
        JsonNode file = ok("/appFile/getById", "id", id);
        assertEquals("附件2.zip", file.get("fileOriginalName").asText());
        assertEquals("a.zip", file.get("fileName").asText());

        ok("/appFile/delete", "ids", id);
        assertEquals(0, ok("/appFile/list", "appId", appId).get("total").asInt());
        // An update with no id is rejected by message, before any record is looked up.
        assertEquals(ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg(), call("/appFile/update", "fileName", "b.zip").get("msg").asText());
    }

    @Test
    void accessInfoIsSavedFoundAndDeleted() throws Exception {
        String appId = unique("a");
        assertTrue(ok("/appAccessInfo/save", "appId", appId, "accessCount", "10",
                "startUseTime", "2024-09-01 08:00:00", "useAppCount", "3").asBoolean());
        JsonNode page = ok("/appAccessInfo/list", "appId", appId);
        assertEquals(1, page.get("total").asInt());
        String id = page.at("/rows/0/id").asText();
        assertEquals(10, ok("/appAccessInfo/getById", "id", id).get("accessCount").asInt());

        ok("/appAccessInfo/delete", "ids", id);
        assertEquals(ErrorCodeEnum.RECORD_NOT_EXIST.getCode(), call("/appAccessInfo/getById", "id", id).get("code").asInt());
    }

    @Test
    void statisticsCountStoredWebAndMobileApps() throws Exception {
        // Baselines are read first, so the later assertions hold whatever apps already exist.
        int all = ok("/appStatistics/countAllApp").asInt();
        int webType9 = typeTotal(ok("/appStatistics/appTotalByCondition").get("webApp"), "9");

        ok("/webApp/save", "appJson", app(newAppId(), unique("统计"), "9", "1").toString());
        ok("/mobileApp/save", "appJson", app(newAppId(), unique("统计"), "9", "1").toString());
        // This mobile app is saved and then deleted, so the net change is one web and one mobile
        // app. That gives all + 2, not + 3.
        long deleted = newAppId();
        ok("/mobileApp/save", "appJson", app(deleted, unique("统计"), "9", "1").toString());
        ok("/mobileApp/delete", "ids", String.valueOf(deleted));

        assertEquals(all + 2, ok("/appStatistics/countAllApp").asInt());
        JsonNode totals = ok("/appStatistics/appTotalByCondition");
        assertEquals(webType9 + 1, typeTotal(totals.get("webApp"), "9"));
        // No mobile baseline was taken, so the check is only that at least one type-9 mobile app
        // is counted.
        assertTrue(typeTotal(totals.get("mobileApp"), "9") >= 1);
    }

    @Test
    void uploadedFileIsReadBackFromItsAddressAndDeleted() throws Exception {
        JsonNode file = upload("说明.txt", "说明内容");
        assertEquals("说明.txt", file.get("fileOriginalName").asText());
        assertEquals("说明内容", read(file.get("filePreviewUrl").asText()));

        ok("/app/file/deleteFile", "path", file.get("filePath").asText(), "fileName", file.get("fileName").asText());
        // Once the file is deleted, the same address fails to open with FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> read(file.get("filePreviewUrl").asText()));
    }

    /**
     * Returns appTotal from the first row whose appType matches, or 0 if no row matches. For
     * example, rows [{appType "9", appTotal 3}] give 3 for "9" and 0 for "5".
     */
    private static int typeTotal(JsonNode rows, String type) {
        for (JsonNode row : rows) {
            if (type.equals(row.get("appType").asText())) {
                return row.get("appTotal").asInt();
            }
        }
        return 0;
    }
}
