package com.edu.uum.user.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.OperationDto;
import com.edu.uum.user.model.dto.OperationQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.OperationInfo;
import com.edu.uum.user.model.vo.OperationVo;

/**
 * 运营人员服务接口
 */
public interface OperationService extends BaseService<OperationInfo> {

    /**
     * 保存运营人员信息
     */
    Boolean saveOperation(OperationDto operationDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 更新运营人员信息
     */
    Boolean updateOperation(OperationDto operationDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 批量删除运营人员（userIds 为JSON数组）
     */
    Boolean deleteOperationInfoByUserIds(String userIds);

    /**
     * 分页查询运营人员
     */
    PageVo<OperationVo> listOperationByCondition(OperationQueryDto operationQueryDto);

    /**
     * 根据用户id查询运营人员
     */
    OperationVo getOperationByUserId(Long userId);
}
