/*
 * Holds a user's profile as plain fields: name and pinyin, user code and type, campus id, contact
 * details, identity document, demographic attributes, several addresses, and school entry time.
 * Lombok generates the accessors, toString, a no-arg constructor, and equals/hashCode. Because
 * callSuper is false, equality ignores the fields inherited from BaseUnitDto. Only name is
 * constrained, and only against null when Bean Validation runs, so an empty name still passes. Per
 * their comments, many fields store dictionary codes. birthDate and enterSchoolTime are strings,
 * so no date format is enforced here, and age is an Integer that may be null.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * @Classname UserBaseInfoDto
 * @Description 用户基本信息dto
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class UserBaseInfoDto extends BaseUnitDto implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form stable across recompiles. Changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5753821932778882879L;

    /**
     * 用户姓名
     */
    @NotNull(message = "用户姓名不能为空")
    private String name;

    /**
     * 用户姓名拼音
     */
    private String namePinYin;

    /**
     * 用户编号
     */
    private String userCode;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 校区表id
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
     * 证件类型（字典）
     */
    private String idCardType;

    /**
     * 证件号码
     */
    private String idCard;

    /**
     * 图片地址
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
     * 民族（字典）
     */
    private String nation;

    /**
     * 政治面貌（字典）
     */
    private String politics;

    /**
     * 宗教信仰（字典）
     */
    private String religion;

    /**
     * 血型（字典）
     */
    private String blood;

    /**
     * 国籍（字典）
     */
    private String nationality;

    /**
     * 文化程度(字典)
     */
    private String education;

    /**
     * 是否流动人口（字典）
     */
    private String emigrant;

    /**
     * 身体状况（字典）
     */
    private String health;

    /**
     * 出生年月
     */
    private String birthDate;

    /**
     * 出生地
     */
    private String birthplace;

    /**
     * 户籍类型（城镇、农村等字典）
     */
    private String household;

    /**
     * 户籍所在地
     */
    private String householdLocation;

    /**
     * 现居住地
     */
    private String nowAddress;

    /**
     * 现居住地 详细地址
     */
    private String nowAddressDetail;

    /**
     * 通信地址
     */
    private String mailAddress;

    /**
     * 通信地址 详细地址
     */
    private String mailAddressDetail;

    /**
     * 邮编
     */
    private String postCode;

    /**
     * 特长
     */
    private String speciality;

    /**
     * 家庭居住地址_省
     */
    private String houseAddress;

    /**
     * 家庭居住地 详细地址
     */
    private String houseAddressDetail;

    /**
     * 家庭居住地 邮编
     */
    private String housePostCode;

    /**
     * 家庭居住地 联系电话
     */
    private String housePhone;

    /**
     * 家庭紧急联系人姓名
     */
    private String houseContact;

    /**
     * 入校时间
     */
    private String enterSchoolTime;
}
