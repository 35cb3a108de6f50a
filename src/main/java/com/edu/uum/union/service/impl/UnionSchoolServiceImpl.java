/*
 * Manages links between a union and schools: paged lists of linked and not-yet-linked schools,
 * batch linking and unlinking. save, and the union-based path of disassociate, first call
 * checkError. It rejects missing ids and unknown unions, then loads the existing undeleted schools
 * into the DTO, which save relies on. Both list methods restrict the query to undeleted rows and
 * put the configured data source type on it. They then run a row query and a count query with the
 * same DTO.
 */
package com.edu.uum.union.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.union.enums.UnionErrorCode;
import com.edu.uum.union.mapper.UnionSchoolMapper;
import com.edu.uum.union.model.dto.UnionSchoolDto;
import com.edu.uum.union.model.entity.Union;
import com.edu.uum.union.model.entity.UnionSchool;
import com.edu.uum.union.model.query.UnionSchoolQueryDto;
import com.edu.uum.union.model.vo.SchoolBriefVo;
import com.edu.uum.union.service.UnionSchoolService;
import com.edu.uum.union.service.UnionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UnionSchoolServiceImpl extends BaseServiceImpl<UnionSchoolMapper, UnionSchool> implements UnionSchoolService {

    @Resource
    private UnionSchoolMapper unionSchoolMapper;
    @Resource
    private UnionService unionService;
    @Resource
    private ResultUtils resultUtils;
    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Override
    public PageVo<SchoolBriefVo> list(UnionSchoolQueryDto queryDto) {
        queryDto.queryUnDelete();
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<SchoolBriefVo> schoolBriefVos = unionSchoolMapper.getSchoolsByUnionId(queryDto);
        // The total comes from a separate count over the same filters, so it reflects all matches
        // rather than one page, narrowed to int.
        return new PageVo<>(schoolBriefVos, unionSchoolMapper.countSchoolsByUnionId(queryDto).intValue());
    }

    @Override
    public PageVo<SchoolBriefVo> unRelatedList(UnionSchoolQueryDto queryDto) {
        queryDto.queryUnDelete();
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // Same page-and-count pattern as list, for schools without a link.
        List<SchoolBriefVo> schoolBriefVos = unionSchoolMapper.getUnRelatedSchools(queryDto);
        return new PageVo<>(schoolBriefVos, unionSchoolMapper.countUnRelatedSchools(queryDto).intValue());
    }

    @Override
    public HandleResultVo save(UnionSchoolDto unionSchoolDto) {
        // Throws on invalid input; on success the DTO's school brief list holds only the requested
        // schools that exist and are undeleted.
        checkError(unionSchoolDto);
        HandleResultVo handleResultVo = new HandleResultVo();
        List<String> errorList = new ArrayList<>();
        // 已关联（未删除）联盟的学校不再关联
        List<Long> relatedSchoolIds = unionSchoolMapper.getRelatedSchoolIds(unionSchoolDto.getSchoolIds(), GlobalEnum.DEL_FLAG.正常.getValue());
        // Example: 5 ids requested, 4 schools found, 1 of them already linked, leaves 2 schools
        // here.
        List<SchoolBriefVo> schoolBriefVos = unionSchoolDto.getSchoolBriefVos().stream()
                .filter(school -> !relatedSchoolIds.contains(school.getId())).collect(Collectors.toList());
        // Only schools that exist and belong to no union are linked; other ids are dropped rather
        // than failing the whole request.
        if (schoolBriefVos.size() > 0) {
            List<UnionSchool> unionSchools = new ArrayList<>();
            // 保存关联关系
            schoolBriefVos.stream().forEach(school -> {
                // Each row copies matching properties from the DTO, which carries the union id,
                // then gets its own school id.
                UnionSchool unionSchool = CglibUtil.copy(unionSchoolDto, UnionSchool.class);
                unionSchool.setSchoolId(school.getId());
                unionSchools.add(unionSchool);
            });
            super.saveOrUpdateBatch(unionSchools);
        }
        // Fewer found schools than requested ids means some ids matched no undeleted school.
        if (unionSchoolDto.getSchoolBriefVos().size() != unionSchoolDto.getSchoolIds().length) {
            errorList.add(resultUtils.getMsg(UnionErrorCode.SCHOOLS_PORTION_NOT_EXISTED.getMsg()));
            handleResultVo.setErrorList(errorList);
        }
        // A shorter filtered list means some found schools were skipped as already linked.
        if (schoolBriefVos.size() != unionSchoolDto.getSchoolBriefVos().size()) {
            errorList.add(resultUtils.getMsg(UnionErrorCode.SCHOOLS_PORTION_RELATED.getMsg()));
            handleResultVo.setErrorList(errorList);
        }
        // The total counts requested ids while the success count passed below counts rows linked.
        // In the earlier example, that is total 5 and success 2, with both messages set.
        handleResultVo.setTotalCount(unionSchoolDto.getSchoolIds().length);
        return resultUtils.getResult(ActionTypeEnum.ADD, handleResultVo, schoolBriefVos.size(), errorList);
    }

    @Override
    public Boolean disassociate(UnionSchoolDto unionSchoolDto) {
        // Given link row ids, rows are removed directly, without the union or school checks below.
        if (PubUtils.isNotNull(unionSchoolDto.getUnionSchoolIds())) {
            return super.removeByIds(Arrays.asList(unionSchoolDto.getUnionSchoolIds()));
        }
        checkError(unionSchoolDto);
        UnionSchoolQueryDto queryDto = new UnionSchoolQueryDto(unionSchoolDto.getUnionId(), unionSchoolDto.getSchoolIds());
        // The wrapper is built from the query annotations: equality on unionId and IN on
        // school_id.
        QueryWrapper<UnionSchool> queryWrapper = QueryAnalysis.getQueryWrapper(UnionSchool.class, queryDto);
        return super.remove(queryWrapper);
    }

    /**
     * Checks run in order and stop at the first failure with a BusinessException; the last step
     * mutates the caller's DTO.
     */
    private void checkError(UnionSchoolDto unionSchoolDto) {
        if (PubUtils.isNull(unionSchoolDto.getUnionId())) {
            throw new BusinessException(UnionErrorCode.UNION_ID_NOT_NULL);
        }
        if (PubUtils.isNull(unionSchoolDto.getSchoolIds())) {
            throw new BusinessException(UnionErrorCode.SCHOOL_IDS_NOT_NULL);
        }
        Union union = unionService.getNativeById(unionSchoolDto.getUnionId());
        if (null == union) {
            throw new BusinessException(UnionErrorCode.UNION_NOR_EXISTED);
        }
        List<SchoolBriefVo> schoolBriefVos = unionSchoolMapper.querySchoolsBatchIds(unionSchoolDto.getSchoolIds(), GlobalEnum.DEL_FLAG.正常.getValue());
        // Fails only when none of the ids match; a partial match continues, leaving the gap for
        // save to report.
        if (PubUtils.isNull(schoolBriefVos)) {
            throw new BusinessException(UnionErrorCode.SCHOOLS_NOR_EXISTED);
        }
        unionSchoolDto.setSchoolBriefVos(schoolBriefVos);
    }
}
