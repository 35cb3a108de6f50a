package com.edu.uum.org.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.org.model.dto.zone.SchoolGradeDto;
import com.edu.uum.org.model.dto.zone.SchoolGradeQueryDto;
import com.edu.uum.org.model.entity.zone.SchoolGrade;
import com.edu.uum.org.model.vo.zone.SchoolGradeVo;

import java.util.List;

/**
 * 学校年级服务接口
 */
public interface SchoolGradeService extends BaseService<SchoolGrade> {
    /**
     * 根据条件查询年级列表
     *
     * @param schoolGradeQueryDto 分页条件查询
     * @return PageVo<SchoolGradeVo>
     */
    PageVo<SchoolGradeVo> list(SchoolGradeQueryDto schoolGradeQueryDto);

    /**
     * 创建年级
     *
     * @param schoolGradeDto 年级模型
     * @return Boolean
     */
    Boolean save(SchoolGradeDto schoolGradeDto);

    /**
     * 获取schoolGrade
     *
     * @param id 年级id
     * @return SchoolGrade
     */
    SchoolGrade getNativeById(Long id);

    /**
     * 根据id查询年级
     *
     * @param id 年级id
     * @return SchoolGradeVo
     */
    SchoolGradeVo getById(Long id);

    /**
     * 根据id删除年级
     *
     * @param id 年级id
     * @return Boolean
     */
    Boolean delete(Long id);

    /**
     * 根据学校id删除年级
     *
     * @param schoolId 学校id
     * @return Boolean
     */
    Boolean deleteBySchoolId(Long schoolId);

    /**
     * 根据学校id创建年级
     *
     * @param schoolId 学校id
     * @param gradeIds 年级id数组
     */
    void createGradeBySchool(Long schoolId, List<Integer> gradeIds);

    /**
     * 根据学校id查询年级列表
     *
     * @param schoolId 学校id
     * @return List<SchoolGradeVo>
     */
    List<SchoolGradeVo> getGradesBySchoolId(Long schoolId);

    /**
     * 根据学校id查询年级名称列表
     *
     * @param schoolId 学校id
     * @return List
     */
    List<String> listNameBySchoolId(Long schoolId);
}
