/*
 * Manages user account rows and ties them to the role-specific records kept by the other user
 * services. New accounts get a fresh salt, a salted SHA-1 hash and an RSA-encrypted copy of the
 * password. The bulk enable, disable, lock and unlock methods and password reset take
 * comma-separated user ID strings. Each per-role edit method runs checkUserBeforeEdit first,
 * assigns a user ID on add, writes the account and the role record in one transaction, and for
 * staff, students and parents then publishes the user ID to the message queue. Failed writes raise
 * BusinessException so the surrounding transaction rolls back.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.core.util.IdUtil;
import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.edu.common.base.enums.AccountStatusEnum;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.encryption.RsaUtils;
import com.edu.common.util.encryption.SHA1Util;
import com.edu.uum.mq.enums.SyncDataTypeEnum;
import com.edu.uum.mq.service.SyncDataMqService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.StudentMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.EmployDto;
import com.edu.uum.user.model.dto.OfficialsDto;
import com.edu.uum.user.model.dto.OperationDto;
import com.edu.uum.user.model.dto.PatriarchDto;
import com.edu.uum.user.model.dto.StudentDeleteDto;
import com.edu.uum.user.model.dto.StudentDto;
import com.edu.uum.user.model.dto.SystemAdminDto;
import com.edu.uum.user.model.dto.TeacherDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserAccountForAppDeleteDto;
import com.edu.uum.user.model.dto.UserAccountForAppDto;
import com.edu.uum.user.model.dto.UserAccountQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.UserAccountInfo;
import com.edu.uum.user.service.EmployService;
import com.edu.uum.user.service.OfficialsService;
import com.edu.uum.user.service.OperationService;
import com.edu.uum.user.service.PatriarchService;
import com.edu.uum.user.service.StudentPatriarchService;
import com.edu.uum.user.service.StudentService;
import com.edu.uum.user.service.SystemAdminService;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户帐户信息表 服务实现类
 * </p>
 *
 */
