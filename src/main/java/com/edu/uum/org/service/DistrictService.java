package com.edu.uum.org.service;

import com.edu.common.base.vo.BaseTree;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.org.model.dto.region.DistrictDto;
import com.edu.uum.org.model.dto.region.DistrictQueryDto;
import com.edu.uum.org.model.entity.region.District;
import com.edu.uum.org.model.vo.region.DistrictVo;

import java.util.List;

/**
 * 行政服务层
 */
public interface DistrictService extends BaseService<District> {
    /**
     * 获取行政区树
     *
     * @param districtQueryDto 查询条件
     * @return List<BaseTree>
     */
    List<BaseTree> tree(DistrictQueryDto districtQueryDto);

    /**
     * 分页条件查询行政区
     *
     * @param districtQueryDto 查询条件
     * @return PageVo
     */
    PageVo<DistrictVo> list(DistrictQueryDto districtQueryDto);

    /**
     * 查询架构设置
     *
     * @param districtQueryDto 查询条件
     * @return PageVo
     */
    PageVo<DistrictVo> getRootList(DistrictQueryDto districtQueryDto);

    /**
     * 根据条件查询行政区列表
     *
     * @param queryDto 查询条件
     * @return PageVo
     */
    PageVo<District> listNative(DistrictQueryDto queryDto);

    /**
     * 创建行政区
     *
     * @param districtDto 行政区
     * @return boolean
     */
    Boolean save(DistrictDto districtDto);

    /**
     * 编辑行政区
     *
     * @param districtDto 行政区
     * @return Boolean
     */
    Boolean update(DistrictDto districtDto);

    /**
     * 删除行政区
     *
     * @param id 行政区id
     * @return Boolean
     */
    Boolean delete(Long id);


    /**
     * 查询行政区
     *
     * @param id 行政区id
     * @return DistrictVo
     */
    DistrictVo getById(Long id);

    /**
     * 查询行政区
     *
     * @param id 行政区id
     * @return District
     */
    District getNativeById(Long id);

    /**
     * Looks up the district that matches the given area id.
     */
    District getDistrictByAreaId(Long areaId);

    /**
     * Takes an array of area ids and reports success as a Boolean.
     */
    Boolean areaToDistrict(Long[] ids);

    /**
     *  根据行政区域id查找该行政区域的父层区域
     *
     * @Title: getDistrictsById
     * @Param id 行政区域id
     * @return java.util.List<com.edu.uum.org.model.vo.region.DistrictVo>
     */
    List<DistrictVo> getDistrictsById(Long id);

    /**
     *  根据行政区域id查找该行政区域的父层区域
     *
     * @Title: getParentsById
     * @param id
     * @return java.util.List<com.edu.uum.org.model.vo.region.DistrictVo>
     */
    List<DistrictVo> getParentsById(Long id);
}
