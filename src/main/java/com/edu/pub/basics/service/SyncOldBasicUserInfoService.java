package com.edu.pub.basics.service;

import com.edu.pub.basics.model.dto.SyncPatriarchDto;
import com.edu.pub.basics.model.dto.SyncStudentDto;
import com.edu.pub.basics.model.dto.SyncTeacherDto;

import java.util.List;

/**
 * 用户信息同步到旧基础平台(写入本库的中间表)
 */
public interface SyncOldBasicUserInfoService {

    /**
     * 同步教师
     *
     * @param syncTeacherDtoList 教师
     * @param delFlag            写入的删除标记
     * @return 是否成功
     */
    Boolean syncTeacher(List<SyncTeacherDto> syncTeacherDtoList, String delFlag);

    /**
     * 同步学生
     *
     * @param syncStudentDtoList 学生
     * @param delFlag            写入的删除标记
     * @return 是否成功
     */
    Boolean syncStudent(List<SyncStudentDto> syncStudentDtoList, String delFlag);

    /**
     * 同步家长
     *
     * @param syncPatriarchDtoList 家长
     * @param delFlag              写入的删除标记
     * @return 是否成功
     */
    Boolean syncPatriarch(List<SyncPatriarchDto> syncPatriarchDtoList, String delFlag);
}
