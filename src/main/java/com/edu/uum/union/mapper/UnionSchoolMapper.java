/*
 * Declares the MyBatis queries behind union–school management. Schools linked to a union and
 * unrelated schools each have a list query and a count query, and two more queries look up schools
 * in a batch by id.
 */
package com.edu.uum.union.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.union.model.entity.UnionSchool;
import com.edu.uum.union.model.query.UnionSchoolQueryDto;
import com.edu.uum.union.model.vo.SchoolBriefVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UnionSchoolMapper extends IBaseMapper<UnionSchool> {

	List<SchoolBriefVo> getSchoolsByUnionId(UnionSchoolQueryDto queryDto);

	/**
	 * Count companion to getSchoolsByUnionId, taking the same query object.
	 */
	Integer countSchoolsByUnionId(UnionSchoolQueryDto queryDto);

	List<SchoolBriefVo> getUnRelatedSchools(UnionSchoolQueryDto queryDto);

	Integer countUnRelatedSchools(UnionSchoolQueryDto queryDto);

	List<SchoolBriefVo> querySchoolsBatchIds(@Param("ids") Long[] schoolIds, @Param("delFlag") String delFlag);

	/**
	 * Ids among the given schools that already belong to an undeleted union.
	 */
	List<Long> getRelatedSchoolIds(@Param("ids") Long[] schoolIds, @Param("delFlag") String delFlag);
}
