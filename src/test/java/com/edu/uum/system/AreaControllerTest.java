/*
 * Drives the area endpoints through MockMvc with form parameters and checks the wrapped responses.
 * It covers the full name, tree path and grade derived on save and update, sibling uniqueness of
 * name and code, and deletion. It also covers the area tree cached in Redis, the Excel template
 * download and the batch import. AREA_CACHE is the Redis key the tree is cached under; tests
 * delete it or set it to watch when it is filled and cleared.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.excel.EasyExcel;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.util.redis.RedisUtil;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.model.excel.region.AreaImport;
import com.edu.uum.system.service.AreaService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

class AreaControllerTest extends WebTestBase {

    private static final String AREA_CACHE = "edu_base_cachesystem_enum_area_cache";

    @Autowired
    private AreaService areaService;

    @Autowired
    private RedisUtil redisUtil;

    @Test
    void saveDerivesFullNameAndTreePathAndTheAreaIsReadBack() throws Exception {
        Long province = save("甲省", "A100", null);
        Long city = save("甲市", "A110", province);

        // A city under a province gets the two names joined by a slash as fullName, the parent id
        // wrapped in commas as treePath, grade 2, and the enabled flag by default.
        call("/areaInfo/getById", "id", city)
                .andExpect(jsonPath("$.data.fullName").value("甲省/甲市"))
                .andExpect(jsonPath("$.data.treePath").value("," + province + ","))
                .andExpect(jsonPath("$.data.grade").value(2))
                .andExpect(jsonPath("$.data.isEnable").value(GlobalEnum.IS_ENABLE_FLAG.是.getValue()));
        // Listing by parentId returns the single direct child.
        call("/areaInfo/list", "parentId", province)
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].code").value("A110"));
        call("/areaInfo/getRootList", "code", "A100").andExpect(jsonPath("$.data.rows[0].id").value(province));
        // getParents gives only the ancestors, while getAreas gives the chain from the root down
        // to and including the area itself.
        call("/areaInfo/getParents", "id", city).andExpect(jsonPath("$.data[*].id", contains(province)));
        call("/areaInfo/getAreas", "id", city).andExpect(jsonPath("$.data[*].name", contains("甲省", "甲市")));
        // With the id left off, the answer carries the DETAIL_ID_MUST_EXIST message.
        call("/areaInfo/getById", "id", null).andExpect(jsonPath("$.msg").value(ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg()));
        // A parent id of 1, which names no area created here, makes save fail with
        // AREA_INFO_NOT_EXISTED.
        call("/areaInfo/save", "parentId", 1L, "name", "x", "code", "x")
                .andExpect(jsonPath("$.code").value(SystemErrorCodeEnum.AREA_INFO_NOT_EXISTED.getCode()));
    }

    @Test
    void codeAndNameMustBeUniqueAmongSiblingsOnly() throws Exception {
        Long province = save("乙省", "B100", null);
        save("乙市", "B110", province);
        // Under the same parent a repeated name or a repeated code fails, and among roots a
        // repeated root name fails too.
        call("/areaInfo/save", "parentId", province, "name", "乙市", "code", "B199")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.NAME_EXISTED.getCode()));
        call("/areaInfo/save", "parentId", province, "name", "乙二市", "code", "B110")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.CODE_EXISTED.getCode()));
        call("/areaInfo/save", "name", "乙省", "code", "B999")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.NAME_EXISTED.getCode()));
        // another parent, and the roots, are other sibling groups
        Long other = save("乙市", "B110", null);
        // an update keeps its own name and code
        call("/areaInfo/update", "id", other, "name", "乙市", "code", "B110").andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void updateRederivesAndDeleteRemoves() throws Exception {
        Long province = save("丙省", "C100", null);
        Long city = save("丙市", "C110", null);
        // Moving a root city under the province rebuilds its full name from the new parent and the
        // new name.
        call("/areaInfo/update", "id", city, "name", "丙一市", "code", "C110", "parentId", province)
                .andExpect(jsonPath("$.data").value(true));
        assertEquals("丙省/丙一市", areaService.getNativeById(city).getFullName());
        // An update without an id is refused with the UPDATE_ID_MUST_EXIST message.
        call("/areaInfo/update", "name", "x", "code", "x")
                .andExpect(jsonPath("$.msg").value(ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg()));

        call("/areaInfo/delete", "id", city).andExpect(jsonPath("$.data").value(true));
        call("/areaInfo/getById", "id", city)
                .andExpect(jsonPath("$.code").value(SystemErrorCodeEnum.AREA_INFO_NOT_EXISTED.getCode()));
        // A delete with no id parameter is rejected with status 400, unlike getById, which answers
        // with an error message in the body.
        mockMvc.perform(post("/areaInfo/delete")).andExpect(status().isBadRequest());
    }

    @Test
    void treeNestsChildrenIsCachedAndWritesEvictTheCache() throws Exception {
        Long province = save("丁省", "D100", null);
        Long city = save("丁市", "D110", province);
        // The key is removed first, so the next tree call must build the tree and store it.
        redisUtil.del(AREA_CACHE);
        // The city appears only as a child of its province and not again at the top level.
        call("/areaInfo/tree")
                .andExpect(jsonPath("$.data[?(@.id == " + province + ")].children[0].id", contains(city)))
                .andExpect(jsonPath("$.data[?(@.id == " + city + ")]").isEmpty());
        assertThat(redisUtil.hasKey(AREA_CACHE)).isTrue();

        // A save clears the cached tree, and so does a delete after the tree has been rebuilt.
        save("丁二市", "D120", province);
        assertThat(redisUtil.hasKey(AREA_CACHE)).isFalse();
        call("/areaInfo/tree");
        call("/areaInfo/delete", "id", city);
        assertThat(redisUtil.hasKey(AREA_CACHE)).isFalse();
    }

    @Test
    void aFilteredTreeIsNotCachedNorAnsweredFromTheCache() throws Exception {
        Long province = save("辛省", "H100", null);
        Long other = save("辛二省", "H200", null);
        redisUtil.del(AREA_CACHE);
        // A tree filtered by code is not stored in the cache. After the full tree is cached, the
        // same filter still returns just the one province, so it is not served from the cache
        // either.
        call("/areaInfo/tree", "code", "H100").andExpect(jsonPath("$.data[*].id", contains(province)));
        assertThat(redisUtil.hasKey(AREA_CACHE)).isFalse();
        call("/areaInfo/tree").andExpect(jsonPath("$.data[?(@.id == " + other + ")]").isNotEmpty());
        call("/areaInfo/tree", "code", "H100").andExpect(jsonPath("$.data[*].id", contains(province)));
    }

    @Test
    void updateRederivesTheDescendants() throws Exception {
        Long province = save("庚省", "G100", null);
        Long city = save("庚市", "G110", null);
        // The district hangs under a city that is then moved, so the update must also rewrite the
        // stored data of its descendants.
        Long district = save("庚区", "G111", city);
        call("/areaInfo/update", "id", city, "name", "庚一市", "code", "G110", "parentId", province)
                .andExpect(jsonPath("$.data").value(true));
        // The district's values now start at the province: grade 3, and a tree path of province
        // then city.
        call("/areaInfo/getById", "id", district)
                .andExpect(jsonPath("$.data.fullName").value("庚省/庚一市/庚区"))
                .andExpect(jsonPath("$.data.treePath").value("," + province + "," + city + ","))
                .andExpect(jsonPath("$.data.grade").value(3));
    }

    @Test
    void areaRankListsTheAreaLevels() throws Exception {
        // The rank map is keyed by rank code, here the province's code.
        call("/areaInfo/getAreaRank")
                .andExpect(jsonPath("$.data['" + GlobalEnum.AREA_RANK.PROVINCE.getCode() + "']").value("省"));
    }

    @Test
    void downloadGivesTheHeaderOnlyTemplate() throws Exception {
        byte[] file = mockMvc.perform(post("/areaInfo/download")).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsByteArray();
        // Rows are read with no header skipped, so a single row means the file holds only the
        // header.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(file)).headRowNumber(0).sheet().doReadSync();
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0).values()).containsExactly("区域名称", "区域编码", "上级区域全称", "区域级别");
    }

    @Test
    void batchImportSavesGoodRowsUnderTheirParentAndReportsBadRows() throws Exception {
        Long province = save("戊省", "E100", null);
        // A dummy cached value is set so the test can see the import clear it.
        redisUtil.set(AREA_CACHE, "[]");
        // The rows are a city under the province, a district under that new city, a row without a
        // name, a row with an unknown parent, and a row repeating the new city's name among its
        // siblings.
        byte[] file = excel(
                row("戊市", "E110", "戊省", 4),
                row("戊区", "E111", "戊省/戊市", 3),
                row("", "E120", "戊省", 4),
                row("戊二市", "E130", "无此省", 4),
                row("戊市", "E199", "戊省", 4));
        // The import answers 200 even with failed rows. Rows are numbered as in the sheet
        // including its header, so the third data row is reported as row 4. Failures are joined
        // with a full-width semicolon.
        mockMvc.perform(multipart("/areaInfo/batchImport").file(new MockMultipartFile("file", "area.xlsx", null, file)))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data").value("共5条，导入成功2条，失败3条：第4条导入失败："
                        + SystemErrorCodeEnum.AREA_NAME_NOT_NULL.getMsg() + "；第5条导入失败："
                        + SystemErrorCodeEnum.AREA_PARENT_NOT_EXISTED.getMsg() + "；第6条导入失败："
                        + ErrorCodeEnum.NAME_EXISTED.getMsg()));
        // The district found its parent through the city imported one row earlier, so later rows
        // can use earlier rows as parents.
        AreaInfo district = areaService.getAreaByFullName("戊省/戊市/戊区");
        assertThat(district.getRankCode()).isEqualTo(3);
        // parentIds lists the province first, then the city.
        assertThat(district.getParentIds()).hasSize(2).startsWith(province);
        assertThat(redisUtil.hasKey(AREA_CACHE)).isFalse();
    }

    private Long save(String name, String code, Long parentId) throws Exception {
        call("/areaInfo/save", "name", name, "code", code, "parentId", parentId).andExpect(jsonPath("$.data").value(true));
        // Codes and names repeat under different parents in these tests, so the lookup also
        // matches the parent, using isNull for a root.
        return areaService.lambdaQuery().eq(AreaInfo::getCode, code).eq(AreaInfo::getName, name)
                .eq(parentId != null, AreaInfo::getParentId, parentId).isNull(parentId == null, AreaInfo::getParentId).one().getId();
    }

    private ResultActions call(String url, Object... params) throws Exception {
        var request = post(url);
        for (int i = 0; i < params.length; i += 2) {
            // A null value drops the whole pair, so the request carries no such parameter at all.
            if (params[i + 1] != null) {
                request.param((String) params[i], String.valueOf(params[i + 1]));
            }
        }
        return mockMvc.perform(request);
    }

    private static AreaImport row(String name, String code, String parentFullName, Integer rankCode) {
        AreaImport row = new AreaImport();
        row.setName(name);
        row.setCode(code);
        row.setParentFullName(parentFullName);
        row.setRankCode(rankCode);
        return row;
    }

    private static byte[] excel(AreaImport... rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The rows are written under the AreaImport header into one in-memory sheet, the same
        // format the import endpoint reads.
        EasyExcel.write(out, AreaImport.class).sheet("区域").doWrite(Arrays.asList(rows));
        return out.toByteArray();
    }
}
