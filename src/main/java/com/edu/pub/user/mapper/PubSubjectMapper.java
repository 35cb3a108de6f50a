package com.edu.pub.user.mapper;

import com.edu.pub.user.model.dto.PubSubjectQueryDto;
import com.edu.pub.user.model.vo.PubSubjectVo;

import java.util.List;

/**
 * (公共)学科 mapper
 */
public interface PubSubjectMapper {

    /**
     * 查询学科及其学段：给出学段id时只查该学段，给出学校id时只查学校学制所含的学段
     *
     * @param pubSubjectQueryDto 学段id、学校id与删除标记
     * @return 学科列表
     */
    List<PubSubjectVo> listSubjectByStageId(PubSubjectQueryDto pubSubjectQueryDto);
}
