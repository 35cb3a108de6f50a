package com.edu.pub.user.service.impl;

import com.edu.pub.user.service.PubUserLoginService;
import org.springframework.stereotype.Service;

/**
 * (公共)用户登录接口实现
 */
@Service
public class PubUserLoginServiceImpl implements PubUserLoginService {
}
