/*
 * Response base with the entity id and its created and updated timestamps.
 */
package com.edu.common.base.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 返回数据基类
 */
@Data
public class BaseVo implements Serializable {

    private Long id;

    private LocalDateTime createdTime;

    private LocalDateTime updatedTime;
}
