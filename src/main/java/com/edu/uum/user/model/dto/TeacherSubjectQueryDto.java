/*
 * Carries the filters for teacher-subject queries: schoolId, userId and subjectId are each matched
 * by equality through @QueryField, while teacherSubjectIds has no annotation.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;
import lombok.Data;

@Data
public class TeacherSubjectQueryDto extends BaseQueryDto {
   /**
    * 任教老师详细信息主键
    */
   private Long[] teacherSubjectIds;
   /**
    * 学校主键
    */
   @QueryField(type = QueryType.EQ)
   private Long schoolId;
   /**
    * 老师主键
    */
   @QueryField(type = QueryType.EQ)
   private Long userId;
   /**
    * 任教学科
    */
   @QueryField(type = QueryType.EQ)
   private Long subjectId;
}
