package com.edu.uum.org.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.entity.zone.SchoolGrade;

/**
 * 学校年级 Mapper
 */
public interface SchoolGradeMapper extends IBaseMapper<SchoolGrade> {
}
