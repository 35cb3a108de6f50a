/*
 * Drives the duration endpoints through MockMvc and checks the stage and grade relations they
 * store, both in the responses and directly through DurationGradeService and DurationStageMapper.
 * Stages are created through StageService by the stage helper, durations through posts to
 * /duration/save, and both are found again by their codes. Stage and grade ids travel as
 * comma-separated parameter strings. The call helper turns alternating name/value pairs into POST
 * parameters and skips null values.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.mapper.DurationStageMapper;
import com.edu.uum.system.model.dto.edu.DurationQueryDto;
import com.edu.uum.system.model.dto.edu.StageDto;
import com.edu.uum.system.model.entity.edu.Duration;
import com.edu.uum.system.model.entity.edu.Stage;
import com.edu.uum.system.model.vo.edu.DurationStageVo;
import com.edu.uum.system.service.DurationGradeService;
import com.edu.uum.system.service.DurationService;
import com.edu.uum.system.service.StageService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.ResultActions;

class DurationControllerTest extends WebTestBase {

    @Autowired
    private DurationService durationService;

    @Autowired
    private DurationGradeService durationGradeService;

    @Autowired
    private StageService stageService;

    @Autowired
    private DurationStageMapper durationStageMapper;

    @Test
    void saveWritesStagesAndGradesThatListAndDetailShow() throws Exception {
        // Each stage is given grade 1 only. Its id is read back by the code, which must be unique
        // for one() to pick it.
        Long primary = stage("学制小学", "DS1");
        Long junior = stage("学制初中", "DS2");
        // Grades are sent out of order as "3,1,2". maxGrade coming back as 3 shows that the
        // largest id is taken, not the last one listed.
        call("/duration/save", "name", "六三制", "code", "D63", "stageIds", primary + "," + junior, "gradeIds", "3,1,2")
                .andExpect(jsonPath("$.data").value(true));
        Long id = durationId("D63");

        // stageVos follow the order of stageIds (DS1 then DS2), and grades is a map from grade id,
        // as a string key, to its name.
        call("/duration/getById", "id", id)
                .andExpect(jsonPath("$.data.maxGrade").value(3))
                .andExpect(jsonPath("$.data.stageVos[*].code", contains("DS1", "DS2")))
                .andExpect(jsonPath("$.data.grades['1']").value("一年级"));
        call("/duration/list", "keyword", "D63", "pageSize", 100)
                .andExpect(jsonPath("$.data.rows[0].stageVos[*].id", contains(primary, junior)))
                .andExpect(jsonPath("$.data.rows[0].grades['3']").value("三年级"));
        // listBrief matches the name fragment 六三 and returns stageVos empty, unlike list, which
        // fills them.
        call("/duration/listBrief", "keyword", "六三")
                .andExpect(jsonPath("$.data[*].id", contains(id)))
                .andExpect(jsonPath("$.data[0].stageVos").isEmpty());
        assertThat(durationGradeService.getGradeIdsByDurationIds(List.of(id))).containsExactlyInAnyOrder(1, 2, 3);

        // The mapper returns links for every duration, so the result is narrowed to this
        // duration's id before the assertions.
        DurationQueryDto all = new DurationQueryDto();
        all.queryUnDelete();
        List<DurationStageVo> links = durationStageMapper.listAllDurationStage(all).stream()
                .filter(link -> id.equals(link.getDurationId())).collect(Collectors.toList());
        // Each link row carries the stage's name, in stageIds order, and the duration's code.
        assertThat(links).extracting(DurationStageVo::getStageName).containsExactly("学制小学", "学制初中");
        assertThat(links).extracting(DurationStageVo::getDurationCode).containsOnly("D63");
    }

    @Test
    void updateRewritesTheRelationsAndDeleteRemovesThem() throws Exception {
        Long stage = stage("学制高中", "DS3");
        call("/duration/save", "name", "三年制", "code", "D3", "stageIds", stage, "gradeIds", "10,11,12");
        Long id = durationId("D3");
        // The update sends no stageIds and only grade 10. The stages are cleared and maxGrade
        // becomes 10, so relations are replaced from the request and not merged.
        call("/duration/update", "id", id, "name", "高中三年制", "code", "D3", "gradeIds", "10")
                .andExpect(jsonPath("$.data").value(true));
        call("/duration/getById", "id", id)
                .andExpect(jsonPath("$.data.name").value("高中三年制"))
                .andExpect(jsonPath("$.data.maxGrade").value(10))
                .andExpect(jsonPath("$.data.stageVos").isEmpty());
        // An update without an id is refused with the UPDATE_ID_MUST_EXIST message.
        call("/duration/update", "name", "x", "code", "x", "gradeIds", "1")
                .andExpect(jsonPath("$.msg").value(ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg()));

        call("/duration/delete", "id", id).andExpect(jsonPath("$.data").value(true));
        // Deleting the duration also removes its grade links.
        assertThat(durationGradeService.getGradeIdsByDurationIds(List.of(id))).isEmpty();
        call("/duration/getById", "id", id).andExpect(jsonPath("$.code").value(SystemErrorCodeEnum.DURATION_NOT_EXISTED.getCode()));
        call("/duration/delete").andExpect(jsonPath("$.msg").value(ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg()));
    }

    @Test
    void gradesAreRequiredAndCodeAndNameUnique() throws Exception {
        // stageIds is optional here, but the next save without gradeIds is refused with
        // GRADE_NOT_NULL.
        call("/duration/save", "name", "五四制", "code", "D54", "gradeIds", "1").andExpect(jsonPath("$.data").value(true));
        call("/duration/save", "name", "五四制二", "code", "D542")
                .andExpect(jsonPath("$.code").value(SystemErrorCodeEnum.GRADE_NOT_NULL.getCode()));
        // A reused code is refused with CODE_EXISTED and a reused name with NAME_EXISTED, each
        // checked with the other field new.
        call("/duration/save", "name", "五四制二", "code", "D54", "gradeIds", "1")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.CODE_EXISTED.getCode()));
        call("/duration/save", "name", "五四制", "code", "D542", "gradeIds", "1")
                .andExpect(jsonPath("$.code").value(ErrorCodeEnum.NAME_EXISTED.getCode()));
    }

    private Long stage(String name, String code) {
        StageDto stageDto = new StageDto();
        stageDto.setName(name);
        stageDto.setCode(code);
        stageDto.setGradeIds(List.of(1));
        stageService.save(stageDto);
        return stageService.lambdaQuery().eq(Stage::getCode, code).one().getId();
    }

    private Long durationId(String code) {
        return durationService.lambdaQuery().eq(Duration::getCode, code).one().getId();
    }

    private ResultActions call(String url, Object... params) throws Exception {
        var request = post(url);
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                request.param((String) params[i], String.valueOf(params[i + 1]));
            }
        }
        return mockMvc.perform(request);
    }
}
