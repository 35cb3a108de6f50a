/*
 * Manages station records for an organization, mixing MyBatis-Plus inherited methods (getOne,
 * save, updateById, getById) with custom StationMapper queries. Save and update first look up a
 * station using a query built from the same org id, name and code, then copy the DTO into a
 * StationInfo entity with CglibUtil. Deletion parses a JSON id list and requires every id to be
 * removed. Paged listing and detail lookup return StationVo copies instead of entities.
 */
package com.edu.uum.org.service.impl;

import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.util.PubUtils;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.mapper.StationMapper;
import com.edu.uum.org.model.dto.station.StationDeleteDto;
import com.edu.uum.org.model.dto.station.StationDto;
import com.edu.uum.org.model.dto.station.StationQueryDto;
import com.edu.uum.org.model.entity.station.StationInfo;
import com.edu.uum.org.model.vo.station.StationVo;
import com.edu.uum.org.service.StationService;

import java.util.List;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 岗位接口实现类
 */
@Service
public class StationServiceImpl extends ServiceImpl<StationMapper, StationInfo> implements StationService {

    private static final Logger log = LoggerFactory.getLogger(StationServiceImpl.class);

    /**
     * Runs the custom SQL (max order per org, batch delete, paged list and count), while
     * single-row reads and writes use the inherited ServiceImpl methods.
     */
    @Resource
    private StationMapper stationMapper;

    /**
     * Supplies the configured data source type, which is set on query DTOs before they are turned
     * into queries.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    /**
     * 添加岗位
     *
     * @param stationDto 岗位信息
     * @return 是否成功
     */
    @Override
    public Boolean saveStation(StationDto stationDto) {
        Long orgId = stationDto.getOrgId();
        String code = stationDto.getCode();
        String name = stationDto.getName();
        // 校验岗位数据的重复性
        StationQueryDto stationQueryDto = new StationQueryDto(orgId, name, code);
        // Limits the duplicate check and the later max-order lookup to undeleted stations, since
        // the same DTO is reused for both.
        stationQueryDto.queryUnDelete();
        stationQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        QueryWrapper<StationInfo> stationInfoQueryWrapper =
                QueryAnalysis.getQueryWrapper(StationInfo.class, stationQueryDto);
        // Any match, whatever its id, means the new station would be a duplicate, so saving stops
        // with an error.
        StationInfo queryStationInfo = getOne(stationInfoQueryWrapper);
        if (PubUtils.isNotNull(queryStationInfo)) {
            throw new BusinessException(OrgErrorCodeEnum.STATION_EXISTED);
        }
        StationInfo stationInfo = CglibUtil.copy(stationDto, StationInfo.class);
        // 获取当前部门下的岗位排序顺序
        Integer maxOrderByOrgId = stationMapper.getMaxOrderByOrgId(stationQueryDto);
        // A null maximum means the org has no undeleted stations yet, so the first one gets order
        // 1; with an existing maximum of 3 the new station gets 4.
        if (PubUtils.isNull(maxOrderByOrgId)) {
            maxOrderByOrgId = 1;
        } else {
            maxOrderByOrgId = maxOrderByOrgId + 1;
        }
        // 新添加的岗位信息排序
        stationInfo.setOrderBy(maxOrderByOrgId);
        return this.save(stationInfo);
    }

    /**
     * 修改岗位信息
     *
     * @param stationDto 岗位信息
     * @return 是否成功
     */
    @Override
    public Boolean updateStation(StationDto stationDto) {
        Long orgId = stationDto.getOrgId();
        String code = stationDto.getCode();
        String name = stationDto.getName();
        // 校验岗位数据的重复性
        StationQueryDto stationQueryDto = new StationQueryDto(orgId, name, code);
        QueryWrapper<StationInfo> stationInfoQueryWrapper =
                QueryAnalysis.getQueryWrapper(StationInfo.class, stationQueryDto);
        StationInfo queryStationInfo = getOne(stationInfoQueryWrapper);
        // A match other than the edited station only returns false instead of throwing, unlike
        // the existing-station error raised when saving.
        if (PubUtils.isNotNull(queryStationInfo) && !queryStationInfo.getId().equals(stationDto.getId())) {
            return false;
        }
        StationInfo stationInfo = CglibUtil.copy(stationDto, StationInfo.class);
        return this.updateById(stationInfo);
    }

    /**
     * 删除岗位信息
     *
     * @param ids 岗位ID
     * @return 是否成功
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean deleteStation(String ids) {
        if (PubUtils.isNotNull(ids)) {
            // Expects a JSON array such as "[1,2,3]"; a null or empty string skips deletion and
            // returns false.
            List<Long> dataIds = JSONUtil.toList(ids, Long.class);
            StationDeleteDto stationDeleteDto = new StationDeleteDto();
            stationDeleteDto.initDelete(dataIds);
            Integer deleteStationResult = stationMapper.deleteStationByIds(stationDeleteDto);
            // If 3 ids are sent but only 2 rows change, the exception triggers the rollback
            // declared on this method, so no partial delete is kept.
            if (deleteStationResult == dataIds.size()) {
                return true;
            } else {
                throw new BusinessException(OrgErrorCodeEnum.STATION_DELETE_FAILED);
            }
        } else {
            return false;
        }
    }

    /**
     * 根据条件分页查询岗位信息
     *
     * @param stationQueryDto 岗位信息
     * @return 岗位列表
     */
    @Override
    public PageVo<StationVo> listStationByCondition(StationQueryDto stationQueryDto) {
        // Both the page query and the count read this DTO, so the filters set here keep the rows
        // and the total consistent.
        stationQueryDto.queryUnDelete();
        stationQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return new PageVo<>(stationMapper.listStationByCondition(stationQueryDto),
                stationMapper.countStationByCondition(stationQueryDto).intValue());
    }

    /**
     * 根据岗位ID查询岗位详情信息
     *
     * @param id 岗位ID
     * @return 岗位详情
     */
    @Override
    public StationVo getStationById(Long id) {
        StationInfo stationInfo = this.getById(id);
        // A missing id raises an error instead of returning null, so callers always get a
        // populated StationVo.
        if (PubUtils.isNull(stationInfo)) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(stationInfo, StationVo.class);
    }
}
