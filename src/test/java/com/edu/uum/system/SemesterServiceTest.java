/*
 * Tests SemesterService directly. Saving a semester without a level stores it at SYSTEM level and
 * adds a SCHOOL-level copy for each school whose row is not marked deleted, linked back through
 * principal. The tests also cover update, batch enable and delete, the annual list, term
 * uniqueness, period overlap, lookup by date and the rule that only one semester is active.
 * Schools are inserted as bare rows through JdbcTemplate, system semesters are found again by
 * annual and SYSTEM level, and expected errors are checked through assertError by comparing
 * BusinessException codes.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.util.PubUtils;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.model.dto.system.SemesterDto;
import com.edu.uum.system.model.dto.system.SemesterQueryDto;
import com.edu.uum.system.model.entity.system.Semester;
import com.edu.uum.system.service.SemesterService;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class SemesterServiceTest extends WebTestBase {

    /**
     * Level names as stored in the semester's level column, used both to filter queries and to
     * build query DTOs.
     */
    private static final String SYSTEM = GlobalEnum.SEMESTER_LEVEL.SYSTEM.name();

    private static final String SCHOOL = GlobalEnum.SEMESTER_LEVEL.SCHOOL.name();

    @Autowired
    private SemesterService semesterService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void saveMakesACopyForEachSchoolAndUpdateDeleteEnableWork() {
        Long school = school(GlobalEnum.DEL_FLAG.正常);
        // A school marked deleted must get no copy, which the doesNotContain check below confirms.
        Long deletedSchool = school(GlobalEnum.DEL_FLAG.删除);
        assertThat(semesterService.save(semester("2091-2092", LocalDate.of(2091, 9, 1), LocalDate.of(2092, 1, 31)))).isTrue();
        Semester system = systemSemester("2091-2092");
        // Copies point back to their system semester through principal, which holds its id.
        List<Semester> copies = semesterService.lambdaQuery().eq(Semester::getPrincipal, system.getId()).list();
        List<Long> copySchools = copies.stream().map(Semester::getSchoolId).collect(Collectors.toList());
        assertThat(copySchools).contains(school).doesNotContain(deletedSchool);
        // Each copy is SCHOOL level and starts disabled.
        assertThat(copies).allMatch(copy -> SCHOOL.equals(copy.getLevel()) && GlobalEnum.IS_ENABLE_FLAG.否.getValue().equals(copy.getIsEnable()));

        SemesterDto update = semester("2091-2092", system.getBeginDate(), system.getEndDate());
        update.setId(system.getId());
        update.setName("renamed");
        assertThat(semesterService.update(update)).isTrue();
        assertEquals("renamed", semesterService.getById(system.getId()).getName());

        Long[] copyIds = copies.stream().map(Semester::getId).toArray(Long[]::new);
        // Batch enable turns the copies on. Batch delete then reports a success count equal to the
        // number of ids, and listByIds finds none of them.
        assertThat(semesterService.enableByBatch(copyIds)).isTrue();
        assertThat(semesterService.listByIds(PubUtils.asList(copyIds))).allMatch(copy -> GlobalEnum.IS_ENABLE_FLAG.是.getValue().equals(copy.getIsEnable()));
        assertEquals(copyIds.length, semesterService.deleteByBatch(copyIds).getSuccessCount());
        assertThat(semesterService.listByIds(PubUtils.asList(copyIds))).isEmpty();

        // After deleting the system semester, getById throws SEMESTER_NOT_EXISTED instead of
        // returning null.
        assertThat(semesterService.deleteById(system.getId())).isTrue();
        assertError(SystemErrorCodeEnum.SEMESTER_NOT_EXISTED, () -> semesterService.getById(system.getId()));
    }

    @Test
    void annualListTermUniquenessAndPeriodCheck() {
        semesterService.save(semester("2095-2096", LocalDate.of(2095, 9, 1), LocalDate.of(2096, 1, 31)));
        Semester saved = systemSemester("2095-2096");
        assertThat(semesterService.getAnnualList(new SemesterQueryDto(null, null, SYSTEM))).contains("2095-2096");

        // Without an id, termUnique returns true because the saved semester already has this
        // annual, term and level. With the saved semester's own id it returns false, so that row
        // is left out of the check.
        SemesterQueryDto term = new SemesterQueryDto("2095-2096", "1", SYSTEM);
        assertThat(semesterService.termUnique(term)).isTrue();
        term.setId(saved.getId());
        assertThat(semesterService.termUnique(term)).isFalse();

        // The saved term runs from 2095-09-01 to 2096-01-31. A range from January 1 to March 1
        // overlaps it and gives true, while one starting February 1 lies after its end and gives
        // false.
        SemesterQueryDto overlapping = new SemesterQueryDto(LocalDate.of(2096, 1, 1), LocalDate.of(2096, 3, 1));
        overlapping.setLevel(SYSTEM);
        assertThat(semesterService.validatePeriod(overlapping)).isTrue();
        SemesterQueryDto free = new SemesterQueryDto(LocalDate.of(2096, 2, 1), LocalDate.of(2096, 3, 1));
        free.setLevel(SYSTEM);
        assertThat(semesterService.validatePeriod(free)).isFalse();
        // A query without dates is refused with SEMESTER_TERM_PERIOD_NOT_NULL.
        assertError(SystemErrorCodeEnum.SEMESTER_TERM_PERIOD_NOT_NULL, () -> semesterService.validatePeriod(new SemesterQueryDto()));
    }

    @Test
    void semesterOfADateAndItsErrors() {
        Long school = school(GlobalEnum.DEL_FLAG.正常);
        semesterService.save(semester("2098-2099", LocalDate.of(2098, 9, 1), LocalDate.of(2099, 1, 31)));
        Semester system = systemSemester("2098-2099");

        // With no school id and no level, a date inside the term returns the system semester.
        assertEquals(system.getId(), semesterService.getSemesterByDate(byDate(LocalDate.of(2098, 10, 1), null)).getId());
        // A missing date gives SEMESTER_QUERY_DATE_NOT_NULL, and a date outside every saved term
        // gives SEMESTER_OUTER.
        assertError(SystemErrorCodeEnum.SEMESTER_QUERY_DATE_NOT_NULL, () -> semesterService.getSemesterByDate(new SemesterQueryDto()));
        assertError(SystemErrorCodeEnum.SEMESTER_OUTER, () -> semesterService.getSemesterByDate(byDate(LocalDate.of(2150, 1, 1), null)));
        // the school's copy starts disabled
        assertError(SystemErrorCodeEnum.SEMESTER_UN_ENABLED, () -> semesterService.getSemesterByDate(byDate(LocalDate.of(2098, 10, 1), school)));
        // Asking at SCHOOL level without a school id is refused before any lookup, with
        // SEMESTER_QUERY_SCHOOL_ID_NOT_NULL.
        SemesterQueryDto schoolWithoutId = byDate(LocalDate.of(2098, 10, 1), null);
        schoolWithoutId.setLevel(SCHOOL);
        assertError(SystemErrorCodeEnum.SEMESTER_QUERY_SCHOOL_ID_NOT_NULL, () -> semesterService.getSemesterByDate(schoolWithoutId));
    }

    @Test
    void aSemesterAroundTodayBecomesTheOnlyActiveOne() {
        LocalDate today = LocalDate.now();
        // The DTO says not active, yet a semester whose dates include today is made active on
        // save.
        semesterService.save(semester("active-1", today.minusDays(10), today.plusDays(10)));
        Semester first = systemSemester("active-1");
        assertEquals(first.getId(), semesterService.getSemesterByActive().getId());

        // A second semester that also covers today takes over as active, and the first is set back
        // to NO.
        semesterService.save(semester("active-2", today.minusDays(5), today.plusDays(5)));
        assertEquals(systemSemester("active-2").getId(), semesterService.getSemesterByActive().getId());
        assertEquals(GlobalEnum.WHETHER.NO.getValue(), semesterService.getById(first.getId()).getIsActive());
    }

    @Test
    void aSemesterSavedAsActiveClearsTheOtherActiveOne() {
        LocalDate today = LocalDate.now();
        semesterService.save(semester("active-3", today.minusDays(10), today.plusDays(10)));
        SemesterDto marked = semester("active-4", LocalDate.of(2080, 9, 1), LocalDate.of(2081, 1, 31));
        // An explicit YES wins even for dates far from today, and the semester covering today is
        // cleared to NO.
        marked.setIsActive(GlobalEnum.WHETHER.YES.getValue());
        semesterService.save(marked);
        assertEquals(systemSemester("active-4").getId(), semesterService.getSemesterByActive().getId());
        assertEquals(GlobalEnum.WHETHER.NO.getValue(), systemSemester("active-3").getIsActive());
    }

    private Long school(GlobalEnum.DEL_FLAG delFlag) {
        // Only id and del_flag are written, and the snowflake id keeps each inserted school
        // distinct.
        Long id = PubUtils.snowFlakeId();
        jdbcTemplate.update("insert into um_org_school (id, del_flag) values (?, ?)", id, delFlag.getValue());
        return id;
    }

    private Semester systemSemester(String annual) {
        return semesterService.lambdaQuery().eq(Semester::getAnnual, annual).eq(Semester::getLevel, SYSTEM).one();
    }

    /**
     * Every semester gets term "1" and starts inactive. No level is set, so save stores it at
     * SYSTEM level.
     */
    private static SemesterDto semester(String annual, LocalDate begin, LocalDate end) {
        SemesterDto dto = new SemesterDto();
        dto.setName(annual);
        dto.setAnnual(annual);
        dto.setTerm("1");
        dto.setBeginDate(begin);
        dto.setEndDate(end);
        dto.setIsActive(GlobalEnum.WHETHER.NO.getValue());
        return dto;
    }

    private static SemesterQueryDto byDate(LocalDate date, Long schoolId) {
        SemesterQueryDto dto = new SemesterQueryDto();
        dto.setQueryDate(date);
        dto.setSchoolId(schoolId);
        return dto;
    }

    private static void assertError(CommonError error, Executable call) {
        assertEquals(error.getCode(), assertThrows(BusinessException.class, call).getCode());
    }
}
