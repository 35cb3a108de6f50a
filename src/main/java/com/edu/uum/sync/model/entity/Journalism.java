/*
 * School news notice persisted in table um_sys_journalism for both JPA and MyBatis-Plus, keeping
 * title, link and time all as strings.
 */
package com.edu.uum.sync.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

/**
 * @Description 学校新闻通知
 **/
@Data
@Entity
@Table(name = "um_sys_journalism")
@TableName("um_sys_journalism")
public class Journalism extends BaseEntity {

    private String journalismTitle;

    private String journalismUrl;

    private String journalismTm;

}
