package com.edu.uum.user.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.user.model.dto.OfficialsDeleteDto;
import com.edu.uum.user.model.dto.OfficialsQueryDto;
import com.edu.uum.user.model.entity.OfficialsInfo;
import com.edu.uum.user.model.vo.OfficialsVo;

import java.util.List;

/**
 * 领导mapper
 *
 * @description: 领导mapper
 */
public interface OfficialsMapper extends IBaseMapper<OfficialsInfo> {

    /**
     * 根据查询条件查询领导信息列表
     *
     * @param officialsQueryDto 领导信息查询参数
     * @return 领导信息列表
     */
    List<OfficialsVo> listOfficialsInfoByCondition(OfficialsQueryDto officialsQueryDto);

    /**
     * 根据查询条件统计领导信息数量
     *
     * @param officialsQueryDto 领导信息查询参数
     * @return 领导信息数量
     */
    Integer countOfficialsInfoByCondition(OfficialsQueryDto officialsQueryDto);

    /**
     * 根据条件查询领导信息
     *
     * @param officialsQueryDto 领导信息查询参数
     * @return 查询的数据
     */
    OfficialsVo getOfficialsInfoByCondition(OfficialsQueryDto officialsQueryDto);

    /**
     * 根据userId逻辑批量删除领导信息
     *
     * @param deleteDto 领导信息删除参数
     * @return 删除的数据
     */
    Integer deleteOfficialsByUserIds(OfficialsDeleteDto deleteDto);

    /**
     * 根据userId物理批量删除领导信息
     *
     * @param deleteDto 领导信息删除参数
     * @return 删除的数据
     */
    Integer deleteOfficialsByUserIdsPhysically(OfficialsDeleteDto deleteDto);
}
