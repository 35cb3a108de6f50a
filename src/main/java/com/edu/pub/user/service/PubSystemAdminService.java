package com.edu.pub.user.service;

import javax.servlet.http.HttpServletRequest;
import java.util.List;

/**
 * (公共)系统管理员接口
 */
public interface PubSystemAdminService {

    /**
     * 获取请求令牌对应管理员的学校范围：默认管理员为所有学校，其他管理员为其所管学校；
     * 请求没有有效的管理员令牌时为空列表(SQL 视为不按学校过滤)
     *
     * @param request 请求
     * @return 学校id列表
     */
    List<Long> getScopeSchoolList(HttpServletRequest request);
}
