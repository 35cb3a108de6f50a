/*
 * Checks that the public organisation service reads back what the internal org services wrote for
 * one school. The test creates a school whose duration has grades 1 and 2, then saves one
 * department and one class through the internal services. It then queries departments, classes and
 * grades by that school id and compares the returned view fields. The three queries share only the
 * school id, so none depends on another's result.
 */
package com.edu.uum.org;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.edu.common.base.enums.GlobalEnum.AREA_RANK;
import com.edu.pub.user.model.dto.PubClassQueryDto;
import com.edu.pub.user.model.dto.PubDepartmentQueryDto;
import com.edu.pub.user.model.dto.PubSchoolGradeQueryDto;
import com.edu.pub.user.model.vo.PubClassVo;
import com.edu.pub.user.model.vo.PubDepartmentVo;
import com.edu.pub.user.model.vo.PubSchoolGradeVo;
import com.edu.pub.user.service.PubOrgService;
import com.edu.uum.org.model.dto.team.DepartmentDto;
import com.edu.uum.org.model.dto.zone.ClassDto;
import com.edu.uum.org.service.ClassInfoService;
import com.edu.uum.org.service.DepartmentService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PubOrgServiceTest extends OrgTestBase {

    @Autowired
    private PubOrgService pubOrgService;

    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private ClassInfoService classInfoService;

    @Test
    void departmentsClassesAndGradesOfASchool() {
        // The duration built from grade numbers 1 and 2 is what makes the grade query later answer
        // exactly two grade names.
        Long school = school("公共学校", "PUB1", area("880102", null, AREA_RANK.DISTRICT), duration("PUB1", 1, 2));
        DepartmentDto department = new DepartmentDto();
        department.setName("德育处");
        department.setCode("DY");
        department.setSchoolId(school);
        departmentService.save(department);
        // The class is saved with grade 2, and the class query must report it back as grade id 2
        // together with that grade's name and a sn of 1.
        classInfoService.save(new ClassDto("一班", "01", null, school, 2, null));

        PubDepartmentQueryDto departments = new PubDepartmentQueryDto();
        departments.setSchoolId(school);
        // A null first argument is accepted by each of the three list methods called here.
        assertThat(pubOrgService.listDepartmentByCondition(null, departments)).extracting(PubDepartmentVo::getName, PubDepartmentVo::getCode)
                .containsExactly(tuple("德育处", "DY"));
        PubClassQueryDto classes = new PubClassQueryDto();
        classes.setSchoolId(school);
        assertThat(pubOrgService.listClassByCondition(null, classes))
                .extracting(PubClassVo::getName, PubClassVo::getGradeId, PubClassVo::getGradeName, PubClassVo::getSn)
                .containsExactly(tuple("一班", 2, "二年级", 1));
        PubSchoolGradeQueryDto grades = new PubSchoolGradeQueryDto();
        grades.setSchoolId(school);
        grades.queryDelete();
        // containsExactly checks order, so grades come back first grade first.
        assertThat(pubOrgService.listSchoolGradeByCondition(null, grades)).extracting(PubSchoolGradeVo::getGradeName)
                .containsExactly("一年级", "二年级");
    }
}
