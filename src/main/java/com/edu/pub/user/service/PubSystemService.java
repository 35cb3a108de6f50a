package com.edu.pub.user.service;

import com.edu.pub.user.model.dto.PubSubjectQueryDto;
import com.edu.pub.user.model.vo.PubSubjectVo;

import javax.servlet.http.HttpServletRequest;
import java.util.List;

/**
 * (公共)系统设置接口
 */
public interface PubSystemService {

    /**
     * 获取学校学制所含学段的未删除学科
     *
     * @param request            请求
     * @param pubSubjectQueryDto 学校id
     * @return 学科列表(学科id、名称、编码、学段名称)
     */
    List<PubSubjectVo> listSubjectBySchoolId(HttpServletRequest request, PubSubjectQueryDto pubSubjectQueryDto);
}
