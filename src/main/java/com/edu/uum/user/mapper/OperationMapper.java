package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.dto.OperationDeleteDto;
import com.edu.uum.user.model.dto.OperationQueryDto;
import com.edu.uum.user.model.entity.OperationInfo;
import com.edu.uum.user.model.vo.OperationVo;

import java.util.List;

/**
 * 运营mapper
 *
 * @description: 运营mapper
 */
public interface OperationMapper extends IBaseMapper<OperationInfo> {

    /**
     * 根据查询条件查询运营信息列表
     *
     * @param operationQueryDto 运营信息查询参数
     * @return 运营人员信息列表
     */
    List<OperationVo> listOperationInfoByCondition(OperationQueryDto operationQueryDto);

    /**
     * 根据查询条件统计运营信息数量
     *
     * @param operationQueryDto 运营信息查询参数
     * @return 运营人员信息数量
     */
    Integer countOperationInfoByCondition(OperationQueryDto operationQueryDto);

    /**
     * 根据条件查询运营信息
     *
     * @param operationQueryDto 运营信息查询参数
     * @return 查询的数据
     */
    OperationVo getOperationInfoByCondition(OperationQueryDto operationQueryDto);

    /**
     * 根据userId逻辑批量删除运营信息
     *
     * @param deleteDto 运营信息删除参数
     * @return 删除的数据
     */
    Integer deleteOperationByUserIds(OperationDeleteDto deleteDto);
}
