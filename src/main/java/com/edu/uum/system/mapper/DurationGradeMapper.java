package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.edu.DurationGrade;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学制-年级 Mapper
 */
public interface DurationGradeMapper extends IBaseMapper<DurationGrade> {

    /**
     * 删除学制的年级关系
     *
     * @param durationIds 学制id
     */
    void deleteByDurationIds(@Param("durationIds") List<Long> durationIds);
}
