/*
 * Carries a batch soft delete. initDelete keeps the id list as passed, sets delFlag to the deleted
 * value of GlobalEnum.DEL_FLAG, and stamps updatedTime with the current clock.
 */
package com.edu.common.base.dto;

import com.edu.common.base.enums.GlobalEnum;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 批量删除参数基类
 */
@Data
public class BaseDeleteDto implements Serializable {

    private List<Long> ids;

    private String delFlag;

    private LocalDateTime updatedTime;

    /**
     * 设置要删除的id、删除标记与更新时间
     */
    public void initDelete(List<Long> ids) {
        this.ids = ids;
        this.delFlag = GlobalEnum.DEL_FLAG.删除.getValue();
        this.updatedTime = LocalDateTime.now();
    }
}
