/*
 * Manages school and campus records held in one school table: listings enriched with scene images
 * and stage names, validated creation and update, and deletion guarded by relation checks. save
 * and update write scene-file rows and then call persist, which runs checkError (type, parent
 * school, area, name and code uniqueness, derived rank and district), inserts or overlays the
 * entity, rebuilds the grade tree from the school's duration and makes sure a school semester
 * exists for the active term. Both listing methods build a duration-to-stages map from
 * durationStageMapper and join each row's stage names and codes. The class keeps no mutable state
 * of its own beyond injected collaborators.
 */
package com.edu.uum.org.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.entity.BaseUnitEntity;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.FieldNamedUtil;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.common.util.redis.RedisUtil;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.mapper.SchoolMapper;
import com.edu.uum.org.model.dto.team.DepartmentQueryDto;
import com.edu.uum.org.model.dto.zone.ClassQueryDto;
import com.edu.uum.org.model.dto.zone.SchoolDto;
import com.edu.uum.org.model.dto.zone.SchoolQueryDto;
import com.edu.uum.org.model.dto.zone.SchoolSceneFileDto;
import com.edu.uum.org.model.entity.region.District;
import com.edu.uum.org.model.entity.team.Department;
import com.edu.uum.org.model.entity.zone.ClassInfo;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.org.model.entity.zone.SchoolSceneFile;
import com.edu.uum.org.model.vo.zone.SchoolGradeVo;
import com.edu.uum.org.model.vo.zone.SchoolSceneFileVo;
import com.edu.uum.org.model.vo.zone.SchoolVo;
import com.edu.uum.org.service.CampusService;
import com.edu.uum.org.service.DepartmentService;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.org.service.SchoolGradeService;
import com.edu.uum.org.service.SchoolSceneFileService;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.mapper.DurationStageMapper;
import com.edu.uum.system.model.dto.edu.DurationQueryDto;
import com.edu.uum.system.model.dto.system.SemesterQueryDto;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.model.entity.system.Semester;
import com.edu.uum.system.model.vo.edu.DurationStageVo;
import com.edu.uum.system.service.AreaService;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.system.service.DurationGradeService;
import com.edu.uum.system.service.DurationService;
import com.edu.uum.system.service.SemesterService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @see com.edu.uum.org.model.entity.zone.School
 */
@Service
public class SchoolServiceImpl extends BaseServiceImpl<SchoolMapper, School> implements SchoolService {

    @Resource
    private DistrictService districtService;

    @Resource
    private AreaService areaService;

    @Resource
    private DurationService durationService;

    @Resource
    private DictDataService dictDataService;

    @Resource
    private DurationGradeService durationGradeService;

    @Resource
    private SchoolGradeService schoolGradeService;

    @Resource
    private CampusService campusService;

    @Resource
    private DepartmentService departmentService;

    /**
     * Injected as the concrete implementation so its count by ClassQueryDto and listMaps can both
     * be called from here.
     */
    @Resource
    private ClassInfoServiceImpl classInfoService;

    @Resource
    private SchoolMapper schoolMapper;

    /**
     * Builds the per-row error messages and the final HandleResultVo for batch deletion.
     */
    @Resource
    private ResultUtils resultUtils;

    @Resource
    private SemesterService semesterService;

    /**
     * Supplies the object-storage proxy URL that prefixes every scene-file preview address built
     * in list and convert.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private SchoolSceneFileService schoolSceneFileService;

    /**
     * Reads duration-to-stage rows used to fill stageNames and stageCodes in list and
     * schoolListByAreaId.
     */
    @Resource
    private DurationStageMapper durationStageMapper;

