package com.edu.uum.user.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 运营信息
 */
@Entity
@Table(name = "um_user_operation")
@TableName("um_user_operation")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class OperationInfo extends BaseEntity implements Serializable {


    /**
     * 用户id
     */
    @Column
    private Long userId;

    /**
     * 所属学校id
     */
    @Column
    private Long districtId;

    /**
     * 学校path
     */
    @Column
    private String districtPath;

    /**
     * 职务等级
     */
    @Column
    private Integer rankCode;

    /**
     * 应用阶段
     */
    @Column
    private String scopeStage;

    /**
     * 涉学科
     */
    @Column
    private String scopeSubject;

    /**
     * 角色ids
     */
    @Basic(fetch = FetchType.LAZY)
    @Lob
    @Column
    private String roleIds;

    /**
     * 学校ids
     */
    @Basic(fetch = FetchType.LAZY)
    @Lob
    @Column
    private String schoolIds;

    /**
     * 用户类型
     */
    @Column
    private String operationUserType;

}
