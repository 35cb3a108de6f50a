/*
 * Manages user base records: saves and updates them, checks email, phone and ID card for
 * duplicates, builds a lookup from login identifiers to user ids, lists user info and changes
 * passwords. Save and update copy the DTO into a UserBaseInfo entity, fill in the derived age and
 * pinyin name, then persist through the inherited base service. The duplicate checks pass a
 * database column name to the inherited exists and unique helpers. Each query DTO built here takes
 * the data source type from the shared BaseCoreProperties, which also supplies the RSA public key
 * used when a password changes.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.date.DateUtils;
import com.edu.common.util.encryption.RsaUtils;
import com.edu.common.util.encryption.SHA1Util;
import com.edu.common.util.pinyin.PinYinUtils;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.EmployMapper;
import com.edu.uum.user.mapper.PatriarchMapper;
import com.edu.uum.user.mapper.StudentMapper;
import com.edu.uum.user.mapper.TeacherMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.dto.TeacherQueryDto;
import com.edu.uum.user.model.dto.UserAccountQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.dto.UserInfoDto;
import com.edu.uum.user.model.dto.UserPasswordDto;
import com.edu.uum.user.model.dto.UserQueryDto;
import com.edu.uum.user.model.entity.UserAccountInfo;
import com.edu.uum.user.model.entity.UserBaseInfo;
import com.edu.uum.user.model.vo.EmployVo;
import com.edu.uum.user.model.vo.PatriarchVo;
import com.edu.uum.user.model.vo.StudentVo;
import com.edu.uum.user.model.vo.TeacherVo;
import com.edu.uum.user.model.vo.UserBaseInfoVo;
import com.edu.uum.user.model.vo.UserPasswordVo;
import com.edu.uum.user.service.UserBaseInfoService;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户基本信息接口实现类
 *
 */
@Service
public class UserBaseInfoServiceImpl extends BaseServiceImpl<UserBaseInfoMapper, UserBaseInfo> implements UserBaseInfoService {

    /**
     * Within this class it is used only by changeUserPassword, and it logs the user id, never the
     * passwords.
     */
    private static final Logger log = LoggerFactory.getLogger(UserBaseInfoServiceImpl.class);

    /**
     * 注入教师 mapper
     */
    @Resource
    private TeacherMapper teacherMapper;

    /**
     * 注入学生Mapper
     */
    @Resource
    private StudentMapper studentMapper;

    /**
     * 家长 mapper 注入
     */
    @Resource
    private PatriarchMapper patriarchMapper;

    /**
     * Read only by the 其他人员 branch of queryUserPropertyByUserType.
     */
    @Resource
    private EmployMapper employMapper;

    /**
     * Supplies every undeleted account row for the identifier map, whatever the user type.
     */
    @Resource
    private UserAccountMapper userAccountMapper;

    /**
     * Password lookup and update go through this injected mapper, while queryUserInfo uses the
     * inherited baseMapper.
     */
    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;

    /**
     * Supplies the data source type set on every query DTO below and the RSA public key for
     * password changes.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    /**
     * 保存用户基本信息
     *
     * @param userBaseInfoDto 用户基本信息dto
     * @return 是否保存成功
     */
    @Override
    public Boolean saveUserBaseInfo(UserBaseInfoDto userBaseInfoDto) {

        // 进行Bean拷贝，将DTO层转换为Entity层
        UserBaseInfo userBaseInfo = CglibUtil.copy(userBaseInfoDto, UserBaseInfo.class);

        // Birth date and name are read from the copied entity, so the derived fields follow
        // exactly what the copy produced; when a value is null its derived field keeps whatever
        // the copy left.
        String birthDate = userBaseInfo.getBirthDate();
        String name = userBaseInfo.getName();
        // 生日
        if (PubUtils.isNotNull(birthDate)) {
            // 如果生日不为空，则计算年龄
            userBaseInfo.setAge(DateUtils.getAgeByBirthDay(birthDate));
        }
        // 如果姓名不为空，则保存姓名
        if (PubUtils.isNotNull(name)) {
            // 将姓名转换为拼音
            userBaseInfo.setNamePinYin(PinYinUtils.converterToSpell(name));
        }

        //保存用户基础信息
        return this.save(userBaseInfo);
    }