@Service
public class UserAccountServiceImpl extends BaseServiceImpl<UserAccountMapper, UserAccountInfo>
        implements UserAccountService {

    private static final Logger log = LoggerFactory.getLogger(UserAccountServiceImpl.class);

    /**
     * Supplies the RSA public key used whenever a password is stored, both on save and on reset.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    /**
     * Used for the bulk status change, the per-row update during password reset and the account
     * delete by user IDs.
     */
    @Resource
    private UserAccountMapper userAccountMapper;

    @Resource
    private TeacherService teacherService;

    @Resource
    private StudentService studentService;

    @Resource
    private EmployService employService;

    @Resource
    private PatriarchService patriarchService;

    @Resource
    private StudentPatriarchService studentPatriarchService;

    @Resource
    private OfficialsService officialsService;

    @Resource
    private SystemAdminService systemAdminService;

    @Resource
    private OperationService operationService;

    @Resource
    private UserBaseInfoService userBaseInfoService;

    /**
     * Publishes changed user IDs under a sync data type code. Staff, student and parent edits and
     * password resets call it only after their writes have succeeded.
     */
    @Resource
    private SyncDataMqService syncDataMqService;

    /**
     * Used only by deleteStudentAccountForApp, together with userBaseInfoMapper below.
     */
    @Resource
    private StudentMapper studentMapper;

    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;

    /**
     * 保存用户帐户信息
     *
     * @param userAccountDto
     * @return
     */
    @Override
    public Boolean saveUserAccount(UserAccountDto userAccountDto) {
        //将传输dto转为实体
        UserAccountInfo userAccountInfo = CglibUtil.copy(userAccountDto, UserAccountInfo.class);
        //获取新的盐值
        String salt = IdUtil.simpleUUID();
        //获取前端传入正式密码
        String password = userAccountDto.getPassword();
        // A missing password falls back to the account. For example, account "20230415678" becomes
        // "415678", while account "abc" is short enough to be used whole. That plain value is what
        // the RSA and SHA-1 steps below encode.
        if (PubUtils.isNull(password)) {
            //没传入密码则使用账号后6位作为密码
            password = userAccountDto.getAccount();
            if (password.length() > 6) {
                password = password.substring(password.length() - 6);
            }
        }
        //用RSA加密密码字段
        String passwordRsa = RsaUtils.encryptedDataOnJava(password, baseCoreProperties.getEncryption().getRsaPublicKey());
        //用SHA和盐加密密码字段
        String passwordSha = SHA1Util.hex_sha1(password + salt);
        //加密后的密码保存到实体
        userAccountInfo.setSalt(salt);
        // Both forms come from the same plain password. The RSA copy uses the configured public
        // key, and the hash is the SHA-1 hex of the password followed by the 32-character
        // simpleUUID salt. A later check must append the same stored salt to reproduce the hash.
        userAccountInfo.setPasswordRsa(passwordRsa);
        userAccountInfo.setPasswordUpdateTime(LocalDateTime.now());
        userAccountInfo.setPassword(passwordSha);
        // Every new account is forced to the enabled status, whatever status the DTO carried.
        userAccountInfo.setStatus(AccountStatusEnum.启用.getCode());
        //调用保存方法并返回结果
        if (save(userAccountInfo)) {
            return true;
        }
        // A false result from save is turned into an exception so the transactional edit methods
        // that call this roll back their other writes.
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_SAVE_FAILED);
    }

    /**
     * 更新用户帐户信息
     *
     * @param userAccountDto
     * @return
     */
    @Override
    public Boolean updateUserAccount(UserAccountDto userAccountDto) {
        //构造查询实体
        UserAccountQueryDto userAccountQueryDto = new UserAccountQueryDto();
        // The row is looked up by user ID rather than by primary key, because the DTO only carries
        // the user ID. The primary key is taken from the row found here.
        userAccountQueryDto.setUserId(userAccountDto.getUserId());
        //获取关联数据权限查询构造器
        QueryWrapper<UserAccountInfo> userAccountInfoQueryWrapper = QueryAnalysis.getQueryWrapper(UserAccountInfo.class, userAccountQueryDto);
        //查询数据
        UserAccountInfo queryUserInfo = getOne(userAccountInfoQueryWrapper);
        if (PubUtils.isNull(queryUserInfo)) {
            // Returns false without writing when no row matches. Callers then fail their combined
            // success check and throw.
            return false;
        }
        //更新实体赋值
        UserAccountInfo userAccountInfo = CglibUtil.copy(userAccountDto, UserAccountInfo.class);
        // Copying the found primary key makes updateById target the existing row instead of a key
        // taken from the DTO.
        userAccountInfo.setId(queryUserInfo.getId());
        // Nulling the hash keeps an edit from replacing the stored password. Under MyBatis-Plus's
        // default field strategy, null fields are left out of the UPDATE.
        userAccountInfo.setPassword(null);
        //调用更新方法并返回结果
        if (updateById(userAccountInfo)) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_UPDATE_FAILED);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean enableUserAccount(String userIds) {
        // A null or empty ID string is rejected with false before any parsing.
        if (PubUtils.isNull(userIds)) {
            return false;
        }
        // Splits on commas and parses each part, so "12,34" gives [12, 34]. A part such as "12 "
        // or "x" throws NumberFormatException, which the rollbackFor setting covers.
        List<Long> userIdList = new ArrayList<>(Arrays.asList(userIds.split(","))).stream().map(item -> Long.valueOf(item))
                .collect(Collectors.toList());
        // Enabling passes null for the lock expiry.
        Integer updateResult = userAccountMapper.changeAccountStatus(userIdList, AccountStatusEnum.启用.getCode(), null);
        // Succeeds only when the mapper reports one affected row per parsed ID. Any shortfall
        // throws, so the whole batch is rolled back.
        if (userIdList.size() == updateResult) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_ENABLE_FAILED);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean disabledUserAccount(String userIds) {
        if (PubUtils.isNull(userIds)) {
            return false;
        }
        List<Long> userIdList = new ArrayList<>(Arrays.asList(userIds.split(","))).stream().map(item -> Long.valueOf(item))
                .collect(Collectors.toList());
        // Same flow as enabling, with the disabled status code and no lock expiry.
        Integer updateResult = userAccountMapper.changeAccountStatus(userIdList, AccountStatusEnum.停用.getCode(), null);
        if (userIdList.size() == updateResult) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_DISABLE_FAILED);
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean lockUserAccount(String userIds, Integer minutes) {
        if (PubUtils.isNull(userIds)) {
            return false;
        }
        List<Long> userIdList = new ArrayList<>(Arrays.asList(userIds.split(","))).stream().map(item -> Long.valueOf(item))
                .collect(Collectors.toList());
        // The expiry is an absolute epoch time in milliseconds. For minutes = 30 it is now + 30 ×
        // 60 × 1000 = now + 1,800,000 ms, and with no minutes the lock gets a null expiry.
        Long lockExpireTime = PubUtils.isNull(minutes) ? null : System.currentTimeMillis() + minutes * 60 * 1000L;
        Integer updateResult = userAccountMapper.changeAccountStatus(userIdList, AccountStatusEnum.锁定.getCode(), lockExpireTime);
        if (userIdList.size() == updateResult) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_LOCK_FAILED);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean unLockUserAccount(String userIds) {
        if (PubUtils.isNull(userIds)) {
            return false;
        }
        List<Long> userIdList = new ArrayList<>(Arrays.asList(userIds.split(","))).stream().map(item -> Long.valueOf(item))
                .collect(Collectors.toList());
        // Unlocking writes the same enabled status and null expiry as enableUserAccount. Only the
        // error code thrown on a count mismatch differs.
        Integer updateResult = userAccountMapper.changeAccountStatus(userIdList, AccountStatusEnum.启用.getCode(), null);
        if (userIdList.size() == updateResult) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_UNLOCK_FAILED);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean resetUserPwd(String userType,String userIds) {
        if (PubUtils.isNull(userIds)) {
            return false;
        }
        List<Long> userIdList = new ArrayList<>(Arrays.asList(userIds.split(","))).stream().map(item -> Long.valueOf(item))
                .collect(Collectors.toList());
        Integer resetResult = 0;
        // Each ID is handled in turn, and one missing account throws and rolls back resets already
        // done in this call.
        for (Long userId : userIdList) {
            //构造查询实体
            UserAccountQueryDto userAccountQueryDto = new UserAccountQueryDto();
            userAccountQueryDto.setUserId(userId);
            //获取关联数据权限查询构造器
            QueryWrapper<UserAccountInfo> userAccountInfoQueryWrapper = QueryAnalysis.getQueryWrapper(UserAccountInfo.class, userAccountQueryDto);
            //查询数据
            UserAccountInfo userAccountInfo = super.getOne(userAccountInfoQueryWrapper);
            if (PubUtils.isNull(userAccountInfo)) {
                throw new BusinessException(UserErrorCodeEnum.ACCOUNT_RESET_PWD_FAILED);
            }
            //获取新的盐值
            String salt = IdUtil.simpleUUID();
            //使用账号后6位作为重置后的密码
            String password = userAccountInfo.getAccount();
            if (password.length() > 6) {
                password = password.substring(password.length() - 6);
            }
            //用RSA加密密码字段
            String passwordRsa = RsaUtils.encryptedDataOnJava(password, baseCoreProperties.getEncryption().getRsaPublicKey());
            //用SHA和盐加密密码字段
            String passwordSha = SHA1Util.hex_sha1(password + salt);
            //加密后的密码保存到实体
            userAccountInfo.setSalt(salt);
            userAccountInfo.setPasswordRsa(passwordRsa);
            userAccountInfo.setPasswordUpdateTime(LocalDateTime.now());
            userAccountInfo.setPassword(passwordSha);
            userAccountInfo.updateById();
            Integer updateResult = userAccountMapper.updateById(userAccountInfo);
            // Sums the per-row update counts so the check below can compare them with the number
            // of IDs requested.
            resetResult += updateResult;
        }
        if (userIdList.size() == resetResult) {
            /*
              重置密码需要同步到老的基础库
             */
            syncUserPasswordToOldBasic(userType, userIdList);
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_RESET_PWD_FAILED);

    }

    /**
     * 密码重置同步老库数据信息
     * @param userType
     */
    private void syncUserPasswordToOldBasic(String userType, List<Long> dataIds) {
        // Only the staff, student and parent user types are forwarded, and each sends the whole ID
        // list in one call. A null user type or any other type sends nothing.
        if (PubUtils.isNotNull(userType)) {
            if (GlobalEnum.USER_TYPE.教职工.getValue().equals(userType)) {
                syncDataMqService.syncDataInfo(SyncDataTypeEnum.老师.getCode(), dataIds);
            } else if (GlobalEnum.USER_TYPE.学生.getValue().equals(userType)) {
                syncDataMqService.syncDataInfo(SyncDataTypeEnum.学生.getCode(), dataIds);
            } else if (GlobalEnum.USER_TYPE.家长.getValue().equals(userType)) {
                syncDataMqService.syncDataInfo(SyncDataTypeEnum.家长.getCode(), dataIds);
            }
        }
    }


    /**
     * 保存前检查账号
     *
     * @param userId
     * @param account
     * @return
     */
    @Override
    public Boolean checkAccountBeforeSave(Long userId, String account) {
        // The user ID is ignored. Callers treat true as meaning the account is already taken by
        // some row.
        return exists("account", account);

    }

    /**
     * 更新前检查账号
     *
     * @param userId
     * @param account
     * @return
     */
    @Override
    public Boolean checkAccountBeforeUpdate(Long userId, String account) {
        //构造查询实体
        UserAccountQueryDto userAccountQueryDto = new UserAccountQueryDto();
        userAccountQueryDto.setUserId(userId);
        //获取关联数据权限查询构造器
        QueryWrapper<UserAccountInfo> userAccountInfoQueryWrapper = QueryAnalysis.getQueryWrapper(UserAccountInfo.class, userAccountQueryDto);
        //查询数据
        UserAccountInfo userAccountInfo = getOne(userAccountInfoQueryWrapper);
        // Passes the user's own row ID, or null when the user is not found, to unique. The result
        // is negated so that true means conflict, the same sense as checkAccountBeforeSave.
        return !unique(PubUtils.isNull(userAccountInfo) ? null : userAccountInfo.getId(), "account", account);

    }

    /**
     * 保存前检查别名
     *
     * @param userId
     * @param alias
     * @return
     */
    @Override
    public Boolean checkAliasBeforeSave(Long userId, String alias) {
        // Same as the account check but on the alias column, and userId is likewise ignored.
        return exists("alias", alias);

    }

    /**
     * 更新前检查别名
     *
     * @param userId
     * @param alias
     * @return
     */
    @Override
    public Boolean checkAliasBeforeUpdate(Long userId, String alias) {
        //构造查询实体
        UserAccountQueryDto userAccountQueryDto = new UserAccountQueryDto();
        userAccountQueryDto.setUserId(userId);
        //获取关联数据权限查询构造器
        QueryWrapper<UserAccountInfo> userAccountInfoQueryWrapper = QueryAnalysis.getQueryWrapper(UserAccountInfo.class, userAccountQueryDto);
        //查询数据
        UserAccountInfo userAccountInfo = getOne(userAccountInfoQueryWrapper);
        // Mirrors checkAccountBeforeUpdate for the alias column, so a true result means another
        // row holds the alias.
        return !unique(PubUtils.isNull(userAccountInfo) ? null : userAccountInfo.getId(), "alias", alias);

    }


    /**
     * 编辑指定老师账号
     *
     * @param userAccountDto
     * @param teacherDto
     * @param userBaseInfoDto
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean editTeacherAccount(String editType, UserAccountDto userAccountDto, TeacherDto teacherDto, UserBaseInfoDto userBaseInfoDto) {
        //校验学校信息
        Long schoolId = teacherDto.getSchoolId();
        // The school from the teacher DTO is copied into the base info and account DTOs, so the
        // rows written below all carry the same school.
        if (PubUtils.isNotNull(schoolId)) {
            userBaseInfoDto.setSchoolId(schoolId);
            userAccountDto.setSchoolId(schoolId);
        }
        //编辑前检查
        checkUserBeforeEdit(editType, GlobalEnum.USER_TYPE.教职工.getValue(), userAccountDto, userBaseInfoDto, teacherDto, null);
        //调用保存新增或者更新逻辑
        Boolean editUserAccount;
        Boolean editTeacher;
        // On add, a user ID supplied by the caller is reused, and otherwise a snowflake ID is
        // generated. The chosen ID is then set on the base info, account and teacher DTOs so the
        // rows written below share one user ID.
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            Long userId = teacherDto.getUserId();
            if (PubUtils.isNull(userId)) {
                //雪花ID生成
                userId = PubUtils.snowFlakeId();
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
                teacherDto.setUserId(userId);
            } else {
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
            }
            userBaseInfoDto.setId(userId);
            userAccountDto.setUserId(userId);
            teacherDto.setUserId(userId);
            // The account row is written before the teacher record, and both writes sit in this
            // method's transaction.
            editUserAccount = saveUserAccount(userAccountDto);
            editTeacher = teacherService.saveTeacherInfo(teacherDto, userBaseInfoDto);
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            editUserAccount = updateUserAccount(userAccountDto);
            editTeacher = teacherService.updateTeacherInfo(teacherDto, userBaseInfoDto);
        } else {
            // An edit type that is neither add nor update returns false without writing, after the
            // uniqueness checks have run.
            return false;
        }
        //两个操作都成功为成功
        if (editUserAccount && editTeacher) {
            /*
              老师信息需要同步到老的基础库
             */
            List<Long> dataIds = new ArrayList<>();
            dataIds.add(teacherDto.getUserId());
            // The teacher's user ID is sent under the staff sync type. This happens only when both
            // writes reported success.
            syncDataMqService.syncDataInfo(SyncDataTypeEnum.老师.getCode(), dataIds);
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_EDIT_FAILED);

    }

    /**
     * 编辑指定学生账号
     *
     * @param userAccountDto
     * @param studentDto
     * @param userBaseInfoDto
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean editStudentAccount(String editType, UserAccountDto userAccountDto, StudentDto studentDto, UserBaseInfoDto userBaseInfoDto) {
        //校验学校信息
        Long schoolId = studentDto.getSchoolId();
        // As for teachers, the student's school is copied into the base info and account DTOs
        // before the checks run.
        if (PubUtils.isNotNull(schoolId)) {
            userBaseInfoDto.setSchoolId(schoolId);
            userAccountDto.setSchoolId(schoolId);
        }
        //编辑前检查
        checkUserBeforeEdit(editType, GlobalEnum.USER_TYPE.学生.getValue(), userAccountDto, userBaseInfoDto, null, studentDto);
        //调用保存新增或者更新逻辑
        Boolean editUserAccount;
        Boolean editStudent;
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            Long userId = studentDto.getUserId();
            if (PubUtils.isNull(userId)) {
                //雪花ID生成
                userId = PubUtils.snowFlakeId();
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
                studentDto.setUserId(userId);
            } else {
                // When a user ID is supplied it is copied into the base info and account DTOs, and
                // the student DTO keeps it.
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
            }
            editUserAccount = saveUserAccount(userAccountDto);
            editStudent = studentService.saveStudentInfo(studentDto, userBaseInfoDto);
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            editUserAccount = updateUserAccount(userAccountDto);
            editStudent = studentService.updateStudentInfo(studentDto, userBaseInfoDto);
        } else {
            return false;
        }
        //两个操作都成功为成功
        if (editUserAccount && editStudent) {
            /*
              学生数据需要同步到老的基础库
             */
            List<Long> dataIds = new ArrayList<>();
            dataIds.add(studentDto.getUserId());
            // Publishes the single student user ID under the student sync type after both writes
            // succeed.
            syncDataMqService.syncDataInfo(SyncDataTypeEnum.学生.getCode(), dataIds);
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_EDIT_FAILED);
    }

    /**
     * 编辑指定家长账号
     *
     * @param userAccountDto
     * @param patriarchDto
     * @param userBaseInfoDto
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean editPatriarchAccount(String editType, UserAccountDto userAccountDto, PatriarchDto patriarchDto, UserBaseInfoDto userBaseInfoDto) {
        //校验学校信息
        Long schoolId = patriarchDto.getSchoolId();
        // Parents copy their school the same way. checkUserBeforeEdit gets no teacher or student
        // DTO, so only the shared fields are checked.
        if (PubUtils.isNotNull(schoolId)) {
            userBaseInfoDto.setSchoolId(schoolId);
            userAccountDto.setSchoolId(schoolId);
        }
        //编辑前检查
        checkUserBeforeEdit(editType, GlobalEnum.USER_TYPE.家长.getValue(), userAccountDto, userBaseInfoDto, null, null);
        //调用保存新增或者更新逻辑
        Boolean editUserAccount;
        Boolean editPatriarch;
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            Long userId = patriarchDto.getUserId();
            if (PubUtils.isNull(userId)) {
                //雪花ID生成
                userId = PubUtils.snowFlakeId();
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
                patriarchDto.setUserId(userId);
            } else {
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
            }
            editUserAccount = saveUserAccount(userAccountDto);
            editPatriarch = patriarchService.savePatriarch(patriarchDto, userBaseInfoDto);
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            editUserAccount = updateUserAccount(userAccountDto);
            editPatriarch = patriarchService.updatePatriarch(patriarchDto, userBaseInfoDto);
        } else {
            return false;
        }
        //两个操作都成功为成功
        if (editUserAccount && editPatriarch) {
            /*
              家长信息需要同步到老的基础库
             */
            List<Long> dataIds = new ArrayList<>();
            dataIds.add(patriarchDto.getUserId());
            // Publishes the parent's user ID under the parent sync type after both writes succeed.
            syncDataMqService.syncDataInfo(SyncDataTypeEnum.家长.getCode(), dataIds);
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_EDIT_FAILED);
    }

    /**
     * 编辑指定其他人员账号
     *
     * @param userAccountDto
     * @param employDto
     * @param userBaseInfoDto
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean editEmployAccount(String editType, UserAccountDto userAccountDto, EmployDto employDto, UserBaseInfoDto userBaseInfoDto) {
        //编辑前检查
        checkUserBeforeEdit(editType, GlobalEnum.USER_TYPE.其他人员.getValue(), userAccountDto, userBaseInfoDto, null, null);
        //调用保存新增或者更新逻辑
        Boolean editUserAccount;
        Boolean editEmploy;
        // Unlike the staff, student and parent editors, this one copies no school ID and publishes
        // no sync message. Success depends only on both writes.
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            Long userId = employDto.getUserId();
            if (PubUtils.isNull(userId)) {
                //雪花ID生成
                userId = PubUtils.snowFlakeId();
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
                employDto.setUserId(userId);
            }
            // On add the base info DTO always receives the chosen user ID before the account and
            // employ records are saved.
            userBaseInfoDto.setId(userId);
            editUserAccount = saveUserAccount(userAccountDto);
            editEmploy = employService.saveEmploy(employDto, userBaseInfoDto);
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            editUserAccount = updateUserAccount(userAccountDto);
            editEmploy = employService.updateEmploy(employDto, userBaseInfoDto);
        } else {
            return false;
        }
        //两个操作都成功为成功
        if (editUserAccount && editEmploy) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_EDIT_FAILED);

    }

    /**
     * 编辑指定平台行政人员账号
     *
     * @param userAccountDto
     * @param officialsDto
     * @param userBaseInfoDto
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean editOfficialsAccount(String editType, UserAccountDto userAccountDto, OfficialsDto officialsDto, UserBaseInfoDto userBaseInfoDto) {
        //编辑前检查
        checkUserBeforeEdit(editType, GlobalEnum.USER_TYPE.平台行政人员.getValue(), userAccountDto, userBaseInfoDto, null, null);
        //调用保存新增或者更新逻辑
        Boolean editUserAccount;
        Boolean editOfficials;
        // Same add and update flow as editEmployAccount, with the officials service writing the
        // role record. No school copy and no sync message.
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            Long userId = officialsDto.getUserId();
            if (PubUtils.isNull(userId)) {
                //雪花ID生成
                userId = PubUtils.snowFlakeId();
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
                officialsDto.setUserId(userId);
            }
            userBaseInfoDto.setId(userId);
            editUserAccount = saveUserAccount(userAccountDto);
            editOfficials = officialsService.saveOfficials(officialsDto, userBaseInfoDto);
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            editUserAccount = updateUserAccount(userAccountDto);
            editOfficials = officialsService.updateOfficials(officialsDto, userBaseInfoDto);
        } else {
            return false;
        }
        //两个操作都成功为成功
        if (editUserAccount && editOfficials) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_EDIT_FAILED);

    }

    /**
     * 编辑指定系统管理员账号
     *
     * @param userAccountDto
     * @param systemAdminDto
     * @param userBaseInfoDto
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean editSystemAdminAccount(String editType, UserAccountDto userAccountDto, SystemAdminDto systemAdminDto, UserBaseInfoDto userBaseInfoDto) {
        //编辑前检查
        checkUserBeforeEdit(editType, GlobalEnum.USER_TYPE.超级管理员.getValue(), userAccountDto, userBaseInfoDto, null, null);
        //调用保存新增或者更新逻辑
        Boolean editUserAccount;
        Boolean editSystemAdmin;
        // System admins use the super-admin user type for the checks, then the shared add and
        // update flow with no sync message.
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            Long userId = systemAdminDto.getUserId();
            if (PubUtils.isNull(userId)) {
                //雪花ID生成
                userId = PubUtils.snowFlakeId();
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
                systemAdminDto.setUserId(userId);
            }
            userBaseInfoDto.setId(userId);
            editUserAccount = saveUserAccount(userAccountDto);
            editSystemAdmin = systemAdminService.saveSystemAdmin(systemAdminDto, userBaseInfoDto);
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            editUserAccount = updateUserAccount(userAccountDto);
            editSystemAdmin = systemAdminService.updateSystemAdmin(systemAdminDto, userBaseInfoDto);
        } else {
            return false;
        }
        //两个操作都成功为成功
        if (editUserAccount && editSystemAdmin) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_EDIT_FAILED);
    }

    /**
     * 编辑运营人员账号
     *
     * @param userAccountDto
     * @param operationDto
     * @param userBaseInfoDto
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean editOperationAccount(String editType, UserAccountDto userAccountDto, OperationDto operationDto, UserBaseInfoDto userBaseInfoDto) {
        //编辑前检查
        checkUserBeforeEdit(editType, GlobalEnum.USER_TYPE.运营人员.getValue(), userAccountDto, userBaseInfoDto, null, null);
        //调用保存新增或者更新逻辑
        Boolean editUserAccount;
        Boolean editOperation;
        // Operation staff follow the same flow through operationService, again without a sync
        // message.
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            Long userId = operationDto.getUserId();
            if (PubUtils.isNull(userId)) {
                //雪花ID生成
                userId = PubUtils.snowFlakeId();
                userBaseInfoDto.setId(userId);
                userAccountDto.setUserId(userId);
                operationDto.setUserId(userId);
            }
            userBaseInfoDto.setId(userId);
            editUserAccount = saveUserAccount(userAccountDto);
            editOperation = operationService.saveOperation(operationDto, userBaseInfoDto);
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            editUserAccount = updateUserAccount(userAccountDto);
            editOperation = operationService.updateOperation(operationDto, userBaseInfoDto);
        } else {
            return false;
        }
        //两个操作都成功为成功
        if (editUserAccount && editOperation) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_EDIT_FAILED);
    }

    /**
     * 编辑用户前检查
     *
     * @param editType        操作类型 新增 编辑
     * @param userType        用户类型
     * @param userAccountDto  用户账号
     * @param userBaseInfoDto 用户基本信息
     * @param teacherDto      教师信息
     * @param studentDto      学生信息
     * @return
     */
    @Override
    public Boolean checkUserBeforeEdit(String editType, String userType, UserAccountDto userAccountDto, UserBaseInfoDto userBaseInfoDto,
                                       TeacherDto teacherDto, StudentDto studentDto) {
        // Account and alias come from the account DTO, and phone, email and ID card from the base
        // info DTO. Every conflict found below throws a BusinessException instead of returning
        // false.
        String account = userAccountDto.getAccount();
        String alias = userAccountDto.getAlias();
        String telPhone = userBaseInfoDto.getTelPhone();
        String email = userBaseInfoDto.getEmail();
        String idCard = userBaseInfoDto.getIdCard();
        // On add, account and alias are always checked, even when empty. Phone, email and ID card
        // are checked only when present.
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            //账户检查
            Boolean checkAccountBeforeSave = checkAccountBeforeSave(null, account);
            if (checkAccountBeforeSave) {
                throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR);
            }
            //别名检查
            Boolean checkAliasBeforeSave = checkAliasBeforeSave(null, alias);
            if (checkAliasBeforeSave) {
                throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR);
            }
            //手机号码检查
            if (PubUtils.isNotNull(telPhone)) {
                Boolean checkTelPhoneBeforeSave = userBaseInfoService.checkTelPhoneBeforeSave(null, telPhone);
                if (checkTelPhoneBeforeSave) {
                    throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR);
                }
            }
            //邮箱账号检查
            if (PubUtils.isNotNull(email)) {
                Boolean checkEmailBeforeSave = userBaseInfoService.checkEmailBeforeSave(null, email);
                if (checkEmailBeforeSave) {
                    throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR);
                }
            }
            if (PubUtils.isNotNull(idCard)) {
                Boolean checkIdCardBeforeSave = userBaseInfoService.checkIdCardBeforeSave(null, idCard);
                if (checkIdCardBeforeSave) {
                    throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR);
                }
            }
            // For the staff type, teacherDto must be non-null because its staff code is read here.
            // For the student type, studentDto must be non-null for its nation code.
            if (GlobalEnum.USER_TYPE.教职工.getValue().equals(userType)) {
                String staffCode = teacherDto.getStaffCode();
                if (PubUtils.isNotNull(staffCode)) {
                    Boolean checkStaffCodeBeforeSave = teacherService.checkStaffCodeBeforeSave(null, staffCode);
                    if (checkStaffCodeBeforeSave) {
                        throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_STAFF_CODE_EXIST_ERROR);
                    }
                }
            }
            if (GlobalEnum.USER_TYPE.学生.getValue().equals(userType)) {
                String nationCode = studentDto.getNationCode();
                if (PubUtils.isNotNull(nationCode)) {
                    Boolean checkNationCodeBeforeSave = studentService.checkNationCodeBeforeSave(null, nationCode);
                    if (checkNationCodeBeforeSave) {
                        throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_NATION_CODE_EXIST_ERROR);
                    }
                }
            }
            return true;
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            // On update every check runs against the account DTO's user ID so the user's own
            // values are not treated as conflicts. The account itself is not rechecked here.
            Long userId = userAccountDto.getUserId();
            //别名检查
            Boolean checkAliasBeforeUpdate = checkAliasBeforeUpdate(userId, alias);
            if (checkAliasBeforeUpdate) {
                throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR);
            }
            //邮箱账号检查
            if (PubUtils.isNotNull(email)) {
                Boolean checkEmailBeforeUpdate = userBaseInfoService.checkEmailBeforeUpdate(userId, email);
                if (checkEmailBeforeUpdate) {
                    throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR);
                }
            }
            //手机号码检查
            if (PubUtils.isNotNull(telPhone)) {
                Boolean checkTelPhoneBeforeUpdate = userBaseInfoService.checkTelPhoneBeforeUpdate(userId, telPhone);
                if (checkTelPhoneBeforeUpdate) {
                    throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR);
                }
            }
            if (PubUtils.isNotNull(idCard)) {
                Boolean checkIdCardBeforeUpdate = userBaseInfoService.checkIdCardBeforeUpdate(userId, idCard);
                if (checkIdCardBeforeUpdate) {
                    throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR);
                }
            }
            if (GlobalEnum.USER_TYPE.教职工.getValue().equals(userType)) {
                String staffCode = teacherDto.getStaffCode();
                if (PubUtils.isNotNull(staffCode)) {
                    Boolean checkStaffCodeBeforeUpdate = teacherService.checkStaffCodeBeforeUpdate(userId, staffCode);
                    if (checkStaffCodeBeforeUpdate) {
                        throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_STAFF_CODE_EXIST_ERROR);
                    }
                }
            }
            if (GlobalEnum.USER_TYPE.学生.getValue().equals(userType)) {
                String nationCode = studentDto.getNationCode();
                if (PubUtils.isNotNull(nationCode)) {
                    Boolean checkNationCodeBeforeUpdate = studentService.checkNationCodeBeforeUpdate(userId, nationCode);
                    if (checkNationCodeBeforeUpdate) {
                        throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_NATION_CODE_EXIST_ERROR);
                    }
                }
            }
            return true;
        }
        // Any other edit type returns false. The edit methods ignore this return value and rely on
        // the exceptions above.
        return false;

    }

    /**
     * 编辑学生信息检查【APP端使用】
     *
     * @param dto
     * @return
     */
    private Boolean checkUserStudentEditForApp(UserAccountForAppDto dto) {
        Long userId = dto.getUserId();
        Long schoolId = dto.getSchoolId();
        String account = dto.getAccount();
        String nationCode = dto.getAccount();
        String editType = dto.getEditType();
        //校验传过来的参数是否正确
        if (PubUtils.isNull(schoolId)) {
            throw new BusinessException(UserErrorCodeEnum.SCHOOL_ID_NOT_NULL);
        }
        if (PubUtils.isNull(account)) {
            throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR);
        }
        // On add, both the account and the nation code must be free, and a taken value throws.
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            //账户检查
            Boolean checkAccountBeforeSave = checkAccountBeforeSave(null, account);
            if (checkAccountBeforeSave) {
                throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR);
            }
            //nationCode检查
            Boolean checkNationCodeBeforeSave = studentService.checkNationCodeBeforeSave(null, nationCode);
            if (checkNationCodeBeforeSave) {
                throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_NATION_CODE_EXIST_ERROR);
            }
            return true;
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            //账号检查
            Boolean checkAccountBeforeUpdate = checkAccountBeforeUpdate(userId, account);
            if (checkAccountBeforeUpdate) {
                throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR);
            }
            //nationCode检查
            Boolean checkNationCodeBeforeUpdate = studentService.checkNationCodeBeforeUpdate(userId, nationCode);
            if (checkNationCodeBeforeUpdate) {
                throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_NATION_CODE_EXIST_ERROR);
            }
            return true;
        }
        // An unknown edit type returns false. editStudentAccountForApp ignores the return and
        // stops at its own edit-type check.
        return false;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean editStudentAccountForApp(UserAccountForAppDto dto) {
        // The three DTOs are filled from the single app DTO below and passed to the student, base
        // info and account services.
        UserBaseInfoDto baseInfoDto = new UserBaseInfoDto();
        StudentDto studentDto = new StudentDto();
        UserAccountDto accountDto = new UserAccountDto();
        //校验参数
        checkUserStudentEditForApp(dto);
        //将新增编辑涉及到的数据从dto中取出
        Long userId = dto.getUserId();
        String account = dto.getAccount();
        Long schoolId = dto.getSchoolId();
        String name = dto.getName();
        String userAvatar = dto.getUserAvatar();
        String sex = dto.getSex();
        //开始构造属性
        baseInfoDto.setId(userId);
        baseInfoDto.setSchoolId(schoolId);
        // Name, avatar and sex are set only when present, so on update an empty value leaves the
        // stored value unchanged when fields left null are skipped.
        if (PubUtils.isNotNull(name)) {
            baseInfoDto.setName(name);
        }
        if (PubUtils.isNotNull(userAvatar)) {
            baseInfoDto.setUserAvatar(userAvatar);
        }
        if (PubUtils.isNotNull(sex)) {
            baseInfoDto.setSex(sex);
        }
        studentDto.setUserId(userId);
        studentDto.setSchoolId(schoolId);
        // The student's nation code is set to the account string, so the two values stay equal for
        // students created here.
        studentDto.setNationCode(account);
        accountDto.setUserId(userId);
        accountDto.setSchoolId(schoolId);
        accountDto.setAccount(account);
        //开始调用方法
        String editType = dto.getEditType();
        Boolean editStudent;
        Boolean editUserAccount;
        if (ActionTypeEnum.ADD.getCode().equals(editType)) {
            // On add, the student record is saved before the account, which is the reverse of the
            // order in editStudentAccount.
            editStudent = studentService.saveStudentInfo(studentDto, baseInfoDto);
            editUserAccount = saveUserAccount(accountDto);
        } else if (ActionTypeEnum.UPDATE.getCode().equals(editType)) {
            // On update only the base info row is written. The account and student rows are left
            // as they are, and the account flag is set to true so the combined check depends on
            // the base info update alone.
            editStudent = userBaseInfoService.updateUserBaseInfo(baseInfoDto);
            editUserAccount = true;
        } else {
            return false;
        }

        //两个操作都成功为成功
        if (editStudent && editUserAccount) {
            /*
              学生数据需要同步到老的基础库
             */
            List<Long> userIds = new ArrayList<>();
            userIds.add(studentDto.getUserId());
            // Sends the student user ID to the old-library sync whenever the add or update
            // succeeded.
            syncDataMqService.syncDataInfo(SyncDataTypeEnum.学生.getCode(), userIds);
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.ACCOUNT_EDIT_FAILED);
    }

    /**
     * 查询账号下的userId
     *
     * @param account
     * @return
     */
    @Override
    public Long getUserIdByAccountForApp(String account) {
        // A missing account throws instead of returning a default.
        if (PubUtils.isNull(account)) {
            throw new BusinessException(UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR);
        }
        //构造查询
        LambdaQueryWrapper<UserAccountInfo> queryWrapper = Wrappers.<UserAccountInfo>lambdaQuery()
                .eq(UserAccountInfo::getAccount, account);
        // Matches on account alone. MyBatis-Plus getOne with a wrapper throws when more than one
        // row matches.
        UserAccountInfo accountInfo = getOne(queryWrapper);
        if (PubUtils.isNotNull(accountInfo)) {
            return accountInfo.getUserId();
        }
        // 0L stands for no matching account, so callers must test for 0 rather than null.
        return 0L;
    }

    /**
     * 删除系统学生
     *
     * @param dto
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteStudentAccountForApp(UserAccountForAppDeleteDto dto) {
        // A missing user ID throws before any delete is attempted.
        Long userId = dto.getUserId();
        if (PubUtils.isNull(userId)) {
            throw new BusinessException(ErrorCodeEnum.DELETE_ID_MUST_EXIST);
        }
        // The single ID is wrapped in a list because each delete DTO is initialised from a list of
        // user IDs.
        List<Long> userIdList = new ArrayList<>(1);
        userIdList.add(userId);
        //1、将对应的学生信息删除
        StudentDeleteDto studentDeleteDto = new StudentDeleteDto();
        studentDeleteDto.initDelete(userIdList);
        // The student record goes first, then the account, then the base info, and all three run
        // in this method's transaction.
        Integer deleteStudentResult = studentMapper.deleteStudentByUserIds(studentDeleteDto);
        //2、将对应的用户账号信息删除
        UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
        userAccountDeleteDto.initDelete(userIdList);
        Integer deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIds(userAccountDeleteDto);
        //3、将对应的用户基本信息删除
        UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
        userBaseInfoDeleteDto.initDelete(userIdList);
        Integer deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIds(userBaseInfoDeleteDto);

        // Each of the three deletes must report exactly one affected row. Any other count throws,
        // and the transaction rolls back the deletes already made.
        if (1 == deleteStudentResult && 1 == deleteUserAccountResult && 1 == deleteUserBaseInfoResult) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.STUDENT_DELETE_FAILED);
    }


}
