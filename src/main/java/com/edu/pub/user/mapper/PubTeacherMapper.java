package com.edu.pub.user.mapper;

import com.edu.pub.user.model.dto.PubSchoolAdminQueryDto;
import com.edu.pub.user.model.dto.PubUserAccountQueryDto;
import com.edu.pub.user.model.vo.PubSchoolAdminVo;
import com.edu.pub.user.model.vo.PubTeacherVo;

/**
 * (公共)教职工 mapper
 */
public interface PubTeacherMapper {

    /**
     * 根据用户id查询教职工的学校及学校所在区县
     *
     * @param pubUserAccountQueryDto 用户id与删除标记
     * @return 教职工信息
     */
    PubTeacherVo getEduTeacherVoByUserId(PubUserAccountQueryDto pubUserAccountQueryDto);

    /**
     * 根据手机号或账号查询教职工，手机号匹配者优先
     *
     * @param pubSchoolAdminQueryDto 手机号、账号、用户类型与删除标记
     * @return 教职工信息，没有时为null
     */
    PubSchoolAdminVo getSchoolAdminByPhone(PubSchoolAdminQueryDto pubSchoolAdminQueryDto);
}
