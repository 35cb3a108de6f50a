/*
 * Copies each class DTO into a SyncClass row and writes all rows in one transaction through
 * MyBatis-Plus saveOrUpdateBatch. That call inserts rows whose id is not yet stored and updates
 * the rest.
 */
package com.edu.pub.basics.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.edu.pub.basics.mapper.SyncClassMapper;
import com.edu.pub.basics.model.dto.SyncClassesDto;
import com.edu.pub.basics.model.entity.SyncClass;
import com.edu.pub.basics.service.SyncOldBasicClassService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 班级同步到旧基础平台：写入本库的班级中间表，已有的班级按id更新
 */
@Service
public class SyncOldBasicClassServiceImpl extends ServiceImpl<SyncClassMapper, SyncClass> implements SyncOldBasicClassService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean syncClasses(List<SyncClassesDto> classes, Long schoolId) {
        List<SyncClass> rows = classes.stream().map(dto -> {
            SyncClass row = CglibUtil.copy(dto, SyncClass.class);
            // The schoolId argument overrides any value copied from the DTO, so every row is filed
            // under the requested school.
            row.setSchoolId(schoolId);
            return row;
        }).collect(Collectors.toList());
        return saveOrUpdateBatch(rows);
    }
}
