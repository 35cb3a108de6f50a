/*
 * Contract for duration records: a paged list with stages and grades, a brief unlinked list, CRUD,
 * and lookups returning either a DurationVo or the raw entity.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.edu.DurationDto;
import com.edu.uum.system.model.dto.edu.DurationQueryDto;
import com.edu.uum.system.model.entity.edu.Duration;
import com.edu.uum.system.model.vo.edu.DurationVo;

import java.util.List;

/**
 * <p>
 * 学制 服务类
 * </p>
 */
public interface DurationService extends BaseService<Duration> {

    /**
     * 学制分页列表（含学段与年级）
     */
    PageVo<DurationVo> list(DurationQueryDto queryDto);

    /**
     * 学制简洁列表（不含关联）
     */
    List<DurationVo> listBrief(DurationQueryDto queryDto);

    /**
     * Create, update and delete report their outcome as a Boolean.
     */
    Boolean save(DurationDto durationDto);

    Boolean update(DurationDto durationDto);

    Boolean delete(Long id);

    /**
     * 学制详情（含学段与年级）
     */
    DurationVo getById(Long id);

    /**
     * 学制实体，不存在时抛出 DURATION_NOT_EXISTED
     */
    Duration getNativeById(Long id);
}
