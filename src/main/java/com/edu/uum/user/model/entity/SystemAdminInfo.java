/*
 * Records one administrator in um_user_admin: the user, an admin type of supper, system or unit,
 * and role and school id lists kept as text. Unlike the student entities, it extends BaseEntity
 * rather than BaseUnitEntity. The two id lists are large objects marked for lazy fetching, so
 * where the JPA provider honours lazy basic fields they load only when read.
 */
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

/**
 * @Description: 系统管理员 (说明：如果是单位管理需要区分学校id列表,和单位管理员、分校管理员)
 * @Title: SystemAdminInfo
 */
@Data
@Entity
@Table(name = "um_user_admin")
@TableName("um_user_admin")
public class SystemAdminInfo extends BaseEntity implements Serializable {
    /**
     * Kept fixed so that instances serialized earlier still deserialize. Changing it causes
     * InvalidClassException for those forms.
     */
    private static final long serialVersionUID = 2123248686829576110L;

    /**
     * 系统管理员类型
     * 超级管理员    supper
     * 系统管理员    system
     * 单位管理员    unit
     *
     */
    @Column
    private String adminType;
    /**
     * 用户id
     */
    @Column
    private Long userId;
    /**
     * 角色ids
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column
    private String  roleIds;
    /**
     * 学校ids
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column
    private String  schoolIds;

}
