/*
 * Reads and removes stage-to-subject link rows. getSubjectIdsByStageIds turns stage ids into
 * linked subject ids. getSubjectVoByStageIds feeds those ids to the subject service's list query
 * to get view objects. deleteByStageIds bulk-removes the links of the given stages through the
 * mapper.
 */
package com.edu.uum.system.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.system.mapper.StageSubjectMapper;
import com.edu.uum.system.model.dto.edu.StageRelationQueryDto;
import com.edu.uum.system.model.dto.edu.SubjectQueryDto;
import com.edu.uum.system.model.entity.edu.StageSubject;
import com.edu.uum.system.model.vo.edu.SubjectVo;
import com.edu.uum.system.service.StageSubjectService;
import com.edu.uum.system.service.SubjectService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 学段-科目中间表 服务实现类
 * </p>
 *
 */
@Service
public class StageSubjectServiceImpl extends BaseServiceImpl<StageSubjectMapper, StageSubject> implements StageSubjectService {


    @Autowired
    private StageSubjectMapper stageSubjectMapper;

    @Autowired
    private SubjectService subjectService;

    @Override
    public List<Long> getSubjectIdsByStageIds(final List<Long> stageIds) {
        StageRelationQueryDto queryDto = new StageRelationQueryDto(stageIds);
        QueryWrapper<StageSubject> queryWrapper = QueryAnalysis.getQueryWrapper(StageSubject.class, queryDto);
        // One id is produced per link row, so a subject linked to two of the given stages appears
        // twice.
        return this.list(queryWrapper).stream().map(stageSubject -> stageSubject.getSubjectId()).collect(Collectors.toList());
    }

    @Override
    public List<SubjectVo> getSubjectVoByStageIds(final List<Long> stageIds) {
        List<Long> subjectIds = this.getSubjectIdsByStageIds(stageIds);
        // With no linked subjects it returns a new empty list and skips building a subject query
        // from an empty id list.
        if (subjectIds.isEmpty()) {
            return new ArrayList<>();
        }
        SubjectQueryDto queryDto = new SubjectQueryDto(subjectIds);
        // Only the rows of the returned page are kept; its paging totals are dropped.
        return this.subjectService.list(queryDto).getRows();
    }

    @Override
    public void deleteByStageIds(final List<Long> stageIds) {
        // Removal goes through the mapper's own deleteByStageIds method rather than the base
        // service.
        this.stageSubjectMapper.deleteByStageIds(stageIds);
    }
}
