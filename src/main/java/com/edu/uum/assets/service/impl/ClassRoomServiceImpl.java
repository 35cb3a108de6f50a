/*
 * Manages classroom records through BaseServiceImpl and ClassRoomMapper. Save and update reject a
 * code or name already held by another row. They then copy the DTO onto a ClassRoom with CglibUtil
 * and hand it to persist, which inserts or updates by action type. Page and list turn the query
 * DTO into a QueryWrapper with QueryAnalysis and return the rows as ClassRoomVo.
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
import com.edu.uum.assets.mapper.ClassRoomMapper;
import com.edu.uum.assets.model.dto.ClassRoomDto;
import com.edu.uum.assets.model.dto.ClassRoomQueryDto;
import com.edu.uum.assets.model.entity.ClassRoom;
import com.edu.uum.assets.model.vo.ClassRoomVo;
import com.edu.uum.assets.service.ClassRoomService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 教室管理 Service实现类
 */
@Service
public class ClassRoomServiceImpl extends BaseServiceImpl<ClassRoomMapper, ClassRoom> implements ClassRoomService {
    private static final Logger log = LoggerFactory.getLogger(ClassRoomServiceImpl.class);

    @Override
    public Boolean save(ClassRoomDto classRoomDto) {
        // Because the code check comes first, a DTO that duplicates both the code and the name
        // fails with CODE_EXISTED.
        if (codeExists(classRoomDto.getCode())) {
            throw new BusinessException(ErrorCodeEnum.CODE_EXISTED);
        }
        if (nameExist(classRoomDto.getName())) {
            throw new BusinessException(ErrorCodeEnum.NAME_EXISTED);
        }
        // A new ClassRoom receives the DTO's matching properties before it is inserted.
        ClassRoom classRoom = CglibUtil.copy(classRoomDto, ClassRoom.class);
        return persist(classRoom, ActionTypeEnum.ADD);
    }

    @Override
    public Boolean update(ClassRoomDto classRoomDto) {
        Long id = classRoomDto.getId();
        // A DTO without an id fails here with an IllegalArgumentException that carries the
        // UPDATE_ID_MUST_EXIST message.
        Assert.notNull(id, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        // These checks run before the existence check, so a missing id paired with a clashing code
        // reports CODE_EXISTED, not RECORD_NOT_EXIST.
        if (!codeUnique(id, classRoomDto.getCode())) {
            throw new BusinessException(ErrorCodeEnum.CODE_EXISTED);
        }
        if (!nameUnique(id, classRoomDto.getName())) {
            throw new BusinessException(ErrorCodeEnum.NAME_EXISTED);
        }
        // super reaches the inherited entity lookup. Without it, a Long argument would bind to
        // this class's getById, which returns a Vo.
        ClassRoom classRoom = super.getById(id);
        if (null == classRoom) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        // Copying into the loaded entity leaves fields the DTO lacks as they were stored, and
        // updateById then saves the entity by id.
        CglibUtil.copy(classRoomDto, classRoom);
        return persist(classRoom, ActionTypeEnum.UPDATE);
    }

    @Override
    public Boolean delete(String ids) {
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // For example, "12,15" gives [12, 15]. A piece that is empty or contains spaces, such as
        // "12, 15", throws NumberFormatException before removeByIds runs.
        List<Long> idList = Arrays.asList(ids.split(",")).stream().map(id -> Long.parseLong(id)).collect(Collectors.toList());
        return removeByIds(idList);
    }

    @Override
    public ClassRoomVo getById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        ClassRoom classRoom = super.getById(id);
        if (null == classRoom) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(classRoom, ClassRoomVo.class);
    }

    @Override
    public PageVo<ClassRoomVo> page(ClassRoomQueryDto classRoomQueryDto) {
        QueryWrapper<ClassRoom> queryWrapper = QueryAnalysis.getQueryWrapper(ClassRoom.class, classRoomQueryDto);
        // The inherited list overload receives the wrapper, the query DTO and the Vo class and
        // produces the PageVo.
        return list(queryWrapper, classRoomQueryDto, ClassRoomVo.class);
    }

    @Override
    public List<ClassRoomVo> list(ClassRoomQueryDto classRoomQueryDto) {
        QueryWrapper<ClassRoom> queryWrapper = QueryAnalysis.getQueryWrapper(ClassRoom.class, classRoomQueryDto);
        // This loads every matching row without paging, and a query with no matches returns an
        // empty list.
        List<ClassRoom> classRoomList = list(queryWrapper);
        return classRoomList.stream().map(classRoom -> CglibUtil.copy(classRoom, ClassRoomVo.class)).collect(Collectors.toList());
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
     * @param classRoom
     * @param actionTypeEnum
     * @return Boolean
     */
    private Boolean persist(ClassRoom classRoom, ActionTypeEnum actionTypeEnum) {
        // ADD inserts, UPDATE updates by id, and any other constant raises PARAM_ERROR. The
        // entity's own method supplies the Boolean result.
        switch (actionTypeEnum) {
            case ADD:
                return classRoom.insert();

            case UPDATE:
                return classRoom.updateById();

            default:
                throw new BusinessException(ErrorCodeEnum.PARAM_ERROR);
        }
    }
}