    @Override
    public PageVo<SchoolVo> list(SchoolQueryDto queryDto) {
        // Filters and pages are taken from the query DTO, and the page rows are SchoolVo objects
        // that are filled in place below.
        QueryWrapper<School> queryWrapper = QueryAnalysis.getQueryWrapper(School.class, queryDto);
        PageVo<SchoolVo> list = super.list(queryWrapper, queryDto, SchoolVo.class);
        // 处理场景图信息
        List<SchoolSceneFileVo> fileList = schoolMapper.getFileList();
        // 使用map进行分组
        Map<Long, List<SchoolSceneFileVo>> map = new HashMap<>();
        // Groups every scene file returned by getFileList by schoolId, so a page row can pick up
        // its files with one map lookup instead of a query per row.
        fileList.forEach(item -> {
            // 处理预览地址
            item.setFilePreviewUrl(baseCoreProperties.getAliyunOss().getProxyUrl() + item.getFilePath() + "/" + item.getFileName());
            // 转换schoolId
            if (map.containsKey(item.getSchoolId())) {
                // key is exist
                List<SchoolSceneFileVo> schoolFiles = map.get(item.getSchoolId());
                schoolFiles.add(item);
            } else {
                // key not exist
                List<SchoolSceneFileVo> schoolFiles = new ArrayList<>();
                schoolFiles.add(item);
                map.put(item.getSchoolId(), schoolFiles);
            }
        });
        // 赋值到SchoolVo对应字段
        list.getRows().forEach(item -> {
                    // Rows whose id has no scene files keep whatever scenes value the page query
                    // gave them.
                    if (map.containsKey(item.getId())) {
                        item.setScenes(map.get(item.getId()));
                    }
                }
        );
        // 和学段管理相关

        DurationQueryDto durationQueryDto = new DurationQueryDto();
        // Limits the duration-stage rows to undeleted ones before they are grouped.
        durationQueryDto.queryUnDelete();

        // 查询所有未删除的学制
        List<DurationStageVo> durationStageVoList = durationStageMapper.listAllDurationStage(durationQueryDto);

        // 讲查询结果放入map 方便后期获取
        Map<Long, List<DurationStageVo>> durationStageMap = new HashMap<>();

        // 将查询结果放入map
        for (DurationStageVo durationStageVo : durationStageVoList) {
            Long durationId = durationStageVo.getDurationId();
            Long stageId = durationStageVo.getStageId();
            // Rows lacking either a duration id or a stage id are skipped, so they never show up
            // in a school's stage list.
            if (PubUtils.isNotNull(durationId) && PubUtils.isNotNull(stageId)) {
                List<DurationStageVo> durationStageVos = durationStageMap.get(durationId);
                if (PubUtils.isNotNull(durationStageVos) && durationStageVos.size() > 0) {
                    durationStageVos.add(durationStageVo);
                    durationStageMap.put(durationId, durationStageVos);
                } else {
                    durationStageVos = new ArrayList<>();
                    durationStageVos.add(durationStageVo);
                    durationStageMap.put(durationId, durationStageVos);
                }
            }
        }

        // The collected list is not kept; the map step exists for its side effect of setting
        // stageNames and stageCodes on the page rows themselves.
        list.getRows().stream().map(schoolVo -> {
            Long eduDurationId = schoolVo.getEduDurationId();
            if (PubUtils.isNotNull(eduDurationId)) {
                // Stage names keep the order of the mapper result, e.g. stages Primary then Junior
                // give "Primary,Junior"; a duration id with no stored stages joins an empty list.
                List<String> stageNameList = durationStageMap.getOrDefault(eduDurationId, new ArrayList<>()).stream().map(eduDuration -> {
                    return eduDuration.getStageName();
                }).collect(Collectors.toList());
                schoolVo.setStageNames(CollUtil.join(stageNameList, ","));

                List<String> stageCodeList = durationStageMap.getOrDefault(eduDurationId, new ArrayList<>()).stream().map(eduDuration -> {
                    return eduDuration.getStageCode();
                }).collect(Collectors.toList());
                schoolVo.setStageCodes(CollUtil.join(stageCodeList, ","));
            }
            return schoolVo;
        }).collect(Collectors.toList());
        return list;
    }

