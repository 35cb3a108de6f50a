/*
 * CRUD service for application files that also manages the files attached to one application. It
 * batch-saves an app's description images and manuals with their file types set here. It deletes
 * or lists files through AppFileMapper's own queries, and it picks an app's icon either from a
 * fresh upload or from its stored file of the same type.
 */
package com.edu.uum.application.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.uum.application.enums.FileTypeEnum;
import com.edu.uum.application.mapper.AppFileMapper;
import com.edu.uum.application.model.dto.AppFileDto;
import com.edu.uum.application.model.dto.AppFileQueryDto;
import com.edu.uum.application.model.entity.AppFile;
import com.edu.uum.application.model.vo.AppFileVo;
import com.edu.uum.application.service.AppFileService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 应用文件 Service 实现类
 */
@Service
public class AppFileServiceImpl extends BaseServiceImpl<AppFileMapper, AppFile> implements AppFileService {
    private static final Logger log = LoggerFactory.getLogger(AppFileServiceImpl.class);

    /**
     * Used directly for the deleteByAppId and getLisByIdAndType queries.
     */
    @Resource
    private AppFileMapper appFileMapper;

    @Override
    public PageVo<AppFileVo> list(AppFileQueryDto appFileQueryDto) {
        QueryWrapper<AppFile> queryWrapper = QueryAnalysis.getQueryWrapper(AppFile.class, appFileQueryDto);
        return list(queryWrapper, appFileQueryDto, AppFileVo.class);
    }

    @Override
    public Boolean save(AppFileDto appFileDto) {
        // 应用修改时未上传的图标为空，不保存
        if (PubUtils.isNull(appFileDto)) {
            return false;
        }
        AppFile appFile = CglibUtil.copy(appFileDto, AppFile.class);
        return appFile.insert();
    }

    @Override
    public Boolean update(AppFileDto appFileDto) {
        Long id = appFileDto.getId();
        Assert.notNull(id, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        // The stored row is loaded before the dto is copied over it, so updateById writes with the
        // stored id.
        AppFile appFile = super.getById(id);
        CglibUtil.copy(appFileDto, appFile);
        return appFile.updateById();
    }

    @Override
    public Boolean delete(String ids) {
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // Ids must be plain numbers separated by commas, such as "12,15"; any other part makes
        // Long.parseLong throw NumberFormatException.
        List<Long> idList = Arrays.asList(ids.split(",")).stream().map(id -> Long.parseLong(id)).collect(Collectors.toList());
        return removeByIds(idList);
    }

    @Override
    public AppFileVo getById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        AppFile appFile = super.getById(id);
        if (null == appFile) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(appFile, AppFileVo.class);
    }

    /**
     * Builds one entity per dto and stores them all with one saveBatch call. For example, two
     * images and one manual for app 42 give three rows with appId "42": two of type BANNER and one
     * of type HAND_BOOK. Any appId or fileType in the dtos is overwritten, and both lists must be
     * non-null because the loops iterate them directly.
     */
    @Override
    public Boolean saveFiles(List<AppFileDto> descriptionImgList, List<AppFileDto> helpFileList, Long appId) {
        List<AppFile> appFileList = new ArrayList<>();
        // 应用简介图
        for (AppFileDto appFileDto : descriptionImgList) {
            appFileList.add(toAppFile(appFileDto, appId, FileTypeEnum.BANNER.getCode()));
        }
        // 应用手册
        for (AppFileDto appFileDto : helpFileList) {
            appFileList.add(toAppFile(appFileDto, appId, FileTypeEnum.HAND_BOOK.getCode()));
        }
        return saveBatch(appFileList);
    }

    @Override
    public void deleteByAppId(String appIds) {
        // The comma-separated id string is passed to the mapper unchanged.
        appFileMapper.deleteByAppId(appIds);
    }

    @Override
    public List<AppFileVo> getLisByIdAndType(String appId, String fileType) {
        return appFileMapper.getLisByIdAndType(appId, fileType);
    }

    /**
     * Given an upload, this sets appId as a String on that same dto and returns it, so the
     * caller's object is changed. Otherwise it reuses the first stored file of fileType for the
     * app, in the order the mapper returns them, or returns null when there is none. appId must
     * not be null, because toString is called on it.
     */
    @Override
    public AppFileDto iconOf(AppFileDto appFileDto, Long appId, String fileType) {
        if (PubUtils.isNotNull(appFileDto)) {
            appFileDto.setAppId(appId.toString());
            return appFileDto;
        }
        return getLisByIdAndType(appId.toString(), fileType).stream().findFirst().map(appFileVo -> {
            // The id is cleared before copying, so the returned dto carries no stored row id and
            // saving it through save() inserts a new row.
            appFileVo.setId(null);
            return CglibUtil.copy(appFileVo, AppFileDto.class);
        }).orElse(null);
    }

    /**
     * 转换为应用文件实体
     *
     * @param appFileDto
     * @param appId
     * @param fileType
     * @return AppFile
     */
    private AppFile toAppFile(AppFileDto appFileDto, Long appId, String fileType) {
        // Copies matching properties, then sets appId as a String and the given fileType, which
        // replace any values taken from the dto.
        AppFile appFile = CglibUtil.copy(appFileDto, AppFile.class);
        appFile.setAppId(appId.toString());
        appFile.setFileType(fileType);
        return appFile;
    }
}
