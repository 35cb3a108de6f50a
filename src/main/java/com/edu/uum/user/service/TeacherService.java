package com.edu.uum.user.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.pub.user.model.vo.PubSchoolAdminVo;
import com.edu.uum.user.model.dto.TeacherDto;
import com.edu.uum.user.model.dto.TeacherQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.TeacherInfo;
import com.edu.uum.user.model.excel.TeacherExport;
import com.edu.uum.user.model.excel.TeacherImport;
import com.edu.uum.user.model.vo.TeacherVo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 教职工服务接口
 */
public interface TeacherService extends BaseService<TeacherInfo> {

    /**
     * 保存教职工信息
     */
    Boolean saveTeacherInfo(TeacherDto teacherDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 更新教职工信息
     */
    Boolean updateTeacherInfo(TeacherDto teacherDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 批量删除教职工（userIds 为JSON数组）
     */
    Boolean deleteTeacherInfoByUserIds(String userIds);

    /**
     * 分页查询教职工
     */
    PageVo<TeacherVo> listTeacherInfoByCondition(HttpServletRequest request, TeacherQueryDto teacherQueryDto);

    /**
     * 根据用户id查询教职工
     */
    TeacherVo getTeacherInfoByUserId(Long userId);

    /**
     * 保存前检查教工号是否已存在
     */
    Boolean checkStaffCodeBeforeSave(Long userId, String staffCode);

    /**
     * 更新前检查教工号是否被其他用户使用
     */
    Boolean checkStaffCodeBeforeUpdate(Long userId, String staffCode);

    /**
     * 导出教职工
     */
    List<TeacherExport> exportTeacherInfoByCondition(TeacherQueryDto teacherQueryDto);

    /**
     * 批量导入教职工
     */
    void batchImport(List<TeacherImport> teacherImportSaveList, List<TeacherImport> teacherImportUpdateList,
                     HttpServletRequest request, TeacherQueryDto teacherQueryDto);

    /**
     * 设置学校管理员（userIds 逗号分隔）
     */
    Boolean setSchoolAdmin(String userIds);

    /**
     * 取消学校管理员
     */
    Boolean cancelSchoolAdmin(Long userId);

    /**
     * 保存学校管理员
     */
    PubSchoolAdminVo saveSchoolAdmin(String name, Long schoolId, String telPhone, String account, String password);

    /**
     * 同步教职工到老基础库
     */
    Boolean syncTeacherToOldBasic(List<Long> ids);

    /**
     * 按学校同步教职工到老基础库
     */
    Boolean syncTeacherToOldBasicBySchoolId(Long schoolId);

    /**
     * 学校的教职工：账号 -> 用户id
     */
    Map<String, Long> getTeachersBySchoolId(Long schoolId);
}
