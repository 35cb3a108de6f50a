/*
 * Manages other-staff people, which the code sets up as one EmployInfo row tied by user id to a
 * base-info row and an account row. Save and update write employ info and base info together under
 * a rollback-on-any-exception transaction, and throw when either write reports failure. Delete
 * takes a JSON array of user ids and runs the three non-physical delete mapper calls, requiring
 * equal counts. Listing and export build the same query and mask ID-card and phone numbers before
 * dictionary conversion; only listing adds the admin school scope and a total count. Batch import
 * applies updates first, then adds new people under one generated id shared by all three records.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.util.PubUtils;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.pub.user.service.PubSystemAdminService;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.EmployMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.EmployDeleteDto;
import com.edu.uum.user.model.dto.EmployDto;
import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.EmployInfo;
import com.edu.uum.user.model.excel.EmployExport;
import com.edu.uum.user.model.excel.EmployImport;
import com.edu.uum.user.model.vo.EmployVo;
import com.edu.uum.user.service.EmployService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;
import com.edu.uum.user.utils.UserDictConvertUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class EmployServiceImpl extends ServiceImpl<EmployMapper, EmployInfo> implements EmployService {

    private static final Logger log = LoggerFactory.getLogger(EmployServiceImpl.class);
    @Resource
    private EmployMapper employMapper;
    @Resource
    private UserAccountMapper userAccountMapper;
    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;
    @Resource
    private UserBaseInfoService userBaseInfoService;
    /**
     * Supplies the data-source type that every query DTO below carries.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;
    @Resource
    private UserAccountService userAccountService;
    /**
     * Used only as the school-id fallback in batchImport.
     */
    @Resource
    private JwtTokenUtil jwtTokenUtil;
    @Resource
    private DictDataService dictDataService;
    @Resource
    private UserDictConvertUtil userDictConvertUtil;
    /**
     * Provides the school scope applied in listEmployByCondition only.
     */
    @Resource
    private PubSystemAdminService pubSystemAdminService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean saveEmploy(EmployDto employDto, UserBaseInfoDto userBaseInfoDto) {
        // The user type is forced to other staff whatever the caller sent.
        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.其他人员.getValue());
        EmployInfo employInfo = CglibUtil.copy(employDto, EmployInfo.class);
        // Base info is saved before employ info, and both results must be true; with rollbackFor =
        // Exception.class, the exception below undoes both writes.
        Boolean saveUserBaseInfo = userBaseInfoService.saveUserBaseInfo(userBaseInfoDto);
        Boolean saveEmploy = this.save(employInfo);
        if (saveEmploy && saveUserBaseInfo) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.EMPLOY_SAVE_FAILED);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateEmploy(EmployDto employDto, UserBaseInfoDto userBaseInfoDto) {
        // The existing row is found by user id through a query wrapper, and MyBatis-Plus getOne
        // throws if the wrapper matches more than one row.
        Long userId = employDto.getUserId();
        EmployQueryDto employQueryDto = new EmployQueryDto(userId);
        QueryWrapper<EmployInfo> queryWrapper = QueryAnalysis.getQueryWrapper(EmployInfo.class, employQueryDto);
        EmployInfo employInfo = this.getOne(queryWrapper);
        // Returns false instead of throwing when the person has no employ row, and in that case
        // nothing is written.
        if (PubUtils.isNull(employInfo)) {
            return false;
        }
        employDto.setUserId(userId);
        // Copying the existing row's primary key makes updateById target that row instead of
        // relying on an id from the caller.
        employDto.setId(employInfo.getId());
        EmployInfo employ = CglibUtil.copy(employDto, EmployInfo.class);
        boolean updateEmployInfo = this.updateById(employ);
        // 修改基本信息
        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.其他人员.getValue());
        // The base-info record is keyed by the user id itself.
        userBaseInfoDto.setId(userId);
        Boolean updateUserBaseInfo = userBaseInfoService.updateUserBaseInfo(userBaseInfoDto);
        if (updateEmployInfo && updateUserBaseInfo) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.EMPLOY_UPDATE_FAILED);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean deleteEmployInfoByUserIds(String userIds) {
        // A null or empty id string returns false without touching the database.
        if (PubUtils.isNotNull(userIds)) {
            // userIds must be a JSON array such as "[1,2]", unlike the comma-separated strings
            // used by the sync service.
            List<Long> userIdList = JSONUtil.toList(userIds, Long.class);
            // 删除其他人员信息
            EmployDeleteDto employDeleteDto = new EmployDeleteDto();
            employDeleteDto.initDelete(userIdList);
            // Employ, account and base-info deletes use the same id list, and their counts are
            // compared below.
            int deleteEmployResult = employMapper.deleteEmployInfoByUserIds(employDeleteDto);

            // 删除账号
            UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
            userAccountDeleteDto.initDelete(userIdList);
            int deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIds(userAccountDeleteDto);

            // 删除基本信息
            UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
            userBaseInfoDeleteDto.initDelete(userIdList);
            int deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIds(userBaseInfoDeleteDto);

            // For ids [1,2], the result is true only if each delete affected 2 rows; otherwise the
            // exception rolls all three back.
            if (deleteEmployResult == deleteUserAccountResult && deleteEmployResult == deleteUserBaseInfoResult) {
                return true;
            }
            throw new BusinessException(UserErrorCodeEnum.EMPLOY_DELETE_FAILED);
        }
        return false;
    }

    @Override
    public PageVo<EmployVo> listEmployByCondition(HttpServletRequest request, EmployQueryDto employQueryDto) {
        // Restricts the query to undeleted rows and applies advanced search before the fixed user
        // type, data-source type and school scope are set.
        employQueryDto.queryUnDelete();
        // 高级查询
        employQueryDto.initAdvancedSearch();
        employQueryDto.setUserType(GlobalEnum.USER_TYPE.其他人员.getValue());
        employQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // 设置权限范围学校
        employQueryDto.setScopeSchoolList(pubSystemAdminService.getScopeSchoolList(request));
        // 查询数据字典
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        // The dictionary cache is fetched once and reused for every row, and the total comes from
        // a separate count query built from the same DTO.
        List<EmployVo> employVoList = employMapper.listEmployInfoByCondition(employQueryDto).stream().map(employVo -> {
            String idCard = employVo.getIdCard();
            String idCardType = employVo.getIdCardType();
            // 身份证不为空并且身份证类型都不为空的话，将身份证进行处理
            if (PubUtils.isNotNull(idCard,idCardType)) {
                // Hutool keeps the first 4 and last 4 characters: an 18-character ID shows 4
                // characters, 10 asterisks, then 4. ID cards are masked only when the ID-card type
                // is also present.
                employVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));
            }
            String telPhone = employVo.getTelPhone();
            if (PubUtils.isNotNull(telPhone)) {
                // Hutool's mobilePhone keeps the first 3 and last 4 digits and masks the rest.
                employVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));
            }
            // 处理数据字典
            return userDictConvertUtil.convertEmployVo(employVo, cacheDictByEnumMap);
        }).collect(Collectors.toList());
        // 计算总数
        return new PageVo<>(employVoList, employMapper.countEmployInfoByCondition(employQueryDto).intValue());
    }

    @Override
    public EmployVo getEmployByUserId(Long userId) {
        // Returns the mapper's row for one undeleted user as it is, without the masking or
        // dictionary conversion done by the listing.
        EmployQueryDto employQueryDto = new EmployQueryDto(userId);
        employQueryDto.queryUnDelete();
        employQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return employMapper.getEmployInfoByCondition(employQueryDto);
    }

    @Override
    public List<EmployExport> exportEmployByCondition(EmployQueryDto employQueryDto) {
        employQueryDto.queryUnDelete();
        // The page number is cleared before the listing query is reused, and unlike the listing no
        // scope school list is set.
        employQueryDto.setPageNum(null);
        // 高级查询
        employQueryDto.initAdvancedSearch();
        employQueryDto.setUserType(GlobalEnum.USER_TYPE.其他人员.getValue());
        employQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // 查询数据字典
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        // Rows are masked and converted exactly as in the listing, then copied into EmployExport
        // by matching properties.
        return employMapper.listEmployInfoByCondition(employQueryDto).stream().map(employVo -> {
            String idCard = employVo.getIdCard();
            String idCardType = employVo.getIdCardType();
            // 身份证不为空并且身份证类型都不为空的话，将身份证进行处理
            if (PubUtils.isNotNull(idCard,idCardType)) {
                employVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));
            }
            String telPhone = employVo.getTelPhone();
            if (PubUtils.isNotNull(telPhone)) {
                employVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));
            }
            // 处理数据字典
            EmployVo convertEmployVo = userDictConvertUtil.convertEmployVo(employVo, cacheDictByEnumMap);
            // 数据拷贝
            return CglibUtil.copy(convertEmployVo, EmployExport.class);
        }).collect(Collectors.toList());
    }

    @Override
    public void batchImport(List<EmployImport> employImportSaveList, List<EmployImport> employImportUpdateList, HttpServletRequest request, EmployQueryDto employQueryDto) {
        // 获取学校ID
        Long schoolId = employQueryDto.getSchoolId();
        // 如果前台没有传入学校ID，默认为当前登录用户所属学校ID
        if (PubUtils.isNull(schoolId)) {
            // Falls back to the school in the caller's JWT when the query gives none, so every
            // imported record gets a school id.
            schoolId = jwtTokenUtil.getSchoolId(request);
        }
        // 1.处理账号同名，覆盖之前数据
        for (EmployImport employImport : employImportUpdateList) {
            // 数据拷贝为账号Dto对象
            UserAccountDto userAccountDto = CglibUtil.copy(employImport, UserAccountDto.class);
            // 数据拷贝为基本信息Dto对象
            UserBaseInfoDto userBaseInfoDto = CglibUtil.copy(employImport, UserBaseInfoDto.class);
            // 数据拷贝为其他人员Dto对象
            EmployDto employDto = CglibUtil.copy(employImport, EmployDto.class);
            // 赋值用户ID(之前数据的ID和账号)
            Long userId = employDto.getUserId();
            // 组装用户基本信息
            userBaseInfoDto.setId(userId);
            // In the update loop, only the base-info id is set explicitly from the imported user
            // id; the account and employ DTOs keep whatever user id the property copy gave them.
            userBaseInfoDto.setSchoolId(schoolId);
            // 组装其他人员信息
            employDto.setSchoolId(schoolId);
            // 组装账号信息
            userAccountDto.setSchoolId(schoolId);
            // 更新数据
            userAccountService.editEmployAccount(ActionTypeEnum.UPDATE.getCode(), userAccountDto, employDto, userBaseInfoDto);
        }
        // 2.处理剩余数据
        for (EmployImport employImport : employImportSaveList) {
            // 数据拷贝为账号Dto对象
            UserAccountDto userAccountDto = CglibUtil.copy(employImport, UserAccountDto.class);
            // 数据拷贝为基本信息Dto对象
            UserBaseInfoDto userBaseInfoDto = CglibUtil.copy(employImport, UserBaseInfoDto.class);
            // 数据拷贝为其他人员Dto对象
            EmployDto employDto = CglibUtil.copy(employImport, EmployDto.class);
            // 赋值用户ID(用户基本信息ID、账号的用户ID、其他人员的用户ID都是相同ID)
            Long userId = PubUtils.snowFlakeId();
            // 组装用户基本信息
            userBaseInfoDto.setId(userId);
            // 组装账号信息
            userAccountDto.setUserId(userId);
            // 组装其他人员信息
            employDto.setUserId(userId);
            // All three records share the school id and the newly generated snowflake id, which
            // ties them together as one person.
            employDto.setSchoolId(schoolId);
            userBaseInfoDto.setSchoolId(schoolId);
            userAccountDto.setSchoolId(schoolId);
            // 保存数据
            userAccountService.editEmployAccount(ActionTypeEnum.ADD.getCode(), userAccountDto, employDto, userBaseInfoDto);
        }
    }

}
