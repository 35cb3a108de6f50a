/*
 * Carries the filters for looking up which teachers teach which subject in which class, extending
 * BaseQueryDto. Only classId and teacherSubjectIdList are marked with @QueryField: classId is
 * matched by equality against the classes_id column, and the list is matched with IN against
 * teacherSubjectId.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors, equals, hashCode and toString; equals and hashCode cover only
 * the fields declared here.
 */
@Data
public class TeacherSubjectClassQueryDto extends BaseQueryDto {
    /**
     * 学校主键
     */
    private Long schoolId;
    /**
     * 班级主键
     */
    @QueryField(type = QueryType.EQ, name = "classes_id")
    private Long classId;
    /**
     * 任教学科主键
     */
    private Long subjectId;
    /**
     * 任教老师详细信息主键
     */
    private Long[] teacherSubjectIds;
    /**
     * 任教老师详细信息主键
     */
    @QueryField(type = QueryType.IN, name = "teacherSubjectId")
    private List<Long> teacherSubjectIdList;

    /**
     * 任教学科主键组
     */
    private Long[] subjectIds;
    /**
     * 任教的学科名称
     */
    private List<String> subjectNames;
    /**
     * 行政班所属学部
     */
    private Long stageId;


}
