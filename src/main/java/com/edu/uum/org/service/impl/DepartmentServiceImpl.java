/*
 * Manages departments that belong either to a district or to a school: paged and root-level
 * listing, a tree view, add/update/delete with validation, import helpers, ancestor lookup and
 * counts. Every write runs through persist, which calls checkError and then setValue. checkError
 * resolves the owning district or school and rejects duplicate names or codes. setValue derives
 * fullName, treePath and grade from the parent row. An update also rewrites each descendant,
 * because those three fields are copied down the hierarchy. Responses are converted to
 * DepartmentVo, which moves the owner id into schoolId when the rank is school level or below.
 */
package com.edu.uum.org.service.impl;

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
import com.edu.common.util.excel.ExcelUtil;
import com.edu.common.util.tree.TreeUtils;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.mapper.DepartmentMapper;
import com.edu.uum.org.model.dto.team.DepartmentDto;
import com.edu.uum.org.model.dto.team.DepartmentQueryDto;
import com.edu.uum.org.model.entity.region.District;
import com.edu.uum.org.model.entity.team.Department;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.org.model.excel.team.DepartmentImport;
import com.edu.uum.org.model.vo.team.DepartmentVo;
import com.edu.uum.org.service.DepartmentService;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.org.service.SchoolService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

import static com.edu.uum.org.exception.OrgErrorCodeEnum.*;

/**
 * <p>
 * 部门信息 服务实现类
 * </p>
 *
 */
@Service
public class DepartmentServiceImpl extends BaseServiceImpl<DepartmentMapper, Department> implements DepartmentService {

    /**
     * Used only for the custom per-department user count query; other reads and writes go through
     * the inherited base service.
     */
    @Autowired
    private DepartmentMapper departmentMapper;
    @Autowired
    private DistrictService districtService;
    @Autowired
    private SchoolService schoolService;

    @Autowired
    private TreeUtils treeUtils;

    /**
     * Uses the same query-analysis filtering and paging as list, but returns the raw entity rows
     * of the page instead of converted view objects.
     */
    @Override
    public List<Department> listNative(DepartmentQueryDto queryDto) {
        QueryWrapper<Department> queryWrapper = QueryAnalysis.getQueryWrapper(Department.class, queryDto);
        return super.list(queryWrapper, queryDto).getRows();
    }

    /**
     * 分页列表查询
     *
     * @param queryDto
     * @return
     */
    @Override
    public PageVo<DepartmentVo> list(DepartmentQueryDto queryDto) {
        QueryWrapper<Department> queryWrapper = QueryAnalysis.getQueryWrapper(Department.class, queryDto);
        PageVo<Department> departmentPage = super.list(queryWrapper, queryDto);

        return convertPageVo(departmentPage);
    }

    /**
     * Lists only top-level departments, those with no parent, of the given owner. A districtId is
     * required.
     */
    @Override
    public PageVo<DepartmentVo> getRootList(DepartmentQueryDto queryDto) {
        Assert.notNull(queryDto.getDistrictId(), OrgErrorCodeEnum.DISTRICT_ID_NOT_NULL.getMsg());
        // Clears any caller-supplied parentId so the generated wrapper does not add an equality
        // filter on it; the IS NULL condition below is what selects root rows.
        queryDto.setParentId(null);
        QueryWrapper<Department> queryWrapper = QueryAnalysis.getQueryWrapper(Department.class, queryDto);
        queryWrapper.isNull(FieldNamedUtil.humpToUnderline("parentId"));

        PageVo<Department> departmentPage = super.list(queryWrapper, queryDto);

        return convertPageVo(departmentPage);
    }

