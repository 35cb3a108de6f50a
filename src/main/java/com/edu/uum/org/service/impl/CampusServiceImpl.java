/*
 * Creates, updates, deletes and looks up the campuses of a school. Both save and update go through
 * persist, which first runs checkError. checkError asserts the five required DTO fields, looks up
 * the school, the education duration and the school-nature dictionary entry, then checks the name
 * and code against other campuses of the same school. Only when every check passes does setValue
 * stamp the school's rank and the campus rank code onto the DTO. persist then copies the DTO into
 * a new or loaded entity, so validation must come before the copy.
 */
package com.edu.uum.org.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.mapper.CampusMapper;
import com.edu.uum.org.model.dto.zone.CampusDto;
import com.edu.uum.org.model.dto.zone.CampusQueryDto;
import com.edu.uum.org.model.entity.zone.Campus;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.org.model.vo.zone.CampusVo;
import com.edu.uum.org.service.CampusService;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.model.entity.dict.DictData;
import com.edu.uum.system.model.entity.edu.Duration;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.system.service.DurationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class CampusServiceImpl extends BaseServiceImpl<CampusMapper, Campus> implements CampusService {

    private static final Logger log = LoggerFactory.getLogger(CampusServiceImpl.class);

    @Autowired
    private SchoolService schoolService;
    @Autowired
    private DurationService durationService;
    @Autowired
    private DictDataService dictDataService;

    @Override
    public PageVo<CampusVo> list(CampusQueryDto queryDto) {
        // The same query DTO drives the filter conditions built by QueryAnalysis. It is also
        // handed to the inherited list overload together with CampusVo.class, the type each row is
        // returned as.
        QueryWrapper<Campus> queryWrapper = QueryAnalysis.getQueryWrapper(Campus.class, queryDto);
        return list(queryWrapper, queryDto, CampusVo.class);
    }

    @Override
    public Boolean save(CampusDto campusDto) {
        return persist(campusDto, ActionTypeEnum.ADD);
    }

    @Override
    public Boolean update(CampusDto campusDto) {
        return persist(campusDto, ActionTypeEnum.UPDATE);
    }

    @Override
    public Boolean delete(Long id) {
        return removeById(id);
    }

    @Override
    public CampusVo getById(Long id) {
        // Goes through getNativeById, so a null id or an unknown campus raises an error instead of
        // copying null into a CampusVo.
        return CglibUtil.copy(getNativeById(id), CampusVo.class);
    }

    @Override
    public Campus getNativeById(Long id) {
        // Spring's Assert throws IllegalArgumentException with the given message when the id is
        // null, before any database lookup.
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        Campus campus = super.getById(id);
        if(null == campus){
            throw new BusinessException(OrgErrorCodeEnum.CAMPUS_NOT_EXISTED);
        }
        return campus;
    }

    private Boolean persist(CampusDto campusDto, ActionTypeEnum actionType){
        CommonError checkError = checkError(campusDto, actionType);
        if(null != checkError){
            throw new BusinessException(checkError);
        }
        // ADD builds a fresh entity from the DTO. UPDATE loads the stored campus, failing with
        // CAMPUS_NOT_EXISTED if it is absent, and copies the DTO's properties onto it before
        // writing by id.
        switch(actionType){
            case ADD:
                Campus campus = CglibUtil.copy(campusDto, Campus.class);
                return campus.insert();
            case UPDATE:
                campus = getNativeById(campusDto.getId());
                CglibUtil.copy(campusDto, campus);
                return campus.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * Returns the first failed rule as a CommonError, or null when all rules pass. Missing
     * required fields throw through Assert instead of returning an error. On success it also
     * mutates the DTO via setValue, so the DTO leaves this method changed.
     */
    private CommonError checkError(CampusDto campusDto, ActionTypeEnum actionType) {
        // 判断是否为空
        Assert.notNull(campusDto.getSchoolId(), OrgErrorCodeEnum.SCHOOL_NOT_NULL.getMsg());
        Assert.notNull(campusDto.getName(), OrgErrorCodeEnum.CAMPUS_NAME_NOT_NULL.getMsg());
        Assert.notNull(campusDto.getCode(), OrgErrorCodeEnum.CAMPUS_CODE_NOT_NULL.getMsg());
        Assert.notNull(campusDto.getEduDurationId(), SystemErrorCodeEnum.DURATION_NOT_NULL.msg());
        Assert.notNull(campusDto.getSchoolNature(), SystemErrorCodeEnum.DICT_SCHOOL_TYPE_NOT_NULL.msg());
        // 判断关联项是否存在
        School school = schoolService.getNativeById(campusDto.getSchoolId());
        if(null == school){
            return OrgErrorCodeEnum.SCHOOL_NOT_EXISTED;
        }
        Duration duration = durationService.getNativeById(campusDto.getEduDurationId());
        if(null == duration){
            return SystemErrorCodeEnum.DURATION_NOT_EXISTED;
        }
        DictData schoolType = dictDataService.getByCodeAndType(campusDto.getSchoolNature(), DictTypeEnum.办学类型.getValue());
        if(null == schoolType){
            return SystemErrorCodeEnum.DICT_SCHOOL_TYPE_NOT_EXISTS;
        }
        // 判断名称和代码是否存在
        switch(actionType){
            case ADD:
                if(nameExists(campusDto.getName(), campusDto.getSchoolId())){
                    return OrgErrorCodeEnum.CAMPUS_NAME_EXISTED;
                }
                if(codeExists(campusDto.getCode(), campusDto.getSchoolId())){
                    return OrgErrorCodeEnum.CAMPUS_CODE_EXISTED;
                }
                break;
            case UPDATE:
                Assert.notNull(campusDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
                if(!nameUnique(campusDto.getId(), campusDto.getName(), campusDto.getSchoolId())){
                    return OrgErrorCodeEnum.CAMPUS_NAME_EXISTED;
                }
                if(!codeUnique(campusDto.getId(), campusDto.getCode(), campusDto.getSchoolId())){
                    return OrgErrorCodeEnum.CAMPUS_CODE_EXISTED;
                }
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        // 设置默认值
        setValue(campusDto, school);
        return null;
    }

    /**
     * Copies schoolRank from the parent school and sets rankCode to the CAMPUS area-rank code,
     * overwriting whatever the caller sent in those two fields.
     */
    private void setValue(CampusDto campusDto, School school) {
        campusDto.setSchoolRank(school.getSchoolRank());
        campusDto.setRankCode(GlobalEnum.AREA_RANK.CAMPUS.getCode());
    }
    @Override
    public Boolean nameExists(String name, Long schoolId){
        return super.exists(createQueryWrapper(name, "", schoolId));
    }

    @Override
    public Boolean codeExists(String code, Long schoolId){
        return super.exists(createQueryWrapper("", code, schoolId));
    }

    @Override
    public Boolean nameUnique(Long id, String name, Long schoolId){
        return super.unique(id, createQueryWrapper(name, "", schoolId));
    }

    @Override
    public Boolean codeUnique(Long id, String code, Long schoolId){
        return super.unique(id, createQueryWrapper("", code, schoolId));
    }

    /**
     * All four name and code checks build their conditions here from a CampusQueryDto. The value
     * under test goes in one slot, an empty string in the other, and the school id alongside.
     */
    private QueryWrapper<Campus> createQueryWrapper(String name, String code, Long schoolId) {
        // 根据名称、编码和学校id构造查询条件
        CampusQueryDto queryDto = new CampusQueryDto(name, code, schoolId);
        return QueryAnalysis.getQueryWrapper(Campus.class, queryDto);
    }

}
