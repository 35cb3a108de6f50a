package com.edu.pub.user.service;

import com.edu.pub.user.model.dto.PubClassQueryDto;
import com.edu.pub.user.model.dto.PubDepartmentQueryDto;
import com.edu.pub.user.model.dto.PubSchoolGradeQueryDto;
import com.edu.pub.user.model.vo.PubClassVo;
import com.edu.pub.user.model.vo.PubDepartmentVo;
import com.edu.pub.user.model.vo.PubSchoolGradeVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 公共组织机构服务：学校的部门、班级与年级
 */
public interface PubOrgService {

    /**
     * 学校的部门
     */
    List<PubDepartmentVo> listDepartmentByCondition(HttpServletRequest request, PubDepartmentQueryDto queryDto);

    /**
     * 学校的班级（含年级名称）
     */
    List<PubClassVo> listClassByCondition(HttpServletRequest request, PubClassQueryDto queryDto);

    /**
     * 学校的年级
     */
    List<PubSchoolGradeVo> listSchoolGradeByCondition(HttpServletRequest request, PubSchoolGradeQueryDto queryDto);
}
