/*
 * IP firewall rule in um_sys_ip_fire_wall, scoped by BaseUnitEntity. ipType selects blacklist or
 * whitelist. ipAddressType tells a single address apart from a range. For a range, ip is the start
 * and endNode the last node number.
 */
package com.edu.uum.system.model.entity.system;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 系统IP防火墙表
 */
@Getter
@Setter
@ToString
@Entity
@Table(name = "um_sys_ip_fire_wall")
@TableName("um_sys_ip_fire_wall")
@EqualsAndHashCode(callSuper = false)
public class SystemIpFireWall extends BaseUnitEntity implements Serializable {

    /**
     * Serialization id for this entity.
     */
    private static final long serialVersionUID = 5226129335409546125L;

    /** ip地址类型(0:地址;1:地址段) */
    @Column(length = 2)
    private String ipAddressType;

    /** IP类型(0:黑名单;1:白名单) */
    @Column(length = 2)
    private String ipType;

    /** IP地址 */
    @Column(length = 64)
    private String ip;

    /** IP段结束节点 */
    @Column
    private Integer endNode;

    /** 描述 */
    @Column
    private String description;
}
