/*
 * Manages teacher records: creating, updating, deleting, listing, exporting and importing
 * teachers, marking school admins, and pushing teacher data to the old basic-info system. A
 * teacher spans the teacher row, the user base info and account records, plus teacher–subject and
 * teacher–department links, all keyed by one user id. The save, update, delete and import methods
 * are transactional, so a BusinessException thrown after partial writes rolls back every table
 * touched. Read paths fill a TeacherQueryDto (undeleted rows, staff user type, data source type),
 * query TeacherMapper, mask ID card and phone numbers, then convert dictionary codes using a cache
 * loaded once per call.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.pub.basics.model.dto.SyncTeacherDto;
import com.edu.pub.basics.service.SyncOldBasicUserInfoService;
import com.edu.pub.user.model.dto.PubDepartmentQueryDto;
import com.edu.pub.user.model.dto.PubSchoolAdminQueryDto;
import com.edu.pub.user.model.dto.PubSubjectQueryDto;
import com.edu.pub.user.model.vo.PubDepartmentVo;
import com.edu.pub.user.model.vo.PubSchoolAdminVo;
import com.edu.pub.user.model.vo.PubSubjectVo;
import com.edu.pub.user.service.PubOrgService;
import com.edu.pub.user.service.PubSchoolAdminService;
import com.edu.pub.user.service.PubSystemAdminService;
import com.edu.pub.user.service.PubSystemService;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.model.vo.zone.ClassVo;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.model.vo.edu.StageVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.TeacherMapper;
import com.edu.uum.user.mapper.TeacherSubjectMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.TeacherDeleteDto;
import com.edu.uum.user.model.dto.TeacherDepartmentDto;
import com.edu.uum.user.model.dto.TeacherDepartmentQueryDto;
import com.edu.uum.user.model.dto.TeacherDto;
import com.edu.uum.user.model.dto.TeacherQueryDto;
import com.edu.uum.user.model.dto.TeacherSubjectDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserAccountQueryDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.TeacherInfo;
import com.edu.uum.user.model.excel.TeacherExport;
import com.edu.uum.user.model.excel.TeacherImport;
import com.edu.uum.user.model.vo.TeacherSubjectVo;
import com.edu.uum.user.model.vo.TeacherVo;
import com.edu.uum.user.model.vo.UserAccountVo;
import com.edu.uum.user.service.TeacherDepartmentService;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.TeacherSubjectService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;
import com.edu.uum.user.utils.UserDictConvertUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 教师信息服务实现
 */
@Service
public class TeacherServiceImpl extends BaseServiceImpl<TeacherMapper, TeacherInfo> implements TeacherService {
    private static final Logger log = LoggerFactory.getLogger(TeacherServiceImpl.class);
    @Resource
    private TeacherMapper teacherMapper;
    @Resource
    private UserAccountMapper userAccountMapper;
    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;
    @Resource
    private UserBaseInfoService userBaseInfoService;
    /**
     * Supplies the configured data source type that the teacher queries here pass on to
     * TeacherMapper.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;
    @Resource
    private UserAccountService userAccountService;
    @Resource
    private DictDataService dictDataService;
    @Resource
    private UserDictConvertUtil userDictConvertUtil;
    /**
     * Read only in batchImport, as the source of the school id when the query DTO carries none.
     */
    @Resource
    private JwtTokenUtil jwtTokenUtil;
    @Resource
    private PubSystemService pubSystemService;
    @Resource
    private PubOrgService pubOrgService;
    @Resource
    private TeacherSubjectService teacherSubjectService;
    /**
     * Used alongside TeacherSubjectService to clear a user's subject links and to read subject ids
     * and names directly.
     */
    @Resource
    private TeacherSubjectMapper teacherSubjectMapper;
    @Resource
    private TeacherDepartmentService teacherDepartmentService;
    @Resource
    private PubSystemAdminService pubSystemAdminService;
    @Resource
    private SyncOldBasicUserInfoService syncOldBasicUserInfoService;
    @Resource
    private PubSchoolAdminService pubSchoolAdminService;

