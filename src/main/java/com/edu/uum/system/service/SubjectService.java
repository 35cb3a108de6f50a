/*
 * Contract for subjects: lookups by stage, by id array or by stage codes, paged listing, CRUD with
 * batch delete, entity or VO detail, names for a school's stages, and reads of bundled JSON files
 * for app subjects and wrong-question-book covers.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.edu.SubjectDto;
import com.edu.uum.system.model.dto.edu.SubjectQueryDto;
import com.edu.uum.system.model.entity.edu.Subject;
import com.edu.uum.system.model.vo.edu.ApiSystemSubjectVo;
import com.edu.uum.system.model.vo.edu.SubjectVo;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 学科 服务类
 * </p>
 */
public interface SubjectService extends BaseService<Subject> {

    /**
     * Entity form; listSubjectVoByStageId returns the same subjects as VOs.
     */
    List<Subject> listSubjectByStageId(Long stageId);

    List<SubjectVo> listSubjectVoByStageId(Long stageId);

    List<Subject> listSubjectByIds(Long[] ids);

    PageVo<SubjectVo> list(SubjectQueryDto queryDto);

    Boolean save(SubjectDto subjectDto);

    Boolean update(SubjectDto subjectDto);

    Boolean delete(Long id);

    /**
     * Batch delete reports a HandleResultVo instead of a Boolean.
     */
    HandleResultVo deleteBatch(Long[] ids);

    /**
     * Entity form; getById and getBriefById return full and brief VOs.
     */
    Subject getNativeById(Long id);

    SubjectVo getById(Long id);

    SubjectVo getBriefById(Long id);

    /**
     * 学校所开设学段的学科名称
     */
    List<String> listNameBySchoolId(Long schoolId);

    /**
     * 应用系统学科（json/subjectInfo.json）
     */
    List<ApiSystemSubjectVo> getSubjectByJson();

    /**
     * 学科id与错题本封面（json/subjectPicture.json）
     */
    Map<Long, String> getSubjectPictureByJson();

    /**
     * Subjects for the stage codes carried in the query.
     */
    List<SubjectVo> listByStageCodes(SubjectQueryDto queryDto);
}
