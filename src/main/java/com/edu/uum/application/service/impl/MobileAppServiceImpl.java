/*
 * Turns JSON requests into mobile app records, copies icon and install QR code image bytes from an
 * Aliyun OSS bucket onto the app entity, and keeps the app's file records in AppFileService in
 * step with the app row. Save and update each run in one transaction. They check the name first,
 * then write the app row through persist, then write the file records tagged with the app id. The
 * detail read rebuilds a view whose file URLs join the configured OSS proxy URL with each stored
 * path and file name. The list read maps status values to enum names and pairs one page of rows
 * with a count taken from the same query object.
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
import com.edu.common.util.image.ImageFileUtils;
import com.edu.common.util.oss.AliYunOssUtil;
import com.edu.uum.application.enums.FileTypeEnum;
import com.edu.uum.application.exception.AppErrorCodeEnum;
import com.edu.uum.application.mapper.MobileAppMapper;
import com.edu.uum.application.model.dto.AppFileDto;
import com.edu.uum.application.model.dto.MobileAppDto;
import com.edu.uum.application.model.dto.MobileAppQueryDto;
import com.edu.uum.application.model.entity.MobileApp;
import com.edu.uum.application.model.vo.AppFileVo;
import com.edu.uum.application.model.vo.MobileAppVo;
import com.edu.uum.application.service.AppFileService;
import com.edu.uum.application.service.MobileAppService;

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
 * 移动应用服务实现类
 * MobileAppServiceImpl
 */
@Service
public class MobileAppServiceImpl extends BaseServiceImpl<MobileAppMapper, MobileApp> implements MobileAppService {

    private static final Logger log = LoggerFactory.getLogger(MobileAppServiceImpl.class);

    /**
     * Mapper used directly for the paged list, its count and the duplicate-name count; plain row
     * reads and writes go through the base service or the entity itself.
     */
    @Resource
    private MobileAppMapper mobileAppMapper;

    /**
     * Owns the file records (icons, QR code, description images, help files) that hang off an app
     * by its id.
     */
    @Resource
    private AppFileService appFileService;

    /**
     * Reads uploaded files from the bucket so their bytes can be copied onto the entity.
     */
    @Resource
    private AliYunOssUtil aliYunOssUtil;

