package com.edu.uum.org.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.dto.zone.ClassQueryDto;
import com.edu.uum.org.model.entity.zone.ClassInfo;
import com.edu.uum.org.model.vo.zone.ClassUpGradeVo;
import com.edu.uum.org.model.vo.zone.ClassVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 班级 Mapper
 */
public interface ClassInfoMapper extends IBaseMapper<ClassInfo> {

    /**
     * 班级的学生数
     */
    Integer countStudentsByClassId(@Param("id") Long id);

    /**
     * 班级的任课教师数
     */
    Integer countTeachersByClassId(@Param("id") Long id);

    /**
     * 各班级的学生数（id、studentCount）
     */
    List<Map<String, Long>> countStudentsByClassIds(@Param("ids") List<Long> ids);

    /**
     * 各班级的任课教师数（id、teacherCount）
     */
    List<Map<String, Long>> countTeachersByClassIds(@Param("ids") List<Long> ids);

    /**
     * 班级升级信息（学校简称、学段最高年级）
     */
    List<ClassUpGradeVo> listClassInfos(ClassQueryDto queryDto);

    /**
     * 班级及其学段（ids 为空时为全部班级）
     */
    List<ClassVo> getClassStageByClassIds(ClassQueryDto queryDto);

    /**
     * 班级及其学段（按 id）
     */
    ClassVo getClassStageByClassId(ClassQueryDto queryDto);

    /**
     * 学校的班级，name 为 年级名称+班级名称
     */
    List<ClassVo> getGradeClassBySchoolId(ClassQueryDto queryDto);
}
