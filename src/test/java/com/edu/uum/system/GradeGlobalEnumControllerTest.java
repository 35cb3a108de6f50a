/*
 * Checks two read-only endpoints against the enums they expose. /grade/list returns GradeEnum's
 * map keyed by grade number, with as many entries as GradeEnum has constants.
 * /globalEnum/initGlobalEnum returns, under each enum's name, a list of entries for its constants.
 */
package com.edu.uum.system;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.enums.GradeEnum;
import com.edu.uum.support.WebTestBase;

import org.junit.jupiter.api.Test;

class GradeGlobalEnumControllerTest extends WebTestBase {

    @Test
    void gradeListIsTheGradeMap() throws Exception {
        // JSON object keys are strings, so grade 1 is read as '1', and its value is the constant's
        // name.
        mockMvc.perform(post("/grade/list"))
                .andExpect(jsonPath("$.data['1']").value(GradeEnum.map.get(1).name()))
                .andExpect(jsonPath("$.data.length()").value(GradeEnum.values().length));
    }

    @Test
    void initGlobalEnumListsEveryConstantOfEachEnum() throws Exception {
        // Entry fields differ by enum: IS_ENABLE_FLAG entries carry name and value, while WHETHER
        // entries carry the constant name as key and getName as name.
        mockMvc.perform(post("/globalEnum/initGlobalEnum"))
                .andExpect(jsonPath("$.data.IS_ENABLE_FLAG[0].name").value(GlobalEnum.IS_ENABLE_FLAG.是.name()))
                .andExpect(jsonPath("$.data.IS_ENABLE_FLAG[0].value").value(GlobalEnum.IS_ENABLE_FLAG.是.getValue()))
                .andExpect(jsonPath("$.data.WHETHER[1].key").value(GlobalEnum.WHETHER.NO.name()))
                .andExpect(jsonPath("$.data.WHETHER[1].name").value(GlobalEnum.WHETHER.NO.getName()))
                .andExpect(jsonPath("$.data.USER_TYPE.length()").value(GlobalEnum.USER_TYPE.values().length));
    }
}
