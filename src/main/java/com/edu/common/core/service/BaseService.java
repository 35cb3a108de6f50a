package com.edu.common.core.service;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * Service 基类
 */
public interface BaseService<T> extends IService<T> {
}
