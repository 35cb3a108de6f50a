/*
 * Manages durations (学制) together with their stage and grade relations. Writes go through persist:
 * checkError validates the form and setValue fills derived values into the DTO. The Duration row
 * is then inserted or updated, and only on success does setRelation delete and rewrite the
 * DurationStage and DurationGrade rows. Reads go through convert, which copies the entity into a
 * DurationVo. For the paged list and the single-item lookup, convert also loads stage details from
 * StageService and grade names from DurationGradeService. save, update and delete are
 * @Transactional with rollbackOn Exception, so a failure while writing relations also rolls back
 * the Duration write.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.mapper.DurationMapper;
import com.edu.uum.system.mapper.DurationStageMapper;
import com.edu.uum.system.model.dto.edu.DurationDto;
import com.edu.uum.system.model.dto.edu.DurationQueryDto;
import com.edu.uum.system.model.dto.edu.DurationRelationQueryDto;
import com.edu.uum.system.model.entity.edu.Duration;
import com.edu.uum.system.model.entity.edu.DurationGrade;
import com.edu.uum.system.model.entity.edu.DurationStage;
import com.edu.uum.system.model.vo.edu.DurationVo;
import com.edu.uum.system.model.vo.edu.StageVo;
import com.edu.uum.system.service.DurationGradeService;
import com.edu.uum.system.service.DurationService;
import com.edu.uum.system.service.StageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 学制 服务实现类
 * </p>
 */
@Service
public class DurationServiceImpl extends BaseServiceImpl<DurationMapper, Duration> implements DurationService {

    /**
     * Supplies the stage details, by id, that go into DurationVo.stageVos.
     */
    @Autowired
    private StageService stageService;

    @Autowired
    private DurationGradeService durationGradeService;

    /**
     * Stage relations are read and deleted through this mapper directly, while grade relations go
     * through DurationGradeService.
     */
    @Autowired
    private DurationStageMapper durationStageMapper;

    @Override
    public PageVo<DurationVo> list(DurationQueryDto queryDto) {
        QueryWrapper<Duration> queryWrapper = QueryAnalysis.getQueryWrapper(Duration.class, queryDto);
        PageVo<Duration> page = super.list(queryWrapper, queryDto);
        // Conversion with relations means each row on the page triggers further queries for its
        // stages and grades.
        List<DurationVo> durationVos = page.getRows().stream().map(duration -> convert(duration, true)).collect(Collectors.toList());
        PageVo<DurationVo> pageVo = new PageVo<>();
        // The copy carries over the paging metadata; setRows runs after it so the converted rows
        // replace whatever the copy set.
        CglibUtil.copy(page, pageVo);
        pageVo.setRows(durationVos);
        return pageVo;
    }

