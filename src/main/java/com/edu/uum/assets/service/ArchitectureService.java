package com.edu.uum.assets.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.assets.model.dto.ArchitectureDto;
import com.edu.uum.assets.model.dto.ArchitectureQueryDto;
import com.edu.uum.assets.model.entity.Architecture;
import com.edu.uum.assets.model.vo.ArchitectureVo;

import java.util.List;

/**
 * 学校建筑 Service 接口
 */
public interface ArchitectureService extends BaseService<Architecture> {

    /**
     * 新增
     *
     * @param architectureDto
     * @return boolean
     */
    Boolean save(ArchitectureDto architectureDto);

    /**
     * 修改
     *
     * @param architectureDto
     * @return boolean
     */
    Boolean update(ArchitectureDto architectureDto);

    /**
     * 删除
     *
     * @param ids
     * @return boolean
     */
    Boolean delete(String ids);

    /**
     * 根据id查询详情
     *
     * @param id
     * @return ArchitectureVo
     */
    ArchitectureVo getById(Long id);

    /**
     * 根据条件分页查询
     *
     * @param architectureQueryDto
     * @return PageVo<ArchitectureVo>
     */
    PageVo<ArchitectureVo> page(ArchitectureQueryDto architectureQueryDto);

    /**
     * 根据条件查询
     *
     * @param architectureQueryDto
     * @return List<ArchitectureVo>
     */
    List<ArchitectureVo> list(ArchitectureQueryDto architectureQueryDto);
}
