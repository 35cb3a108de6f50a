/*
 * Reads and deletes the links between durations and grade ids. getGradeIdsByDurationIds wraps the
 * duration ids in a DurationRelationQueryDto and lets QueryAnalysis build the filter. It then maps
 * each matching DurationGrade row to its grade id. getGradesByDurationIds sorts those ids and
 * pairs each one with the name of its GradeEnum constant. Deletion is passed straight to the
 * mapper.
 */
package com.edu.uum.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.GradeEnum;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.system.mapper.DurationGradeMapper;
import com.edu.uum.system.model.dto.edu.DurationRelationQueryDto;
import com.edu.uum.system.model.entity.edu.DurationGrade;
import com.edu.uum.system.service.DurationGradeService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 学制-年级 服务实现类
 * </p>
 */
@Service
public class DurationGradeServiceImpl extends BaseServiceImpl<DurationGradeMapper, DurationGrade> implements DurationGradeService {

    /**
     * Used only for deletion; reads go through the inherited super.list.
     */
    @Autowired
    private DurationGradeMapper durationGradeMapper;

    @Override
    public Map<Integer, String> getGradesByDurationIds(List<Long> durationIds) {
        // LinkedHashMap keeps the ascending order produced by sorted(), so rows with grade ids 9,
        // 7, 8 come out keyed 7, 8, 9. A grade id shared by several durations collapses into one
        // key.
        Map<Integer, String> resultMap = new LinkedHashMap<>();
        getGradeIdsByDurationIds(durationIds).stream().sorted()
                .forEach(gradeId -> resultMap.put(gradeId, GradeEnum.map.get(gradeId).name()));
        return resultMap;
    }

    @Override
    public List<Integer> getGradeIdsByDurationIds(List<Long> durationIds) {
        DurationRelationQueryDto queryDto = new DurationRelationQueryDto(durationIds);
        QueryWrapper<DurationGrade> queryWrapper = QueryAnalysis.getQueryWrapper(DurationGrade.class, queryDto);
        // Ids are unsorted and come in the order the list query returns rows. The same grade id
        // can appear more than once when several durations are passed.
        return super.list(queryWrapper).stream().map(DurationGrade::getGradeId).collect(Collectors.toList());
    }

    @Override
    public void deleteByDurationIds(List<Long> durationIds) {
        durationGradeMapper.deleteByDurationIds(durationIds);
    }
}
