/*
 * Keeps districts as a tree mirrored on the AreaService areas, one district per area at most. Each
 * save or update runs checkError, which validates the dto and copies code and rank code from its
 * area, before setValue derives fullName, treePath, grade and the enable flag from the parent
 * district. An update then re-derives those fields for every descendant, upper levels first.
 * areaToDistrict builds districts for a batch of area ids and creates any missing ancestor
 * districts on the way. Reads copy entities into view or tree objects, and recursiveParents turns
 * a stored treePath back into the ancestor chain.
 */
package com.edu.uum.org.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.extra.cglib.CglibUtil;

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
import com.edu.common.util.tree.TreeUtils;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.mapper.DistrictMapper;
import com.edu.uum.org.model.dto.region.DistrictDto;
import com.edu.uum.org.model.dto.region.DistrictQueryDto;
import com.edu.uum.org.model.entity.region.District;
import com.edu.uum.org.model.vo.region.DistrictVo;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.model.vo.region.AreaVo;
import com.edu.uum.system.service.AreaService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 实现类
 * </p>
 */
@Slf4j
@Service
public class DistrictServiceImpl extends BaseServiceImpl<DistrictMapper, District> implements DistrictService {

    @Autowired
    private AreaService areaService;

    @Autowired
    private TreeUtils treeUtils;

    @Override
    public List<BaseTree> tree(DistrictQueryDto queryDto) {
        QueryWrapper<District> queryWrapper = QueryAnalysis.getQueryWrapper(District.class, queryDto);
        List<District> allList = list(queryWrapper);
        List<BaseTree> trees = allList.stream().map(district -> CglibUtil.copy(district, BaseTree.class)).collect(Collectors.toList());
        return treeUtils.zTreetoTreeList(trees);
    }

    @Override
    public PageVo<DistrictVo> list(DistrictQueryDto queryDto) {
        QueryWrapper<District> queryWrapper = QueryAnalysis.getQueryWrapper(District.class, queryDto);
        return super.list(queryWrapper, queryDto, DistrictVo.class);
    }

    @Override
    public PageVo<DistrictVo> getRootList(DistrictQueryDto queryDto) {
        queryDto.setParentId(null);
        QueryWrapper<District> queryWrapper = QueryAnalysis.getQueryWrapper(District.class, queryDto);
        queryWrapper.isNull(FieldNamedUtil.humpToUnderline("parentId"));
        return super.list(queryWrapper, queryDto, DistrictVo.class);
    }

    @Override
    public PageVo<District> listNative(DistrictQueryDto queryDto) {
        QueryWrapper<District> queryWrapper = QueryAnalysis.getQueryWrapper(District.class, queryDto);
        return super.list(queryWrapper, queryDto);
    }

    @Override
    public Boolean save(DistrictDto districtDto) {
        return persist(districtDto, ActionTypeEnum.ADD);
    }

    @Override
    public Boolean update(DistrictDto districtDto) {
        Assert.notNull(districtDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        return persist(districtDto, ActionTypeEnum.UPDATE);
    }

    @Override
    public Boolean delete(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        return super.removeById(id);
    }

    @Override
    public DistrictVo getById(Long id) {
        return convert(getNativeById(id));
    }

    /**
     * The area lookup adds the area's ancestor ids to the view; if no area is found, areaParentIds
     * stays unset.
     */
    private DistrictVo convert(District district) {
        DistrictVo districtVo = CglibUtil.copy(district, DistrictVo.class);
        AreaInfo area = areaService.getNativeById(district.getAreaId());
        if (ObjectUtil.isNotNull(area)) {
            districtVo.setAreaParentIds(area.getParentIds());
        }
        return districtVo;
    }

    @Override
    public District getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        District district = super.getById(id);
        if (null == district) {
            throw new BusinessException(OrgErrorCodeEnum.DISTRICT_NOT_EXISTED);
        }
        return district;
    }

