/*
 * Contract for the duration-to-grade link: grade lookups keyed by a list of duration ids, and bulk
 * removal of those links.
 */
package com.edu.uum.system.service;

import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.entity.edu.DurationGrade;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 学制-年级 服务类
 * </p>
 */
public interface DurationGradeService extends BaseService<DurationGrade> {

    /**
     * 年级（年级id → 年级名称）
     */
    Map<Integer, String> getGradesByDurationIds(List<Long> durationIds);

    /**
     * 年级id
     */
    List<Integer> getGradeIdsByDurationIds(List<Long> durationIds);

    /**
     * Bulk removal keyed by the same duration id list used by the lookups.
     */
    void deleteByDurationIds(List<Long> durationIds);
}
