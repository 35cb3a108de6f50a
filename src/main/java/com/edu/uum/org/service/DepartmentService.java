package com.edu.uum.org.service;

import com.edu.common.base.vo.BaseTree;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.org.model.dto.team.DepartmentDto;
import com.edu.uum.org.model.dto.team.DepartmentQueryDto;
import com.edu.uum.org.model.entity.team.Department;
import com.edu.uum.org.model.vo.team.DepartmentVo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * 部门服务层
 */
public interface DepartmentService extends BaseService<Department> {

    /**
     * 根据条件查询部门列表
     *
     * @param queryDto 查询条件
     * @return List
     */
    List<Department> listNative(DepartmentQueryDto queryDto);

    /**
     * 分页条件查询部门
     *
     * @param queryDto 查询条件
     * @return PageVo
     */
    PageVo<DepartmentVo> list(DepartmentQueryDto queryDto);

    /**
     * 查询架构设置
     *
     * @param queryDto 查询条件
     * @return PageVo
     */
    PageVo<DepartmentVo> getRootList(DepartmentQueryDto queryDto);

    /**
     * 获取部门树
     *
     * @param departmentQueryDto 查询条件
     * @return List<BaseTree>
     */
    List<BaseTree> tree(DepartmentQueryDto departmentQueryDto);

    /**
     * 创建部门
     *
     * @param departmentDto 部门
     * @return boolean
     */
    Boolean save(DepartmentDto departmentDto);

    /**
     * 编辑部门
     *
     * @param departmentDto 部门
     * @return Boolean
     */
    Boolean update(DepartmentDto departmentDto);

    /**
     * 删除部门
     *
     * @param id 部门id
     * @return Boolean
     */
    Boolean delete(Long id);


    /**
     * 查询部门
     *
     * @param id 部门id
     * @return DepartmentVo
     */
    DepartmentVo getById(Long id);


    /**
     * 获取部门
     *
     * @param id 部门id
     * @return Department
     */
    Department getNativeById(Long id);

    /**
     *
     * @Description: 批量导入部门信息
     * @Title: download
     * @Param response
     * @Return void
     */
    void download(HttpServletResponse response);

    /**
     * 判断当前导入数据与现有数据是否冲突
     *
     * @param createDepartment
     * @param existDepartment
     * @return
     */
    Department importData(Department createDepartment, Department existDepartment);

    /**
     * 根据导入的信息,查询所有存在的部门信息
     * @param queryDto
     * @return
     */
    Map<String, Map<String, Department>> getExistDepartments(DepartmentQueryDto queryDto);

    /**
     *
     * @Description: 根据部门编码,去查询分支的位置
     * @param districtId
     * @param schoolId
     * @return Integer
     */
    Integer getRankCode(Long districtId, Long schoolId);

    /**
     *  根据部门id查找该部门的父层部门
     *
     * @Title: getParentsById
     * @param id
     * @return java.util.List<com.edu.uum.org.model.entity.team.Department>
     */
    List<Department> getParentsById(Long id);

    /**
     * 获取节点个数
     *
     * @Title: count
     * @Param DepartmentQueryDto departmentQueryDto
     * @return Integer
     */
    Integer count(DepartmentQueryDto departmentQueryDto);
}