    @Override
    public List<DurationVo> listBrief(DurationQueryDto queryDto) {
        QueryWrapper<Duration> queryWrapper = QueryAnalysis.getQueryWrapper(Duration.class, queryDto);
        // Relations are not loaded here, so the brief list costs a single query.
        return super.list(queryWrapper).stream().map(duration -> convert(duration, false)).collect(Collectors.toList());
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean save(DurationDto durationDto) {
        return persist(durationDto, ActionTypeEnum.ADD);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean update(DurationDto durationDto) {
        // Spring's Assert throws IllegalArgumentException with this message when the id is null,
        // before any validation or write.
        Assert.notNull(durationDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        return persist(durationDto, ActionTypeEnum.UPDATE);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean delete(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        List<Long> durationIds = PubUtils.asList(id);
        // Relation rows are removed before the Duration row, all inside the same transaction.
        durationStageMapper.deleteByDurationIds(durationIds);
        durationGradeService.deleteByDurationIds(durationIds);
        return super.removeById(id);
    }

    @Override
    public DurationVo getById(Long id) {
        // getNativeById throws DURATION_NOT_EXISTED for an unknown id, so convert never receives
        // null.
        return convert(getNativeById(id), true);
    }

    @Override
    public Duration getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        Duration duration = super.getById(id);
        if (null == duration) {
            throw new BusinessException(SystemErrorCodeEnum.DURATION_NOT_EXISTED);
        }
        return duration;
    }

    /**
     * 新增与修改：校验、设置默认值、写入学制，再重写学段与年级关系
     */
    private Boolean persist(DurationDto durationDto, ActionTypeEnum actionType) {
        // Validation runs before setValue because setValue takes the maximum of gradeIds and needs
        // the grade list present.
        CommonError checkError = checkError(durationDto, actionType);
        if (null != checkError) {
            throw new BusinessException(checkError);
        }
        // setValue changes the DTO itself, so maxGrade and the isEnabled default reach the entity
        // through the copies below.
        setValue(durationDto);
        Duration duration;
        Boolean result;
        switch (actionType) {
            case ADD:
                // setRelation later reads the id from this same entity object after the insert.
                duration = CglibUtil.copy(durationDto, Duration.class);
                result = duration.insert();
                break;
            case UPDATE:
                // Loading first means an unknown id raises DURATION_NOT_EXISTED before anything is
                // written; the DTO values are then copied onto the loaded entity.
                duration = getNativeById(durationDto.getId());
                CglibUtil.copy(durationDto, duration);
                result = duration.updateById();
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        // When the row write returns false, relations are left untouched and false is returned to
        // the caller.
        if (result) {
            setRelation(duration, durationDto);
        }
        return result;
    }

    private CommonError checkError(DurationDto durationDto, ActionTypeEnum actionType) {
        // 年级必传
        if (PubUtils.isNull(durationDto.getGradeIds())) {
            return SystemErrorCodeEnum.GRADE_NOT_NULL;
        }
        switch (actionType) {
            case ADD:
                // Code is checked before name, so a form that clashes on both reports
                // CODE_EXISTED.
                if (exists(Duration::getCode, durationDto.getCode())) {
                    return ErrorCodeEnum.CODE_EXISTED;
                }
                if (exists(Duration::getName, durationDto.getName())) {
                    return ErrorCodeEnum.NAME_EXISTED;
                }
                break;
            case UPDATE:
                // The DTO id is passed along for the update checks, again with code checked before
                // name.
                if (!unique(durationDto.getId(), Duration::getCode, durationDto.getCode())) {
                    return ErrorCodeEnum.CODE_EXISTED;
                }
                if (!unique(durationDto.getId(), Duration::getName, durationDto.getName())) {
                    return ErrorCodeEnum.NAME_EXISTED;
                }
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        return null;
    }

    private void setValue(DurationDto durationDto) {
        // 最大年级为所含年级中最大的年级
        durationDto.setMaxGrade(Collections.max(durationDto.getGradeIds()));
        // Defaults to the enabled flag only when no value is supplied; an explicit value is kept.
        // For example, gradeIds [7, 8, 9] gives maxGrade 9.
        if (PubUtils.isNull(durationDto.getIsEnabled())) {
            durationDto.setIsEnabled(GlobalEnum.IS_ENABLE_FLAG.是.getValue());
        }
    }

    /**
     * 先删除学制的全部学段、年级关系，再按表单逐条写入
     */
    private void setRelation(Duration duration, DurationDto durationDto) {
        Long durationId = duration.getId();
        List<Long> durationIds = PubUtils.asList(durationId);
        // Deleting first makes the form replace the whole set: stages {1, 2} edited to {2, 3}
        // deletes both rows and then inserts 2 and 3.
        durationStageMapper.deleteByDurationIds(durationIds);
        durationGradeService.deleteByDurationIds(durationIds);
        // Stages are optional, so a form without stages leaves the duration with none after the
        // delete. Grades are inserted without a check because checkError already required them.
        if (PubUtils.isNotNull(durationDto.getStageIds())) {
            durationDto.getStageIds().forEach(stageId -> new DurationStage(durationId, stageId).insert());
        }
        // Each entry becomes its own row, so a repeated grade id produces repeated rows.
        durationDto.getGradeIds().forEach(gradeId -> new DurationGrade(durationId, gradeId).insert());
    }

    /**
     * addRelation 为 true 时带出学段与年级
     */
    private DurationVo convert(Duration duration, Boolean addRelation) {
        DurationVo durationVo = CglibUtil.copy(duration, DurationVo.class);
        if (addRelation) {
            List<Long> durationIds = PubUtils.asList(duration.getId());
            // The same duration-id filter DurationGradeService uses, applied here to DurationStage
            // rows.
            QueryWrapper<DurationStage> queryWrapper = QueryAnalysis.getQueryWrapper(DurationStage.class, new DurationRelationQueryDto(durationIds));
            List<Long> stageIds = durationStageMapper.selectList(queryWrapper).stream()
                    .map(DurationStage::getStageId).collect(Collectors.toList());
            // Skips listByIds when there are no stage ids and returns an empty list instead.
            List<StageVo> stageVos = stageIds.isEmpty() ? new ArrayList<>()
                    : CglibUtil.copyList(stageService.listByIds(stageIds), StageVo::new);
            durationVo.setStageVos(stageVos);
            // Grades come back as a map from grade id to enum name, ordered by grade id ascending.
            durationVo.setGrades(durationGradeService.getGradesByDurationIds(durationIds));
        }
        return durationVo;
    }
}