    /**
     * Runs in one transaction, so scene files written here roll back if persist throws on
     * validation or on insert.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean save(SchoolDto schoolDto) {
        // A new id is generated on every call but is used only when the caller sent none; a
        // caller-supplied id is kept.
        Long id = PubUtils.snowFlakeId();
        if (PubUtils.isNull(schoolDto.getId())) {
            schoolDto.setId(id);
        }
        List<SchoolSceneFileDto> scenes = schoolDto.getScenes();
        List<SchoolSceneFile> sceneFiles = new ArrayList<>();
        if (scenes != null && scenes.size() > 0) {
            scenes.forEach(item -> {
                // The school id is set on each DTO item before copying, so every copied
                // SchoolSceneFile carries the final school id.
                item.setSchoolId(schoolDto.getId());
                SchoolSceneFile schoolSceneFile = new SchoolSceneFile();
                CglibUtil.copy(item, schoolSceneFile);
                sceneFiles.add(schoolSceneFile);
            });
            // 存储图片对应表
            schoolSceneFileService.saveBatch(sceneFiles);
        }
        // Scene files are stored before the school row itself; both share the transaction started
        // on this method.
        return persist(schoolDto, ActionTypeEnum.ADD);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean update(SchoolDto schoolDto) {
        // Spring Assert throws IllegalArgumentException with the message when the id is null,
        // before anything is written.
        Assert.notNull(schoolDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.getMsg());

        // 删除所有school 对应的图片
        List<SchoolSceneFileDto> scenes = schoolDto.getScenes();

        List<SchoolSceneFile> sceneFiles = new ArrayList<>();
        if (scenes != null && scenes.size() > 0) {
            scenes.forEach(item -> {
                item.setSchoolId(schoolDto.getId());
                SchoolSceneFile schoolSceneFile = new SchoolSceneFile();
                CglibUtil.copy(item, schoolSceneFile);
                sceneFiles.add(schoolSceneFile);
            });
            // Stored scene files are deleted and replaced only when the request carries at least
            // one scene; a null or empty scene list leaves existing files as they are.
            schoolMapper.delSceneFile(schoolDto.getId());
            schoolSceneFileService.saveBatch(sceneFiles);
        }


        // persist loads the stored row and overlays the DTO, then rebuilds grades and checks the
        // semester as for an add.
        return persist(schoolDto, ActionTypeEnum.UPDATE);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean delete(Long id) {
        // Delete refuses when campuses, departments, classes or active user records point at this school.
        // Scene files are removed before the school row in the same transaction.
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // 校验校区或教研部门
        Integer campusCount = getCampusCountBySchool(id);
        // Checks run in the order campus, department, class, user, and the first one with a
        // nonzero count throws, so only that relation is reported.
        if (campusCount > 0) {
            throw new BusinessException(OrgErrorCodeEnum.SCHOOL_CAMPUS_RELATION);
        }
        // 验证部门关联
        Integer departmentCount = getDepartmentCountBySchool(id);
        if (departmentCount > 0) {
            throw new BusinessException(OrgErrorCodeEnum.SCHOOL_DEPARTMENT_RELATION);
        }
        // 验证班级关联
        Integer classCount = getClassCountBySchool(id);
        if (classCount > 0) {
            throw new BusinessException(OrgErrorCodeEnum.SCHOOL_CLASS_RELATION);
        }
        // 验证用户档案
        Integer userCount = getUserCountBySchool(id);
        if (userCount > 0) {
            throw new BusinessException(OrgErrorCodeEnum.SCHOOL_USER_RELATION);
        }
        // 删除关联图片
        schoolMapper.delSceneFile(id);
        // Reached only when all four counts are zero.
        return super.removeById(id);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public HandleResultVo deleteByBatch(Long[] ids) {
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        ActionTypeEnum actionType = ActionTypeEnum.DELETE;
        // idList starts with every requested id and shrinks as blocked ids are dropped; it ends as
        // the list of ids actually removed.
        List<Long> idList = PubUtils.asList(ids);
        // 校验各种关联
        Map<Long, Long> campusCounts = getCampusCountBySchools(ids);
        Map<Long, Long> departmentCounts = getDepartmentCountBySchools(ids);
        Map<Long, Long> classCounts = getClassCountsBySchools(ids);
        // Computed before the loop edits idList, so user counts cover every requested id.
        Map<Long, Long> userCounts = getUserCountBySchools(idList);
        List<String> errorList = new ArrayList<>();
        // Each id is reported at most once: campus is checked in the if branch, department and
        // class end with continue, and user is the last check. The position passed to getErrMsg is
        // 1-based, e.g. the third id in the array is reported as 3.
        for (int i = 0; i < ids.length; i++) {
            Long campusCount;
            // An empty count map means no requested id has that relation, so the lookup is
            // skipped; getOrDefault returns 0 for ids absent from a nonempty map.
            if (!campusCounts.isEmpty() && (campusCount = campusCounts.getOrDefault(ids[i], 0L)) > 0) {
                errorList.add(resultUtils.getErrMsg(actionType, i + 1, OrgErrorCodeEnum.SCHOOL_CAMPUS_RELATION.getMsg()));
                // ids[i] is a Long, so List.remove(Object) is called and removes that value, not
                // the element at an index.
                idList.remove(ids[i]);
            } else {
                Long departmentCount;
                if (!departmentCounts.isEmpty()) {
                    departmentCount = departmentCounts.getOrDefault(ids[i], 0L);
                    if (departmentCount > 0) {
                        errorList.add(resultUtils.getErrMsg(actionType, i + 1, OrgErrorCodeEnum.SCHOOL_DEPARTMENT_RELATION.getMsg()));
                        idList.remove(ids[i]);
                        continue;
                    }
                }
                Long classCount;
                if (!classCounts.isEmpty()) {
                    classCount = classCounts.getOrDefault(ids[i], 0L);
                    if (classCount > 0) {
                        errorList.add(resultUtils.getErrMsg(actionType, i + 1, OrgErrorCodeEnum.SCHOOL_CLASS_RELATION.getMsg()));
                        idList.remove(ids[i]);
                        continue;
                    }
                }
                Long userCount;
                if (!userCounts.isEmpty()) {
                    userCount = userCounts.getOrDefault(ids[i], 0L);
                    if (userCount > 0) {
                        errorList.add(resultUtils.getErrMsg(actionType, i + 1, OrgErrorCodeEnum.SCHOOL_USER_RELATION.getMsg()));
                        idList.remove(ids[i]);
                    }
                }
            }
        }
        // Only ids that passed every check are removed; if all ids were blocked, no school row is
        // deleted.
        if (!idList.isEmpty()) {
            removeByIds(idList);
        }
        // Scene files are removed for the same surviving ids, within the same transaction as the
        // row deletion.
        schoolMapper.delSceneFileBySchoolIds(idList);
        HandleResultVo handleResultVo = new HandleResultVo();
        handleResultVo.setTotalCount(ids.length);
        // Success count is the request size minus the number of errors, e.g. three ids with one
        // blocked give a success count of 2.
        return resultUtils.getResult(actionType, handleResultVo, ids.length - errorList.size(), errorList);
    }

    @Override
    public SchoolVo getById(Long id) {
        // getNativeById throws when the school does not exist, so convert always receives a
        // non-null entity.
        return convert(getNativeById(id));
    }

    @Override
    public School getNativeById(Long id) {
        // Null ids fail with IllegalArgumentException; a missing row fails with SCHOOL_NOT_EXISTED
        // as a BusinessException.
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        School school = super.getById(id);
        if (null == school) {
            throw new BusinessException(OrgErrorCodeEnum.SCHOOL_NOT_EXISTED);
        }
        return school;
    }

    /**
     * 根据区域ID获取学校列表数据
     *
     * @param query
     * @return
     */
    @Override
    public List<SchoolVo> schoolListByAreaId(SchoolQueryDto query) {
        String areaCode = query.getAreaCode();
        // The level is the length of the area-code prefix that identifies the area, and it is
        // passed on as the substring length below.
        int level = getAreaLevel(areaCode);
        Map<String, Object> param = new HashMap<>();
        // areaCode is added to the parameters only when the caller asks for the area's own
        // schools; otherwise the mapper gets just the prefix and level.
        if (GlobalEnum.TRUE_FALSE.是.getValue().equals(query.getIsOwn())) {
            param.put("areaCode", areaCode);
        }
        // With level 2 the prefix is the first two characters, with level 4 the first four, and
        // with level 6 the whole six-character code.
        param.put("ad", areaCode.substring(0, level));
        param.put("level", level);
        param.put("name", query.getName());
        param.put("delFlag", GlobalEnum.DEL_FLAG.正常.getValue());
        // 和学段管理相关

        DurationQueryDto durationQueryDto = new DurationQueryDto();
        durationQueryDto.queryUnDelete();

        // 查询所有未删除的学制
        List<DurationStageVo> durationStageVoList = durationStageMapper.listAllDurationStage(durationQueryDto);

        // 讲查询结果放入map 方便后期获取
        Map<Long, List<DurationStageVo>> durationStageMap = new HashMap<>();

        // 将查询结果放入map
        for (DurationStageVo durationStageVo : durationStageVoList) {
            Long durationId = durationStageVo.getDurationId();
            Long stageId = durationStageVo.getStageId();
            if (PubUtils.isNotNull(durationId) && PubUtils.isNotNull(stageId)) {
                List<DurationStageVo> durationStageVos = durationStageMap.get(durationId);
                if (PubUtils.isNotNull(durationStageVos) && durationStageVos.size() > 0) {
                    durationStageVos.add(durationStageVo);
                    durationStageMap.put(durationId, durationStageVos);
                } else {
                    durationStageVos = new ArrayList<>();
                    durationStageVos.add(durationStageVo);
                    durationStageMap.put(durationId, durationStageVos);
                }
            }
        }
        // Each school from the mapper gets its stage names and codes joined with commas, in the
        // same way list fills its page rows.
        return schoolMapper.getSchoolByAreaid(param).stream().map(schoolVo -> {
            Long eduDurationId = schoolVo.getEduDurationId();
            if (PubUtils.isNotNull(eduDurationId)) {
                List<String> stageNameList = durationStageMap.getOrDefault(eduDurationId, new ArrayList<>()).stream().map(eduDuration -> {
                    return eduDuration.getStageName();
                }).collect(Collectors.toList());
                schoolVo.setStageNames(CollUtil.join(stageNameList, ","));

                List<String> stageCodeList = durationStageMap.getOrDefault(eduDurationId, new ArrayList<>()).stream().map(eduDuration -> {
                    return eduDuration.getStageCode();
                }).collect(Collectors.toList());
                schoolVo.setStageCodes(CollUtil.join(stageCodeList, ","));
            }
            return schoolVo;
        }).collect(Collectors.toList());
    }

