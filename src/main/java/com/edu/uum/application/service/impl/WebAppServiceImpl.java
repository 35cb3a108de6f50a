/*
 * Manages application records. Writes parse JSON into a WebAppDto and reject duplicate names. They
 * copy the fields onto the WebApp entity, fill icon bytes and paths by reading the icon files from
 * the configured OSS bucket, and write the entity. Only then do they rewrite its file records
 * through AppFileService. Reads copy the entity into a WebAppVo and attach icon, banner and
 * handbook file records whose URLs are built from the OSS proxy URL. Writes run in transactions
 * that roll back on any exception, so a file-save failure after the entity write undoes the whole
 * call.
 */
package com.edu.uum.application.service.impl;

import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.UuidUtils;
import com.edu.common.util.image.ImageFileUtils;
import com.edu.common.util.oss.AliYunOssUtil;
import com.edu.uum.application.enums.FileTypeEnum;
import com.edu.uum.application.exception.AppErrorCodeEnum;
import com.edu.uum.application.mapper.WebAppMapper;
import com.edu.uum.application.model.dto.AppFileDto;
import com.edu.uum.application.model.dto.WebAppDto;
import com.edu.uum.application.model.dto.WebAppQueryDto;
import com.edu.uum.application.model.entity.WebApp;
import com.edu.uum.application.model.vo.AppFileVo;
import com.edu.uum.application.model.vo.WebAppVo;
import com.edu.uum.application.service.AppFileService;
import com.edu.uum.application.service.WebAppService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 应用表 服务实现类
 * </p>
 */
@Service
public class WebAppServiceImpl extends BaseServiceImpl<WebAppMapper, WebApp> implements WebAppService {
    private static final Logger log = LoggerFactory.getLogger(WebAppServiceImpl.class);
    @Resource
    private WebAppMapper webAppMapper;
    @Resource
    private AppFileService appFileService;

    /**
     * Downloads icon files from OSS so their bytes can be stored on the entity itself.
     */
    @Resource
    private AliYunOssUtil aliYunOssUtil;

