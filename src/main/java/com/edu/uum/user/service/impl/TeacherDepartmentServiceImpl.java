/*
 * Maintains rows that link staff and teachers to departments, each row carrying an order value. A
 * single save inserts only when the mapper's count for the DTO's conditions is zero. The batch
 * saves first run a delete scoped by user or by department, then ask getMaxOrder for the next
 * order value and give consecutive values to the new rows. Because the order is computed after the
 * delete, new rows continue from what remains.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.uum.user.mapper.TeacherDepartmentMapper;
import com.edu.uum.user.model.dto.TeacherDepartmentDto;
import com.edu.uum.user.model.dto.TeacherDepartmentQueryDto;
import com.edu.uum.user.model.entity.TeacherDepartmentInfo;
import com.edu.uum.user.service.TeacherDepartmentService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 教职工、教师关联部门信息表 service实现类
 */
@Service
public class TeacherDepartmentServiceImpl
        extends BaseServiceImpl<TeacherDepartmentMapper, TeacherDepartmentInfo>
        implements TeacherDepartmentService {

    @Resource
    private TeacherDepartmentMapper teacherDepartmentMapper;

    /**
     * 新增教职工部门信息
     *
     * @param teacherDepartmentDto 关联信息实体 DTO
     */
    @Override
    public Boolean saveTeacherDepartment(TeacherDepartmentDto teacherDepartmentDto) {
        // 1、假如不存在的话则新增
        if (!this.existTeacherDepartment(teacherDepartmentDto)) {
            // An insert happens only when no match is counted. An existing link returns true
            // without writing, so repeating the call adds no duplicate.
            TeacherDepartmentInfo teacherDepartmentInfo =
                    CglibUtil.copy(teacherDepartmentDto, TeacherDepartmentInfo.class);
            return this.save(teacherDepartmentInfo);
        }
        return true;
    }

    /**
     * 判断教职工按部门信息是否已经存在
     *
     * @param teacherDepartmentDto 查询条件
     * @return 结果
     */
    @Override
    public Boolean existTeacherDepartment(TeacherDepartmentDto teacherDepartmentDto) {
        // The mapper returns a count for the DTO's conditions rather than a row, and any count
        // above zero means the link already exists.
        Integer teacherDepartmentCount =
                teacherDepartmentMapper.getTeacherDepartmentByCondition(teacherDepartmentDto);

        return teacherDepartmentCount > 0;
    }

    /**
     * 查询下一个排序值：已有最大排序值 + 1，不存在时为 10000
     */
    @Override
    public Integer getMaxOrder(TeacherDepartmentQueryDto teacherDepartmentQueryDto) {
        Integer maxOrder = teacherDepartmentMapper.getMaxOrder(teacherDepartmentQueryDto);
        // Example: a highest stored order of 10004 yields 10005, and when the mapper finds none,
        // numbering starts at 10000.
        if (PubUtils.isNotNull(maxOrder)) {
            maxOrder += 1;
        } else {
            maxOrder = 10000;
        }
        return maxOrder;
    }

    /**
     * 按用户批量保存教职工、教师部门关联信息数据
     */
    @Override
    public void batchSaveByUserId(
            List<TeacherDepartmentDto> teacherDepartmentDtoList,
            TeacherDepartmentQueryDto teacherDepartmentQueryDto) {

        // 1、先逻辑删除
        teacherDepartmentMapper.deleteTeacherDepartmentByUserId(teacherDepartmentQueryDto);

        // 2、删除数据后查询下对应部门中的排序最大值 + 1
        Integer maxOrder = this.getMaxOrder(teacherDepartmentQueryDto);
        // 3、循环放入
        for (TeacherDepartmentDto teacherDepartmentDto : teacherDepartmentDtoList) {
            TeacherDepartmentInfo teacherDepartmentInfo =
                    CglibUtil.copy(teacherDepartmentDto, TeacherDepartmentInfo.class);
            // Post-increment gives the first row the value from getMaxOrder and each later row the
            // next one, for example 10000, 10001 and 10002 for three DTOs. An empty list leaves
            // only the delete done.
            teacherDepartmentInfo.setOrderBy(maxOrder++);
            this.save(teacherDepartmentInfo);
        }
    }

    /**
     * 按部门批量保存教职工、教师部门关联信息数据
     */
    @Override
    public void batchSaveByDepartmentId(
            List<TeacherDepartmentDto> teacherDepartmentDtoList,
            TeacherDepartmentQueryDto teacherDepartmentQueryDto) {

        // 1、先逻辑删除
        teacherDepartmentMapper.deleteTeacherDepartmentByDepartmentId(teacherDepartmentQueryDto);

        // 2、删除数据后查询下对应部门中的排序最大值 + 1
        Integer maxOrder = this.getMaxOrder(teacherDepartmentQueryDto);
        // 3、循环放入
        for (TeacherDepartmentDto teacherDepartmentDto : teacherDepartmentDtoList) {
            TeacherDepartmentInfo teacherDepartmentInfo =
                    CglibUtil.copy(teacherDepartmentDto, TeacherDepartmentInfo.class);
            // Numbering works as in batchSaveByUserId, but the delete and the max lookup are
            // scoped by the department query.
            teacherDepartmentInfo.setOrderBy(maxOrder++);
            this.save(teacherDepartmentInfo);
        }
    }

    /**
     * 根据用户id，查询所属部门id
     */
    @Override
    public List<Long> listDepartmentIdsByUserId(TeacherDepartmentQueryDto teacherDepartmentQueryDto) {
        return teacherDepartmentMapper.listDepartmentIdsByUserId(teacherDepartmentQueryDto);
    }
}
