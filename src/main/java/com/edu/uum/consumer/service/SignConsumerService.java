/*
 * Declares the sign-up consumer operations: paged listing, add and update from a DTO, delete by
 * ids, lookup by id as view or entity, and district-keyed lookup, existence check and deletion.
 */
package com.edu.uum.consumer.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.consumer.model.dto.SignConsumerDto;
import com.edu.uum.consumer.model.entity.SignConsumer;
import com.edu.uum.consumer.model.query.SignConsumerQueryDto;
import com.edu.uum.consumer.model.vo.SignConsumerVo;

/**
 * <p>
 * 报名客户信息 服务类
 */
public interface SignConsumerService extends BaseService<SignConsumer> {

    PageVo<SignConsumerVo> list(SignConsumerQueryDto queryDto);

    Boolean save(SignConsumerDto signConsumerDto);

    Boolean update(SignConsumerDto signConsumerDto);

    Boolean delete(Long[] ids);

    SignConsumerVo getById(Long id);

    /**
     * Entity form of getById; the implementation throws when no row has the id.
     */
    SignConsumer getNativeById(Long id);

    SignConsumer getByDistrictId(Long signDistrictId);

    Boolean existByDistrictId(Long signDistrictId);

    Boolean deleteByDistrictId(Long signDistrictId);

}