    /**
     * 通过地区id获取行政区域
     *
     * @param areaId
     * @return
     */
    @Override
    public District getDistrictByAreaId(Long areaId) {
        DistrictQueryDto queryDto = new DistrictQueryDto();
        queryDto.setAreaId(areaId);
        QueryWrapper<District> queryWrapper = QueryAnalysis.getQueryWrapper(District.class, queryDto);
        return super.getOne(queryWrapper);
    }

    @Override
    public Boolean areaToDistrict(Long[] areaIds) {
        Assert.notNull(areaIds, SystemErrorCodeEnum.AREA_ID_NOT_NULL.msg());

        int count = 0;
        // Area ids that already have a district are found in one query and skipped in the loop
        // below.
        Map<Long, District> districtMap = getByAreaParentIds(areaIds);

        for (Long areaId : areaIds) {
            if (!districtMap.containsKey(areaId)) {
                AreaInfo area = areaService.getNativeById(areaId);
                Long[] areaParentIds = area.getParentIds();
                // A top-level area (no parent ids) is saved alone; the loop goes on with the next id.
                if (areaParentIds.length == 0) {
                    save(createByArea(area));
                    continue;
                }

                // Ancestor districts that already exist are fetched in one query before the
                // ancestor ids are walked.
                Map<Long, District> districtParentMap = getByAreaParentIds(areaParentIds);
                District parent = null;
                // Each created ancestor is linked to the ancestor handled just before it, so the
                // order of the area's parentIds decides the chain; for example, parentIds [1, 5]
                // with no districts creates one for area 1 and then one for area 5 under it.
                for (Long areaParentId : areaParentIds) {
                    if (!districtParentMap.isEmpty() && districtParentMap.containsKey(areaParentId)) {
                        parent = districtParentMap.get(areaParentId);

                    } else {
                        AreaInfo areaParent = areaService.getNativeById(areaParentId);
                        DistrictDto parentDistrictDto = createByArea(areaParent);
                        setValueByArea(parentDistrictDto, areaParent);
                        if (null != parent) {
                            parentDistrictDto.setParentId(parent.getId());
                        }
                        // Ancestors are inserted directly, so checkError's duplicate and name
                        // checks are not run for them, unlike the final save.
                        District district = CglibUtil.copy(parentDistrictDto, District.class);
                        setValue(district, parent);
                        district.insert();
                        // A later id in the array naming this ancestor area is then skipped.
                        districtMap.put(areaParentId, district);

                        parent = district;
                        count++;
                    }
                }
                // The requested area's own district goes through save, so it is validated and its
                // parent is the last ancestor reached.
                DistrictDto districtDto = createByArea(area);
                if (null != parent) {
                    districtDto.setParentId(parent.getId());
                }
                save(districtDto);
                count++;
            }
        }
        return true;
    }

    /**
     * 获取地区ID列表获取行政列表
     *
     * @param areaParentIds
     * @return
     */
    private Map<Long, District> getByAreaParentIds(Long[] areaParentIds) {
        // Keyed by areaId, so callers can test an area for an existing district with containsKey.
        Map<Long, District> districtMap = new HashMap<>();
        DistrictQueryDto queryDto = new DistrictQueryDto();
        queryDto.setAreaIds(PubUtils.asList(areaParentIds));
        QueryWrapper<District> queryWrapper = QueryAnalysis.getQueryWrapper(District.class, queryDto);
        List<District> districts = list(queryWrapper);
        districts.forEach(district -> {
            districtMap.put(district.getAreaId(), district);
        });
        return districtMap;
    }

    /**
     * 通过地区创建行政区域
     *
     * @param area
     * @return
     */
    private DistrictDto createByArea(AreaInfo area) {
        return new DistrictDto(area.getName(), area.getId());
    }

