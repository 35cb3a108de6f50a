/*
 * Stored record of one application file, mapped to table um_app_file for both JPA and
 * MyBatis-Plus, with its base fields from BaseEntity. AppFileServiceImpl builds it from AppFileDto
 * and copies it into AppFileVo.
 */
package com.edu.uum.application.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import lombok.Data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 应用文件类
 */
@Data
@Entity
@Table(name = "um_app_file")
@TableName(value = "um_app_file")
public class AppFile extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 4518834273650125436L;

    /**
     * APPID
     */
    @Column
    private String appId;

    /**
     * 文件类型
     */
    @Column
    private String fileType;

    /**
     * 上传后的文件名称
     */
    @Column
    private String fileName;

    /**
     * 文件路径
     */
    @Column
    private String filePath;

    /**
     * 原始文件名称
     */
    @Column
    private String fileOriginalName;
}