    /**
     * Supplies the OSS bucket name, the OSS proxy URL used for preview links and the data source
     * type passed into list queries.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    /**
     * 保存
     *
     * @param appJson
     * @return
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean save(String appJson) {
        // 实体转换 对象拷贝
        MobileAppDto mobileAppDto = JSONUtil.toBean(appJson, MobileAppDto.class);
        // The duplicate-name check runs before any OSS read or insert, so a rejected name triggers
        // no file traffic and no write.
        if (nameExist(mobileAppDto)) {
            throw new BusinessException(ErrorCodeEnum.NAME_EXISTED);
        }
        // Builds a new entity from the DTO fields whose names match; the image fields are then
        // overwritten below from OSS.
        MobileApp mobileApp = CglibUtil.copy(mobileAppDto, MobileApp.class);
        // 保存文件以及文件路径
        AppFileDto iconSmall = mobileAppDto.getIconSmall();
        // The object key is filePath + "/" + fileName. For example, path "app/icons" and name
        // "a.png" read "app/icons/a.png" from the configured bucket, and the file's bytes are
        // stored on the entity.
        if (PubUtils.isNotNull(iconSmall)) {
            String iconSmallFileName = iconSmall.getFileName();
            iconSmall.setFileType(FileTypeEnum.ICON_SMALL.getCode());
            mobileApp.setIconSmall(ImageFileUtils.getBytesByFile(aliYunOssUtil
                    .getFile(baseCoreProperties.getAliyunOss().getBucketName(), iconSmall.getFilePath() + "/" + iconSmallFileName)));
        }
        AppFileDto icon = mobileAppDto.getIcon();
        if (PubUtils.isNotNull(icon)) {
            String iconFileName = icon.getFileName();
            icon.setFileType(FileTypeEnum.ICON.getCode());
            mobileApp.setIcon(ImageFileUtils.getBytesByFile(aliYunOssUtil
                    .getFile(baseCoreProperties.getAliyunOss().getBucketName(), icon.getFilePath() + "/" + iconFileName)));
        }
        AppFileDto installOrCode = mobileAppDto.getInstallOrCode();
        if (PubUtils.isNotNull(installOrCode)) {
            String installOrCodeName = installOrCode.getFileName();
            installOrCode.setFileType(FileTypeEnum.OR_CODE.getCode());
            mobileApp.setInstallOrCode(ImageFileUtils.getBytesByFile(aliYunOssUtil
                    .getFile(baseCoreProperties.getAliyunOss().getBucketName(), installOrCode.getFilePath() + "/" + installOrCodeName)));
        }
        // 应用信息保存
        Boolean result = this.persist(mobileApp, ActionTypeEnum.ADD);
        // persist with ADD calls the entity's insert, and the id it fills in is what tags every
        // file record written next.
        if (result) {
            // 图标、安装二维码的文件记录在应用插入后保存，带上应用id
            appFileService.save(appFileService.iconOf(iconSmall, mobileApp.getId(), FileTypeEnum.ICON_SMALL.getCode()));
            appFileService.save(appFileService.iconOf(icon, mobileApp.getId(), FileTypeEnum.ICON.getCode()));
            appFileService.save(appFileService.iconOf(installOrCode, mobileApp.getId(), FileTypeEnum.OR_CODE.getCode()));
            //保存文件
            List<AppFileDto> descriptionImgList = mobileAppDto.getDescriptionImgList();
            List<AppFileDto> helpFileList = mobileAppDto.getHelpFileList();
            // saveFiles is called only when at least one list has entries. With both lists empty,
            // the method returns true once the three icon records are written.
            if (descriptionImgList.size() > 0 || helpFileList.size() > 0) {
                Boolean saveFiles = appFileService.saveFiles(descriptionImgList, helpFileList, mobileApp.getId());
                if (saveFiles) {
                    return true;
                }
                // Throwing rather than returning false makes the transaction roll back the app row
                // and the icon records saved with it.
                throw new BusinessException(AppErrorCodeEnum.APP_SAVE_FAILED);
            }
            return true;
        }
        // A false insert returns false without throwing; no file record has been saved yet.
        return false;
    }

    /**
     * 更新
     *
     * @param appJson
     * @return
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean update(String appJson) {
        // 实体转换，对象拷贝
        MobileAppDto mobileAppDto = JSONUtil.toBean(appJson, MobileAppDto.class);
        Long id = mobileAppDto.getId();
        // An absent id fails here with the UPDATE_ID_MUST_EXIST message, before any database or
        // OSS call.
        Assert.notNull(id, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        if (nameExist(mobileAppDto)) {
            throw new BusinessException(ErrorCodeEnum.NAME_EXISTED);
        }
        // super selects the base lookup that returns the stored entity; the getById in this class
        // instead builds a view with file lookups.
        MobileApp mobileApp = super.getById(id);
        if (null == mobileApp) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        // Copies the DTO onto the loaded entity, so fields present in the JSON replace stored
        // values.
        CglibUtil.copy(mobileAppDto, mobileApp);
        // .设置文件存储
        AppFileDto iconSmall = mobileAppDto.getIconSmall();
        if (PubUtils.isNotNull(iconSmall)) {
            String iconSmallFileName = iconSmall.getFileName();
            iconSmall.setFileType(FileTypeEnum.ICON_SMALL.getCode());
            // The same key is used both to fetch the bytes and as the stored path. A path of "x"
            // and a name of "y.png" give "x/y.png" in both places.
            String uploadFileName = iconSmall.getFilePath() + "/" + iconSmallFileName;
            mobileApp.setIconSmall(ImageFileUtils.getBytesByFile(aliYunOssUtil
                    .getFile(baseCoreProperties.getAliyunOss().getBucketName(), uploadFileName)));
            mobileApp.setIconSmallPath(uploadFileName);
        }
        AppFileDto icon = mobileAppDto.getIcon();
        if (PubUtils.isNotNull(icon)) {
            String iconFileName = icon.getFileName();
            icon.setFileType(FileTypeEnum.ICON.getCode());
            String uploadFileName = icon.getFilePath() + "/" + iconFileName;
            mobileApp.setIcon(ImageFileUtils.getBytesByFile(aliYunOssUtil
                    .getFile(baseCoreProperties.getAliyunOss().getBucketName(), uploadFileName)));
            mobileApp.setIconPath(uploadFileName);
        }
        AppFileDto installOrCode = mobileAppDto.getInstallOrCode();
        if (PubUtils.isNotNull(installOrCode)) {
            String installOrCodeName = installOrCode.getFileName();
            installOrCode.setFileType(FileTypeEnum.OR_CODE.getCode());
            String uploadFileName = installOrCode.getFilePath() + "/" + installOrCodeName;
            mobileApp.setInstallOrCode(ImageFileUtils.getBytesByFile(aliYunOssUtil
                    .getFile(baseCoreProperties.getAliyunOss().getBucketName(), uploadFileName)));
            mobileApp.setInstallOrCodePath(uploadFileName);
        }
        //. 保存，后更新
        Boolean result = this.persist(mobileApp, ActionTypeEnum.UPDATE);
        if (result) {
            // An icon or install QR code left out of the JSON keeps its stored file record, read
            // before the delete.
            icon = appFileService.iconOf(icon, id, FileTypeEnum.ICON.getCode());
            iconSmall = appFileService.iconOf(iconSmall, id, FileTypeEnum.ICON_SMALL.getCode());
            installOrCode = appFileService.iconOf(installOrCode, id, FileTypeEnum.OR_CODE.getCode());
            // The other file records of the app are dropped and rewritten from the request, so any
            // image or file left out of the JSON is lost after the update.
            appFileService.deleteByAppId(id.toString());
            // The three icon records are written again after the delete, under the same app id.
            appFileService.save(icon);
            appFileService.save(iconSmall);
            appFileService.save(installOrCode);

            List<AppFileDto> descriptionImgList = mobileAppDto.getDescriptionImgList();
            List<AppFileDto> helpFileList = mobileAppDto.getHelpFileList();
            if (descriptionImgList.size() > 0 || helpFileList.size() > 0) {
                Boolean saveFiles = appFileService.saveFiles(descriptionImgList, helpFileList, mobileApp.getId());
                if (saveFiles) {
                    return true;
                }
                // Throwing here rolls back the row update, the delete and the icon records
                // rewritten above.
                throw new BusinessException(AppErrorCodeEnum.APP_UPDATE_FAILED);
            }
            return true;
        }
        return false;
    }

    /**
     * 删除
     *
     * @param ids
     * @return
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean delete(String ids) {
        // ids is a comma-separated list. For example, "3,7" becomes [3, 7]; a part that is not a
        // plain number, such as " 7" with a space, throws NumberFormatException before anything is
        // removed.
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        List<Long> idList = Arrays.asList(ids.split(",")).stream().map((id) ->
                Long.parseLong(id)).collect(Collectors.toList());

        Boolean result = super.removeByIds(idList);
        // File records are deleted with the same raw id string, and only when removeByIds reports
        // success.
        if (result) {
            appFileService.deleteByAppId(ids);
        }
        // The result is true whether or not removeByIds removed anything.
        return true;
    }

    /**
     * 详情
     *
     * @param id
     * @return
     */
    @Override
    public MobileAppVo getById(Long id) {
        // Unlike the base lookup called through super, this overload returns a view that also
        // carries the app's file records.
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        MobileApp mobileApp = super.getById(id);
        if (null == mobileApp) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        // 转换
        MobileAppVo mobileAppVo = CglibUtil.copy(mobileApp, MobileAppVo.class);
        //图标处理
        List<AppFileVo> iconList = appFileService.getLisByIdAndType(id.toString(), FileTypeEnum.ICON.getCode());
        List<AppFileVo> iconSmallList = appFileService.getLisByIdAndType(id.toString(), FileTypeEnum.ICON_SMALL.getCode());
        if (iconList.size() > 0) {
            // When several records share the type, only the first one returned is used.
            AppFileVo appFileVo = iconList.get(0);
            // The preview URL is proxyUrl + filePath + "/" + fileName. For example, proxy "P/",
            // path "a" and name "b.png" give "P/a/b.png".
            String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + appFileVo.getFilePath() + "/" + appFileVo.getFileName();
            appFileVo.setUrl(filePreviewUrl);
            // The record id is cleared and name takes the original upload name, so the view shows
            // the file as it was uploaded rather than as a database row.
            appFileVo.setId(null);
            appFileVo.setName(appFileVo.getFileOriginalName());
            mobileAppVo.setIcon(appFileVo);
        }
        if (iconSmallList.size() > 0) {
            AppFileVo appFileVo = iconSmallList.get(0);
            String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + appFileVo.getFilePath() + "/" + appFileVo.getFileName();
            appFileVo.setUrl(filePreviewUrl);
            appFileVo.setId(null);
            appFileVo.setName(appFileVo.getFileOriginalName());
            mobileAppVo.setIconSmall(appFileVo);
        }
        //文件、文档处理
        List<AppFileVo> descriptionImgList = appFileService
                .getLisByIdAndType(id.toString(), FileTypeEnum.BANNER.getCode()).stream().map((appFileVo) -> {
                    String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + appFileVo.getFilePath() + "/" + appFileVo.getFileName();
                    appFileVo.setFilePreviewUrl(filePreviewUrl);
                    appFileVo.setUrl(filePreviewUrl);
                    appFileVo.setId(null);
                    appFileVo.setName(appFileVo.getFileOriginalName());
                    return appFileVo;
                }).collect(Collectors.toList());
        List<AppFileVo> helpFileList = appFileService
                .getLisByIdAndType(id.toString(), FileTypeEnum.HAND_BOOK.getCode()).stream().map((appFileVo) -> {
                    String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + appFileVo.getFilePath() + "/" + appFileVo.getFileName();
                    appFileVo.setFilePreviewUrl(filePreviewUrl);
                    appFileVo.setUrl(filePreviewUrl);
                    appFileVo.setId(null);
                    appFileVo.setName(appFileVo.getFileOriginalName());
                    return appFileVo;
                }).collect(Collectors.toList());
        mobileAppVo.setDescriptionImgList(descriptionImgList);
        mobileAppVo.setHelpFileList(helpFileList);

        return mobileAppVo;
    }

