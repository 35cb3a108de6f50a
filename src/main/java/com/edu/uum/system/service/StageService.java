/*
 * Contract for school stages: id-list lookup, a paged list with grades and subjects or a brief one
 * without, CRUD, and single lookups returning the entity, the full VO or the brief VO.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.edu.StageDto;
import com.edu.uum.system.model.dto.edu.StageQueryDto;
import com.edu.uum.system.model.entity.edu.Stage;
import com.edu.uum.system.model.vo.edu.StageVo;

import java.util.List;

/**
 * <p>
 * 学段 服务类
 * </p>
 */
public interface StageService extends BaseService<Stage> {

    /**
     * Returns raw entities, unlike the VO-returning list methods.
     */
    List<Stage> listByIds(List<Long> ids);

    /**
     * 学段分页列表（含年级与学科）
     */
    PageVo<StageVo> list(StageQueryDto queryDto);

    /**
     * 学段分页列表（不含关联）
     */
    PageVo<StageVo> listBrief(StageQueryDto queryDto);

    Boolean save(StageDto stageDto);

    Boolean update(StageDto stageDto);

    Boolean delete(Long id);

    /**
     * Entity form; getById includes the related grades and subjects, while getBriefById omits
     * them.
     */
    Stage getNativeById(Long id);

    StageVo getById(Long id);

    StageVo getBriefById(Long id);
}
