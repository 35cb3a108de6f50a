package com.edu.uum.org.model.vo.zone;

import com.edu.common.base.vo.BaseVo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校场景附件
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SchoolSceneFileVo extends BaseVo implements Serializable {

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

    /**
     * 地址
     */
    private String url;

    /**
     * 预览地址
     */
    private String filePreviewUrl;
}
