/*
 * Groups a school id and a class id with three arrays of subject-related ids.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality skips the inherited base fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class TeacherSubjectClassDto extends BaseDto {

    private Long schoolId;
    private Long classId;
    private Long[] subjectIds;
    private Long[] teacherSubjectIds;
    private Long[] classTeacherSubjectIds;
}
