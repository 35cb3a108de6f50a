/*
 * Manages operations-staff users, whose data spans an operation table plus the shared user
 * base-info and account records. Save and update write the operation row, filling its rank code
 * from the district when a district id is present, and write the base info. If either write
 * reports failure they throw a business exception, so the transactional annotation rolls back
 * both. Delete takes a JSON array of user ids, removes the matching rows from all three tables,
 * and requires the affected-row counts to agree. Listing loads role, school, staff-type and
 * dictionary lookups once, then rewrites each row's comma-separated codes as comma-separated
 * names.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.uum.org.model.dto.zone.SchoolQueryDto;
import com.edu.uum.org.model.vo.region.DistrictVo;
import com.edu.uum.org.model.vo.zone.SchoolVo;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.system.model.dto.permission.SysRoleQueryDto;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.model.vo.permission.SysRoleVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.system.service.SysRoleService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.OperationMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.OperationDeleteDto;
import com.edu.uum.user.model.dto.OperationDto;
import com.edu.uum.user.model.dto.OperationQueryDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.OperationInfo;
import com.edu.uum.user.model.vo.OperationVo;
import com.edu.uum.user.service.OperationService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;
import com.edu.uum.user.utils.UserDictConvertUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 运营人员服务实现类
 */
@Service
public class OperationServiceImpl extends BaseServiceImpl<OperationMapper, OperationInfo> implements OperationService {

    private static final Logger log = LoggerFactory.getLogger(OperationServiceImpl.class);

    /**
     * Runs the custom delete, list, count and single-row queries that take DTO conditions.
     */
    @Resource
    private OperationMapper operationMapper;

    @Resource
    private UserAccountMapper userAccountMapper;

    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;

    @Resource
    private UserBaseInfoService userBaseInfoService;

    /**
     * Supplies the configured data source type, which the list and lookup queries pass to the
     * mapper.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Resource
    private UserAccountService userAccountService;

    @Resource
    private DictDataService dictDataService;

    @Resource
    private UserDictConvertUtil userDictConvertUtil;

    @Resource
    private DistrictService districtService;

    @Resource
    private SysRoleService sysRoleService;

    @Resource
    private SchoolService schoolService;

    /**
     * 保存运营人员信息
     *
     * @param operationDto     运营人员对象
     * @param userBaseInfoDto  用户基本信息对象
     * @return Boolean
     */
    @Transactional(rollbackOn = Exception.class)
    @Override
    public Boolean saveOperation(OperationDto operationDto, UserBaseInfoDto userBaseInfoDto) {
        // The user type is forced here, so the base-info record is classed as operations staff
        // whatever the caller sent.
        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.运营人员.getValue());
        // The entity is a fresh copy of the DTO's matching properties, so setting the rank code
        // below does not touch the DTO.
        OperationInfo operationInfo = CglibUtil.copy(operationDto, OperationInfo.class);

        Long districtId = operationInfo.getDistrictId();
        // The rank code is derived from the district, and only when a district id was given;
        // otherwise it stays as copied.
        if (PubUtils.isNotNull(districtId)) {
            DistrictVo districtVo = districtService.getById(districtId);
            operationInfo.setRankCode(districtVo.getRankCode());
        }

        // Both writes run before either result is checked, so a failed base-info save does not
        // skip the operation save; the combined check below decides.
        Boolean saveUserBaseInfo = userBaseInfoService.saveUserBaseInfo(userBaseInfoDto);
        Boolean saveResult = this.save(operationInfo);

