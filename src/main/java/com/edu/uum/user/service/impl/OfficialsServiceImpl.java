/*
 * Manages administrator records together with the shared user base info. Save and update each
 * write the administrator row and the base info in one transaction, and they throw to roll back if
 * either write reports failure. Before writing, a given district id is looked up so the record
 * stores that district's rank code. Deletion removes administrator, account and base-info rows for
 * a JSON list of user ids and requires all three counts to match. Listing and single lookup are
 * limited to non-deleted rows of the configured data source.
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
import com.edu.uum.org.model.vo.region.DistrictVo;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.OfficialsMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.OfficialsDeleteDto;
import com.edu.uum.user.model.dto.OfficialsDto;
import com.edu.uum.user.model.dto.OfficialsQueryDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.OfficialsInfo;
import com.edu.uum.user.model.vo.OfficialsVo;
import com.edu.uum.user.service.OfficialsService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;
import com.edu.uum.user.utils.UserDictConvertUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 行政人员信息表 服务实现类
 */
@Service
public class OfficialsServiceImpl extends BaseServiceImpl<OfficialsMapper, OfficialsInfo> implements OfficialsService {

    @Resource
    private OfficialsMapper officialsMapper;
    @Resource
    private UserAccountMapper userAccountMapper;
    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;
    @Resource
    private UserBaseInfoService userBaseInfoService;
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

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean saveOfficials(OfficialsDto officialsDto, UserBaseInfoDto userBaseInfoDto) {
        // The user type is forced to the administrator value, whatever the caller supplied.
        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.平台行政人员.getValue());
        // 进行数据转换
        OfficialsInfo officialsInfo = CglibUtil.copy(officialsDto, OfficialsInfo.class);
        Long districtId = officialsInfo.getDistrictId();
        // The rank code comes from the looked-up district, not from the DTO. With no district id,
        // it stays as the copy left it.
        if(PubUtils.isNotNull(districtId)){
            DistrictVo districtVo = districtService.getById(districtId);
            officialsInfo.setRankCode(districtVo.getRankCode());
        }
        // 保存用户基础信息
        Boolean saveUserBaseInfo = userBaseInfoService.saveUserBaseInfo(userBaseInfoDto);
        // Both saves run before the check. A false from either then throws BusinessException,
        // which rolls back the other write under rollbackFor.
        Boolean saveOfficials = save(officialsInfo);
        // 如果出现一个失败，抛出异常事务回滚
        if (saveOfficials && saveUserBaseInfo ){
            return true;
        }else{
            throw new BusinessException(UserErrorCodeEnum.OFFICIALS_SAVE_FAILED);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateOfficials (OfficialsDto officialsDto, UserBaseInfoDto userBaseInfoDto) {
        // The administrator row is found by user id, not by the DTO's id. Its primary key is then
        // copied onto the DTO so that updateById targets that row. If no row matches, the method
        // returns false and base info is not touched.
        Long userId = officialsDto.getUserId();
        OfficialsQueryDto officialsQueryDto = new OfficialsQueryDto(userId);
        QueryWrapper<OfficialsInfo> queryWrapper = QueryAnalysis.getQueryWrapper(OfficialsInfo.class, officialsQueryDto);
        OfficialsInfo officialsInfo = getOne(queryWrapper);
        // 判断是否存在该员工信息
        if(PubUtils.isNull(officialsInfo)){
            return false;
        }
        officialsDto.setUserId(userId);
        officialsDto.setId(officialsInfo.getId());
        // 进行数据转换
        OfficialsInfo officials = CglibUtil.copy(officialsDto, OfficialsInfo.class);
        Long districtId = officials.getDistrictId();
        if(PubUtils.isNotNull(districtId)){
            DistrictVo districtVo = districtService.getById(districtId);
            officials.setRankCode(districtVo.getRankCode());
        }
        boolean updateOfficials = updateById(officials);
        // The base-info update is keyed by user id, placed in the DTO's id field, with the type
        // again forced to administrator.
        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.平台行政人员.getValue());
        userBaseInfoDto.setId(userId);
        // 更新用户基础信息
        Boolean updateUserBaseInfo = userBaseInfoService.updateUserBaseInfo(userBaseInfoDto);
        // 如果出现一个失败，抛出异常事务回滚
        if ( updateOfficials && updateUserBaseInfo){
            return true;
        }else{
            throw new BusinessException(UserErrorCodeEnum.OFFICIALS_UPDATE_FAILED);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteOfficialsInfoByUserIds(String userIds) {
        // userIds is a JSON array string such as [3,5]. A blank string deletes nothing and returns
        // false.
        if (PubUtils.isNotNull(userIds)) {
            List<Long> userIdList = JSONUtil.toList(userIds, Long.class);
            // 先删除与查询条件匹配的行政人员信息表数据
            OfficialsDeleteDto officialsDeleteDto = new OfficialsDeleteDto();
            officialsDeleteDto.initDelete(userIdList);
            int deleteOfficialsResult = officialsMapper.deleteOfficialsByUserIds(officialsDeleteDto);
            // 再删除与查询条件匹配的账号表数据
            UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
            userAccountDeleteDto.initDelete(userIdList);
            int deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIds(userAccountDeleteDto);
            // 再删除用户基础信息表数据
            UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
            userBaseInfoDeleteDto.initDelete(userIdList);
            int deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIds(userBaseInfoDeleteDto);
            // 如果出现一个失败，抛出异常事务回滚
            if (deleteOfficialsResult == deleteUserAccountResult && deleteOfficialsResult == deleteUserBaseInfoResult) {
                return true;
            }else{
                throw new BusinessException(UserErrorCodeEnum.OFFICIALS_DELETE_FAILED);
            }
        }
        return false;
    }

    @Override
    public PageVo<OfficialsVo> listOfficialsByCondition(OfficialsQueryDto officialsQueryDto) {
        // The caller's DTO is changed in place to filter for non-deleted administrator-type users.
        officialsQueryDto.queryUnDelete();
        officialsQueryDto.setUserType(GlobalEnum.USER_TYPE.平台行政人员.getValue());
        // 查询当前租户数据
        officialsQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // 获取数据字典
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        // 进行类型转换
        List<OfficialsVo> officialsVoList = officialsMapper.listOfficialsInfoByCondition(officialsQueryDto).stream().map(officialsVo -> {
            // The dictionary map is fetched once and reused to convert the codes of every row.
            return userDictConvertUtil.convertOfficialsVo(officialsVo, cacheDictByEnumMap);
        }).collect(Collectors.toList());
        // The total comes from a separate count query over the same DTO, independent of how many
        // rows the list query returned.
        return new PageVo<>(officialsVoList,officialsMapper.countOfficialsInfoByCondition(officialsQueryDto).intValue());
    }

    @Override
    public OfficialsVo getOfficialsByUserId(Long userId) {
        OfficialsQueryDto officialsQueryDto = new OfficialsQueryDto(userId);
        officialsQueryDto.queryUnDelete();
        // 查询当前租户数据
        officialsQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // Unlike listing, no user-type filter or dictionary conversion is applied; the mapper's
        // result is returned unchanged.
        return officialsMapper.getOfficialsInfoByCondition(officialsQueryDto);
    }
}
