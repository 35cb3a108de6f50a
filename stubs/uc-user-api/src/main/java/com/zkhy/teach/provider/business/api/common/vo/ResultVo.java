/*
 * Stand-in for the user-centre sign-in API (the Feign client com.zkhy...UcUserLoginApi of another
 * product, which answers the account that a third-party sign-in token belongs to). Only the
 * members that this program calls; UcUserLoginApiStub answers from the setting base.uc-user.tokens.
 */
package com.zkhy.teach.provider.business.api.common.vo;

/**
 * 用户中心接口的返回结果
 */
public class ResultVo<T> {

    private final T result;

    public ResultVo(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
