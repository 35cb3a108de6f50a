/*
 * Drives the union and union-school endpoints through MockMvc form posts and checks the JSON
 * replies. A union gets client credentials on save that survive an update, and missing unions are
 * reported by an error code in the body. Schools are linked in part when some ids fail, the linked
 * and unlinked lists split the schools between them, and deleting a union frees its schools.
 */
package com.edu.uum.union;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasLength;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.union.enums.UnionErrorCode;
import com.edu.uum.union.model.entity.Union;
import com.edu.uum.union.service.UnionService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.ResultActions;

class UnionTest extends WebTestBase {

    @Autowired
    private UnionService unionService;

    @Test
    void unionGetsCredentialsThatUpdateKeepsAndDeleteRemovesIt() throws Exception {
        // Replies wrap the result in data, and failures show up in the code field.
        call("/union/save", "name", "城东联盟", "code", "UE").andExpect(jsonPath("$.data").value(true));
        Union union = unionService.lambdaQuery().eq(Union::getCode, "UE").one();
        // Credentials are created on save: a client id of 32 characters and a secret of 40.
        call("/union/list", "keyword", "UE")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].clientId", hasLength(32)))
                .andExpect(jsonPath("$.data.rows[0].clientSecret", hasLength(40)));
        // The secret returned after update equals the one stored at save, so update does not renew
        // it.
        call("/union/update", "id", union.getId(), "name", "城东教育联盟", "code", "UE").andExpect(jsonPath("$.data").value(true));
        call("/union/getById", "id", union.getId())
                .andExpect(jsonPath("$.data.name").value("城东教育联盟"))
                .andExpect(jsonPath("$.data.clientSecret").value(union.getClientSecret()));
        call("/union/deleteById", "id", union.getId()).andExpect(jsonPath("$.data").value(true));
        // Both reading and updating the deleted id answer with UNION_NOR_EXISTED.
        call("/union/getById", "id", union.getId()).andExpect(jsonPath("$.code").value(UnionErrorCode.UNION_NOR_EXISTED.getCode()));
        call("/union/update", "id", union.getId(), "name", "x").andExpect(jsonPath("$.code").value(UnionErrorCode.UNION_NOR_EXISTED.getCode()));
    }

    @Test
    void linkedAndUnlinkedListsSplitTheSchoolsAndUnlinkRemovesOnlyTheNamedLinks() throws Exception {
        Long a = school("UNS1"), b = school("UNS2"), c = school("UNS3");
        call("/union/save", "name", "城西联盟", "code", "UW");
        Long unionId = unionService.lambdaQuery().eq(Union::getCode, "UW").one().getId();

        // Ids a and b are linked, while id 1, which is expected to match no school, fails on its
        // own. successCount is therefore 2, and the error list holds the not-existed message.
        call("/unionSchool/save", "unionId", unionId, "schoolIds", a + "," + b + ",1")
                .andExpect(jsonPath("$.data.successCount").value(2))
                .andExpect(jsonPath("$.data.errorList[0]").value(UnionErrorCode.SCHOOLS_PORTION_NOT_EXISTED.getMsg()));
        call("/unionSchool/save", "schoolIds", c).andExpect(jsonPath("$.code").value(UnionErrorCode.UNION_ID_NOT_NULL.getCode()));
        // A school already in a union is not linked again.
        call("/unionSchool/save", "unionId", unionId, "schoolIds", a)
                .andExpect(jsonPath("$.data.successCount").value(0))
                .andExpect(jsonPath("$.data.errorList[0]").value(UnionErrorCode.SCHOOLS_PORTION_RELATED.getMsg()));
        // pageSize 1 limits the rows to UNS1, while total still counts both linked schools.
        call("/unionSchool/list", "unionId", unionId, "pageSize", 1)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[*].code", contains("UNS1")));
        // Of the three UNS schools, only c is unlinked.
        call("/unionSchool/unRelatedList", "schoolKeyword", "UNS")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[*].id", contains(c)));

        call("/unionSchool/disassociate", "unionId", unionId, "schoolIds", a).andExpect(jsonPath("$.data").value(true));
        call("/unionSchool/list", "unionId", unionId).andExpect(jsonPath("$.data.rows[*].id", contains(b)));
        // After a is unlinked, only b stays linked, and a returns to the unlinked list next to c.
        call("/unionSchool/unRelatedList", "schoolKeyword", "UNS").andExpect(jsonPath("$.data.rows[*].id", contains(a, c)));

        call("/union/deleteById", "id", unionId);
        // Deleting the union also frees b, so all three schools are unlinked again.
        call("/unionSchool/unRelatedList", "schoolKeyword", "UNS").andExpect(jsonPath("$.data.total").value(3));
    }

    private Long school(String code) {
        School school = new School();
        school.setName("联盟学校" + code);
        school.setCode(code);
        school.setType(GlobalEnum.SCHOOL_TYPE.SCHOOL);
        school.insert();
        return school.getId();
    }

    /**
     * params hold names and values in turn, so their count must be even. Each value is turned into
     * text with String.valueOf, so a Long id is sent as its decimal digits.
     */
    private ResultActions call(String url, Object... params) throws Exception {
        var request = post(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return mockMvc.perform(request);
    }
}
