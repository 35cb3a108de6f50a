package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.dto.SystemAdminDeleteDto;
import com.edu.uum.user.model.dto.SystemAdminQueryDto;
import com.edu.uum.user.model.entity.SystemAdminInfo;
import com.edu.uum.user.model.vo.SystemAdminVo;

import java.util.List;

/**
 * 管理员mapper
 *
 * @description: 管理员mapper
 */
public interface SystemAdminMapper extends IBaseMapper<SystemAdminInfo> {

    /**
     * 根据查询条件查询管理员信息列表
     *
     * @param systemAdminQueryDto 管理员信息查询参数
     * @return 管理人员信息列表
     */
    List<SystemAdminVo> listSystemAdminInfoByCondition(SystemAdminQueryDto systemAdminQueryDto);

    /**
     * 根据查询条件统计管理员信息数量
     *
     * @param systemAdminQueryDto 管理员信息查询参数
     * @return 管理人员信息数量
     */
    Integer countSystemAdminInfoByCondition(SystemAdminQueryDto systemAdminQueryDto);

    /**
     * 根据条件查询管理员信息
     *
     * @param systemAdminQueryDto 管理员信息查询参数
     * @return 查询的数据
     */
    SystemAdminVo getSystemAdminInfoByCondition(SystemAdminQueryDto systemAdminQueryDto);

    /**
     * 根据账号查询管理员信息
     *
     * @param systemAdminQueryDto 管理员信息查询参数
     * @return 管理员信息
     */
    SystemAdminVo getSystemAdminInfoByAccount(SystemAdminQueryDto systemAdminQueryDto);

    /**
     * 根据userId逻辑批量删除管理员信息
     *
     * @param deleteDto 管理员信息删除参数
     * @return 删除的数据
     */
    Integer deleteSystemAdminByUserIds(SystemAdminDeleteDto deleteDto);

    /**
     * 根据角色id查询菜单信息
     *
     * @param systemAdminQueryDto 管理员信息查询参数
     * @return 菜单信息id
     */
    List<Long> menuIdByRoleIds(SystemAdminQueryDto systemAdminQueryDto);
}
