/*
 * Implements sign-up consumer storage on a MyBatis-Plus base service. Listing is driven by
 * districts: each district on the requested page becomes a view, filled from its linked consumer
 * row when one exists, so paging follows the district query. Add and update share persist, which
 * copies DTO fields onto an entity; update loads the stored row first, so unknown ids fail.
 * District-keyed lookup, existence check and deletion all build the same query wrapper.
 */
package com.edu.uum.consumer.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.consumer.exception.SignConsumerCodeEnum;
import com.edu.uum.consumer.mapper.SignConsumerMapper;
import com.edu.uum.consumer.model.dto.SignConsumerDto;
import com.edu.uum.consumer.model.entity.SignConsumer;
import com.edu.uum.consumer.model.query.SignConsumerQueryDto;
import com.edu.uum.consumer.model.vo.SignConsumerVo;
import com.edu.uum.consumer.service.SignConsumerService;
import com.edu.uum.org.model.dto.region.DistrictQueryDto;
import com.edu.uum.org.model.entity.region.District;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.org.service.SchoolService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 报名客户信息 服务实现类
 */
@Service
public class SignConsumerServiceImpl extends BaseServiceImpl<SignConsumerMapper, SignConsumer> implements SignConsumerService {

    @Autowired
    private DistrictService districtService;
    @Autowired
    private SchoolService schoolService;

    @Override
    public PageVo<SignConsumerVo> list(SignConsumerQueryDto queryDto) {
        PageVo<SignConsumerVo> pageVo = new PageVo<>();
        // Properties with matching names move onto a district query, so paging and filters apply
        // to districts, not consumers.
        DistrictQueryDto districtQueryDto = CglibUtil.copy(queryDto, DistrictQueryDto.class);
        //查询区县
        PageVo<District> districts = districtService.listNative(districtQueryDto);
        // Each district on the page triggers one extra consumer lookup.
        List<SignConsumerVo> signConsumerVos = districts.getRows().stream().map(this::convertToSignConsumer).collect(Collectors.toList());
        // Copies the district page's paging fields; rows are set afterwards so the result holds
        // views rather than District objects.
        CglibUtil.copy(districts, pageVo);
        pageVo.setRows(signConsumerVos);
        return pageVo;
    }

    @Override
    public Boolean save(SignConsumerDto signConsumerDto) {
        return persist(signConsumerDto, ActionTypeEnum.ADD);
    }

    @Override
    public Boolean update(SignConsumerDto signConsumerDto) {
        // Checked here because the UPDATE branch of persist loads the row by this id.
        Assert.notNull(signConsumerDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        return persist(signConsumerDto, ActionTypeEnum.UPDATE);
    }

    @Override
    public Boolean delete(Long[] ids) {
        // Only the array itself is checked; its elements go to removeByIds as a list.
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        return super.removeByIds(Arrays.asList(ids));
    }

    @Override
    public SignConsumerVo getById(Long id) {
        return CglibUtil.copy(getNativeById(id), SignConsumerVo.class);
    }

    @Override
    public SignConsumer getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        SignConsumer signConsumer = super.getById(id);
        // A missing row becomes a business exception, so callers never receive null.
        if (null == signConsumer) {
            throw new BusinessException(SignConsumerCodeEnum.SIGN_CONSUMER_NOT_NULL);
        }
        return signConsumer;
    }

    @Override
    public SignConsumer getByDistrictId(Long signDistrictId){
        QueryWrapper<SignConsumer> queryWrapper = getQueryWrapperBySignDistrictId(signDistrictId);
        // Returns null when no consumer is linked to the district, which the list conversion
        // relies on.
        return baseMapper.selectOne(queryWrapper);
    }

    @Override
    public Boolean existByDistrictId(Long signDistrictId){
        QueryWrapper<SignConsumer> queryWrapper = getQueryWrapperBySignDistrictId(signDistrictId);
        return super.exists(queryWrapper);
    }

    @Override
    public Boolean deleteByDistrictId(Long signDistrictId) {
        QueryWrapper<SignConsumer> queryWrapper = getQueryWrapperBySignDistrictId(signDistrictId);
        return super.remove(queryWrapper);
    }

    private Boolean persist(SignConsumerDto signConsumerDto, ActionTypeEnum actionType) {
        switch (actionType) {
            case ADD: {
                SignConsumer signConsumer = CglibUtil.copy(signConsumerDto, SignConsumer.class);
                return signConsumer.insert();
            }
            case UPDATE: {
                // Loading first makes an unknown id raise the not-found exception before the copy
                // and updateById.
                SignConsumer signConsumer = getNativeById(signConsumerDto.getId());
                CglibUtil.copy(signConsumerDto, signConsumer);
                return signConsumer.updateById();
            }
            default:
                // Only ADD and UPDATE are handled; any other action type is rejected.
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * 区县转换为报名客户vo，带上其签约记录，区县id作为signDistrictId
     */
    private SignConsumerVo convertToSignConsumer(District district) {
        // District fields go in first, then the consumer's fields overwrite those with the same
        // name, e.g. id becomes the consumer id when a row exists and stays the district id
        // otherwise.
        SignConsumerVo signConsumerVo = CglibUtil.copy(district, SignConsumerVo.class);
        SignConsumer signConsumer = getByDistrictId(district.getId());
        if (null != signConsumer) {
            CglibUtil.copy(signConsumer, signConsumerVo);
        }
        // Set last because the consumer copy may overwrite it, keeping the district as the link.
        signConsumerVo.setSignDistrictId(district.getId());
        return signConsumerVo;
    }

    private QueryWrapper<SignConsumer> getQueryWrapperBySignDistrictId(Long signDistrictId) {
        // The wrapper's conditions come from QueryAnalysis reading a query DTO that carries only
        // the district id.
        SignConsumerQueryDto queryDto = new SignConsumerQueryDto(signDistrictId);
        return QueryAnalysis.getQueryWrapper(SignConsumer.class, queryDto);
    }
}
