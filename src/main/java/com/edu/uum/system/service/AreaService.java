/*
 * Contract for region management: paged root and child listings, a tree view, CRUD, lookups by id
 * and full name, template download and import helpers, and ancestry queries. Lookups either return
 * VOs or raw AreaInfo entities; the entity forms state whether a missing row throws or yields
 * null.
 */
package com.edu.uum.system.service;

import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.BaseTree;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.region.AreaDto;
import com.edu.uum.system.model.dto.region.AreaQueryDto;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.model.vo.region.AreaVo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 行政区域 服务类
 * </p>
 */
public interface AreaService extends BaseService<AreaInfo> {

    /**
     * 顶级区域分页列表
     */
    PageVo<AreaVo> getRootList(AreaQueryDto queryDto);

    /**
     * 区域分页列表（无上级id时为顶级列表）
     */
    PageVo<AreaVo> list(AreaQueryDto queryDto);

    /**
     * 区域树
     */
    List<BaseTree> tree(AreaQueryDto queryDto);

    /**
     * Writes take an AreaDto; nameExists and codeExists express the per-parent uniqueness rules as
     * error codes rather than exceptions.
     */
    Boolean save(AreaDto areaDto);

    Boolean update(AreaDto areaDto);

    Boolean delete(Long id);

    /**
     * VO form of a region; getNativeById below returns the entity.
     */
    AreaVo getById(Long id);

    /**
     * 区域实体，不存在时抛出 AREA_INFO_NOT_EXISTED
     */
    AreaInfo getNativeById(Long id);

    /**
     * 按全称查询区域，不存在时为 null
     */
    AreaInfo getAreaByFullName(String fullName);

    /**
     * 导入一条区域
     */
    AreaInfo importData(AreaInfo area, AreaInfo parent);

    /**
     * 模板下载
     */
    void download(HttpServletResponse response);

    /**
     * 已有区域（键 fullName、code）
     */
    Map<String, Map<String, AreaInfo>> getExistAreas();

    /**
     * 同级下名称已存在时返回错误码
     */
    CommonError nameExists(String name, Long parentId);

    /**
     * 同级下编码已存在时返回错误码
     */
    CommonError codeExists(String code, Long parentId);

    /**
     * 全部上级及本身
     */
    List<AreaVo> getAreasById(Long id);

    /**
     * 全部上级
     */
    List<AreaVo> getParentsById(Long id);
}
