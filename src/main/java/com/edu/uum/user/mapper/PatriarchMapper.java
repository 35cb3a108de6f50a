package com.edu.uum.user.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.edu.uum.user.model.dto.PatriarchDeleteDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.entity.PatriarchInfo;
import com.edu.uum.user.model.vo.PatriarchVo;

import java.util.List;

/**
 * 家长mapper
 *
 * @description: 家长mapper
 */
public interface PatriarchMapper extends BaseMapper<PatriarchInfo> {
    /**
     * 根据查询条件查询家长信息列表
     *
     * @param patriarchQueryDto 家长信息查询参数
     * @return 家长信息列表
     */
    List<PatriarchVo> listPatriarchInfoByCondition(PatriarchQueryDto patriarchQueryDto);

    /**
     * 根据查询条件统计家长信息数量
     *
     * @param patriarchQueryDto 家长信息查询参数
     * @return 家长信息数量
     */
    Integer countPatriarchInfoByCondition(PatriarchQueryDto patriarchQueryDto);

    /**
     * 根据条件查询家长信息
     *
     * @param patriarchQueryDto 家长信息查询参数
     * @return 查询的数据
     */
    PatriarchVo getPatriarchInfoByCondition(PatriarchQueryDto patriarchQueryDto);

    /**
     * 根据userId逻辑批量删除家长信息
     *
     * @param patriarchDeleteDto 家长信息删除参数
     * @return 删除的数据
     */
    Integer deletePatriarchByUserIds(PatriarchDeleteDto patriarchDeleteDto);
}
