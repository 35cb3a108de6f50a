/*
 * Persistent record of table um_org_sign_consumer, named both by the JPA @Table and the
 * MyBatis-Plus @TableName so that either layer maps the same table. Its fields match
 * SignConsumerDto's. The four-argument constructor sets the district, rank and date range.
 */
package com.edu.uum.consumer.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>签约地</p>
 */
@Data
@Entity
@Table(name = "um_org_sign_consumer")
@NoArgsConstructor
@TableName("um_org_sign_consumer")
public class SignConsumer extends BaseEntity {

    private Long signDistrictId;

    /**
     * 级别
     */
    private Integer rankCode;
    /**
     * JsonFormat affects only JSON conversion, writing the date as yyyy-MM-dd.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate beginTime;
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate endTime;

    private String isEnabled;

    private String vipRank;

    /**
     * isEnabled and vipRank are not set here and stay null until assigned through their setters.
     */
    public SignConsumer(Long signDistrictId, Integer rankCode, LocalDate beginTime, LocalDate endTime) {
        this.signDistrictId = signDistrictId;
        this.rankCode = rankCode;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
}