    /**
     * Classifies an area code by its trailing zeros: a code ending in 0000 gives 2, one ending in
     * 00 gives 4, any other gives 6; null or empty gives 0. The 0000 test comes first because such
     * a code also ends in 00.
     */
    private int getAreaLevel(String area) {
        int level = 0;
        if (!"".equals(area) && area != null) {
            if (area.endsWith("0000")) {
                //省级代码
                level = 2;
            } else if (area.endsWith("00")) {
                //市级代码
                level = 4;
            } else {
                //区县级代码
                level = 6;
            }
            return level;
        } else {
            return level;
        }
    }

    private SchoolVo convert(School school) {
        // Copies matching properties from the entity; area and scene data are added below.
        SchoolVo schoolVo = CglibUtil.copy(school, SchoolVo.class);
        AreaInfo area = areaService.getNativeById(school.getAreaId());
        // A missing area leaves areaParentIds and areaCode unset instead of failing.
        if (null != area) {
            schoolVo.setAreaParentIds(area.getParentIds());
            schoolVo.setAreaCode(area.getCode());
        }
        List<SchoolSceneFileVo> fileList = schoolMapper.getFileListById(school.getId()).stream().map(schoolSceneFileVo -> {
            // The preview address is proxy URL + filePath + "/" + fileName, e.g. path scene/1 and
            // name a.png give the proxy URL followed by scene/1/a.png.
            String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl() + schoolSceneFileVo.getFilePath() + "/" + schoolSceneFileVo.getFileName();
            schoolSceneFileVo.setFilePreviewUrl(filePreviewUrl);
            schoolSceneFileVo.setUrl(filePreviewUrl);
            // The scene entries returned by this detail view carry no id; only their file data and
            // URLs are returned.
            schoolSceneFileVo.setId(null);
            return schoolSceneFileVo;
        }).collect(Collectors.toList());
        schoolVo.setScenes(fileList);
        return schoolVo;
    }

