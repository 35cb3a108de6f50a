/*
 * Runs the dictionary-data endpoints and service end to end through MockMvc. It covers saving
 * types and their values, flat, tree and by-id reads, name and code uniqueness within a type, the
 * enum-keyed cache in Redis and its eviction on writes, the Excel template download and batch
 * import. Each test builds its own rows with save, which posts to /dictData/save and then reads
 * the new row's id back through the service's query, so ids come from the database and not from
 * the response. The call helper turns alternating name/value arguments into POST form parameters
 * and drops pairs whose value is null, which is how optional fields such as parentId and sort are
 * left out.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.excel.EasyExcel;
import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.util.redis.RedisUtil;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.model.entity.dict.DictData;
import com.edu.uum.system.model.excel.dict.DictDataImport;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

class DictDataControllerTest extends WebTestBase {

    /**
     * Redis key the tests delete, seed and check for, to see when the service fills or evicts the
     * cached dictionary.
     */
    private static final String DICT_CACHE = "edu_base_cachesystem_enum_dict_cache";

    @Autowired
    private DictDataService dictDataService;

    @Autowired
    private RedisUtil redisUtil;

    @Test
    void typesAndValuesAreSavedListedAndRead() throws Exception {
        // A row with no parent whose code is its own name acts as the type, and its values point
        // at it through parentId. The values get sort 2 and 1, so the listing below putting B型
        // before A型 shows ordering by sort and not by insert order.
        Long type = save("血型", "血型", null, null);
        Long a = save("A型", "1", type, 2);
        save("B型", "2", type, 1);

        call("/dictData/getRootList", "code", "血型").andExpect(jsonPath("$.data.rows[0].id").value(type));
        call("/dictData/getDataByParentId", "parentId", type)
                .andExpect(jsonPath("$.data.rows[*].name", contains("B型", "A型")))
                .andExpect(jsonPath("$.data.rows[0].type").value(DictTypeEnum.血型.getValue()));
        // Leaving out parentId is answered with the PARAM_ERROR message instead of an empty list.
        call("/dictData/getDataByParentId").andExpect(jsonPath("$.msg").value(ErrorCodeEnum.PARAM_ERROR.msg()));
        call("/dictData/list", "keyword", "A型").andExpect(jsonPath("$.data.rows[*].id", contains(a)));
        call("/dictData/getById", "id", a).andExpect(jsonPath("$.data.code").value("1"));
        // Id 1 is expected to match no saved row, so getById reports DICT_DATA_NOT_EXISTED in the
        // code field.
        call("/dictData/getById", "id", 1L).andExpect(jsonPath("$.code").value(SystemErrorCodeEnum.DICT_DATA_NOT_EXISTED.getCode()));
        // The tree lists a type's children in sort order, B (code "2", sort 1) before A (sort 2).
        // id("2", type) recovers B's id because its save result was discarded.
        call("/dictData/dictTree")
                .andExpect(jsonPath("$.data[?(@.id == " + type + ")].children[*].id", contains(id("2", type), a)));
    }

    @Test
    void nameAndCodeAreUniqueWithinTheirType() throws Exception {
        Long type = save("健康状况", "健康状况", null, null);
        Long other = save("港澳台侨", "港澳台侨", null, null);
        Long good = save("健康", "1", type, 1);
        // The same name under the same type is refused with NAME_EXISTED even though the code is
        // new. The next call refuses a reused code with CODE_EXISTED, and the one after refuses a
        // missing code with DICT_CODE_NOT_NULL.
        call("/dictData/save", "name", "健康", "code", "9", "parentId", type)
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.NAME_EXISTED.getCode()));
        call("/dictData/save", "name", "良好", "code", "1", "parentId", type)
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.CODE_EXISTED.getCode()));
        call("/dictData/save", "name", "良好", "parentId", type)
                .andExpect(jsonPath("$.code").value(SystemErrorCodeEnum.DICT_CODE_NOT_NULL.getCode()));
        // The same name and code save under a different type, so uniqueness is scoped to the
        // parent. Updating a row with its own unchanged name and code then succeeds, so the check
        // leaves out the row being updated.
        save("健康", "1", other, 1);
        call("/dictData/update", "id", good, "name", "健康", "code", "1", "parentId", type).andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void cacheDictByEnumHasEveryTypeIsCachedAndEvictedOnEveryWrite() throws Exception {
        Long type = save("婚姻状态", "婚姻状态", null, null);
        Long married = save("已婚", "20", type, 2);
        save("未婚", "10", type, 1);
        // Clearing the key first means the hasKey check below proves that cacheDictByEnum itself
        // wrote the cache.
        redisUtil.del(DICT_CACHE);

        Map<String, List<DictDataVo>> dict = dictDataService.cacheDictByEnum();
        // The map has one key per DictTypeEnum constant, in enum order, including types with no
        // saved values.
        assertThat(dict.keySet()).containsExactlyElementsOf(
                Arrays.stream(DictTypeEnum.values()).map(DictTypeEnum::getValue).collect(Collectors.toList()));
        // Values come in ascending sort order: 未婚 (sort 1) before 已婚 (sort 2), and each carries
        // the type's enum value.
        assertThat(dict.get(DictTypeEnum.婚姻状态.getValue())).extracting(DictDataVo::getName).containsExactly("未婚", "已婚");
        assertThat(dict.get(DictTypeEnum.婚姻状态.getValue())).allMatch(vo -> DictTypeEnum.婚姻状态.getValue().equals(vo.getType()));
        assertThat(redisUtil.hasKey(DICT_CACHE)).isTrue();
        call("/dictData/cacheDictByEnum").andExpect(jsonPath("$.data.婚姻状态[*].code", contains("10", "20")));

        // The update moves 已婚 to sort 0. It must drop the cache key, and the recomputed list then
        // puts 已婚 first.
        call("/dictData/update", "id", married, "name", "已婚", "code", "20", "sort", 0, "parentId", type);
        assertThat(redisUtil.hasKey(DICT_CACHE)).isFalse();
        assertThat(dictDataService.cacheDictByEnum().get(DictTypeEnum.婚姻状态.getValue()))
                .extracting(DictDataVo::getName).containsExactly("已婚", "未婚");

        // Once the type row is deleted, the cache is evicted again and the type's entry comes back
        // as an empty list.
        call("/dictData/delete", "id", type).andExpect(jsonPath("$.data").value(true));
        assertThat(redisUtil.hasKey(DICT_CACHE)).isFalse();
        assertThat(dictDataService.cacheDictByEnum().get(DictTypeEnum.婚姻状态.getValue())).isEmpty();
        call("/dictData/delete").andExpect(jsonPath("$.msg").value(ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg()));
    }

    @Test
    void getByCodeAndTypeFindsAValueOrNull() throws Exception {
        Long type = save("办学类型", "办学类型", null, null);
        save("公办", "07", type, 1);
        DictData found = dictDataService.getByCodeAndType("07", DictTypeEnum.办学类型.getValue());
        assertEquals("公办", found.getName());
        assertNull(dictDataService.getByCodeAndType("08", DictTypeEnum.办学类型.getValue()));
        // Looking up the type's own code inside its type gives null, so the type row itself is not
        // returned as one of its values.
        assertNull(dictDataService.getByCodeAndType("办学类型", DictTypeEnum.办学类型.getValue()));
    }

    @Test
    void downloadGivesTheHeaderOnlyTemplate() throws Exception {
        byte[] file = mockMvc.perform(get("/dictData/download")).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsByteArray();
        // headRowNumber(0) makes EasyExcel read the header as a data row, so a single row with the
        // four column titles means the template holds headers and no data.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(file)).headRowNumber(0).sheet().doReadSync();
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0).values()).containsExactly("字典类型", "名称", "代码", "排序");
    }

    @Test
    void batchImportSavesGoodRowsEvictsTheCacheAndReportsBadRows() throws Exception {
        save("民族", "民族", null, null);
        // A placeholder value makes the eviction after a successful import visible as the key
        // disappearing.
        redisUtil.set(DICT_CACHE, "{}");
        // Four rows: a good one, a blank type, an unknown type, and 汉族 again under 民族 with a new
        // code. The report numbers rows from 2 because the header is row 1, so the second data row
        // is 第3条. The last row fails with NAME_EXISTED because the first row was already saved,
        // which shows that earlier rows of the same file count.
        byte[] file = excel(row("民族", "汉族", "01", 1), row("", "回族", "03", 3),
                row("无此类型", "回族", "03", 3), row("民族", "汉族", "09", 4));
        mockMvc.perform(multipart("/dictData/batchImport").file(new MockMultipartFile("file", "dict.xlsx", null, file)))
                .andExpect(jsonPath("$.data").value("共4条，导入成功1条，失败3条：第3条导入失败："
                        + SystemErrorCodeEnum.DICT_TYPE_NOT_NULL.getMsg() + "；第4条导入失败："
                        + SystemErrorCodeEnum.DICT_TYPE_NOT_EXISTED.getMsg() + "；第5条导入失败："
                        + ErrorCodeEnum.NAME_EXISTED.getMsg()));
        assertThat(redisUtil.hasKey(DICT_CACHE)).isFalse();
        assertThat(dictDataService.getByCodeAndType("01", DictTypeEnum.民族.getValue()).getName()).isEqualTo("汉族");
    }

    /**
     * Asserts that the save succeeded and returns the stored id. Passing a null parentId saves a
     * type, and a null sort is left out of the request.
     */
    private Long save(String name, String code, Long parentId, Integer sort) throws Exception {
        call("/dictData/save", "name", name, "code", code, "parentId", parentId, "sort", sort).andExpect(jsonPath("$.data").value(true));
        return id(code, parentId);
    }

    /**
     * Matches on code and either the given parentId or a null parent. The pair has to identify a
     * single row, because one() is used and its id is read directly.
     */
    private Long id(String code, Long parentId) {
        return dictDataService.lambdaQuery().eq(DictData::getCode, code)
                .eq(parentId != null, DictData::getParentId, parentId).isNull(parentId == null, DictData::getParentId).one().getId();
    }

    /**
     * Arguments must alternate a String name and a value. An odd count would index past the end at
     * params[i + 1]. Values go through String.valueOf, so Long ids and Integer sorts are sent as
     * decimal text.
     */
    private ResultActions call(String url, Object... params) throws Exception {
        var request = post(url);
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                request.param((String) params[i], String.valueOf(params[i + 1]));
            }
        }
        return mockMvc.perform(request);
    }

    private static DictDataImport row(String type, String name, String code, Integer sort) {
        DictDataImport row = new DictDataImport();
        row.setType(type);
        row.setName(name);
        row.setCode(code);
        row.setSort(sort);
        return row;
    }

    /**
     * Writes the import beans with the header that DictDataImport's class mapping gives into an
     * in-memory workbook, so the upload needs no file on disk.
     */
    private static byte[] excel(DictDataImport... rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EasyExcel.write(out, DictDataImport.class).sheet("字典").doWrite(Arrays.asList(rows));
        return out.toByteArray();
    }
}
