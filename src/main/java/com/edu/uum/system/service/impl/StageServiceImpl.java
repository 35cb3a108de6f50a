/*
 * Keeps stage records and their stage-to-grade link rows in step while listing, reading, adding,
 * updating and deleting stages. Writes go through persist, which runs checkError, then setValue to
 * fill alias and top grade, then inserts or updates, and rewrites grade links through setRelation
 * only when that write succeeds. Detailed reads go through convert with relations on, which asks
 * the grade and subject services for data about each stage. Brief reads skip those lookups.
 * Deletion is refused while any subject still refers to the stage.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.mapper.StageMapper;
import com.edu.uum.system.model.dto.edu.StageDto;
import com.edu.uum.system.model.dto.edu.StageQueryDto;
import com.edu.uum.system.model.entity.edu.CommonEduInfo;
import com.edu.uum.system.model.entity.edu.Stage;
import com.edu.uum.system.model.entity.edu.StageGrade;
import com.edu.uum.system.model.entity.edu.Subject;
import com.edu.uum.system.model.vo.edu.StageVo;
import com.edu.uum.system.model.vo.edu.SubjectVo;
import com.edu.uum.system.service.StageGradeService;
import com.edu.uum.system.service.StageService;
import com.edu.uum.system.service.SubjectService;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 学段 服务实现类
 * </p>
 *
 */
@Service
public class StageServiceImpl extends BaseServiceImpl<StageMapper, Stage> implements StageService {

    private static final Logger log = LoggerFactory.getLogger(StageServiceImpl.class);

    @Autowired
    private SubjectService subjectService;

    @Autowired
    private StageGradeService stageGradeService;

    @Override
    public List<Stage> listByIds(List<Long> ids) {
        // Wraps the id list in a query DTO so QueryAnalysis builds the filter the same way as for
        // paged queries; the result here is an unpaged list of entities.
        StageQueryDto queryDto = new StageQueryDto(ids);
        QueryWrapper<Stage> queryWrapper = QueryAnalysis.getQueryWrapper(Stage.class, queryDto);
        return super.list(queryWrapper);
    }

    @Override
    public PageVo<StageVo> list(StageQueryDto queryDto) {
        QueryWrapper<Stage> queryWrapper = QueryAnalysis.getQueryWrapper(Stage.class, queryDto);
        PageVo<Stage> page = super.list(queryWrapper, queryDto);
        // Each row is converted with relations, so a page of n stages costs n grade lookups plus n
        // subject lookups.
        List<StageVo> stageVos = page.getRows().stream().map(stage -> convert(stage, true)).collect(Collectors.toList());

        PageVo<StageVo> pageVo = new PageVo<>();
        // Paging fields are copied from the entity page first and the converted rows are set
        // afterwards, so the copy cannot replace them.
        CglibUtil.copy(page, pageVo);
        pageVo.setRows(stageVos);
        return pageVo;
    }

