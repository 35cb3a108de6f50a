package com.edu.uum.user.service;

import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.EmployDto;
import com.edu.uum.user.model.dto.OfficialsDto;
import com.edu.uum.user.model.dto.OperationDto;
import com.edu.uum.user.model.dto.PatriarchDto;
import com.edu.uum.user.model.dto.StudentDto;
import com.edu.uum.user.model.dto.SystemAdminDto;
import com.edu.uum.user.model.dto.TeacherDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserAccountForAppDeleteDto;
import com.edu.uum.user.model.dto.UserAccountForAppDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.UserAccountInfo;

/**
 * 用户账号服务接口
 */
public interface UserAccountService extends BaseService<UserAccountInfo> {

    /**
     * 保存用户账号
     */
    Boolean saveUserAccount(UserAccountDto userAccountDto);

    /**
     * 更新用户账号
     */
    Boolean updateUserAccount(UserAccountDto userAccountDto);

    /**
     * 启用账号（userIds 逗号分隔）
     */
    Boolean enableUserAccount(String userIds);

    /**
     * 停用账号
     */
    Boolean disabledUserAccount(String userIds);

    /**
     * 锁定账号
     */
    Boolean lockUserAccount(String userIds, Integer minutes);

    /**
     * 解锁账号
     */
    Boolean unLockUserAccount(String userIds);

    /**
     * 重置密码
     */
    Boolean resetUserPwd(String userType, String userIds);

    /**
     * 保存前检查账号是否已存在
     */
    Boolean checkAccountBeforeSave(Long userId, String account);

    /**
     * 更新前检查账号是否被其他用户使用
     */
    Boolean checkAccountBeforeUpdate(Long userId, String account);

    /**
     * 保存前检查别名是否已存在
     */
    Boolean checkAliasBeforeSave(Long userId, String alias);

    /**
     * 更新前检查别名是否被其他用户使用
     */
    Boolean checkAliasBeforeUpdate(Long userId, String alias);

    /**
     * 编辑教职工账号
     */
    Boolean editTeacherAccount(String editType, UserAccountDto userAccountDto, TeacherDto teacherDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 编辑学生账号
     */
    Boolean editStudentAccount(String editType, UserAccountDto userAccountDto, StudentDto studentDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 编辑家长账号
     */
    Boolean editPatriarchAccount(String editType, UserAccountDto userAccountDto, PatriarchDto patriarchDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 编辑其他人员账号
     */
    Boolean editEmployAccount(String editType, UserAccountDto userAccountDto, EmployDto employDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 编辑平台行政人员账号
     */
    Boolean editOfficialsAccount(String editType, UserAccountDto userAccountDto, OfficialsDto officialsDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 编辑超级管理员账号
     */
    Boolean editSystemAdminAccount(String editType, UserAccountDto userAccountDto, SystemAdminDto systemAdminDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 编辑运营人员账号
     */
    Boolean editOperationAccount(String editType, UserAccountDto userAccountDto, OperationDto operationDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 编辑前检查账号、别名、手机、邮箱、证件号、教工号与学籍号是否重复
     */
    Boolean checkUserBeforeEdit(String editType, String userType, UserAccountDto userAccountDto, UserBaseInfoDto userBaseInfoDto,
                                TeacherDto teacherDto, StudentDto studentDto);

    /**
     * 小程序编辑学生账号
     */
    Boolean editStudentAccountForApp(UserAccountForAppDto dto);

    /**
     * 小程序根据账号查询用户id
     */
    Long getUserIdByAccountForApp(String account);

    /**
     * 小程序删除学生账号
     */
    Boolean deleteStudentAccountForApp(UserAccountForAppDeleteDto dto);
}
