package com.edu.uum.org.model.dto.zone;

import com.edu.common.base.dto.BaseDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校场景附件参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SchoolSceneFileDto extends BaseDto {

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文件路径
     */
    private String filePath;
}
