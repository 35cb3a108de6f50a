/*
 * Runs each job against the architecture and classroom controllers in turn, with the base path
 * and, where needed, its table supplied by CsvSource. Requests are posted as form parameters
 * through call. Both tables are emptied before each test, so counts, page totals and code checks
 * start from nothing. Results are checked in the JSON answer and, where the answer cannot show
 * them, directly in the table with JdbcTemplate, such as row counts and the soft-delete flag.
 */
package com.edu.uum.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.uum.support.WebTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 学校建筑 (/architecture) and 教室管理 (/classRoom) share one behaviour, so every job runs against
 * both controllers.
 */
class AssetsControllerTest extends WebTestBase {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Emptying both tables first keeps counts, totals and code clashes independent of earlier
     * tests and of run order.
     */
    @BeforeEach
    void clean() {
        jdbcTemplate.update("delete from um_assets_architecture");
        jdbcTemplate.update("delete from um_assets_class_room");
    }

    /**
     * Arguments are read as name, value pairs, so they must come in an even count.
     */
    private ResultActions call(String path, String... params) throws Exception {
        var request = post(path);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }

    /**
     * Every saved row gets school 7, which the list and getById tests rely on; asserting data true
     * makes a failed setup stop the test at once.
     */
    private void save(String base, String code, String name) throws Exception {
        call(base + "/save", "code", code, "name", name, "schoolId", "7").andExpect(jsonPath("$.data").value(true));
    }

    /**
     * save answers only true, so the id is looked up by code; queryForObject needs exactly one
     * matching row.
     */
    private Long idOf(String table, String code) {
        return jdbcTemplate.queryForObject("select id from " + table + " where code = ?", Long.class, code);
    }

