/*
 * Checks the class service against a real database. It covers uniqueness and numbering of classes
 * within a grade, batch creation and the grade-and-name map. It also covers renames and leaders,
 * deletion that is refused while students or teachers are linked, promotion by build date, and
 * copying classes into the sync table. Each test builds its own school through newSchool. Those
 * schools share one area and the three-grade duration CL3, so tests tell their rows apart by
 * school id. Links that block deletion are written straight by JDBC, and sync rows are read back
 * through SyncClassMapper by class id.
 */
package com.edu.uum.org;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import com.edu.common.base.enums.GlobalEnum.AREA_RANK;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.util.PubUtils;
import com.edu.pub.basics.mapper.SyncClassMapper;
import com.edu.pub.basics.model.entity.SyncClass;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.mapper.ClassInfoMapper;
import com.edu.uum.org.model.dto.zone.ClassBatchDto;
import com.edu.uum.org.model.dto.zone.ClassDto;
import com.edu.uum.org.model.dto.zone.ClassQueryDto;
import com.edu.uum.org.model.entity.zone.ClassInfo;
import com.edu.uum.org.model.vo.zone.ClassVo;
import com.edu.uum.org.service.ClassInfoService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ClassServiceTest extends OrgTestBase {

    @Autowired
    private ClassInfoService classInfoService;

    @Autowired
    private ClassInfoMapper classInfoMapper;

    /**
     * Reads the sync-table rows that the sync methods write, one per class and keyed by class id.
     */
    @Autowired
    private SyncClassMapper syncClassMapper;

    @Test
    void classesAreUniqueInTheirGradeAndNumberedInTurn() {
        Long school = newSchool("班级学校", "CL1");
        Long first = save("一班", "01", school, 1, null);
        save("二班", "02", school, 1, null);
        // sn follows save order within a grade: the first class saved gets 1 and the second gets
        // 2.
        assertThat(classInfoService.getNativeById(first).getSn()).isEqualTo(1);
        assertThat(classInfoService.listByGradeIdAndSchoolId(1, school)).extracting(ClassVo::getSn).containsExactlyInAnyOrder(1, 2);
        // Within one school and grade, a repeated name fails even with a new code, and a repeated
        // code fails even with a new name.
        assertError(OrgErrorCodeEnum.CLASS_NAME_EXISTED, () -> save("一班", "09", school, 1, null));
        assertError(OrgErrorCodeEnum.CLASS_CODE_EXISTED, () -> save("九班", "01", school, 1, null));
        // The same name and code pass in grade 2, so uniqueness holds per grade, not per school.
        save("一班", "01", school, 2, null);

        ClassBatchDto batch = new ClassBatchDto();
        batch.setSchoolId(school);
        batch.setGradeId(3);
        batch.setClassCount(2);
        // Makes two classes in grade 3; the grade-class map below shows the second one.
        assertThat(classInfoService.batchCreate(batch)).isTrue();
        batch.setClassCount(0);
        // A count of zero is refused rather than treated as nothing to do.
        assertError(OrgErrorCodeEnum.CLASS_COUNT_NOT_LESS_ZERO, () -> classInfoService.batchCreate(batch));
        // Each key joins the grade name and the class name, and each value is a class id, so the
        // first grade-1 class maps to first.
        assertThat(classInfoService.getGradeClassBySchoolId(school)).contains(entry("一年级一班", first)).containsKeys("二年级一班", "三年级二班");
        // By now the school has five classes across grades 1 to 3, sharing just two names; the
        // list holds each name once.
        assertThat(classInfoService.listNameBySchoolId(school)).containsExactlyInAnyOrder("一班", "二班");

        ClassDto rename = new ClassDto("二班", "01", 1, school, 1, null);
        rename.setId(first);
        // Renaming to a name another grade-1 class already uses fails. Code 01 stays, and since it
        // is the class's own code it is not a clash.
        assertError(OrgErrorCodeEnum.CLASS_NAME_EXISTED, () -> classInfoService.update(rename));
        rename.setName("甲班");
        assertThat(classInfoService.update(rename)).isTrue();
        assertThat(classInfoService.updateLeader(first, "teacher01")).isTrue();
        assertThat(classInfoService.getById(first)).extracting(ClassVo::getName, ClassVo::getClassLeader).containsExactly("甲班", "teacher01");
        // Id 1 belongs to no class, so the lookup throws instead of returning null.
        assertError(OrgErrorCodeEnum.CLASS_INFO_NOT_EXISTED, () -> classInfoService.getById(1L));
    }

    @Test
    void deleteIsRefusedWhileStudentsOrTeachersAreInTheClass() {
        Long school = newSchool("删班学校", "CL2");
        Long withStudent = save("一班", "01", school, 1, null);
        Long withTeacher = save("二班", "02", school, 1, null);
        Long free = save("三班", "03", school, 1, null);
        // A live student row and a teacher-subject row point at two of the classes, written
        // directly so delete finds links.
        jdbc.update("insert into um_user_student (id, classes_id, del_flag) values (?, ?, '0')", PubUtils.snowFlakeId(), withStudent);
        jdbc.update("insert into um_user_teacher_subject_class (id, classes_id, del_flag) values (?, ?, '0')", PubUtils.snowFlakeId(), withTeacher);

        assertError(OrgErrorCodeEnum.CLASS_STUDENTS_EXISTED, () -> classInfoService.delete(withStudent));
        assertError(OrgErrorCodeEnum.CLASS_TEACHER_SUBJECT_EXISTED, () -> classInfoService.delete(withTeacher));
        // Batch delete carries on past failures. The free class is removed, and each failure is
        // reported with its one-based position in the array, so withStudent is item 1 and
        // withTeacher is item 2.
        HandleResultVo result = classInfoService.deleteByBatch(new Long[]{withStudent, withTeacher, free});
        assertThat(result.getSuccessCount()).isEqualTo(1);
        assertThat(result.getErrorList()).containsExactly("第1条删除失败：" + OrgErrorCodeEnum.CLASS_STUDENTS_EXISTED.getMsg(),
                "第2条删除失败：" + OrgErrorCodeEnum.CLASS_TEACHER_SUBJECT_EXISTED.getMsg());
        // Only the two blocked classes remain for the school, which shows the free one was really
        // deleted.
        assertThat(classInfoService.lambdaQuery().eq(ClassInfo::getSchoolId, school).list()).extracting(ClassInfo::getId)
                .containsExactlyInAnyOrder(withStudent, withTeacher);
        // A fresh class with no links deletes at once.
        assertThat(classInfoService.delete(save("四班", "04", school, 1, null))).isTrue();
    }

    @Test
    void upGradeMovesTheDueClassesAndGraduatesTheLastGrade() {
        Long school = newSchool("升级学校", "CL3");
        // Build dates are taken relative to today so the outcome does not depend on when the test
        // runs.
        LocalDate today = LocalDate.now();
        Long due = save("一班", "01", school, 1, today.minusMonths(11));
        Long notDue = save("二班", "02", school, 1, today.minusMonths(5));
        Long last = save("一班", "01", school, 3, today.minusMonths(35));
        save("一班", "01", school, 2, null);

        ClassQueryDto query = new ClassQueryDto();
        query.setSchoolId(school);
        // Of the four classes, the grade-1 class built 11 months ago moves up and the grade-1
        // class built 5 months ago stays. The grade-3 class built 35 months ago is in the
        // duration's last grade and graduates. The grade-2 class with no build date stays. That
        // gives 4 total, 2 successes and 2 errors.
        HandleResultVo result = classInfoService.upGrade(query);
        assertThat(result.getTotalCount()).isEqualTo(4);
        assertThat(result.getSuccessCount()).isEqualTo(2);
        assertThat(result.getErrorList()).contains("未达到升级条件").hasSize(2);
        assertThat(classInfoService.getNativeById(due).getGradeId()).isEqualTo(2);
        assertThat(classInfoService.getNativeById(notDue).getGradeId()).isEqualTo(1);
        // A graduated class keeps its grade as a negative number, so grade 3 becomes -3.
        assertThat(classInfoService.getNativeById(last).getGradeId()).isEqualTo(-3);
    }

    @Test
    void classesAreSyncedWithTheirStageIntoTheMiddleTable() {
        Long school = newSchool("同步学校", "CL4");
        Long first = save("一班", "01", school, 1, null);
        Long second = save("二班", "02", school, 2, null);
        ClassQueryDto one = new ClassQueryDto();
        one.setId(first);
        one.queryUnDelete();
        // The stage code is the duration helper's "S" plus the duration code, so CL3 gives SCL3.
        assertThat(classInfoMapper.getClassStageByClassId(one).getStageCode()).isEqualTo("SCL3");

        // Sync writes one row per class under the class id, carrying the stage alias the helper
        // builds from 段 plus the code, and the school id.
        assertThat(classInfoService.syncClassesToOldBasicBySchoolId(school)).isTrue();
        List<SyncClass> rows = syncClassMapper.selectBatchIds(List.of(first, second));
        assertThat(rows).extracting(SyncClass::getStageAliasName).containsOnly("段CL3");
        assertThat(rows).extracting(SyncClass::getSchoolId).containsOnly(school);
        // Syncing a school with no classes still returns true and adds no rows, so the total count
        // stays the same.
        Long synced = syncClassMapper.selectCount(null);
        assertThat(classInfoService.syncClassesToOldBasicBySchoolId(newSchool("无班学校", "CL5"))).isTrue();
        assertThat(syncClassMapper.selectCount(null)).isEqualTo(synced);
    }

    @Test
    void everyClassOfALargeGradeIsListedAndSynced() {
        Long school = newSchool("大班额学校", "CL6");
        List<Long> ids = new ArrayList<>();
        // Eleven classes in one grade; both the listing and the sync must cover every one of them.
        for (int i = 1; i <= 11; i++) {
            ids.add(save(i + "班", "C" + i, school, 1, null));
        }
        assertThat(classInfoService.listByGradeIdAndSchoolId(1, school)).hasSize(11);
        assertThat(classInfoService.syncClassesToOldBasicBySchoolId(school)).isTrue();
        assertThat(syncClassMapper.selectBatchIds(ids)).hasSize(11);
        // Removes this school's sync rows by hand, so the next call has to write them again.
        jdbc.update("delete from um_basics_sync_class where school_id = ?", school);
        // Even when called with an empty list, the sync writes the eleven rows back.
        assertThat(classInfoService.syncClassesToOldBasic(new ArrayList<>())).isTrue();
        assertThat(syncClassMapper.selectBatchIds(ids)).hasSize(11);
    }

    private Long newSchool(String name, String code) {
        // Every school made here shares area 990102 and duration CL3 with grades 1 to 3. The
        // helpers look both up by code first, so they are created only on the first call.
        return school(name, code, area("990102", null, AREA_RANK.DISTRICT), duration("CL3", 1, 2, 3));
    }

    /**
     * The id is read from the DTO after save, which relies on the service filling it in.
     */
    private Long save(String name, String code, Long school, Integer grade, LocalDate buildDate) {
        ClassDto dto = new ClassDto(name, code, null, school, grade, buildDate);
        classInfoService.save(dto);
        return dto.getId();
    }
}
