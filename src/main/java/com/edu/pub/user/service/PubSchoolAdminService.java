package com.edu.pub.user.service;

import com.edu.pub.user.model.dto.PubSchoolAdminQueryDto;
import com.edu.pub.user.model.vo.PubSchoolAdminVo;

/**
 * (公共)学校管理员接口
 */
public interface PubSchoolAdminService {

    /**
     * 根据手机号或账号查询教职工
     *
     * @param pubSchoolAdminQueryDto 手机号、账号
     * @return 教职工信息(id 为用户id)，没有时为null
     */
    PubSchoolAdminVo getSchoolAdminByPhone(PubSchoolAdminQueryDto pubSchoolAdminQueryDto);
}