    private Boolean persist(DistrictDto districtDto, ActionTypeEnum actionType) {
        // checkError also writes code and rankCode into the dto, so it must run before the dto is
        // copied into the entity.
        CommonError checkError = checkError(districtDto, actionType);
        if (null != checkError) {
            throw new BusinessException(checkError);
        }
        switch (actionType) {
            case ADD:
                District district = CglibUtil.copy(districtDto, District.class);
                setValue(district, null);
                return district.insert();
            case UPDATE:
                // The stored row is loaded first and the dto copied over it, so the update starts
                // from the persisted values.
                district = getNativeById(districtDto.getId());
                CglibUtil.copy(districtDto, district);
                setValue(district, null);
                Boolean updated = district.updateById();
                // Sub-districts, upper levels first, take the new fullName, treePath and grade.
                lambdaQuery().like(District::getTreePath, "," + district.getId() + ",").orderByAsc(District::getGrade).list()
                        .forEach(child -> {
                            setValue(child, null);
                            child.updateById();
                        });
                return updated;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * 错误检验
     *
     * @param districtDto
     * @param actionType
     * @return
     */
    private CommonError checkError(DistrictDto districtDto, ActionTypeEnum actionType) {
        // Name and area id are required for both ADD and UPDATE; Assert throws
        // IllegalArgumentException if either is null.
        Assert.notNull(districtDto.getName(), OrgErrorCodeEnum.DISTRICT_NAME_NOT_NULL.getMsg());
        Assert.notNull(districtDto.getAreaId(), SystemErrorCodeEnum.AREA_ID_NOT_NULL.msg());

        District district = getDistrictByAreaId(districtDto.getAreaId());
        // Another district already on this area blocks the save; a district matching its own id on
        // update passes.
        if (null != district && !district.getId().equals(districtDto.getId())) {
            return OrgErrorCodeEnum.DISTRICT_AREA_RELATION;
        }

        AreaInfo area = areaService.getNativeById(districtDto.getAreaId());
        if (PubUtils.isNull(area)) {
            return SystemErrorCodeEnum.AREA_INFO_NOT_EXISTED;
        }

        // 检查父级ID是否存在
        if (PubUtils.isNotNull(districtDto.getParentId()) && !GlobalConstant.NumSymbol.LONG_ZERO.equals(districtDto.getParentId())) {
            District parent = getNativeById(districtDto.getParentId());
            if (parent == null) {
                return OrgErrorCodeEnum.DISTRICT_NOT_EXISTED;
            }
        }
        switch (actionType) {
            case ADD:
                // On ADD, any district with the same name under the same parent is a clash; on
                // UPDATE, the unique check is given the dto's id so the row being edited can keep
                // its name.
                if (nameExists(districtDto.getName(), districtDto.getParentId())) {
                    return ErrorCodeEnum.NAME_EXISTED;
                }
                break;
            case UPDATE:
                if (!nameUnique(districtDto.getId(), districtDto.getName(), districtDto.getParentId())) {
                    return ErrorCodeEnum.NAME_EXISTED;
                }
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        // Reached only when every check has passed, so code and rankCode are copied into the dto
        // just before it is saved.
        setValueByArea(districtDto, area);
        return null;
    }

    /**
     * 设置地区的值
     *
     * @param districtDto
     * @param area
     */
    private void setValueByArea(DistrictDto districtDto, AreaInfo area) {
        districtDto.setCode(area.getCode());
        districtDto.setRankCode(area.getRankCode());
    }

    private void setValue(District district, District parent) {
        // If no parent is passed, it is taken from the stored parentId or, failing that, from the
        // district of the parent area.
        if (district == null) {
            return;
        }
        // 添加全名=父级全名+自身名称 / 顶级菜单的全名为其自身名称
        if (PubUtils.isNull(parent) && PubUtils.isNotNull(district.getParentId())) {
            parent = getNativeById(district.getParentId());
        }
        if (PubUtils.isNull(parent) && !PubUtils.isNull(district.getAreaId())) {
            // Used only when the district has no parent yet; the entry whose id equals this area
            // and has a parent area supplies the parent district.
            List<AreaVo> areas = areaService.getAreasById(district.getAreaId());
            if (!PubUtils.isNull(areas)) {
                for (int i = 0; i < areas.size(); i++) {
                    AreaVo area = areas.get(i);
                    if (district.getAreaId().equals(area.getId()) && !PubUtils.isNull(area.getParentId())) {
                        Long parentId = area.getParentId();
                        // The parent area must already have a district.
                        District parentDistrict = getDistrictByAreaId(parentId);
                        if (null == parentDistrict) {
                            throw new BusinessException(OrgErrorCodeEnum.DISTRICT_NOT_EXISTED);
                        }
                        parent = parentDistrict;
                        district.setParentId(parentDistrict.getId());
                        break;
                    }
                }

            }
        }
        if (parent != null) {
            // For example, a parent with fullName "A/B", treePath ",3," and id 7 gives a child
            // named "C" the fullName "A/B/C" and the treePath ",3,7,".
            district.setFullName(parent.getFullName() + "/" + district.getName());
            district.setTreePath(parent.getTreePath() + parent.getId() + ",");
        } else {
            district.setFullName(district.getName());
            // A root district keeps its own name as fullName and the bare "," as treePath.
            district.setTreePath(",");
        }
        // Grade is TREE_LEVEL_START plus the number of ids getParentIds returns.
        district.setGrade(GlobalConstant.TREE_LEVEL_START + district.getParentIds().length);
        // Any isEnable value other than IS_ENABLE_FLAG.否, null included, is set to
        // IS_ENABLE_FLAG.是.
        if (!GlobalEnum.IS_ENABLE_FLAG.否.getValue().equals(district.getIsEnable())) {
            district.setIsEnable(GlobalEnum.IS_ENABLE_FLAG.是.getValue());
        }
    }

    private Boolean nameExists(String name, Long parentId) {
        return exists(createQueryWrapper(name, parentId));
    }

    private Boolean nameUnique(Long id, String name, Long parentId) {
        return unique(id, createQueryWrapper(name, parentId));
    }

    private QueryWrapper<District> createQueryWrapper(String name, Long parentId) {
        // When parentId is null an explicit IS NULL condition is added, so names are compared only
        // among root districts.
        DistrictQueryDto queryDto = new DistrictQueryDto(name, parentId);
        QueryWrapper<District> queryWrapper = QueryAnalysis.getQueryWrapper(District.class, queryDto);
        if (PubUtils.isNull(queryDto.getParentId())) {
            queryWrapper.isNull(FieldNamedUtil.humpToUnderline("parentId"));
        }
        return queryWrapper;
    }

    @Override
    public List<DistrictVo> getDistrictsById(Long id) {
        // getNativeById throws for an unknown id, so the list always ends with the requested
        // district after its ancestors.
        District district = getNativeById(id);
        List<District> districts = recursiveParents(district);
        districts.add(district);
        return CglibUtil.copyList(districts, DistrictVo::new);
    }

    @Override
    public List<DistrictVo> getParentsById(Long id) {
        District district = getNativeById(id);
        List<District> parents = recursiveParents(district);
        return CglibUtil.copyList(parents, DistrictVo::new);
    }

    private List<District> recursiveParents(District district) {
        if (district == null) {
            return new ArrayList<>();
        }
        // For example, treePath ",3,7," splits into "3" and "7"; a root's "," yields no tokens.
        String[] parentIds = StringUtils.split(district.getTreePath(), ",");
        if (PubUtils.isNull(parentIds)) {
            return new ArrayList<>();
        }
        List<Long> ids = Arrays.stream(parentIds).map(parentId -> Long.parseLong(parentId)).collect(Collectors.toList());
        DistrictQueryDto queryDto = DistrictQueryDto.builder().ids(ids).build();
        QueryWrapper<District> queryWrapper = QueryAnalysis.getQueryWrapper(District.class, queryDto);
        // Ordered by grade, so the ancestors run from the root down.
        return super.list(queryWrapper.orderByAsc(FieldNamedUtil.humpToUnderline("grade")));
    }

}
