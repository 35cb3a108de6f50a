package com.edu.pub.basics.mapper;

import com.edu.pub.basics.model.dto.SyncPatriarchDto;
import com.edu.pub.basics.model.dto.SyncStudentDto;
import com.edu.pub.basics.model.dto.SyncTeacherDto;
import com.edu.pub.basics.model.entity.SyncPatriarchInfo;
import com.edu.pub.basics.model.entity.SyncStudentInfo;
import com.edu.pub.basics.model.entity.SyncTeacherInfo;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 旧基础平台用户中间表 mapper
 */
public interface SyncOldBasicUserInfoMapper {

    /**
     * 统计中间表中的学生数(按删除标记，给出学校id时按学校)
     */
    Integer listSyncStudentData(SyncStudentDto syncStudentDto);

    /**
     * 统计中间表中的教师数(按删除标记，给出学校id时按学校)
     */
    Integer listSyncTeacherData(SyncTeacherDto syncTeacherDto);

    /**
     * 统计中间表中的家长数(按删除标记)
     */
    Integer listSyncPatriarchData(SyncPatriarchDto syncPatriarchDto);

    /**
     * 写入或更新(按用户id)中间表中的教师
     */
    void saveSyncTeacherData(@Param("list") List<SyncTeacherInfo> list);

    /**
     * 写入或更新(按用户id)中间表中的学生
     */
    void saveSyncStudentData(@Param("list") List<SyncStudentInfo> list);

    /**
     * 写入或更新(按用户id)中间表中的家长
     */
    void saveSyncPatriarchData(@Param("list") List<SyncPatriarchInfo> list);
}
