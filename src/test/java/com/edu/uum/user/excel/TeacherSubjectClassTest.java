/*
 * Exercises TeacherSubjectClassService and TeacherSubjectService by direct calls, on the school,
 * grades, classes and subjects seeded by ExcelTestBase. Teachers are created by importing an xlsx
 * through teacherBatchImport with importType "2". Assignments join one teacher-subject row to a
 * class. They are read back by class, or as a map keyed by class id and subject id joined with
 * "-", and they are removed by their assignment ids. The file also checks the school's
 * grade-subject map and the class teacher template with its drop-down lists. Errors from
 * setTeacherSubject are matched by their message text.
 */
package com.edu.uum.user.excel;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.edu.common.base.exception.BusinessException;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.model.dto.TeacherSubjectClassDto;
import com.edu.uum.user.model.dto.TeacherSubjectClassQueryDto;
import com.edu.uum.user.model.excel.TeacherImport;
import com.edu.uum.user.model.vo.TeacherSubjectVo;
import com.edu.uum.user.service.TeacherSubjectClassService;
import com.edu.uum.user.service.TeacherSubjectService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

/** Teaching assignments of classes (TeacherSubjectClassService), which no endpoint calls. */
class TeacherSubjectClassTest extends ExcelTestBase {

    /**
     * The seeded second class of grade 7, named 2班.
     */
    private static final long CLASS_7_2 = 15_602L;

    @Autowired
    private TeacherSubjectClassService service;

    @Autowired
    private TeacherSubjectService teacherSubjectService;

    @Test
    void assignmentsOfAClassAreSavedListedAndRemoved() throws Exception {
        // cells() makes an eight-cell row: the account in column 0, the name in column 1, and in
        // column 7 the subject written with its stage in parentheses.
        importFile("teacherBatchImport", xlsx(TeacherImport.class, cells(0, "tc1", 1, "任课老师", 7, "数学(初中)")), "2");
        TeacherSubjectClassQueryDto options = new TeacherSubjectClassQueryDto();
        options.setSchoolId(SCHOOL);
        options.setClassId(CLASS_7_2);
        // Lists the teacher-subject rows offered for the class and takes the one of the imported
        // teacher, whose id the assignment needs.
        TeacherSubjectVo option = service.listTeacherSubject(options).getRows().stream()
                .filter(vo -> "tc1".equals(vo.getAccount())).findFirst().orElseThrow();
        TeacherSubjectClassDto dto = new TeacherSubjectClassDto();
        dto.setSchoolId(SCHOOL);
        dto.setClassId(CLASS_7_2);
        dto.setTeacherSubjectIds(new Long[]{option.getTeacherSubjectId()});
        dto.setSubjectIds(new Long[]{MATH});
        assertThat(service.setTeacherSubject(dto)).isTrue();
        // Saving the same class, subject and teacher again is refused as a repetition.
        assertError(OrgErrorCodeEnum.CLASS_SUBJECT_REPETITION.getMsg(), dto);

        TeacherSubjectClassQueryDto ofClass = new TeacherSubjectClassQueryDto();
        ofClass.setClassId(CLASS_7_2);
        assertThat(service.listClassTeacherSubject(ofClass).getRows()).extracting("account", "subjectName", "className")
                .containsExactly(tuple("tc1", "数学", "2班"));
        // The school map is keyed "classId-subjectId", here "15602-15201"; its entry supplies the
        // assignment id needed to remove it.
        TeacherSubjectVo assigned = service.listClassTeacherSubject(SCHOOL).get(CLASS_7_2 + "-" + MATH);
        dto.setClassTeacherSubjectIds(new Long[]{assigned.getClassTeacherSubjectId()});
        assertThat(service.dissociateClassTeacherSubject(dto)).isTrue();
        assertThat(service.listClassTeacherSubject(ofClass).getRows()).isEmpty();

        // Saving with no class id fails before any teacher check; an empty teacher-subject array
        // fails next.
        assertError(OrgErrorCodeEnum.CLASS_ID_NOT_NULL.getMsg(), new TeacherSubjectClassDto());
        dto.setTeacherSubjectIds(new Long[0]);
        assertError(UserErrorCodeEnum.TEACHER_SUBJECT_NOT_NULL.getMsg(), dto);
    }

