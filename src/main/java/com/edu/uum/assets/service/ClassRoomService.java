package com.edu.uum.assets.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.assets.model.dto.ClassRoomDto;
import com.edu.uum.assets.model.dto.ClassRoomQueryDto;
import com.edu.uum.assets.model.entity.ClassRoom;
import com.edu.uum.assets.model.vo.ClassRoomVo;

import java.util.List;

/**
 * 教室管理 Service 接口
 */
public interface ClassRoomService extends BaseService<ClassRoom> {

    /**
     * 新增
     *
     * @param classRoomDto
     * @return boolean
     */
    Boolean save(ClassRoomDto classRoomDto);

    /**
     * 修改
     *
     * @param classRoomDto
     * @return boolean
     */
    Boolean update(ClassRoomDto classRoomDto);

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
     * @return ClassRoomVo
     */
    ClassRoomVo getById(Long id);

    /**
     * 根据条件分页查询
     *
     * @param classRoomQueryDto
     * @return PageVo<ClassRoomVo>
     */
    PageVo<ClassRoomVo> page(ClassRoomQueryDto classRoomQueryDto);

    /**
     * 根据条件查询
     *
     * @param classRoomQueryDto
     * @return List<ClassRoomVo>
     */
    List<ClassRoomVo> list(ClassRoomQueryDto classRoomQueryDto);
}
