/*
 * Exchanges an external bxlm token for a local login session. The token is resolved to an account
 * through the UcUserLoginApi client, and the account's user row is loaded. Staff or administrator
 * details then fill in school, area rank and VIP status. The user's district chain is folded into
 * province, city and district names, and the avatar becomes a full URL. A JWT is generated for the
 * account, and the finished login object is cached in Redis under a prefixed key with the
 * configured expiration. That prefixed key is what the caller receives as the token.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.json.JSONUtil;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.common.util.redis.RedisUtil;
import com.edu.pub.user.exception.UserErrorCodeEnum;
import com.edu.pub.user.mapper.PubOfficialsMapper;
import com.edu.pub.user.mapper.PubTeacherMapper;
import com.edu.pub.user.mapper.PubUserLoginMapper;
import com.edu.pub.user.model.dto.PubUserAccountQueryDto;
import com.edu.pub.user.model.dto.PubUserLoginQueryDto;
import com.edu.pub.user.model.dto.PubVipSchoolQueryDto;
import com.edu.pub.user.model.entity.PubDistrict;
import com.edu.pub.user.model.vo.PubOfficialsVo;
import com.edu.pub.user.model.vo.PubTeacherVo;
import com.edu.pub.user.model.vo.PubUserAreaInfo;
import com.edu.pub.user.model.vo.PubUserLoginVo;
import com.edu.pub.user.service.PubDistrictService;
import com.edu.pub.user.service.PubVipSchoolService;
import com.edu.uum.user.service.LoginTiKuByBxlmTokenService;
import com.zkhy.teach.provider.business.api.common.vo.ResultVo;
import com.zkhy.teach.provider.business.api.feign.UcUserLoginApi;
import com.zkhy.teach.provider.business.api.model.vo.UcUserTeacherLoginVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 登录接口类
 */
@Service
public class LoginTiKuByBxlmTokenServiceImpl implements LoginTiKuByBxlmTokenService {
    private static final Logger log = LoggerFactory.getLogger(LoginTiKuByBxlmTokenServiceImpl.class);

    @Autowired
    private UcUserLoginApi ucUserLoginApi;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Resource
    private PubUserLoginMapper pubUserLoginMapper;

    @Resource
    private PubOfficialsMapper pubOfficialsMapper;

    @Resource
    private PubTeacherMapper pubTeacherMapper;

    @Resource
    private PubDistrictService pubDistrictService;

    @Resource
    private PubVipSchoolService pubVipSchoolService;

    @Resource
    private JwtTokenUtil jwtTokenUtil;

    @Resource
    private RedisUtil redisUtil;

