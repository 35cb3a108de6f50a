/*
 * Lists subjects through the subject mapper after calling queryUnDelete on the caller's query dto
 * and setting the configured data-source type on it.
 */
package com.edu.pub.user.service.impl;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.pub.user.mapper.PubSubjectMapper;
import com.edu.pub.user.model.dto.PubSubjectQueryDto;
import com.edu.pub.user.model.vo.PubSubjectVo;
import com.edu.pub.user.service.PubSystemService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import java.util.List;

/**
 * (公共)系统设置接口实现
 */
@Service
public class PubSystemServiceImpl implements PubSystemService {

    @Resource
    private PubSubjectMapper pubSubjectMapper;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Override
    public List<PubSubjectVo> listSubjectBySchoolId(HttpServletRequest request, PubSubjectQueryDto pubSubjectQueryDto) {
        // The dto is changed in place, so both settings stay on the caller's object after the call
        // and replace any values it held.
        pubSubjectQueryDto.queryUnDelete();
        pubSubjectQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return pubSubjectMapper.listSubjectByStageId(pubSubjectQueryDto);
    }
}
