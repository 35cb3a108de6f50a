package com.edu.uum.org.model.entity.zone;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校场景附件
 */
@Entity
@Table(name = "um_org_school_scene_file")
@TableName("um_org_school_scene_file")
@Data
@EqualsAndHashCode(callSuper = false)
public class SchoolSceneFile extends BaseUnitEntity implements Serializable {

    /**
     * 文件名称
     */
    @Column
    private String fileName;

    /**
     * 文件路径
     */
    @Column
    private String filePath;
}