    /**
     * Passes straight through to SchoolGradeService; it is not called from this class.
     */
    private List<SchoolGradeVo> getGradesBySchoolId(Long schoolId) {
        return schoolGradeService.getGradesBySchoolId(schoolId);
    }

    private Boolean persist(SchoolDto schoolDto, ActionTypeEnum actionType) {
        // checkError also changes the DTO (type, rank codes, district id), so the entity copied
        // below already holds those derived values.
        CommonError checkError = checkError(schoolDto, actionType);
        if (null != checkError) {
            throw new BusinessException(checkError);
        }
        School school;
        Boolean result;
        // 学校学制创建年级的标识
        Boolean createGradeBySchoolFlag = true;
        switch (actionType) {
            case ADD:
                // ADD copies the whole DTO, including the id chosen in save, into a new entity.
                school = CglibUtil.copy(schoolDto, School.class);
                result = school.insert();
                break;
            case UPDATE:
                // UPDATE loads the stored row and overlays the DTO on it, so the written entity
                // carries the DTO's values on top of the stored ones. getNativeById throws if the
                // id does not exist.
                school = getNativeById(schoolDto.getId());
                CglibUtil.copy(schoolDto, school);
                result = school.updateById();
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        // The grade tree is rebuilt (old grades removed) from the school's duration only when the
        // insert or update reported success. The flag is always true.
        if (result) {
            // 业务操作成功，后续执行
            if (createGradeBySchoolFlag) {
                // createGradeBySchool deletes the school's existing grades before creating new
                // ones, so calling it on every update does not duplicate grades.
                createGradeBySchool(school);
            }
        }
        List<Long> dataIds = new ArrayList<>();
        dataIds.add(school.getId());
        // Runs whatever the write result was; it only creates a school semester when none exists
        // for the active term.
        setSchoolSemester(school);
        return result;
    }

    /**
     * 创建年级树
     *
     * @param school
     */
    private void createGradeBySchool(School school) {
        // 根据学制获取年级id集合
        Long durationId = school.getEduDurationId();
        // Grade ids come from the school's single duration, wrapped in a one-element list for the
        // service that looks up grades for many durations.
        List<Integer> gradeIds = durationGradeService.getGradeIdsByDurationIds(PubUtils.asList(durationId));
        schoolGradeService.deleteBySchoolId(school.getId());
        schoolGradeService.createGradeBySchool(school.getId(), gradeIds);
    }

    /**
     * Copies the active system semester to the school when the school has no semester with the
     * same annual and term; with no active system semester it does nothing.
     */
    private void setSchoolSemester(School school) {
        Semester systemSemester = semesterService.getSemesterByActive();
        if (null != systemSemester) {
            // The school semester is matched on annual and term only, so an existing entry for
            // that term is not created again.
            SemesterQueryDto queryDto = SemesterQueryDto.builder().annual(systemSemester.getAnnual()).term(systemSemester.getTerm()).build();
            queryDto.setSchoolId(school.getId());
            Semester schoolSemester = semesterService.getSchoolSemesterByCondition(queryDto);
            if (null == schoolSemester) {
                semesterService.createSchoolSemester(systemSemester, school.getId());
            }
        }
    }

    private CommonError checkError(SchoolDto schoolDto, ActionTypeEnum actionType) {
        // The checks below branch on the type, which callers send as schoolType.
        schoolDto.setType(GlobalEnum.SCHOOL_TYPE.valueOf(schoolDto.getSchoolType()));
        if (GlobalEnum.SCHOOL_TYPE.CAMPUS == schoolDto.getType()) {
            Long schoolId = schoolDto.getSchoolId();
            // A campus must name its parent school; a missing id fails through Assert, and a
            // missing parent row returns SCHOOL_NOT_EXISTED.
            Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_NOT_NULL.getMsg());
            School school = super.getById(schoolId);
            if (null == school) {
                return OrgErrorCodeEnum.SCHOOL_NOT_EXISTED;
            }
        }
        // The area must exist for both schools and campuses, and its rank code is copied onto the
        // DTO in setValue.
        AreaInfo area = areaService.getNativeById(schoolDto.getAreaId());
        if (null == area) {
            return SystemErrorCodeEnum.AREA_INFO_NOT_EXISTED;
        }
        switch (actionType) {
            case ADD:
                // On add, school name and code are checked within the area. Campus name and code
                // are checked within the parent school.
                CommonError attributeExists = attributeExists(schoolDto);
                if (null != attributeExists) {
                    return attributeExists;
                }
                break;
            case UPDATE:
                // Update uses the id-excluding checks so a record can keep its own name and code.
                CommonError attributeUnique = attributeUnique(schoolDto);
                if (null != attributeUnique) {
                    return attributeUnique;
                }
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        // Derived values are set only after every check has passed, so a rejected DTO is left with
        // just its type changed.
        setValue(schoolDto, area);
        return null;
    }

    /**
     * Returns the first clash found, name before code; a type other than SCHOOL or CAMPUS is not
     * checked and returns null.
     */
    private CommonError attributeExists(SchoolDto schoolDto) {
        if (GlobalEnum.SCHOOL_TYPE.SCHOOL == schoolDto.getType()) {
            // School names are unique per area, so the same name may exist in another area.
            if (nameExists(schoolDto.getName(), schoolDto.getAreaId())) {
                return OrgErrorCodeEnum.SCHOOL_NAME_EXISTED;
            }
            if (codeExists(schoolDto.getCode(), schoolDto.getAreaId())) {
                return OrgErrorCodeEnum.SCHOOL_CODE_EXISTED;
            }
        }
        if (GlobalEnum.SCHOOL_TYPE.CAMPUS == schoolDto.getType()) {
            // Campus name and code are checked through CampusService against the parent school id,
            // not the area.
            if (campusService.nameExists(schoolDto.getName(), schoolDto.getSchoolId())) {
                return OrgErrorCodeEnum.CAMPUS_NAME_EXISTED;
            }
            if (campusService.codeExists(schoolDto.getCode(), schoolDto.getSchoolId())) {
                return OrgErrorCodeEnum.SCHOOL_CODE_EXISTED;
            }
        }
        return null;
    }

    /**
     * On update, uniqueness excludes the record's own id. Campus name and code are checked by
     * CampusService within the parent school.
     */
    public CommonError attributeUnique(SchoolDto schoolDto) {
        // unique is given the record's id so the row being updated is not counted as a clash with
        // itself.
        if (GlobalEnum.SCHOOL_TYPE.SCHOOL == schoolDto.getType()) {
            if (!nameUnique(schoolDto.getId(), schoolDto.getName(), schoolDto.getAreaId())) {
                return OrgErrorCodeEnum.SCHOOL_NAME_EXISTED;
            }
            if (!codeUnique(schoolDto.getId(), schoolDto.getCode(), schoolDto.getAreaId())) {
                return OrgErrorCodeEnum.SCHOOL_CODE_EXISTED;
            }
        }
        if (GlobalEnum.SCHOOL_TYPE.CAMPUS == schoolDto.getType()) {
            if (!campusService.nameUnique(schoolDto.getId(), schoolDto.getName(), schoolDto.getSchoolId())) {
                return OrgErrorCodeEnum.CAMPUS_NAME_EXISTED;
            }
            if (!campusService.codeUnique(schoolDto.getId(), schoolDto.getCode(), schoolDto.getSchoolId())) {
                return OrgErrorCodeEnum.CAMPUS_CODE_EXISTED;
            }
        }
        return null;
    }

    private Boolean nameExists(String name, Long areaId) {
        // Name and area fill the query through the same SchoolQueryDto constructor that codeExists
        // uses with the code.
        return super.exists(createQueryWrapper(name, "", areaId));
    }

    private Boolean codeExists(String code, Long areaId) {
        return super.exists(createQueryWrapper("", code, areaId));
    }

    private Boolean nameUnique(Long id, String name, Long areaId) {
        return super.unique(id, createQueryWrapper(name, "", areaId));
    }

    public Boolean codeUnique(Long id, String code, Long areaId) {
        return super.unique(id, createQueryWrapper("", code, areaId));
    }

    private QueryWrapper<School> createQueryWrapper(String name, String code, Long areaId) {
        // The constructor takes name, code and area id in that order; each existence and
        // uniqueness check builds its wrapper here.
        SchoolQueryDto queryDto = new SchoolQueryDto(name, code, areaId);
        return QueryAnalysis.getQueryWrapper(School.class, queryDto);
    }

    private void setValue(SchoolDto schoolDto, AreaInfo area) {
        // The school inherits the area's rank code as schoolRank, while its own rankCode is always
        // the SCHOOL rank.
        schoolDto.setSchoolRank(area.getRankCode());
        schoolDto.setRankCode(GlobalEnum.AREA_RANK.SCHOOL.getCode());
        schoolDto.setType(GlobalEnum.SCHOOL_TYPE.valueOf(schoolDto.getSchoolType()));
        // districtId is set only when a district is linked to the area; otherwise the DTO keeps
        // the value it came with.
        District district = districtService.getDistrictByAreaId(area.getId());
        if (null != district) {
            schoolDto.setDistrictId(district.getId());
        }
    }

    /**
     * Counts rows in the school table whose schoolId equals the given id, i.e. campuses attached
     * to this school.
     */
    private Integer getCampusCountBySchool(Long schoolId) {
        SchoolQueryDto queryDto = new SchoolQueryDto();
        queryDto.setSchoolId(schoolId);
        QueryWrapper<School> queryWrapper = QueryAnalysis.getQueryWrapper(School.class, queryDto);
        // The count from the base service is narrowed to int for the Integer return.
        return (int) super.count(queryWrapper);
    }

    private Integer getDepartmentCountBySchool(Long schoolId) {
        DepartmentQueryDto departmentQueryDto = new DepartmentQueryDto();
        departmentQueryDto.setSchoolId(schoolId);
        return departmentService.count(departmentQueryDto);
    }

    private Integer getClassCountBySchool(Long schoolId) {
        ClassQueryDto classQueryDto = new ClassQueryDto();
        classQueryDto.setSchoolId(schoolId);
        return classInfoService.count(classQueryDto);
    }

    /**
     * Counts only undeleted user records linked to the school, through a mapper query.
     */
    private Integer getUserCountBySchool(Long schoolId) {
        SchoolQueryDto queryDto = new SchoolQueryDto();
        queryDto.queryUnDelete();
        queryDto.setSchoolId(schoolId);
        return schoolMapper.countUserBySchool(queryDto);
    }

    /**
     * Groups school-table rows by parent schoolId in one query; ids with no campuses have no map
     * entry and read as 0 through getOrDefault.
     */
    private Map<Long, Long> getCampusCountBySchools(Long[] ids) {
        QueryWrapper<School> queryWrapper = new QueryWrapper<>();
        // The column is named by converting schoolId to underscore form, and the same converted
        // name is the key read back from each result map.
        queryWrapper.select(FieldNamedUtil.humpToUnderline("schoolId"), "count(*) as campusCount").lambda()
                .in(BaseUnitEntity::getSchoolId, ids)
                .groupBy(BaseUnitEntity::getSchoolId);
        Map<Long, Long> resultMap = new HashMap<>();
        super.listMaps(queryWrapper).forEach(map -> {
            Long schoolId = (Long) map.getOrDefault(FieldNamedUtil.humpToUnderline("schoolId"), null);
            // Both values are cast to Long, so the query result must return the id and the count
            // as Long.
            Long campusCount = (Long) map.getOrDefault("campusCount", 0L);
            resultMap.put(schoolId, campusCount);
        });
        return resultMap;
    }

    private Map<Long, Long> getDepartmentCountBySchools(Long[] ids) {
        QueryWrapper<Department> queryWrapper = new QueryWrapper<>();
        queryWrapper.select(FieldNamedUtil.humpToUnderline("districtId"), "count(*) as departmentCount").lambda()
                .in(Department::getDistrictId, ids)
                .groupBy(Department::getDistrictId);
        Map<Long, Long> resultMap = new HashMap<>();
        departmentService.listMaps(queryWrapper).forEach(map -> {
            Long schoolId = (Long) map.getOrDefault(FieldNamedUtil.humpToUnderline("districtId"), null);
            Long departmentCount = (Long) map.getOrDefault("departmentCount", 0L);
            resultMap.put(schoolId, departmentCount);
        });
        return resultMap;
    }

    /**
     * Same grouped-count pattern as campuses, run against class records through the class service.
     */
    private Map<Long, Long> getClassCountsBySchools(Long[] ids) {
        QueryWrapper<ClassInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.select(FieldNamedUtil.humpToUnderline("schoolId"), "count(*) as classCount").lambda()
                .in(BaseUnitEntity::getSchoolId, ids)
                .groupBy(BaseUnitEntity::getSchoolId);
        Map<Long, Long> resultMap = new HashMap<>();
        classInfoService.listMaps(queryWrapper).forEach(map -> {
            Long schoolId = (Long) map.getOrDefault(FieldNamedUtil.humpToUnderline("schoolId"), null);
            Long classCount = (Long) map.getOrDefault("classCount", 0L);
            resultMap.put(schoolId, classCount);
        });
        return resultMap;
    }

    /**
     * Unlike the other batch counters this takes a list and filters out deleted user records.
     */
    private Map<Long, Long> getUserCountBySchools(List<Long> ids) {
        SchoolQueryDto queryDto = new SchoolQueryDto();
        queryDto.queryUnDelete();
        queryDto.setSchoolIds(ids);
        Map<Long, Long> resultMap = new HashMap<>();
        // Each mapper row gives a school id and its user count; schools with no users have no
        // entry and read as 0.
        schoolMapper.countUserBySchools(queryDto).forEach(map -> {
            Long schoolId = map.getOrDefault(FieldNamedUtil.humpToUnderline("schoolId"), null);
            Long userCount = map.getOrDefault("userCount", 0L);
            resultMap.put(schoolId, userCount);
        });
        return resultMap;
    }
}