    @ParameterizedTest
    @CsvSource({"/architecture,um_assets_architecture", "/classRoom,um_assets_class_room"})
    void saveRejectsTakenCodeBeforeTakenName(String base, String table) throws Exception {
        save(base, "C1", "名称一");
        save(base, "C2", "名称二");
        // Both C1 and the second name are already taken, yet the answer is CODE_EXISTED, which
        // shows the code is checked before the name.
        call(base + "/save", "code", "C1", "name", "名称二")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.CODE_EXISTED.getCode()))
                .andExpect(jsonPath("$.msg").value(ErrorCodeEnum.CODE_EXISTED.getMsg()));
        call(base + "/save", "code", "C3", "name", "名称一")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.NAME_EXISTED.getCode()));
        // Neither refused save wrote a row, so the table still holds just the first two.
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from " + table, Integer.class));
    }

    @ParameterizedTest
    @CsvSource({"/architecture,um_assets_architecture", "/classRoom,um_assets_class_room"})
    void failedFieldCheckAnswersItsMessage(String base, String table) throws Exception {
        // An empty code fails field validation; the answer is PARAM_ERROR, with the field's own
        // message as msg.
        call(base + "/save", "code", "", "name", "名称一")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.PARAM_ERROR.getCode()))
                .andExpect(jsonPath("$.msg").value("编码不能为空"));
        // A one-character code breaks the 2-to-60 length rule and answers that rule's message.
        call(base + "/save", "code", "C", "name", "名称一")
                .andExpect(jsonPath("$.msg").value("编码长度须为2到60个字符"));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from " + table, Integer.class));
    }

    @ParameterizedTest
    @CsvSource({"/architecture", "/classRoom"})
    void pagePagesAndFilters(String base) throws Exception {
        save(base, "P1", "东楼");
        save(base, "P2", "西楼");
        save(base, "P3", "南楼");
        // With three rows, page 2 of size 2 holds one row, and it is P3, the last one saved.
        call(base + "/page", "pageNum", "2", "pageSize", "2")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.pageNum").value(2))
                .andExpect(jsonPath("$.data.rows.length()").value(1))
                .andExpect(jsonPath("$.data.rows[0].code").value("P3"));
        // The keyword matches part of a name: only one row contains that character.
        call(base + "/page", "keyword", "西")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].code").value("P2"));
    }

    @ParameterizedTest
    @CsvSource({"/architecture,um_assets_architecture", "/classRoom,um_assets_class_room"})
    void listFiltersUnpaged(String base, String table) throws Exception {
        for (int i = 1; i <= 11; i++) {
            save(base, "L" + i, "楼" + i);
        }
        // list is not paged: all eleven rows come back in one answer.
        call(base + "/list").andExpect(jsonPath("$.data.length()").value(11));
        // No name contains "L11", so this hit shows the keyword is also matched against the code;
        // L1 is not returned first, since it does not contain L11.
        call(base + "/list", "keyword", "L11").andExpect(jsonPath("$.data[0].name").value("楼11"));
        // The ids and schoolId filters combine, and both rows belong to school 7, so both are
        // returned.
        call(base + "/list", "ids", idOf(table, "L2") + "," + idOf(table, "L3"), "schoolId", "7")
                .andExpect(jsonPath("$.data.length()").value(2));
        // No row was saved under school 8.
        call(base + "/list", "schoolId", "8").andExpect(jsonPath("$.data.length()").value(0));
    }

    @ParameterizedTest
    @CsvSource({"/architecture,um_assets_architecture", "/classRoom,um_assets_class_room"})
    void updateMayKeepItsOwnCode(String base, String table) throws Exception {
        save(base, "U1", "旧名");
        save(base, "U2", "别名");
        Long id = idOf(table, "U1");
        // Keeping its own code is allowed, because the uniqueness check leaves out the row's own
        // id.
        call(base + "/update", "id", id.toString(), "code", "U1", "name", "新名").andExpect(jsonPath("$.data").value(true));
        assertEquals("新名", jdbcTemplate.queryForObject("select name from " + table + " where id = ?", String.class, id));
        // Taking the code that U2 holds is refused.
        call(base + "/update", "id", id.toString(), "code", "U2", "name", "新名")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.CODE_EXISTED.getCode()));
        // Expects no row to have id 1, so the update answers RECORD_NOT_EXIST.
        call(base + "/update", "id", "1", "code", "U9", "name", "无此行")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.RECORD_NOT_EXIST.getCode()));
        // Spring Assert failure answered by the global handler with PARAM_ERROR and the assert message.
        call(base + "/update", "code", "U9", "name", "无此行")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.PARAM_ERROR.getCode()))
                .andExpect(jsonPath("$.msg").value(ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg()));
    }

    @ParameterizedTest
    @CsvSource({"/architecture,um_assets_architecture", "/classRoom,um_assets_class_room"})
    void deleteTakesCommaSeparatedIds(String base, String table) throws Exception {
        save(base, "D1", "删一");
        save(base, "D2", "删二");
        // Both ids go in one comma-separated ids value.
        call(base + "/delete", "ids", idOf(table, "D1") + "," + idOf(table, "D2")).andExpect(jsonPath("$.data").value(true));
        call(base + "/list").andExpect(jsonPath("$.data.length()").value(0));
        // The rows are still in the table with del_flag '1', so delete is soft, yet list no longer
        // returns them.
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from " + table + " where del_flag = '1'", Integer.class));
        // Nothing removed: handleResult turns false into the failure answer carrying the data.
        call(base + "/delete", "ids", "1,2")
                .andExpect(jsonPath("$.code").value(500))
                .andExpect(jsonPath("$.data").value(false));
        // A code kept by a deleted row is free again.
        save(base, "D1", "删一");
    }

    @ParameterizedTest
    @CsvSource({"/architecture,um_assets_architecture", "/classRoom,um_assets_class_room"})
    void getByIdAnswersRecordNotExistForUnknownId(String base, String table) throws Exception {
        save(base, "G1", "查一");
        // getById answers the saved code together with the school id 7 set by save.
        call(base + "/getById", "id", idOf(table, "G1").toString())
                .andExpect(jsonPath("$.data.code").value("G1"))
                .andExpect(jsonPath("$.data.schoolId").value(7));
        // An unknown id answers RECORD_NOT_EXIST with that enum's own message.
        call(base + "/getById", "id", "1")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.RECORD_NOT_EXIST.getCode()))
                .andExpect(jsonPath("$.msg").value(ErrorCodeEnum.RECORD_NOT_EXIST.getMsg()));
    }
}
