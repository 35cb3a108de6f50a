/*
 * Manages subject records, each tied to one school stage. Lookups build a SubjectQueryDto, turn it
 * into a QueryWrapper and map rows to SubjectVo, optionally attaching stage details. save and
 * update both go through persist, which first runs checkError; for multi-stage adds checkError
 * writes the filtered stage list back onto the dto, and persist then inserts one row per stage
 * from it. Deletes first query teacher counts and skip or refuse subjects that teachers still use.
 * The two JSON catalogs are read from Redis, or else from a bundled file that is then written to
 * Redis.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.common.util.redis.RedisUtil;
import com.edu.pub.home.utils.FileJsonUtils;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.mapper.SubjectMapper;
import com.edu.uum.system.model.dto.edu.SubjectDto;
import com.edu.uum.system.model.dto.edu.SubjectQueryDto;
import com.edu.uum.system.model.entity.edu.Subject;
import com.edu.uum.system.model.vo.edu.ApiSystemSubjectVo;
import com.edu.uum.system.model.vo.edu.StageVo;
import com.edu.uum.system.model.vo.edu.SubjectPictureVo;
import com.edu.uum.system.model.vo.edu.SubjectVo;
import com.edu.uum.system.service.StageService;
import com.edu.uum.system.service.SubjectService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 科目相关服务层实现类
 * <p>
 *    1.通过 @Autowired 自动注入相关的对象：
 *    2.通过 @Service 注解将 Service 层对象实例化并交给 Spring 容器
 *
 */
@Service
public class SubjectServiceImpl extends BaseServiceImpl<SubjectMapper, Subject> implements SubjectService {

    /**
     * Used only by convert, to attach stage details when a relation is requested.
     */
    @Autowired
    private StageService stageService;

    /**
     * Runs the custom queries that the base wrapper methods do not cover: teacher counts per
     * subject, names by school and subjects by stage codes.
     */
    @Autowired
    private SubjectMapper subjectMapper;

    /**
     * Builds the per-item error messages and the summary result for batch deletes.
     */
    @Autowired
    private ResultUtils resultUtils;

    @Autowired
    private RedisUtil redisUtil;

    /**
     * Supplies the data source type that listByStageCodes passes into its query.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Override
    public List<Subject> listSubjectByStageId(Long stageId) {
        SubjectQueryDto queryDto = new SubjectQueryDto();
        queryDto.setStageId(stageId);
        return list(getQueryWrapper(queryDto));
    }

    /**
     * Converts with addRelation false, so no stage lookup is made per row.
     */
    @Override
    public List<SubjectVo> listSubjectVoByStageId(Long stageId) {
        return listSubjectByStageId(stageId).stream().map( subject -> convert(subject, false)).collect(Collectors.toList() );
    }

    @Override
    public List<Subject> listSubjectByIds(Long[] ids) {
        Assert.notNull(ids, SystemErrorCodeEnum.SUBJECT_ID_NOT_NULL.msg());
        SubjectQueryDto queryDto = new SubjectQueryDto();
        queryDto.setIds(PubUtils.asList(ids));
        return super.list(getQueryWrapper(queryDto));
    }

    /**
     * Converting each row with hasStage true costs one stage lookup per row on the page.
     */
    @Override
    public PageVo<SubjectVo> list(SubjectQueryDto queryDto) {
        //根据参数返回查询结果并带排序和分页
        //mp 自带的 list(wrapper)采用类型安全的 QueryWrapper，不可以直接传入 dto。
        PageVo<Subject> page =  list(getQueryWrapper(queryDto), queryDto);
        List<SubjectVo> subjectVos = page.getRows().stream()
                .map(subject -> convert(subject, queryDto.getHasStage()))
                .collect(Collectors.toList());

        // The copy keeps the paging metadata, but its rows are still Subject entities, so they are
        // replaced with the converted VOs.
        PageVo<SubjectVo> pageVo = CglibUtil.copy(page, PageVo.class);
        pageVo.setRows(subjectVos);
        return pageVo;
    }

