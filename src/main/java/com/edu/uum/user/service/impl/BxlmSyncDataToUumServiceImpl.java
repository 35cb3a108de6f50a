/*
 * Takes batches of teacher, official and school records from an external sync and writes them into
 * this system. Deletions arrive as comma-separated accounts or ids and remove rows physically. The
 * two people-sync methods look up, in one query, which incoming accounts already exist with the
 * normal delete flag. Each record then gets an UPDATE or ADD code and is passed to
 * UserAccountService. The two people-delete methods turn accounts into user ids, delete the role
 * rows, account rows and base-info rows in that order, and throw a BusinessException when the
 * three deleted counts differ. Schools are saved or restored and updated by id.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.json.JSONUtil;

import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.util.PubUtils;
import com.edu.uum.org.mapper.SchoolMapper;
import com.edu.uum.org.model.dto.zone.SchoolDto;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.OfficialsMapper;
import com.edu.uum.user.mapper.TeacherMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.OfficialsDeleteDto;
import com.edu.uum.user.model.dto.OfficialsDto;
import com.edu.uum.user.model.dto.SyncOfficialsDataDto;
import com.edu.uum.user.model.dto.SyncTeacherDataDto;
import com.edu.uum.user.model.dto.TeacherDeleteDto;
import com.edu.uum.user.model.dto.TeacherDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.service.BxlmSyncDataToUumService;
import com.edu.uum.user.service.UserAccountService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BxlmSyncDataToUumServiceImpl implements BxlmSyncDataToUumService {

    private static final Logger log = LoggerFactory.getLogger(BxlmSyncDataToUumServiceImpl.class);
    /**
     * Serves both the existence lookup by account and the physical account deletion.
     */
    @Resource
    private UserAccountMapper userAccountMapper;
    @Resource
    private UserAccountService userAccountService;
    @Resource
    private TeacherMapper teacherMapper;
    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;
    @Resource
    private OfficialsMapper officialsMapper;
    @Resource
    private SchoolMapper schoolMapper;
    @Resource
    private SchoolService schoolService;

    /**
     * 批量同步教师数据
     * @param syncTeacherDataDtoList
     * @return
     */
    @Override
    public Boolean batchSyncTeacherData(List<SyncTeacherDataDto> syncTeacherDataDtoList) {
        // Accounts are gathered first so that existence is checked with one mapper call for the
        // whole batch rather than once per record; a record without a UserAccountDto throws
        // NullPointerException here.
        List<String> userAccountList = syncTeacherDataDtoList.stream().map(syncTeacherDataDto -> {
            UserAccountDto userAccountDto = syncTeacherDataDto.getUserAccountDto();
            return userAccountDto.getAccount();
        }).collect(Collectors.toList());
        // The full incoming payload is logged as JSON before anything is written.
        log.info("syncTeacherDataDtoList==================="+ JSONUtil.toJsonStr(syncTeacherDataDtoList));
        // 判断当前系统中是否已存在的数据
        List<String> dbExistData = userAccountMapper.existAccounts(userAccountList, GlobalEnum.DEL_FLAG.正常.getValue()).stream()
                .map(userAccountVo -> userAccountVo.getAccount()).collect(Collectors.toList());
        // dbExistData holds only the accounts that existAccounts returned for the normal
        // delete-flag value.
        for (SyncTeacherDataDto syncTeacherDataDto : syncTeacherDataDtoList) {
            String account = syncTeacherDataDto.getUserAccountDto().getAccount();
            TeacherDto teacherDto = syncTeacherDataDto.getTeacherDto();
            UserBaseInfoDto userBaseInfoDto = syncTeacherDataDto.getUserBaseInfoDto();
            UserAccountDto userAccountDto = syncTeacherDataDto.getUserAccountDto();
            // When PubUtils.isNull reports no alias, the account name becomes the alias, so the
            // record passed on always carries one.
            if (PubUtils.isNull(userAccountDto.getAlias())) {
                userAccountDto.setAlias(userAccountDto.getAccount());
            }
            String editType;
            // The batch is split by the single lookup: with incoming accounts [a, b] and
            // dbExistData [a], a is sent as UPDATE and b as ADD.
            if (dbExistData.contains(account)) {
                // 覆盖老数据
                editType = ActionTypeEnum.UPDATE.getCode();
            } else {
                // 新增
                editType = ActionTypeEnum.ADD.getCode();
            }
            // Records are handed over one at a time and this method has no @Transactional, so an
            // exception ends the loop after the earlier records have already been passed on.
            userAccountService.editTeacherAccount(editType, userAccountDto, teacherDto, userBaseInfoDto);
        }
        // A normal finish always yields true; failure only shows up as an exception.
        return true;
    }

    /**
     * The three deletes below run in one transaction.
     */
    @Transactional
    @Override
    public Boolean batchDeleteTeacherData(String userAccounts) {
        // Entries are not trimmed, so "a, b" looks up " b", and an empty string becomes one empty
        // account.
        List<String> userAccountList = new ArrayList<>(Arrays.asList(userAccounts.split(","))).stream().map(item -> item).collect(Collectors.toList());
        // Accounts that the lookup does not return are dropped, so userIdList can be shorter than
        // the input.
        List<Long> userIdList = userAccountMapper.existAccounts(userAccountList, GlobalEnum.DEL_FLAG.正常.getValue()).stream()
                .map(userAccountVo -> userAccountVo.getUserId()).collect(Collectors.toList());
        // 删除教师信息
        TeacherDeleteDto teacherDeleteDto = new TeacherDeleteDto();
        teacherDeleteDto.initDelete(userIdList);
        // Teacher rows go first, and this count is the one the other two counts are compared
        // against.
        Integer deleteTeacherResult = teacherMapper.deleteTeacherByUserIdsPhysically(teacherDeleteDto);
        // 删除账号
        UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
        userAccountDeleteDto.initDelete(userIdList);
        int deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIdsPhysically(userAccountDeleteDto);
        // 删除基本信息
        UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
        userBaseInfoDeleteDto.initDelete(userIdList);
        int deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIdsPhysically(userBaseInfoDeleteDto);
        // All three counts must agree: for 3 user ids, deleting 3 teacher, 3 account and 3
        // base-info rows returns true, while a user without a teacher row gives 2 against 3 and
        // throws.
        if (deleteTeacherResult == deleteUserAccountResult && deleteTeacherResult == deleteUserBaseInfoResult) {
            return true;
        }
        // By this point all three deletes have already been run.
        throw new BusinessException(UserErrorCodeEnum.TEACHER_DELETE_FAILED);
    }

    @Override
    public Boolean batchSyncOfficialsData(List<SyncOfficialsDataDto> syncOfficialsDataDtoList) {
        List<String> userAccountList = syncOfficialsDataDtoList.stream().map(syncOfficialsDataDto -> {
            UserAccountDto userAccountDto = syncOfficialsDataDto.getUserAccountDto();
            return userAccountDto.getAccount();
        }).collect(Collectors.toList());
        log.info("syncOfficialsDataDtoList==================="+ JSONUtil.toJsonStr(syncOfficialsDataDtoList));
        // 判断当前系统中是否已存在的数据
        List<String> dbExistData = userAccountMapper.existAccounts(userAccountList, GlobalEnum.DEL_FLAG.正常.getValue()).stream()
                .map(userAccountVo -> userAccountVo.getAccount()).collect(Collectors.toList());
        for (SyncOfficialsDataDto syncOfficialsDataDto : syncOfficialsDataDtoList) {
            String account = syncOfficialsDataDto.getUserAccountDto().getAccount();
            OfficialsDto officialsDto = syncOfficialsDataDto.getOfficialsDto();
            UserBaseInfoDto userBaseInfoDto = syncOfficialsDataDto.getUserBaseInfoDto();
            UserAccountDto userAccountDto = syncOfficialsDataDto.getUserAccountDto();
            if (PubUtils.isNull(userAccountDto.getAlias())) {
                userAccountDto.setAlias(userAccountDto.getAccount());
            }
            // Every synced official is marked as admin, whatever the incoming flag says.
            officialsDto.setIsAdmin(GlobalEnum.TRUE_FALSE.是.getValue());
            String editType;
            if (dbExistData.contains(account)) {
                // 覆盖老数据
                editType = ActionTypeEnum.UPDATE.getCode();
            } else {
                // 新增
                editType = ActionTypeEnum.ADD.getCode();
            }
            // Like the teacher loop, each record goes to the account service on its own, and an
            // exception stops the remaining records.
            userAccountService.editOfficialsAccount(editType, userAccountDto, officialsDto, userBaseInfoDto);
        }
        return true;
    }

    @Transactional
    @Override
    public Boolean batchDeleteOfficialsData(String userAccounts) {
        // The same comma split as the teacher delete, with no trimming.
        List<String> userAccountList = new ArrayList<>(Arrays.asList(userAccounts.split(","))).stream().map(item -> item).collect(Collectors.toList());
        List<Long> userIdList = userAccountMapper.existAccounts(userAccountList, GlobalEnum.DEL_FLAG.正常.getValue()).stream()
                .map(userAccountVo -> userAccountVo.getUserId()).collect(Collectors.toList());
        // 删除行政人员信息
        OfficialsDeleteDto officialsDeleteDto = new OfficialsDeleteDto();
        officialsDeleteDto.initDelete(userIdList);
        int deleteOfficialsResult = officialsMapper.deleteOfficialsByUserIdsPhysically(officialsDeleteDto);
        // 删除账号
        UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
        userAccountDeleteDto.initDelete(userIdList);
        int deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIdsPhysically(userAccountDeleteDto);
        // 删除基本信息
        UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
        userBaseInfoDeleteDto.initDelete(userIdList);
        int deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIdsPhysically(userBaseInfoDeleteDto);
        // Official, account and base-info counts must all match, otherwise the exception below is
        // thrown.
        if (deleteOfficialsResult == deleteUserAccountResult && deleteOfficialsResult == deleteUserBaseInfoResult) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.OFFICIALS_DELETE_FAILED);
    }

    @Override
    public Boolean batchSyncSchoolData(List<SchoolDto> schoolDtoList) {
        // Incoming ids are compared with two lookups: the ids returned for the deleted flag
        // (queried with a null id list), and the ids among these that are returned for the normal
        // flag.
        List<Long> schoolIds = schoolDtoList.stream().map(schoolDto -> schoolDto.getId()).collect(Collectors.toList());
        // 逻辑删除的数据
        List<Long> schoolDeleteIds = schoolMapper.querySchoolDataByIds(null, GlobalEnum.DEL_FLAG.删除.getValue()).stream()
                .map(schoolVo -> schoolVo.getId()).collect(Collectors.toList());
        // 判断当前系统中是否已存在的数据
        List<Long> dbSchoolIds = schoolMapper.querySchoolDataByIds(schoolIds,GlobalEnum.DEL_FLAG.正常.getValue()).stream()
                .map(schoolVo -> schoolVo.getId()).collect(Collectors.toList());
        log.info("schoolDtoList==================="+ JSONUtil.toJsonStr(schoolDtoList));
        for (SchoolDto schoolDto : schoolDtoList) {
            // Before saving, every school gets a fixed type, duration id and nature, so those
            // incoming values are overwritten.
            Long id = schoolDto.getId();
            // 同步数据的学校类型固定为SCHOOL
            schoolDto.setSchoolType(GlobalEnum.SCHOOL_TYPE.SCHOOL.name());
            // 固定学制
            schoolDto.setEduDurationId(1387674747867115522L);
            // 固定办学性质
            schoolDto.setSchoolNature("07");
            // 如果当前数据在系统中找不到，并且不存在于逻辑删除的数据中，判定当前操作为新增操作
            if (!dbSchoolIds.contains(id) && !schoolDeleteIds.contains(id)) {
                // A save happens only for an id found in neither list: id 5 absent from both is
                // saved, while id 7 in the deleted list or the normal list is restored and
                // updated.
                schoolService.save(schoolDto);
            } else {
                // The delete flag is set to normal so the update below writes that value along
                // with the other fields.
                schoolDto.setDelFlag(GlobalEnum.DEL_FLAG.正常.getValue());
                // restoreById runs before update for every existing id, including those that were
                // already normal.
                schoolMapper.restoreById(id);
                schoolService.update(schoolDto);
            }
        }
        return true;
    }

    @Override
    public Boolean batchDeleteSchoolData(String ids) {
        // Each comma-separated part goes through Long.parseLong, so a blank or non-numeric part
        // throws NumberFormatException before any delete runs.
        String[] split = ids.split(",");
        Long[] schoolIds = new Long[split.length];
        for(int i = 0; i < split.length; i++) {
            schoolIds[i] = Long.parseLong(split[i]);
        }
        // The schools are removed in one physical delete with no existence check, and true is
        // returned whatever was removed.
        schoolMapper.deleteByIdsPhysically(Arrays.asList(schoolIds));
        return true;
    }
}
