package com.edu.uum.org.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.org.model.dto.zone.CampusDto;
import com.edu.uum.org.model.dto.zone.CampusQueryDto;
import com.edu.uum.org.model.entity.zone.Campus;
import com.edu.uum.org.model.vo.zone.CampusVo;

/**
 * 校区服务接口
 */
public interface CampusService extends BaseService<Campus> {
    /**
     * 根据条件查询校区列表
     *
     * @param campusQueryDto 分页条件查询
     * @return PageVo<CampusVo>
     */
    PageVo<CampusVo> list(CampusQueryDto campusQueryDto);

    /**
     * 创建校区
     *
     * @param campusDto 校区模型
     * @return Boolean
     */
    Boolean save(CampusDto campusDto);

    /**
     * 更新校区
     *
     * @param campusDto 校区模型
     * @return Boolean
     */
    Boolean update(CampusDto campusDto);

    /**
     * 根据id删除校区
     *
     * @param id 校区id
     * @return Boolean
     */
    Boolean delete(Long id);

    /**
     * 根据id查询校区
     *
     * @param id 校区id
     * @return CampusVo
     */
    CampusVo getById(Long id);

    /**
     * 根据id查询校区
     *
     * @param id 校区id
     * @return Campus
     */
    Campus getNativeById(Long id);

    /**
     * 判断校区名称是否存在
     *
     * @param name 校区名
     * @param schoolId 学校id
     * @return Boolean
     */
    Boolean nameExists(String name, Long schoolId);

    /**
     * 判断校区编码是否存在
     *
     * @param code 校区编码
     * @param schoolId 学校id
     * @return Boolean
     */
    Boolean codeExists(String code, Long schoolId);

    /**
     * 判断校区名称是否唯一
     *
     * @param id 校区id
     * @param name 校区名称
     * @param schoolId 学校id
     * @return Boolean
     */
    Boolean nameUnique(Long id, String name, Long schoolId);

    /**
     * 判断校区编码是否唯一
     *
     * @param id 校区id
     * @param code 校区编码
     * @param schoolId 学校id
     * @return Boolean
     */
    Boolean codeUnique(Long id, String code, Long schoolId);

}
