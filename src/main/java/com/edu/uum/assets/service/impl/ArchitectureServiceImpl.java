/*
 * Implements create, update, delete and lookup of building records on top of BaseServiceImpl and
 * ArchitectureMapper. A write first checks that the code and the name are free, or for an update
 * free of other rows. It then copies the DTO onto an entity with CglibUtil and stores it through
 * persist, which chooses insert or updateById by action type. A read builds a QueryWrapper from
 * the query DTO with QueryAnalysis and copies each entity into an ArchitectureVo.
 */
package com.edu.uum.assets.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.assets.mapper.ArchitectureMapper;
import com.edu.uum.assets.model.dto.ArchitectureDto;
import com.edu.uum.assets.model.dto.ArchitectureQueryDto;
import com.edu.uum.assets.model.entity.Architecture;
import com.edu.uum.assets.model.vo.ArchitectureVo;
import com.edu.uum.assets.service.ArchitectureService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 学校建筑 Service 实现类
 */
@Service
public class ArchitectureServiceImpl extends BaseServiceImpl<ArchitectureMapper, Architecture> implements ArchitectureService {
    private static final Logger log = LoggerFactory.getLogger(ArchitectureServiceImpl.class);

    @Override
    public Boolean save(ArchitectureDto architectureDto) {
        // The code is checked before the name, so a DTO that clashes on both reports CODE_EXISTED.
        if (codeExists(architectureDto.getCode())) {
            throw new BusinessException(ErrorCodeEnum.CODE_EXISTED);
        }
        if (nameExist(architectureDto.getName())) {
            throw new BusinessException(ErrorCodeEnum.NAME_EXISTED);
        }
        // CglibUtil copies the matching properties into a new Architecture, which persist then
        // inserts.
        Architecture architecture = CglibUtil.copy(architectureDto, Architecture.class);
        return persist(architecture, ActionTypeEnum.ADD);
    }

    @Override
    public Boolean update(ArchitectureDto architectureDto) {
        Long id = architectureDto.getId();
        // Assert.notNull throws IllegalArgumentException with the UPDATE_ID_MUST_EXIST message
        // when the DTO has no id.
        Assert.notNull(id, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        // Uniqueness is checked before the row is loaded. An unknown id whose code clashes with
        // another row therefore reports CODE_EXISTED, not RECORD_NOT_EXIST.
        if (!codeUnique(id, architectureDto.getCode())) {
            throw new BusinessException(ErrorCodeEnum.CODE_EXISTED);
        }
        if (!nameUnique(id, architectureDto.getName())) {
            throw new BusinessException(ErrorCodeEnum.NAME_EXISTED);
        }
        // super selects the inherited entity lookup. An unqualified getById with a Long argument
        // would resolve to this class's overload that returns a Vo.
        Architecture architecture = super.getById(id);
        if (null == architecture) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        // The DTO is copied onto the loaded entity, so entity fields the DTO has no property for
        // keep their stored values. updateById then writes the entity back by its id.
        CglibUtil.copy(architectureDto, architecture);
        return persist(architecture, ActionTypeEnum.UPDATE);
    }

    @Override
    public Boolean delete(String ids) {
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // For example, "3,7" becomes [3, 7]. split drops trailing empty pieces, but an empty or
        // padded piece such as "3,,7" or "3, 7" throws NumberFormatException before any row is
        // removed.
        List<Long> idList = Arrays.asList(ids.split(",")).stream().map(id -> Long.parseLong(id)).collect(Collectors.toList());
        return removeByIds(idList);
    }

    @Override
    public ArchitectureVo getById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        Architecture architecture = super.getById(id);
        if (null == architecture) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(architecture, ArchitectureVo.class);
    }

    @Override
    public PageVo<ArchitectureVo> page(ArchitectureQueryDto architectureQueryDto) {
        QueryWrapper<Architecture> queryWrapper = QueryAnalysis.getQueryWrapper(Architecture.class, architectureQueryDto);
        // The inherited list overload takes the wrapper, the query DTO and the Vo class and
        // returns the PageVo.
        return list(queryWrapper, architectureQueryDto, ArchitectureVo.class);
    }

    @Override
    public List<ArchitectureVo> list(ArchitectureQueryDto architectureQueryDto) {
        QueryWrapper<Architecture> queryWrapper = QueryAnalysis.getQueryWrapper(Architecture.class, architectureQueryDto);
        // This method does no paging. Every matching row is loaded and copied, and when nothing
        // matches the result is an empty list.
        List<Architecture> architectureList = list(queryWrapper);
        return architectureList.stream().map(architecture -> CglibUtil.copy(architecture, ArchitectureVo.class)).collect(Collectors.toList());
    }

    public Boolean nameExist(String name) {
        return super.exists("name", name);
    }

    /**
     * 查询code是否存在
     *
     * @param code
     * @return boolean
     */
    private Boolean codeExists(String code) {
        return super.exists("code", code);
    }

    /**
     * 更新时name唯一
     * 排除自身
     *
     * @param id
     * @param name
     * @return boolean
     */
    private Boolean nameUnique(Long id, String name) {
        return super.unique(id, "name", name);
    }


    /**
     * 更新时code唯一
     * 排除自身
     *
     * @param id
     * @param code
     * @return boolean
     */
    private Boolean codeUnique(Long id, String code) {
        return super.unique(id, "code", code);
    }

    /**
     * 新增或修改
     *
     * @param architecture
     * @param actionTypeEnum
     * @return Boolean
     */
    private Boolean persist(Architecture architecture, ActionTypeEnum actionTypeEnum) {
        // Only ADD and UPDATE are handled, and any other constant raises PARAM_ERROR. The entity's
        // own insert or updateById result becomes the method's Boolean.
        switch (actionTypeEnum) {
            case ADD:
                return architecture.insert();

            case UPDATE:
                return architecture.updateById();

            default:
                throw new BusinessException(ErrorCodeEnum.PARAM_ERROR);
        }
    }
}