    /**
     * 更新用户基本信息
     *
     * @param userBaseInfoDto 用户基本信息dto
     * @return 是否保存成功
     */
    @Override
    public Boolean updateUserBaseInfo(UserBaseInfoDto userBaseInfoDto) {

        // 进行Bean拷贝，将DTO层转换为Entity层
        UserBaseInfo userBaseInfo  = CglibUtil.copy(userBaseInfoDto, UserBaseInfo.class);
        // 生日
        String birthDate = userBaseInfo.getBirthDate();
        // 姓名
        String name = userBaseInfo.getName();
        // 生日
        if (PubUtils.isNotNull(birthDate)) {
            // 如果生日不为空，则计算年龄
            userBaseInfo.setAge(DateUtils.getAgeByBirthDay(birthDate));
        }
        // 如果姓名不为空，则保存姓名
        if (PubUtils.isNotNull(name)) {
            // 将姓名转换为拼音
            userBaseInfo.setNamePinYin(PinYinUtils.converterToSpell(name));
        }

        //更新用户基础信息
        return this.updateById(userBaseInfo);
    }

    /**
     * 保存前检查邮件是否存在，防止重复
     *
     * @param userId 用户id
     * @param email  邮件
     * @return 是否已存在
     */
    @Override
    public Boolean checkEmailBeforeSave(Long userId, String email) {
        // userId is not used: any existing row with this email makes the result true, including
        // the caller's own row.
        return exists("email", email);
    }

    /**
     * 更新前检查邮件是否存在，防止重复
     *
     * @param userId 用户id
     * @param email  邮件
     * @return 是否已被其他用户使用
     */
    @Override
    public Boolean checkEmailBeforeUpdate(Long userId, String email) {
        // The result is negated so that true means unique did not accept the email for this
        // userId, which is the reverse of the save check's helper.
        return !unique(userId, "email", email);
    }

    /**
     * 保存前检查电话号码是否存在，防止重复
     *
     * @param userId   用户id
     * @param telPhone 电话号码
     * @return 是否已存在
     */
    @Override
    public Boolean checkTelPhoneBeforeSave(Long userId, String telPhone) {
        // Same rule as the email save check, against the tel_phone column; userId is ignored.
        return exists("tel_phone", telPhone);
    }

    /**
     * 更新前检查电话号码是否存在，防止重复
     *
     * @param userId   用户id
     * @param telPhone 电话号码
     * @return 是否已被其他用户使用
     */
    @Override
    public Boolean checkTelPhoneBeforeUpdate(Long userId, String telPhone) {
        // Negated unique on tel_phone, so true means the number is reported as taken for this
        // userId.
        return !unique(userId, "tel_phone", telPhone);
    }

    /**
     * 保存前检查身份证号是否存在，防止重复
     *
     * @param userId 用户id
     * @param idCard 身份证号
     * @return 是否已存在
     */
    @Override
    public Boolean checkIdCardBeforeSave(Long userId, String idCard) {
        // Same rule as the other save checks, against the id_card column.
        return exists("id_card", idCard);
    }

    /**
     * 更新前检查身份证号是否存在，防止重复
     *
     * @param userId 用户id
     * @param idCard 身份证号
     * @return 是否已被其他用户使用
     */
    @Override
    public Boolean checkIdCardBeforeUpdate(Long userId, String idCard) {
        // Negated unique on id_card, so a true result blocks the update.
        return !unique(userId, "id_card", idCard);
    }

