package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.dto.StudentDeleteDto;
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.entity.StudentInfo;
import com.edu.uum.user.model.vo.StudentVo;

import java.util.List;

/**
 * 学生mapper
 *
 * @description: 学生mapper
 */
public interface StudentMapper extends IBaseMapper<StudentInfo> {

    /**
     * 根据查询条件查询学生信息列表
     *
     * @param studentQueryDto 学生信息查询参数
     * @return 学生人员信息列表
     */
    List<StudentVo> listStudentInfoByCondition(StudentQueryDto studentQueryDto);

    /**
     * 根据查询条件统计学生信息数量
     *
     * @param studentQueryDto 学生信息查询参数
     * @return 学生人员信息数量
     */
    Integer countStudentInfoByCondition(StudentQueryDto studentQueryDto);

    /**
     * 根据条件查询学生信息
     *
     * @param studentQueryDto 学生信息查询参数
     * @return 查询的数据
     */
    StudentVo getStudentInfoByCondition(StudentQueryDto studentQueryDto);

    /**
     * 根据userId 逻辑删除学生信息
     *
     * @param studentDeleteDto 学生信息删除参数
     * @return 删除的数据
     */
    Integer deleteStudentByUserIds(StudentDeleteDto studentDeleteDto);
}
