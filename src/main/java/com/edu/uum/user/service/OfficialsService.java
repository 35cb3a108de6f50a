package com.edu.uum.user.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.OfficialsDto;
import com.edu.uum.user.model.dto.OfficialsQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.OfficialsInfo;
import com.edu.uum.user.model.vo.OfficialsVo;

/**
 * 平台行政人员服务接口
 */
public interface OfficialsService extends BaseService<OfficialsInfo> {

    /**
     * 保存平台行政人员信息
     */
    Boolean saveOfficials(OfficialsDto officialsDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 更新平台行政人员信息
     */
    Boolean updateOfficials(OfficialsDto officialsDto, UserBaseInfoDto userBaseInfoDto);

    /**
     * 批量删除平台行政人员（userIds 为JSON数组）
     */
    Boolean deleteOfficialsInfoByUserIds(String userIds);

    /**
     * 分页查询平台行政人员
     */
    PageVo<OfficialsVo> listOfficialsByCondition(OfficialsQueryDto officialsQueryDto);

    /**
     * 根据用户id查询平台行政人员
     */
    OfficialsVo getOfficialsByUserId(Long userId);
}
