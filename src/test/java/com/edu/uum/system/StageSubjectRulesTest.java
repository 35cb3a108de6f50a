/*
 * Exercises the stage and subject rules against the running services. A stage needs grade ids and
 * a unique code, and subject names and codes are unique within one stage. A stage still used by
 * subjects cannot be deleted. It also covers subject listing with and without the stage,
 * stage-to-subject links, and Redis caching of the subject JSON data. The helpers build DTOs, save
 * them and look the saved row back up by code, and assertError compares only the error code of a
 * thrown BusinessException.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.util.redis.RedisUtil;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.model.dto.edu.StageDto;
import com.edu.uum.system.model.dto.edu.SubjectDto;
import com.edu.uum.system.model.dto.edu.SubjectQueryDto;
import com.edu.uum.system.model.entity.edu.Stage;
import com.edu.uum.system.model.entity.edu.StageSubject;
import com.edu.uum.system.model.entity.edu.Subject;
import com.edu.uum.system.model.vo.edu.StageVo;
import com.edu.uum.system.model.vo.edu.SubjectVo;
import com.edu.uum.system.service.StageService;
import com.edu.uum.system.service.StageSubjectService;
import com.edu.uum.system.service.SubjectService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;

class StageSubjectRulesTest extends WebTestBase {

    @Autowired
    private StageService stageService;

    @Autowired
    private SubjectService subjectService;

    @Autowired
    private StageSubjectService stageSubjectService;

    @Autowired
    private RedisUtil redisUtil;

    @Test
    void stageNeedsGradesAndKeepsItsGradeLinks() {
        // Null grade ids are rejected before anything is saved.
        StageDto noGrades = stageDto("规则小学", "RS1", null);
        assertError(SystemErrorCodeEnum.GRADE_NOT_NULL, () -> stageService.save(noGrades));

        // Grades 3 and 1 are passed out of order; the maximum grade is expected to be 3 and the
        // grade map to be keyed by exactly those two ids.
        Long id = stage("规则小学", "RS1", 3, 1);
        StageVo stage = stageService.getById(id);
        assertEquals(3, stage.getMaxGrade());
        // No alias is sent, yet the alias is expected to equal the name.
        assertEquals("规则小学", stage.getAlias());
        assertThat(stage.getGrades()).containsOnlyKeys(1, 3);
        // The code RS1 is already taken, so a different name does not get the save through.
        assertError(ErrorCodeEnum.CODE_EXISTED, () -> stageService.save(stageDto("规则小学二", "RS1", List.of(1))));

        // Update replaces the grade links: after only grade 2 is sent, grades 1 and 3 are gone.
        StageDto update = stageDto("规则小学", "RS1", List.of(2));
        update.setId(id);
        assertThat(stageService.update(update)).isTrue();
        assertThat(stageService.getById(id).getGrades()).containsOnlyKeys(2);
    }

    @Test
    void subjectNameAndCodeAreUniqueWithinAStage() {
        Long first = stage("规则初中", "RS2", 7);
        Long second = stage("规则高中", "RS3", 10);
        Long third = stage("规则职高", "RS4", 10);
        assertThat(subjectService.save(subjectDto("语文", "01", first))).isTrue();
        // Within stage first, a second 语文 with a new code fails on the name, and a new name with
        // code 01 fails on the code.
        assertError(ErrorCodeEnum.NAME_EXISTED, () -> subjectService.save(subjectDto("语文", "09", first)));
        assertError(ErrorCodeEnum.CODE_EXISTED, () -> subjectService.save(subjectDto("国文", "01", first)));

        // several stages: stages that already have the subject are skipped
        SubjectDto several = subjectDto("语文", "01", null);
        // With stageIds set, the single stageId stays null. first already holds 语文/01, so only
        // second and third get a new row, and the count for code 01 over the three stages comes to
        // 3.
        several.setStageIds(new Long[]{first, second, third});
        assertThat(subjectService.save(several)).isTrue();
        assertThat(subjectService.lambdaQuery().eq(Subject::getCode, "01").in(Subject::getStageId, first, second, third).count()).isEqualTo(3);
        // Every named stage already holds the subject, so nothing is left to add and the save is
        // refused with NAME_EXISTED.
        SubjectDto again = subjectDto("语文", "01", null);
        again.setStageIds(new Long[]{second, third});
        assertError(ErrorCodeEnum.NAME_EXISTED, () -> subjectService.save(again));

        Long math = subjectId("数学", "02", second);
        // The code stays 02, the row's own code, so only the clash with the name already used in
        // second triggers the error.
        SubjectDto rename = subjectDto("语文", "02", second);
        rename.setId(math);
        assertError(ErrorCodeEnum.NAME_EXISTED, () -> subjectService.update(rename));
        // Neither stageId nor stageIds is set.
        assertError(SystemErrorCodeEnum.STAGE_NOT_NULL, () -> subjectService.save(subjectDto("物理", "03", null)));
    }

    @Test
    void stageDeleteIsRefusedWhileSubjectsUseIt() {
        Long stage = stage("规则特教", "RS5", 1);
        Long subject = subjectId("生活", "11", stage);
        // Deletion succeeds only after the subject pointing at the stage is removed; afterwards
        // getNativeById throws rather than returning null.
        assertError(SystemErrorCodeEnum.STAGE_IS_RELATIONED, () -> stageService.delete(stage));
        subjectService.removeById(subject);
        assertThat(stageService.delete(stage)).isTrue();
        assertError(SystemErrorCodeEnum.STAGE_NOT_EXISTED, () -> stageService.getNativeById(stage));
    }

    @Test
    void subjectsAreListedWithOrWithoutTheirStage() {
        Long stage = stage("规则九年", "RS6", 1);
        Long art = subjectId("美术", "21", stage);
        subjectId("音乐", "22", stage);

        // The query takes subject ids; with hasStage unset the stageVo stays null, while setting
        // it fills in the stage, checked here by its code.
        List<SubjectVo> plain = subjectService.list(new SubjectQueryDto(List.of(art))).getRows();
        assertThat(plain).extracting(SubjectVo::getName).containsExactly("美术");
        assertThat(plain.get(0).getStageVo()).isNull();
        SubjectQueryDto withStage = new SubjectQueryDto(List.of(art));
        withStage.setHasStage(true);
        assertEquals("RS6", subjectService.list(withStage).getRows().get(0).getStageVo().getCode());

        SubjectQueryDto byStageCodes = new SubjectQueryDto();
        byStageCodes.setStageCodes(List.of("RS6"));
        // Subjects of the stage with code RS6 are expected in the order 21 then 22.
        assertThat(subjectService.listByStageCodes(byStageCodes)).extracting(SubjectVo::getCode).containsExactly("21", "22");
        assertThat(subjectService.listSubjectVoByStageId(stage)).hasSize(2);
        // A null id list throws IllegalArgumentException rather than a BusinessException; id 1 is
        // expected to match no subject.
        assertThrows(IllegalArgumentException.class, () -> subjectService.listSubjectByIds(null));
        assertError(SystemErrorCodeEnum.SUBJECT_NOT_EXISTED, () -> subjectService.getNativeById(1L));
    }

    @Test
    void stageSubjectLinksAreReadAndDeletedByStage() {
        Long stage = stage("规则学前", "RS7", 1);
        Long subject = subjectId("游戏", "31", stage);
        // The link row is inserted directly through the entity, apart from the subject's own
        // stageId.
        new StageSubject(stage, subject).insert();
        assertThat(stageSubjectService.getSubjectIdsByStageIds(List.of(stage))).containsExactly(subject);
        assertThat(stageSubjectService.getSubjectVoByStageIds(List.of(stage))).extracting(SubjectVo::getName).containsExactly("游戏");
        // Deleting by stage ids removes the links, so the same lookup then gives an empty list.
        stageSubjectService.deleteByStageIds(List.of(stage));
        assertThat(stageSubjectService.getSubjectVoByStageIds(List.of(stage))).isEmpty();
    }

    @Test
    void subjectJsonFilesAreReadAndCached() {
        // Both cache keys are removed first, so the reads below must load the JSON and store it
        // again; hasKey then confirms that each read wrote its key.
        redisUtil.del("edu_base_cacheapi_system_subject_cache", "edu_base_cacheapi_system_subject_picture_cache");
        assertThat(subjectService.getSubjectByJson()).isNotNull();
        assertThat(redisUtil.hasKey("edu_base_cacheapi_system_subject_cache")).isTrue();
        assertThat(subjectService.getSubjectPictureByJson()).isNotNull();
        assertThat(redisUtil.hasKey("edu_base_cacheapi_system_subject_picture_cache")).isTrue();
    }

    /**
     * Grade ids are copied with List.of, so a null element throws. The new id is found by code, so
     * the lookup expects exactly one stage with that code.
     */
    private Long stage(String name, String code, Integer... gradeIds) {
        stageService.save(stageDto(name, code, List.of(gradeIds)));
        return stageService.lambdaQuery().eq(Stage::getCode, code).one().getId();
    }

    /**
     * Looks the subject up by code and stage together, because the same code can exist in other
     * stages, as the three rows with code 01 show.
     */
    private Long subjectId(String name, String code, Long stageId) {
        subjectService.save(subjectDto(name, code, stageId));
        return subjectService.lambdaQuery().eq(Subject::getCode, code).eq(Subject::getStageId, stageId).one().getId();
    }

    private static StageDto stageDto(String name, String code, List<Integer> gradeIds) {
        StageDto stageDto = new StageDto();
        stageDto.setName(name);
        stageDto.setCode(code);
        stageDto.setGradeIds(gradeIds);
        return stageDto;
    }

    private static SubjectDto subjectDto(String name, String code, Long stageId) {
        SubjectDto subjectDto = new SubjectDto();
        subjectDto.setName(name);
        subjectDto.setCode(code);
        subjectDto.setStageId(stageId);
        return subjectDto;
    }

    /**
     * Only the code is compared, not the message; a throw of a type that is not a
     * BusinessException fails the test.
     */
    private static void assertError(CommonError expected, Executable call) {
        assertEquals(expected.getCode(), assertThrows(BusinessException.class, call).getCode());
    }
}
