package com.edu.uum.user.service;

import com.edu.pub.user.model.vo.PubUserLoginVo;
import com.edu.uum.system.model.vo.permission.SystemRouterMenuVo;
import com.edu.uum.user.model.vo.SystemAdminLoginVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户登录服务接口
 */
public interface UserLoginService {

    /**
     * 管理后台登录
     */
    SystemAdminLoginVo baseAdminLogin(HttpServletRequest request, String account, String password);

    /**
     * 刷新管理后台token
     */
    SystemAdminLoginVo refreshAdminToken(HttpServletRequest request);

    /**
     * 当前管理员的路由菜单
     */
    List<SystemRouterMenuVo> getUserRouters(HttpServletRequest request);

    /**
     * 管理后台退出登录
     */
    Boolean baseAdminLogout(HttpServletRequest request);

    /**
     * 用户登录
     */
    PubUserLoginVo userLogin(String account, String password);

    /**
     * 用户登录二维码
     */
    String getUserLoginOrCode(Long userId);

    /**
     * 二维码登录
     */
    PubUserLoginVo userLoginByOrCode(String userId);

    /**
     * 解密二维码中的用户id
     */
    Long decodeOrCode(String userId);
}
