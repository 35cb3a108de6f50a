/*
 * Manages semesters at two levels: system-level semesters and per-school copies that point back to
 * their system semester through principal. Saving a new semester first sets its enable and active
 * flags in setValue, inserts it as SYSTEM level, then clones it once for each school id the mapper
 * returns, each clone starting disabled. An update loads the stored row, overlays the DTO and
 * writes it back. The remaining methods answer queries: paged and brief lists, the active system
 * semester, distinct years, uniqueness and period checks, and the semester covering a given date,
 * which must exist and be enabled.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.baomidou.mybatisplus.extension.conditions.update.LambdaUpdateChainWrapper;
import com.edu.common.base.contant.GlobalConstant;
import com.edu.common.base.entity.BaseEntity;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.date.DateUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.mapper.SemesterMapper;
import com.edu.uum.system.model.dto.system.SemesterDto;
import com.edu.uum.system.model.dto.system.SemesterQueryDto;
import com.edu.uum.system.model.entity.system.Semester;
import com.edu.uum.system.model.vo.system.SemesterBriefVo;
import com.edu.uum.system.model.vo.system.SemesterVo;
import com.edu.uum.system.service.SemesterService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: SemesterService的实现
 */

@Service
public class SemesterServiceImpl extends BaseServiceImpl<SemesterMapper, Semester> implements SemesterService {

    /**
     * Used for the custom mapper queries (getSchoolIds, countByPeriod, getSemesterByDate) and to
     * build the chain wrappers.
     */
    @Autowired
    private SemesterMapper semesterMapper;

    /**
     * Builds the batch-delete result from the action type, success count and error messages.
     */
    @Autowired
    private ResultUtils resultUtils;

    @Override
    public PageVo<SemesterVo> list(SemesterQueryDto queryDto) {
        LambdaQueryWrapper<Semester> queryWrapper = QueryAnalysis.getLambdaQueryWrapper(Semester.class, queryDto);
        // Newest created first, added on top of the conditions derived from the DTO.
        queryWrapper.orderByDesc(Semester::getCreatedTime);
        return super.list(queryWrapper, queryDto, SemesterVo.class);
    }

    @Override
    public List<SemesterBriefVo> listBrief(SemesterQueryDto queryDto) {
        // Not paged: every matching row is loaded and copied into a brief view.
        QueryWrapper<Semester> queryWrapper = QueryAnalysis.getQueryWrapper(Semester.class, queryDto);
        return super.list(queryWrapper).stream()
                .map(semester -> CglibUtil.copy(semester, SemesterBriefVo.class))
                .collect(Collectors.toList());
    }

    /**
     * Rolls back on any Exception, so a failure while creating school copies also undoes the
     * system insert and the active-flag clearing done in setValue.
     */
    @Transactional(rollbackOn = Exception.class)
    @Override
    public Boolean save(SemesterDto semesterDto) {
        return persist(semesterDto, ActionTypeEnum.ADD);
    }

    @Transactional(rollbackOn = Exception.class)
    @Override
    public Boolean update(SemesterDto semesterDto) {
        // The id is required because the UPDATE path loads the stored row by it; hutool's Assert
        // throws IllegalArgumentException when it is null.
        Assert.notNull(semesterDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        return persist(semesterDto, ActionTypeEnum.UPDATE);
    }

    @Override
    public SemesterVo getById(Long id) {
        // getNativeById throws for an unknown id, so the copy never gets a null source.
        return CglibUtil.copy(this.getNativeById(id), SemesterVo.class);
    }

    /**
     * Shared by getById and the UPDATE path so both report SEMESTER_NOT_EXISTED for an id with no
     * row.
     */
    private Semester getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        Semester semester = super.getById(id);
        if (null == semester) {
            throw new BusinessException(SystemErrorCodeEnum.SEMESTER_NOT_EXISTED);
        }
        return semester;
    }

    @Override
    public Semester getSemesterByActive() {
        // Relies on there being at most one active system semester; setValue clears the active
        // flag of system rows before one is marked active.
        return new LambdaQueryChainWrapper<>(semesterMapper)
                .eq(Semester::getIsActive, GlobalEnum.WHETHER.YES.getValue())
                .eq(Semester::getLevel, GlobalEnum.SEMESTER_LEVEL.SYSTEM)
                .one();
    }

    @Override
    public Semester getSchoolSemesterByCondition(SemesterQueryDto queryDto) {
        QueryWrapper<Semester> queryWrapper = QueryAnalysis.getQueryWrapper(Semester.class, queryDto);
        // The condition is built entirely from the query DTO; getOne returns null when nothing
        // matches.
        return super.getOne(queryWrapper);
    }

