package com.edu.uum.user.service;

import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.TeacherDepartmentDto;
import com.edu.uum.user.model.dto.TeacherDepartmentQueryDto;
import com.edu.uum.user.model.entity.TeacherDepartmentInfo;

import java.util.List;

/**
 * 教职工部门服务接口
 */
public interface TeacherDepartmentService extends BaseService<TeacherDepartmentInfo> {

    /**
     * 新增教职工部门（已存在则不新增）
     */
    Boolean saveTeacherDepartment(TeacherDepartmentDto teacherDepartmentDto);

    /**
     * 教职工部门是否已存在
     */
    Boolean existTeacherDepartment(TeacherDepartmentDto teacherDepartmentDto);

    /**
     * 下一个排序值
     */
    Integer getMaxOrder(TeacherDepartmentQueryDto teacherDepartmentQueryDto);

    /**
     * 按用户批量保存教职工部门
     */
    void batchSaveByUserId(List<TeacherDepartmentDto> teacherDepartmentDtoList, TeacherDepartmentQueryDto teacherDepartmentQueryDto);

    /**
     * 按部门批量保存教职工部门
     */
    void batchSaveByDepartmentId(List<TeacherDepartmentDto> teacherDepartmentDtoList, TeacherDepartmentQueryDto teacherDepartmentQueryDto);

    /**
     * 用户所属部门id
     */
    List<Long> listDepartmentIdsByUserId(TeacherDepartmentQueryDto teacherDepartmentQueryDto);
}
