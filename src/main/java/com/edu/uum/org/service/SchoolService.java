package com.edu.uum.org.service;

import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.org.model.dto.zone.SchoolDto;
import com.edu.uum.org.model.dto.zone.SchoolQueryDto;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.org.model.vo.zone.SchoolVo;

import java.util.List;

/**
 * 学校服务接口
 */
public interface SchoolService extends BaseService<School> {
    /**
     * 根据条件查询学校列表
     *
     * @param queryDto 分页条件查询
     * @return PageVo<SchoolVo>
     */
    PageVo<SchoolVo> list(SchoolQueryDto queryDto);

    /**
     * 创建学校
     *
     * @param schoolDto 学校模型
     * @return Boolean
     */
    Boolean save(SchoolDto schoolDto);

    /**
     * 更新学校
     *
     * @param schoolDto 学校模型
     * @return Boolean
     */
    Boolean update(SchoolDto schoolDto);

    /**
     * 根据id删除学校
     *
     * @param id 学校id
     * @return Boolean
     */
    Boolean delete(Long id);

    /**
     * 根据id批量删除学校
     *
     * @param ids 学校id数组
     * @return HandleResultVo
     */
    HandleResultVo deleteByBatch(Long[] ids);

    /**
     * 根据id查询学校
     *
     * @param id 学校id
     * @return SchoolVo
     */
    SchoolVo getById(Long id);

    /**
     * 根据id查询学校
     *
     * @param id 学校id
     * @return School
     */
    School getNativeById(Long id);

    /**
     * 根据行政id和自定义查询行政区下的学校
     *
     * @param queryDto 行政区分页查询模型
     * @return List<SchoolVo>
     */
    List<SchoolVo> schoolListByAreaId(SchoolQueryDto queryDto);
}
