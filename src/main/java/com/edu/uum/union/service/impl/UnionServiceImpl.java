/*
 * CRUD service for unions. save and update both go through persist. On add it copies the DTO into
 * a new entity and assigns generated client credentials before inserting. On update it loads the
 * existing union, failing if absent, and copies the DTO over it before updating by id. getById
 * wraps getNativeById, so both share the same id and existence checks.
 */
package com.edu.uum.union.service.impl;

import cn.hutool.core.util.IdUtil;
import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.UuidUtils;
import com.edu.common.util.encryption.SHA1Util;
import com.edu.uum.union.enums.UnionErrorCode;
import com.edu.uum.union.mapper.UnionMapper;
import com.edu.uum.union.model.dto.UnionDto;
import com.edu.uum.union.model.entity.Union;
import com.edu.uum.union.model.query.UnionQueryDto;
import com.edu.uum.union.model.vo.UnionVo;
import com.edu.uum.union.service.UnionService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description: 联盟服务实现类
 */
@Service
public class UnionServiceImpl extends BaseServiceImpl<UnionMapper, Union> implements UnionService {

    private static final Logger log = LoggerFactory.getLogger(UnionServiceImpl.class);

    @Override
    public PageVo<UnionVo> list(UnionQueryDto queryDto) {
        QueryWrapper<Union> queryWrapper = QueryAnalysis.getQueryWrapper(Union.class, queryDto);
        // The base list applies the generated wrapper with paging from the query DTO and maps rows
        // to UnionVo.
        return super.list(queryWrapper, queryDto, UnionVo.class);
    }

    @Override
    public Boolean save(UnionDto unionDto) {
        return persist(unionDto, ActionTypeEnum.ADD);
    }

    @Override
    public Boolean update(UnionDto unionDto) {
        return persist(unionDto, ActionTypeEnum.UPDATE);
    }

    @Override
    public Boolean deleteById(Long id) {
        return super.removeById(id);
    }

    @Override
    public UnionVo getById(Long id) {
        // getNativeById throws instead of returning null, so the copy always has a source.
        return CglibUtil.copy(getNativeById(id), UnionVo.class);
    }

    @Override
    public Union getNativeById(Long id) {
        // A null id is rejected before any database lookup.
        if (PubUtils.isNull(id)) {
            throw new BusinessException(ErrorCodeEnum.DETAIL_ID_MUST_EXIST);
        }
        Union union = super.getById(id);
        if (null == union) {
            throw new BusinessException(UnionErrorCode.UNION_NOR_EXISTED);
        }
        return union;
    }

    /**
     * 持久化联盟
     */
    private Boolean persist(UnionDto unionDto, ActionTypeEnum actionType) {
        switch (actionType) {
            case ADD:
                // This variable is reused by the UPDATE case, since switch cases share one scope.
                Union union = CglibUtil.copy(unionDto, Union.class);
                setValue(union);
                return union.insert();
            case UPDATE:
                // Loading first makes an unknown id fail with UNION_NOR_EXISTED before any write.
                union = this.getNativeById(unionDto.getId());
                CglibUtil.copy(unionDto, union);
                return union.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * 分配 联盟 的 ClientId、ClientSecret
     */
    private void setValue(Union union) {
        // The secret is the SHA-1 hex of the client id joined with a random salt. The salt is not
        // stored on the entity, so the secret cannot be derived again from the client id.
        String salt = IdUtil.simpleUUID();
        String clientId = UuidUtils.getUuid();
        String clientSecret = SHA1Util.hex_sha1(clientId + salt);
        union.setClientId(clientId);
        union.setClientSecret(clientSecret);
    }
}