    @Override
    public Boolean deleteById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        return super.removeById(id);
    }

    @Override
    public HandleResultVo deleteByBatch(Long[] ids) {
        // Spring's Assert is used here instead of the hutool one imported for the other checks;
        // both throw IllegalArgumentException on null.
        org.springframework.util.Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        ActionTypeEnum actionType = ActionTypeEnum.DELETE;

        //1.获取ids的List
        List<Long> idList = PubUtils.asList(ids);

        List<String> errorList = new ArrayList<>();

        //2.操作数据
        if (!idList.isEmpty()) {
            // All ids are removed in one removeByIds call, and an empty array skips the database
            // call.
            super.removeByIds(PubUtils.asList(ids));
        }

        //3.结果处理
        HandleResultVo handleResultVo = new HandleResultVo();
        // The total is the array length, so an id given twice is counted twice.
        handleResultVo.setTotalCount(ids.length);

        // errorList gets no entries in this method, so the success count equals ids.length; for
        // example three ids give total 3 and success 3.
        return resultUtils.getResult(actionType, handleResultVo, ids.length - errorList.size(), errorList);
    }

    @Override
    public List<String> getAnnualList(SemesterQueryDto queryDto) {
        QueryWrapper<Semester> queryWrapper = new QueryWrapper<>();
        // Selects only the annual column with DISTINCT for the requested level, so each returned
        // Semester carries just its annual value, and two semesters in the same year yield one
        // entry.
        queryWrapper.select("distinct annual").lambda().eq(Semester::getLevel, queryDto.getLevel());
        return this.list(queryWrapper).stream().map(semester -> semester.getAnnual()).collect(Collectors.toList());
    }

    @Override
    public Boolean termUnique(SemesterQueryDto queryDto) {
        Long id = queryDto.getId();
        QueryWrapper<Semester> queryWrapper = QueryAnalysis.getQueryWrapper(Semester.class, queryDto);
        // A null or zero id marks a new record, and the result is true when any matching row
        // exists; otherwise the id is handed to the base unique check and its result is negated.
        if (null == id || GlobalConstant.NumSymbol.LONG_ZERO.equals(id)) {
            return super.exists(queryWrapper);
        } else {
            return !super.unique(id, queryWrapper);
        }
    }

    @Override
    public Boolean validatePeriod(SemesterQueryDto queryDto) {
        // Both ends of the period are required before the count is run.
        if (null == queryDto.getBeginDate() || null == queryDto.getEndDate()) {
            throw new BusinessException(SystemErrorCodeEnum.SEMESTER_TERM_PERIOD_NOT_NULL);
        }
        // Set on the DTO before the mapper count, as getSemesterByDate also does before its mapper
        // query.
        queryDto.queryUnDelete();
        Integer total = semesterMapper.countByPeriod(queryDto);
        // True when the mapper counts at least one row for the given period.
        return total > 0;
    }

    private Boolean persist(SemesterDto semesterDto, ActionTypeEnum actionType) {
        // setValue runs before both actions, so other semesters may already have been marked
        // inactive before this record is written.
        setValue(semesterDto);
        switch (actionType) {
            case ADD:
                Semester semester = CglibUtil.copy(semesterDto, Semester.class);
                // The level is forced to SYSTEM whatever the DTO holds; school-level rows are made
                // by createSchoolSemester.
                semester.setLevel(GlobalEnum.SEMESTER_LEVEL.SYSTEM.name());
                Boolean result = semester.insert();
                // The school copies take this row's generated id as their principal, so they are
                // made only after a successful insert.
                if (result) {
                    //生成各学校的学期数据
                    createSchoolsSemester(semester);
                }
                return result;
            case UPDATE:
                Semester updateSemester = this.getNativeById(semesterDto.getId());
                // Overlays the DTO's properties onto the loaded row before updateById writes it
                // back.
                CglibUtil.copy(semesterDto, updateSemester);
                return updateSemester.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * 系统学期增加，则增加该系统下的所有学校的学期数据
     *
     * @param semester
     */
    private void createSchoolsSemester(Semester semester) {
        // One school copy is created per returned id; an empty list creates none.
        List<Long> schoolIds = semesterMapper.getSchoolIds(GlobalEnum.DEL_FLAG.正常.getValue());
        schoolIds.forEach(id -> createSchoolSemester(semester, id));
    }

    @Override
    public void createSchoolSemester(Semester semester, Long schoolId) {
        Semester schoolSemester = CglibUtil.copy(semester, Semester.class);
        // Clearing the id makes insert generate a new key instead of reusing the system semester's
        // id.
        schoolSemester.setId(null);
        schoolSemester.setSchoolId(schoolId);
        // principal links the school copy back to the system semester it was cloned from.
        schoolSemester.setPrincipal(semester.getId());
        schoolSemester.setLevel(GlobalEnum.SEMESTER_LEVEL.SCHOOL.name());
        // Copies start disabled; enableByBatch is what sets isEnable on them later.
        schoolSemester.setIsEnable(GlobalEnum.IS_ENABLE_FLAG.否.getValue());
        schoolSemester.insert();
    }

    @Override
    public Boolean enableByBatch(Long[] ids) {
        // Sets isEnable on every row whose id is in the array, at any level, and returns the
        // update result.
        return new LambdaUpdateChainWrapper<>(semesterMapper)
                .in(BaseEntity::getId, ids)
                .set(Semester::getIsEnable, GlobalEnum.IS_ENABLE_FLAG.是.getValue())
                .update();
    }

    @Override
    public SemesterBriefVo getSemesterByDate(SemesterQueryDto queryDto) {
        if (null == queryDto.getQueryDate()) {
            throw new BusinessException(SystemErrorCodeEnum.SEMESTER_QUERY_DATE_NOT_NULL);
        }
        // A blank level defaults to SYSTEM; for example a blank level with school id 0 ends up as
        // a SYSTEM lookup with no school id.
        if (StringUtils.isBlank(queryDto.getLevel())) {
            queryDto.setLevel(GlobalEnum.SEMESTER_LEVEL.SYSTEM.name());
        } else {
            if (GlobalEnum.SEMESTER_LEVEL.SCHOOL.name().equals(queryDto.getLevel())
                    && (null == queryDto.getSchoolId() || queryDto.getSchoolId().equals(0L))) {
                throw new BusinessException(SystemErrorCodeEnum.SEMESTER_QUERY_SCHOOL_ID_NOT_NULL);
            }
        }
        // A school id of zero counts as absent, as in the check above. Any other school id, even
        // one given with a SYSTEM level, switches the lookup to the school's own semester.
        if (GlobalConstant.NumSymbol.LONG_ZERO.equals(queryDto.getSchoolId())) {
            queryDto.setSchoolId(null);
        }
        if (null != queryDto.getSchoolId()) {
            queryDto.setLevel(GlobalEnum.SEMESTER_LEVEL.SCHOOL.name());
        }
        queryDto.queryUnDelete();
        SemesterBriefVo semester = semesterMapper.getSemesterByDate(queryDto);
        // No semester covering the date raises SEMESTER_OUTER, and a disabled one raises
        // SEMESTER_UN_ENABLED, so only enabled semesters are returned.
        if (null == semester) {
            throw new BusinessException(SystemErrorCodeEnum.SEMESTER_OUTER);
        }
        if (GlobalEnum.IS_ENABLE_FLAG.否.getValue().equals(semester.getIsEnable())) {
            throw new BusinessException(SystemErrorCodeEnum.SEMESTER_UN_ENABLED);
        }
        return semester;
    }

    /**
     * 设置学期是否为当前开始的学期
     */
    private void setValue(SemesterDto semesterDto) {
        // Every saved semester, whether new or updated, is forced to enabled.
        semesterDto.setIsEnable(GlobalEnum.IS_ENABLE_FLAG.是.getValue());
        // A semester already marked active keeps that flag and clears the others; one marked
        // inactive is checked against today.
        if (GlobalEnum.WHETHER.YES.getValue().equals(semesterDto.getIsActive())) {
            updateUnActive();
        } else if (GlobalEnum.WHETHER.NO.getValue().equals(semesterDto.getIsActive())) {
            // When both DateUtils checks of today against the end and begin dates pass, the
            // semester is made active and others are cleared; a flag that is neither YES nor NO is
            // left unchanged.
            LocalDate date = LocalDate.now();
            Boolean beforeFlag = DateUtils.localDateIsBefore(date, semesterDto.getEndDate());
            Boolean afterFlag = DateUtils.localDateIsAfter(date, semesterDto.getBeginDate());
            if (beforeFlag && afterFlag) {
                updateUnActive();
                semesterDto.setIsActive(GlobalEnum.WHETHER.YES.getValue());
            }
        }
    }

    /**
     * 更新原有活动的学期
     */
    private void updateUnActive() {
        // No id filter is used: every system-level row is set inactive, including the one being
        // updated, which the following insert or updateById then writes with the DTO's own flag.
        new LambdaUpdateChainWrapper<>(semesterMapper)
                .eq(Semester::getLevel, GlobalEnum.SEMESTER_LEVEL.SYSTEM)
                .set(Semester::getIsActive, GlobalEnum.WHETHER.NO.getValue())
                .update();
    }
}
