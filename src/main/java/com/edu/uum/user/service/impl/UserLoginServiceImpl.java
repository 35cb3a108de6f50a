/*
 * Authenticates back-office administrators and site users and issues JWT tokens. The prefixed form
 * of each token is also a Redis key that holds a JSON copy of the session. Administrator login
 * checks a salted SHA-1 password, then adds scope data, the token, the cache entry, router menus
 * and button codes to one SystemAdminLoginVo. Refresh and router lookup get the account back from
 * the header token after removing the admin prefix. Site users log in by password, or by a QR code
 * that carries an RSA-encrypted user id; each code is stored once per user in Aliyun OSS. Accounts
 * named in the comma-separated default-admin setting get every school, menu and button instead of
 * those granted by roles.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.core.net.URLDecoder;
import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.enums.RoleRankEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.common.util.encryption.RsaUtils;
import com.edu.common.util.encryption.SHA1Util;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.common.util.orcode.OrCodeUtils;
import com.edu.common.util.oss.AliYunOssUtil;
import com.edu.common.util.redis.RedisUtil;
import com.edu.pub.user.model.vo.PubUserAreaInfo;
import com.edu.pub.user.model.vo.PubUserLoginVo;
import com.edu.pub.user.service.PubOrgService;
import com.edu.pub.user.service.PubUserLoginService;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.org.model.vo.region.DistrictVo;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.system.model.dto.edu.StageQueryDto;
import com.edu.uum.system.model.dto.edu.SubjectQueryDto;
import com.edu.uum.system.model.dto.permission.SysMenuQueryDto;
import com.edu.uum.system.model.vo.edu.StageVo;
import com.edu.uum.system.model.vo.edu.SubjectVo;
import com.edu.uum.system.model.vo.permission.SysMenuVo;
import com.edu.uum.system.model.vo.permission.SystemRouterMenuVo;
import com.edu.uum.system.service.StageService;
import com.edu.uum.system.service.SubjectService;
import com.edu.uum.system.service.SysMenuService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.SystemAdminMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.SystemAdminQueryDto;
import com.edu.uum.user.model.dto.UserAccountQueryDto;
import com.edu.uum.user.model.entity.UserBaseInfo;
import com.edu.uum.user.model.vo.OperationVo;
import com.edu.uum.user.model.vo.SystemAdminLoginVo;
import com.edu.uum.user.model.vo.SystemAdminVo;
import com.edu.uum.user.model.vo.TeacherVo;
import com.edu.uum.user.model.vo.UserAccountVo;
import com.edu.uum.user.service.OperationService;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.UserBaseInfoService;
import com.edu.uum.user.service.UserLoginService;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * (站点)系统用户登录接口实现
 */
@Service
public class UserLoginServiceImpl implements UserLoginService {
    /**
     * 日志记录
     */
    private static final Logger log = LoggerFactory.getLogger(UserLoginServiceImpl.class);
    /**
     * 站点用户信息二维码存放阿里云路径
     */
    private String USER_OR_CODE_PATH = "user-orcode-info";
    /**
     * 创建缓存图片的基路径
     */
    private final String BASE_PATH = URLDecoder.decode(UserLoginServiceImpl.class.getClassLoader().getResource("").getPath() + File.separator, Charset.forName("UTF-8"));
    /**
     * 定义RedisUtils的操作
     */
    @Resource
    private RedisUtil redisUtil;
    /**
     * 定义一个操作JwtTokenUtil的操作
     */
    @Resource
    private JwtTokenUtil jwtTokenUtil;
    /**
     * 定义一个操作系统管理操作的操作
     */
    @Resource
    private SystemAdminMapper systemAdminMapper;
    /**
     * 定义一个系统配置属性的操作
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;
    /**
     * 定义一个组织架构操作的操作
     */
    @Resource
    private PubOrgService pubOrgService;
    /**
     * 定义一个系统菜单操作的操作
     */
    @Resource
    private SysMenuService sysMenuService;
    /**
     * 定义一个用户基本信息操作的操作
     */
    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;
    /**
     * 定义一个用户基本信息接口服务层的操作
     */
    @Resource
    private UserBaseInfoService userBaseInfoService;
    /**
     * 定义一个(公共)用户登录接口
     */
    @Resource
    private PubUserLoginService pubUserLoginService;
    /**
     * 定义一个阿里云工具类的操作
     */
    @Resource
    private AliYunOssUtil aliYunOssUtil;
    /**
     * 定义一个用户账号操作的操作
     */
    @Resource
    private UserAccountMapper userAccountMapper;
    /**
     * Lists all schools; their ids become the scope of default administrators at login.
     */
    @Resource
    private SchoolService schoolService;

    /**
     * Expands an operation user's district id into a list of districts, from which the province,
     * city and district levels of the area info are picked.
     */
    @Resource
    private DistrictService districtService;