    @Test
    void pairsOfIdsThatJoinToTheSameDigitsKeepTheirOwnEntries() throws Exception {
        importFile("teacherBatchImport", xlsx(TeacherImport.class, "tk1|键老师"), "2");
        Long userId = jdbc.queryForObject("select user_id from um_user_account where account = 'tk1'", Long.class);
        jdbc.update("insert into um_sys_edu_subject (id, code, name, stage_id, is_enabled, del_flag) values (5201, '3', '英语', 15011, '1', '0')");
        // The ids are chosen so that plain concatenation would collide. Class 1 with subject 15201
        // and class 11 with subject 5201 both give "115201", while user 1 with subject 23 and user
        // 12 with subject 3 both give "123". The "-" in each key keeps them apart.
        jdbc.update("insert into um_user_teacher_subject (id, user_id, subject_id, school_id, del_flag) values (15901, ?, 15201, 15100, '0'), "
                + "(15902, ?, 5201, 15100, '0'), (15903, 1, 23, 15100, '0'), (15904, 12, 3, 15100, '0')", userId, userId);
        jdbc.update("insert into um_user_teacher_subject_class (id, teacher_subject_id, classes_id, school_id, del_flag) values "
                + "(15911, 15901, 1, 15100, '0'), (15912, 15902, 11, 15100, '0')");
        try {
            assertThat(service.listClassTeacherSubject(SCHOOL)).hasEntrySatisfying("1-15201", vo -> assertThat(vo.getTeacherSubjectId()).isEqualTo(15_901L))
                    .hasEntrySatisfying("11-5201", vo -> assertThat(vo.getTeacherSubjectId()).isEqualTo(15_902L));
            assertThat(teacherSubjectService.getTeacherSubjects(SCHOOL)).containsEntry("1-23", 15_903L).containsEntry("12-3", 15_904L);
        } finally {
            jdbc.update("delete from um_user_teacher_subject_class where id in (15911, 15912)");
            jdbc.update("delete from um_user_teacher_subject where id in (15901, 15902, 15903, 15904)");
            jdbc.update("delete from um_sys_edu_subject where id = 5201");
        }
    }

    @Test
    void gradeSubjectsAndTheClassTeacherTemplateOfASchool() throws Exception {
        // Keys join grade name and subject name: two seeded grades times two subjects of the stage
        // give four entries.
        assertThat(service.listGradeSubjectBySchoolId(SCHOOL)).containsEntry("七年级数学", MATH)
                .containsOnlyKeys("七年级数学", "七年级语文", "八年级数学", "八年级语文");
        MockHttpServletResponse response = new MockHttpServletResponse();
        service.download(response, SCHOOL);
        byte[] file = response.getContentAsByteArray();
        assertThat(rows(file).get(0).values()).containsExactly("班级名称", "年级名称", "教师账号", "教师姓名", "学科名称", "是否班主任");
        // Only columns 0, 1, 4 and 5 carry drop-downs. The yes/no column lists the seeded 是否状态
        // names.
        assertThat(dropDowns(file)).containsOnlyKeys(0, 1, 4, 5).containsEntry(1, List.of("七年级", "八年级"))
                .containsEntry(5, List.of("是", "否"));
        // Two seeded classes are both named 1班, yet the class list holds only 1班 and 2班, so
        // repeated names appear once.
        assertThat(dropDowns(file).get(0)).containsExactlyInAnyOrder("1班", "2班");
        assertThat(dropDowns(file).get(4)).containsExactlyInAnyOrder("数学", "语文");
    }

    private void assertError(String message, TeacherSubjectClassDto dto) {
        assertThatThrownBy(() -> service.setTeacherSubject(dto)).isInstanceOf(BusinessException.class).hasMessage(message);
    }
}