    /**
     * Builds a department tree under a synthetic root node for the owning district or school.
     * Either id must be present, and the referenced owner must exist or a BusinessException is
     * thrown.
     */
    @Override
    public List<BaseTree> tree(DepartmentQueryDto queryDto) {
        if (PubUtils.isNull(queryDto.getDistrictId()) && PubUtils.isNull(queryDto.getSchoolId())) {
            throw new BusinessException(DISTRICT_NOT_NULL);
        }


        // If both ids are given, the school branch runs second and overwrites this root, so the
        // school becomes the tree root.
        BaseTree rootTree = null;
        Long rootParentId = null;

        if (PubUtils.isNotNull(queryDto.getDistrictId())) {
            District district = districtService.getNativeById(queryDto.getDistrictId());

            if (null == district) {
                throw new BusinessException(DISTRICT_NOT_NULL);
            }

            rootParentId = district.getId();
            rootTree = new BaseTree(district.getId(), district.getName(), district.getCode(), GlobalConstant.TREE_LEVEL_START);
            rootTree.setIsRoot(true);
        }
        if (PubUtils.isNotNull(queryDto.getSchoolId())) {
            School school = schoolService.getNativeById(queryDto.getSchoolId());

            if (null == school) {
                throw new BusinessException(DISTRICT_NOT_NULL);
            }
            rootParentId = school.getId();
            rootTree = new BaseTree(school.getId(), school.getName(), school.getCode(), GlobalConstant.TREE_LEVEL_START);
            rootTree.setIsRoot(true);
        }


        QueryWrapper<Department> queryWrapper = QueryAnalysis.getQueryWrapper(Department.class, queryDto);
        List<Department> list = super.list(queryWrapper);

        final Long finalRootParentId = rootParentId;
        // Every department of the unit becomes a tree node, not just one page of them.
        List<BaseTree> baseTrees = list.stream().map(department -> {
            // Tree level is grade + 1 because the owner root node occupies TREE_LEVEL_START; e.g.
            // a top-level department of grade 1 is placed at level 2, assuming TREE_LEVEL_START is
            // 1.
            BaseTree baseTree = CglibUtil.copy(department, BaseTree.class);
            baseTree.setTreeLevel(department.getGrade() + 1);
            // Top-level departments are re-parented onto the owner node so that the tree has a
            // single root.
            if (PubUtils.isNull(department.getParentId())) {
                baseTree.setParentId(finalRootParentId);
            }
            return baseTree;
        }).collect(Collectors.toList());

        // The root is appended last; it is never null here because the earlier checks throw when
        // neither owner is given or found.
        baseTrees.add(rootTree);
        return treeUtils.zTreetoTreeList(baseTrees);
    }

    /**
     * 添加
     *
     * @param departmentDto
     * @return
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean save(DepartmentDto departmentDto) {
        // The owner and parent are validated inside persist; a missing parentId row makes setValue
        // throw DEPARTMENT_NOT_EXISTED.
        return persist(departmentDto, ActionTypeEnum.ADD);
    }

    /**
     * 修改
     *
     * @param departmentDto
     * @return
     */
    @Override
    public Boolean update(DepartmentDto departmentDto) {
        Assert.notNull(departmentDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.getMsg());

        return persist(departmentDto, ActionTypeEnum.UPDATE);
    }

    /**
     * Deletes a department only when it has no sub-departments and no users; otherwise a
     * BusinessException names the blocking reason.
     */
    @Override
    public Boolean delete(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());

        // 是否存在下级部门
        Map<Long, Long> childrenCountMap = countChildrenByIds(PubUtils.asList(id));
        // An id with no children produces no grouped row, so the count defaults to 0.
        Long childrenCount = childrenCountMap.getOrDefault(id, 0L);

        if (childrenCount > 0) {
            throw new BusinessException(DEPARTMENT_CHILDREN_EXISTED);
        }

        // 部门下存在用户
        Map<Long, Long> userCountMap = countUsersByIds(PubUtils.asList(id));
        Long userCount = userCountMap.getOrDefault(id, 0L);

        if (userCount > 0) {
            throw new BusinessException(DEPARTMENT_USER_EXISTED);
        }

