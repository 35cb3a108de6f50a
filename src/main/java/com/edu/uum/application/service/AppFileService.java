package com.edu.uum.application.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.application.model.dto.AppFileDto;
import com.edu.uum.application.model.dto.AppFileQueryDto;
import com.edu.uum.application.model.entity.AppFile;
import com.edu.uum.application.model.vo.AppFileVo;

import java.util.List;

/**
 * 应用文件 Service 接口
 */
public interface AppFileService extends BaseService<AppFile> {

    /**
     * 根据条件分页查询
     *
     * @param appFileQueryDto
     * @return PageVo<AppFileVo>
     */
    PageVo<AppFileVo> list(AppFileQueryDto appFileQueryDto);

    /**
     * 新增
     *
     * @param appFileDto
     * @return boolean
     */
    Boolean save(AppFileDto appFileDto);

    /**
     * 修改
     *
     * @param appFileDto
     * @return boolean
     */
    Boolean update(AppFileDto appFileDto);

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
     * @return AppFileVo
     */
    AppFileVo getById(Long id);

    /**
     * 保存应用简介图和应用手册
     *
     * @param descriptionImgList
     * @param helpFileList
     * @param appId
     * @return boolean
     */
    Boolean saveFiles(List<AppFileDto> descriptionImgList, List<AppFileDto> helpFileList, Long appId);

    /**
     * 根据应用id删除应用文件
     *
     * @param appIds 一个或多个应用id，逗号分隔
     */
    void deleteByAppId(String appIds);

    /**
     * 根据应用id和文件类型获取应用文件
     *
     * @param appId
     * @param fileType
     * @return List<AppFileVo>
     */
    List<AppFileVo> getLisByIdAndType(String appId, String fileType);

    /**
     * 应用的图标文件：上传的图标带上应用id，未上传时沿用该应用已存的图标文件
     *
     * @param appFileDto 上传的图标，可为空
     * @param appId
     * @param fileType
     * @return AppFileDto 无图标时为空
     */
    AppFileDto iconOf(AppFileDto appFileDto, Long appId, String fileType);
}
