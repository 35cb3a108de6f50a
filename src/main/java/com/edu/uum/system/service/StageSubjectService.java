/*
 * Contract for the stage-to-subject link: subject ids or SubjectVo objects for a list of stage
 * ids, and bulk removal by stage.
 */
package com.edu.uum.system.service;

import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.entity.edu.StageSubject;
import com.edu.uum.system.model.vo.edu.SubjectVo;

import java.util.List;

/**
 * <p>
 * 学段-学科中间表 服务类
 * </p>
 */
public interface StageSubjectService extends BaseService<StageSubject> {

    List<Long> getSubjectIdsByStageIds(List<Long> stageIds);

    List<SubjectVo> getSubjectVoByStageIds(List<Long> stageIds);

    /**
     * Bulk removal keyed by the same stage id list as the lookups.
     */
    void deleteByStageIds(List<Long> stageIds);
}
