/*
 * Error-log row in um_sys_error_log. It records the user, source IP, time, URL and exception
 * message of one failure, with unit scope inherited from BaseUnitEntity. Column lengths cap the
 * stored text: user id and IP at 32 characters, URL at 64, message at 1024. Longer values have to
 * be trimmed before saving.
 */
package com.edu.uum.system.model.entity.log;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @apiNote 异常记录
 */
@Entity
@Table(name = "um_sys_error_log")
@TableName(value = "um_sys_error_log")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class ErrorLog extends BaseUnitEntity implements Serializable {

    /**
     * Serialization id for this entity.
     */
    private static final long serialVersionUID = 2817466416871120530L;

    /**
     * 用户id
     */
    @Column(length = 32)
    private String userId;

    /**
     * 访问ip
     */
    @Column(length = 32)
    private String visitIp;

    /**
     * 访问时间
     */
    @Column
    private Date visitTime;

    /**
     * 访问地址
     */
    @Column(length = 64)
    private String visitUrl;

    /**
     * 异常信息
     */
    @Column(length = 1024)
    private String errorMsg;
}
