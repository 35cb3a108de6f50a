/*
 * Contract for managing school news notices on top of the generic base service for Journalism:
 * single and batch saves, deletion from a string of ids, paged conditional listing and lookup by
 * id. The implementation treats saves as upserts, matching existing undeleted records to choose
 * between update and insert. Callers get back Boolean flags or view objects rather than entities.
 */
package com.edu.uum.sync.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.sync.model.dto.JournalismBatchInsertDto;
import com.edu.uum.sync.model.dto.JournalismDto;
import com.edu.uum.sync.model.dto.JournalismQueryDto;
import com.edu.uum.sync.model.entity.Journalism;
import com.edu.uum.sync.model.vo.JournalismVo;

public interface JournalismService extends BaseService<Journalism> {

    /**
     * 保存学校新闻
     *
     * @param journalismDto
     * @return
     */
    Boolean saveJournalism(JournalismDto journalismDto);

    /**
     * 批量保存学校新闻
     *
     * @param journalismBatchInsertDto
     * @return
     */
    Boolean batchSaveJournalism(JournalismBatchInsertDto journalismBatchInsertDto);

    /**
     * 删除学校新闻
     *
     * @param ids
     * @return
     */
    Boolean deleteJournalism(String ids);

    /**
     * 分页查询学校新闻
     *
     * @param journalismQueryDto
     * @return
     */
    PageVo<JournalismVo> listJournalismByCondition(JournalismQueryDto journalismQueryDto);

    /**
     * 根据ID获取学校新闻
     *
     * @param id
     * @return
     */
    JournalismVo getJournalismById(Long id);
}
