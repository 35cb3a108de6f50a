/*
 * Works out the school ids that the administrator behind the current request may manage. The token
 * in the request header must be an admin token still held in Redis. An account in the configured
 * default-admin list gets every school. Any other account is looked up as a system admin, and the
 * school ids stored on that record are returned. Each rejection returns a new empty list, never
 * null.
 */
package com.edu.pub.user.service.impl;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.common.util.redis.RedisUtil;
import com.edu.pub.user.service.PubSystemAdminService;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.user.mapper.SystemAdminMapper;
import com.edu.uum.user.model.dto.SystemAdminQueryDto;
import com.edu.uum.user.model.vo.SystemAdminVo;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * (公共)系统管理员接口实现：学校范围与管理员登录时(UserLoginServiceImpl.baseAdminLogin)的算法相同
 */
@Service
public class PubSystemAdminServiceImpl implements PubSystemAdminService {

    /**
     * 管理员令牌的缓存前缀
     */
    private static final String ADMIN_TOKEN_PREFIX = "edu_base_cachesystem_admin_user_token";

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private JwtTokenUtil jwtTokenUtil;

    @Resource
    private SystemAdminMapper systemAdminMapper;

    @Resource
    private SchoolService schoolService;

    @Override
    public List<Long> getScopeSchoolList(HttpServletRequest request) {
        // The configured JWT token prefix is used here as the header name, and the header's value
        // is the token itself.
        String token = request.getHeader(baseCoreProperties.getJwt().getTokenPrefix());
        // 只认仍在缓存中(未退出、未过期)的管理员令牌
        if (PubUtils.isNull(token) || !token.startsWith(ADMIN_TOKEN_PREFIX) || !redisUtil.hasKey(token)) {
            return new ArrayList<>();
        }
        Object account = jwtTokenUtil.getUserDetailFromToken(request).get("account");
        if (PubUtils.isNull(account)) {
            return new ArrayList<>();
        }
        // The default-admin setting is split on commas without trimming: with "admin,root" the
        // account root matches, but with "admin, root" it does not.
        List<String> superAdminList = Arrays.asList(baseCoreProperties.getBase().getDefaultAdmin().split(","));
        if (superAdminList.contains(account.toString())) {
            return schoolService.list().stream().map(School::getId).collect(Collectors.toList());
        }
        SystemAdminQueryDto systemAdminQueryDto = new SystemAdminQueryDto();
        systemAdminQueryDto.queryUnDelete();
        systemAdminQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        systemAdminQueryDto.setAccount(account.toString());
        SystemAdminVo systemAdminVo = systemAdminMapper.getSystemAdminInfoByAccount(systemAdminQueryDto);
        // An admin found without any school ids gets an empty list, the same as an unknown
        // account.
        if (PubUtils.isNull(systemAdminVo) || PubUtils.isNull(systemAdminVo.getSchoolIds())) {
            return new ArrayList<>();
        }
        // Each comma-separated part is trimmed and then parsed, so "3, 5" yields [3, 5]; a part
        // that is not a number makes Long.parseLong throw NumberFormatException.
        return Arrays.stream(systemAdminVo.getSchoolIds().split(","))
                .filter(PubUtils::isNotNull)
                .map(schoolId -> Long.parseLong(schoolId.trim()))
                .collect(Collectors.toList());
    }
}
