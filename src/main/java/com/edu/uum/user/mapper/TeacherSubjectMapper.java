package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.entity.TeacherSubjectInfo;
import com.edu.uum.user.model.vo.TeacherSubjectVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 老师所属科目表mapper
 *
 * @description: 老师所属科目表mapper
 */
public interface TeacherSubjectMapper extends IBaseMapper<TeacherSubjectInfo> {

    /**
     * 根据科目IDs 批量逻辑 删除老师所属科目表
     *
     * @param subjectIds,userId
     * @return 删除成功数
     */
    Integer deleteBySubjectIds(@Param("subjectIds") List<Long> subjectIds, @Param("userId") Long userId, @Param("delFlag") String delFlag);

    /**
     * 根据用户ID 批量逻辑 删除老师所属科目表
     *
     * @param userId 用户ID
     * @return 删除成功数
     */
    Integer deleteByUserId(@Param("userId") Long userId, @Param("delFlag") String delFlag);

    /**
     * 根据用户ID 查询老师所属科目 科目IDs
     *
     * @param userId 用户ID
     * @return 科目IDs
     */
    List<Long> listSubjectIdsByUserId(@Param("userId") Long userId, @Param("delFlag") String delFlag);

    /**
     * 根据科目ID和用户ID 查询老师所属科目数量
     *
     * @param userId 用户ID
     * @param subjectId 科目ID
     * @return 科目数量
     */
    Integer countBySubjectIdAndUserId(@Param("userId") Long userId, @Param("subjectId") Long subjectId);

    /**
     * 据id恢复逻辑删除数据
     *
     * @param teacherSubjectInfo 老师所属科目信息
     * @return 据id恢复逻辑删除数据条数
     */
    Integer restoreData(TeacherSubjectInfo teacherSubjectInfo);

    /**
     * 据userIdList和delFlag查询老师科目信息
     *
     * @return 老师科目信息
     */
    List<TeacherSubjectVo> listSubjectByUserIds(@Param("userIdList") List<Long> userIdList, @Param("delFlag") String delFlag);
}
