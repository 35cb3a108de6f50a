/*
 * Groups the account, teacher profile and base info synchronized together for one teacher.
 */
package com.edu.uum.user.model.dto;

import lombok.Data;

/**
 * 教师同步数据
 */
@Data
public class SyncTeacherDataDto {
    private UserAccountDto userAccountDto;
    private TeacherDto teacherDto;
    private UserBaseInfoDto userBaseInfoDto;
}
