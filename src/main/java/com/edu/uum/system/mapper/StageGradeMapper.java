package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.edu.StageGrade;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学段-年级 Mapper
 */
public interface StageGradeMapper extends IBaseMapper<StageGrade> {

    /**
     * 删除学段的年级关系
     *
     * @param stageIds 学段id
     */
    void deleteByStageIds(@Param("stageIds") List<Long> stageIds);
}
