package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.vo.edu.SubjectVo;
import com.edu.uum.user.model.dto.TeacherSubjectClassQueryDto;
import com.edu.uum.user.model.entity.TeacherSubjectClass;
import com.edu.uum.user.model.vo.TeacherSubjectVo;

import java.util.List;

/**
 * 老师年级科目班级关联mapper
 */
public interface TeacherSubjectClassMapper extends IBaseMapper<TeacherSubjectClass> {
    /**
     * 根据用户id,学校id查询老师科目
     *
     * @param teacherSubjectClassQueryDto 查询参数
     * @return 老师科目信息
     */
    List<TeacherSubjectVo> listTeacherSubject(TeacherSubjectClassQueryDto teacherSubjectClassQueryDto);

    /**
     * 根据用户id,学校id统计老师科目
     *
     * @param teacherSubjectClassQueryDto 查询参数
     * @return 老师科目数量
     */
    Integer countTeacherSubject(TeacherSubjectClassQueryDto teacherSubjectClassQueryDto);

    /**
     * 根据科目id,学校id,班级id查询班级老师科目
     *
     * @param teacherSubjectClassQueryDto 查询参数
     * @return 老师科目信息
     */
    List<TeacherSubjectVo> listClassTeacherSubject(TeacherSubjectClassQueryDto teacherSubjectClassQueryDto);

    /**
     * 根据科目id,学校id,班级id统计班级老师科目
     *
     * @param teacherSubjectClassQueryDto 查询参数
     * @return 老师科目数量
     */
    Integer countClassTeacherSubject(TeacherSubjectClassQueryDto teacherSubjectClassQueryDto);

    /**
     * 统计已存在的老师科目班级数据
     *
     * @param teacherSubjectClassQueryDto 查询参数
     * @return 已存在的数据数量
     */
    Integer countExistSubject(TeacherSubjectClassQueryDto teacherSubjectClassQueryDto);

    /**
     * 根据学校ID，年级ID查询年级科目
     *
     * @param teacherSubjectClassQueryDto 查询参数
     * @return 年级科目信息
     */
    List<SubjectVo> listGradeSubjectBySchoolId(TeacherSubjectClassQueryDto teacherSubjectClassQueryDto);
}
