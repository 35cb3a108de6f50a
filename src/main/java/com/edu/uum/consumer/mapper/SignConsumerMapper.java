/*
 * Data-access interface for SignConsumer that adds nothing beyond IBaseMapper.
 */
package com.edu.uum.consumer.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.consumer.model.entity.SignConsumer;

public interface SignConsumerMapper extends IBaseMapper<SignConsumer> {

}