    /**
     * Saves a new teacher: the teacher row, the user base info, then optional subject and
     * department links. The user type is forced to 教职工 and the admin flag to 否, whatever the
     * caller sent. Both main saves must return true, or a BusinessException aborts the
     * transaction, which also discards the link writes made before the check.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean saveTeacherInfo(TeacherDto teacherDto, UserBaseInfoDto userBaseInfoDto) {
        // userId must already be set on teacherDto; it keys the subject and department links, and
        // this method doesn't generate one.
        Long userId = teacherDto.getUserId();
        // CglibUtil.copy builds a fresh TeacherInfo from matching property names, so the admin
        // flag set below changes only the entity, not teacherDto.
        TeacherInfo teacherInfo = CglibUtil.copy(teacherDto, TeacherInfo.class);
        //基础信息的用户类型强制为教职工
        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());

        //新增的教师都是普通老师
        teacherInfo.setIsSchoolAdmin(GlobalEnum.TRUE_FALSE.否.getValue());

        Boolean saveTeacherInfo = this.save(teacherInfo);
        Boolean saveUserBaseInfo = userBaseInfoService.saveUserBaseInfo(userBaseInfoDto);

        //教师科目保存
        String subjectIds = teacherDto.getSubjectIds();

        // subjectIds is a comma-separated list, e.g. "3,7" yields links for subjects 3 and 7, and
        // parts failing PubUtils.isNotNull are skipped. The user's existing links are cleared
        // first with the 删除 flag, so the list replaces them. A non-numeric part throws
        // NumberFormatException and rolls the transaction back.
        if(PubUtils.isNotNull(subjectIds)) {
            teacherSubjectMapper.deleteByUserId(userId, GlobalEnum.DEL_FLAG.删除.getValue());

            String[] subjectArgs = subjectIds.split(",");
            for (String subjectId : subjectArgs) {
                if (PubUtils.isNotNull(subjectId)){
                    TeacherSubjectDto teacherSubjectDto = new TeacherSubjectDto();
                    teacherSubjectDto.setSubjectId(Long.parseLong(subjectId));
                    teacherSubjectDto.setUserId(userId);
                    teacherSubjectDto.setSchoolId(userBaseInfoDto.getSchoolId());
                    teacherSubjectService.saveTeacherSubject(teacherSubjectDto);
                }
            }
        }

        //教师部门保存
        String departmentIds = teacherDto.getDepartmentIds();
        // The whole departmentIds string is parsed as one Long, so it must hold a single id; "4,5"
        // throws NumberFormatException. The link is written only when existTeacherDepartment
        // reports the pair absent, and batchSaveByUserId gets a one-item list with a query scoped
        // to this user.
        if(PubUtils.isNotNull(departmentIds)){
            TeacherDepartmentDto teacherDepartmentDto = new TeacherDepartmentDto();
            teacherDepartmentDto.setUserId(userId);
            teacherDepartmentDto.setDepartmentId(Long.parseLong(departmentIds));
            if (!teacherDepartmentService.existTeacherDepartment(teacherDepartmentDto)){
                List<TeacherDepartmentDto> teacherDepartmentDtoList = new ArrayList<>();
                teacherDepartmentDtoList.add(teacherDepartmentDto);
                TeacherDepartmentQueryDto teacherDepartmentQueryDto = new TeacherDepartmentQueryDto();
                teacherDepartmentQueryDto.setUserId(userId);

                teacherDepartmentService.batchSaveByUserId(teacherDepartmentDtoList,teacherDepartmentQueryDto);
            }
        }

        // The link writes above don't feed this check; only the teacher and base-info saves decide
        // success.
        if (saveTeacherInfo && saveUserBaseInfo) {
            return true;
        } else {
            throw new BusinessException(UserErrorCodeEnum.TEACHER_SAVE_FAILED);
        }

    }

    /**
     * Updates an existing teacher located by userId, returning false with no write when none is
     * found. The stored row id is copied onto teacherDto so updateById targets that row, and the
     * base info is updated using the user id as its id.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean updateTeacherInfo(TeacherDto teacherDto, UserBaseInfoDto userBaseInfoDto) {
        Long userId = teacherDto.getUserId();
        //修改Teacher表信息
        TeacherQueryDto queryDto = new TeacherQueryDto(userId);
        QueryWrapper<TeacherInfo> queryWrapper = QueryAnalysis.getQueryWrapper(TeacherInfo.class, queryDto);
        TeacherInfo teacherInfo = this.getOne(queryWrapper);
        if (PubUtils.isNull(teacherInfo)) {
            return false;
        }
        teacherDto.setUserId(userId);
        // The DTO carries the user id, not the row's primary key, so the key must come from the
        // loaded row before copying.
        teacherDto.setId(teacherInfo.getId());
        TeacherInfo teacher = CglibUtil.copy(teacherDto, TeacherInfo.class);
        Boolean updateTeacher = this.updateById(teacher);

        //修改UserBaseInfo表信息
        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
        // The base info's own id is the user id, the same key the subject and department links
        // use.
        userBaseInfoDto.setId(userId);
        Boolean updateUserBaseInfo = userBaseInfoService.updateUserBaseInfo(userBaseInfoDto);
        //教师科目更新
        String subjectIds = teacherDto.getSubjectIds();
        // Same replace-all handling of the comma-separated subject list as on save; when
        // subjectIds is absent, the teacher's existing subjects stay untouched.
        if(PubUtils.isNotNull(subjectIds)) {
            teacherSubjectMapper.deleteByUserId(userId, GlobalEnum.DEL_FLAG.删除.getValue());

            String[] subjectArgs = subjectIds.split(",");
            for (String subjectId : subjectArgs) {
                if (PubUtils.isNotNull(subjectId)){
                    TeacherSubjectDto teacherSubjectDto = new TeacherSubjectDto();
                    teacherSubjectDto.setSubjectId(Long.parseLong(subjectId));
                    teacherSubjectDto.setUserId(userId);
                    //设置所属学校
                    teacherSubjectDto.setSchoolId(userBaseInfoDto.getSchoolId());
                    teacherSubjectService.saveTeacherSubject(teacherSubjectDto);
                }
            }
        }

        //教师部门保存
        String departmentIds = teacherDto.getDepartmentIds();
        // As on save, only a single department id is accepted, and a pair that
        // existTeacherDepartment already finds is left as it is.
        if(PubUtils.isNotNull(departmentIds)){
            TeacherDepartmentDto teacherDepartmentDto = new TeacherDepartmentDto();
            teacherDepartmentDto.setUserId(userId);
            teacherDepartmentDto.setDepartmentId(Long.parseLong(departmentIds));
            if (!teacherDepartmentService.existTeacherDepartment(teacherDepartmentDto)){
                List<TeacherDepartmentDto> teacherDepartmentDtoList = new ArrayList<>();
                teacherDepartmentDtoList.add(teacherDepartmentDto);
                TeacherDepartmentQueryDto teacherDepartmentQueryDto = new TeacherDepartmentQueryDto();
                teacherDepartmentQueryDto.setUserId(userId);

                teacherDepartmentService.batchSaveByUserId(teacherDepartmentDtoList,teacherDepartmentQueryDto);
            }
        }

        // Either update returning false throws, rolling back the link changes written in between.
        if (updateTeacher && updateUserBaseInfo) {
            return true;
        } else {
            throw new BusinessException(UserErrorCodeEnum.TEACHER_UPDATE_FAILED);
        }
    }

    /**
     * userIds is a JSON array string such as "[11,12]", parsed with JSONUtil; a value failing
     * PubUtils.isNotNull returns false without touching the database.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean deleteTeacherInfoByUserIds(String userIds) {
        if (PubUtils.isNotNull(userIds)) {
            List<Long> userIdList = JSONUtil.toList(userIds, Long.class);
            TeacherDeleteDto teacherDeleteDto = new TeacherDeleteDto();
            teacherDeleteDto.initDelete(userIdList);
            // The teacher, account and base-info rows are each removed through their own delete
            // DTO, all built from the same id list.
            Integer deleteTeacherResult = teacherMapper.deleteTeacherByUserIds(teacherDeleteDto);
            UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
            userAccountDeleteDto.initDelete(userIdList);
            int deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIds(userAccountDeleteDto);
            UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
            userBaseInfoDeleteDto.initDelete(userIdList);
            int deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIds(userBaseInfoDeleteDto);
            // Success needs equal affected-row counts across the three tables: for ids [11,12],
            // counts 2, 2 and 2 pass, while 2, 1 and 2 throw and roll all three deletes back.
            if (deleteTeacherResult == deleteUserAccountResult && deleteTeacherResult == deleteUserBaseInfoResult) {
                return true;
            } else {
                throw new BusinessException(UserErrorCodeEnum.TEACHER_DELETE_FAILED);
            }
        }
        return false;
    }

    /**
     * Returns one page of staff teachers with a total count. The same DTO, after the defaults
     * below, feeds both the row query and the count, so the total reflects the same filters.
     */
    @Override
    public PageVo<TeacherVo> listTeacherInfoByCondition(HttpServletRequest request, TeacherQueryDto teacherQueryDto) {
        // These defaults are written onto the caller's DTO, which this method mutates.
        teacherQueryDto.queryUnDelete();
        teacherQueryDto.initAdvancedSearch();
        teacherQueryDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
        teacherQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        // With a request, results are narrowed to the scope school list that pubSystemAdminService
        // returns for it; a null request skips that restriction.
        if (PubUtils.isNotNull(request)) {
            teacherQueryDto.setScopeSchoolList(pubSystemAdminService.getScopeSchoolList(request));
        }
        // Loaded once and reused for every row instead of once per teacher.
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        List<TeacherVo> teacherVoList = teacherMapper.listTeacherInfoByCondition(teacherQueryDto).stream().map(
                teacherVo -> {
                    //身份证脱敏
                    String idCard = teacherVo.getIdCard();
                    String idCardType = teacherVo.getIdCardType();
                    // The ID number is masked only when its type is also present; idCardNum keeps
                    // the first 4 and last 4 characters and stars the rest, so an 18-character
                    // number keeps 8 visible.
                    if (PubUtils.isNotNull(idCard, idCardType)) {
                        teacherVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));
                    }
                    //手机号脱敏
                    String telPhone = teacherVo.getTelPhone();
                    if (PubUtils.isNotNull(telPhone)) {
                        // mobilePhone keeps the leading 3 and trailing 4 digits and masks the
                        // middle.
                        teacherVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));
                    }
                    return userDictConvertUtil.convertTeacherVo(teacherVo, cacheDictByEnumMap);
                }
        ).collect(Collectors.toList());
        return new PageVo<>(teacherVoList, teacherMapper.countTeacherInfoByCondition(teacherQueryDto).intValue());
    }

    /**
     * Loads one undeleted teacher and attaches the ids of its subjects, limited to links with the
     * 正常 flag, and of its departments.
     */
    @Override
    public TeacherVo getTeacherInfoByUserId(Long userId) {
        TeacherQueryDto teacherQueryDto = new TeacherQueryDto(userId);
        teacherQueryDto.queryUnDelete();
        teacherQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());

        TeacherVo teacherByCondition = teacherMapper.getTeacherByCondition(teacherQueryDto);
        /**
         * 查询出老师所对应的科目信息
         */
        List<Long> subjectIds = teacherSubjectMapper.listSubjectIdsByUserId(userId, GlobalEnum.DEL_FLAG.正常.getValue());
        teacherByCondition.setSubjectIds(subjectIds);

        /**
         * 查询老师所对应的部门信息
         */
        TeacherDepartmentQueryDto teacherDepartmentQueryDto = new TeacherDepartmentQueryDto();
        teacherDepartmentQueryDto.setUserId(userId);

        List<Long> departmentIds = teacherDepartmentService.listDepartmentIdsByUserId(teacherDepartmentQueryDto);
        teacherByCondition.setDepartmentIds(departmentIds);
        return teacherByCondition;
    }

    /**
     * True when any teacher row already holds this staff code, so true means the code is taken.
     */
    @Override
    public Boolean checkStaffCodeBeforeSave(Long userId, String staffCode) {
        return this.exists("staff_code",staffCode);
    }

    /**
     * The loaded row's id is handed to unique along with the code, and the result is negated so
     * the answer points the same way as checkStaffCodeBeforeSave.
     */
    @Override
    public Boolean checkStaffCodeBeforeUpdate(Long userId, String staffCode) {
        TeacherQueryDto teacherQueryDto = new TeacherQueryDto(userId);
        QueryWrapper<TeacherInfo> teacherInfoQueryWrapper = QueryAnalysis.getQueryWrapper(TeacherInfo.class, teacherQueryDto);
        TeacherInfo teacherInfo = this.getOne(teacherInfoQueryWrapper);
        return !this.unique(teacherInfo.getId(),"staff_code",staffCode);
    }

    /**
     * Builds export rows with the same filters, masking and dictionary conversion as the list
     * page, but without the school-scope restriction, since no request is passed, and without a
     * total count; each converted TeacherVo is copied into TeacherExport by property name.
     */
    @Override
    public List<TeacherExport> exportTeacherInfoByCondition(TeacherQueryDto teacherQueryDto) {
        teacherQueryDto.queryUnDelete();
        // The page number is cleared before the query, unlike in the paged list.
        teacherQueryDto.setPageNum(null);
        teacherQueryDto.initAdvancedSearch();
        teacherQueryDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
        teacherQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        return teacherMapper.listTeacherInfoByCondition(teacherQueryDto).stream().map(
                teacherVo -> {
                    //身份证脱敏
                    String idCard = teacherVo.getIdCard();
                    String idCardType = teacherVo.getIdCardType();
                    if (PubUtils.isNotNull(idCard, idCardType)) {
                        teacherVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));
                    }
                    //手机号脱敏
                    String telPhone = teacherVo.getTelPhone();
                    if (PubUtils.isNotNull(telPhone)) {
                        teacherVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));
                    }

                    TeacherVo convertTeacherVo = userDictConvertUtil.convertTeacherVo(teacherVo, cacheDictByEnumMap);
                    return CglibUtil.copy(convertTeacherVo, TeacherExport.class);
                }
        ).collect(Collectors.toList());
    }

    /**
     * 修改或保存教师
     * @param teacherImportSaveList 保存的教师Excel
     * @param teacherImportUpdateList 修改的教师Excel
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public void batchImport(List<TeacherImport> teacherImportSaveList, List<TeacherImport> teacherImportUpdateList,
                            HttpServletRequest request, TeacherQueryDto teacherQueryDto) {
        /**
         * 优先使用查询条件中的学校id，
         * 没有时从token中获取schoolId
         */
        Long schoolId = teacherQueryDto.getSchoolId();
        // The school id decides which departments and subjects the imported names resolve against;
        // the token's school is only a fallback when the query DTO has none. Any exception in
        // either loop rolls back the whole import, including rows already processed.
        if (PubUtils.isNull(schoolId)) {
            schoolId = jwtTokenUtil.getSchoolId(request);
        }
        /**
         * 获取部门名称，组装此学校和部门名称的map,用于后续设置部门ID使用。
         */
        PubDepartmentQueryDto pubDepartmentQueryDto = new PubDepartmentQueryDto();
        pubDepartmentQueryDto.setSchoolId(schoolId);
        List<PubDepartmentVo> pubDepartmentVoList = pubOrgService.listDepartmentByCondition(request, pubDepartmentQueryDto);
        // Each department is stored twice, under name+code and under code alone; e.g. name "Math"
        // with code "D01" gives keys "MathD01" and "D01". When two departments share a code, the
        // code-only key holds the last one read.
        Map<String, Long> departmentMap = new HashMap<>(32);
        for (PubDepartmentVo pubDepartmentVo : pubDepartmentVoList) {
            String departmentName = pubDepartmentVo.getName();
            String departmentCode = pubDepartmentVo.getCode();
            Long id = pubDepartmentVo.getId();
            departmentMap.put(departmentName + departmentCode, id);

            //同时支持只按部门code取出id
            departmentMap.put(departmentCode,id);
        }

        /**
         * 获取科目信息，组装此学校和科目的map，用于后续设置科目ID使用。
         */
        PubSubjectQueryDto pubSubjectQueryDto = new PubSubjectQueryDto();
        pubSubjectQueryDto.setSchoolId(schoolId);
        List<PubSubjectVo> pubSubjectVoList = pubSystemService.listSubjectBySchoolId(request, pubSubjectQueryDto);
        Map<String, Long> subjectMap = new HashMap<>(32);
        for (PubSubjectVo pubSubjectVo : pubSubjectVoList) {
            String stageName = pubSubjectVo.getStageName();
            String subjectName = pubSubjectVo.getSubjectName();
            Long subjectId = pubSubjectVo.getSubjectId();
            // Keys are "subject(stage)" and the bare subject name, e.g. "Algebra(Junior)" and
            // "Algebra". When a subject name appears in several stages, the bare key maps to
            // whichever came last, so only the staged form reliably picks a stage.
            subjectMap.put(subjectName + "(" + stageName + ")", subjectId);

            //同时支持只按科目名称（不带学段名称）取出id
            subjectMap.put(subjectName,subjectId);
        }

        /**
         * 首先进行修改操作
         */
        for (TeacherImport teacherImport : teacherImportUpdateList) {
            // Update rows carry their own userId, which keys the base info and the links; all
            // updates run before any inserts.
            TeacherDto teacherDto = CglibUtil.copy(teacherImport, TeacherDto.class);
            UserAccountDto userAccountDto = CglibUtil.copy(teacherImport, UserAccountDto.class);
            UserBaseInfoDto userBaseInfoDto = CglibUtil.copy(teacherImport, UserBaseInfoDto.class);
            Long userId = teacherDto.getUserId();
            userBaseInfoDto.setId(userId);

            //所属学校
            teacherDto.setSchoolId(schoolId);

            /**
             * 设置教师科目
             */
            Long subjectId = subjectMap.get(teacherImport.getSubjectInfo());
            // subjectInfo must match one of the two key forms exactly; an unmatched value writes
            // no subject link. Unlike saveTeacherInfo, existing subject links aren't cleared
            // first.
            if (PubUtils.isNotNull(subjectId)) {
                TeacherSubjectDto teacherSubjectDto = new TeacherSubjectDto();
                teacherSubjectDto.setSubjectId(subjectId);
                teacherSubjectDto.setUserId(userId);
                teacherSubjectDto.setSchoolId(schoolId);
                teacherSubjectService.saveTeacherSubject(teacherSubjectDto);
            }

            /**
             * 设置教师部门
             */
            String departmentName = teacherImport.getDepartmentName();
            String departmentCode = teacherImport.getDepartmentCode();
            String departmentManager = teacherImport.getDepartmentManager();
            // A department is linked only when a code is given; with a name the lookup needs
            // name+code, e.g. "Math"+"D01", so a name that disagrees with the code finds nothing
            // and the row gets no department.
            if(PubUtils.isNotNull(departmentCode)) {
                Long departmentId = departmentMap.get(PubUtils.isNotNull(departmentName) ? departmentName + departmentCode : departmentCode);
                if (PubUtils.isNotNull(departmentId)) {
                    TeacherDepartmentDto teacherDepartmentDto = new TeacherDepartmentDto();
                    teacherDepartmentDto.setDepartmentId(departmentId);
                    teacherDepartmentDto.setUserId(userId);
                    teacherDepartmentDto.setIsManager(departmentManager);
                    teacherDepartmentService.saveTeacherDepartment(teacherDepartmentDto);
                }
            }
            // The account, base info and teacher are updated through editTeacherAccount with the
            // UPDATE action, after the links.
            userAccountService.editTeacherAccount(ActionTypeEnum.UPDATE.getCode(), userAccountDto, teacherDto, userBaseInfoDto);
        }
        /**
         * 其次进行保存操作
         */
        for (TeacherImport teacherImport : teacherImportSaveList) {
            TeacherDto teacherDto = CglibUtil.copy(teacherImport, TeacherDto.class);
            UserAccountDto userAccountDto = CglibUtil.copy(teacherImport, UserAccountDto.class);
            UserBaseInfoDto userBaseInfoDto = CglibUtil.copy(teacherImport, UserBaseInfoDto.class);
            // New rows get a snowflake id, set on the base info, account and teacher DTOs so all
            // records and links share one user id.
            Long userId = PubUtils.snowFlakeId();
            userBaseInfoDto.setId(userId);
            userAccountDto.setUserId(userId);
            teacherDto.setUserId(userId);

            //所属学校
            teacherDto.setSchoolId(schoolId);

            /**
             * 设置教师科目
             */
            Long subjectId = subjectMap.get(teacherImport.getSubjectInfo());
            if (PubUtils.isNotNull(subjectId)) {
                TeacherSubjectDto teacherSubjectDto = new TeacherSubjectDto();
                teacherSubjectDto.setSubjectId(subjectId);
                teacherSubjectDto.setUserId(userId);
                teacherSubjectDto.setSchoolId(schoolId);
                teacherSubjectService.saveTeacherSubject(teacherSubjectDto);
            }

            /**
             * 设置教师部门
             */
            String departmentName = teacherImport.getDepartmentName();
            String departmentCode = teacherImport.getDepartmentCode();
            String departmentManager = teacherImport.getDepartmentManager();
            if(PubUtils.isNotNull(departmentCode)) {
                Long departmentId = departmentMap.get(PubUtils.isNotNull(departmentName) ? departmentName + departmentCode : departmentCode);
                if (PubUtils.isNotNull(departmentId)) {
                    TeacherDepartmentDto teacherDepartmentDto = new TeacherDepartmentDto();
                    teacherDepartmentDto.setDepartmentId(departmentId);
                    teacherDepartmentDto.setUserId(userId);
                    teacherDepartmentDto.setIsManager(departmentManager);
                    teacherDepartmentService.saveTeacherDepartment(teacherDepartmentDto);
                }
            }
            // The ADD action creates the account, base info and teacher under the new id.
            userAccountService.editTeacherAccount(ActionTypeEnum.ADD.getCode(), userAccountDto, teacherDto, userBaseInfoDto);
        }
    }

    /**
     * Marks the teachers in a comma-separated id list, e.g. "5,9", as school admins with the 是
     * flag. The mapper's affected-row count must equal the number of ids or a BusinessException is
     * thrown; a non-numeric id throws NumberFormatException from Long.valueOf.
     */
    @Override
    public Boolean setSchoolAdmin(String userIds) {
        if(PubUtils.isNull(userIds)){
            return false;
        }
        List<Long> userIdList = new ArrayList<>(Arrays.asList((userIds.split(",")))).stream()
                .map(item -> Long.valueOf(item))
                .collect(Collectors.toList());
        Integer updateResult = teacherMapper.changeSchoolAdmin(userIdList, GlobalEnum.TRUE_FALSE.是.getValue());
        if(userIdList.size()==updateResult){
            return true;
        }else {
            throw new BusinessException(UserErrorCodeEnum.SET_SCHOOL_ADMIN_FAILED);
        }
    }

    /**
     * Clears the admin flag on one teacher, found by userId, by writing the whole loaded entity
     * back.
     */
    @Override
    public Boolean cancelSchoolAdmin(Long userId) {
        TeacherQueryDto queryDto = new TeacherQueryDto(userId);
        QueryWrapper<TeacherInfo> queryWrapper = QueryAnalysis.getQueryWrapper(TeacherInfo.class, queryDto);
        TeacherInfo teacherInfo=this.getOne(queryWrapper);
        teacherInfo.setIsSchoolAdmin(GlobalEnum.TRUE_FALSE.否.getValue());
        return this.updateById(teacherInfo);

    }

    /**
     * Returns the school admin matching the phone and account, creating a teacher account first
     * when none exists. A new one is created with the admin flag, flagged again through
     * setSchoolAdmin, then reloaded with the same query so the caller sees the stored state.
     */
    @Override
    public PubSchoolAdminVo saveSchoolAdmin(String name, Long schoolId, String telPhone, String account,String password) {
        PubSchoolAdminQueryDto pubSchoolAdminQueryDto = new PubSchoolAdminQueryDto();
        pubSchoolAdminQueryDto.setTelPhone(telPhone);
        pubSchoolAdminQueryDto.setAccount(account);
        PubSchoolAdminVo schoolAdminByPhone = pubSchoolAdminService.getSchoolAdminByPhone(pubSchoolAdminQueryDto);
        if(PubUtils.isNotNull(schoolAdminByPhone)){
            //调用设置为管理员接口即可
            this.setSchoolAdmin(schoolAdminByPhone.getId().toString());
            return schoolAdminByPhone;
        }else {
            TeacherDto teacherDto = new TeacherDto();
            UserBaseInfoDto userBaseInfoDto = new UserBaseInfoDto();
            UserAccountDto userAccountDto = new UserAccountDto();
            //设置学校Id
            teacherDto.setSchoolId(schoolId);
            //设置账号
            userAccountDto.setAccount(account);
            userAccountDto.setSchoolId(schoolId);
            //设置密码
            userAccountDto.setPassword(password);
            //设置姓名
            userBaseInfoDto.setName(name);
            //设置手机号
            userBaseInfoDto.setTelPhone(telPhone);
            userBaseInfoDto.setSchoolId(schoolId);
            teacherDto.setIsSchoolAdmin(GlobalEnum.TRUE_FALSE.是.getValue());
            userAccountService.editTeacherAccount(ActionTypeEnum.ADD.getCode(),userAccountDto,teacherDto,userBaseInfoDto);
            // Reads the user id from teacherDto after editTeacherAccount; nothing in this method
            // sets it.
            this.setSchoolAdmin(teacherDto.getUserId().toString());
        }
        return pubSchoolAdminService.getSchoolAdminByPhone(pubSchoolAdminQueryDto);
    }

    /**
     * Pushes the given teachers to the old basic system; the ids filter both the teacher query and
     * the subject lookup.
     */
    @Override
    public Boolean syncTeacherToOldBasic(List<Long> ids) {
        TeacherQueryDto teacherQueryDto = new TeacherQueryDto();
        teacherQueryDto.queryUnDelete();
        teacherQueryDto.setUserIdList(ids);
        teacherQueryDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
        teacherQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return this.syncTeacher(teacherQueryDto, ids);
    }

    /**
     * Pushes undeleted staff teachers, limited to one school when schoolId is given; an empty id
     * list is passed on for the subject lookup.
     */
    @Override
    public Boolean syncTeacherToOldBasicBySchoolId(Long schoolId) {
        TeacherQueryDto teacherQueryDto = new TeacherQueryDto();
        teacherQueryDto.queryUnDelete();
        teacherQueryDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
        teacherQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        if(PubUtils.isNotNull(schoolId)){
            teacherQueryDto.setSchoolId(schoolId);
        }
        return this.syncTeacher(teacherQueryDto,new ArrayList<>());
    }

    /**
     * Groups stages, subjects and classes per user into maps keyed by userId, then builds one
     * SyncTeacherDto per teacher row and hands the list to syncOldBasicUserInfoService.syncTeacher
     * with the 正常 flag.
     */
    private Boolean syncTeacher(TeacherQueryDto teacherQueryDto,List<Long> ids){
        teacherQueryDto.setPageNum(null);

        //查询出教师对应的学段名称
        List<StageVo> stageVoList=teacherMapper.listStageByUserIds(teacherQueryDto);
        // Each stage alias is added to its user's list, created on that user's first row, so list
        // order follows the mapper's rows.
        Map<Long,List<String>> stageMap=new HashMap<>();
        for(StageVo stageVo:stageVoList){
            String stageName = stageVo.getAlias();
            Long userId = stageVo.getUserId();
            List<String> stageNameList = stageMap.get(userId);
            if(PubUtils.isNull(stageNameList)){
                stageNameList=new ArrayList<>();
            }
            stageNameList.add(stageName);
            stageMap.put(userId,stageNameList);
        }

        // 查询出教师所关联的科目，转换为String类型存到dto中，以 ","作为分隔符传到老系统
        Map<Long,List<String>> teacherSubjectMap=new HashMap<>();
        // Subject names per user, only from links with the 正常 flag.
        List<TeacherSubjectVo> teacherSubjectVoList = teacherSubjectMapper.listSubjectByUserIds(ids,GlobalEnum.DEL_FLAG.正常.getValue());
        for (TeacherSubjectVo teacherSubjectVo:teacherSubjectVoList){
            Long userId = teacherSubjectVo.getUserId();
            List<String> subjectNameList = teacherSubjectMap.get(userId);
            String subjectName = teacherSubjectVo.getSubjectName();
            if(PubUtils.isNull(subjectNameList)){
                subjectNameList=new ArrayList<>();
            }
            subjectNameList.add(subjectName);
            teacherSubjectMap.put(userId,subjectNameList);
        }

        //查询教师和班级之间的关系
        List<ClassVo> classVoList = teacherMapper.listClassInfoVoByTeacherIds(teacherQueryDto);
        // Class ids per user, from the same query DTO as the stages.
        Map<Long,List<Long>> teacherClassMap=new HashMap<>();
        for (ClassVo classVo:classVoList){
            Long userId = classVo.getUserId();
            List<Long> classesIdList = teacherClassMap.get(userId);
            Long classVoId = classVo.getId();
            if(PubUtils.isNull(classesIdList)){
                classesIdList=new ArrayList<>();
            }
            classesIdList.add(classVoId);
            teacherClassMap.put(userId,classesIdList);
        }

        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        List<SyncTeacherDto> syncTeacherDtoList = teacherMapper.listTeacherInfoByCondition(teacherQueryDto).stream().map(
                teacherVo -> {
                    //将teacherVo转为syncTeacherDto类型
                    SyncTeacherDto syncTeacherDto = CglibUtil.copy(teacherVo,SyncTeacherDto.class);
                    Long userId = teacherVo.getUserId();

                    // 科目名称以","分隔传给老系统
                    List<String> subjectNameList = teacherSubjectMap.get(userId);
                    // Names are joined with commas, e.g. ["Math","Physics"] becomes
                    // "Math,Physics"; a user with no subjects keeps whatever value the copy gave.
                    if(PubUtils.isNotNull(subjectNameList)){
                        String subjects = CollUtil.join(subjectNameList, ",");
                        syncTeacherDto.setSubjects(subjects);
                    }

                    // 取教师的第一个学段传给老系统
                    List<String> stageNameList = stageMap.get(userId);
                    if (PubUtils.isNotNull(stageNameList)){
                        // Only the first stage is sent, so a teacher in two stages sends whichever
                        // one the mapper returned first.
                        syncTeacherDto.setTerm(stageNameList.get(0));
                    }

                    //将老师对应班级id传递到老系统
                    List<Long> classesIdList = teacherClassMap.get(userId);
                    if(PubUtils.isNotNull(classesIdList)){
                        syncTeacherDto.setClassesId(classesIdList);
                    }

                    //民族传名称，而不是code
                    TeacherVo convertTeacherVo = userDictConvertUtil.convertTeacherVo(teacherVo, cacheDictByEnumMap);
                    // Only nation is taken from the converted vo; the rest of syncTeacherDto keeps
                    // the values copied before conversion.
                    syncTeacherDto.setNation(convertTeacherVo.getNation());

                    return syncTeacherDto;
                }
        ).collect(Collectors.toList());
        return syncOldBasicUserInfoService.syncTeacher(syncTeacherDtoList,GlobalEnum.DEL_FLAG.正常.getValue());
    }

    /**
     * Maps each undeleted staff account of a school to its user id, e.g. {"t001": 42}. A null
     * schoolId fails the Assert with IllegalArgumentException; a school with no staff gives an
     * empty map, and a repeated account keeps the last user id read.
     */
    @Override
    public Map<String, Long> getTeachersBySchoolId(Long schoolId) {
        Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        UserAccountQueryDto queryDto = new UserAccountQueryDto();
        queryDto.setSchoolId(schoolId);
        queryDto.setUserType(GlobalEnum.USER_TYPE.教职工.getValue());
        queryDto.queryUnDelete();
        List<UserAccountVo> teachers = userAccountMapper.getUsers(queryDto);
        Map<String, Long> map = new HashMap<>();
        if (!teachers.isEmpty()) {
            teachers.forEach(userAccountVo -> map.put(userAccountVo.getAccount(), userAccountVo.getUserId()));
        }
        return map;
    }

}
