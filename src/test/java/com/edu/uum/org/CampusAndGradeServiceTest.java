/*
 * Checks the campus and school-grade services against a real database. A campus is saved under a
 * school built through the base class helpers and found again by listing that school. It is then
 * tested against the name, code and school-nature rules, updated and deleted. Grades start from
 * the school's duration, and one more grade is saved by hand; they are then listed, queried and
 * deleted. Each test uses its own area and duration codes, so the rows it reads back are its own.
 */
package com.edu.uum.org;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.base.enums.GlobalEnum.AREA_RANK;
import com.edu.common.util.PubUtils;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.model.dto.zone.CampusDto;
import com.edu.uum.org.model.dto.zone.CampusQueryDto;
import com.edu.uum.org.model.dto.zone.SchoolGradeDto;
import com.edu.uum.org.model.dto.zone.SchoolGradeQueryDto;
import com.edu.uum.org.model.entity.zone.SchoolGrade;
import com.edu.uum.org.model.vo.zone.CampusVo;
import com.edu.uum.org.model.vo.zone.SchoolGradeVo;
import com.edu.uum.org.service.CampusService;
import com.edu.uum.org.service.SchoolGradeService;
import com.edu.uum.system.exception.SystemErrorCodeEnum;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CampusAndGradeServiceTest extends OrgTestBase {

    @Autowired
    private CampusService campusService;

    @Autowired
    private SchoolGradeService schoolGradeService;

    @Test
    void campusesAreSavedUnderTheirSchoolAndUniqueThere() {
        // Saving a campus checks its school-nature code against the school-type dictionary. The
        // campus helper always sets ORG07, so that code must be inserted first; an unknown code
        // fails, as shown further down.
        jdbc.update("insert into um_sys_dict_data (id, name, code, type, parent_id, del_flag) values (?, '公办', 'ORG07', ?, 0, '0')",
                PubUtils.snowFlakeId(), DictTypeEnum.办学类型.getValue());
        Long duration = duration("CAM1", 1);
        Long school = school("校区母校", "CAM", area("970102", null, AREA_RANK.DISTRICT), duration);
        assertThat(campusService.save(campus("南校区", "N1", school, duration))).isTrue();
        // Filtering by the new school alone is enough: that school has only this campus, so the
        // first row is the one just saved.
        CampusQueryDto query = new CampusQueryDto(null, null, school);
        CampusVo south = campusService.list(query).getRows().get(0);
        // The DTO carries no rank code; the service gives a campus the CAMPUS rank.
        assertThat(south.getRankCode()).isEqualTo(AREA_RANK.CAMPUS.getCode());
        assertThat(campusService.getById(south.getId()).getName()).isEqualTo("南校区");

        // Name and code are checked separately: a repeated name with a new code fails on the name,
        // and a new name with a repeated code fails on the code.
        assertError(OrgErrorCodeEnum.CAMPUS_NAME_EXISTED, () -> campusService.save(campus("南校区", "N2", school, duration)));
        assertError(OrgErrorCodeEnum.CAMPUS_CODE_EXISTED, () -> campusService.save(campus("北校区", "N1", school, duration)));
        CampusDto unknownNature = campus("北校区", "N2", school, duration);
        unknownNature.setSchoolNature("none");
        assertError(SystemErrorCodeEnum.DICT_SCHOOL_TYPE_NOT_EXISTS, () -> campusService.save(unknownNature));
        // The update keeps code N1, which shows that the campus's own code does not count as a
        // clash.
        CampusDto update = campus("南校区一", "N1", school, duration);
        update.setId(south.getId());
        assertThat(campusService.update(update)).isTrue();
        assertThat(campusService.delete(south.getId())).isTrue();
        // After the delete, getById throws rather than returning null.
        assertError(OrgErrorCodeEnum.CAMPUS_NOT_EXISTED, () -> campusService.getById(south.getId()));
    }

    @Test
    void gradesOfASchool() {
        // The duration holds grades 7 and 8, and the listing below shows the school gets those
        // grades on save, with names it generates. So only grade 9 is saved by hand.
        Long school = school("年级学校", "GRA", area("980102", null, AREA_RANK.DISTRICT), duration("GRA1", 7, 8));
        schoolGradeService.save(new SchoolGradeDto(school, 9, "九年级"));
        assertThat(schoolGradeService.listNameBySchoolId(school)).containsExactlyInAnyOrder("七年级", "八年级", "九年级");
        List<SchoolGradeVo> grades = schoolGradeService.getGradesBySchoolId(school);
        assertThat(grades).extracting(SchoolGradeVo::getGradeId).containsExactlyInAnyOrder(7, 8, 9);
        SchoolGradeQueryDto query = new SchoolGradeQueryDto();
        // A query with no school id is refused. Only the message is checked here, not the
        // exception type as assertError would.
        assertThatThrownBy(() -> schoolGradeService.list(query)).hasMessage(OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        // The save call is not used for an id, so the ninth-grade row is found by grade id and
        // school.
        Long ninth = schoolGradeService.lambdaQuery().eq(SchoolGrade::getGradeId, 9).eq(SchoolGrade::getSchoolId, school).one().getId();
        assertThat(schoolGradeService.getById(ninth).getGradeName()).isEqualTo("九年级");
        assertThat(schoolGradeService.delete(ninth)).isTrue();
        assertError(OrgErrorCodeEnum.SCHOOL_GRADE_NOT_EXISTED, () -> schoolGradeService.getNativeById(ninth));
    }

    /**
     * Builds a campus with school nature ORG07, the code the first test puts into the dictionary.
     */
    private static CampusDto campus(String name, String code, Long school, Long duration) {
        CampusDto dto = new CampusDto();
        dto.setName(name);
        dto.setCode(code);
        dto.setSchoolId(school);
        dto.setEduDurationId(duration);
        dto.setSchoolNature("ORG07");
        return dto;
    }
}
