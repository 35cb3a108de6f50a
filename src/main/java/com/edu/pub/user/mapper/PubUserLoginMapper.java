package com.edu.pub.user.mapper;

import com.edu.pub.user.model.dto.PubUserLoginQueryDto;
import com.edu.pub.user.model.vo.PubUserLoginVo;

/**
 * (公共)用户登录 mapper
 */
public interface PubUserLoginMapper {

    /**
     * 根据账号查询未删除的用户登录信息
     *
     * @param pubUserLoginQueryDto 账号与删除标记
     * @return 用户登录信息，账号不存在时为null
     */
    PubUserLoginVo userLogin(PubUserLoginQueryDto pubUserLoginQueryDto);
}
