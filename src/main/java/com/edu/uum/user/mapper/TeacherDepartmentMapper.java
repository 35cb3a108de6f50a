package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.dto.TeacherDepartmentDto;
import com.edu.uum.user.model.dto.TeacherDepartmentQueryDto;
import com.edu.uum.user.model.entity.TeacherDepartmentInfo;

import java.util.List;

/**
 * 功能模块 老师与科室关联表 Mapper接口
 * teacher_department
 */
public interface TeacherDepartmentMapper extends IBaseMapper<TeacherDepartmentInfo> {

    /**
     * 查询老师与科室关联表当前最大指示位
     *
     * @param queryDto 查询参数
     * @return 当前最大指示位
     */
    public Integer getMaxOrder(TeacherDepartmentQueryDto queryDto);

    /**
     * 根据用户ID删除老师与科室关联表
     *
     * @param queryDto 查询参数
     * @return 删除的数据
     */
    public Integer deleteTeacherDepartmentByUserId(TeacherDepartmentQueryDto queryDto);

    /**
     * 根据科室ID删除老师与科室关联表
     *
     * @param queryDto 查询参数
     * @return 删除的数据
     */
    public Integer deleteTeacherDepartmentByDepartmentId(TeacherDepartmentQueryDto queryDto);

    /**
     * 根据老师ID查询老师科室ID 集合
     *
     * @param queryDto 查询参数
     * @return 科室ID集合
     */
    public List<Long> listDepartmentIdsByUserId(TeacherDepartmentQueryDto queryDto);

    /**
     * 根据条件查询老师科室关联信息
     *
     * @param teacherDepartmentDto 老师科室关联参数
     * @return 查询结果
     */
    Integer getTeacherDepartmentByCondition(TeacherDepartmentDto teacherDepartmentDto);
}
