/*
 * Manages system administrator records together with the user base info, account, role and school
 * data tied to them. Save and update write the administrator row through inherited service methods
 * and pass the user part to UserBaseInfoService, always forcing the user type to the 超级管理员 value.
 * Both run in one transaction, and a false result from either part becomes a BusinessException so
 * the two writes roll back together. Batch delete runs three mapper deletes keyed by the same user
 * ids and succeeds only when their row counts agree. The list query adds dictionary labels to each
 * mapper row and replaces comma-separated school and role ids with names from lookup maps built
 * once per call.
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
import com.edu.uum.org.model.vo.zone.SchoolVo;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.system.model.dto.permission.SysRoleQueryDto;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.model.vo.permission.SysRoleVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.system.service.SysRoleService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.SystemAdminMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.SystemAdminDeleteDto;
import com.edu.uum.user.model.dto.SystemAdminDto;
import com.edu.uum.user.model.dto.SystemAdminQueryDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.SystemAdminInfo;
import com.edu.uum.user.model.vo.SystemAdminVo;
import com.edu.uum.user.service.SystemAdminService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;
import com.edu.uum.user.utils.UserDictConvertUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName SystemAdminServiceImpl.java
 * @Description 系统管理员ServiceImpl
 */
@Service
public class SystemAdminServiceImpl extends BaseServiceImpl<SystemAdminMapper, SystemAdminInfo>
    implements SystemAdminService {

  /**
   * The mappers serve the custom multi-table queries and the user-id keyed batch deletes, while
   * save, getOne and updateById are called unqualified on this service itself.
   */
  @Resource private SystemAdminMapper systemAdminMapper;
  @Resource private UserAccountMapper userAccountMapper;
  @Resource private UserBaseInfoMapper userBaseInfoMapper;

  @Resource private UserBaseInfoService userBaseInfoService;
  @Resource private BaseCoreProperties baseCoreProperties;
  @Resource private UserAccountService userAccountService;
  @Resource private DictDataService dictDataService;
  @Resource private UserDictConvertUtil userDictConvertUtil;
  @Resource private SysRoleService sysRoleService;
  @Resource private SchoolService schoolService;

  /**
   * 新增系统管理员信息
   *
   * @param systemAdminDto 系统管理员信息入参实体 DTO
   * @return 新增结果
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public Boolean saveSystemAdmin(SystemAdminDto systemAdminDto, UserBaseInfoDto userBaseInfoDto) {
    // Set on the incoming DTO before it is passed on, so the stored user type never depends on
    // what the caller sent.
    userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.超级管理员.getValue());

    SystemAdminInfo systemAdminInfo = CglibUtil.copy(systemAdminDto, SystemAdminInfo.class);

    // 1、保存用户基础信息
    Boolean saveUserBaseInfo = userBaseInfoService.saveUserBaseInfo(userBaseInfoDto);
    // 2、保存系统管理员信息
    Boolean saveSystemAdmin = this.save(systemAdminInfo);

    // Both saves have already run by this point, so throwing instead of returning false makes the
    // rollbackFor transaction undo whichever one succeeded.
    if (saveSystemAdmin && saveUserBaseInfo) {
      return true;
    } else {
      throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_SAVE_FAILED);
    }
  }

  /**
   * 根据用户 id 修改系统管理员信息
   *
   * @param systemAdminDto 系统管理员信息入参实体 DTO
   * @return 修改结果
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public Boolean updateSystemAdmin(SystemAdminDto systemAdminDto, UserBaseInfoDto userBaseInfoDto) {
    // 1、根据用户id查询系统管理员信息
    Long userId = systemAdminDto.getUserId();
    // The lookup uses the user id, and the administrator's own primary key is copied from the
    // found row below so that updateById targets the right record.
    SystemAdminQueryDto systemAdminQueryDto = new SystemAdminQueryDto(userId);
    QueryWrapper<SystemAdminInfo> queryWrapper =
        QueryAnalysis.getQueryWrapper(SystemAdminInfo.class, systemAdminQueryDto);
    SystemAdminInfo systemAdminInfo = getOne(queryWrapper);

    // When no administrator matches, this returns false before any write and does not raise the
    // update-failed error.
    if (PubUtils.isNull(systemAdminInfo)) {
      return false;
    }

    // 系统管理员关联的用户信息id
    systemAdminDto.setUserId(userId);
    // 系统管理员信息id(主键)
    systemAdminDto.setId(systemAdminInfo.getId());
    SystemAdminInfo systemAdmin = CglibUtil.copy(systemAdminDto, SystemAdminInfo.class);

    // 2、修改系统管理员信息
    boolean updateSystemAdmin = updateById(systemAdmin);

    // 3、修改用户信息
    userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.超级管理员.getValue());
    // The user base info row is addressed by the same value as the user id.
    userBaseInfoDto.setId(userId);
    Boolean updateUserBaseInfo = userBaseInfoService.updateUserBaseInfo(userBaseInfoDto);

    // As in save, a false from either update becomes an exception so both changes roll back.
    if (updateSystemAdmin && updateUserBaseInfo) {
      return true;
    } else {
      throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_UPDATE_FAILED);
    }
  }

  /**
   * 批量逻辑删除系统管理员信息
   *
   * @param userIds json数组: ["userId","userId"...]
   * @return 删除结果
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public Boolean deleteSystemAdminInfoByUserIds(String userIds) {
    // When PubUtils.isNotNull rejects the input, nothing is deleted and false is returned.
    if (PubUtils.isNotNull(userIds)) {
      // A JSON array such as ["12","15"] becomes the Long list 12, 15, which keys all three
      // deletes. Malformed JSON throws inside the transaction.
      List<Long> userIdList = JSONUtil.toList(userIds, Long.class);

      // 1、系统管理员信息逻辑删除
      SystemAdminDeleteDto systemAdminDeleteDto = new SystemAdminDeleteDto();
      systemAdminDeleteDto.initDelete(userIdList);
      int deleteSystemAdminResult = systemAdminMapper.deleteSystemAdminByUserIds(systemAdminDeleteDto);

      // 2、用户账号信息逻辑删除
      UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
      userAccountDeleteDto.initDelete(userIdList);
      int deleteUserAccountResult =
          userAccountMapper.deleteUserAccountByUserIds(userAccountDeleteDto);

      // 3、用户信息逻辑删除
      UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
      userBaseInfoDeleteDto.initDelete(userIdList);
      int deleteUserBaseInfoResult =
          userBaseInfoMapper.deleteUserBaseInfoByUserIds(userBaseInfoDeleteDto);

      // 4、比较各表删除条数
      if (deleteSystemAdminResult == deleteUserAccountResult
          && deleteSystemAdminResult == deleteUserBaseInfoResult) {
        // Counts match here, for example two ids each removing one row in every table (2, 2, 2),
        // and equal zero counts also reach this branch. A mismatch such as 2, 1, 2 throws instead,
        // rolling back all three deletes.
        return true;
      } else {
        throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_DELETE_FAILED);
      }
    } else {
      return false;
    }
  }

  /**
   * 根据系统管理员信息表查询条件查询系统管理员信息表信息
   *
   * @return 系统管理员信息表实体列表 VO
   */
  @Override
  public PageVo<SystemAdminVo> listSystemAdminByCondition(SystemAdminQueryDto systemAdminQueryDto) {
    // 1、设置查询条件
    systemAdminQueryDto.queryUnDelete();
    systemAdminQueryDto.setUserType(GlobalEnum.USER_TYPE.超级管理员.getValue());
    // The configured data source type travels in the query DTO to both the list and the count
    // mapper calls below.
    systemAdminQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());

    // 2、角色名称map
    List<SysRoleVo> sysRoleVoList = sysRoleService.list(new SysRoleQueryDto()).getRows();
    Map<String, String> roleMap = new HashMap<>();
    for (SysRoleVo sysRoleVo : sysRoleVoList) {
      // Keys are id strings so they match the pieces produced by splitting the comma-separated
      // roleIds below. A duplicate id would keep the last name put.
      roleMap.put(sysRoleVo.getId().toString(), sysRoleVo.getName());
    }

    // 3、学校名称map
    SchoolQueryDto schoolQueryDto = new SchoolQueryDto();
    // A page size of -1 is set before listing, and the school map holds whatever rows that call
    // returns.
    schoolQueryDto.setPageSize(-1);
    List<SchoolVo> schoolVoList = schoolService.list(schoolQueryDto).getRows();
    Map<String, String> schoolMap = new HashMap<>();
    for (SchoolVo schoolVo : schoolVoList) {
      schoolMap.put(schoolVo.getId().toString(), schoolVo.getName());
    }

    // 4、查询列表时,对System_Admin_Info中的字典数据进行转化
    Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();

    // 5、查询结果
    List<SystemAdminVo> adminVoList =
        systemAdminMapper.listSystemAdminInfoByCondition(systemAdminQueryDto).stream()
            .map(
                systemAdminVo -> {
                  // Dictionary codes are converted first, using the cache fetched once before the
                  // stream instead of once per row.
                  SystemAdminVo convertSystemAdminVo =
                      userDictConvertUtil.convertSystemAdminVo(systemAdminVo, cacheDictByEnumMap);

                  // 字典数据: 学校id 仅实体bean format转化,此处需要转化
                  String schoolIds = convertSystemAdminVo.getSchoolIds();
                  String schoolName = "";

                  // Example: schoolIds "3,7,9" with names A and B known only for 3 and 7 builds
                  // ",A,B", and the substring strips this to "A,B". Unknown ids are dropped.
                  if (PubUtils.isNotNull(schoolIds)) {
                    String[] schoolIdArgs = schoolIds.split(",");
                    for (String schoolId : schoolIdArgs) {
                      String mapSchoolName = schoolMap.get(schoolId);
                      if (PubUtils.isNotNull(mapSchoolName)) {
                        schoolName = schoolName + "," + mapSchoolName;
                      }
                    }
                    if (PubUtils.isNotNull(schoolName)) {
                      schoolName = schoolName.substring(1);
                      convertSystemAdminVo.setSchoolIds(schoolName);
                    }
                  }

                  // 字典数据: 角色id 仅实体bean format转化,此处需要转化
                  String roleIds = convertSystemAdminVo.getRoleIds();
                  String roleName = "";

                  // Roles use the same join as schools: each known role id becomes its name,
                  // unknown ids are skipped, and the leading comma is cut off.
                  if (PubUtils.isNotNull(roleIds)) {
                    String[] roleIdArgs = roleIds.split(",");
                    for (String roleId : roleIdArgs) {
                      String mapRoleName = roleMap.get(roleId);
                      if (PubUtils.isNotNull(mapRoleName)) {
                        roleName = roleName + "," + mapRoleName;
                      }
                    }
                    if (PubUtils.isNotNull(roleName)) {
                      roleName = roleName.substring(1);
                      convertSystemAdminVo.setRoleIds(roleName);
                    }
                  }

                  return convertSystemAdminVo;
                })
            .collect(Collectors.toList());

    // The total comes from a separate count query over the same DTO, not from the size of the
    // converted list.
    return new PageVo<>(
        adminVoList,
        systemAdminMapper.countSystemAdminInfoByCondition(systemAdminQueryDto).intValue());
  }

  /**
   * 根据用户 id 获取系统管理员信息
   *
   * @param userId 用户 id
   * @return 系统管理员信息
   */
  @Override
  public SystemAdminVo getSystemAdminByUserId(Long userId) {
    // Applies queryUnDelete and the data source type as the list does, keyed by user id, but
    // returns the mapper VO without dictionary, school or role conversion.
    SystemAdminQueryDto systemAdminQueryDto = new SystemAdminQueryDto(userId);
    systemAdminQueryDto.queryUnDelete();
    systemAdminQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());

    return systemAdminMapper.getSystemAdminInfoByCondition(systemAdminQueryDto);
  }
}