    @Override
    public PageVo<StageVo> listBrief(StageQueryDto queryDto) {
        QueryWrapper<Stage> queryWrapper = QueryAnalysis.getQueryWrapper(Stage.class, queryDto);
        // Rows are mapped straight to StageVo, so grades and subject lists stay unset.
        return super.list(queryWrapper, queryDto, StageVo.class);
    }


    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean save(final StageDto stageDto) {
        return this.persist(stageDto, ActionTypeEnum.ADD);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean update(final StageDto stageDto) {
        // Update needs the id both for the uniqueness checks and to load the row that is
        // overwritten.
        Assert.notNull(stageDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        return this.persist(stageDto, ActionTypeEnum.UPDATE);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean delete(final Long id) {
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // Any subject tied to this stage aborts the delete before anything is removed; otherwise
        // grade links go first, then the stage row, all under one transaction.
        List<Subject> subjects = this.subjectService.listSubjectByStageId(id);
        if (!subjects.isEmpty()) {
            throw new BusinessException(SystemErrorCodeEnum.STAGE_IS_RELATIONED);
        }
        this.stageGradeService.deleteByStageIds(PubUtils.asList(id));
        return super.removeById(id);
    }

    @Override
    public Stage getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        Stage stage = super.getById(id);
        // A missing row becomes STAGE_NOT_EXISTED instead of null, so getById, getBriefById and
        // the update path never receive null.
        if (null == stage) {
            throw new BusinessException(SystemErrorCodeEnum.STAGE_NOT_EXISTED);
        }
        return stage;
    }

    @Override
    public StageVo getById(Long id) {
        return this.convert(this.getNativeById(id), true);
    }

    @Override
    public StageVo getBriefById(Long id) {
        return this.convert(this.getNativeById(id), false);
    }


    private Boolean persist(final StageDto stageDto, final ActionTypeEnum actionType) {
        // Validation runs before any write, so a rejected DTO leaves the database untouched.
        CommonError checkError = this.checkError(stageDto, actionType);
        if (null != checkError) {
            throw new BusinessException(checkError);
        }
        // setValue changes the DTO itself before the copy, so the filled alias and maxGrade reach
        // the entity.
        this.setValue(stageDto);

        Stage stage;
        Boolean result;
        switch (actionType) {
            case ADD:
                stage = CglibUtil.copy(stageDto, Stage.class);
                result = stage.insert();
                break;
            case UPDATE:
                // Update loads the stored row (throwing if it is gone) and copies the DTO onto it
                // before saving.
                stage = this.getNativeById(stageDto.getId());
                CglibUtil.copy(stageDto, stage);
                result = stage.updateById();
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        // Grade links are rewritten only after a successful write, and they rely on the stage
        // entity carrying its id at this point.
        if (result) {
            this.setRelation(stage, stageDto);
        }
        return result;
    }

    private CommonError checkError(final StageDto stageDto, final ActionTypeEnum actionType) {
        // 年级必传

        if (PubUtils.isNull(stageDto.getGradeIds())) {
            return SystemErrorCodeEnum.GRADE_NOT_NULL;
        }
        // The grade check above comes first. Code is checked before name, so a DTO clashing on
        // both reports CODE_EXISTED. Update passes the record's own id to the uniqueness checks,
        // unlike add.
        switch (actionType) {
            case ADD:
                if (this.codeExists(stageDto.getCode())) {
                    return ErrorCodeEnum.CODE_EXISTED;
                }
                if (this.nameExist(stageDto.getName())) {
                    return ErrorCodeEnum.NAME_EXISTED;
                }
                break;
            case UPDATE:
                Long id = stageDto.getId();
                // 编码唯一
                if (!this.codeUnique(id, stageDto.getCode())) {
                    return ErrorCodeEnum.CODE_EXISTED;
                }
                // 名称唯一
                if (!this.nameUnique(id, stageDto.getName())) {
                    return ErrorCodeEnum.NAME_EXISTED;
                }
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        return null;
    }


    private Boolean nameExist(final String name) {
        return super.exists(Stage::getName, name);
    }

    private Boolean codeExists(final String code) {
        return super.exists(Stage::getCode, code);
    }

    private Boolean nameUnique(final Long id, final String name) {
        return super.unique(id, Stage::getName, name);
    }

    private Boolean codeUnique(final Long id, final String code) {
        return super.unique(id, Stage::getCode, code);
    }


    /**
     * An empty grade list leaves existing links as they are; a non-empty list replaces every link
     * of the stage, deleting the old rows then inserting one StageGrade per grade id.
     */
    private void setRelation(final Stage stage, final StageDto stageDto) {
        if (!stageDto.getGradeIds().isEmpty()) {
            List<Long> stageIds = PubUtils.asList(stage.getId());
            this.stageGradeService.deleteByStageIds(stageIds);
            stageDto.getGradeIds().forEach(gradeId -> {
                StageGrade stageGrade = new StageGrade(stage.getId(), gradeId);
                stageGrade.insert();
            });
        }
    }

    private void setValue(final StageDto stageDto) {
        // A null, empty or whitespace-only alias takes the name, e.g. alias " " with name
        // "Primary" becomes "Primary".
        if(StringUtils.isBlank(stageDto.getAlias())){
            stageDto.setAlias(stageDto.getName());
        }
        // maxGrade is the largest grade id, e.g. [7, 8, 9] gives 9; Collections.max throws
        // NoSuchElementException on an empty list, before any write.
        stageDto.setMaxGrade(Collections.max(stageDto.getGradeIds()));
    }


    /**
     * With addRelation false the result is a plain property copy; with true it also gets a grade
     * map and subject list, costing two service calls.
     */
    private StageVo convert(final Stage stage, final Boolean addRelation) {
        StageVo stageVo = CglibUtil.copy(stage, StageVo.class);
        if (PubUtils.isNotNull(stageVo) && addRelation) {
            Map<Integer, String> grades = this.stageGradeService.getGradesByStageIds(PubUtils.asList(stage.getId()));
            stageVo.setGrades(grades);
            List<SubjectVo> subjectVos = this.subjectService.listSubjectVoByStageId(stage.getId());
            stageVo.setSubjectVos(subjectVos);
        }
        return stageVo;
    }


}