    /**
     * 根据用户类型查询用户属性与userId的映射关系
     *
     * @param userType 用户类型
     * @param request  请求
     * @return 查询结果
     */
    @Override
    public Map<String, Long> queryUserPropertyByUserType(HttpServletRequest request, String userType) {
        // 创建保存对应属性值及userId的map对象
        Map<String, Long> propertyMap = new HashMap<>(2000);
        // 创建分类查询条件对象
        UserAccountQueryDto userAccountQueryDto = new UserAccountQueryDto();
        // 设置查询条件
        userAccountQueryDto.queryUnDelete();
        // Each query DTO carries the configured data source type before QueryAnalysis turns it
        // into a wrapper.
        userAccountQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // 创建查询条件构造器
        QueryWrapper<UserAccountInfo> userAccountInfoQueryWrapper = QueryAnalysis.getQueryWrapper(UserAccountInfo.class, userAccountQueryDto);
        // Loads all undeleted accounts at once with no paging, so the map's size grows with the
        // whole account table.
        List<UserAccountInfo> userAccountInfoList = userAccountMapper.selectList(userAccountInfoQueryWrapper);
        // Alias and account both map to the same userId, so a user can be found by either; a later
        // row with the same key replaces an earlier one.
        for (UserAccountInfo userAccountInfo : userAccountInfoList) {
            // 用户账号别名
            String alias = userAccountInfo.getAlias();
            // 用户id
            Long userId = userAccountInfo.getUserId();
            // 将别名和用户id放到map中
            if (PubUtils.isNotNull(alias)) {
                propertyMap.put(alias, userId);
            }
            // The account is put without the null check the alias gets.
            propertyMap.put(userAccountInfo.getAccount(), userId);
        }

        // Only one of these lists is assigned, by the branch that matches userType.
        List<TeacherVo> teacherVoList;
        List<StudentVo> studentVoList;
        List<PatriarchVo> patriarchVoList;
        List<EmployVo> employVoList;

        // The enum value is the receiver of equals, so a null or unmatched userType skips every
        // branch and the map holds only account and alias keys.
        if (GlobalEnum.USER_TYPE.学生.getValue().equals(userType)) {
            // 学生类型
            StudentQueryDto studentQueryDto = new StudentQueryDto();
            // 设置查询条件
            studentQueryDto.queryUnDelete();
            studentQueryDto.setPageNum(null);
            studentQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
            // 设置用户类型
            studentQueryDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());
            // Type-specific keys are put after the account keys in the same map. For example, if
            // account "13800000000" belongs to user 1 and student user 2 has that phone, the final
            // entry is 13800000000 → 2.
            studentVoList = studentMapper.listStudentInfoByCondition(studentQueryDto);
            // Each non-null telephone, ID card, email and nation code of a student becomes a key
            // for that student's userId.
            for (StudentVo studentVo : studentVoList) {
                Long userId = studentVo.getUserId();
                String telPhone = studentVo.getTelPhone();
                if (PubUtils.isNotNull(telPhone)) {
                    propertyMap.put(telPhone, userId);
                }
                String idCard = studentVo.getIdCard();
                if (PubUtils.isNotNull(idCard)) {
                    propertyMap.put(idCard, userId);
                }
                String email = studentVo.getEmail();
                if (PubUtils.isNotNull(email)) {
                    propertyMap.put(email, userId);
                }
                String nationCode = studentVo.getNationCode();
                if (PubUtils.isNotNull(nationCode)) {
                    propertyMap.put(nationCode, userId);
                }
            }
        } else if (GlobalEnum.USER_TYPE.教职工.getValue().equals(userType)) {
            // 教职工类型
            TeacherQueryDto teacherQueryDto = new TeacherQueryDto();
            // 设置查询条件
            teacherQueryDto.queryUnDelete();
            teacherQueryDto.setPageNum(null);
            // 设置用户类型
            teacherQueryDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
            teacherQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
            // Teachers add their staff code as a fourth key beside phone, ID card and email.
            teacherVoList = teacherMapper.listTeacherInfoByCondition(teacherQueryDto);
            for (TeacherVo teacherVo : teacherVoList) {
                Long userId = teacherVo.getUserId();
                String telPhone = teacherVo.getTelPhone();
                if (PubUtils.isNotNull(telPhone)) {
                    propertyMap.put(telPhone, userId);
                }
                String idCard = teacherVo.getIdCard();
                if (PubUtils.isNotNull(idCard)) {
                    propertyMap.put(idCard, userId);
                }
                String email = teacherVo.getEmail();
                if (PubUtils.isNotNull(email)) {
                    propertyMap.put(email, userId);
                }
                String staffCode = teacherVo.getStaffCode();
                if (PubUtils.isNotNull(staffCode)) {
                    propertyMap.put(staffCode, userId);
                }
            }
        } else if (GlobalEnum.USER_TYPE.家长.getValue().equals(userType)) {
            // 家长类型
            PatriarchQueryDto patriarchQueryDto = new PatriarchQueryDto();
            // 设置查询条件
            patriarchQueryDto.queryUnDelete();
            patriarchQueryDto.setPageNum(null);
            // 设置用户类型
            patriarchQueryDto.setUserType(GlobalEnum.USER_TYPE.家长.getValue());
            patriarchQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
            // Parents contribute only phone, ID card and email; no type-specific code is added.
            patriarchVoList = patriarchMapper.listPatriarchInfoByCondition(patriarchQueryDto);
            for (PatriarchVo patriarchVo : patriarchVoList) {
                Long userId = patriarchVo.getUserId();
                String telPhone = patriarchVo.getTelPhone();
                if (PubUtils.isNotNull(telPhone)) {
                    propertyMap.put(telPhone, userId);
                }
                String idCard = patriarchVo.getIdCard();
                if (PubUtils.isNotNull(idCard)) {
                    propertyMap.put(idCard, userId);
                }
                String email = patriarchVo.getEmail();
                if (PubUtils.isNotNull(email)) {
                    propertyMap.put(email, userId);
                }
            }
        } else if (GlobalEnum.USER_TYPE.其他人员.getValue().equals(userType)) {
            // 其它类型
            EmployQueryDto employQueryDto = new EmployQueryDto();
            // 设置查询条件
            employQueryDto.queryUnDelete();
            employQueryDto.setPageNum(null);
            // 设置用户类型
            employQueryDto.setUserType(GlobalEnum.USER_TYPE.其他人员.getValue());
            employQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
            // Same three keys as parents, for the 其他人员 type.
            employVoList = employMapper.listEmployInfoByCondition(employQueryDto);
            for (EmployVo employVo : employVoList) {
                Long userId = employVo.getUserId();
                String telPhone = employVo.getTelPhone();
                if (PubUtils.isNotNull(telPhone)) {
                    propertyMap.put(telPhone, userId);
                }
                String idCard = employVo.getIdCard();
                if (PubUtils.isNotNull(idCard)) {
                    propertyMap.put(idCard, userId);
                }
                String email = employVo.getEmail();
                if (PubUtils.isNotNull(email)) {
                    propertyMap.put(email, userId);
                }
            }
        }
        // A map of size zero to many; callers resolve any identifier in it to a userId, and a
        // value shared by several users resolves to the last one put.
        return propertyMap;
    }

    /**
     * 查询用户信息
     *
     * @param userInfoDto 用户基本信息dto
     * @return 查询结果
     */
    @Override
    public List<UserBaseInfoVo> queryUserInfo(UserInfoDto userInfoDto) {
        // The keys "ids" and "delFlag" are read by name by the mapper query, so renaming them here
        // breaks the lookup.
        Map<String, Object> param = new HashMap<>();
        // 设置属性id
        param.put("ids", userInfoDto.getIds());
        // 设置是否删除的状态
        param.put("delFlag", userInfoDto.getDelFlag());


        // Uses the inherited baseMapper rather than the injected userBaseInfoMapper field.
        return baseMapper.queryUserInfo(param);
    }

    /**
     * 修改密码
     *
     * @param userPasswordDto 用户密码dto
     * @param request         请求
     * @return 是否修改成功
     */
    @Override
    public Boolean changeUserPassword(UserPasswordDto userPasswordDto, HttpServletRequest request) {
        // 新密码
        String newPassword = userPasswordDto.getNewPassword();
        // 旧密码
        String oldPassword = userPasswordDto.getOldPassword();
        // Both passwords must pass PubUtils.isNotNull before any database access, otherwise
        // CHANGE_PASSWORD_NOT_NULL is thrown.
        if (!PubUtils.isNotNull(newPassword) || !PubUtils.isNotNull(oldPassword)) {
            throw new BusinessException(UserErrorCodeEnum.CHANGE_PASSWORD_NOT_NULL);
        }
        // An unchanged password is rejected up front with an exact, case-sensitive comparison.
        if (newPassword.equals(oldPassword)) {
            throw new BusinessException(UserErrorCodeEnum.CHANGE_PASSWORD_NEW_OLD_NOT_EQUAL);
        }

        // 查询用户密码信息
        UserQueryDto userQueryDto = new UserQueryDto();
        // 设置数据库类型
        userQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // 设置用户id
        userQueryDto.setUserId(userPasswordDto.getUserId());
        // The lookup is limited to the given user id among undeleted rows, so a deleted user ends
        // in the not-exist error below.
        userQueryDto.queryUnDelete();
        UserPasswordVo userPasswordVo = userBaseInfoMapper.userPasswordInfo(userQueryDto);
        if (PubUtils.isNull(userPasswordVo)) {
            throw new BusinessException(UserErrorCodeEnum.SYSTEM_USER_LOGIN_USER_NOT_EXIST_ERROR);
        }
        // 原密码校验
        String salt = userPasswordVo.getSalt();

        // The stored password is the hex SHA-1 of the plain password joined with the salt. For old
        // "abc" and salt "s1", sha1("abcs1") must equal the stored value.
        String dbPassword = userPasswordVo.getPassword();
        String oldPasswordSha = SHA1Util.hex_sha1(oldPassword + salt);
        if (!dbPassword.equals(oldPasswordSha)) {
            throw new BusinessException(UserErrorCodeEnum.CHANGE_PASSWORD_OLD_PASSWORD_CHECK_ERROR);
        }
        // A separate RSA-encrypted copy of the new password is made with the configured public key
        // and saved as passwordRsa next to the hash.
        String passwordNewRsa = RsaUtils.encryptedDataOnJava(newPassword, baseCoreProperties.getEncryption().getRsaPublicKey());
        // 密码加盐并SHA加密
        String newPasswordSha = SHA1Util.hex_sha1(newPassword + salt);
        // The existing salt is reused, so the new hash is sha1(newPassword + salt), and the DTO's
        // plain new password is replaced by this hash before it reaches the mapper.
        userPasswordDto.setNewPassword(newPasswordSha);
        userPasswordDto.setPasswordRsa(passwordNewRsa);
        // 修改时间
        userPasswordDto.setUpdatedTime(LocalDateTime.now());
        // The salt is written back unchanged so the update statement stores the same salt the new
        // hash was built with.
        userPasswordDto.setSalt(salt);
        log.debug("change password, userId: {}", userPasswordDto.getUserId());
        // The mapper returns the number of rows changed. Any count other than exactly 1, whether 0
        // or several, is reported as a failed change.
        Integer changeResult = userBaseInfoMapper.changeUserPassword(userPasswordDto);
        if (1 != changeResult) {
            throw new BusinessException(UserErrorCodeEnum.CHANGE_PASSWORD_CHANGE_PASSWORD_ERROR);
        }
        // Every failure path throws a BusinessException, so the method only ever returns true.
        return true;
    }
}
