/*
 * Reads and deletes the links between stages and grades. Queries build their conditions from a
 * StageRelationQueryDto through QueryAnalysis. getGradesByStageIds takes the grade ids found for a
 * list of stages and maps each one to its GradeEnum constant name. Deleting by stage ids goes
 * straight to the mapper's own statement.
 */
package com.edu.uum.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.GradeEnum;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.system.mapper.StageGradeMapper;
import com.edu.uum.system.model.dto.edu.StageRelationQueryDto;
import com.edu.uum.system.model.entity.edu.StageGrade;
import com.edu.uum.system.service.StageGradeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * @description: StageGradeService的实现
 */

@Service
public class StageGradeServiceImpl extends BaseServiceImpl<StageGradeMapper, StageGrade> implements StageGradeService {

    @Autowired
    private StageGradeMapper stageGradeMapper;



    @Override
    public List<StageGrade> list(StageRelationQueryDto queryDto) {
        QueryWrapper<StageGrade> queryWrapper = QueryAnalysis.getQueryWrapper(StageGrade.class, queryDto);
        // Only the rows of the base paged result are returned, so the PageVo's other data is
        // dropped.
        return super.list(queryWrapper,queryDto).getRows();
    }

    @Override
    public Map<Integer, String> getGradesByStageIds(List<Long> stageIds) {
        List<Integer> gradeIds = getGradeIdsByStageIds(stageIds);
        // With no grade ids a new empty map is returned and no enum lookup happens.
        if (gradeIds.isEmpty()) {
            return new HashMap<>();
        }
        Map<Integer, String> resultMap = new HashMap<>();
        gradeIds.forEach(gradeId -> {
            // GradeEnum.map is looked up by grade id; a grade shared by several stages appears
            // once in the result, because a second put overwrites the same key with the same name.
            GradeEnum grade = GradeEnum.map.get(gradeId);
            resultMap.put(gradeId, grade.name());
        });
        return resultMap;
    }

    @Override
    public List<Integer> getGradeIdsByStageIds(List<Long> stageIds) {
        // The stage ids are wrapped in a query DTO so QueryAnalysis can build the condition from
        // them.
        StageRelationQueryDto queryDto = new StageRelationQueryDto(stageIds);
        QueryWrapper<StageGrade> queryWrapper = QueryAnalysis.getQueryWrapper(StageGrade.class, queryDto);
        // Not paged; every matching row gives one grade id, so duplicates across stages are kept.
        return super.list(queryWrapper).stream().map(stageGrade -> stageGrade.getGradeId()).collect(Collectors.toList());
    }
    @Override
    public void deleteByStageIds(List<Long> stageIds){
        // Goes to the mapper directly instead of through the base service's remove methods.
        stageGradeMapper.deleteByStageIds(stageIds);
    }

}