    /**
     * Supplies the OSS bucket name, the OSS proxy URL and the data source type handed to the list
     * query.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean save(String appJson) {
        WebAppDto webAppDto = JSONUtil.toBean(appJson, WebAppDto.class);
        // The duplicate check runs before any OSS read, so a rejected name costs no file download.
        if (nameExist(webAppDto)) {
            throw new BusinessException(ErrorCodeEnum.NAME_EXISTED);
        }
        WebApp webApp = CglibUtil.copy(webAppDto, WebApp.class);

        //添加小图标
        AppFileDto iconSmall = webAppDto.getIconSmall();
        if (PubUtils.isNotNull(iconSmall)) {
            String iconSmallFileName = iconSmall.getFileName();
            iconSmall.setFileType(FileTypeEnum.ICON_SMALL.getCode());
            // The OSS key is the folder path joined to the file name with one slash: filePath
            // app/icon and fileName a.png give app/icon/a.png. The same key is stored as the icon
            // path.
            String uploadFileName = iconSmall.getFilePath() + "/" + iconSmallFileName;
            //读取图标文件内容
            webApp.setIconSmall(ImageFileUtils.getBytesByFile(aliYunOssUtil.getFile(baseCoreProperties.getAliyunOss().getBucketName(), uploadFileName)));
            webApp.setIconSmallPath(uploadFileName);
        }

        //添加图标
        AppFileDto icon = webAppDto.getIcon();
        if (PubUtils.isNotNull(icon)) {
            String iconFileName = icon.getFileName();
            icon.setFileType(FileTypeEnum.ICON.getCode());
            String uploadFileName = icon.getFilePath() + "/" + iconFileName;
            //读取图标文件内容
            webApp.setIcon(ImageFileUtils.getBytesByFile(aliYunOssUtil.getFile(baseCoreProperties.getAliyunOss().getBucketName(), uploadFileName)));
            webApp.setIconPath(uploadFileName);
        }

        // The client id is a fresh UUID. The secret uses the same source prefixed with UM, the
        // same format updateSecret uses when it regenerates secrets.
        webApp.setClientId(UuidUtils.getUuid());
        webApp.setClientSecret("UM" + UuidUtils.getUuid());
        Boolean result = persist(webApp, ActionTypeEnum.ADD);
        if (result) {
            // 图标文件记录在应用插入后保存，带上应用id
            appFileService.save(appFileService.iconOf(iconSmall, webApp.getId(), FileTypeEnum.ICON_SMALL.getCode()));
            appFileService.save(appFileService.iconOf(icon, webApp.getId(), FileTypeEnum.ICON.getCode()));
            List<AppFileDto> descriptionImgList = webAppDto.getDescriptionImgList();
            List<AppFileDto> helpFileList = webAppDto.getHelpFileList();
            // With no banner images and no help files, saveFiles is skipped and the call succeeds
            // on the icon records alone.
            if (descriptionImgList.size() <= 0 && helpFileList.size() <= 0) {
                return true;
            }
            Boolean saveFiles = appFileService.saveFiles(descriptionImgList, helpFileList, webApp.getId());
            if (saveFiles) {
                return true;
            } else {
                // Throwing here rather than returning false makes the transaction undo the
                // inserted application and its icon records.
                throw new BusinessException(AppErrorCodeEnum.APP_SAVE_FAILED);
            }

        } else {
            return false;
        }
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean update(String appJson) {
        WebAppDto webAppDto = JSONUtil.toBean(appJson, WebAppDto.class);
        Long id = webAppDto.getId();
        // Spring's Assert.notNull throws IllegalArgumentException with this message when the JSON
        // has no id, before any database work.
        Assert.notNull(id, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        if (nameExist(webAppDto)) {
            throw new BusinessException(ErrorCodeEnum.NAME_EXISTED);
        }
        WebApp webApp = super.getById(id);
        if (null == webApp) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        // Copying onto the loaded entity, not a new one, keeps its stored id and any columns the
        // copy does not touch.
        CglibUtil.copy(webAppDto, webApp);
        //更新小图标
        AppFileDto iconSmall = webAppDto.getIconSmall();
        // Only an icon present in the JSON replaces the stored bytes and path; otherwise the
        // entity keeps what it had.
        if (PubUtils.isNotNull(iconSmall)) {
            String iconSmallFileName = iconSmall.getFileName();
            iconSmall.setFileType(FileTypeEnum.ICON_SMALL.getCode());
            String uploadFileName = iconSmall.getFilePath() + "/" + iconSmallFileName;
            webApp.setIconSmall(ImageFileUtils.getBytesByFile(aliYunOssUtil.getFile(baseCoreProperties.getAliyunOss().getBucketName(), uploadFileName)));
            webApp.setIconSmallPath(uploadFileName);
        }

        //更新图标
        AppFileDto icon = webAppDto.getIcon();
        if (PubUtils.isNotNull(icon)) {
            String iconFileName = icon.getFileName();
            icon.setFileType(FileTypeEnum.ICON.getCode());
            String uploadFileName = icon.getFilePath() + "/" + iconFileName;
            //读取图标文件内容
            webApp.setIcon(ImageFileUtils.getBytesByFile(aliYunOssUtil.getFile(baseCoreProperties.getAliyunOss().getBucketName(), uploadFileName)));
            webApp.setIconPath(uploadFileName);
        }
        Boolean result = persist(webApp, ActionTypeEnum.UPDATE);
        if (result) {
            // 未上传的图标沿用原有的图标文件，删除前读出
            iconSmall = appFileService.iconOf(iconSmall, id, FileTypeEnum.ICON_SMALL.getCode());
            icon = appFileService.iconOf(icon, id, FileTypeEnum.ICON.getCode());
            //删除原有的应用文件
            appFileService.deleteByAppId(id.toString());
            //重新添加
            appFileService.save(iconSmall);
            appFileService.save(icon);

            //添加新上传的
            List<AppFileDto> descriptionImgList = webAppDto.getDescriptionImgList();
            List<AppFileDto> helpFileList = webAppDto.getHelpFileList();
            // Same short-circuit as in save: with no banner or help files there is nothing more to
            // write.
            if (descriptionImgList.size() <= 0 && helpFileList.size() <= 0) {
                return true;
            }
            Boolean saveFiles = appFileService.saveFiles(descriptionImgList, helpFileList, webApp.getId());
            if (saveFiles) {
                return true;
            } else {
                // The exception rolls back the entity update and the file deletion above.
                throw new BusinessException(AppErrorCodeEnum.APP_UPDATE_FAILED);
            }
        } else {
            return false;
        }
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean delete(String ids) {
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        List<Long> idList = Arrays.asList(ids.split(",")).stream().map(id -> Long.parseLong(id)).collect(Collectors.toList());
        Boolean result = removeByIds(idList);
        if (result) {
            appFileService.deleteByAppId(ids);
        }
        return true;
    }

    @Override
    public WebAppVo getById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        WebApp webApp = super.getById(id);
        if (null == webApp) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        WebAppVo webAppVo = CglibUtil.copy(webApp, WebAppVo.class);
        List<AppFileVo> iconList = appFileService.getLisByIdAndType(id.toString(), FileTypeEnum.ICON.getCode());
        List<AppFileVo> iconSmallList = appFileService.getLisByIdAndType(id.toString(), FileTypeEnum.ICON_SMALL.getCode());
        if (iconList.size() > 0) {
            AppFileVo appFileVo = iconList.get(0);
            String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + appFileVo.getFilePath() + "/" + appFileVo.getFileName();
            appFileVo.setUrl(filePreviewUrl);
            appFileVo.setId(null);
            appFileVo.setName(appFileVo.getFileOriginalName());
            webAppVo.setIcon(appFileVo);
        }
        if (iconSmallList.size() > 0) {
            AppFileVo appFileVo = iconSmallList.get(0);
            String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + appFileVo.getFilePath() + "/" + appFileVo.getFileName();
            appFileVo.setUrl(filePreviewUrl);
            appFileVo.setId(null);
            appFileVo.setName(appFileVo.getFileOriginalName());
            webAppVo.setIconSmall(appFileVo);
        }

        // Banner and handbook records also get filePreviewUrl set to the same value, which the two
        // icon records do not.
        List<AppFileVo> descriptionImgList = appFileService.getLisByIdAndType(id.toString(), FileTypeEnum.BANNER.getCode()).stream().map(appFileVo -> {
            String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + appFileVo.getFilePath() + "/" + appFileVo.getFileName();
            appFileVo.setFilePreviewUrl(filePreviewUrl);
            appFileVo.setUrl(filePreviewUrl);
            appFileVo.setId(null);
            appFileVo.setName(appFileVo.getFileOriginalName());
            return appFileVo;
        }).collect(Collectors.toList());
        List<AppFileVo> helpFileList = appFileService.getLisByIdAndType(id.toString(), FileTypeEnum.HAND_BOOK.getCode()).stream().map(appFileVo -> {
            String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + appFileVo.getFilePath() + "/" + appFileVo.getFileName();
            appFileVo.setFilePreviewUrl(filePreviewUrl);
            appFileVo.setUrl(filePreviewUrl);
            appFileVo.setId(null);
            appFileVo.setName(appFileVo.getFileOriginalName());
            return appFileVo;
        }).collect(Collectors.toList());
        webAppVo.setDescriptionImgList(descriptionImgList);
        webAppVo.setHelpFileList(helpFileList);
        return webAppVo;
    }

    @Override
    public PageVo<WebAppVo> list(WebAppQueryDto webAppQueryDto) {
        webAppQueryDto.queryUnDelete();
        webAppQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<WebAppVo> listWebAppByCondition = webAppMapper.listWebAppByCondition(webAppQueryDto).stream().map(webAppVo -> {
            String status = webAppVo.getStatus();
            // The listed status is the constant name: 上架 when the stored value equals 上架's value,
            // otherwise 下架.
            if (GlobalEnum.APP_STATUS.上架.getValue().equals(status)) {
                webAppVo.setStatus(GlobalEnum.APP_STATUS.上架.name());
            } else {
                webAppVo.setStatus(GlobalEnum.APP_STATUS.下架.name());
            }
            return webAppVo;
        }).collect(Collectors.toList());
        // The count comes from a separate query with the same DTO, so it is the total of matching
        // rows rather than the size of the returned list.
        Integer countWebAppByCondition = webAppMapper.countWebAppByCondition(webAppQueryDto);
        return new PageVo<>(listWebAppByCondition, countWebAppByCondition);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean updateSecret(String ids) {
        Assert.notNull(ids, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        List<Long> idList = Arrays.asList(ids.split(",")).stream().map(id -> Long.parseLong(id)).collect(Collectors.toList());
        List<WebApp> webAppList = listByIds(idList);
        for (WebApp webApp : webAppList) {
            webApp.setClientSecret("UM" + UuidUtils.getUuid());
        }
        return updateBatchById(webAppList);
    }

    /**
     * True when the mapper counts at least one app for the given id, name and type. Both save and
     * update call it before any OSS read or write.
     */
    public Boolean nameExist(WebAppDto webAppDto) {
        Integer count = webAppMapper.count(webAppDto.getId(), webAppDto.getName(), webAppDto.getType());
        return count > 0;
    }


    /**
     * Dispatches on the action: ADD inserts and UPDATE updates by id, each returning the
     * active-record result. Any other action type leaves the switch and throws ACTION_TYPE_ERROR,
     * and a null action makes the switch throw NullPointerException.
     */
    private Boolean persist(WebApp webApp, ActionTypeEnum actionTypeEnum) {
        switch (actionTypeEnum) {
            case ADD:
                return webApp.insert();
            case UPDATE:
                return webApp.updateById();
        }
        throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
    }
}
