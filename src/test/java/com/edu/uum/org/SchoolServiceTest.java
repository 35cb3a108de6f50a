/*
 * Tests the school service against the database. It covers what saving a school creates alongside
 * it, the uniqueness rules for names and codes of schools and campuses, and the refusal to delete
 * a school that anything still references. Schools are built through schoolDto and campus; campus
 * marks the DTO as a campus of a parent school. Scene files are built through scene. Each test
 * creates its own area codes and duration, so its rows do not meet other tests' data.
 */
package com.edu.uum.org;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.enums.GlobalEnum.AREA_RANK;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.util.PubUtils;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.model.dto.region.DistrictDto;
import com.edu.uum.org.model.dto.team.DepartmentDto;
import com.edu.uum.org.model.dto.zone.ClassDto;
import com.edu.uum.org.model.dto.zone.SchoolDto;
import com.edu.uum.org.model.dto.zone.SchoolQueryDto;
import com.edu.uum.org.model.dto.zone.SchoolSceneFileDto;
import com.edu.uum.org.model.vo.zone.SchoolSceneFileVo;
import com.edu.uum.org.model.vo.zone.SchoolVo;
import com.edu.uum.org.service.ClassInfoService;
import com.edu.uum.org.service.DepartmentService;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.org.service.SchoolGradeService;
import com.edu.uum.system.model.entity.system.Semester;
import com.edu.uum.system.service.SemesterService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SchoolServiceTest extends OrgTestBase {

    @Autowired
    private DistrictService districtService;

    @Autowired
    private SchoolGradeService schoolGradeService;

    @Autowired
    private SemesterService semesterService;

    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private ClassInfoService classInfoService;

    @Test
    void saveMakesDistrictGradesSemesterAndScenesAndUpdateKeepsOneGradeSet() {
        Long province = area("920000", null, AREA_RANK.PROVINCE);
        Long city = area("920100", province, AREA_RANK.CITY);
        Long county = area("920102", city, AREA_RANK.DISTRICT);
        // A district record is saved for each of the three areas, so the school's districtId can
        // be matched to the district of its county.
        for (Long areaId : List.of(province, city, county)) {
            districtService.save(new DistrictDto("区域" + areaId, areaId));
        }
        // One system-level active semester row is inserted only when none is active yet, so
        // repeated runs add no more than one.
        if (semesterService.getSemesterByActive() == null) {
            jdbc.update("insert into um_sys_semester (id, name, annual, term, level, is_active, del_flag) values (?, 'org', 'org', '1', ?, '1', '0')",
                    PubUtils.snowFlakeId(), GlobalEnum.SEMESTER_LEVEL.SYSTEM.name());
        }
        SchoolDto dto = schoolDto("场景学校", "SC1", county, duration("SCH2", 1, 2));
        dto.setScenes(List.of(scene("a.png")));
        // save writes the generated id back into dto, which the assertions below rely on.
        schoolService.save(dto);
        Long id = dto.getId();

        // The school's districtId must be the district saved for the county above, and its
        // rankCode must be the school rank.
        assertThat(schoolService.getNativeById(id).getDistrictId()).isEqualTo(districtService.getDistrictByAreaId(county).getId());
        assertThat(schoolService.getNativeById(id).getRankCode()).isEqualTo(AREA_RANK.SCHOOL.getCode());
        // A duration with grades 1 and 2 gives the school exactly two grades, and exactly one
        // semester row is tied to the school.
        assertThat(schoolGradeService.listNameBySchoolId(id)).containsExactlyInAnyOrder("一年级", "二年级");
        assertThat(semesterService.lambdaQuery().eq(Semester::getSchoolId, id).count()).isEqualTo(1);
        SchoolVo vo = schoolService.getById(id);
        assertThat(vo.getAreaParentIds()).containsExactly(province, city);
        // Scene URLs come back as OSS_PROXY followed by the file path and name, here scene/a.png.
        assertThat(vo.getScenes()).extracting(SchoolSceneFileVo::getUrl).containsExactly(OSS_PROXY + "scene/a.png");

        // Updating with the same duration must not add a second grade set or semester: the counts
        // stay at two grades and one semester.
        SchoolDto update = schoolDto("场景学校二", "SC1", county, dto.getEduDurationId());
        update.setId(id);
        schoolService.update(update);
        assertThat(schoolGradeService.listNameBySchoolId(id)).hasSize(2);
        assertThat(semesterService.lambdaQuery().eq(Semester::getSchoolId, id).count()).isEqualTo(1);
        // The second update replaces the scene list, so the listed school carries only b.png.
        update.setScenes(List.of(scene("b.png")));
        schoolService.update(update);
        // Querying by the new name and the county returns just this school, which shows the rename
        // was stored.
        SchoolQueryDto query = new SchoolQueryDto("场景学校二", null, county);
        List<SchoolVo> rows = schoolService.list(query).getRows();
        assertThat(rows).extracting(SchoolVo::getId).containsExactly(id);
        assertThat(rows.get(0).getScenes()).extracting(SchoolSceneFileVo::getFileName).containsExactly("b.png");
        assertThat(rows.get(0).getStageNames()).isEqualTo("学段SCH2");
    }

    @Test
    void namesAndCodesAreUniqueWithinTheAreaAndCampusesWithinTheirSchool() {
        Long city = area("930100", null, AREA_RANK.CITY);
        Long county = area("930102", city, AREA_RANK.DISTRICT);
        Long duration = duration("SCH3", 1);
        Long first = school("唯一学校", "U1", county, duration);
        school("另一学校", "U2", county, duration);

        // A second school in the same county is refused if its name is taken, and likewise if its
        // code is taken.
        assertError(OrgErrorCodeEnum.SCHOOL_NAME_EXISTED, () -> schoolService.save(schoolDto("唯一学校", "U3", county, duration)));
        assertError(OrgErrorCodeEnum.SCHOOL_CODE_EXISTED, () -> schoolService.save(schoolDto("第三学校", "U1", county, duration)));
        // The same name and code are accepted in the city, a different area, so uniqueness holds
        // per area.
        assertThat(schoolService.save(schoolDto("唯一学校", "U1", city, duration))).isTrue();
        SchoolDto rename = schoolDto("另一学校", "U1", county, duration);
        rename.setId(first);
        // Updates are checked against the other schools as well: renaming first to the second
        // school's name fails, while keeping its own name and code succeeds.
        assertError(OrgErrorCodeEnum.SCHOOL_NAME_EXISTED, () -> schoolService.update(rename));
        rename.setName("唯一学校");
        assertThat(schoolService.update(rename)).isTrue();

        // Under school first, a second campus with the same name fails, and a reused campus code
        // fails with the school code error. A parent id of 1, which is no school created here,
        // fails with SCHOOL_NOT_EXISTED.
        assertThat(schoolService.save(campus("东校区", "C1", first, county, duration))).isTrue();
        assertError(OrgErrorCodeEnum.CAMPUS_NAME_EXISTED, () -> schoolService.save(campus("东校区", "C2", first, county, duration)));
        assertError(OrgErrorCodeEnum.SCHOOL_CODE_EXISTED, () -> schoolService.save(campus("西校区", "C1", first, county, duration)));
        assertError(OrgErrorCodeEnum.SCHOOL_NOT_EXISTED, () -> schoolService.save(campus("北校区", "C3", 1L, county, duration)));
        SchoolDto west = campus("西校区", "C4", first, county, duration);
        schoolService.save(west);
        west.setName("东校区");
        // Renaming a saved campus to a sibling campus's name is refused on update too.
        assertError(OrgErrorCodeEnum.CAMPUS_NAME_EXISTED, () -> schoolService.update(west));
    }

    @Test
    void deleteIsRefusedWhileAnythingDependsAndBatchReportsEachRow() {
        Long county = area("940102", null, AREA_RANK.DISTRICT);
        Long duration = duration("SCH4", 1);
        // Four schools each get one kind of dependant: a campus, a department, a class, and a user
        // row inserted straight into the user table. The fifth school has none.
        Long withCampus = school("有校区", "D1", county, duration);
        schoolService.save(campus("校区", "D1C", withCampus, county, duration));
        Long withDepartment = school("有部门", "D2", county, duration);
        DepartmentDto department = new DepartmentDto();
        department.setName("教务处");
        department.setCode("JW");
        department.setSchoolId(withDepartment);
        departmentService.save(department);
        Long withClass = school("有班级", "D3", county, duration);
        classInfoService.save(new ClassDto("一班", "01", null, withClass, 1, null));
        Long withUser = school("有用户", "D4", county, duration);
        jdbc.update("insert into um_user_base_info (id, school_id, del_flag) values (?, ?, '0')", PubUtils.snowFlakeId(), withUser);
        Long free = school("空学校", "D5", county, duration);

        // Each dependant makes a single delete fail with its own relation error code.
        assertError(OrgErrorCodeEnum.SCHOOL_CAMPUS_RELATION, () -> schoolService.delete(withCampus));
        assertError(OrgErrorCodeEnum.SCHOOL_DEPARTMENT_RELATION, () -> schoolService.delete(withDepartment));
        assertError(OrgErrorCodeEnum.SCHOOL_CLASS_RELATION, () -> schoolService.delete(withClass));
        assertError(OrgErrorCodeEnum.SCHOOL_USER_RELATION, () -> schoolService.delete(withUser));

        // The batch goes on past failures: only the free school is deleted. Each failure is
        // reported with its 1-based position in the array and the error message, for example the
        // campus school at index 0 as row 1.
        HandleResultVo result = schoolService.deleteByBatch(new Long[]{withCampus, withDepartment, withClass, withUser, free});
        assertThat(result.getSuccessCount()).isEqualTo(1);
        assertThat(result.getErrorList()).containsExactly(
                "第1条删除失败：" + OrgErrorCodeEnum.SCHOOL_CAMPUS_RELATION.getMsg(),
                "第2条删除失败：" + OrgErrorCodeEnum.SCHOOL_DEPARTMENT_RELATION.getMsg(),
                "第3条删除失败：" + OrgErrorCodeEnum.SCHOOL_CLASS_RELATION.getMsg(),
                "第4条删除失败：" + OrgErrorCodeEnum.SCHOOL_USER_RELATION.getMsg());
        // Once deleted by the batch, the free school can no longer be read.
        assertError(OrgErrorCodeEnum.SCHOOL_NOT_EXISTED, () -> schoolService.getById(free));
        // A fresh school with no dependants is deleted directly.
        assertThat(schoolService.delete(school("再删", "D6", county, duration))).isTrue();
    }

    /**
     * Builds a school DTO typed as a campus and tied to its parent school through schoolId.
     */
    private SchoolDto campus(String name, String code, Long parent, Long areaId, Long duration) {
        SchoolDto dto = schoolDto(name, code, areaId, duration);
        dto.setSchoolType(GlobalEnum.SCHOOL_TYPE.CAMPUS.name());
        dto.setSchoolId(parent);
        return dto;
    }

    private static SchoolSceneFileDto scene(String fileName) {
        SchoolSceneFileDto dto = new SchoolSceneFileDto();
        dto.setFileName(fileName);
        // Path and name are stored apart; the URL check above shows them joined as scene/a.png
        // after the proxy prefix.
        dto.setFilePath("scene");
        return dto;
    }
}
