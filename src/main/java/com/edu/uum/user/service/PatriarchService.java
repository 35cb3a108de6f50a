package com.edu.uum.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.edu.common.base.vo.PageVo;
import com.edu.uum.user.model.dto.PatriarchDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.PatriarchInfo;
import com.edu.uum.user.model.excel.PatriarchExport;
import com.edu.uum.user.model.excel.PatriarchImport;
import com.edu.uum.user.model.vo.PatriarchVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 家长服务接口
 */
public interface PatriarchService extends IService<PatriarchInfo> {

    /**
     * 保存家长信息
     */
    Boolean savePatriarch(PatriarchDto patriarchDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 更新家长信息
     */
    Boolean updatePatriarch(PatriarchDto patriarchDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 批量删除家长（userIds 为JSON数组）
     */
    Boolean deletePatriarchInfoByUserIds(String userIds);

    /**
     * 分页查询家长
     */
    PageVo<PatriarchVo> listPatriarchByCondition(PatriarchQueryDto patriarchQueryDto);

    /**
     * 根据用户id查询家长及其孩子
     */
    PatriarchVo getPatriarchByUserId(Long userId);

    /**
     * 导出家长
     */
    List<PatriarchExport> exportPatriarchByCondition(PatriarchQueryDto patriarchQueryDto);

    /**
     * 批量导入家长
     */
    void batchImport(List<PatriarchImport> patriarchSaveImportList, List<PatriarchImport> patriarchUpdateImportList,
                     HttpServletRequest request, PatriarchQueryDto patriarchQueryDto);

    /**
     * 同步家长到老基础库（空列表为全部）
     */
    Boolean syncPatriarchToOldBasic(List<Long> ids);
}
