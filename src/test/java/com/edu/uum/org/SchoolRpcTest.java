/*
 * Exercises the /feign/school endpoints through MockMvc, and every jsonPath reads fields at the
 * root of the body, so these endpoints answer with bare objects or arrays. The test builds a
 * province, city and district chain, with one school in the district and one placed directly in
 * the city. It then checks listing by area code, direct listing, parameter search, lookup by code,
 * by id and by duration. Most calls post form parameters through form; two post a JSON body
 * through json.
 */
package com.edu.uum.org;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.edu.common.base.enums.GlobalEnum.AREA_RANK;
import com.edu.uum.org.exception.OrgErrorCodeEnum;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class SchoolRpcTest extends OrgTestBase {

    @Test
    void schoolEndpointsAnswerRawBodies() throws Exception {
        Long province = area("910000", null, AREA_RANK.PROVINCE);
        Long city = area("910100", province, AREA_RANK.CITY);
        Long county = area("910102", city, AREA_RANK.DISTRICT);
        Long duration = duration("RPC6", 1, 2, 3);
        Long inCounty = school("县属学校", "RPC1", county, duration);
        school("市直学校", "RPC2", city, duration);

        // The province holds no school itself, yet listing by its code returns both schools, so
        // the listing reaches schools in every area below it.
        form("/feign/school/schoolListByAreaCode", "areaCode", "910000")
                .andExpect(jsonPath("$[*].name", containsInAnyOrder("县属学校", "市直学校")))
                .andExpect(jsonPath("$[0].stageNames").value("学段RPC6"));
        // The direct listing by the city code returns only the school placed at the city, leaving
        // out the one in its child district.
        form("/feign/school/directSchoolListByAreaCode", "areaCode", "910100")
                .andExpect(jsonPath("$[*].name", containsInAnyOrder("市直学校")));
        // An area code under which no school was created gives an empty array rather than an
        // error.
        form("/feign/school/schoolListByAreaCode", "areaCode", "810000").andExpect(jsonPath("$", hasSize(0)));
        // The search pairs the city code with a partial name and still finds the district school,
        // so the area filter takes in child areas.
        json("/feign/school/schoolListByParam", "{\"areaCode\":\"910100\",\"name\":\"县属\"}")
                .andExpect(jsonPath("$[*].id", containsInAnyOrder(inCounty)));
        json("/feign/school/list", "{\"code\":\"RPC1\"}")
                .andExpect(jsonPath("$[*].areaId", containsInAnyOrder(county)))
                .andExpect(jsonPath("$[0].stageCodes").value("SRPC6"));

        // areaParentIds holds the province and the city, the ancestors of the school's district,
        // but not the district itself.
        form("/feign/school/getSchoolById", "id", inCounty)
                .andExpect(jsonPath("$.name").value("县属学校"))
                .andExpect(jsonPath("$.areaCode").value("910102"))
                .andExpect(jsonPath("$.areaParentIds", containsInAnyOrder(province, city)));
        // Id 1 matches no school created here, and the answer carries the SCHOOL_NOT_EXISTED code
        // at the body's root.
        form("/feign/school/getSchoolById", "id", 1)
                .andExpect(jsonPath("$.code").value(OrgErrorCodeEnum.SCHOOL_NOT_EXISTED.getCode()));
        form("/feign/school/getDurationById", "eduDurationId", duration).andExpect(jsonPath("$.code").value("RPC6"));
    }

    private ResultActions form(String url, String name, Object value) throws Exception {
        // String.valueOf lets ids and strings share one helper.
        return mockMvc.perform(post(url).param(name, String.valueOf(value)));
    }

    private ResultActions json(String url, String body) throws Exception {
        // Used for the endpoints that bind their parameters from a JSON request body.
        return mockMvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body));
    }
}
