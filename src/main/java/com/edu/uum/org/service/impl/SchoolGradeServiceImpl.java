/*
 * Stores the grades offered by a school, one row per school and grade, and reads them back by id
 * or by school. createGradeBySchool turns a list of grade ids into rows named after their
 * GradeEnum constants. Lookups by id throw SCHOOL_GRADE_NOT_EXISTED when the row is absent, while
 * listing and name lookups require a school id.
 */
package com.edu.uum.org.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.edu.common.base.entity.BaseUnitEntity;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GradeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.mapper.SchoolGradeMapper;
import com.edu.uum.org.model.dto.zone.SchoolGradeDto;
import com.edu.uum.org.model.dto.zone.SchoolGradeQueryDto;
import com.edu.uum.org.model.entity.zone.SchoolGrade;
import com.edu.uum.org.model.vo.zone.SchoolGradeVo;
import com.edu.uum.org.service.SchoolGradeService;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 实现类
 * </p>
 */
@Slf4j
@Service
public class SchoolGradeServiceImpl extends BaseServiceImpl<SchoolGradeMapper, SchoolGrade> implements SchoolGradeService {

    @Autowired
    private SchoolGradeMapper schoolGradeMapper;

    @Override
    public PageVo<SchoolGradeVo> list(SchoolGradeQueryDto queryDto) {
        // A school id is required, so this list is always limited to one school.
        Assert.notNull(queryDto.getSchoolId(), OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        QueryWrapper<SchoolGrade> queryWrapper = QueryAnalysis.getQueryWrapper(SchoolGrade.class, queryDto);
        return super.list(queryWrapper, queryDto, SchoolGradeVo.class);
    }


    @Override
    public Boolean save(SchoolGradeDto schoolGradeDto) {
        // The dto is copied and inserted with no duplicate or validation check.
        SchoolGrade schoolGrade = CglibUtil.copy(schoolGradeDto, SchoolGrade.class);
        return schoolGrade.insert();
    }

    @Override
    public SchoolGrade getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        SchoolGrade schoolGrade = super.getById(id);
        if (null == schoolGrade) {
            throw new BusinessException(OrgErrorCodeEnum.SCHOOL_GRADE_NOT_EXISTED);
        }
        return schoolGrade;
    }

    @Override
    public SchoolGradeVo getById(Long id) {
        return CglibUtil.copy(getNativeById(id), SchoolGradeVo.class);
    }

    @Override
    public Boolean delete(Long id) {
        // Unlike getNativeById, there is no null check on id and no error if the row is absent;
        // the removal result is returned as is.
        return removeById(id);
    }

    @Override
    public Boolean deleteBySchoolId(Long schoolId) {
        SchoolGradeQueryDto queryDto = new SchoolGradeQueryDto();
        queryDto.setSchoolId(schoolId);
        QueryWrapper<SchoolGrade> queryWrapper = QueryAnalysis.getQueryWrapper(SchoolGrade.class, queryDto);
        // Removes every grade row of the school in one statement.
        return super.remove(queryWrapper);
    }

    /**
     * 创建学校年级
     *
     * @param schoolId
     * @param gradeIds
     */
    @Override
    public void createGradeBySchool(Long schoolId, List<Integer> gradeIds) {
        gradeIds.forEach(gradeId -> {
            // Each id must be a key in GradeEnum.map; that constant's name becomes the stored
            // grade name, and every id becomes its own row through save.
            String gradeName = GradeEnum.map.get(gradeId).name();
            SchoolGradeDto schoolGradeDto = new SchoolGradeDto(schoolId, gradeId, gradeName);
            save(schoolGradeDto);
        });
    }

    /**
     * 获取学校年级
     *
     * @param schoolId
     * @return
     */
    @Override
    public List<SchoolGradeVo> getGradesBySchoolId(Long schoolId) {
        Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        SchoolGradeQueryDto queryDto = new SchoolGradeQueryDto();
        queryDto.setSchoolId(schoolId);
        // Delegates to list, so the result is the rows of the page that list returns for this
        // school.
        return list(queryDto).getRows();
    }

    /**
     * 获取学校年级名称
     *
     * @param schoolId
     * @return
     */
    @Override
    public List<String> listNameBySchoolId(Long schoolId) {
        Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        // Only the gradeName column is selected, so the other fields of these entities are left
        // empty; the query reads through the mapper directly.
        List<SchoolGrade> list = new LambdaQueryChainWrapper<>(schoolGradeMapper)
                .select( SchoolGrade::getGradeName)
                .eq(BaseUnitEntity::getSchoolId, schoolId)
                .list();
        return list.stream().map(schoolGrade -> schoolGrade.getGradeName()).collect(Collectors.toList());
    }
}
