package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.dto.system.SemesterQueryDto;
import com.edu.uum.system.model.entity.system.Semester;
import com.edu.uum.system.model.vo.system.SemesterBriefVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学年学期
 */
public interface SemesterMapper extends IBaseMapper<Semester> {

    /**
     * 与给定起止日期重叠的学期数(可按级别、学校过滤, 排除id本身)
     */
    Integer countByPeriod(SemesterQueryDto queryDto);

    /**
     * 给定删除标记的所有学校id
     */
    List<Long> getSchoolIds(@Param("delFlag") String delFlag);

    /**
     * 包含查询日期的学期
     */
    SemesterBriefVo getSemesterByDate(SemesterQueryDto queryDto);
}
