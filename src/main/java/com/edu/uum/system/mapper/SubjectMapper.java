package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.dto.edu.SubjectQueryDto;
import com.edu.uum.system.model.entity.edu.Subject;
import com.edu.uum.system.model.vo.edu.SubjectVo;

import java.util.List;
import java.util.Map;

/**
 * 学科 Mapper
 */
public interface SubjectMapper extends IBaseMapper<Subject> {

    /**
     * 各学科关联的教师数（键 id、teacherCount）
     *
     * @param queryDto 学科id与删除标记
     * @return 学科教师数
     */
    List<Map<String, Object>> countTeachersBySubjects(SubjectQueryDto queryDto);

    /**
     * 学校学制所含学段的学科名称
     *
     * @param queryDto 学校id与删除标记
     * @return 学科名称
     */
    List<String> listNameByCondition(SubjectQueryDto queryDto);

    /**
     * 学段代码下的学科
     *
     * @param queryDto 学段代码与删除标记
     * @return 学科
     */
    List<SubjectVo> listByStageCodes(SubjectQueryDto queryDto);
}
