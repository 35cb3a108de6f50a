package com.edu.uum.user.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.edu.uum.user.model.dto.EmployDeleteDto;
import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.entity.EmployInfo;
import com.edu.uum.user.model.vo.EmployVo;

import java.util.List;

/**
 * 员工mapper
 *
 * @description: 员工mapper
 */
public interface EmployMapper extends BaseMapper<EmployInfo> {

    /**
     * 根据查询条件查询员工信息
     *
     * @param employQueryDto 用户员工信息查询参数
     * @return 员工信息列表
     */
    List<EmployVo> listEmployInfoByCondition(EmployQueryDto employQueryDto);

    /**
     * 根据查询条件统计员工信息
     *
     * @param employQueryDto 用户员工信息查询参数
     * @return 员工信息数量
     */
    Integer countEmployInfoByCondition(EmployQueryDto employQueryDto);

    /**
     * 根据条件查询员工信息
     *
     * @param queryDto 用户员工信息查询参数
     * @return 员工信息
     */
    EmployVo getEmployInfoByCondition(EmployQueryDto queryDto);

    /**
     * 逻辑批量删除用户员工信息
     *
     * @param deleteDto 员工信息删除参数
     * @return 删除的数据
     */
    Integer deleteEmployInfoByUserIds(EmployDeleteDto deleteDto);
}
