/*
 * Computes user head-counts for statistics pages and for sync checks. Each method fills the
 * UserStatisticsQueryDto it is given with a school scope, the queryUnDelete setting and the
 * configured data-source type, then runs UserStatisticsMapper queries with it. The DTO is changed
 * in place between queries, so a later query in the same method keeps every field an earlier step
 * set unless that field is overwritten. Mapper rows are folded into maps keyed by user type or sex
 * code, then expanded over GlobalEnum.USER_TYPE or the sex dictionary so that each category
 * appears, with 0 when nothing matched. The sync method also reads totals from
 * SyncOldBasicUserInfoMapper and places them beside the user-table counts.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.json.JSONUtil;

import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.enums.SexEnum;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.pub.basics.mapper.SyncOldBasicUserInfoMapper;
import com.edu.pub.basics.model.dto.SyncPatriarchDto;
import com.edu.pub.basics.model.dto.SyncStudentDto;
import com.edu.pub.basics.model.dto.SyncTeacherDto;
import com.edu.pub.user.service.PubSystemAdminService;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.mapper.UserStatisticsMapper;
import com.edu.uum.user.model.dto.UserStatisticsQueryDto;
import com.edu.uum.user.model.vo.UserStatisticsVo;
import com.edu.uum.user.model.vo.UserSyncStatisticsVo;
import com.edu.uum.user.service.UserStatisticsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UserStatisticsServiceImpl implements UserStatisticsService {

    private static final Logger log = LoggerFactory.getLogger(UserStatisticsServiceImpl.class);

    @Resource
    private UserStatisticsMapper userStatisticsMapper;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Resource
    private DictDataService dictDataService;

    @Resource
    private PubSystemAdminService pubSystemAdminService;

    @Resource
    private SyncOldBasicUserInfoMapper syncOldBasicUserInfoMapper;

    @Override
    public List<UserStatisticsVo> userTotalByCondition(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto) {
        // The school scope is resolved from the request by PubSystemAdminService, and only the
        // school-bound types in the first query are limited by it.
        List<Long> scopeSchoolList = pubSystemAdminService.getScopeSchoolList(request);
        // 按学校范围获取教职工、学生和其他人员数量
        String[] userTypes = {GlobalEnum.USER_TYPE.教职工.getValue(), GlobalEnum.USER_TYPE.学生.getValue(), GlobalEnum.USER_TYPE.其他人员.getValue()};
        userStatisticsQueryDto.setUserTypes(userTypes);
        userStatisticsQueryDto.setScopeSchoolList(scopeSchoolList);
        // queryUnDelete and the data-source type are set once, before the first query, and stay on
        // the DTO for the second query, which replaces only the user types and the scope.
        userStatisticsQueryDto.queryUnDelete();
        userStatisticsQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<UserStatisticsVo> userStatisticsList = userStatisticsMapper.userTotalByCondition(userStatisticsQueryDto);
        Map<String, Integer> userStatisticsMap = new HashMap<>();
        for (UserStatisticsVo userStatisticsVo : userStatisticsList) {
            userStatisticsMap.put(userStatisticsVo.getUserType(), userStatisticsVo.getUserTotal());
        }
        // 获取用户后端管理和家长人员数量，不分学校
        userTypes = new String[]{
                GlobalEnum.USER_TYPE.平台行政人员.getValue(),
                GlobalEnum.USER_TYPE.家长.getValue(),
                GlobalEnum.USER_TYPE.超级管理员.getValue()
        };
        userStatisticsQueryDto.setUserTypes(userTypes);
        // Replacing the scope with an empty list is how the second query drops the school list
        // that the first query left on the same DTO.
        userStatisticsQueryDto.setScopeSchoolList(new ArrayList<>());
        userStatisticsList = userStatisticsMapper.userTotalByCondition(userStatisticsQueryDto);
        for (UserStatisticsVo userStatisticsVo : userStatisticsList) {
            userStatisticsMap.put(userStatisticsVo.getUserType(), userStatisticsVo.getUserTotal());
        }
        // 装载所有用户类型数据
        List<UserStatisticsVo> resultList = new ArrayList<>();
        // Every USER_TYPE constant gets one row, in enum declaration order, including types that
        // neither query asked for, and userTypeName is the constant's name. For example, if the
        // mapper returned only 学生=120, the 学生 row shows 120 and every other row shows 0.
        for (GlobalEnum.USER_TYPE user_type : GlobalEnum.USER_TYPE.values()) {
            UserStatisticsVo userStatisticsVo = new UserStatisticsVo();
            userStatisticsVo.setUserType(user_type.getValue());
            userStatisticsVo.setUserTypeName(user_type.name());
            Integer count = userStatisticsMap.get(user_type.getValue());
            if (PubUtils.isNull(count)) {
                userStatisticsVo.setUserTotal(0);
            } else {
                userStatisticsVo.setUserTotal(count);
            }
            resultList.add(userStatisticsVo);
        }
        log.debug("resultList==========人员分类统计" +  JSONUtil.toJsonStr(resultList));
        return resultList;
    }

    @Override
    public Map<String, List<UserStatisticsVo>> userTotalByUserTypeAndSex(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto) {

        // Uses the same scope, undeleted and data-source setup as userTotalByCondition, and the
        // three queries below all run on this DTO with these settings.
        List<Long> scopeSchoolList = pubSystemAdminService.getScopeSchoolList(request);
        userStatisticsQueryDto.setScopeSchoolList(scopeSchoolList);
        userStatisticsQueryDto.queryUnDelete();
        userStatisticsQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // 获取字典
        Map<String, List<DictDataVo>> dictDataCacheMap = dictDataService.cacheDictByEnum();
        // The sex dictionary drives the output. Each result list has one row per dictionary entry,
        // in dictionary order, labelled with the entry's name and matched to counts by the entry's
        // code.
        List<DictDataVo> dictDataVoList = dictDataCacheMap.get(DictTypeEnum.性别.getValue());
        for (DictDataVo vo : dictDataVoList) {

        }
        // 学生
        userStatisticsQueryDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());
        // The mapper can return several rows for one sex, so merge with Integer::sum adds them up.
        // Rows with no sex are added under the 未说明的性别 code. For example, rows (a,5), (null,2) and
        // (null,3) give a=5 and 5 under the unspecified code.
        List<UserStatisticsVo> studentUserStatistics = userStatisticsMapper.userTotalByUserTypeAndSex(userStatisticsQueryDto);
        Map<String, Integer> studentUserTotalMap = new HashMap<>();
        for (UserStatisticsVo userStatisticsVo : studentUserStatistics) {
            String sex = userStatisticsVo.getSex();
            if (PubUtils.isNotNull(sex)) {
                studentUserTotalMap.merge(userStatisticsVo.getSex(), userStatisticsVo.getUserTotal(), Integer::sum);
            } else {
                // 补充未录入的性别信息
                studentUserTotalMap.merge(SexEnum.未说明的性别.getCodeValue(), userStatisticsVo.getUserTotal(), Integer::sum);
            }
        }
        List<UserStatisticsVo> studentResultList = new ArrayList<>();
        for (DictDataVo dictDataVo : dictDataVoList) {
            String sexName = dictDataVo.getName();
            UserStatisticsVo userStatisticsVo = new UserStatisticsVo();
            userStatisticsVo.setSexName(sexName);
            // A dictionary code with no counted rows gets 0, and counts stored under codes that
            // are not in the dictionary do not appear in the output.
            Integer count = studentUserTotalMap.get(dictDataVo.getCode());
            if (PubUtils.isNotNull(count)) {
                userStatisticsVo.setUserTotal(count);
            } else {
                userStatisticsVo.setUserTotal(0);
            }
            studentResultList.add(userStatisticsVo);
        }

        // 教职工
        userStatisticsQueryDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
        List<UserStatisticsVo> teacherUserStatistics = userStatisticsMapper.userTotalByUserTypeAndSex(userStatisticsQueryDto);
        Map<String, Integer> teacherUserTotalMap = new HashMap<>();
        for (UserStatisticsVo userStatisticsVo : teacherUserStatistics) {
            String sex = userStatisticsVo.getSex();
            if (PubUtils.isNotNull(sex)) {
                teacherUserTotalMap.merge(userStatisticsVo.getSex(), userStatisticsVo.getUserTotal(), Integer::sum);
            } else {
                // 补充未录入的性别信息
                teacherUserTotalMap.merge(SexEnum.未说明的性别.getCodeValue(), userStatisticsVo.getUserTotal(), Integer::sum);
            }
        }
        List<UserStatisticsVo> teacherResultList = new ArrayList<>();
        for (DictDataVo dictDataVo : dictDataVoList) {
            String sexName = dictDataVo.getName();
            UserStatisticsVo userStatisticsVo = new UserStatisticsVo();
            userStatisticsVo.setSexName(sexName);
            Integer count = teacherUserTotalMap.get(dictDataVo.getCode());
            if (PubUtils.isNotNull(count)) {
                userStatisticsVo.setUserTotal(count);
            } else {
                userStatisticsVo.setUserTotal(0);
            }
            teacherResultList.add(userStatisticsVo);
        }
        // 所有
        String[] userTypes = {GlobalEnum.USER_TYPE.教职工.getValue(), GlobalEnum.USER_TYPE.学生.getValue()};
        userStatisticsQueryDto.setUserTypes(userTypes);
        // userType is cleared so that the userTypes array, staff plus students, is the only
        // user-type value on the DTO for this combined query.
        userStatisticsQueryDto.setUserType(null);
        List<UserStatisticsVo> allUserStatistics = userStatisticsMapper.userTotalByUserTypeAndSex(userStatisticsQueryDto);
        Map<String, Integer> allUserTotalMap = new HashMap<>();
        for (UserStatisticsVo userStatisticsVo : allUserStatistics) {
            String sex = userStatisticsVo.getSex();
            if (PubUtils.isNotNull(sex)) {
                allUserTotalMap.merge(userStatisticsVo.getSex(), userStatisticsVo.getUserTotal(), Integer::sum);
            } else {
                // 补充未录入的性别信息
                allUserTotalMap.merge(SexEnum.未说明的性别.getCodeValue(), userStatisticsVo.getUserTotal(), Integer::sum);
            }
        }
        List<UserStatisticsVo> allUserResultList = new ArrayList<>();
        for (DictDataVo dictDataVo : dictDataVoList) {
            String sexName = dictDataVo.getName();
            UserStatisticsVo userStatisticsVo = new UserStatisticsVo();
            userStatisticsVo.setSexName(sexName);
            Integer count = allUserTotalMap.get(dictDataVo.getCode());
            if (PubUtils.isNotNull(count)) {
                userStatisticsVo.setUserTotal(count);
            } else {
                userStatisticsVo.setUserTotal(0);
            }
            allUserResultList.add(userStatisticsVo);
        }

        // The lists under all, student and teacher each have as many rows as the sex dictionary
        // has entries.
        Map<String, List<UserStatisticsVo>> resultMap = new HashMap<>();
        resultMap.put("all", allUserResultList);
        resultMap.put("student", studentResultList);
        resultMap.put("teacher", teacherResultList);
        return resultMap;
    }

    @Override
    public List<UserStatisticsVo> userTotalBySchool(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto) {
        // Uses the same scope, three school-bound types and filters as the first query of
        // userTotalByCondition. The grouping by school is left to the mapper, and its rows are
        // returned unchanged.
        List<Long> scopeSchoolList = pubSystemAdminService.getScopeSchoolList(request);
        String[] userTypes = {GlobalEnum.USER_TYPE.教职工.getValue(), GlobalEnum.USER_TYPE.学生.getValue(), GlobalEnum.USER_TYPE.其他人员.getValue()};
        userStatisticsQueryDto.setUserTypes(userTypes);
        userStatisticsQueryDto.setScopeSchoolList(scopeSchoolList);
        userStatisticsQueryDto.queryUnDelete();
        userStatisticsQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return userStatisticsMapper.userTotalByUserSchool(userStatisticsQueryDto);
    }

    @Override
    public List<UserSyncStatisticsVo> userSyncData(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto) {
        // The scope comes from the DTO's schoolId rather than from the request. With no schoolId
        // the list stays empty.
        Long schoolId = userStatisticsQueryDto.getSchoolId();
        List<Long> scopeSchoolList = new ArrayList<>();
        if (PubUtils.isNotNull(schoolId)) {
            scopeSchoolList.add(schoolId);
        }
        String[] userTypes = {GlobalEnum.USER_TYPE.教职工.getValue(), GlobalEnum.USER_TYPE.学生.getValue()};
        userStatisticsQueryDto.setUserTypes(userTypes);
        userStatisticsQueryDto.setScopeSchoolList(scopeSchoolList);
        userStatisticsQueryDto.queryUnDelete();
        userStatisticsQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // Staff and student totals come from the same mapper query that userTotalByCondition uses.
        List<UserStatisticsVo> userStatisticsList = userStatisticsMapper.userTotalByCondition(userStatisticsQueryDto);

        // 获取中间文件数据
        SyncStudentDto syncStudentDto = new SyncStudentDto();
        // Each sync query returns one Integer total. The student and teacher queries use the same
        // schoolId, which may be null, and the parent query sets no school at all.
        syncStudentDto.setDelFlag(GlobalEnum.DEL_FLAG.正常.getValue());
        syncStudentDto.setSchoolId(schoolId);
        Integer listSyncStudentData = syncOldBasicUserInfoMapper.listSyncStudentData(syncStudentDto);
        SyncTeacherDto syncTeacherDto = new SyncTeacherDto();
        syncTeacherDto.setDelFlag(GlobalEnum.DEL_FLAG.正常.getValue());
        syncTeacherDto.setSchoolId(schoolId);
        Integer listSyncTeacherData = syncOldBasicUserInfoMapper.listSyncTeacherData(syncTeacherDto);
        SyncPatriarchDto syncPatriarchDto = new SyncPatriarchDto();
        syncPatriarchDto.setDelFlag(GlobalEnum.DEL_FLAG.正常.getValue());
        Integer listSyncPatriarchData = syncOldBasicUserInfoMapper.listSyncPatriarchData(syncPatriarchDto);
        // 封装数据
        List<UserSyncStatisticsVo> userSyncStatisticsVoList = new ArrayList<>();
        // Each mapper row becomes one output row whose middleTotal is the sync total for its type.
        // For example, a 学生 row with 300 users gets userTotal 300 and middleTotal
        // listSyncStudentData.
        for (UserStatisticsVo userStatisticsVo : userStatisticsList) {
            UserSyncStatisticsVo userSyncStatisticsVo = new UserSyncStatisticsVo();
            if (GlobalEnum.USER_TYPE.学生.getValue().equals(userStatisticsVo.getUserType())) {
                userSyncStatisticsVo.setUserTotal(userStatisticsVo.getUserTotal());
                userSyncStatisticsVo.setUserType(GlobalEnum.USER_TYPE.学生.getValue());
                userSyncStatisticsVo.setMiddleTotal(listSyncStudentData);
            }
            if (GlobalEnum.USER_TYPE.教职工.getValue().equals(userStatisticsVo.getUserType())) {
                userSyncStatisticsVo.setUserTotal(userStatisticsVo.getUserTotal());
                userSyncStatisticsVo.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
                userSyncStatisticsVo.setMiddleTotal(listSyncTeacherData);
            }
            userSyncStatisticsVoList.add(userSyncStatisticsVo);
        }
        // 增加家长的数据
        userStatisticsQueryDto.setUserTypes(null);
        userStatisticsQueryDto.setUserType(GlobalEnum.USER_TYPE.家长.getValue());
        userStatisticsQueryDto.setScopeSchoolList(new ArrayList<>());
        userStatisticsQueryDto.setSchoolId(null);
        List<UserStatisticsVo> patriarchUserStatisticsVos = userStatisticsMapper.userTotalByCondition(userStatisticsQueryDto);
        // Every parent row gets the same listSyncPatriarchData total, which was counted without a
        // school filter.
        for (UserStatisticsVo userStatisticsVo :  patriarchUserStatisticsVos) {
            UserSyncStatisticsVo userSyncStatisticsVo = new UserSyncStatisticsVo();
            userSyncStatisticsVo.setUserTotal(userStatisticsVo.getUserTotal());
            userSyncStatisticsVo.setMiddleTotal(listSyncPatriarchData);
            userSyncStatisticsVo.setUserType(GlobalEnum.USER_TYPE.家长.getValue());
            userSyncStatisticsVoList.add(userSyncStatisticsVo);
        }
        return userSyncStatisticsVoList;
    }

}
