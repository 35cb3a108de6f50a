package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserAccountQueryDto;
import com.edu.uum.user.model.entity.UserAccountInfo;
import com.edu.uum.user.model.vo.UserAccountVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户账号mapper
 *
 * @description: 用户账号mapper
 */
public interface UserAccountMapper extends IBaseMapper<UserAccountInfo> {

    /**
     * 据用户ID修改 账号状态
     *
     * @param userIds 用户ID
     * @return 受影响行数
     */
    int changeAccountStatus(@Param("userIds") List<Long> userIds,
                            @Param("status") String status,
                            @Param("lockExpireTime") Long lockExpireTime);

    /**
     * 据用户idList 逻辑删除 账号
     *
     * @param deleteDto 账号删除参数
     * @return 删除的数据
     */
    Integer deleteUserAccountByUserIds(UserAccountDeleteDto deleteDto);

    /**
     * 据用户idList 物理删除 账号
     *
     * @param deleteDto 账号删除参数
     * @return 删除的数据
     */
    Integer deleteUserAccountByUserIdsPhysically(UserAccountDeleteDto deleteDto);

    /**
     * 根据条件查询用户信息
     *
     * @param queryDto 查询参数
     * @return 用户信息列表
     */
    List<UserAccountVo> getUsers(UserAccountQueryDto queryDto);

    /**
     * 根据用户ID查询用户信息(字段少点)
     *
     * @param queryDto 查询参数
     * @return 用户信息
     */
    UserAccountVo getUserBaseInfoByUserId(UserAccountQueryDto queryDto);

    /**
     * 根据账号查询用户信息(字段少点)
     *
     * @param queryDto 查询参数
     * @return 用户信息
     */
    UserAccountVo getUserBaseInfoByAccount(UserAccountQueryDto queryDto);

    /**
     * 据账号名查询已存在的账号
     *
     * @param accountList 账号名列表
     * @param delFlag 删除标志
     * @return 已存在的账号列表
     */
    List<UserAccountVo> existAccounts(@Param("accountList") List<String> accountList, @Param("delFlag") String delFlag);
}
