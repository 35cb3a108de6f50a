package com.edu.uum.user.excel;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.excel.EasyExcel;
import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.util.redis.RedisUtil;
import com.edu.uum.support.WebTestBase;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;

/**
 * A school (stage 初中 with 数学 and 语文, grades 七年级 and 八年级, classes 七年级1班, 七年级2班 and 八年级1班,
 * department 教务处/D01) and two values of every dictionary (codes 1 and 2: 男/女, 本科/硕士, 是/否, 父亲/母亲,
 * elsewhere the type's name followed by 甲/乙). The dictionary values are removed after
 * each class, so that the dictionary tests see only their own.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class ExcelTestBase extends WebTestBase {

    static final long SCHOOL = 15_100L;
    static final long MATH = 15_201L;
    static final long CLASS_7_1 = 15_601L;
    /**
     * Dictionary rows get ids 15001, 15002, … and this value as parent_id, which is how they are
     * found again for removal.
     */
    private static final long DICT_PARENT = 15_000L;
    private static final String DICT_CACHE = "edu_base_cachesystem_enum_dict_cache";
    private static final Map<DictTypeEnum, String[]> NAMES = Map.of(DictTypeEnum.性别, new String[]{"男", "女"},
            DictTypeEnum.最高学历, new String[]{"本科", "硕士"}, DictTypeEnum.是否状态, new String[]{"是", "否"},
            DictTypeEnum.亲子关系, new String[]{"父亲", "母亲"});

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    private RedisUtil redisUtil;

    @BeforeAll
    void seed() {
        // "insert ignore" because with PER_CLASS every test class seeds again and these rows are
        // never removed; the second class keeps the first class's rows.
        String[] org = {
            "insert ignore into um_sys_edu_stage (id, code, name, alias, is_enabled, del_flag) values (15011, 'U15S', '初中', '初', '1', '0')",
            "insert ignore into um_sys_edu_subject (id, code, name, stage_id, is_enabled, del_flag) values (15201, '1', '数学', 15011, '1', '0'), (15202, '2', '语文', 15011, '1', '0')",
            "insert ignore into um_sys_edu_stage_grade (id, stage_id, grade_id, del_flag) values (15311, 15011, 7, '0'), (15312, 15011, 8, '0')",
            "insert ignore into um_sys_edu_duration (id, code, name, is_enabled, del_flag) values (15001, 'U15D', 'U15学制', '1', '0')",
            "insert ignore into um_sys_edu_duration_stage (id, duration_id, stage_id, del_flag) values (15401, 15001, 15011, '0')",
            "insert ignore into um_org_school (id, code, name, edu_duration_id, type, del_flag) values (15100, 'U15', '第十五中学', 15001, 'SCHOOL', '0')",
            "insert ignore into um_org_school_grade (id, school_id, grade_id, grade_name, del_flag) values (15501, 15100, 7, '七年级', '0'), (15502, 15100, 8, '八年级', '0')",
            "insert ignore into um_org_class (id, school_id, grade_id, name, sn, code, del_flag) values (15601, 15100, 7, '1班', 1, 'U1', '0'), (15602, 15100, 7, '2班', 2, 'U2', '0'), (15603, 15100, 8, '1班', 1, 'U3', '0')",
            "insert ignore into um_org_department (id, district_id, name, code, del_flag) values (15701, 15100, '教务处', 'D01', '0')"};
        Arrays.stream(org).forEach(jdbc::update);
        long id = DICT_PARENT;
        for (DictTypeEnum type : DictTypeEnum.values()) {
            // Codes are "1" and "2" with sort 0 and 1, so a test can expect 男 to be stored as "1".
            String[] names = NAMES.getOrDefault(type, new String[]{type + "甲", type + "乙"});
            for (int i = 0; i < 2; i++) {
                // Plain insert: a row left over from a class whose removal did not run makes this
                // fail on a duplicate id.
                jdbc.update("insert into um_sys_dict_data (id, name, code, type, parent_id, sort, del_flag) values (?, ?, ?, ?, ?, ?, '0')",
                        ++id, names[i], String.valueOf(i + 1), type.getValue(), DICT_PARENT, i);
            }
        }
        // Drops the cached dictionary so the service reads the rows just inserted.
        redisUtil.del(DICT_CACHE);
    }

    @AfterAll
    void dropDictionary() {
        jdbc.update("delete from um_sys_dict_data where parent_id = ?", DICT_PARENT);
        // Again, so the next class does not see values that are already deleted.
        redisUtil.del(DICT_CACHE);
    }

    /** An xlsx with the import class's header and rows given as cells joined by "|". */
    static byte[] xlsx(Class<?> head, String... rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The limit -1 keeps trailing empty cells: "a||" gives three cells, not one. The bar is
        // escaped because split takes a regex.
        List<List<String>> data = Arrays.stream(rows).map(row -> Arrays.asList(row.split("\\|", -1))).collect(Collectors.toList());
        EasyExcel.write(out).head(head).sheet().doWrite(data);
        return out.toByteArray();
    }

    /** One row for {@link #xlsx}: the values at the given columns, as pairs of index and text. */
    static String cells(Object... pairs) {
        // The length comes from the second-to-last argument, so the pairs must end with the
        // highest index. For example, cells(0, "a", 3, "b") gives "a|||b". With no arguments this
        // throws.
        String[] row = new String[(Integer) pairs[pairs.length - 2] + 1];
        Arrays.fill(row, "");
        for (int i = 0; i < pairs.length; i += 2) {
            row[(Integer) pairs[i]] = (String) pairs[i + 1];
        }
        return String.join("|", row);
    }

    /** Posts the file to /userMange/{path} for the school; the answer's data. */
    String importFile(String path, byte[] file, String importType) throws Exception {
        String body = mockMvc.perform(multipart("/userMange/" + path).file(new MockMultipartFile("file", "u.xlsx", null, file))
                .param("schoolId", String.valueOf(SCHOOL)).param("importType", importType))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // The response body is read as UTF-8 so the Chinese messages decode. "data" must be a
        // string, because the result is returned as String.
        return JsonPath.read(body, "$.data");
    }

    /** The xlsx answered by /userTemplate/{path} for the school. */
    byte[] download(String path) throws Exception {
        return mockMvc.perform(post("/userTemplate/" + path).param("schoolId", String.valueOf(SCHOOL)))
                .andReturn().getResponse().getContentAsByteArray();
    }

    /** The rows of the first sheet, header included, as cell texts by column. */
    static List<Map<Integer, String>> rows(byte[] xlsx) {
        // headRowNumber(0) returns the header as the first row instead of skipping it.
        return EasyExcel.read(new ByteArrayInputStream(xlsx)).headRowNumber(0).sheet().doReadSync();
    }

    /** The drop-down options of the first sheet by column. */
    static Map<Integer, List<String>> dropDowns(byte[] xlsx) throws IOException {
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Map<Integer, List<String>> map = new TreeMap<>();
            for (DataValidation validation : book.getSheetAt(0).getDataValidations()) {
                // Keyed by the first column of the first region. A second validation on the same
                // column replaces the first.
                map.put(validation.getRegions().getCellRangeAddress(0).getFirstColumn(),
                        Arrays.asList(validation.getValidationConstraint().getExplicitListValues()));
            }
            return map;
        }
    }
}
