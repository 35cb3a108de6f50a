/*
 * Stores which subjects each teacher user teaches and offers batch save, create-or-restore, soft
 * delete by subject list, and a lookup map for a school. saveTeacherSubject(dto) first counts the
 * rows for the user and subject. With a count of zero it inserts a copy of the DTO, and otherwise
 * it restores the row by setting its delete flag back to the normal value.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.user.mapper.TeacherSubjectMapper;
import com.edu.uum.user.model.dto.TeacherSubjectDto;
import com.edu.uum.user.model.dto.TeacherSubjectQueryDto;
import com.edu.uum.user.model.entity.TeacherSubjectInfo;
import com.edu.uum.user.service.TeacherSubjectService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TeacherSubjectServiceImpl extends
    BaseServiceImpl<TeacherSubjectMapper, TeacherSubjectInfo> implements TeacherSubjectService {

    @Resource
    private TeacherSubjectMapper teacherSubjectMapper;

    @Override
    public Boolean batchSaveTeacherSubject(List<TeacherSubjectInfo> teacherSubjectInfoList) {
        return saveBatch(teacherSubjectInfoList);
    }

    @Override
    public Boolean saveTeacherSubject(TeacherSubjectDto teacherSubjectDto) {
        Long userId = teacherSubjectDto.getUserId();
        Long subjectId = teacherSubjectDto.getSubjectId();
        Integer teacherSubjectInfoCount = teacherSubjectMapper.countBySubjectIdAndUserId(userId, subjectId);
        if (teacherSubjectInfoCount == 0) {

            // CglibUtil copies the matching properties from the DTO into a new entity, which the
            // inherited save then inserts.
            return save(CglibUtil.copy(teacherSubjectDto, TeacherSubjectInfo.class));
        } else {
            TeacherSubjectInfo teacherSubjectInfo = new TeacherSubjectInfo();
            teacherSubjectInfo.setSubjectId(subjectId);
            teacherSubjectInfo.setUserId(userId);
            teacherSubjectInfo.setDelFlag(GlobalEnum.DEL_FLAG.正常.getValue());
            // Success means exactly one row was restored, so zero or several affected rows return
            // false.
            return 1 == teacherSubjectMapper.restoreData(teacherSubjectInfo);
        }
    }


    @Override
    public Boolean deleteTeacherSubject(Long userId, List<Long> subjectIds) {
        // The rows are flagged as deleted rather than removed. The result is true only when the
        // affected count equals the list size: three ids with two matching rows gives false.
        Integer deleteResult = teacherSubjectMapper.deleteBySubjectIds(subjectIds, userId, GlobalEnum.DEL_FLAG.删除.getValue());
        return deleteResult == subjectIds.size();
    }

    @Override
    public Map<String, Long> getTeacherSubjects(Long schoolId) {
        TeacherSubjectQueryDto queryDto = new TeacherSubjectQueryDto();
        queryDto.setSchoolId(schoolId);
        // QueryAnalysis builds the wrapper from the DTO, which here carries only the school id.
        QueryWrapper<TeacherSubjectInfo> queryWrapper = QueryAnalysis.getQueryWrapper(TeacherSubjectInfo.class, queryDto);
        List<TeacherSubjectInfo> list = list(queryWrapper);
        Map<String, Long> map = new HashMap<>();
        if (!list.isEmpty()) {
            list.forEach(teacherSubjectInfo -> {
                // The key joins user id and subject id with "-", so user 1 with subject 23 ("1-23")
                // and user 12 with subject 3 ("12-3") stay apart.
                map.put(teacherSubjectInfo.getUserId() + "-" + teacherSubjectInfo.getSubjectId(), teacherSubjectInfo.getId());
            });
        }
        return map;
    }

    @Override
    public TeacherSubjectInfo saveTeacherSubject(Long userId, Long subjectId) {
        // Unlike the DTO overload, this inserts without checking for an existing user-subject
        // pair, then returns the entity it inserted.
        TeacherSubjectInfo teacherSubjectInfo= new TeacherSubjectInfo(userId, subjectId);
        teacherSubjectInfo.insert();
        return teacherSubjectInfo;
    }
}
