package com.edu.uum.user.service;

import com.edu.uum.org.model.dto.zone.SchoolDto;
import com.edu.uum.user.model.dto.SyncOfficialsDataDto;
import com.edu.uum.user.model.dto.SyncTeacherDataDto;

import java.util.List;

/**
 * 第三方数据同步服务接口
 */
public interface BxlmSyncDataToUumService {

    /**
     * 批量同步教职工
     */
    Boolean batchSyncTeacherData(List<SyncTeacherDataDto> syncTeacherDataDtoList);

    /**
     * 按账号批量删除教职工（逗号分隔）
     */
    Boolean batchDeleteTeacherData(String userAccounts);

    /**
     * 批量同步平台行政人员
     */
    Boolean batchSyncOfficialsData(List<SyncOfficialsDataDto> syncOfficialsDataDtoList);

    /**
     * 按账号批量删除平台行政人员（逗号分隔）
     */
    Boolean batchDeleteOfficialsData(String userAccounts);

    /**
     * 批量同步学校
     */
    Boolean batchSyncSchoolData(List<SchoolDto> schoolDtoList);

    /**
     * 按id批量删除学校（逗号分隔）
     */
    Boolean batchDeleteSchoolData(String ids);
}
