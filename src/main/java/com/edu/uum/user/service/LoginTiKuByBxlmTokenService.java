package com.edu.uum.user.service;

import com.edu.pub.user.model.dto.PubUserLoginQueryDto;
import com.edu.pub.user.model.vo.PubUserLoginVo;

/**
 * 第三方token登录服务接口
 */
public interface LoginTiKuByBxlmTokenService {

    /**
     * 以第三方token登录
     */
    PubUserLoginVo loginByBxlmToken(PubUserLoginQueryDto pubUserLoginQueryDto);
}
