/*
 * Row of um_basics_sync_patriarch, mapped for both JPA and MyBatis-Plus. The inherited id holds
 * the parent's user id and the inherited delFlag holds the flag passed to syncPatriarch, so
 * saveSyncPatriarchData can insert or update by user id.
 */
package com.edu.pub.basics.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import java.io.Serializable;

/**
 * 同步的家长(旧基础平台中间表)，主键即用户id
 */
@Entity
@Table(name = "um_basics_sync_patriarch")
@TableName("um_basics_sync_patriarch")
@Data
@EqualsAndHashCode(callSuper = false)
public class SyncPatriarchInfo extends BaseUnitEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column
    private String account;

    @Column
    private String name;

    @Column
    private String sex;

    @Column
    private String telPhone;

    @Column
    private String nation;

    @Column
    private String relationWithStudent;

    @Column
    private String workAddress;
}
