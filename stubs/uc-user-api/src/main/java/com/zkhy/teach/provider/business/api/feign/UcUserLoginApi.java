/*
 * Stand-in for the user-centre sign-in API (the Feign client com.zkhy...UcUserLoginApi of another
 * product, which answers the account that a third-party sign-in token belongs to). Only the
 * members that this program calls; UcUserLoginApiStub answers from the setting base.uc-user.tokens.
 */
package com.zkhy.teach.provider.business.api.feign;

import com.zkhy.teach.provider.business.api.common.vo.ResultVo;
import com.zkhy.teach.provider.business.api.model.vo.UcUserTeacherLoginVo;

/**
 * 用户中心登录接口
 */
public interface UcUserLoginApi {

    /**
     * 根据第三方登录令牌获取教师的登录账号
     *
     * @param bxlmToken 第三方登录令牌
     * @return 登录信息
     */
    ResultVo<UcUserTeacherLoginVo> getTeacherLoginInfoByToken(String bxlmToken);
}
