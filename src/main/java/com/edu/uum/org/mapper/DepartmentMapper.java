package com.edu.uum.org.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.dto.team.DepartmentQueryDto;
import com.edu.uum.org.model.entity.team.Department;

import java.util.List;
import java.util.Map;

/**
 * 部门 Mapper
 */
public interface DepartmentMapper extends IBaseMapper<Department> {

    /**
     * 各部门的用户数（department_id、userCount）
     */
    List<Map<String, Object>> countUsersByIds(DepartmentQueryDto queryDto);
}
