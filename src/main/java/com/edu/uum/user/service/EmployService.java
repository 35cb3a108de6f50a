package com.edu.uum.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.edu.common.base.vo.PageVo;
import com.edu.uum.user.model.dto.EmployDto;
import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.EmployInfo;
import com.edu.uum.user.model.excel.EmployExport;
import com.edu.uum.user.model.excel.EmployImport;
import com.edu.uum.user.model.vo.EmployVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 其他人员服务接口
 */
public interface EmployService extends IService<EmployInfo> {

    /**
     * 保存其他人员信息
     */
    Boolean saveEmploy(EmployDto employDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 更新其他人员信息
     */
    Boolean updateEmploy(EmployDto employDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 批量删除其他人员（userIds 为JSON数组）
     */
    Boolean deleteEmployInfoByUserIds(String userIds);

    /**
     * 分页查询其他人员
     */
    PageVo<EmployVo> listEmployByCondition(HttpServletRequest request, EmployQueryDto employQueryDto);

    /**
     * 根据用户id查询其他人员
     */
    EmployVo getEmployByUserId(Long userId);

    /**
     * 导出其他人员
     */
    List<EmployExport> exportEmployByCondition(EmployQueryDto employQueryDto);

    /**
     * 批量导入其他人员
     */
    void batchImport(List<EmployImport> employImportSaveList, List<EmployImport> employImportUpdateList,
                     HttpServletRequest request, EmployQueryDto employQueryDto);
}
