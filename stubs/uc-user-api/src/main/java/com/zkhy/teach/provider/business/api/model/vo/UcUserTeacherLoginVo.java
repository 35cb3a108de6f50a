/*
 * Stand-in for the user-centre sign-in API (the Feign client com.zkhy...UcUserLoginApi of another
 * product, which answers the account that a third-party sign-in token belongs to). Only the
 * members that this program calls; UcUserLoginApiStub answers from the setting base.uc-user.tokens.
 */
package com.zkhy.teach.provider.business.api.model.vo;

/**
 * 用户中心的教师登录信息
 */
public class UcUserTeacherLoginVo {

    private final String account;

    public UcUserTeacherLoginVo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
