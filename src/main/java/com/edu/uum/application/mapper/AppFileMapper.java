package com.edu.uum.application.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.application.model.entity.AppFile;
import com.edu.uum.application.model.vo.AppFileVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description 应用文件地址数据映射操作
 */
public interface AppFileMapper extends IBaseMapper<AppFile> {
    /**
     * 根据应用id删除应用文件
     *
     * @param appIds
     */
    void deleteByAppId(@Param(value = "appIds") String appIds);

    /**
     * 根据应用id和应用文件类型获取应用的二维码或者轮播图等等文件地址
     *
     * @param appId
     * @param fileType
     * @return
     */
    List<AppFileVo> getLisByIdAndType(@Param(value = "appId") String appId, @Param(value = "fileType") String fileType);


}
