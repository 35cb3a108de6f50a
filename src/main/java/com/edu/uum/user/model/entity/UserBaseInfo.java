/*
 * Maps one row of the um_user_base_info table to an object through both JPA (@Entity, @Table) and
 * MyBatis-Plus (@TableName), so both layers must keep naming the same table. The fields hold a
 * user's personal profile, and most of them are strings, dates and yes/no flags included, so the
 * code here does no format or range checks. Each @Column length caps what the JPA schema allows
 * for that field; columns without a length fall back to the JPA default. The avatar is a large
 * object marked for lazy fetching. Lombok's @Data generates the getters, setters, equals, hashCode
 * and toString. Because callSuper defaults to false, equality and hashing use only the fields
 * declared here and ignore anything inherited from BaseUnitEntity.
 */
package com.edu.uum.user.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Data;

/**
 * 用户基本信息entity
 *
 */
@Entity
@Table(name = "um_user_base_info")
@TableName(value = "um_user_base_info")
@Data
public class UserBaseInfo extends BaseUnitEntity implements Serializable {

    /**
     * Fixed version id for Java serialization, so recompiling the class keeps serialized instances
     * readable. Changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException. Adding fields while keeping the id leaves the new fields at their
     * defaults when old data is read.
     */
    private static final long serialVersionUID = 8752353862147261134L;

    /**
     * 姓名
     */
    @Column(length = 32)
    private String name;

    /**
     * 名字拼音
     */
    @Column(length = 1024)
    private String namePinYin;

    /**
     * 用户学号/机构学号
     */
    @Column(length = 64)
    private String userCode;

    /**
     * 用户类型
     */
    @Column(length = 2)
    private String userType;

    /**
     * 所属校区
     */
    @Column(length = 32)
    private String campusId;

    /**
     * 邮箱
     */
    @Column(length = 100)
    private String email;

    /**
     * 电话
     */
    @Column(length = 20)
    private String telPhone;

    /**
     * 身份类型
     */
    @Column(length = 10)
    private String idCardType;

    /**
     * 身份证号
     */
    @Column(length = 60)
    private String idCard;

    /**
     * 头像
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column
    private String userAvatar;

    /**
     * 年龄
     */
    @Column
    private Integer age;

    /**
     * 性别
     */
    @Column
    private String sex;

    /**
     * 民族
     */
    @Column(length = 10)
    private String nation;

    /**
     * 政治面貌
     */
    @Column(length = 10)
    private String politics;

    /**
     * 宗教信仰
     */
    @Column(length = 10)
    private String religion;

    /**
     * 血型
     */
    @Column(length = 10)
    private String blood;

    /**
     * 国藉
     */
    @Column(length = 10)
    private String nationality;

    /**
     * 文化程度
     */
    @Column(length = 2)
    private String education;

    /**
     * 是否移民 0：否 1：是
     */
    @Column(length = 2)
    private String emigrant;

    /**
     * 健康情况
     */
    @Column(length = 2)
    private String health;

    /**
     * 出生日期
     */
    @Column(length = 20)
    private String birthDate;

    /**
     * 出生地
     */
    @Column(length = 120)
    private String birthplace;

    /**
     * 户口类别
     */
    @Column(length = 2)
    private String household;

    /**
     * 户口所在地
     */
    @Column(length = 500)
    private String householdLocation;

    /**
     * 现居住地
     */
    @Column(length = 500)
    private String nowAddress;

    /**
     * 现居住地详细地址
     */
    @Column(length = 500)
    private String nowAddressDetail;

    /**
     * 通讯地址
     */
    @Column(length = 500)
    private String mailAddress;

    /**
     * 通讯地址详细
     */
    @Column(length = 500)
    private String mailAddressDetail;

    /**
     * 邮编
     */
    @Column
    private String postCode;

    /**
     * 特长
     */
    @Column
    private String speciality;

    /**
     * 家庭地址
     */
    @Column
    private String houseAddress;

    /**
     * 家庭地址详细
     */
    @Column
    private String houseAddressDetail;

    /**
     * 家庭邮编
     */
    @Column(length = 10)
    private String housePostCode;

    /**
     * 家庭电话
     */
    @Column(length = 20)
    private String housePhone;

    /**
     * 家长/联系人 联系方式
     */
    @Column(length = 20)
    private String houseContact;

    /**
     * 入学时间
     */
    @Column(length = 10)
    private String enterSchoolTime;

}