        return removeById(id);
    }

    @Override
    public DepartmentVo getById(Long id) {
        return convert(getNativeById(id));
    }

    /**
     * Never returns null: a missing id fails the assertion, and an unknown id throws
     * DEPARTMENT_NOT_EXISTED.
     */
    @Override
    public Department getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());

        Department department = super.getById(id);
        if (null == department) {
            throw new BusinessException(DEPARTMENT_NOT_EXISTED);
        }
        return department;

    }

    /**
     * The caller supplies the parent entity, so setValue skips the database lookup of the parent.
     * A null parent makes the department a root unless parentId is set.
     */
    @Override
    public Department importData(Department department, Department parent) {
        setValue(department, parent);
        department.insert();
        return department;
    }


    private PageVo<DepartmentVo> convertPageVo(PageVo<Department> departmentPage) {
        PageVo<DepartmentVo> pageVo = new PageVo<>();
        // Copies the paging metadata first; the rows are then replaced with converted view
        // objects.
        CglibUtil.copy(departmentPage, pageVo);

        List<DepartmentVo> departmentVos = departmentPage.getRows().stream().map(department -> convert(department)).collect(Collectors.toList());

        pageVo.setRows(departmentVos);

        return pageVo;
    }

    private DepartmentVo convert(Department department) {
        if (null == department) {
            throw new BusinessException(OrgErrorCodeEnum.DEPARTMENT_NOT_EXISTED);
        }

        DepartmentVo departmentVo = CglibUtil.copy(department, DepartmentVo.class);

        // Departments at or below school rank store their school's id in districtId (see
        // checkError), so the view moves it to schoolId and clears districtId.
        if (department.getRankCode() <= GlobalEnum.AREA_RANK.SCHOOL.getCode()) {
            departmentVo.setSchoolId(department.getDistrictId());
            departmentVo.setDistrictId(null);
        }

        return departmentVo;
    }

    /**
     * 保存数据
     *
     * @param departmentDto
     * @param actionType
     * @return
     */
    private Boolean persist(DepartmentDto departmentDto, ActionTypeEnum actionType) {
        // checkError must run first: besides validating, it writes rankCode and districtId into
        // the dto, and those values are then copied onto the entity.
        CommonError checkError = checkError(departmentDto, actionType);
        if (null != checkError) {
            throw new BusinessException(checkError);
        }

        switch (actionType) {
            case ADD:
                Department department = CglibUtil.copy(departmentDto, Department.class);
                setValue(department, null);
                return department.insert();


            case UPDATE:
                // Loads the stored row and copies the dto onto it. getNativeById throws if the id
                // does not exist. setValue then recomputes fullName, treePath and grade from the
                // possibly changed parent, which must be neither the department nor one below it.
                Department originDepartment = getNativeById(departmentDto.getId());
                CglibUtil.copy(departmentDto, originDepartment);
                setValue(originDepartment, null);
                // After setValue, a parent chain that contains the department's own id means the
                // chosen parent is the department itself or one of its descendants; saving that
                // would create a cycle.
                if (ArrayUtils.contains(originDepartment.getParentIds(), originDepartment.getId())) {
                    throw new BusinessException(DEPARTMENT_PARENT_ERROR);
                }
                Boolean updated = originDepartment.updateById();
                // Sub-departments, upper levels first, take the new fullName, treePath and grade.
                lambdaQuery().like(Department::getTreePath, "," + originDepartment.getId() + ",").orderByAsc(Department::getGrade).list()
                        .forEach(child -> {
                            // Passing a null parent makes setValue reload the parent from the
                            // database. Ordering by grade ensures each parent row has already been
                            // rewritten before its children read it.
                            setValue(child, null);
                            child.updateById();
                        });
                return updated;




            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * treePath,fullName,Grade
     * @param department
     * @param parent
     */
    private void setValue(Department department, Department parent) {
        if (department == null) {
            return;
        }
        // A parent is loaded only when none was passed and parentId is set; getNativeById throws
        // if that parent does not exist.
        if (PubUtils.isNull(parent) && PubUtils.isNotNull(department.getParentId())) {
            parent = getNativeById(department.getParentId());
        }
        if (parent != null) {
            // Example: parent id 5 with fullName "Science" and treePath "," gives a child named
            // "Math" the fullName "Science/Math" and the treePath ",5,". A child of that
            // department with id 7 gets the treePath ",5,7,".
            department.setFullName(parent.getFullName() + "/" + department.getName());
            department.setTreePath(parent.getTreePath() + parent.getId() + ",");
        } else {
            department.setFullName(department.getName());
            department.setTreePath(",");
        }
        // Grade is TREE_LEVEL_START plus the number of entries returned by getParentIds.
        department.setGrade(GlobalConstant.TREE_LEVEL_START + department.getParentIds().length);
    }

    /**
     * 校验
     *
     * @return
     */
    private CommonError checkError(DepartmentDto departmentDto, ActionTypeEnum actionType) {
        // Returns the first failing rule as an error instead of throwing, and returns null when
        // the dto passes. It also mutates the dto: rankCode is always set from the owner, and for
        // a school the school id is written into districtId.
        if (PubUtils.isNull(departmentDto.getDistrictId()) && PubUtils.isNull(departmentDto.getSchoolId())) {
            return DISTRICT_NOT_NULL;
        }

        if (PubUtils.isNotNull(departmentDto.getDistrictId())) {
            District district = districtService.getNativeById(departmentDto.getDistrictId());
            if (null == district) {
                return DISTRICT_CODE_NOT_NULL;
            }

            // When both ids are present the school block below runs second, so its rankCode and id
            // win.
            departmentDto.setRankCode(district.getRankCode());
        }
        if (PubUtils.isNotNull(departmentDto.getSchoolId())) {
            School school = schoolService.getNativeById(departmentDto.getSchoolId());
            if (null == school) {
                return SCHOOL_NOT_EXISTED;
            }

            departmentDto.setDistrictId(school.getId());
            departmentDto.setRankCode(school.getRankCode());
        }

        // For a school-owned department, districtId now holds the school id, so the uniqueness
        // queries filter on both ids pointing to the same school.
        switch (actionType) {
            case ADD:

                if (nameExists(departmentDto.getName(), departmentDto.getParentId(), departmentDto.getSchoolId(), departmentDto.getDistrictId())) {
                    return DEPARTMENT_NAME_EXISTED;
                }

                if (codeExists(departmentDto.getCode(), departmentDto.getParentId(), departmentDto.getSchoolId(), departmentDto.getDistrictId())) {
                    return DEPARTMENT_CODE_EXISTED;
                }
                break;


            case UPDATE:
                if (!nameUnique(departmentDto.getId(), departmentDto.getName(), departmentDto.getParentId(), departmentDto.getSchoolId(), departmentDto.getDistrictId())) {
                    return DEPARTMENT_NAME_EXISTED;
                }

                if (!codeUnique(departmentDto.getId(), departmentDto.getCode(), departmentDto.getParentId(), departmentDto.getSchoolId(), departmentDto.getDistrictId())) {
                    return DEPARTMENT_CODE_EXISTED;
                }
                break;


            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }

        return null;
    }


    /**
     * Code uniqueness is scoped to the owner only, because createQueryWrapper drops parentId
     * whenever a code is given.
     */
    private boolean codeUnique(Long id, String code, Long parentId, Long schoolId, Long districtId) {
        return unique(id, createQueryWrapper("", code, parentId, schoolId, districtId));
    }

    private boolean nameUnique(Long id, String name, Long parentId, Long schoolId, Long districtId) {
        return unique(id, createQueryWrapper(name, "", parentId, schoolId, districtId));
    }

    /**
     * Add-time check: true when any department of the same owner already uses this code.
     */
    private boolean codeExists(String code, Long parentId, Long schoolId, Long districtId) {
        return exists(createQueryWrapper("", code, parentId, schoolId, districtId));
    }

    private Boolean nameExists(String name, Long parentId, Long schoolId, Long districtId) {
        return exists(createQueryWrapper(name, "", parentId, schoolId, districtId));
    }

    /**
     * Builds the duplicate-lookup query. A name check is scoped to siblings under the same parent,
     * while a code check is scoped to the whole owner. Example: name "Math" with parent 3 only
     * matches "Math" under department 3, whereas code "M01" matches any department of that school
     * or district.
     */
    private QueryWrapper<Department> createQueryWrapper(String name, String code, Long parentId, Long schoolId, Long districtId) {
        DepartmentQueryDto queryDto = new DepartmentQueryDto(name, code, parentId, schoolId, districtId);

        if (!StringUtils.isBlank(code)) {
            queryDto.setParentId(null);
        }

        QueryWrapper<Department> queryWrapper = QueryAnalysis.getQueryWrapper(Department.class, queryDto);

        // For a name check at top level, the null parentId would otherwise add no filter at all,
        // so IS NULL limits the comparison to other root departments.
        if (StringUtils.isBlank(code) && PubUtils.isNull(queryDto.getParentId())) {
            queryWrapper.isNull(FieldNamedUtil.humpToUnderline("parentId"));
        }

        return queryWrapper;
    }


    /**
     * Streams an Excel template to the response; no data rows are passed, so only the
     * DepartmentImport columns are written.
     */
    @Override
    public void download(HttpServletResponse response) {
        String fileName = "部门模板";
        ExcelUtil.writeExcel(response, null, fileName, "", DepartmentImport.class);
    }

    /**
     * Returns two lookup maps of the owner's departments, under the keys "fullName" and "code".
     * When the owner has no departments, the result is an empty map without either key, so callers
     * must handle absent keys.
     */
    @Override
    public Map<String, Map<String, Department>> getExistDepartments(DepartmentQueryDto queryDto) {


        if (PubUtils.isNull(queryDto.getDistrictId()) && PubUtils.isNull(queryDto.getSchoolId())) {
            throw new BusinessException(OrgErrorCodeEnum.DISTRICT_ID_NOT_NULL);
        }

        QueryWrapper queryWrapper = QueryAnalysis.getQueryWrapper(Department.class, queryDto);

        List<Department> list = super.list(queryWrapper);

        if (list.isEmpty()) {
            return new HashMap<>();
        }

        Map<String, Department> fullNameExist = new HashMap<>();
        Map<String, Department> codeNameExist = new HashMap<>();
        // When two departments share a fullName or a code, the one later in the list overwrites
        // the earlier entry.
        list.forEach(department -> {
            fullNameExist.put(department.getFullName(), department);
            codeNameExist.put(department.getCode(), department);
        });

        Map<String, Map<String, Department>> existDepartments = new HashMap<>();
        existDepartments.put("fullName", fullNameExist);
        existDepartments.put("code", codeNameExist);

        return existDepartments;
    }

    /**
     * Resolves the rank code of the owner, with the school taking precedence over the district. An
     * owner id that does not resolve throws instead of returning null.
     */
    @Override
    public Integer getRankCode(Long districtId, Long schoolId) {

        if (PubUtils.isNull(districtId) && PubUtils.isNull(schoolId)) {
            throw new BusinessException(OrgErrorCodeEnum.DISTRICT_ID_NOT_NULL);
        }

        if (!PubUtils.isNull(schoolId)) {
            School school = schoolService.getNativeById(schoolId);

            if (PubUtils.isNull(school)) {
                throw new BusinessException(OrgErrorCodeEnum.SCHOOL_NOT_EXISTED);
            }

            return school.getRankCode();
        }

        if (!PubUtils.isNull(districtId)) {
            District district = districtService.getNativeById(districtId);

            if (PubUtils.isNull(district)) {
                throw new BusinessException(OrgErrorCodeEnum.DISTRICT_NOT_NULL);
            }

            return district.getRankCode();
        }

        return null;
    }

    /**
     * Returns the ancestors of the department, ordered from the top-level ancestor down to the
     * direct parent; the department itself is excluded. An unknown id throws.
     */
    @Override
    public List<Department> getParentsById(Long id) {

        Department department = getNativeById(id);
        return getParents(department);
    }

    @Override
    public Integer count(DepartmentQueryDto queryDto) {

        QueryWrapper<Department> queryWrapper = QueryAnalysis.getQueryWrapper(Department.class, queryDto);
        // The count from the base service is narrowed to int.
        return (int) super.count(queryWrapper);
    }

    private List<Department> getParents(Department department) {

        List<Department> parents = new ArrayList<>();
        recursiveParents(parents, department);
        return parents;
    }

    /**
     * Walks upward one getById per level until no parent row is found. Inserting at index 0 keeps
     * the list root-first; e.g. for C under B under A, the result is [A, B].
     */
    private void recursiveParents(List<Department> parents, Department department) {

        if (department == null) {
            return;
        }

        // 获取父部门
        Department parent = super.getById(department.getParentId());
        if (parent != null) {
            parents.add(0, parent);
            recursiveParents(parents, parent);
        }
    }

    private Map<Long, Long> countChildrenByIds(List<Long> ids) {
        Map<Long, Long> resultMap = new HashMap<>();
        DepartmentQueryDto queryDto = new DepartmentQueryDto();
        queryDto.setIds(ids);

        QueryWrapper<Department> queryWrapper = new QueryWrapper<>();
        // Selects parent_id with count(*), grouped by parent_id and restricted to the given ids,
        // giving one row per department that has children.
        queryWrapper.select(
                FieldNamedUtil.humpToUnderline("parentId"),
                        "count(*) as childCount")
                .lambda().in(Department::getParentId, ids)
                .groupBy(Department::getParentId);

        // Each row is keyed by the underscore column name, parent_id, and mapped to its childCount
        // alias.
        super.listMaps(queryWrapper).forEach(map -> {
            Long departmentId = (Long) map.getOrDefault(FieldNamedUtil.humpToUnderline("parentId"), null);
            Long childCount = (Long) map.getOrDefault("childCount", 0L);

            resultMap.put(departmentId, childCount);
        });
        return resultMap;
    }

    /**
     * Gets per-department user counts from the mapper's custom query. Departments with no users
     * may be absent from the map, which is why delete defaults to 0.
     */
    private Map<Long, Long> countUsersByIds(List<Long> ids) {
        Map<Long, Long> resultMap = new HashMap<>();
        DepartmentQueryDto queryDto = new DepartmentQueryDto();
        queryDto.setIds(ids);

        departmentMapper.countUsersByIds(queryDto).forEach(map -> {
            Long departmentId = (Long) map.getOrDefault(FieldNamedUtil.humpToUnderline("department_id"), null);
            Long userCount = (Long) map.getOrDefault("userCount", 0L);

            resultMap.put(departmentId, userCount);
        });
        return resultMap;
    }

}
