package com.edu.uum.user.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.pub.user.model.vo.PubSubjectVo;
import com.edu.uum.user.model.dto.StudentDto;
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.StudentInfo;
import com.edu.uum.user.model.excel.StudentExport;
import com.edu.uum.user.model.excel.StudentImport;
import com.edu.uum.user.model.vo.StudentVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 学生服务接口
 */
public interface StudentService extends BaseService<StudentInfo> {

    /**
     * 保存学生信息
     */
    Boolean saveStudentInfo(StudentDto studentDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 更新学生信息
     */
    Boolean updateStudentInfo(StudentDto studentDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 批量删除学生（userIds 为JSON数组）
     */
    Boolean deleteStudentInfoByUserIds(String userIds);

    /**
     * 分页查询学生
     */
    PageVo<StudentVo> listStudentInfoByCondition(HttpServletRequest request, StudentQueryDto studentQueryDto);

    /**
     * 根据用户id查询学生
     */
    StudentVo getStudentInfoByUserId(Long userId);

    /**
     * 保存前检查学籍号是否已存在
     */
    Boolean checkNationCodeBeforeSave(Long userId, String nationCode);

    /**
     * 更新前检查学籍号是否被其他用户使用
     */
    Boolean checkNationCodeBeforeUpdate(Long userId, String nationCode);

    /**
     * 导出学生
     */
    List<StudentExport> exportStudentInfoByCondition(StudentQueryDto studentQueryDto);

    /**
     * 批量导入学生
     */
    void batchImport(List<StudentImport> studentImportSaveList, List<StudentImport> studentImportUpdateList,
                     HttpServletRequest request, StudentQueryDto studentQueryDto);

    /**
     * 同步学生到老基础库
     */
    Boolean syncStudentToOldBasic(List<Long> ids);

    /**
     * 按学校同步学生到老基础库
     */
    Boolean syncStudentToOldBasicBySchoolId(Long schoolId);

    /**
     * 学生所在学段的学科
     */
    List<PubSubjectVo> getSubjectByStudentUserId(Long userId, Integer apiType);
}
