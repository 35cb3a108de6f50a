/*
 * Takes one sign-consumer record through save, list, update, getById and delete. It uses a city
 * with two child districts, only one of which gets a record. Listing by parent returns every child
 * district, with the record's fields filled in for the signed one and null for the other.
 * Districts are inserted directly as entities, and the service is called to check stored state
 * without going through the endpoints.
 */
package com.edu.uum.consumer;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.edu.uum.consumer.exception.SignConsumerCodeEnum;
import com.edu.uum.consumer.service.SignConsumerService;
import com.edu.uum.org.model.entity.region.District;
import com.edu.uum.support.WebTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class SignConsumerTest extends WebTestBase {

    @Autowired
    private SignConsumerService signConsumerService;

    @Test
    void aDistrictsRecordIsSavedListedWithItUpdatedAndDeleted() throws Exception {
        Long city = district("签约市", null);
        // Both districts sit under the city, but only signed is given a record, so the list can
        // show a row without one.
        Long signed = district("签约一区", city), unsigned = district("签约二区", city);
        call("/signConsumer/save", "signDistrictId", signed, "rankCode", 2, "beginTime", "2024-03-01", "endTime", "2025-02-28",
                "isEnabled", "1", "vipRank", "A").andExpect(jsonPath("$.data").value(true));
        // save answers only true, so the record id is fetched through the service by district.
        Long id = signConsumerService.getByDistrictId(signed).getId();
        assertThat(signConsumerService.getByDistrictId(unsigned)).isNull();

        // A JSONPath filter returns an array, so the unsigned row's vipRank is matched as a list
        // holding one null.
        call("/signConsumer/list", "parentId", city)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[?(@.signDistrictId == %s)].name", signed).value("签约一区"))
                .andExpect(jsonPath("$.data.rows[?(@.signDistrictId == %s)].id", signed).value(id))
                .andExpect(jsonPath("$.data.rows[?(@.signDistrictId == %s)].beginTime", signed).value("2024-03-01"))
                .andExpect(jsonPath("$.data.rows[?(@.signDistrictId == %s)].vipRank", unsigned).value(contains(nullValue())));
        // The update sends only vipRank, and endTime from the save is still there afterwards, so
        // fields left out keep their stored values.
        call("/signConsumer/update", "id", id, "signDistrictId", signed, "vipRank", "B").andExpect(jsonPath("$.data").value(true));
        call("/signConsumer/getById", "id", id)
                .andExpect(jsonPath("$.data.vipRank").value("B"))
                .andExpect(jsonPath("$.data.endTime").value("2025-02-28"));
        // A district id used as a record id finds no record and answers SIGN_CONSUMER_NOT_NULL;
        // update answers the same code.
        call("/signConsumer/getById", "id", unsigned).andExpect(jsonPath("$.code").value(SignConsumerCodeEnum.SIGN_CONSUMER_NOT_NULL.getCode()));
        call("/signConsumer/update", "id", unsigned, "vipRank", "C").andExpect(jsonPath("$.code").value(SignConsumerCodeEnum.SIGN_CONSUMER_NOT_NULL.getCode()));

        // Unlike the other calls, delete takes its ids as a JSON array in the body.
        mockMvc.perform(post("/signConsumer/delete").contentType(MediaType.APPLICATION_JSON).content("[" + id + "]"))
                .andExpect(jsonPath("$.data").value(true));
        assertThat(signConsumerService.existByDistrictId(signed)).isFalse();
    }

    private Long district(String name, Long parentId) {
        District district = new District();
        district.setName(name);
        district.setParentId(parentId);
        district.insert();
        return district.getId();
    }

    /**
     * Each value is turned into a string with String.valueOf, so Long ids and int ranks can be
     * passed directly.
     */
    private ResultActions call(String url, Object... params) throws Exception {
        var request = post(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return mockMvc.perform(request);
    }
}
