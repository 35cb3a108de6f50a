package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.dto.UserAccountQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserPasswordDto;
import com.edu.uum.user.model.dto.UserQueryDto;
import com.edu.uum.user.model.entity.UserBaseInfo;
import com.edu.uum.user.model.vo.UserBaseInfoVo;
import com.edu.uum.user.model.vo.UserPasswordVo;

import java.util.List;
import java.util.Map;

/**
 * 用户基础信息mapper
 *
 * @description: 用户基础信息mapper
 */
public interface UserBaseInfoMapper extends IBaseMapper<UserBaseInfo> {

    /**
     * 据用户idList 逻辑删除 基础信息
     *
     * @param deleteDto 基础信息删除参数
     * @return 删除的数据
     */
    Integer deleteUserBaseInfoByUserIds(UserBaseInfoDeleteDto deleteDto);

    /**
     * 据用户idList 物理删除  基础信息
     *
     * @param deleteDto 基础信息删除参数
     * @return 物理删除的数据
     */
    Integer deleteUserBaseInfoByUserIdsPhysically(UserBaseInfoDeleteDto deleteDto);

    /**
     * 根据账号查询用户信息
     *
     * @param queryDto 查询参数
     * @return 用户信息
     */
    UserBaseInfoVo getUserBaseInfoByAccount(UserAccountQueryDto queryDto);

    /**
     * 用户信息
     *
     * @param params 查询参数
     * @return 用户信息列表
     */
    List<UserBaseInfoVo> queryUserInfo(Map<String, Object> params);

    /**
     * 用户密码信息
     *
     * @param queryDto 查询参数
     * @return 用户密码信息
     */
    UserPasswordVo userPasswordInfo(UserQueryDto queryDto);

    /**
     * 修改用户密码信息
     *
     * @param passwordDto 密码修改参数
     * @return 更新行数
     */
    Integer changeUserPassword(UserPasswordDto passwordDto);
}