    /**
     * 列表
     *
     * @param mobileAppQueryDto
     * @return
     */
    @Override
    public PageVo<MobileAppVo> list(MobileAppQueryDto mobileAppQueryDto) {
        mobileAppQueryDto.queryUnDelete();
        // The configured data source type travels inside the query object to the mapper's list and
        // count queries.
        mobileAppQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<MobileAppVo> mobileAppVoList = mobileAppMapper.listMobileAppByCondition(mobileAppQueryDto).stream().map((mobileAppVo) -> {
            String status = mobileAppVo.getStatus();
            // A listed status becomes 上架's name when it matches 上架's value; every other value,
            // including null, becomes 下架's name.
            if (GlobalEnum.APP_STATUS.上架.getValue().equals(status)) {
                mobileAppVo.setStatus(GlobalEnum.APP_STATUS.上架.name());
            } else {
                mobileAppVo.setStatus(GlobalEnum.APP_STATUS.下架.name());
            }
            return mobileAppVo;
        }).collect(Collectors.toList());

        // The count reuses the same query object, so the page total follows the same filters as
        // the listed rows.
        Integer countMobileAppByCondition = mobileAppMapper.countMobileAppByCondition(mobileAppQueryDto);
        return new PageVo<>(mobileAppVoList, countMobileAppByCondition.intValue());
    }

    /**
     * 判断应用名称，是否存在
     *
     * @return
     */
    public Boolean nameExist(MobileAppDto mobileAppDto) {

        // Name, type and the DTO's id go to the mapper count. Any count above zero marks the name
        // as taken, and save and update then throw NAME_EXISTED.
        Integer count = mobileAppMapper.count(mobileAppDto.getId(), mobileAppDto.getName(), mobileAppDto.getType());
        return count > 0 ? true : false;
    }

    /**
     * 移动应用持久化
     *
     * @param mobileApp       移动应用实体对象
     * @param actionTypeEnum       操作类型
     * @return
     */
    private Boolean persist(MobileApp mobileApp, ActionTypeEnum actionTypeEnum) {
        // Only ADD and UPDATE are handled: ADD inserts and UPDATE updates by id through the
        // entity's own methods. Any other action throws ACTION_TYPE_ERROR.
        switch (actionTypeEnum) {
            case ADD:
                //新增
                return mobileApp.insert();
            case UPDATE:
                return mobileApp.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }
}
