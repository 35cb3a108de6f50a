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

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

/** Teaching assignments of classes (TeacherSubjectClassService), which no endpoint calls. */
class TeacherSubjectClassTest extends ExcelTestBase {

    private static final long CLASS_7_2 = 15_602L;

    @Autowired
    private TeacherSubjectClassService service;

    @Test
    void assignmentsOfAClassAreSavedListedAndRemoved() throws Exception {
        importFile("teacherBatchImport", xlsx(TeacherImport.class, cells(0, "tc1", 1, "任课老师", 7, "数学(初中)")), "2");
        TeacherSubjectClassQueryDto options = new TeacherSubjectClassQueryDto();
        options.setSchoolId(SCHOOL);
        options.setClassId(CLASS_7_2);
        TeacherSubjectVo option = service.listTeacherSubject(options).getRows().stream()
                .filter(vo -> "tc1".equals(vo.getAccount())).findFirst().orElseThrow();
        TeacherSubjectClassDto dto = new TeacherSubjectClassDto();
        dto.setSchoolId(SCHOOL);
        dto.setClassId(CLASS_7_2);
        dto.setTeacherSubjectIds(new Long[]{option.getTeacherSubjectId()});
        dto.setSubjectIds(new Long[]{MATH});
        assertThat(service.setTeacherSubject(dto)).isTrue();
        assertError(OrgErrorCodeEnum.CLASS_SUBJECT_REPETITION.getMsg(), dto);

        TeacherSubjectClassQueryDto ofClass = new TeacherSubjectClassQueryDto();
        ofClass.setClassId(CLASS_7_2);
        assertThat(service.listClassTeacherSubject(ofClass).getRows()).extracting("account", "subjectName", "className")
                .containsExactly(tuple("tc1", "数学", "2班"));
        TeacherSubjectVo assigned = service.listClassTeacherSubject(SCHOOL).get(CLASS_7_2 + "" + MATH);
        dto.setClassTeacherSubjectIds(new Long[]{assigned.getClassTeacherSubjectId()});
        assertThat(service.dissociateClassTeacherSubject(dto)).isTrue();
        assertThat(service.listClassTeacherSubject(ofClass).getRows()).isEmpty();

        assertError(OrgErrorCodeEnum.CLASS_ID_NOT_NULL.getMsg(), new TeacherSubjectClassDto());
        dto.setTeacherSubjectIds(new Long[0]);
        assertError(UserErrorCodeEnum.TEACHER_SUBJECT_NOT_NULL.getMsg(), dto);
    }

    @Test
    void gradeSubjectsAndTheClassTeacherTemplateOfASchool() throws Exception {
        assertThat(service.listGradeSubjectBySchoolId(SCHOOL)).containsEntry("七年级数学", MATH)
                .containsOnlyKeys("七年级数学", "七年级语文", "八年级数学", "八年级语文");
        MockHttpServletResponse response = new MockHttpServletResponse();
        service.download(response, SCHOOL);
        byte[] file = response.getContentAsByteArray();
        assertThat(rows(file).get(0).values()).containsExactly("班级名称", "年级名称", "教师账号", "教师姓名", "学科名称", "是否班主任");
        assertThat(dropDowns(file)).containsOnlyKeys(0, 1, 4, 5).containsEntry(1, List.of("七年级", "八年级"))
                .containsEntry(5, List.of("是", "否"));
        assertThat(dropDowns(file).get(0)).containsExactlyInAnyOrder("1班", "2班");
        assertThat(dropDowns(file).get(4)).containsExactlyInAnyOrder("数学", "语文");
    }

    private void assertError(String message, TeacherSubjectClassDto dto) {
        assertThatThrownBy(() -> service.setTeacherSubject(dto)).isInstanceOf(BusinessException.class).hasMessage(message);
    }
}
