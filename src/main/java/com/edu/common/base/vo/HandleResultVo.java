/*
 * Batch outcome counters that start at zero with an empty error list, so callers can increment
 * them and append errors without null checks.
 */
package com.edu.common.base.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 批量处理结果
 */
@Data
public class HandleResultVo implements Serializable {

    private Integer totalCount = 0;

    private Integer successCount = 0;

    private Integer failCount = 0;

    private List<String> errorList = new ArrayList<>();

    private String result;
}