        if (saveResult && saveUserBaseInfo) {
            return true;
        }
        // Throwing instead of returning false lets the rollback undo whichever of the two writes
        // succeeded.
        throw new BusinessException(UserErrorCodeEnum.OPERATION_SAVE_FAILED);
    }

    /**
     * 根据用户 ID，更新运营人员的信息
     *
     * @param operationDto   运营人员对象
     * @param userBaseInfoDto   用户基本信息对象
     * @return Boolean
     */
    @Transactional(rollbackOn = Exception.class)
    @Override
    public Boolean updateOperation(OperationDto operationDto, UserBaseInfoDto userBaseInfoDto) {
        Long userId = operationDto.getUserId();

        OperationQueryDto operationQueryDto = new OperationQueryDto(userId);
        // The DTO is keyed by user id, not by primary key, so the existing row is looked up first
        // to get the id that updateById needs.
        QueryWrapper<OperationInfo> queryWrapper = QueryAnalysis.getQueryWrapper(OperationInfo.class, operationQueryDto);
        OperationInfo operationInfo = this.getOne(queryWrapper);

        if (PubUtils.isNull(operationInfo)) {
            // A user with no operation row yields false without an exception, and the base info is
            // left untouched.
            return false;
        }

        operationDto.setUserId(userId);
        // Copying the existing primary key onto the DTO makes updateById target that row.
        operationDto.setId(operationInfo.getId());

        OperationInfo operation = CglibUtil.copy(operationDto, OperationInfo.class);

        Long districtId = operation.getDistrictId();
        if (PubUtils.isNotNull(districtId)) {
            DistrictVo districtVo = districtService.getById(districtId);
            operation.setRankCode(districtVo.getRankCode());
        }

        boolean updateOperation = this.updateById(operation);

        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.运营人员.getValue());
        // The base-info record is addressed with the user id set as its id.
        userBaseInfoDto.setId(userId);
        Boolean updateUserBaseInfo = userBaseInfoService.updateUserBaseInfo(userBaseInfoDto);

        // Either update reporting failure throws, which rolls back the other.
        if (updateOperation && updateUserBaseInfo) {
            return true;
        }
        throw new BusinessException(UserErrorCodeEnum.OPERATION_UPDATE_FAILED);
    }

    /**
     * 根据用户 ID，删除运营人员信息
     *
     * @param userIds 用户 ID
     * @return Boolean
     */
    @Transactional(rollbackOn = Exception.class)
    @Override
    public Boolean deleteOperationInfoByUserIds(String userIds) {
        // When userIds fails the null check, nothing is deleted and false is returned.
        if (PubUtils.isNotNull(userIds)) {
            // The text must be a JSON array; for example "[1,2]" becomes the list [1, 2].
            List<Long> userIdList = JSONUtil.toList(userIds, Long.class);

            OperationDeleteDto operationDeleteDto = new OperationDeleteDto();
            operationDeleteDto.initDelete(userIdList);
            int deleteResult = operationMapper.deleteOperationByUserIds(operationDeleteDto);

            // 在账号表上删除用户 ID
            UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
            userAccountDeleteDto.initDelete(userIdList);
            int deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIds(userAccountDeleteDto);

            UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
            userBaseInfoDeleteDto.initDelete(userIdList);
            int deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIds(userBaseInfoDeleteDto);

            // Each table should lose one row per user. For ids [1,2], counts of 2, 2 and 2 return
            // true. If one user has no account row, the counts are 2, 1 and 2, so the method
            // throws and all three deletes roll back.
            if (deleteResult == deleteUserAccountResult && deleteResult == deleteUserBaseInfoResult) {
                return true;
            }
            throw new BusinessException(UserErrorCodeEnum.OPERATION_DELETE_FAILED);
        }
        return false;
    }

    /**
     * 根据条件，查询运营人员信息
     *
     * @param operationQueryDto 运营人员查询条件
     * @return PageVo<OperationVo>
     */
    @Override
    public PageVo<OperationVo> listOperationByCondition(final OperationQueryDto operationQueryDto) {

        // The query keeps only undeleted rows of the operations-staff type, and carries the data
        // source type the mapper's SQL receives.
        operationQueryDto.queryUnDelete();
        operationQueryDto.setUserType(GlobalEnum.USER_TYPE.运营人员.getValue());
        operationQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());

        // 加载角色
        List<SysRoleVo> sysRoleVoList = sysRoleService.list(new SysRoleQueryDto()).getRows();
        Map<String, String> roleMap = new HashMap<>();
        for (SysRoleVo sysRoleVo : sysRoleVoList) {
            roleMap.put(sysRoleVo.getId().toString(), sysRoleVo.getName());
        }

        // 加载学校
        SchoolQueryDto schoolQueryDto = new SchoolQueryDto();
        schoolQueryDto.setPageSize(-1);
        // Schools are keyed by id string in the same way.
        List<SchoolVo> schoolVoList = schoolService.list(schoolQueryDto).getRows();
        Map<String, String> schoolMap = new HashMap<>();
        for (SchoolVo schoolVo : schoolVoList) {
            schoolMap.put(schoolVo.getId().toString(), schoolVo.getName());
        }

        // Maps staff-type codes to their display labels.
        Map<String, String> userTypeMap = GlobalEnum.OPERATION_USER_TYPE.map;

        // 加载按枚举缓存的字典数据
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();

        // Rows are fetched once and each is converted in the stream; the total comes from a
        // separate count query.
        List<OperationVo> operationVoList = operationMapper.listOperationInfoByCondition(operationQueryDto)
                .stream().map(operationVo -> {
                    // Dictionary-coded fields are converted with the map loaded above, so the
                    // dictionary is not reloaded per row.
                    OperationVo convertVo = userDictConvertUtil.convertOperationVo(operationVo, cacheDictByEnumMap);

                    // 学校转换
                    String schoolIds = convertVo.getSchoolIds();
                    String schoolName = "";
                    if (PubUtils.isNotNull(schoolIds)) {
                        // Each id in the split list is looked up in turn. For schoolIds "3,7,9"
                        // with only 3→A and 9→C known, the loop builds ",A,C" and substring(1)
                        // leaves "A,C"; unknown ids are dropped.
                        String[] schoolIdArgs = schoolIds.split(",");
                        String mapSchoolName = "";
                        for (String schoolId : schoolIdArgs) {
                            mapSchoolName = schoolMap.get(schoolId);
                            if (PubUtils.isNotNull(mapSchoolName)) {
                                schoolName = schoolName + "," + mapSchoolName;
                            }
                        }
                        // If no id matched, the raw id string stays in place rather than being
                        // replaced with an empty value.
                        if (PubUtils.isNotNull(schoolName)) {
                            schoolName = schoolName.substring(1);
                            convertVo.setSchoolIds(schoolName);
                        }
                    }

                    // 角色转换
                    String roleIds = operationVo.getRoleIds();
                    String roleName = "";
                    if (PubUtils.isNotNull(roleIds)) {
                        String[] roleIdArgs = roleIds.split(",");
                        String mapRoleName = "";
                        for (String roleId : roleIdArgs) {
                            mapRoleName = roleMap.get(roleId);
                            if (PubUtils.isNotNull(mapRoleName)) {
                                roleName = roleName + "," + mapRoleName;
                            }
                        }
                        if (PubUtils.isNotNull(roleName)) {
                            roleName = roleName.substring(1);
                            operationVo.setRoleIds(roleName);
                        }
                    }

                    // 运营人员类型转换
                    String userType = operationVo.getOperationUserType();
                    String userTypeName = "";
                    if (PubUtils.isNotNull(userType)) {
                        String[] userTypeArgs = userType.split(",");
                        String typeName = "";
                        for (String type : userTypeArgs) {
                            typeName = userTypeMap.get(type);
                            if (PubUtils.isNotNull(typeName)) {
                                userTypeName = userTypeName + "," + typeName;
                            }
                        }
                        if (PubUtils.isNotNull(userTypeName)) {
                            userTypeName = userTypeName.substring(1);
                            operationVo.setOperationUserType(userTypeName);
                        }
                    }
                    return convertVo;
                }).collect(Collectors.toList());

        // The total uses the same query conditions as the list, so it reports every matching row,
        // not just the rows in this page.
        return new PageVo<>(operationVoList, operationMapper.countOperationInfoByCondition(operationQueryDto).intValue());
    }


    /**
     * 根据用户 ID 查询运营人员信息
     *
     * @param userId 用户 ID
     * @return OperationVo
     */
    @Override
    public OperationVo getOperationByUserId(final Long userId) {
        // The constructor builds a condition that matches this user id. Undeleted filtering and
        // the data source type are added below, as in the list query.
        OperationQueryDto operationQueryDto = new OperationQueryDto(userId);
        operationQueryDto.queryUnDelete();
        operationQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return operationMapper.getOperationInfoByCondition(operationQueryDto);
    }

}
