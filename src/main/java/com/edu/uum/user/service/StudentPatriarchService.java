package com.edu.uum.user.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentPatriarchDto;
import com.edu.uum.user.model.entity.PatriarchInfo;
import com.edu.uum.user.model.entity.StudentInfo;
import com.edu.uum.user.model.entity.StudentPatriarchInfo;
import com.edu.uum.user.model.vo.StudentVo;

import java.util.List;

/**
 * 学生家长关系服务接口
 */
public interface StudentPatriarchService extends BaseService<StudentPatriarchInfo> {

    /**
     * 按学生批量保存与家长的关系
     */
    void saveByStudentIds(List<StudentPatriarchInfo> studentPatriarchInfoList, PatriarchInfo patriarchInfo);

    /**
     * 按家长批量设置与学生的关系
     */
    void saveByPatriarchIds(List<StudentPatriarchInfo> studentPatriarchInfoList, StudentInfo studentInfo);

    /**
     * 保存学生家长关系
     */
    Boolean saveStudentPatriarch(StudentPatriarchDto studentPatriarchDto);

    /**
     * 删除家长的全部关系
     */
    void deleteByPatriarchId(Long patriarchId);

    /**
     * 删除学生的全部关系
     */
    void deleteByStudentId(Long studentId);

    /**
     * 解除学生家长关系
     */
    Boolean deleteStudentPatriarch(StudentPatriarchDto studentPatriarchDto);

    /**
     * 家长的孩子
     */
    List<StudentVo> listStudentVoByPatriarchId(Long userId);

    /**
     * 未与该家长关联的学生
     */
    PageVo<StudentVo> listStudentVoByNotCurrentPatriarchId(PatriarchQueryDto patriarchQueryDto);
}