    /**
     * Returns an empty PubUserLoginVo, not an error, when the token is blank or the remote lookup
     * yields no user. It throws BusinessException when the account is known remotely but has no
     * local user, staff or administrator row.
     */
    @Override
    public PubUserLoginVo loginByBxlmToken(PubUserLoginQueryDto pubUserLoginQueryDto) {
        // 从请求参数中获取
        String bxlmToken = pubUserLoginQueryDto.getBxlmToken();
        if(PubUtils.isNull(bxlmToken)){
            return new PubUserLoginVo();
        }
        // 通过bxlmToken查询登陆账号
        ResultVo<UcUserTeacherLoginVo> teacherLoginInfoByToken = ucUserLoginApi.getTeacherLoginInfoByToken(bxlmToken);
        UcUserTeacherLoginVo ucUserTeacherLoginVo = teacherLoginInfoByToken.getResult();
        if(PubUtils.isNotNull(ucUserTeacherLoginVo)){
            String account = ucUserTeacherLoginVo.getAccount();
            // 将账号传入查询参数
            pubUserLoginQueryDto.queryUnDelete();
            pubUserLoginQueryDto.setAccount(account);
            pubUserLoginQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
            // 调用SQL，查询用户信息
            PubUserLoginVo pubUserLoginVo = pubUserLoginMapper.userLogin(pubUserLoginQueryDto);
            if (PubUtils.isNull(pubUserLoginVo)) {
                throw new BusinessException(UserErrorCodeEnum.SYSTEM_USER_LOGIN_USER_NOT_EXIST_ERROR);
            }
            String userType = pubUserLoginVo.getUserType();
            Long userId = pubUserLoginVo.getUserId();
            // 封装查询关联信息参数
            PubUserAccountQueryDto pubUserAccountQueryDto = new PubUserAccountQueryDto();
            // One query DTO, keyed by userId and scoped to the configured data source, is shared
            // by both the staff and the administrator lookups.
            pubUserAccountQueryDto.setUserId(userId);
            pubUserAccountQueryDto.queryUnDelete();
            pubUserAccountQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
            // 查询地区id
            Long districtId = null;
            // 构建用户关联角色层级信息
            pubUserLoginVo.setIsSchoolAdmin(GlobalEnum.TRUE_FALSE.否.getValue());
            // 判断用户信息表，查询用户信息
            // 判断用户类型
            if(GlobalEnum.USER_TYPE.教职工.getValue().equals(userType)){
                // 教职工用户信息获取
                PubTeacherVo eduTeacherVoByUserId = pubTeacherMapper.getEduTeacherVoByUserId(pubUserAccountQueryDto);
                // In the staff branch, a staff-type user without a staff row is treated as a
                // nonexistent user. Only this branch overwrites the school-admin flag; every other
                // user type keeps the "no" default set above.
                if (PubUtils.isNull(eduTeacherVoByUserId)) {
                    throw new BusinessException(UserErrorCodeEnum.SYSTEM_USER_LOGIN_USER_NOT_EXIST_ERROR);
                }
                // 构建层级参数
                pubUserLoginVo.setAreaCode(eduTeacherVoByUserId.getDistrictCode());
                pubUserLoginVo.setAreaName(eduTeacherVoByUserId.getDistrictName());
                pubUserLoginVo.setAreaRank(eduTeacherVoByUserId.getParentRank());
                pubUserLoginVo.setSchoolId(eduTeacherVoByUserId.getSchoolId());
                pubUserLoginVo.setSchoolName(eduTeacherVoByUserId.getSchoolName());
                PubVipSchoolQueryDto queryDto = new PubVipSchoolQueryDto();
                queryDto.setSchoolId(eduTeacherVoByUserId.getSchoolId());
                Integer vipCount = pubVipSchoolService.count(queryDto);
                // The school counts as VIP only when exactly one matching VIP record exists. A
                // count of 0 or 2 leaves isVip unset.
                if(vipCount == 1){
                    pubUserLoginVo.setIsVip(true);
                }
                // The districtId taken here, or in the administrator branch, drives the area
                // lookup below. A user type matching neither branch leaves it null, so that lookup
                // is skipped.
                districtId = eduTeacherVoByUserId.getDistrictId();
                // Staff always get the school rank as their role rank, while administrators take
                // the rankCode of their own record.
                pubUserLoginVo.setRoleRank(GlobalEnum.AREA_RANK.SCHOOL.getCode());
                pubUserLoginVo.setIsSchoolAdmin(eduTeacherVoByUserId.getIsSchoolAdmin());
            }
            // 判断用户类型
            if(GlobalEnum.USER_TYPE.平台行政人员.getValue().equals(userType)){
                // In the administrator branch, both area rank and role rank come from the same
                // rankCode, and a missing administrator row throws the not-exist error.
                PubOfficialsVo pubOfficialsVoByUserId = pubOfficialsMapper.getPubOfficialsVoByUserId(pubUserAccountQueryDto);
                if (PubUtils.isNull(pubOfficialsVoByUserId)) {
                    throw new BusinessException(UserErrorCodeEnum.SYSTEM_USER_LOGIN_USER_NOT_EXIST_ERROR);
                }
                // 构建层级参数
                pubUserLoginVo.setAreaCode(pubOfficialsVoByUserId.getDistrictCode());
                pubUserLoginVo.setAreaName(pubOfficialsVoByUserId.getDistrictName());
                pubUserLoginVo.setAreaRank(pubOfficialsVoByUserId.getRankCode());
                districtId = pubOfficialsVoByUserId.getDistrictId();
                pubUserLoginVo.setRoleRank(pubOfficialsVoByUserId.getRankCode());
            }
            // 渲染区域可查询信息
            if(PubUtils.isNotNull(districtId)){
                // The district chain is indexed by rankCode. Entries without a rank are dropped,
                // and if two entries share a rank, the later one in the list wins.
                List<PubDistrict> parentsById = pubDistrictService.getDistrictsById(districtId);
                // 为了方便获取，将所有层级区域按层级转换成map对象
                Map<Integer,PubDistrict> districtMap = new HashMap<>();
                for (PubDistrict pubDistrict : parentsById) {
                    Integer rankCode = pubDistrict.getRankCode();
                    if(PubUtils.isNotNull(rankCode)) {
                        districtMap.put(rankCode, pubDistrict);
                    }
                }
                PubUserAreaInfo pubUserAreaInfo = new PubUserAreaInfo();
                // 取出构建结果
                PubDistrict countryDistrict = districtMap.get(GlobalEnum.AREA_RANK.DISTRICT.getCode());
                // The entry at the DISTRICT rank fills the country fields. A rank absent from the
                // chain simply leaves its code and name unset.
                if(PubUtils.isNotNull(countryDistrict)) {
                    pubUserAreaInfo.setCountryCode(countryDistrict.getCode());
                    pubUserAreaInfo.setCountryName(countryDistrict.getName());
                }
                PubDistrict cityDistrict = districtMap.get(GlobalEnum.AREA_RANK.CITY.getCode());
                if(PubUtils.isNotNull(cityDistrict)) {
                    pubUserAreaInfo.setCityCode(cityDistrict.getCode());
                    pubUserAreaInfo.setCityName(cityDistrict.getName());
                }
                PubDistrict provinceDistrict = districtMap.get(GlobalEnum.AREA_RANK.PROVINCE.getCode());
                if(PubUtils.isNotNull(provinceDistrict)) {
                    pubUserAreaInfo.setProvinceCode(provinceDistrict.getCode());
                    pubUserAreaInfo.setProvinceName(provinceDistrict.getName());
                }
                // Area info is attached only when a district id was found.
                pubUserLoginVo.setAreaInfo(pubUserAreaInfo);
            }
            // 头像处理
            String userAvatar = pubUserLoginVo.getUserAvatar();
            // A blank avatar is replaced by the configured default URL. A stored avatar is treated
            // as a relative path and joined to the OSS proxy URL with a slash, so proxy P and
            // avatar a/b.png give P/a/b.png.
            if(PubUtils.isNull(userAvatar)){
                pubUserLoginVo.setUserAvatar(baseCoreProperties.getAvatar().getUrl());
            }else{
                pubUserLoginVo.setUserAvatar(baseCoreProperties.getAliyunOss().getProxyUrl()+"/"+userAvatar);
            }
            //  加密用户名，添加过期时间，生成token
            String userAccount = pubUserLoginVo.getAccount();
            // The JWT is built from the account alone; the full user details travel only through
            // the Redis entry.
            String generateToken = jwtTokenUtil.generateToken(userAccount);
            // 缓存token信息到REDIS
            redisUtil.set("edu_base_cachezx_user_token"+generateToken,JSONUtil.toJsonStr(pubUserLoginVo),baseCoreProperties.getJwt().getExpiration());
            // The returned token is the whole Redis key, prefix included. The cached JSON was
            // serialized before the token fields are set, so the cached copy does not contain
            // them.
            pubUserLoginVo.setToken("edu_base_cachezx_user_token"+generateToken);
            // Expiry is reported in epoch milliseconds read back from the JWT. The Redis lifetime
            // comes separately from the configured expiration value.
            pubUserLoginVo.setTokenExpireTime(jwtTokenUtil.getExpiredDateFromToken(generateToken).getTime());
            return pubUserLoginVo;
        }
        // This is reached when the remote lookup returns no user, giving the same empty object as
        // a blank token.
        return new PubUserLoginVo();
    }
}
