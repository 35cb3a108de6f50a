package com.edu.uum.sync.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.sync.model.dto.JournalismQueryDto;
import com.edu.uum.sync.model.entity.Journalism;
import com.edu.uum.sync.model.vo.JournalismVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 新闻表(Journalism)mapper接口
 */
public interface JournalismMapper extends IBaseMapper<Journalism> {

    /**
     * 根据条件获取对象集合
     * @param queryDto 查询条件
     * @return 对象集合
     */
    List<JournalismVo> listJournalismByCondition(JournalismQueryDto queryDto);

    /**
     * 根据条件统计数量
     * @param queryDto 查询条件
     * @return 数量
     */
    int countJournalismByCondition(JournalismQueryDto queryDto);

    /**
     * 根据id批量删除
     * @param ids 主键
     */
    void deleteJournalismByIds(@Param("list") List<Long> ids);
}
