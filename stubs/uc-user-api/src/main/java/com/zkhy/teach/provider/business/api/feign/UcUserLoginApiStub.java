/*
 * Stand-in for the user-centre sign-in API (the Feign client com.zkhy...UcUserLoginApi of another
 * product, which answers the account that a third-party sign-in token belongs to). Only the
 * members that this program calls; UcUserLoginApiStub answers from the setting base.uc-user.tokens.
 */
package com.zkhy.teach.provider.business.api.feign;

import com.zkhy.teach.provider.business.api.common.vo.ResultVo;
import com.zkhy.teach.provider.business.api.model.vo.UcUserTeacherLoginVo;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心登录接口的本地替身：设置 base.uc-user.tokens 为 "令牌=账号" 的逗号列表；
 * 列表中的令牌得到对应账号，其他令牌得到没有账号的结果
 */
@Component
public class UcUserLoginApiStub implements UcUserLoginApi {

    private final Map<String, String> accountByToken = new HashMap<>();

    public UcUserLoginApiStub(@Value("${base.uc-user.tokens:}") String tokens) {
        for (String pair : tokens.split(",")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                accountByToken.put(pair.substring(0, at).trim(), pair.substring(at + 1).trim());
            }
        }
    }

    @Override
    public ResultVo<UcUserTeacherLoginVo> getTeacherLoginInfoByToken(String bxlmToken) {
        return new ResultVo<>(new UcUserTeacherLoginVo(accountByToken.get(bxlmToken)));
    }
}
