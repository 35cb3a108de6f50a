/*
 * Exercises the web-app endpoints in the same way as the mobile tests. Each test saves an app JSON
 * with icons, description images and help files, then reads it back through getById, the appFile
 * list and the WebApp row fetched with WebAppMapper. A save also issues client credentials, and
 * updateSecret issues a new secret. The update tests start from the getById answer and edit it,
 * which shows the view object can be sent back as update input. Delete takes a comma-separated id
 * string and removes the apps' file records along with them.
 */
package com.edu.uum.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.uum.application.mapper.WebAppMapper;
import com.edu.uum.application.model.entity.WebApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class WebAppTest extends AppWebTestBase {

    @Resource
    private WebAppMapper webAppMapper;

    @Test
    void savedAppIsReadBackWithIconsFilesAndClientKeys() throws Exception {
        long id = newAppId();
        ObjectNode app = app(id, unique("教务"), "1", "1");
        app.set("icon", upload("icon.png", "icon-bytes").put("appId", String.valueOf(id)));
        // An uploaded file entry carries no app id; the small icon is still the app's.
        app.set("iconSmall", upload("small.png", "small"));
        app.withArray("descriptionImgList").add(upload("banner.jpg", "banner"));
        app.withArray("helpFileList").add(upload("manual.pdf", "manual"));
        assertTrue(ok("/webApp/save", "appJson", app.toString()).asBoolean());

        JsonNode vo = ok("/webApp/getById", "id", String.valueOf(id));
        assertEquals("icon.png", vo.at("/icon/name").asText());
        assertEquals("small.png", vo.at("/iconSmall/name").asText());
        assertEquals("icon-bytes", read(vo.at("/icon/url").asText()));
        assertEquals("banner", read(vo.at("/descriptionImgList/0/filePreviewUrl").asText()));
        assertEquals("manual.pdf", vo.at("/helpFileList/0/name").asText());
        // The client id and secret are never sent in the request; the save issues a 32-character
        // id and a secret starting with UM.
        assertEquals(32, vo.get("clientId").asText().length());
        assertTrue(vo.get("clientSecret").asText().startsWith("UM"));
        // The icon is also kept in the row, read from the object store at save.
        WebApp row = webAppMapper.selectById(id);
        assertArrayEquals("icon-bytes".getBytes(StandardCharsets.UTF_8), row.getIcon());
        // The stored icon path joins the uploaded entry's filePath and fileName with a slash, so a
        // path "a/b" and a name "x.png" give "a/b/x.png".
        assertEquals(app.at("/icon/filePath").asText() + "/" + app.at("/icon/fileName").asText(), row.getIconPath());
    }

    @Test
    void updateFromGetByIdReplacesTheFileRecords() throws Exception {
        long id = newAppId();
        ObjectNode app = app(id, unique("教务"), "1", "1");
        app.set("icon", upload("icon.png", "icon").put("appId", String.valueOf(id)));
        app.withArray("descriptionImgList").add(upload("old.jpg", "old"));
        app.withArray("helpFileList").add(upload("old.pdf", "old"));
        ok("/webApp/save", "appJson", app.toString());

        ObjectNode edit = (ObjectNode) ok("/webApp/getById", "id", String.valueOf(id));
        // The edit changes the version, replaces the images with one new entry and sends an empty
        // help list, while the icon entry stays as it was read back.
        edit.put("version", "2.0");
        edit.putArray("descriptionImgList").add(upload("new.jpg", "new"));
        edit.putArray("helpFileList");
        assertTrue(ok("/webApp/update", "appJson", edit.toString()).asBoolean());

        JsonNode vo = ok("/webApp/getById", "id", String.valueOf(id));
        assertEquals("2.0", vo.get("version").asText());
        assertEquals("icon.png", vo.at("/icon/name").asText());
        assertEquals(1, vo.get("descriptionImgList").size());
        assertEquals("new.jpg", vo.at("/descriptionImgList/0/name").asText());
        // An empty helpFileList in the update clears the help files; it does not leave them as
        // they were.
        assertEquals(0, vo.get("helpFileList").size());
        // Only the icon and the new image remain as file records of the app.
        assertEquals(2, ok("/appFile/list", "appId", String.valueOf(id)).get("total").asInt());

        // An update that leaves the icon out keeps the stored one.
        edit.remove("icon");
        assertTrue(ok("/webApp/update", "appJson", edit.toString()).asBoolean());
        assertEquals("icon.png", ok("/webApp/getById", "id", String.valueOf(id)).at("/icon/name").asText());
    }

    @Test
    void nameIsUniqueWithinTypeOnly() throws Exception {
        String name = unique("重名");
        long first = newAppId();
        ok("/webApp/save", "appJson", app(first, name, "1", "1").toString());

        // A second save with the same name and the same type is refused with NAME_EXISTED, so call
        // is used to read the code.
        JsonNode duplicate = call("/webApp/save", "appJson", app(newAppId(), name, "1", "1").toString());
        assertEquals(ErrorCodeEnum.NAME_EXISTED.getCode(), duplicate.get("code").asInt());

        long other = newAppId();
        // Under type "2" the same name is accepted, since the check only looks within one type.
        ok("/webApp/save", "appJson", app(other, name, "2", "1").toString());
        // Keeping its own name is no clash; taking the name into a type that has it is.
        ok("/webApp/update", "appJson", app(first, name, "1", "0").toString());
        JsonNode moved = call("/webApp/update", "appJson", app(other, name, "1", "1").toString());
        assertEquals(ErrorCodeEnum.NAME_EXISTED.getCode(), moved.get("code").asInt());
    }

    @Test
    void listPagesFiltersAndShowsStatus() throws Exception {
        String prefix = unique("列表");
        ok("/webApp/save", "appJson", app(newAppId(), prefix + "a", "1", "1").toString());
        ok("/webApp/save", "appJson", app(newAppId(), prefix + "b", "1", "0").toString());
        ok("/webApp/save", "appJson", app(newAppId(), prefix + "c", "2", "0").toString());

        // Three apps match and pageSize is 2, so page 1 holds 2 rows, page 2 holds the remaining
        // 1, and total stays 3.
        JsonNode page1 = ok("/webApp/list", "name", prefix, "pageNum", "1", "pageSize", "2");
        assertEquals(3, page1.get("total").asInt());
        assertEquals(2, page1.get("rows").size());
        assertEquals(1, ok("/webApp/list", "name", prefix, "pageNum", "2", "pageSize", "2").get("rows").size());

        // The type filter leaves a and b; c was saved under type "2".
        JsonNode type1 = ok("/webApp/list", "name", prefix, "type", "1");
        assertEquals(2, type1.get("total").asInt());
        // Newest first; the on-shelf code is shown as its label, any other status as the off-shelf label.
        assertEquals("下架", type1.at("/rows/0/status").asText());
        assertEquals("上架", type1.at("/rows/1/status").asText());
    }

    @Test
    void updateSecretGivesANewSecret() throws Exception {
        long id = newAppId();
        ok("/webApp/save", "appJson", app(id, unique("密钥"), "1", "1").toString());
        String before = ok("/webApp/getById", "id", String.valueOf(id)).get("clientSecret").asText();

        // updateSecret takes its ids through the same ids parameter that delete uses.
        assertTrue(ok("/webApp/updateSecret", "ids", String.valueOf(id)).asBoolean());
        String after = ok("/webApp/getById", "id", String.valueOf(id)).get("clientSecret").asText();
        assertNotEquals(before, after);
        assertTrue(after.startsWith("UM"));
    }

    @Test
    void deleteRemovesTheAppsAndTheirFiles() throws Exception {
        long id = newAppId();
        ObjectNode app = app(id, unique("删除"), "1", "1");
        app.withArray("descriptionImgList").add(upload("a.jpg", "a"));
        ok("/webApp/save", "appJson", app.toString());
        long second = newAppId();
        ok("/webApp/save", "appJson", app(second, unique("删除"), "1", "1").toString());

        // Both apps are deleted in one call by joining their ids with a comma.
        assertTrue(ok("/webApp/delete", "ids", id + "," + second).asBoolean());
        assertEquals(ErrorCodeEnum.RECORD_NOT_EXIST.getCode(), call("/webApp/getById", "id", String.valueOf(id)).get("code").asInt());
        assertEquals(ErrorCodeEnum.RECORD_NOT_EXIST.getCode(), call("/webApp/getById", "id", String.valueOf(second)).get("code").asInt());
        assertEquals(0, ok("/appFile/list", "appId", String.valueOf(id)).get("total").asInt());
        // An id list that is not numeric is refused with PARAM_ERROR.
        assertEquals(ErrorCodeEnum.PARAM_ERROR.getCode(), call("/webApp/delete", "ids", "x").get("code").asInt());
    }
}