    /**
     * Looks up the operation record whose district id is the starting point for the area info.
     */
    @Resource
    private OperationService operationService;

    /**
     * Turns the stage codes in an administrator's scope into stage records.
     */
    @Resource
    private StageService stageService;

    /**
     * Turns the subject codes in an administrator's scope into subject records.
     */
    @Resource
    private SubjectService subjectService;

    /**
     * Supplies the school-admin flag for administrators whose user type is staff.
     */
    @Resource
    private TeacherService teacherService;

    /**
     * 站点系统用户登录
     *
     * @param account  用户账号
     * @param password 登录密码
     * @return 用户登录信息
     */
    @Override
    public SystemAdminLoginVo baseAdminLogin(HttpServletRequest request, String account, String password) {
        // The query excludes deleted rows and carries the configured data-source type. The same
        // object is reused later for the role-to-menu lookups, so its account and flags are still
        // set at that point.
        SystemAdminQueryDto systemAdminQueryDto = new SystemAdminQueryDto();
        systemAdminQueryDto.queryUnDelete();
        systemAdminQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        systemAdminQueryDto.setAccount(account);
        // 获取帐号
        SystemAdminVo systemAdminInfoByAccount = systemAdminMapper.getSystemAdminInfoByAccount(systemAdminQueryDto);
        // An unknown or deleted account stops the login before any password check.
        if (PubUtils.isNull(systemAdminInfoByAccount)) {
            throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_LOGIN_USER_NOT_EXIST_ERROR);
        }
        // 判断当前密码是否是正确的
        String dbPassword = systemAdminInfoByAccount.getPassword();
        // The stored hash is hex SHA-1 of the plain password followed by the account's salt. For
        // password "abc" and salt "x1" the hashed input is "abcx1", and the result must match the
        // stored string exactly, with String.equals being case-sensitive.
        String salt = systemAdminInfoByAccount.getSalt();
        // 将传递过来的password进行加密
        String passwordSha = SHA1Util.hex_sha1(password + salt);
        if (!passwordSha.equals(dbPassword)) {
            throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_LOGIN_ACCOUNT_PASSWORD_ERROR);
        }
        // 构建返回用户登录数的信息
        SystemAdminLoginVo systemAdminLoginVo = new SystemAdminLoginVo();
        // Defaults to not-school-admin; only a staff-type account can replace it below with the
        // flag from its teacher record.
        systemAdminLoginVo.setIsSchoolAdmin(GlobalEnum.TRUE_FALSE.否.getValue());

        // 判断该管理员身份 与 id 设置操作对象范围

        // 设置阶段科目
        systemAdminLoginVo.setOperationUserType(systemAdminInfoByAccount.getOperationUserType());
        // Stage, subject and area scope are filled only when the account has an operation user
        // type; otherwise these fields stay unset.
        if (!PubUtils.isNull(systemAdminInfoByAccount.getOperationUserType())) {
            // Either list is null rather than empty when the matching scope string is blank, see
            // getStageVo and getSubjectVo.
            systemAdminLoginVo.setStageVos(getStageVo(systemAdminInfoByAccount));
            systemAdminLoginVo.setSubjectVos(getSubjectVo(systemAdminInfoByAccount));

            // The returned record is used without a null check, so an account with an operation
            // user type needs an operation record.
            OperationVo operationVo = operationService.getOperationByUserId(systemAdminInfoByAccount.getUserId());
            Long districtId = operationVo.getDistrictId();

            // Without a district id the area info is not set at all.
            if (PubUtils.isNotNull(districtId)) {
                List<DistrictVo> parentsById = districtService.getDistrictsById(districtId);

                // Indexes the districts by rank code so each level is picked without depending on
                // list order. Entries without a rank are skipped, and a later entry with the same
                // rank replaces an earlier one.
                Map<Integer, DistrictVo> districtMap = new HashMap<>();
                for (DistrictVo districtVo : parentsById) {
                    Integer rankCode = districtVo.getRankCode();
                    if (PubUtils.isNotNull(rankCode)) {
                        districtMap.put(rankCode, districtVo);
                    }
                }

                PubUserAreaInfo pubUserAreaInfo = new PubUserAreaInfo();
                // Each level is filled only if a district of that rank was returned. The country
                // code and name come from the DISTRICT-rank entry, the city from CITY and the
                // province from PROVINCE, so a list with only a province and a city leaves the
                // country fields empty.
                DistrictVo countryDistrict = districtMap.get(GlobalEnum.AREA_RANK.DISTRICT.getCode());
                if (PubUtils.isNotNull(countryDistrict)) {
                    pubUserAreaInfo.setCountryCode(countryDistrict.getCode());
                    pubUserAreaInfo.setCountryName(countryDistrict.getName());
                }
                DistrictVo cityDistrict = districtMap.get(GlobalEnum.AREA_RANK.CITY.getCode());
                if (PubUtils.isNotNull(cityDistrict)) {
                    pubUserAreaInfo.setCityCode(cityDistrict.getCode());
                    pubUserAreaInfo.setCityName(cityDistrict.getName());
                }
                DistrictVo provinceDistrict = districtMap.get(GlobalEnum.AREA_RANK.PROVINCE.getCode());
                if (PubUtils.isNotNull(provinceDistrict)) {
                    pubUserAreaInfo.setProvinceCode(provinceDistrict.getCode());
                    pubUserAreaInfo.setProvinceName(provinceDistrict.getName());
                }
                systemAdminLoginVo.setAreaInfo(pubUserAreaInfo);
            }
        }

        // 如果当前的老师是学校的管理员，赋予本校范围
        if (GlobalEnum.USER_TYPE.教职工.getValue().equals(systemAdminInfoByAccount.getUserType())) {
            // A staff account needs a teacher record, whose school-admin flag replaces the default
            // set above.
            TeacherVo teacherVo = teacherService.getTeacherInfoByUserId(systemAdminInfoByAccount.getUserId());
            systemAdminLoginVo.setIsSchoolAdmin(teacherVo.getIsSchoolAdmin());
        }

        // 设置当前该用户的学校id
        List<String> superAdminList = Arrays.asList(baseCoreProperties.getBase().getDefaultAdmin().split(","));
        // The setting is split on commas without trimming, so an entry matches only when it equals
        // the account exactly. With "admin, root" the second entry is " root", which does not
        // match the account "root".
        if (superAdminList.contains(account)) {
            // Default administrators get every school as scope, and the first one listed becomes
            // the current school. If there are no schools, both fields stay unset.
            List<Long> schoolIdList = schoolService.list().stream().map(School::getId).collect(Collectors.toList());
            if (PubUtils.isNotNull(schoolIdList) && schoolIdList.size() > 0) {
                systemAdminLoginVo.setScopeSchoolIds(schoolIdList);
                systemAdminLoginVo.setSchoolId(schoolIdList.get(0));
            }
        } else {
            // 当前学校的id
            String schoolIds = systemAdminInfoByAccount.getSchoolIds();
            // Other accounts take scope from their stored comma-separated school ids. For example,
            // "12,7" gives scope [12, 7] and current school 12. A non-numeric piece makes
            // Long.parseLong throw.
            if (PubUtils.isNotNull(schoolIds)) {
                List<String> schoolIdList = Arrays.asList(schoolIds.split(","));
                List<Long> schoolIdLongList = schoolIdList.stream().map(schoolId -> Long.parseLong(schoolId)).collect(Collectors.toList());
                systemAdminLoginVo.setScopeSchoolIds(schoolIdLongList);
                systemAdminLoginVo.setSchoolId(schoolIdLongList.get(0));
            }
        }
        // 判断头像
        String userAvatar = systemAdminInfoByAccount.getUserAvatar();
        // A missing avatar falls back to the configured default avatar URL.
        systemAdminLoginVo.setUserAvatar(userAvatar);
        if (PubUtils.isNull(userAvatar)) {
            // 设置默认头像地址
            systemAdminLoginVo.setUserAvatar(baseCoreProperties.getAvatar().getUrl());
        }
        // 生成token
        String adminToken = jwtTokenUtil.generateToken(account);
        // 拼接
        systemAdminLoginVo.setToken("edu_base_cachesystem_admin_user_token" + adminToken);
        // The client gets the JWT with the admin cache prefix in front, and that same string is
        // the Redis key. This is why refreshAdminToken and getUserRouters strip the prefix before
        // reading the account from the token.
        systemAdminLoginVo.setName(systemAdminInfoByAccount.getName());
        systemAdminLoginVo.setUserId(systemAdminInfoByAccount.getUserId());
        // The Redis value written next is a JSON snapshot of this object as it is now. It includes
        // token, name, id, account, scope and area, but not the expiry, role code, menus or button
        // codes set after it. The entry lives for the configured JWT expiration.
        systemAdminLoginVo.setAccount(systemAdminInfoByAccount.getAccount());
        // 设置系统token
        redisUtil.set("edu_base_cachesystem_admin_user_token" + adminToken, JSONUtil.toJsonStr(systemAdminLoginVo), baseCoreProperties.getJwt().getExpiration());
        // 获取过期时间
        Long tokenExpireTime = jwtTokenUtil.getExpiredDateFromToken(adminToken).getTime();
        // 设置过期时间
        systemAdminLoginVo.setTokenExpireTime(tokenExpireTime);
        // 设置角色权限
        systemAdminLoginVo.setRoleCode(RoleRankEnum.SUPER_ADMIN.getRank());
        // 设置当前账号的信息
        systemAdminLoginVo.setAccount(account);
        // 判断当前的账号是否是顶级的超级管理员
        List<SystemRouterMenuVo> systemRouterMenuVos = new ArrayList<>();
        // Default administrators get every link-type menu. Other accounts get only menus reached
        // through their roles, and an account without role ids keeps the empty list.
        if (superAdminList.contains(account)) {
            // 直接获取所有的正常的路由菜单
            SysMenuQueryDto sysMenuQueryDto = new SysMenuQueryDto();
            sysMenuQueryDto.setType(GlobalEnum.MENU_TYPE.链接.getValue());
            systemRouterMenuVos = sysMenuService.routerMenu(sysMenuQueryDto);
        } else {
            // 通过当前的这个系统id获取系统roid
            String roleIds = systemAdminInfoByAccount.getRoleIds();
            // 判断角色是否存在
            if (PubUtils.isNotNull(roleIds)) {
                // Role ids such as "3,5" become [3, 5] on the shared query object, so the menu-id
                // lookup also carries the account and the not-deleted setting.
                List<String> roleIdList = Arrays.asList(roleIds.split(","));
                List<Long> roleIdLongList = roleIdList.stream().map(roleId -> Long.parseLong(roleId)).collect(Collectors.toList());
                systemAdminQueryDto.setRoleIds(roleIdLongList);
                // 获取到对应的角色权限id
                List<Long> menuIdByRoleIds = systemAdminMapper.menuIdByRoleIds(systemAdminQueryDto);
                // 根据菜单权限进行查询
                SysMenuQueryDto sysMenuQueryDto = new SysMenuQueryDto();
                // Restricts link-type menus to the ids granted by the account's roles.
                sysMenuQueryDto.setType(GlobalEnum.MENU_TYPE.链接.getValue());
                sysMenuQueryDto.setMenuIdList(menuIdByRoleIds);
                systemRouterMenuVos = sysMenuService.routerMenu(sysMenuQueryDto);
            }
        }
        // 获取对应的按钮编码信息
        List<String> buttonCode = new ArrayList<>();
        // 判断当前的账号是否是顶级的超级管理员
        if (superAdminList.contains(account)) {
            // 直接获取所有的按钮
            SysMenuQueryDto sysMenuQueryDto = new SysMenuQueryDto();
            // Buttons are chosen the same way as router menus but with the button menu type,
            // keeping only each row's code.
            sysMenuQueryDto.setType(GlobalEnum.MENU_TYPE.按钮.getValue());
            // The rows of the paged result may be null; in that case the button-code list stays
            // empty.
            List<SysMenuVo> rows = sysMenuService.list(sysMenuQueryDto).getRows();
            // 判断是否存在信息
            if (PubUtils.isNotNull(rows)) {
                // 遍历
                buttonCode = rows.stream().map(buttonInfo -> buttonInfo.getCode()).collect(Collectors.toList());
            }
        } else {
            // 通过当前的这个系统id获取系统roid
            String roleIds = systemAdminInfoByAccount.getRoleIds();
            // 判断角色是否存在
            if (PubUtils.isNotNull(roleIds)) {
                // Repeats the role parsing and menu-id lookup of the router step, this time for
                // button-type entries.
                List<String> roleIdList = Arrays.asList(roleIds.split(","));
                List<Long> roleIdLongList = roleIdList.stream().map(roleId -> Long.parseLong(roleId)).collect(Collectors.toList());
                systemAdminQueryDto.setRoleIds(roleIdLongList);
                // 获取到对应的角色权限id
                List<Long> menuIdByRoleIds = systemAdminMapper.menuIdByRoleIds(systemAdminQueryDto);
                // 根据菜单权限进行查询
                SysMenuQueryDto sysMenuQueryDto = new SysMenuQueryDto();
                // Limits button entries to the menu ids granted by the roles.
                sysMenuQueryDto.setType(GlobalEnum.MENU_TYPE.按钮.getValue());
                sysMenuQueryDto.setMenuIdList(menuIdByRoleIds);
                List<SysMenuVo> rows = sysMenuService.list(sysMenuQueryDto).getRows();
                // 判断是否存在信息
                if (PubUtils.isNotNull(rows)) {
                    // 遍历
                    buttonCode = rows.stream().map(buttonInfo -> buttonInfo.getCode()).collect(Collectors.toList());
                }
            }
        }
        // Login is refused when no router menu is reachable, for default and role-based accounts
        // alike; button codes alone are not enough.
        if (systemRouterMenuVos.size() == 0) {
            throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_LOGIN_WITHOUT_AUTH_ERROR);
        }
        // Menus and button codes go only into the returned object, not into the cached JSON.
        systemAdminLoginVo.setRouterMenu(systemRouterMenuVos);
        systemAdminLoginVo.setButtonCode(buttonCode);
        // 返回
        return systemAdminLoginVo;
    }

    /**
     * 刷新当前管理员的token信息
     *
     * @param request HttpServletRequest 对象
     * @return 管理员的信息
     */
    @Override
    public SystemAdminLoginVo refreshAdminToken(HttpServletRequest request) {
        // 获取到当前的管理员token
        String token = request.getHeader(baseCoreProperties.getJwt().getTokenPrefix());
        // 去除token的缓存前缀
        token = token.replace("edu_base_cachesystem_admin_user_token", "");
        // 获取到当前的用户账户
        String userAccount = jwtTokenUtil.getUserNameFromToken(token);
        // The header named by the configured token prefix holds the prefixed token returned at
        // login. After the prefix is removed, the JWT gives the account, which is read from the
        // database again, so a deleted account cannot refresh.
        SystemAdminQueryDto systemAdminQueryDto = new SystemAdminQueryDto();
        systemAdminQueryDto.queryUnDelete();
        systemAdminQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        systemAdminQueryDto.setAccount(userAccount);
        // 获取帐号
        SystemAdminVo systemAdminInfoByAccount = systemAdminMapper.getSystemAdminInfoByAccount(systemAdminQueryDto);
        // Uses the same not-exist error as login when the account is gone.
        if (PubUtils.isNull(systemAdminInfoByAccount)) {
            throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_LOGIN_USER_NOT_EXIST_ERROR);
        }
        // 构建返回用户登录数的信息
        SystemAdminLoginVo systemAdminLoginVo = new SystemAdminLoginVo();
        // 设置当前该用户的学校id
        String schoolIds = systemAdminInfoByAccount.getSchoolIds();
        // Unlike login, scope always comes from the stored school ids, even for default
        // administrators. No menus, buttons, stage, subject, area or school-admin data are added.
        if (PubUtils.isNotNull(schoolIds)) {
            List<String> schoolIdList = Arrays.asList(schoolIds.split(","));
            List<Long> schoolIdLongList = schoolIdList.stream().map(schoolId -> Long.parseLong(schoolId)).collect(Collectors.toList());
            systemAdminLoginVo.setScopeSchoolIds(schoolIdLongList);
            systemAdminLoginVo.setSchoolId(schoolIdLongList.get(0));
        }
        // 判断头像
        String userAvatar = systemAdminInfoByAccount.getUserAvatar();
        systemAdminLoginVo.setUserAvatar(userAvatar);
        if (PubUtils.isNull(userAvatar)) {
            // 设置默认头像地址
            systemAdminLoginVo.setUserAvatar(baseCoreProperties.getAvatar().getUrl());
        }
        // 生成token
        String adminToken = jwtTokenUtil.generateToken(userAccount);
        // 拼接
        systemAdminLoginVo.setToken("edu_base_cachesystem_admin_user_token" + adminToken);
        // A new token and cache entry are created; this method does not remove the entry for the
        // token sent in the header.
        systemAdminLoginVo.setName(systemAdminInfoByAccount.getName());
        // As in login, the JSON is cached before the expiry, role code and account are set, so the
        // cache lacks those fields.
        systemAdminLoginVo.setUserId(systemAdminInfoByAccount.getUserId());
        // 设置系统token
        redisUtil.set("edu_base_cachesystem_admin_user_token" + adminToken, JSONUtil.toJsonStr(systemAdminLoginVo), baseCoreProperties.getJwt().getExpiration());
        // 获取过期时间
        Long tokenExpireTime = jwtTokenUtil.getExpiredDateFromToken(adminToken).getTime();
        // 设置过期时间
        systemAdminLoginVo.setTokenExpireTime(tokenExpireTime);
        // 设置角色权限
        systemAdminLoginVo.setRoleCode(RoleRankEnum.SUPER_ADMIN.getRank());
        // 设置当前的账号
        systemAdminLoginVo.setAccount(userAccount);
        // 返回
        return systemAdminLoginVo;
    }

    /**
     * 获取用户的路由菜单信息
     *
     * @param request HttpServletRequest 对象
     * @return 路由菜单
     */
    @Override
    public List<SystemRouterMenuVo> getUserRouters(HttpServletRequest request) {
        // Starts as an empty list, so a non-default account without role ids gets an empty result
        // rather than null.
        List<SystemRouterMenuVo> systemRouterMenuVos = new ArrayList<>();

        // 获取到当前的管理员token
        String token = request.getHeader(baseCoreProperties.getJwt().getTokenPrefix());
        // 去除token的缓存前缀
        token = token.replace("edu_base_cachesystem_admin_user_token", "");
        // Header parsing and the account lookup work the same way as in refreshAdminToken.
        String userAccount = jwtTokenUtil.getUserNameFromToken(token);
        SystemAdminQueryDto systemAdminQueryDto = new SystemAdminQueryDto();
        systemAdminQueryDto.queryUnDelete();
        systemAdminQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        systemAdminQueryDto.setAccount(userAccount);
        // 获取帐号
        SystemAdminVo systemAdminInfoByAccount = systemAdminMapper.getSystemAdminInfoByAccount(systemAdminQueryDto);
        // A deleted or unknown account fails here instead of returning an empty menu list.
        if (PubUtils.isNull(systemAdminInfoByAccount)) {
            throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_LOGIN_USER_NOT_EXIST_ERROR);
        }
        // 判断当前的账号是否是顶级的超级管理员
        List<String> superAdminList = Arrays.asList(baseCoreProperties.getBase().getDefaultAdmin().split(","));
        // Repeats the router-menu step of baseAdminLogin, but an empty result is returned as it is
        // instead of throwing.
        if (superAdminList.contains(userAccount)) {
            // 直接获取所有的正常的路由菜单
            SysMenuQueryDto sysMenuQueryDto = new SysMenuQueryDto();
            sysMenuQueryDto.setType(GlobalEnum.MENU_TYPE.链接.getValue());
            systemRouterMenuVos = sysMenuService.routerMenu(sysMenuQueryDto);
        } else {
            // 通过当前的这个系统id获取系统roid
            String roleIds = systemAdminInfoByAccount.getRoleIds();
            // 判断角色是否存在
            if (PubUtils.isNotNull(roleIds)) {
                // Role ids are parsed as in login; a non-numeric piece makes Long.parseLong throw.
                List<String> roleIdList = Arrays.asList(roleIds.split(","));
                List<Long> roleIdLongList = roleIdList.stream().map(roleId -> Long.parseLong(roleId)).collect(Collectors.toList());
                systemAdminQueryDto.setRoleIds(roleIdLongList);
                // 获取到对应的角色权限id
                List<Long> menuIdByRoleIds = systemAdminMapper.menuIdByRoleIds(systemAdminQueryDto);
                // 根据菜单权限进行查询
                SysMenuQueryDto sysMenuQueryDto = new SysMenuQueryDto();
                sysMenuQueryDto.setType(GlobalEnum.MENU_TYPE.链接.getValue());
                sysMenuQueryDto.setMenuIdList(menuIdByRoleIds);
                systemRouterMenuVos = sysMenuService.routerMenu(sysMenuQueryDto);
            }
        }
        // 返回
        return systemRouterMenuVos;
    }

    /**
     * 管理员后台退出登录
     *
     * @param request HttpServletRequest 对象
     * @return 退出登录成功
     */
    @Override
    public Boolean baseAdminLogout(HttpServletRequest request) {
        // 获取到当前的管理员token
        String token = request.getHeader(baseCoreProperties.getJwt().getTokenPrefix());
        // 删除当前的token的缓存
        redisUtil.del(token);
        // Deletes the Redis key named by the raw header value. This matches the login cache key
        // when the client sends the token as it was returned, prefix included. The result is true
        // when that key no longer exists afterwards.
        return !redisUtil.hasKey(token);
    }

    /**
     * 站点系统用户登录
     *
     * @param account  用户账号
     * @param password 登录密码
     * @return 用户登录信息
     */
    @Override
    public PubUserLoginVo userLogin(String account, String password) {
        // Site users are looked up by account in the user account table, excluding deleted rows.
        // Unlike the administrator query, no data-source type is set.
        UserAccountQueryDto userAccountQueryDto = new UserAccountQueryDto();
        userAccountQueryDto.setAccount(account);
        userAccountQueryDto.queryUnDelete();
        // 获取帐号
        UserAccountVo userBaseInfoByAccount = userAccountMapper.getUserBaseInfoByAccount(userAccountQueryDto);
        // An unknown account returns an empty login object instead of throwing, while a wrong
        // password throws below.
        if (PubUtils.isNull(userBaseInfoByAccount)) {
            return new PubUserLoginVo();
        }
        // 新建对象
        PubUserLoginVo pubUserLoginVo = new PubUserLoginVo();
        // 判断当前密码是否是正确的
        String dbPassword = userBaseInfoByAccount.getPassword();
        // Uses the same salted SHA-1 comparison as the administrator login.
        String salt = userBaseInfoByAccount.getSalt();
        // 将传递过来的password进行加密
        String passwordSha = SHA1Util.hex_sha1(password + salt);
        // On a match, CglibUtil first copies matching properties from the account record. The
        // explicit setters that follow then set the token, name, id, type, expiry and account.
        if (passwordSha.equals(dbPassword)) {
            // 返回一些信息
            CglibUtil.copy(userBaseInfoByAccount, pubUserLoginVo);
            // 生成token
            String token = jwtTokenUtil.generateToken(userBaseInfoByAccount.getAccount());
            // 拼接
            pubUserLoginVo.setToken("edu_base_cachezx_user_token" + token);
            // 设置用户的名字
            pubUserLoginVo.setName(userBaseInfoByAccount.getName());
            // The site-user token has its own cache prefix. The cached JSON is the full account
            // record, not the returned object.
            pubUserLoginVo.setUserId(userBaseInfoByAccount.getUserId());
            // 设置用户的类型
            pubUserLoginVo.setUserType(userBaseInfoByAccount.getUserType());
            // 设置系统token
            redisUtil.set("edu_base_cachezx_user_token" + token, JSONUtil.toJsonStr(userBaseInfoByAccount), baseCoreProperties.getJwt().getExpiration());
            // 获取过期时间
            Long tokenExpireTime = jwtTokenUtil.getExpiredDateFromToken(token).getTime();
            // 设置过期时间
            pubUserLoginVo.setTokenExpireTime(tokenExpireTime);
            // 设置当前账号的信息
            pubUserLoginVo.setAccount(userBaseInfoByAccount.getAccount());
            // 返回
            return pubUserLoginVo;
        }
        // Reached only when the hash differs from the stored password.
        throw new BusinessException(UserErrorCodeEnum.SYSTEM_USER_LOGIN_ACCOUNT_PASSWORD_ERROR);
    }

    /**
     * 根据用户id获取用户信息二维码(每个用户一个，新建一个二维码，进行缓存)
     *
     * @param userId 用户id
     * @return 用户信息二维码
     */
    @Override
    public String getUserLoginOrCode(Long userId) {
        // 设置用户信息二维码名称
        String userOrCodeName = userId + ".png";
        // The object name is the user id plus ".png"; for example, id 42 gives "42.png" inside the
        // QR folder, so each user maps to one object name in the bucket.
        UserBaseInfo userBaseInfo = userBaseInfoService.getById(userId);
        // 判断现在是否存在该用户
        String name = PubUtils.isNull(userBaseInfo) ? null : userBaseInfo.getName();
        // A missing user, or one without a name, ends in the not-exist error at the bottom.
        if (PubUtils.isNotNull(name)) {
            // 查看当前的用户信息二维码信息是否存在
            Boolean existFile = aliYunOssUtil.existFile(baseCoreProperties.getAliyunOss().getBucketName(), USER_OR_CODE_PATH + "/" + userOrCodeName);
            // 判断当前的阿里云中是否存在指定的文件
            if (existFile) {
                // When the object already exists, its proxied URL is returned without creating a
                // new code.
                return baseCoreProperties.getAliyunOss().getProxyUrl() + USER_OR_CODE_PATH + "/" + userOrCodeName;
            } else {
                Map<String, Object> orCodeInfoMap = new HashMap<>(6);
                // The QR payload is JSON with the RSA-encrypted user id under "userId" and the
                // plain name under "name". userLoginByOrCode and decodeOrCode decrypt that id with
                // the matching private key.
                String encryptedData = RsaUtils.encryptedDataOnJava(String.valueOf(userId), baseCoreProperties.getEncryption().getRsaPublicKey());
                orCodeInfoMap.put("userId", encryptedData);
                // A map initial capacity of 6 is enough for the two entries without resizing.
                orCodeInfoMap.put("name", name);
                // 将map转换成json
                String userInfoStr = JSONUtil.toJsonStr(orCodeInfoMap);
                // 新建图片文件在本地
                File orCodeFile = new File(BASE_PATH);
                // 创建文件
                OrCodeUtils.createCodeToFile(userInfoStr, orCodeFile, userOrCodeName);
                // 将本地文件上传至阿里云
                try {
                    // The image was written by OrCodeUtils into BASE_PATH, the URL-decoded
                    // class-path root. It is uploaded to the QR folder and then the local copy is
                    // deleted; any exception during upload becomes the QR error.
                    File uploadFile = new File(BASE_PATH + userOrCodeName);
                    // 上传至阿里云服务器
                    aliYunOssUtil.fileUpload(baseCoreProperties.getAliyunOss().getBucketName(), USER_OR_CODE_PATH, uploadFile, false);
                    // 删除本地文件
                    uploadFile.delete();
                } catch (Exception e) {
                    // Wraps any upload or delete failure in the QR-specific business error.
                    throw new BusinessException(UserErrorCodeEnum.GET_USER_OR_CODE_ERROR);
                }
                // Builds the same proxied URL as the case where the object already exists, so both
                // paths return the same address for a user.
                return baseCoreProperties.getAliyunOss().getProxyUrl() + USER_OR_CODE_PATH + "/" + userOrCodeName;
            }
        }
        // Reached only when the user is missing or has no name.
        throw new BusinessException(UserErrorCodeEnum.SYSTEM_ADMIN_LOGIN_USER_NOT_EXIST_ERROR);
    }

    /**
     * 通过二维码登录当前的用户
     *
     * @param userId 加密的用户id
     * @return 用户登录信息
     */
    @Override
    public PubUserLoginVo userLoginByOrCode(String userId) {
        // 解密当前用户信息二维码
        String decryptData = RsaUtils.decryptDataOnJava(userId, baseCoreProperties.getEncryption().getRsaPrivateKey());
        // The argument is the encrypted id from the QR payload. A null decrypt result is reported
        // as a QR error, while non-numeric text makes Long.parseLong throw.
        if (PubUtils.isNull(decryptData)) {
            throw new BusinessException(UserErrorCodeEnum.SYSTEM_USER_LOGIN_OR_CODE_ERROR);
        }
        UserAccountQueryDto userAccountQueryDto = new UserAccountQueryDto();
        userAccountQueryDto.setUserId(Long.parseLong(decryptData));
        userAccountQueryDto.queryUnDelete();
        // No password is compared here; the token is issued for the non-deleted account found by
        // the decrypted id.
        UserAccountVo userBaseInfoByUserId = userAccountMapper.getUserBaseInfoByUserId(userAccountQueryDto);
        if (PubUtils.isNotNull(userBaseInfoByUserId)) {
            // 新建对象
            PubUserLoginVo pubUserLoginVo = new PubUserLoginVo();
            // 生成token
            String token = jwtTokenUtil.generateToken(userBaseInfoByUserId.getAccount());
            // 拼接
            pubUserLoginVo.setToken("edu_base_cachezx_user_token" + token);
            // 设置用户的名字
            pubUserLoginVo.setName(userBaseInfoByUserId.getName());
            pubUserLoginVo.setUserId(userBaseInfoByUserId.getUserId());
            // 设置用户的类型
            pubUserLoginVo.setUserType(userBaseInfoByUserId.getUserType());
            // Unlike password login, the school id is set here and no bulk property copy is done.
            pubUserLoginVo.setSchoolId(userBaseInfoByUserId.getSchoolId());
            // 设置系统token
            redisUtil.set("edu_base_cachezx_user_token" + token, JSONUtil.toJsonStr(userBaseInfoByUserId), baseCoreProperties.getJwt().getExpiration());
            // 获取过期时间
            Long tokenExpireTime = jwtTokenUtil.getExpiredDateFromToken(token).getTime();
            // 设置过期时间
            pubUserLoginVo.setTokenExpireTime(tokenExpireTime);
            // 设置当前账号的信息
            pubUserLoginVo.setAccount(userBaseInfoByUserId.getAccount());
            // 返回
            return pubUserLoginVo;
        }
        // An id that decrypts but matches no active account gets the same QR error as a failed
        // decrypt.
        throw new BusinessException(UserErrorCodeEnum.SYSTEM_USER_LOGIN_OR_CODE_ERROR);
    }

    /**
     * 解密当前用户id
     *
     * @param userId 加密的用户id
     * @return 用户id
     */
    @Override
    public Long decodeOrCode(String userId) {
        // 解密当前用户信息二维码
        String decryptData = RsaUtils.decryptDataOnJava(userId, baseCoreProperties.getEncryption().getRsaPrivateKey());
        // Uses the same private key as userLoginByOrCode but with no null check, so a null or
        // non-numeric result makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(decryptData);
    }

    /**
     * Returns null, not an empty list, when the stage scope string is blank. Otherwise codes such
     * as "01,02" are passed to listBrief and its rows are returned.
     */
    private List<StageVo> getStageVo(SystemAdminVo systemAdminVo) {
        if (StringUtils.isBlank(systemAdminVo.getScopeStage())) {
            return null;
        }
        String[] codes = systemAdminVo.getScopeStage().split(",");
        StageQueryDto queryDto = new StageQueryDto();
        queryDto.setCodes(codes);
        return stageService.listBrief(queryDto).getRows();
    }

    /**
     * Works like getStageVo for subject codes, with hasStage set to false on the query.
     */
    private List<SubjectVo> getSubjectVo(SystemAdminVo systemAdminVo) {
        if (StringUtils.isBlank(systemAdminVo.getScopeSubject())) {
            return null;
        }
        String[] codes = systemAdminVo.getScopeSubject().split(",");
        SubjectQueryDto queryDto = new SubjectQueryDto();
        queryDto.setCodes(codes);
        queryDto.setHasStage(false);
        return subjectService.list(queryDto).getRows();
    }
}