    @Override
    public Boolean save(SubjectDto subjectDto) {
        return persist(subjectDto, ActionTypeEnum.ADD);
    }
    @Override
    public Boolean update(SubjectDto subjectDto) {
        // An id that is set but unknown still fails later, in persist, with SUBJECT_NOT_EXISTED.
        Assert.notNull( subjectDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        return persist(subjectDto, ActionTypeEnum.UPDATE);
    }
    @Override
    public Boolean delete(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // Throws on any teacher link. If the count query returns no row for this id, getOrDefault
        // treats the count as 0 and the removal goes ahead.
        Map<Long, Long> teacherCountMap = this.countTeachersBySubjects(
                PubUtils.asList(id));
        if (!teacherCountMap.isEmpty()) {
            Long teacherCount = teacherCountMap.getOrDefault(id, 0L);
            if (teacherCount > 0) {
                throw  new BusinessException(SystemErrorCodeEnum.SUBJECT_TEACHER_RELATIONED);
            }
        }
        return removeById(id);
    }
    /**
     * Deletes what it can and reports the rest: with ids [5, 7, 9] and subject 7 having 2
     * teachers, one error is recorded for position 2, subjects 5 and 9 are removed, and the
     * success count is 3 - 1 = 2.
     */
    @Override
    public HandleResultVo deleteBatch(Long[] ids) {
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        ActionTypeEnum actionType = ActionTypeEnum.DELETE;
        //待删除的科目id集合，已关联教师的科目会被移除
        List<Long> idList = PubUtils.asList(ids);
        List<String> errorList = new ArrayList<String>();
        Map<Long, Long> teacherCountMap = this.countTeachersBySubjects(idList);
        if (!teacherCountMap.isEmpty()) {
            for (int i = 0; i < ids.length; i++) {
                Long teacherCount = teacherCountMap.getOrDefault(ids[i], 0L);
                if (teacherCount > 0) {
                    // Positions in messages are 1-based, matching the order of the input array.
                    errorList.add(resultUtils.getErrMsg(actionType, (i + 1), SystemErrorCodeEnum.SUBJECT_TEACHER_RELATIONED.getMsg()));
                    // ids[i] is a Long, so this calls remove(Object) and drops that id by value,
                    // not by index.
                    idList.remove(ids[i]);
                }
            }
        }
        if (!idList.isEmpty()) {
            super.removeByIds(idList);
        }
        HandleResultVo handleResultVo = new HandleResultVo();
        handleResultVo.setTotalCount(ids.length);
        return resultUtils.getResult(actionType, handleResultVo, ids.length - errorList.size(), errorList);
    }

    /**
     * Keys are subject ids and values are their teacher counts. Subjects missing from the query
     * result are absent from the map, so callers read counts through getOrDefault with 0.
     */
    private Map<Long, Long> countTeachersBySubjects(List<Long> ids) {
        Map<Long, Long> resultMap = new HashMap<>();
        SubjectQueryDto queryDto = new SubjectQueryDto();
        queryDto.queryUnDelete();
        queryDto.setIds(ids);
        subjectMapper.countTeachersBySubjects(queryDto).forEach(map -> {
            // The casts need the mapper to return Long values; any other numeric type throws
            // ClassCastException here.
            Long subjectId = (Long) map.getOrDefault("id", null);
            Long teacherCount = (Long) map.getOrDefault("teacherCount", 0L);
            resultMap.put(subjectId, teacherCount); });
        return resultMap;
    }



    /**
     * Throws SUBJECT_NOT_EXISTED instead of returning null, so callers can use the result
     * directly.
     */
    @Override
    public Subject getNativeById(Long id) {
        Assert.notNull( id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        Subject subject = super.getById(id);
        if (null == subject) {
            throw  new BusinessException(SystemErrorCodeEnum.SUBJECT_NOT_EXISTED);
        }
        return  subject;
    }

    /**
     * Full view with the stage attached; getBriefById below omits it.
     */
    @Override
    public SubjectVo getById(Long id) {
        return  convert(getNativeById(id), true);
    }



    @Override
    public SubjectVo getBriefById(Long id) {
        return  convert(getNativeById(id), false);
    }

    @Override
    public List<String> listNameBySchoolId(Long schoolId) {
        Assert.notNull( schoolId, SystemErrorCodeEnum.SUBJECT_SCHOOL_ID_NOT_NULL.msg() );
        SubjectQueryDto  queryDto = new SubjectQueryDto();
        queryDto.setSchoolId(schoolId);
        queryDto.queryUnDelete();
        return subjectMapper.listNameByCondition(queryDto);
    }

    /**
     * Validation must run first: for a multi-stage add, checkError fills createStageIds on the
     * dto, and this method reads it only afterwards. Any CommonError from checkError is thrown as
     * a BusinessException.
     */
    private Boolean persist(SubjectDto subjectDto, ActionTypeEnum actionType) {

        CommonError checkError = checkError(subjectDto, actionType );
        if (null != checkError) {
            throw new BusinessException(checkError);
        }

        Subject subject;

        switch (actionType) {
            case ADD:
                //科目对应多个学段 （一个科目对应一个学段或多个学段）
                if (! PubUtils.isNull(subjectDto.getCreateStageIds())) {
                    Integer count = 0;
                    for (Long stageId : subjectDto.getCreateStageIds()) {
                        // A fresh copy is made for each stage so that each insert saves a separate
                        // entity.
                        subject =	CglibUtil.copy(subjectDto, Subject.class);
                        subject.setStageId(stageId);
                        subject.insert();
                        count++;
                    }
                    return count == subjectDto.getCreateStageIds().size();
                }
                //科目对应单个学段 （一个科目对应一个学段或多个学段）
                subject =	CglibUtil.copy(subjectDto, Subject.class);
                return  subject.insert();
            case UPDATE:
                // The existing row is loaded and the dto fields are copied over it, so an unknown
                // id fails before anything is written.
                subject = getNativeById(subjectDto.getId());
                CglibUtil.copy(subjectDto, subject);
                return subject.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }


    /**
     * Returns the first violation found, or null when the dto passes. For a multi-stage add it
     * also sets createStageIds on the dto as a side effect.
     */
    private CommonError checkError(SubjectDto subjectDto, ActionTypeEnum actionType ) {

        // A stage is required: either stageId or a non-empty stageIds array must be given.
        if (PubUtils.isNull(subjectDto.getStageId()) &&
                ( null == subjectDto.getStageIds() || subjectDto.getStageIds().length <= 0)) {
            return SystemErrorCodeEnum.STAGE_NOT_NULL;
        }

        switch (actionType) {
            case ADD :
                //科目对应多个学段 （一个科目对应一个学段或多个学段）
                if (! PubUtils.isNull(subjectDto.getStageIds())) {
                    // The single stageId is merged into the list when missing, e.g. stageIds [1,
                    // 2] with stageId 3 gives [1, 2, 3].
                    List<Long> stageIds = PubUtils.asList(subjectDto.getStageIds());
                    if (! PubUtils.isNull(subjectDto.getStageId()) &&
                            ! stageIds.contains(subjectDto.getStageId()) ) {
                        stageIds.add(subjectDto.getStageId());
                    }
                    List<Long> createStageIds = new ArrayList<>(stageIds);
                    // Keys join the stage id and the text, e.g. stage 1 with name "Math" gives
                    // "1Math", so one lookup covers both the stage and the value.
                    Map<String, Map<String, Long>> existSubjects = listMapByStageIds(stageIds);
                    if (! existSubjects.isEmpty()) {
                        Map<String, Long> nameMap = existSubjects.get("name");
                        Map<String, Long> codeMap = existSubjects.get("code");
                        // A stage is dropped if either its name or its code clashes there, e.g.
                        // stages [1, 2] with "1Math" already stored leaves [2].
                        for (Long stageId : stageIds) {
                            String name = stageId + subjectDto.getName();
                            if (nameMap.containsKey(name)) {
                                createStageIds.remove(stageId);
                            }
                            String code = stageId + subjectDto.getCode();
                            if (codeMap.containsKey(code)) {
                                createStageIds.remove(stageId);
                            }
                        }
                    }
                    // persist inserts one row per entry here. If every stage already has the
                    // subject, the add is refused.
                    if (createStageIds.isEmpty()) {
                        // The error reported is chosen from the first stage in the list only:
                        // NAME_EXISTED if the name is taken there, otherwise CODE_EXISTED.
                        return nameExists(subjectDto.getName(), stageIds.get(0)) ? ErrorCodeEnum.NAME_EXISTED : ErrorCodeEnum.CODE_EXISTED;
                    }
                    subjectDto.setCreateStageIds(createStageIds);
                }
                //单个学段， 添加前验证
                else {
                    // The name is checked before the code, so when both clash, NAME_EXISTED is
                    // reported.
                    if (nameExists( subjectDto.getName(), subjectDto.getStageId())) {
                        return  ErrorCodeEnum.NAME_EXISTED;
                    }
                    if (codeExists( subjectDto.getCode(), subjectDto.getStageId())) {
                        return  ErrorCodeEnum.CODE_EXISTED;
                    }
                }
            break;
            case UPDATE :
                // The row's own id is passed to unique along with the dto's name and stage, and
                // the same is done for the code below.
                if (! nameUnique(subjectDto.getId(),
                        subjectDto.getName(), subjectDto.getStageId())) {
                    return  ErrorCodeEnum.NAME_EXISTED;
                }

                if (! codeUnique(subjectDto.getId(),
                        subjectDto.getCode(), subjectDto.getStageId())) {
                    return  ErrorCodeEnum.CODE_EXISTED;
                }
                break;
            default: throw  new BusinessException( ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        return  null;
    }



    /**
     * 名称存在
     * @param name
     * @return
     */
    private Boolean nameExists(String name, Long stageId) {
        return super.exists( createQueryWrapper(name, "", stageId));
    }

    /**
     * 编码存在
     * @param code
     * @return
     */
    private Boolean codeExists(String code, Long stageId) {
        return super.exists(createQueryWrapper("", code, stageId));
    }


    /**
     *名称唯一
     * @param id
     * @param name
     * @return
     */
    private Boolean nameUnique(Long id, String name, Long stageId) {
        return unique(id,createQueryWrapper(name, "", stageId));
    }

    /**
     *
     * 编码唯一
     * @param id
     * @param code
     * @return
     */
    private Boolean codeUnique(Long id, String code, Long stageId) {
        return unique(id, createQueryWrapper("", code, stageId));
    }

    /**
     * 创建查询条件
     * @param name 名称
     * @param code  编码
     * @return   查询条件
     */
    private QueryWrapper<Subject> createQueryWrapper(String name, String code, Long stageId) {
        // Builds its filter through the same QueryAnalysis conversion as getQueryWrapper, using
        // the three-argument dto constructor.
        SubjectQueryDto queryDto = new SubjectQueryDto(name, code, stageId);
        return QueryAnalysis.getQueryWrapper( Subject.class, queryDto);
    }

    private SubjectVo convert(Subject subject, Boolean addRelation) {
        SubjectVo subjectVo = CglibUtil.copy(subject, SubjectVo.class);
        // Boolean.TRUE.equals treats a null flag as false, so callers may pass an unset hasStage.
        if (Boolean.TRUE.equals(addRelation)) {
            StageVo stageVo = stageService.getBriefById(subject.getStageId());
            subjectVo.setStageVo(stageVo);
        }
        return  subjectVo;
    }

    private QueryWrapper<Subject> getQueryWrapper(SubjectQueryDto queryDto) {
        return QueryAnalysis.getQueryWrapper(Subject.class, queryDto );
    }

    /**
     * 根据学段id集合， 获取所有科目name和code的集合
     * @param stageIds  学段Id集合
     * @return 存在的科目name和code的Map
     */
    private Map<String, Map<String, Long>> listMapByStageIds(List<Long> stageIds) {
        // The result always holds both the "name" and "code" keys, even when no subjects match. If
        // two rows share a key, the later one overwrites the earlier one's id.
        Map<String, Map<String, Long>> map = new HashMap<>();
        Map<String, Long> nameMap = new HashMap<>();
        Map<String, Long> codeMap = new HashMap<>();
        SubjectQueryDto queryDto = new SubjectQueryDto();
        queryDto.setStageIds(stageIds);
        List<Subject> list = this.list(getQueryWrapper(queryDto));
        list.forEach(subject -> {
            nameMap.put(subject.getStageId() +subject.getName(), subject.getId());
            codeMap.put(subject.getStageId() + subject.getCode(), subject.getId());
        });
        map.put("name", nameMap);
        map.put("code", codeMap);
        return map;
    }

    @Override
    public List<ApiSystemSubjectVo> getSubjectByJson() {
        //先查缓存，有的话直接获取json转对象
        String jsonCache = (String) redisUtil.get("edu_base_cacheapi_system_subject_cache");
        if (PubUtils.isNotNull( jsonCache)) {
            return JSONUtil.toList(jsonCache, ApiSystemSubjectVo.class);
        }
        String jsonData = "";
        try{
            jsonData =  FileJsonUtils.read("json/subjectInfo.json");
        }catch(Exception e){
            // Any read failure is reported as the single business error PL99990501.
            throw new BusinessException( ErrorCodeEnum.PL99990501 );
        }

        // 数据存入缓存
        redisUtil.set("edu_base_cacheapi_system_subject_cache",jsonData, 28800L);
        return   JSONUtil.toList(jsonData, ApiSystemSubjectVo.class);
    }

    @Override
    public Map<Long, String> getSubjectPictureByJson() {
        // 科目ID和错题封面图绑定关系
        // 先从缓存中查询，如果有则返回，没有则从文件读取，再写入缓存
        String cacheInfo = (String) redisUtil.get("edu_base_cacheapi_system_subject_picture_cache");
        String readJson = "";
        if(PubUtils.isNull(cacheInfo)) {
            //文件中读取到的科目图json
            readJson = FileJsonUtils.read("json/subjectPicture.json");
            //存入缓存
            redisUtil.set("edu_base_cacheapi_system_subject_picture_cache",readJson);
        }else{
            readJson = cacheInfo;
        }
        //将json数据转成Java对象存入VO
        List<SubjectPictureVo> subjectPictureVoList = JSONUtil.toList(readJson, SubjectPictureVo.class);

        // 建立科目ID与错题封面图键值对关系，方便后续查询
        return subjectPictureVoList.stream().collect(
                Collectors.toMap(SubjectPictureVo::getSubjectId, SubjectPictureVo::getWrongBookImageUrl)
        );
    }

    @Override
    public List<SubjectVo> listByStageCodes(SubjectQueryDto queryDto) {
        // The caller's dto is modified here: the undeleted filter and the data source type are set
        // on it.
        queryDto.queryUnDelete();
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<SubjectVo> subjectVoList = subjectMapper.listByStageCodes(queryDto);
        // The TreeSet keyed on code keeps only the first subject for each code and sorts the
        // result by code, e.g. codes [B, A, B] give [A, B]. A null code throws
        // NullPointerException.
        subjectVoList = subjectVoList.stream().collect(Collectors.collectingAndThen(Collectors
                .toCollection(() -> new TreeSet<SubjectVo>(Comparator.comparing(SubjectVo::getCode))), ArrayList::new));
        return subjectVoList;
    }
}
