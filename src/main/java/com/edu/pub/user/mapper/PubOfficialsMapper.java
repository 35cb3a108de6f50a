package com.edu.pub.user.mapper;

import com.edu.pub.user.model.dto.PubUserAccountQueryDto;
import com.edu.pub.user.model.vo.PubOfficialsVo;

/**
 * (公共)行政人员 mapper
 */
public interface PubOfficialsMapper {

    /**
     * 根据用户id查询行政人员所在机构
     *
     * @param pubUserAccountQueryDto 用户id与删除标记
     * @return 行政人员机构信息
     */
    PubOfficialsVo getPubOfficialsVoByUserId(PubUserAccountQueryDto pubUserAccountQueryDto);
}
