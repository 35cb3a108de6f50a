/*
 * Minimal response base holding only an entity id.
 */
package com.edu.common.base.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 简要返回数据基类
 */
@Data
public class BaseBriefVo implements Serializable {

    private Long id;
}
