package com.edu.uum.org.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.dto.zone.SchoolQueryDto;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.org.model.vo.zone.SchoolSceneFileVo;
import com.edu.uum.org.model.vo.zone.SchoolVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 学校 Mapper
 */
public interface SchoolMapper extends IBaseMapper<School> {

    /**
     * 全部学校的场景附件
     */
    List<SchoolSceneFileVo> getFileList();

    /**
     * 学校的场景附件
     */
    List<SchoolSceneFileVo> getFileListById(@Param("schoolId") Long schoolId);

    /**
     * 删除学校的场景附件
     */
    int delSceneFile(@Param("schoolId") Long schoolId);

    /**
     * 删除多个学校的场景附件
     */
    int delSceneFileBySchoolIds(@Param("ids") List<Long> ids);

    /**
     * 学校的用户数
     */
    Integer countUserBySchool(SchoolQueryDto queryDto);

    /**
     * 各学校的用户数（school_id、userCount）
     */
    List<Map<String, Long>> countUserBySchools(SchoolQueryDto queryDto);

    /**
     * 按地区编码查询学校（ad 编码前缀, level 前缀长度, name, delFlag, 可选 areaCode 直属）
     */
    List<SchoolVo> getSchoolByAreaid(Map<String, Object> param);

    /**
     * 按id与删除标记查询学校（ids 为空时不限id）
     */
    List<SchoolVo> querySchoolDataByIds(@Param("ids") List<Long> ids, @Param("delFlag") String delFlag);

    /**
     * 恢复逻辑删除的学校
     */
    int restoreById(@Param("id") Long id);

    /**
     * 物理删除学校
     */
    int deleteByIdsPhysically(@Param("ids") List<Long> ids);
}
