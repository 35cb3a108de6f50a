/*
 * Maps teacher, student and parent DTOs to sync table rows and passes them to the mapper, whose
 * SQL inserts or updates by user id. Every public method builds its rows with toRow and then calls
 * save, which hands the mapper chunks of at most BATCH_SIZE rows. Each method is transactional
 * with rollback on any exception, so one failing chunk undoes the chunks already written in that
 * call; otherwise the method returns true.
 */
package com.edu.pub.basics.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.extra.cglib.CglibUtil;
import com.edu.common.base.entity.BaseUnitEntity;
import com.edu.pub.basics.mapper.SyncOldBasicUserInfoMapper;
import com.edu.pub.basics.model.dto.SyncPatriarchDto;
import com.edu.pub.basics.model.dto.SyncStudentDto;
import com.edu.pub.basics.model.dto.SyncTeacherDto;
import com.edu.pub.basics.model.entity.SyncPatriarchInfo;
import com.edu.pub.basics.model.entity.SyncStudentInfo;
import com.edu.pub.basics.model.entity.SyncTeacherInfo;
import com.edu.pub.basics.service.SyncOldBasicUserInfoService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.annotation.Resource;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 用户信息同步到旧基础平台：按用户id写入或更新本库的中间表
 */
@Service
public class SyncOldBasicUserInfoServiceImpl implements SyncOldBasicUserInfoService {

    /**
     * 每批写入的行数
     */
    private static final int BATCH_SIZE = 500;

    @Resource
    private SyncOldBasicUserInfoMapper syncOldBasicUserInfoMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean syncTeacher(List<SyncTeacherDto> syncTeacherDtoList, String delFlag) {
        List<SyncTeacherInfo> rows = syncTeacherDtoList.stream().map(dto -> {
            SyncTeacherInfo row = toRow(dto, SyncTeacherInfo.class, dto.getUserId(), delFlag);
            // classesId is a List<Long> in the DTO but a String in the row, so it is joined here:
            // [3, 7] becomes "3,7". A null list skips the join.
            if (dto.getClassesId() != null) {
                row.setClassesId(CollUtil.join(dto.getClassesId(), ","));
            }
            return row;
        }).collect(Collectors.toList());
        save(rows, syncOldBasicUserInfoMapper::saveSyncTeacherData);
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean syncStudent(List<SyncStudentDto> syncStudentDtoList, String delFlag) {
        save(syncStudentDtoList.stream().map(dto -> toRow(dto, SyncStudentInfo.class, dto.getUserId(), delFlag))
                .collect(Collectors.toList()), syncOldBasicUserInfoMapper::saveSyncStudentData);
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean syncPatriarch(List<SyncPatriarchDto> syncPatriarchDtoList, String delFlag) {
        save(syncPatriarchDtoList.stream().map(dto -> toRow(dto, SyncPatriarchInfo.class, dto.getUserId(), delFlag))
                .collect(Collectors.toList()), syncOldBasicUserInfoMapper::saveSyncPatriarchData);
        return true;
    }

    /**
     * id and delFlag are set after the copy, so they take precedence over anything copied from the
     * DTO.
     */
    private <T extends BaseUnitEntity> T toRow(Object dto, Class<T> rowClass, Long userId, String delFlag) {
        T row = CglibUtil.copy(dto, rowClass);
        row.setId(userId);
        row.setDelFlag(delFlag);
        return row;
    }

    /**
     * CollUtil.split cuts the list into pieces of at most BATCH_SIZE rows. For example, 1,200 rows
     * give batches of 500, 500 and 200, each passed to saver in order.
     */
    private <T> void save(List<T> rows, Consumer<List<T>> saver) {
        for (List<T> batch : CollUtil.split(rows, BATCH_SIZE)) {
            saver.accept(batch);
        }
    }
}
