package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.edu.StageSubject;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学段-学科 Mapper
 */
public interface StageSubjectMapper extends IBaseMapper<StageSubject> {

    /**
     * 删除学段的学科关系
     *
     * @param stageIds 学段id
     */
    void deleteByStageIds(@Param("stageIds") List<Long> stageIds);
}
