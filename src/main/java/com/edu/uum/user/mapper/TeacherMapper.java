package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.vo.zone.ClassVo;
import com.edu.uum.system.model.vo.edu.StageVo;
import com.edu.uum.user.model.dto.TeacherDeleteDto;
import com.edu.uum.user.model.dto.TeacherQueryDto;
import com.edu.uum.user.model.entity.TeacherInfo;
import com.edu.uum.user.model.vo.TeacherVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 老师mapper
 *
 * @description: 老师mapper
 */
public interface TeacherMapper extends IBaseMapper<TeacherInfo> {

    /**
     * 根据查询条件查询老师信息列表
     *
     * @param teacherQueryDto 老师信息查询参数
     * @return 老师人员信息列表
     */
    List<TeacherVo> listTeacherInfoByCondition(TeacherQueryDto teacherQueryDto);

    /**
     * 根据查询条件统计老师信息数量
     *
     * @param teacherQueryDto 老师信息查询参数
     * @return 老师人员信息数量
     */
    Integer countTeacherInfoByCondition(TeacherQueryDto teacherQueryDto);

    /**
     * 根据条件查询老师信息
     *
     * @param teacherQueryDto 老师信息查询参数
     * @return 查询的数据
     */
    TeacherVo getTeacherByCondition(TeacherQueryDto teacherQueryDto);

    /**
     * 根据userId逻辑批量删除老师信息
     *
     * @param deleteDto 老师信息删除参数
     * @return 删除的数据
     */
    Integer deleteTeacherByUserIds(TeacherDeleteDto deleteDto);

    /**
     * 根据userId物理批量删除老师信息
     *
     * @param deleteDto 老师信息删除参数
     * @return 删除的数据
     */
    Integer deleteTeacherByUserIdsPhysically(TeacherDeleteDto deleteDto);

    /**
     * 据userId修改老师是否为学校管理员
     *
     * @param userIds 用户信息ID
     * @param isSchoolAdmin 是否为学校管理员
     * @return 更新行数
     */
    Integer changeSchoolAdmin(@Param("userIds") List<Long> userIds,
                              @Param("isSchoolAdmin") String isSchoolAdmin);

    /**
     * 据userIds查询老师所属学段信息
     *
     * @param teacherQueryDto 老师信息查询参数
     * @return 学段信息
     */
    List<StageVo> listStageByUserIds(TeacherQueryDto teacherQueryDto);

    /**
     * 据userIds查询老师所属班级信息
     *
     * @param teacherQueryDto 老师信息查询参数
     * @return 班级信息
     */
    List<ClassVo> listClassInfoVoByTeacherIds(TeacherQueryDto teacherQueryDto);
}
