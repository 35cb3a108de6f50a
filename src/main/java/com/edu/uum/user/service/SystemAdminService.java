package com.edu.uum.user.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.SystemAdminDto;
import com.edu.uum.user.model.dto.SystemAdminQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.SystemAdminInfo;
import com.edu.uum.user.model.vo.SystemAdminVo;

/**
 * 超级管理员服务接口
 */
public interface SystemAdminService extends BaseService<SystemAdminInfo> {

    /**
     * 保存超级管理员信息
     */
    Boolean saveSystemAdmin(SystemAdminDto systemAdminDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 更新超级管理员信息
     */
    Boolean updateSystemAdmin(SystemAdminDto systemAdminDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 批量删除超级管理员（userIds 为JSON数组）
     */
    Boolean deleteSystemAdminInfoByUserIds(String userIds);

    /**
     * 分页查询超级管理员
     */
    PageVo<SystemAdminVo> listSystemAdminByCondition(SystemAdminQueryDto systemAdminQueryDto);

    /**
     * 根据用户id查询超级管理员
     */
    SystemAdminVo getSystemAdminByUserId(Long userId);
}
