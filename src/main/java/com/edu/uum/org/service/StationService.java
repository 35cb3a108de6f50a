package com.edu.uum.org.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.edu.common.base.vo.PageVo;
import com.edu.uum.org.model.dto.station.StationDto;
import com.edu.uum.org.model.dto.station.StationQueryDto;
import com.edu.uum.org.model.entity.station.StationInfo;
import com.edu.uum.org.model.vo.station.StationVo;

/**
 * 教职工岗位服务接口
 */
public interface StationService extends IService<StationInfo> {
    /**
     * 教职工岗位分配
     *
     * @param stationDto 教职工岗位模型
     * @return Boolean
     */
    Boolean saveStation(StationDto stationDto);

    /**
     * 更新教职工岗位
     *
     * @param stationDto 教职工岗位模型
     * @return Boolean
     */
    Boolean updateStation(StationDto stationDto);

    /**
     * 根据教职工工号删除岗位
     *
     * @param ids 岗位ID
     * @return Boolean
     */
    Boolean deleteStation(String ids);

    /**
     * 分页条件查询岗位信息
     *
     * @param queryDto 分页条件查询
     * @return PageVo
     */
    PageVo<StationVo> listStationByCondition(StationQueryDto queryDto);

    /**
     * 根据id查询岗位信息
     *
     * @param id 教职工id
     * @return StationVo
     */
    StationVo getStationById(Long id);
}
