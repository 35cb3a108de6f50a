package com.edu.pub.user.service;

/**
 * (公共)用户登录接口
 */
public interface PubUserLoginService {
}
