/*
 * Manages a hierarchy of areas held in the database: paged listing, tree building, create, update,
 * delete, spreadsheet import and ancestor lookups. save and update check code and name uniqueness
 * within the same parent, then go through persist, which recomputes each row's full name, tree
 * path and grade in setValue and evicts the Redis tree cache before writing. tree serves the
 * unfiltered tree from that cache when it is present and rebuilds it from all rows otherwise.
 * After an update, every area whose tree path contains the edited id is re-persisted top level
 * first, so derived names and paths stay consistent down the hierarchy.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.contant.GlobalConstant;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.BaseTree;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.FieldNamedUtil;
import com.edu.common.util.PubUtils;
import com.edu.common.util.excel.ExcelUtil;
import com.edu.common.util.redis.RedisUtil;
import com.edu.common.util.tree.TreeUtils;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.mapper.AreaMapper;
import com.edu.uum.system.model.dto.region.AreaDto;
import com.edu.uum.system.model.dto.region.AreaQueryDto;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.model.excel.region.AreaImport;
import com.edu.uum.system.model.vo.region.AreaVo;
import com.edu.uum.system.service.AreaService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class AreaServiceImpl extends BaseServiceImpl<AreaMapper, AreaInfo> implements AreaService {

    private static final Logger log = LoggerFactory.getLogger(AreaServiceImpl.class);

    @Autowired
    private TreeUtils treeUtils;

    @Autowired
    private RedisUtil redisUtil;

    /**
     * Redis key for the JSON form of the whole unfiltered tree; persist, delete and importData
     * delete it so the next tree call rebuilds it.
     */
    private static final String AREA_CACHE_PREFIX = "edu_base_cachesystem_enum_area_cache";

    @Override
    public PageVo<AreaVo> getRootList(AreaQueryDto queryDto) {
        // parentId is cleared before the wrapper is built, and top-level rows are selected by the
        // explicit IS NULL condition on the underscored parent column instead.
        queryDto.setParentId(null);
        QueryWrapper<AreaInfo> queryWrapper = QueryAnalysis.getQueryWrapper(AreaInfo.class, queryDto);
        queryWrapper.isNull(FieldNamedUtil.humpToUnderline("parentId"));
        return list(queryWrapper, queryDto, AreaVo.class);
    }

    @Override
    public PageVo<AreaVo> list(AreaQueryDto queryDto) {
        Long parentId = queryDto.getParentId();
        // With a parent given, only rows matching the DTO criteria are paged; with no parent the
        // request falls back to listing top-level areas.
        if (PubUtils.isNotNull(parentId)) {
            QueryWrapper<AreaInfo> queryWrapper = QueryAnalysis.getQueryWrapper(AreaInfo.class, queryDto);
            return super.list(queryWrapper, queryDto, AreaVo.class);
        } else {
            return getRootList(queryDto);
        }
    }

    /**
     * 查询区域树
     *
     * @param queryDto
     * @return
     */
    @Override
    public List<BaseTree> tree(AreaQueryDto queryDto) {
        // Only the unfiltered tree is cached and read from the cache; a request with filter
        // criteria always queries the database. The cache lives two hours (60 * 60 * 2 seconds)
        // or until a write evicts it.
        QueryWrapper<AreaInfo> queryWrapper = QueryAnalysis.getQueryWrapper(AreaInfo.class, queryDto);
        String cacheArea = queryWrapper.isEmptyOfWhere() ? (String) redisUtil.get(AREA_CACHE_PREFIX) : null;
        if (PubUtils.isNotNull(cacheArea)) {
            // A cache hit is deserialized straight into BaseTree nodes and no database query runs.
            return JSONUtil.toList(cacheArea, BaseTree.class);
        }
        List<AreaInfo> allList = list(queryWrapper);
        // Each entity is copied property by property into a flat BaseTree node; zTreetoTreeList
        // then assembles the nested list from these nodes.
        List<BaseTree> trees = allList.stream().map(area -> CglibUtil.copy(area, BaseTree.class)).collect(Collectors.toList());
        List<BaseTree> baseTreeList = treeUtils.zTreetoTreeList(trees);
        if (queryWrapper.isEmptyOfWhere()) {
            redisUtil.set(AREA_CACHE_PREFIX, JSONUtil.toJsonStr(baseTreeList), 60 * 60 * 2);
        }
        return baseTreeList;
    }

    /**
     * 获取树
     *
     * @param areaInfos
     * @return
     */
    private List<BaseTree> getTree(List<AreaInfo> areaInfos) {
        // Builds the tree in memory: roots are rows whose parent is null or 0, and convert
        // attaches their descendants. For rows 1 (no parent), 2 (parent 1) and 3 (parent 2) the
        // result is one root 1 holding 2, which holds 3.
        return areaInfos.stream()
                .filter(area -> null == area.getParentId() || area.getParentId()
                        .equals(0L)).map(area -> convert(area, areaInfos)).collect(Collectors.toList());
    }

    /**
     * Recurses once per row, and each call scans the whole list for children, so the work grows
     * with the square of the row count.
     */
    private BaseTree convert(AreaInfo area, List<AreaInfo> areaInfos) {
        BaseTree node = new BaseTree(area.getId(), area.getName(), area.getCode(), area.getGrade());
        List<BaseTree> children = areaInfos.stream().filter(sub -> null != sub.getParentId() && sub.getParentId()
                        .equals(node.getId()))
                .map(subNode -> convert(subNode, areaInfos)).collect(Collectors.toList());
        node.setChildren(children);
        return node;
    }

    @Override
    public Boolean save(AreaDto areaDto) {
        // Code is checked before name, so a request that clashes on both reports only the code
        // error; both checks are scoped to the same parent.
        CommonError codeExists = codeExists(areaDto.getCode(), areaDto.getParentId());
        if (null != codeExists) {
            throw new BusinessException(codeExists);
        }
        CommonError nameExists = nameExists(areaDto.getName(), areaDto.getParentId());
        if (null != nameExists) {
            throw new BusinessException(nameExists);
        }
        AreaInfo areaInfo = CglibUtil.copy(areaDto, AreaInfo.class);
        return this.persist(areaInfo, ActionTypeEnum.ADD);
    }

    @Override
    public Boolean update(AreaDto areaDto) {
        Long id = areaDto.getId();
        // Spring's Assert throws IllegalArgumentException with this message when the id is
        // missing.
        Assert.notNull(id, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());

        // Passes the area's own id to unique together with the wrapper, so the row being edited is
        // handled separately from other rows with the same code or name.
        CommonError codeUnique = codeUnique(id, areaDto.getCode(), areaDto.getParentId());
        if (null != codeUnique) {
            throw new BusinessException(codeUnique);
        }
        CommonError nameUnique = nameUnique(id, areaDto.getName(), areaDto.getParentId());
        if (null != nameUnique) {
            throw new BusinessException(nameUnique);
        }

        // Loads the stored row and copies the DTO onto it, so fields the DTO does not carry keep
        // their stored values.
        AreaInfo areaInfo = getNativeById(areaDto.getId());
        CglibUtil.copy(areaDto, areaInfo);
        Boolean result = persist(areaInfo, ActionTypeEnum.UPDATE);
        // Descendants carry this area's id in their tree path. They are re-derived from the top
        // level down, so each one reads its parent's new full name and path.
        QueryWrapper<AreaInfo> queryWrapper = new QueryWrapper<>();
        // Paths begin and end with a comma, so matching ",5," finds rows under id 5 (for example
        // ",1,5,") but not ",15,".
        queryWrapper.like(FieldNamedUtil.humpToUnderline("treePath"), "," + id + ",").orderByAsc("grade");
        // Each descendant goes through persist, which loads its parent again and evicts the cache
        // once per row.
        list(queryWrapper).forEach(child -> persist(child, ActionTypeEnum.UPDATE));
        return result;
    }

    @Override
    public Boolean delete(Long id) {
        // The cache is evicted before only the row with this id is removed.
        redisUtil.del(AREA_CACHE_PREFIX);
        return removeById(id);
    }

    @Override
    public AreaVo getById(Long id) {
        // Overrides the base getById to return a view object; getNativeById reaches the entity
        // through super.getById.
        return CglibUtil.copy(getNativeById(id), AreaVo.class);
    }

    @Override
    public AreaInfo getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        AreaInfo areaInfo = super.getById(id);
        // A missing row raises AREA_INFO_NOT_EXISTED instead of returning null.
        if (null == areaInfo) {
            throw new BusinessException(SystemErrorCodeEnum.AREA_INFO_NOT_EXISTED);
        }
        return areaInfo;
    }

    @Override
    public AreaInfo getAreaByFullName(String fullName) {
        AreaQueryDto queryDto = new AreaQueryDto();
        queryDto.setFullName(fullName);
        QueryWrapper<AreaInfo> queryWrapper = QueryAnalysis.getQueryWrapper(AreaInfo.class, queryDto);
        // Matches on the full name path (parent full names joined with "/"), not on the bare name.
        return super.getBaseMapper().selectOne(queryWrapper);
    }

    @Override
    public AreaInfo importData(AreaInfo area, AreaInfo parent) {
        // The caller supplies the parent, which saves a lookup per imported row; no code or name
        // uniqueness check runs here.
        setValue(area, parent);
        redisUtil.del(AREA_CACHE_PREFIX);
        area.insert();
        return area;
    }

    @Override
    public void download(HttpServletResponse response) {
        String fileName = "区域模板";
        // Writes a workbook with no data rows, only the AreaImport columns, as the import
        // template.
        ExcelUtil.writeExcel(response, null, fileName, "", AreaImport.class);
    }

    @Override
    public Map<String, Map<String, AreaInfo>> getExistAreas() {
        PageVo<AreaInfo> pageVo = getNativeList(new AreaQueryDto());
        // An empty result returns a map without the "fullName" and "code" entries, so callers must
        // handle their absence.
        if (PubUtils.isNull(pageVo) || pageVo.getRows().isEmpty()) {
            return new HashMap<>();
        }
        Map<String, Map<String, AreaInfo>> existAreas = new HashMap<>();
        Map<String, AreaInfo> fullNameAreas = new HashMap<>();
        Map<String, AreaInfo> codeAreas = new HashMap<>();
        // Rows sharing a full name or code overwrite each other, leaving the last row seen for
        // that key.
        pageVo.getRows().forEach(area -> {
            fullNameAreas.put(area.getFullName(), area);
            codeAreas.put(area.getCode(), area);
        });
        existAreas.put("fullName", fullNameAreas);
        existAreas.put("code", codeAreas);
        return existAreas;
    }

    @Override
    public CommonError nameExists(String name, Long parentId) {
        AreaQueryDto queryDto = new AreaQueryDto(name, "", parentId);
        // Through setQueryWrapper a null parentId adds IS NULL, so top-level names are compared
        // only with other top-level areas.
        if (exists(setQueryWrapper(queryDto))) {
            return ErrorCodeEnum.NAME_EXISTED;
        }
        return null;
    }

    private CommonError nameUnique(Long id, String name, Long parentId) {
        AreaQueryDto queryDto = new AreaQueryDto(name, "", parentId);
        queryDto.setId(id);
        if (!unique(id, setQueryWrapper(queryDto))) {
            return ErrorCodeEnum.NAME_EXISTED;
        }
        return null;
    }

    @Override
    public CommonError codeExists(String code, Long parentId) {
        AreaQueryDto queryDto = new AreaQueryDto("", code, parentId);
        if (exists(setQueryWrapper(queryDto))) {
            return ErrorCodeEnum.CODE_EXISTED;
        }
        return null;
    }

    private CommonError codeUnique(Long id, String code, Long parentId) {
        AreaQueryDto queryDto = new AreaQueryDto("", code, parentId);
        queryDto.setId(id);
        if (!unique(id, setQueryWrapper(queryDto))) {
            return ErrorCodeEnum.CODE_EXISTED;
        }
        return null;
    }

    private QueryWrapper<AreaInfo> setQueryWrapper(AreaQueryDto queryDto) {
        QueryWrapper<AreaInfo> queryWrapper = QueryAnalysis.getQueryWrapper(AreaInfo.class, queryDto);
        // A null parent would otherwise add no parent condition and compare against areas under
        // every parent.
        if (PubUtils.isNull(queryDto.getParentId())) {
            queryWrapper.isNull(FieldNamedUtil.humpToUnderline("parentId"));
        }
        return queryWrapper;
    }

    private Boolean persist(AreaInfo areaInfo, ActionTypeEnum actionTypeEnum) {
        // Passing no parent makes setValue load it by parentId, which reads the parent's current
        // full name and path.
        this.setValue(areaInfo, null);
        redisUtil.del(AREA_CACHE_PREFIX);
        // ADD and IMPORT both insert, UPDATE updates by id, and any other action type is rejected.
        switch (actionTypeEnum) {
            case ADD:
            case IMPORT:
                return areaInfo.insert();
            case UPDATE:
                return areaInfo.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * 设置默认值
     *
     * @param area
     * @param parent
     */
    private void setValue(AreaInfo area, AreaInfo parent) {
        if (area == null) {
            return;
        }
        // Loads the parent only when none was passed and the area names one; getNativeById throws
        // if that parent id does not exist.
        if (PubUtils.isNull(parent) && PubUtils.isNotNull(area.getParentId())) {
            parent = getNativeById(area.getParentId());
        }
        if (parent != null) {
            // For a parent with full name "A", tree path "," and id 7, a child named "B" gets full
            // name "A/B" and tree path ",7,".
            area.setFullName(parent.getFullName() + "/" + area.getName());
            area.setTreePath(parent.getTreePath() + parent.getId() + ",");
        } else {
            area.setFullName(area.getName());
            // A top-level area gets the path "," so that child paths keep the leading and trailing
            // commas that the update's like match relies on.
            area.setTreePath(",");
        }
        // Grade is TREE_LEVEL_START plus the number of entries returned by getParentIds, so it
        // must run after the tree path is set.
        area.setGrade(GlobalConstant.TREE_LEVEL_START + area.getParentIds().length);
        // Any value other than the 否 flag, null included, is stored as 是.
        if (!GlobalEnum.IS_ENABLE_FLAG.否.getValue().equals(area.getIsEnable())) {
            area.setIsEnable(GlobalEnum.IS_ENABLE_FLAG.是.getValue());
        }
    }

    @Override
    public List<AreaVo> getAreasById(Long id) {
        AreaInfo area = getNativeById(id);
        List<AreaInfo> areas = recursiveParents(area);
        // The area itself is appended after its ancestors, which come in the order the list query
        // returns them.
        areas.add(area);
        return CglibUtil.copyList(areas, AreaVo::new);
    }

    @Override
    public List<AreaVo> getParentsById(Long id) {
        AreaInfo area = getNativeById(id);
        List<AreaInfo> parents = recursiveParents(area);
        return CglibUtil.copyList(parents, AreaVo::new);
    }

    private List<AreaInfo> recursiveParents(AreaInfo area) {
        if (area == null) {
            return new ArrayList<>();
        }
        // StringUtils.split drops empty tokens, so ",1,5," yields "1" and "5", and a top-level ","
        // yields none.
        String[] parentIds = StringUtils.split(area.getTreePath(), ",");
        if (PubUtils.isNull(parentIds)) {
            return new ArrayList<>();
        }
        // Long.parseLong throws NumberFormatException if a path segment is not numeric.
        List<Long> ids = Arrays.stream(parentIds).map(parentId -> Long.parseLong(parentId)).collect(Collectors.toList());
        AreaQueryDto queryDto = AreaQueryDto.builder().ids(ids).build();
        QueryWrapper<AreaInfo> queryWrapper = QueryAnalysis.getQueryWrapper(AreaInfo.class, queryDto);
        return super.list(queryWrapper);
    }

    /**
     * 获取原生list
     *
     * @param queryDto queryDto
     * @return 区域分页结果
     */
    private PageVo<AreaInfo> getNativeList(AreaQueryDto queryDto) {
        QueryWrapper<AreaInfo> queryWrapper =
                QueryAnalysis.getQueryWrapper(AreaInfo.class, queryDto);
        // Returns entities rather than view objects, paged according to the DTO.
        return super.list(queryWrapper, queryDto);
    }

}
