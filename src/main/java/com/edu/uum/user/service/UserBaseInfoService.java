package com.edu.uum.user.service;

import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.dto.UserInfoDto;
import com.edu.uum.user.model.dto.UserPasswordDto;
import com.edu.uum.user.model.entity.UserBaseInfo;
import com.edu.uum.user.model.vo.UserBaseInfoVo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户基本信息服务接口
 */
public interface UserBaseInfoService extends BaseService<UserBaseInfo> {

    /**
     * 保存用户基本信息
     */
    Boolean saveUserBaseInfo(UserBaseInfoDto userBaseInfoDto);

    /**
     * 更新用户基本信息
     */
    Boolean updateUserBaseInfo(UserBaseInfoDto userBaseInfoDto);

    /**
     * 保存前检查邮箱是否已存在
     */
    Boolean checkEmailBeforeSave(Long userId, String email);

    /**
     * 更新前检查邮箱是否被其他用户使用
     */
    Boolean checkEmailBeforeUpdate(Long userId, String email);

    /**
     * 保存前检查手机号是否已存在
     */
    Boolean checkTelPhoneBeforeSave(Long userId, String telPhone);

    /**
     * 更新前检查手机号是否被其他用户使用
     */
    Boolean checkTelPhoneBeforeUpdate(Long userId, String telPhone);

    /**
     * 保存前检查证件号是否已存在
     */
    Boolean checkIdCardBeforeSave(Long userId, String idCard);

    /**
     * 更新前检查证件号是否被其他用户使用
     */
    Boolean checkIdCardBeforeUpdate(Long userId, String idCard);

    /**
     * 按用户类型查询账号、别名等属性与用户id的对应关系
     */
    Map<String, Long> queryUserPropertyByUserType(HttpServletRequest request, String userType);

    /**
     * 查询用户信息
     */
    List<UserBaseInfoVo> queryUserInfo(UserInfoDto userInfoDto);

    /**
     * 修改密码
     */
    Boolean changeUserPassword(UserPasswordDto userPasswordDto, HttpServletRequest request);
}
