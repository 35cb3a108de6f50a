/*
 * Request base carrying an entity id and its deletion flag string.
 */
package com.edu.common.base.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 请求参数基类
 */
@Data
public class BaseDto implements Serializable {

    private Long id;

    private String delFlag;
}
