package com.edu.uum.org.service;

import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.org.model.dto.zone.ClassBatchDto;
import com.edu.uum.org.model.dto.zone.ClassDto;
import com.edu.uum.org.model.dto.zone.ClassQueryDto;
import com.edu.uum.org.model.entity.zone.ClassInfo;
import com.edu.uum.org.model.vo.zone.ClassVo;

import java.util.List;
import java.util.Map;

/**
 * 班级服务接口
 */
public interface ClassInfoService extends BaseService<ClassInfo> {
    /**
     * 根据条件查询班级列表
     *
     * @param queryDto 分页条件查询
     * @return PageVo<ClassVo>
     */
    PageVo<ClassVo> list(ClassQueryDto queryDto);

    /**
     * 根据年纪id和学校id查询班级列表
     *
     * @param gradeId 年级id
     * @param schoolId 学校id
     * @return classInfoList
     */
    List<ClassVo> listByGradeIdAndSchoolId(Integer gradeId, Long schoolId);

    /**
     * 创建班级
     *
     * @param classDto 班级模型
     * @return Boolean
     */
    Boolean save(ClassDto classDto);

    /**
     * 更新班级
     *
     * @param classDto 班级模型
     * @return Boolean
     */
    Boolean update(ClassDto classDto);

    /**
     * 批量创建班级
     *
     * @param classBatchDto 批量创建班级模型
     * @return Boolean
     */
    Boolean batchCreate(ClassBatchDto classBatchDto);

    /**
     * 根据id删除班级
     *
     * @param id 班级id
     * @return Boolean
     */
    Boolean delete(Long id);

    /**
     * 根据id批量删除班级
     *
     * @param ids 班级id数组
     * @return HandleResultVo
     */
    HandleResultVo deleteByBatch(Long[] ids);

    /**
     * 根据id查询班级
     *
     * @param id 班级id
     * @return ClassVo
     */
    ClassVo getById(Long id);

    /**
     * 根据id查询班级
     *
     * @param id 班级id
     * @return ClassInfo
     */
    ClassInfo getNativeById(Long id);

    /**
     * 根据条件查询班级列表个数
     *
     * @param searchDto 班级分页模型
     * @return Integer
     */
    Integer count(ClassQueryDto searchDto);

    /**
     * 自动升级班级
     *
     * @param searchDto 班级分页模型
     * @return HandleResultVo
     */
    HandleResultVo upGrade(ClassQueryDto searchDto);

    /**
     * 同步班级信息到老基础平台
     *
     * @param classIds 班级id数组
     * @return Boolean
     */
    Boolean syncClassesToOldBasic(List<Long> classIds);

    /**
     * 根据学校id同步班级信息到老基础平台
     *
     * @param schoolId 学校id
     * @return Boolean
     */
    Boolean syncClassesToOldBasicBySchoolId(Long schoolId);

    /**
     * 根据班级id列表查询包含年级小学初中高中学段信息的对象列表
     *
     * @param classIds 班级id
     * @return List<ClassVo>
     */
    List<ClassVo> getClassStageByClassIds(List<Long> classIds);

    /**
     * 根据学校id查询年级名称列表
     *
     * @param schoolId 学校id
     * @return List
     */
    List<String> listNameBySchoolId(Long schoolId);

    /**
     * 根据学校id查询年级班级列表
     *
     * @param schoolId 学校id
     * @return Map<String, Long>
     */
    Map<String, Long> getGradeClassBySchoolId(Long schoolId);

    /**
     * 更新班级班主任
     *
     * @param id 班级id
     * @param leader 班主任id
     * @return Boolean
     */
    Boolean updateLeader(Long id, String leader);
}
