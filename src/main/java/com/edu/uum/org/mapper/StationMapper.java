package com.edu.uum.org.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.dto.station.StationDeleteDto;
import com.edu.uum.org.model.dto.station.StationQueryDto;
import com.edu.uum.org.model.entity.station.StationInfo;
import com.edu.uum.org.model.vo.station.StationVo;

import java.util.List;

/**
 * 岗位 Mapper
 */
public interface StationMapper extends IBaseMapper<StationInfo> {

    /**
     * 机构下最大排序号（无岗位时为 null）
     */
    Integer getMaxOrderByOrgId(StationQueryDto queryDto);

    /**
     * 按 id 逻辑删除岗位
     *
     * @return 删除的行数
     */
    Integer deleteStationByIds(StationDeleteDto deleteDto);

    /**
     * 按条件分页查询岗位
     */
    List<StationVo> listStationByCondition(StationQueryDto queryDto);

    /**
     * 按条件统计岗位
     */
    Long countStationByCondition(StationQueryDto queryDto);
}
