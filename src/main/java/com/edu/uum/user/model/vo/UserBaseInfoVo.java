/*
 * View of a user's identity and profile without any login secrets or account status. Its profile
 * fields mirror those of UserAccountVo one for one, but they are declared separately rather than
 * inherited.
 */
package com.edu.uum.user.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户基本信息
 */
@Data
public class UserBaseInfoVo implements Serializable {

    private static final long serialVersionUID = 2514708263980419387L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 账号
     */
    private String account;

    /**
     * 别名
     */
    private String alias;

    /**
     * These fields carry no comments here; their meaning matches the commented fields of the same
     * names in UserAccountVo.
     */
    private String name;
    private String namePinYin;
    private String userCode;
    private String userType;
    /**
     * campusId is a String, while schoolId is a Long.
     */
    private String campusId;
    private String email;
    private String telPhone;
    private String idCardType;
    private String idCard;
    private String userAvatar;
    /**
     * age is an Integer held beside a String birthDate, so the two can disagree unless they are
     * filled together.
     */
    private Integer age;
    private String sex;
    private String nation;
    private String politics;
    private String religion;
    private String blood;
    private String nationality;
    private String education;
    private String emigrant;
    private String health;
    private String birthDate;
    private String birthplace;
    private String household;
    private String householdLocation;
    private String nowAddress;
    private String nowAddressDetail;
    private String mailAddress;
    private String mailAddressDetail;
    private String postCode;
    private String speciality;
    private String houseAddress;
    private String houseAddressDetail;
    private String housePostCode;
    private String housePhone;
    private String houseContact;
    private String enterSchoolTime;
}
