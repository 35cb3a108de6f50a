/*
 * Contract for linking schools to a union: paged lists of linked and unlinked schools, batch
 * linking that reports partial outcomes, and unlinking.
 */
package com.edu.uum.union.service;

import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.union.model.dto.UnionSchoolDto;
import com.edu.uum.union.model.entity.UnionSchool;
import com.edu.uum.union.model.query.UnionSchoolQueryDto;
import com.edu.uum.union.model.vo.SchoolBriefVo;

public interface UnionSchoolService extends BaseService<UnionSchool> {

    PageVo<SchoolBriefVo> list(UnionSchoolQueryDto queryDto);

    PageVo<SchoolBriefVo> unRelatedList(UnionSchoolQueryDto queryDto);

    HandleResultVo save(UnionSchoolDto unionSchoolDto);

    /**
     * Unlinks either by link row ids or by union id plus school ids.
     */
    Boolean disassociate(UnionSchoolDto unionSchoolDto);
}
