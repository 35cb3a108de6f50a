package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentPatriarchDto;
import com.edu.uum.user.model.entity.StudentPatriarchInfo;
import com.edu.uum.user.model.vo.StudentVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生-家长关联表mapper
 *
 * @description: 学生-家长关联表mapper
 */
public interface StudentPatriarchMapper extends IBaseMapper<StudentPatriarchInfo> {

    /**
     * 根据家长id逻辑批量删除家长-学生关联信息
     *
     * @param patriarchId 家长ID
     * @return 删除的数据
     */
    Integer deleteByPatriarchId(@Param("patriarchId") Long patriarchId);

    /**
     * 根据学生id逻辑批量删除家长-学生关联信息
     *
     * @param studentId 学生ID
     * @return 删除的数据
     */
    Integer deleteByStudentId(@Param("studentId") Long studentId);

    /**
     * 根据student_id patriarch_id 批量删除家长-学生关联信息
     *
     * @param studentPatriarchDto 学生-家长关联参数
     * @return 删除的数据
     */
    Integer deleteStudentPatriarch(StudentPatriarchDto studentPatriarchDto);

    /**
     * 根据家长ID查询学生信息
     *
     * @param patriarchQueryDto 家长信息查询参数
     * @return 人员信息列表
     */
    List<StudentVo> listStudentVoByPatriarchId(PatriarchQueryDto patriarchQueryDto);

    /**
     * 根据家长id（当前）查询非当前家长所管理的学生信息
     *
     * @param patriarchQueryDto 家长信息查询参数
     * @return 人员信息列表
     */
    List<StudentVo> listStudentVoByNotCurrentPatriarchId(PatriarchQueryDto patriarchQueryDto);

    /**
     * 统计家长ID（当前）查询非当前家长所管理的学生数量
     *
     * @param patriarchQueryDto 家长信息查询参数
     * @return 学生数量
     */
    Integer countStudentVoByNotCurrentPatriarchId(PatriarchQueryDto patriarchQueryDto);
}
