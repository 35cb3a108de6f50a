package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.dto.edu.DurationQueryDto;
import com.edu.uum.system.model.entity.edu.DurationStage;
import com.edu.uum.system.model.vo.edu.DurationStageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学制-学段 Mapper
 */
public interface DurationStageMapper extends IBaseMapper<DurationStage> {

    /**
     * 全部学制的学段
     *
     * @param queryDto 查询条件（删除标记）
     * @return 学制学段
     */
    List<DurationStageVo> listAllDurationStage(DurationQueryDto queryDto);

    /**
     * 删除学制的学段关系
     *
     * @param durationIds 学制id
     */
    void deleteByDurationIds(@Param("durationIds") List<Long> durationIds);
}
