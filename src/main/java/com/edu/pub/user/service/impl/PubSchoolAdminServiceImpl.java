/*
 * Looks up one school administrator by phone number or account through the teacher mapper, limited
 * to staff records and to the undeleted-query setting of the dto.
 */
package com.edu.pub.user.service.impl;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.util.PubUtils;
import com.edu.pub.user.mapper.PubTeacherMapper;
import com.edu.pub.user.model.dto.PubSchoolAdminQueryDto;
import com.edu.pub.user.model.vo.PubSchoolAdminVo;
import com.edu.pub.user.service.PubSchoolAdminService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;

/**
 * (公共)学校管理员接口实现
 */
@Service
public class PubSchoolAdminServiceImpl implements PubSchoolAdminService {

    @Resource
    private PubTeacherMapper pubTeacherMapper;

    @Override
    public PubSchoolAdminVo getSchoolAdminByPhone(PubSchoolAdminQueryDto pubSchoolAdminQueryDto) {
        // With neither phone nor account there is nothing to match, so null is returned and the
        // database is not queried.
        if (PubUtils.isNull(pubSchoolAdminQueryDto.getTelPhone()) && PubUtils.isNull(pubSchoolAdminQueryDto.getAccount())) {
            return null;
        }
        // Both setters change the caller's dto in place, overwriting any user type it carried,
        // before the dto is handed to the mapper.
        pubSchoolAdminQueryDto.queryUnDelete();
        pubSchoolAdminQueryDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
        return pubTeacherMapper.getSchoolAdminByPhone(pubSchoolAdminQueryDto);
    }
}
