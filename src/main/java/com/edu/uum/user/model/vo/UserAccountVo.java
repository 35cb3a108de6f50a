/*
 * View of one user's account and profile: ids; login data such as the password, salt and status;
 * then identity, contact, demographic, address and family-contact fields. SystemAdminVo extends
 * it, and UserBaseInfoVo repeats the profile part without nickname, password, salt or status, so a
 * new profile field must be added to both classes to appear in both.
 */
package com.edu.uum.user.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户账号与基本信息
 */
@Data
public class UserAccountVo implements Serializable {

    private static final long serialVersionUID = -3180226390772914265L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 学校id
     */
    private Long schoolId;

    // ------------------------账号信息
    /**
     * 账号
     */
    private String account;

    /**
     * 别名
     */
    private String alias;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 密码（SHA1加盐）
     */
    private String password;

    /**
     * 盐值
     */
    private String salt;

    /**
     * 账号状态
     */
    private String status;

    // ------------------------基本信息
    /**
     * 姓名
     */
    private String name;

    /**
     * 姓名拼音
     */
    private String namePinYin;

    /**
     * 用户编码
     */
    private String userCode;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 校区id
     */
    private String campusId;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 手机号
     */
    private String telPhone;

    /**
     * 证件类型
     */
    private String idCardType;

    /**
     * 证件号
     */
    private String idCard;

    /**
     * 头像
     */
    private String userAvatar;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 性别
     */
    private String sex;

    /**
     * 民族
     */
    private String nation;

    /**
     * 政治面貌
     */
    private String politics;

    /**
     * 宗教信仰
     */
    private String religion;

    /**
     * 血型
     */
    private String blood;

    /**
     * 国籍
     */
    private String nationality;

    /**
     * 学历
     */
    private String education;

    /**
     * 港澳台侨
     */
    private String emigrant;

    /**
     * 健康状况
     */
    private String health;

    /**
     * 出生日期
     */
    private String birthDate;

    /**
     * 出生地
     */
    private String birthplace;

    /**
     * 户口性质与所在地
     */
    private String household;
    private String householdLocation;

    /**
     * 现住址
     */
    private String nowAddress;
    /**
     * Address fields come as a general value plus a detail String; nowAddress pairs with
     * nowAddressDetail, and the mail and house addresses follow the same pattern.
     */
    private String nowAddressDetail;

    /**
     * 通信地址与邮编
     */
    private String mailAddress;
    private String mailAddressDetail;
    /**
     * Postal codes are Strings, so leading zeros survive.
     */
    private String postCode;

    /**
     * 特长
     */
    private String speciality;

    /**
     * 家庭住址、邮编、电话与联系人
     */
    private String houseAddress;
    private String houseAddressDetail;
    private String housePostCode;
    /**
     * housePhone is a String like telPhone, so any prefix or separators are kept as entered.
     */
    private String housePhone;
    private String houseContact;

    /**
     * 进校时间
     */
    private String enterSchoolTime;
}
