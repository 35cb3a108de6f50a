/*
 * Answers a school's department, class and grade lists with MyBatis-Plus lambda queries on the uum
 * org services, then copies each entity into its Pub view object. In every method the school id
 * comes from the query DTO. Classes and grades both use listGrades, so each class can be labelled
 * with a grade name from the same school.
 */
package com.edu.pub.user.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.edu.common.base.contant.GlobalConstant;
import com.edu.pub.user.model.dto.PubClassQueryDto;
import com.edu.pub.user.model.dto.PubDepartmentQueryDto;
import com.edu.pub.user.model.dto.PubSchoolGradeQueryDto;
import com.edu.pub.user.model.vo.PubClassVo;
import com.edu.pub.user.model.vo.PubDepartmentVo;
import com.edu.pub.user.model.vo.PubSchoolGradeVo;
import com.edu.pub.user.service.PubOrgService;
import com.edu.uum.org.model.entity.team.Department;
import com.edu.uum.org.model.entity.zone.ClassInfo;
import com.edu.uum.org.model.entity.zone.SchoolGrade;
import com.edu.uum.org.service.ClassInfoService;
import com.edu.uum.org.service.DepartmentService;
import com.edu.uum.org.service.SchoolGradeService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * 公共组织机构服务实现：学校的全部部门、在读班级与年级（不分页，只含未删除的）
 */
@Service
public class PubOrgServiceImpl implements PubOrgService {

    @Resource
    private DepartmentService departmentService;

    @Resource
    private ClassInfoService classInfoService;

    @Resource
    private SchoolGradeService schoolGradeService;

    @Override
    public List<PubDepartmentVo> listDepartmentByCondition(HttpServletRequest request, PubDepartmentQueryDto queryDto) {
        List<Department> departments = departmentService.lambdaQuery().eq(Department::getDistrictId, queryDto.getSchoolId()).list();
        // copyList builds one PubDepartmentVo per department and carries over same-named
        // properties such as id, name and code.
        return CglibUtil.copyList(departments, PubDepartmentVo::new);
    }

    @Override
    public List<PubClassVo> listClassByCondition(HttpServletRequest request, PubClassQueryDto queryDto) {
        // Maps grade id to grade name for this school. When two grades share an id, the merge
        // function keeps the first, which under the ascending order is the earlier row, instead of
        // letting toMap throw on the duplicate.
        Map<Integer, String> gradeNames = listGrades(queryDto.getSchoolId()).stream()
                .collect(Collectors.toMap(SchoolGrade::getGradeId, SchoolGrade::getGradeName, (first, second) -> first));
        // Only classes whose gradeId is greater than the ZERO constant are returned.
        List<ClassInfo> classes = classInfoService.lambdaQuery().eq(ClassInfo::getSchoolId, queryDto.getSchoolId())
                .gt(ClassInfo::getGradeId, GlobalConstant.NumSymbol.ZERO).list();
        return classes.stream().map(classInfo -> {
            PubClassVo pubClassVo = CglibUtil.copy(classInfo, PubClassVo.class);
            // A class whose gradeId has no grade in the map gets a null gradeName.
            pubClassVo.setGradeName(gradeNames.get(classInfo.getGradeId()));
            return pubClassVo;
        }).collect(Collectors.toList());
    }

    @Override
    public List<PubSchoolGradeVo> listSchoolGradeByCondition(HttpServletRequest request, PubSchoolGradeQueryDto queryDto) {
        return CglibUtil.copyList(listGrades(queryDto.getSchoolId()), PubSchoolGradeVo::new);
    }

    private List<SchoolGrade> listGrades(Long schoolId) {
        return schoolGradeService.lambdaQuery().eq(SchoolGrade::getSchoolId, schoolId).orderByAsc(SchoolGrade::getGradeId).list();
    }
}
