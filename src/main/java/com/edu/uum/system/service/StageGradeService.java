/*
 * Contract for the stage-to-grade link: filtered listing, grade lookups keyed by a list of stage
 * ids, and bulk removal.
 */
package com.edu.uum.system.service;

import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.edu.StageRelationQueryDto;
import com.edu.uum.system.model.entity.edu.StageGrade;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 学段-年级 服务类
 * </p>
 */
public interface StageGradeService extends BaseService<StageGrade> {

    List<StageGrade> list(StageRelationQueryDto queryDto);

    /**
     * Map from grade id to grade name for the given stages; getGradeIdsByStageIds returns only the
     * ids.
     */
    Map<Integer, String> getGradesByStageIds(List<Long> stageIds);

    List<Integer> getGradeIdsByStageIds(List<Long> stageIds);

    void deleteByStageIds(List<Long> stageIds);
}
