/*
 * Contract for academic years and terms at system and school level. It covers listing, CRUD and
 * batch operations, uniqueness and date-overlap checks, lookup of the active or date-matching
 * semester, and creation of a school semester from a system one.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.system.SemesterDto;
import com.edu.uum.system.model.dto.system.SemesterQueryDto;
import com.edu.uum.system.model.entity.system.Semester;
import com.edu.uum.system.model.vo.system.SemesterBriefVo;
import com.edu.uum.system.model.vo.system.SemesterVo;

import java.util.List;

/**
 * 学年学期
 */
public interface SemesterService extends BaseService<Semester> {

    /**
     * Paged full view; listBrief returns an unpaged list of SemesterBriefVo.
     */
    PageVo<SemesterVo> list(SemesterQueryDto queryDto);

    List<SemesterBriefVo> listBrief(SemesterQueryDto queryDto);

    Boolean save(SemesterDto semesterDto);

    Boolean update(SemesterDto semesterDto);

    SemesterVo getById(Long id);

    /**
     * 当前的系统学期
     */
    Semester getSemesterByActive();

    /**
     * Returns the school-level entity matching the query's conditions.
     */
    Semester getSchoolSemesterByCondition(SemesterQueryDto queryDto);

    /**
     * Single delete returns a Boolean; the batch form returns a HandleResultVo describing the
     * batch outcome.
     */
    Boolean deleteById(Long id);

    HandleResultVo deleteByBatch(Long[] ids);

    /**
     * Year labels (annual values) for the query.
     */
    List<String> getAnnualList(SemesterQueryDto queryDto);

    /**
     * 学期是否重复(true为重复)
     */
    Boolean termUnique(SemesterQueryDto queryDto);

    /**
     * 起止日期是否与已有学期重叠(true为重叠)
     */
    Boolean validatePeriod(SemesterQueryDto queryDto);

    /**
     * 由系统学期生成一个学校的学期
     */
    void createSchoolSemester(Semester semester, Long schoolId);

    /**
     * Enables every semester in the id array in one call.
     */
    Boolean enableByBatch(Long[] ids);

    /**
     * 日期所在的学期
     */
    SemesterBriefVo getSemesterByDate(SemesterQueryDto queryDto);
}
