/*
 * Keeps student records in step with the shared base-info and account tables. Single save, update
 * and delete run in one transaction and throw a business exception when any part reports failure,
 * so all their writes roll back together. Listing and export share one mapper query, mask ID card
 * and phone numbers, and turn dictionary codes and grade ids into display text. Batch import
 * builds parent and class lookups once, then updates or creates students and any unknown parents,
 * and sends one sync message at the end. The query paths share one setup order: exclude deleted
 * rows, set the data-source type and the student user type, then call a mapper.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.enums.GradeEnum;
import com.edu.common.base.enums.RelationShipEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.pub.basics.model.dto.SyncStudentDto;
import com.edu.pub.basics.service.SyncOldBasicUserInfoService;
import com.edu.pub.user.mapper.PubSubjectMapper;
import com.edu.pub.user.model.dto.PubClassQueryDto;
import com.edu.pub.user.model.dto.PubSubjectQueryDto;
import com.edu.pub.user.model.vo.PubClassVo;
import com.edu.pub.user.model.vo.PubSubjectVo;
import com.edu.pub.user.service.PubOrgService;
import com.edu.pub.user.service.PubSystemAdminService;
import com.edu.uum.mq.enums.SyncDataTypeEnum;
import com.edu.uum.mq.service.SyncDataMqService;
import com.edu.uum.org.mapper.ClassInfoMapper;
import com.edu.uum.org.model.dto.zone.ClassQueryDto;
import com.edu.uum.org.model.vo.zone.ClassVo;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.model.vo.edu.ApiStageSubjectVo;
import com.edu.uum.system.model.vo.edu.ApiSystemSubjectVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.system.service.SubjectService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.PatriarchMapper;
import com.edu.uum.user.mapper.StudentMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.PatriarchDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentDeleteDto;
import com.edu.uum.user.model.dto.StudentDto;
import com.edu.uum.user.model.dto.StudentPatriarchDto;
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.StudentInfo;
import com.edu.uum.user.model.excel.StudentExport;
import com.edu.uum.user.model.excel.StudentImport;
import com.edu.uum.user.model.vo.PatriarchVo;
import com.edu.uum.user.model.vo.StudentVo;
import com.edu.uum.user.service.StudentPatriarchService;
import com.edu.uum.user.service.StudentService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;
import com.edu.uum.user.utils.UserDictConvertUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

@Service
public class StudentServiceImpl extends BaseServiceImpl<StudentMapper, StudentInfo> implements StudentService {

    private static final Logger log = LoggerFactory.getLogger(StudentServiceImpl.class);

    @Resource
    private StudentMapper studentMapper;

    @Resource
    private UserAccountMapper userAccountMapper;

    @Resource
    private UserBaseInfoMapper userBaseInfoMapper;

    @Resource
    private UserBaseInfoService userBaseInfoService;

    /**
     * Supplies the data-source type that every query DTO in this class is tagged with before it
     * reaches a mapper.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Resource
    private UserAccountService userAccountService;

    @Resource
    private DictDataService dictDataService;

    /**
     * Turns dictionary codes on a StudentVo into display values, using the cache map that
     * dictDataService builds once per call.
     */
    @Resource
    private UserDictConvertUtil userDictConvertUtil;

    @Resource
    private PubOrgService pubOrgService;

    @Resource
    private StudentPatriarchService studentPatriarchService;

    @Resource
    private PatriarchMapper patriarchMapper;

    /**
     * Used only in batchImport, to read the school id from the request when the query DTO has
     * none.
     */
    @Resource
    private JwtTokenUtil jwtTokenUtil;

    @Resource
    private PubSystemAdminService pubSystemAdminService;

    /**
     * Receives the records that syncStudent assembles, together with the normal delete flag value.
     */
    @Resource
    private SyncOldBasicUserInfoService syncOldBasicUserInfoService;

    /**
     * Provides the class-to-stage rows used by the subject lookup and by syncStudent.
     */
    @Resource
    private ClassInfoMapper classInfoMapper;

    /**
     * Receives, in one message at the end of batchImport, the user ids of all students it touched.
     */
    @Resource
    private SyncDataMqService syncDataMqService;

    @Resource
    private PubSubjectMapper pubSubjectMapper;

    @Resource
    private SubjectService subjectService;

    /**
     * Copies the DTO into a new entity and saves it, then saves the base-info record. If either
     * write returns false it throws, so the transaction rolls back both writes; the method never
     * returns false.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean saveStudentInfo(StudentDto studentDto, UserBaseInfoDto userBaseInfoDto) {
        StudentInfo studentInfo = CglibUtil.copy(studentDto, StudentInfo.class);

        // Forces the student user type onto the base-info record, whatever the caller set.
        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());
        Boolean saveStudentInfo = save(studentInfo);
        Boolean saveUserBaseInfo = userBaseInfoService.saveUserBaseInfo(userBaseInfoDto);
        if (saveStudentInfo && saveUserBaseInfo)
            return true;
        throw new BusinessException(UserErrorCodeEnum.STUDENT_SAVE_FAILED);
    }

    /**
     * Looks up the student row by user id and returns false with no writes when there is none.
     * Otherwise it updates that row and the base-info record for the same user; a false from
     * either update throws, which rolls back both.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean updateStudentInfo(StudentDto studentDto, UserBaseInfoDto userBaseInfoDto) {
        Long userId = studentDto.getUserId();
        StudentQueryDto studentQueryDto = new StudentQueryDto(userId);
        QueryWrapper<StudentInfo> queryWrapper = QueryAnalysis.getQueryWrapper(StudentInfo.class, studentQueryDto);
        StudentInfo studentInfo = getOne(queryWrapper);
        if (PubUtils.isNull(studentInfo))
            return false;

        studentDto.setUserId(userId);
        // The DTO carries a user id, not the row's primary key, so the key is taken from the row
        // just found; updateById needs it.
        studentDto.setId(studentInfo.getId());
        StudentInfo student = CglibUtil.copy(studentDto, StudentInfo.class);

        Boolean updateStudent = updateById(student);

        userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());
        // Base info is keyed by user id, so its id is the student's userId.
        userBaseInfoDto.setId(userId);
        Boolean updateUserBaseInfo = userBaseInfoService.updateUserBaseInfo(userBaseInfoDto);

        if (updateStudent && updateUserBaseInfo)
            return true;

        throw new BusinessException(UserErrorCodeEnum.STUDENT_UPDATE_FAILED);
    }

    /**
     * userIds is JSON array text. When PubUtils.isNotNull rejects it, the method returns false and
     * writes nothing.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean deleteStudentInfoByUserIds(String userIds) {

        if (PubUtils.isNotNull(userIds)) {
            // JSONUtil parses the text into Long ids; for example "[11,12]" gives [11, 12].
            List<Long> userIdList = JSONUtil.toList(userIds, Long.class);

            StudentDeleteDto studentDeleteDto = new StudentDeleteDto();
            studentDeleteDto.initDelete(userIdList);
            Integer deleteStudentResult = studentMapper.deleteStudentByUserIds(studentDeleteDto);

            UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
            userAccountDeleteDto.initDelete(userIdList);
            int deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIds(userAccountDeleteDto);

            UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
            userBaseInfoDeleteDto.initDelete(userIdList);
            int deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIds(userBaseInfoDeleteDto);

            // Success needs the three delete counts to be equal. Deleting two students that have
            // two accounts and two base-info rows gives 2, 2 and 2 and returns true; 2, 1 and 2
            // throws, and the transaction undoes all three deletes.
            if (deleteStudentResult == deleteUserAccountResult && deleteStudentResult == deleteUserBaseInfoResult)
                return true;

            throw new BusinessException(UserErrorCodeEnum.STUDENT_DELETE_FAILED);
        }
        return false;
    }

    /**
     * Pages students that match the query, changing the DTO in place: deleted rows are excluded,
     * advanced search is set up, and the data-source and student user type are set before the
     * mapper runs.
     */
    @Override
    public PageVo<StudentVo> listStudentInfoByCondition(HttpServletRequest request, StudentQueryDto studentQueryDto) {
        studentQueryDto.queryUnDelete();
        studentQueryDto.initAdvancedSearch();
        studentQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        studentQueryDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());

        // A null request skips the school-scope restriction from the admin service.
        if (PubUtils.isNotNull(request))
            studentQueryDto.setScopeSchoolList(pubSystemAdminService.getScopeSchoolList(request));

        Map<Integer, GradeEnum> gradeMap = GradeEnum.map;
        // Loaded once before the stream, so every row is converted against the same dictionary
        // cache.
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        List<StudentVo> studentVoList = studentMapper.listStudentInfoByCondition(studentQueryDto)
                .stream()
                .map(studentVo -> {
                    String idCard = studentVo.getIdCard();
                    String idCardType = studentVo.getIdCardType();
                    // Masking needs both the number and its type. idCardNum keeps the first 4 and
                    // last 4 characters, so an 18-character number shows 4 characters, 10 stars,
                    // then 4 characters.
                    if (PubUtils.isNotNull(idCard, idCardType))
                        studentVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));

                    String telPhone = studentVo.getTelPhone();
                    // mobilePhone keeps the first 3 and last 4 digits and stars the rest, so 11
                    // digits become 3, four stars, 4.
                    if (PubUtils.isNotNull(telPhone))
                        studentVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));

                    StudentVo convertStudentVo = userDictConvertUtil.convertStudentVo(studentVo, cacheDictByEnumMap);

                    // The grade name is set from the GradeEnum constant's name; a null or unknown
                    // grade id leaves the name as the converter set it.
                    Integer gradeId = convertStudentVo.getGradeId();
                    if (PubUtils.isNotNull(gradeId)) {
                        GradeEnum gradeEnum = gradeMap.get(gradeId);
                        if (PubUtils.isNotNull(gradeEnum))
                            convertStudentVo.setGradeName(gradeEnum.name());
                    }

                    return convertStudentVo;
                })
                .collect(Collectors.toList());
        // The total comes from a separate count query over the same DTO, so it does not depend on
        // how many rows the list query returned.
        return new PageVo(studentVoList, studentMapper.countStudentInfoByCondition(studentQueryDto).intValue());
    }

    /**
     * Returns the raw mapper view of the student, limited to undeleted rows; unlike the list path
     * it does no masking or dictionary conversion.
     */
    @Override
    public StudentVo getStudentInfoByUserId(Long userId) {
        StudentQueryDto studentQueryDto = new StudentQueryDto(userId);
        studentQueryDto.queryUnDelete();

        studentQueryDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());
        studentQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return studentMapper.getStudentInfoByCondition(studentQueryDto);
    }

    /**
     * Delegates to the base service's exists check on the nation_code column, passing the code as
     * given.
     */
    @Override
    public Boolean checkNationCodeBeforeSave(Long userId, String nationCode) {
        return exists("nation_code", nationCode);
    }

    /**
     * Finds the caller's own student row so its id can be passed to the uniqueness check, and
     * returns the negated result.
     */
    @Override
    public Boolean checkNationCodeBeforeUpdate(Long userId, String nationCode) {
        StudentQueryDto studentQueryDto = new StudentQueryDto(userId);
        QueryWrapper<StudentInfo> queryWrapper = QueryAnalysis.getQueryWrapper(StudentInfo.class, studentQueryDto);
        StudentInfo studentInfo = getOne(queryWrapper);

        // The student's own row id is excluded, so keeping an unchanged nation code does not count
        // as a duplicate; a user with no student record excludes no row.
        return !unique(PubUtils.isNull(studentInfo) ? null : studentInfo.getId(), "nation_code", nationCode);
    }

    /**
     * Builds export rows for every match. Clearing pageNum makes the query unpaged; rows are then
     * masked and converted as in listing, but with no school-scope restriction.
     */
    @Override
    public List<StudentExport> exportStudentInfoByCondition(StudentQueryDto studentQueryDto) {
        studentQueryDto.queryUnDelete();
        studentQueryDto.setPageNum(null);
        studentQueryDto.initAdvancedSearch();
        studentQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        studentQueryDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());

        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        Map<Integer, GradeEnum> gradeEnumMap = GradeEnum.map;
        return studentMapper.listStudentInfoByCondition(studentQueryDto)
                .stream()
                .map(studentVo -> {
                    String idCard = studentVo.getIdCard();
                    String idCardType = studentVo.getIdCardType();
                    if (PubUtils.isNotNull(idCard, idCardType))
                        studentVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));

                    String telPhone = studentVo.getTelPhone();
                    if (PubUtils.isNotNull(telPhone))
                        studentVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));

                    StudentVo convertStudentVo = userDictConvertUtil.convertStudentVo(studentVo, cacheDictByEnumMap);

                    // The copy is made after conversion, so the export gets display values; the
                    // grade and class columns are then overwritten with text.
                    StudentExport studentExport = CglibUtil.copy(convertStudentVo, StudentExport.class);

                    // Grade is looked up from the source row. When it is found the export's grade
                    // column holds the enum name; otherwise it keeps whatever the copy gave it.
                    GradeEnum gradeEnum = gradeEnumMap.get(studentVo.getGradeId());
                    if (PubUtils.isNotNull(gradeEnum))
                        studentExport.setGradeId(gradeEnum.name());

                    // The class column holds the class name, not an id.
                    studentExport.setClassInfoId(studentVo.getClassInfoName());

                    return studentExport;
                })
                .collect(Collectors.toList());
    }


    /**
     * Imports students for one school in one transaction. Rows in the update list rewrite existing
     * students, and rows in the save list get new ids. A parent given by phone or account is
     * linked to the student, and is created first when not yet known. All touched user ids are
     * sent in one sync message after both loops.
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    public void batchImport(List<StudentImport> studentImportSaveList, List<StudentImport> studentImportUpdateList, HttpServletRequest request, StudentQueryDto studentQueryDto) {

        // The school comes from the query DTO, else from the request's JWT. Every created or
        // updated record, parents included, is stamped with it.
        Long schoolId = studentQueryDto.getSchoolId();
        if (PubUtils.isNull(schoolId))
            schoolId = jwtTokenUtil.getSchoolId(request);


        // Loads all undeleted parents of the school, unpaged, to build the lookup map below.
        PatriarchQueryDto patriarchQueryDto = new PatriarchQueryDto();
        patriarchQueryDto.setSchoolId(schoolId);
        patriarchQueryDto.queryUnDelete();
        patriarchQueryDto.setPageNum(null);
        patriarchQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());

        Map<String, Long> patriarchInfoMap = new HashMap<>();
        List<PatriarchVo> patriarchVoList = patriarchMapper.listPatriarchInfoByCondition(patriarchQueryDto);
        // Each parent is indexed under both phone and account, so an import cell holding either
        // one resolves to the same user id. When two parents share a key, the later one in the
        // list wins.
        for (PatriarchVo patriarchVo : patriarchVoList) {
            //登录手机号 搞一个
            patriarchInfoMap.put(patriarchVo.getTelPhone(), patriarchVo.getUserId());
            //登录账号 搞一个
            patriarchInfoMap.put(patriarchVo.getAccount(), patriarchVo.getUserId());
        }

        // Maps relationship text to the sex value given to a newly created parent; text not in the
        // map gives a null sex.
        Map<String, String> relationMap = RelationShipEnum.map;

        PubClassQueryDto pubClassQueryDto = new PubClassQueryDto();
        pubClassQueryDto.setSchoolId(schoolId);
        List<PubClassVo> pubClassVoList = pubOrgService.listClassByCondition(request, pubClassQueryDto);
        // 256 is only the starting capacity; the map grows as needed.
        Map<String, Long> classInfoMap = new HashMap<>(256);
        for (PubClassVo pubClassVo : pubClassVoList) {
            Long classId = pubClassVo.getId();
            // Each class is indexed four ways: grade id or grade name, joined to the class name or
            // the serial number. For grade id 7, name "Grade 7", class "Class 2" and sn 2, the
            // keys are "7-Class 2", "7-2", "Grade 7-Class 2" and "Grade 7-2". A null grade id or
            // sn makes toString throw, which aborts the import. A later class with the same key
            // replaces the earlier one.
            String gradeId = pubClassVo.getGradeId().toString();
            String gradeName = pubClassVo.getGradeName();
            String className = pubClassVo.getName();
            String sn = pubClassVo.getSn().toString();

            // Keys join grade and class with "-", so grade 1 class 12 and grade 11 class 2 stay
            // apart.
            classInfoMap.put(gradeId + "-" + className, classId);
            classInfoMap.put(gradeId + "-" + sn, classId);

            classInfoMap.put(gradeName + "-" + className, classId);
            classInfoMap.put(gradeName + "-" + sn, classId);
        }

        List<Long> syncUserIdList = new ArrayList<>();

        // Update rows take their user id from the import row itself, and unlike the save loop they
        // do not resolve a class from classInfoMap.
        for (StudentImport studentImport : studentImportUpdateList) {
            UserAccountDto userAccountDto = CglibUtil.copy(studentImport, UserAccountDto.class);
            UserBaseInfoDto userBaseInfoDto = CglibUtil.copy(studentImport, UserBaseInfoDto.class);
            StudentDto studentDto = CglibUtil.copy(studentImport, StudentDto.class);

            Long userId = studentDto.getUserId();
            // Base info is keyed by user id.
            userBaseInfoDto.setId(userId);
            userBaseInfoDto.setSchoolId(schoolId);
            studentDto.setSchoolId(schoolId);
            userAccountDto.setSchoolId(schoolId);

            String patriarchInfo = studentImport.getPatriarchInfo();
            //更新学生家长关系关系
            StudentPatriarchDto studentPatriarchDto = new StudentPatriarchDto();
            // An empty parent cell skips linking. Otherwise a cell not found in the map creates a
            // parent whose account name and phone are both the cell text.
            if (PubUtils.isNotNull(patriarchInfo)) {
                //根据家长手机号或账号查询出来
                if (PubUtils.isNull(patriarchInfoMap.get(patriarchInfo))) {
                    //走保存逻辑
                    PatriarchDto patriarchDto = new PatriarchDto();
                    UserAccountDto patriarchAccountDto = new UserAccountDto();
                    patriarchAccountDto.setAccount(studentImport.getPatriarchInfo());
                    UserBaseInfoDto patriarchUserBaseInfoDto = new UserBaseInfoDto();
                    patriarchUserBaseInfoDto.setName(studentImport.getPatriarchName());
                    // One new snowflake id ties the parent's account, base info and parent record
                    // together.
                    Long patriarchUserId = PubUtils.snowFlakeId();
                    patriarchUserBaseInfoDto.setId(patriarchUserId);
                    patriarchUserBaseInfoDto.setTelPhone(patriarchInfo);
                    patriarchAccountDto.setUserId(patriarchUserId);
                    patriarchDto.setUserId(patriarchUserId);
                    patriarchDto.setSchoolId(schoolId);
                    patriarchUserBaseInfoDto.setSchoolId(schoolId);
                    patriarchAccountDto.setSchoolId(schoolId);

                    //设置一下家长的性别吧
                    String relationShip = studentImport.getRelationShip();
                    if (PubUtils.isNotNull(relationShip)) {
                        String sexValue = relationMap.get(relationShip);
                        patriarchUserBaseInfoDto.setSex(sexValue);
                    }

                    userAccountService.editPatriarchAccount(ActionTypeEnum.ADD.getCode(), patriarchAccountDto, patriarchDto, patriarchUserBaseInfoDto);
                    // Registering the new parent means a later row with the same cell links to
                    // this parent instead of creating another.
                    patriarchInfoMap.put(patriarchInfo, patriarchUserId);
                }

                // The stored relation type is the raw relationship text from the import row.
                studentPatriarchDto.setPatriarchId(patriarchInfoMap.get(studentImport.getPatriarchInfo()));
                studentPatriarchDto.setRelationType(studentImport.getRelationShip());
                if (PubUtils.isNotNull(studentPatriarchDto)) {
                    studentPatriarchDto.setStudentId(studentDto.getUserId());
                    studentPatriarchDto.setSchoolId(schoolId);
                    studentPatriarchService.saveStudentPatriarch(studentPatriarchDto);
                }
            }

            // The student is written after its parent link. The UPDATE action code tells the
            // account service to edit the existing student.
            userAccountService.editStudentAccount(ActionTypeEnum.UPDATE.getCode(), userAccountDto, studentDto, userBaseInfoDto);
            syncUserIdList.add(userId);
        }

        for (StudentImport studentImport : studentImportSaveList) {
            UserAccountDto userAccountDto = CglibUtil.copy(studentImport, UserAccountDto.class);
            UserBaseInfoDto userBaseInfoDto = CglibUtil.copy(studentImport, UserBaseInfoDto.class);
            StudentDto studentDto = CglibUtil.copy(studentImport, StudentDto.class);

            // A new student gets one snowflake id, shared by its base info, account and student
            // record.
            Long userId = PubUtils.snowFlakeId();

            userBaseInfoDto.setId(userId);
            userAccountDto.setUserId(userId);

            studentDto.setUserId(userId);
            String importGradeId = studentImport.getGradeId();
            String importClassInfoId = studentImport.getClassInfoId();
            // The lookup joins the imported grade and class text the same way classInfoMap keys
            // were built. For example, grade "7" and class "2" look up "7-2".
            Long classInfoId = classInfoMap.get(importGradeId + "-" + importClassInfoId);
            // An unmatched key leaves classesId as it was after the copy from the import row.
            if (PubUtils.isNotNull(classInfoId))
                studentDto.setClassesId(classInfoId);
            studentDto.setSchoolId(schoolId);
            userAccountDto.setSchoolId(schoolId);
            userBaseInfoDto.setSchoolId(schoolId);

            String patriarchInfo = studentImport.getPatriarchInfo();
            //更新学生家长关系关系
            StudentPatriarchDto studentPatriarchDto = new StudentPatriarchDto();
            // Same parent resolution as the update loop, over the same map, so a parent created
            // for an earlier row in either loop is reused here.
            if (PubUtils.isNotNull(patriarchInfo)) {
                //根据家长手机号或账号查询出来
                if (PubUtils.isNull(patriarchInfoMap.get(patriarchInfo))) {
                    //走保存逻辑
                    PatriarchDto patriarchDto = new PatriarchDto();
                    UserAccountDto patriarchAccountDto = new UserAccountDto();
                    patriarchAccountDto.setAccount(studentImport.getPatriarchInfo());
                    UserBaseInfoDto patriarchUserBaseInfoDto = new UserBaseInfoDto();
                    patriarchUserBaseInfoDto.setName(studentImport.getPatriarchName());
                    Long patriarchUserId = PubUtils.snowFlakeId();
                    patriarchUserBaseInfoDto.setId(patriarchUserId);
                    patriarchUserBaseInfoDto.setTelPhone(patriarchInfo);
                    patriarchAccountDto.setUserId(patriarchUserId);
                    patriarchDto.setUserId(patriarchUserId);
                    patriarchDto.setSchoolId(schoolId);
                    patriarchUserBaseInfoDto.setSchoolId(schoolId);
                    patriarchAccountDto.setSchoolId(schoolId);

                    //设置一下家长的性别吧
                    String relationShip = studentImport.getRelationShip();
                    if (PubUtils.isNotNull(relationShip)) {
                        String sexValue = relationMap.get(relationShip);
                        patriarchUserBaseInfoDto.setSex(sexValue);
                    }

                    userAccountService.editPatriarchAccount(ActionTypeEnum.ADD.getCode(), patriarchAccountDto, patriarchDto, patriarchUserBaseInfoDto);
                    patriarchInfoMap.put(patriarchInfo, patriarchUserId);
                }

                studentPatriarchDto.setPatriarchId(patriarchInfoMap.get(studentImport.getPatriarchInfo()));
                studentPatriarchDto.setRelationType(studentImport.getRelationShip());
                if (PubUtils.isNotNull(studentPatriarchDto)) {
                    studentPatriarchDto.setStudentId(studentDto.getUserId());
                    studentPatriarchDto.setSchoolId(schoolId);
                    studentPatriarchService.saveStudentPatriarch(studentPatriarchDto);
                }
            }

            // The ADD action code tells the account service to create the student's account, base
            // info and student record.
            userAccountService.editStudentAccount(ActionTypeEnum.ADD.getCode(), userAccountDto, studentDto, userBaseInfoDto);
            syncUserIdList.add(userId);
        }

        // One message carries the ids from both loops, updated students first. If anything throws
        // before this line, the writes roll back and no message is sent.
        syncDataMqService.syncDataInfo(SyncDataTypeEnum.学生.getCode(), syncUserIdList);
    }

    /**
     * Syncs only the given user ids, limited to undeleted students.
     */
    @Override
    public Boolean syncStudentToOldBasic(List<Long> ids) {
        StudentQueryDto studentQueryDto = new StudentQueryDto();
        studentQueryDto.queryUnDelete();
        studentQueryDto.setUserIdList(ids);
        studentQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        studentQueryDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());
        return syncStudent(studentQueryDto, ids);
    }

    @Override
    public Boolean syncStudentToOldBasicBySchoolId(Long schoolId) {
        StudentQueryDto studentQueryDto = new StudentQueryDto();
        studentQueryDto.queryUnDelete();
        // With a null school id no school filter is set, so every undeleted student is synced.
        if (PubUtils.isNotNull(schoolId))
            studentQueryDto.setSchoolId(schoolId);
        studentQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        studentQueryDto.setUserType(GlobalEnum.USER_TYPE.学生.getValue());

        return syncStudent(studentQueryDto, new ArrayList<>());
    }

    /**
     * Returns the subjects of the stage that the student's class belongs to. Each subject gets a
     * numeric id parsed from its code and an image URL; the list is sorted by that id and can be
     * narrowed by apiType.
     */
    @Override
    public List<PubSubjectVo> getSubjectByStudentUserId(Long userId, Integer apiType) {
        StudentVo studentInfoByUserId = this.getStudentInfoByUserId(userId);

        // The class id is stored as text and parsed to Long; a null or non-numeric value throws
        // NumberFormatException.
        String classesId = studentInfoByUserId.getClassesId();
        ClassQueryDto queryDto = new ClassQueryDto();
        queryDto.setId(Long.parseLong(classesId));
        queryDto.queryUnDelete();
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        ClassVo classStageByClassId = classInfoMapper.getClassStageByClassId(queryDto);
        // The stage id selects the subjects; the stage code becomes part of the apiType filter
        // key.
        Long stageId = classStageByClassId.getStageId();
        String stageCode = classStageByClassId.getStageCode();

        PubSubjectQueryDto pubSubjectQueryDto = new PubSubjectQueryDto();
        pubSubjectQueryDto.setStageId(stageId);
        pubSubjectQueryDto.queryUnDelete();
        pubSubjectQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<PubSubjectVo> pubSubjectVos = pubSubjectMapper.listSubjectByStageId(pubSubjectQueryDto)
                .stream()
                .map(pubSubjectVo -> {
                    String code = pubSubjectVo.getCode();
                    // Subject codes must be numeric: "03" gives id 3, and a non-numeric code
                    // throws NumberFormatException.
                    pubSubjectVo.setSubjectId(Long.parseLong(code));
                    return pubSubjectVo;
                })
                .collect(Collectors.toList());

        //同时去设置学科图片
        Map<Long, String> subjectPictureMap = subjectService.getSubjectPictureByJson();
        // The collected list is discarded. The step works by setting the image URL on each shared
        // subject object in place, and the URL is null when the picture map has no entry for that
        // id.
        pubSubjectVos.stream()
                .map(pubSubjectVo -> {
                    Long subjectId = pubSubjectVo.getSubjectId();
                    String imageUrl = subjectPictureMap.get(subjectId);
                    pubSubjectVo.setWrongBookImageUrl(imageUrl);
                    return pubSubjectVo;
                })
                .collect(Collectors.toList());

        List<ApiSystemSubjectVo> apiSystemSubjectVoList = subjectService.getSubjectByJson();
        // Keys are the system code, "-", and the stage code, each mapped to that stage's subject
        // codes; a repeated key keeps the last list.
        Map<String, List<String>> apiSystemMap = new HashMap<>(15);
        for (ApiSystemSubjectVo apiSystemSubjectVo : apiSystemSubjectVoList) {
            for (ApiStageSubjectVo apiStageSubjectVo : apiSystemSubjectVo.getStageSubjectList()) {
                apiSystemMap.put(apiSystemSubjectVo.getCode() + "-" + apiStageSubjectVo.getStageCode(), apiStageSubjectVo.getSubjectCode());
            }
        }

        //按照code 进行排序
        Collections.sort(pubSubjectVos, new Comparator<PubSubjectVo>() {
            @Override
            public int compare(PubSubjectVo subject1, PubSubjectVo subject2) {
                // 按照 code 属性进行比较
                return subject1.getSubjectId().compareTo(subject2.getSubjectId());
            }
        });

        // A null apiType or the all-subjects code returns the whole sorted list. Any other code
        // keeps only the subjects listed for that apiType and the class's stage, and the whole
        // list comes back when no such key exists.
        if (PubUtils.isNotNull(apiType)) {
            //如果是自选的话 那么 排除掉 全部学科 apiType没有的话就全给出来 同时排序
            if (GlobalEnum.API_SYSTEM_ENUM.全部学科.getCode() != apiType) {
                // For example, apiType 2 with stage code S looks up "2-S".
                List<String> filterSubjectCode = apiSystemMap.get(apiType + "-" + stageCode);
                if (PubUtils.isNotNull(filterSubjectCode)) {
                    // The filter compares the subject's original code text, so "03" and "3" do not
                    // match each other.
                    return pubSubjectVos.stream()
                            .filter(pubSubjectVo -> {
                                String code = pubSubjectVo.getCode();
                                return filterSubjectCode.contains(code);
                            })
                            .collect(Collectors.toList());
                }
                return pubSubjectVos;
            } else {
                return pubSubjectVos;
            }
        }
        return pubSubjectVos;
    }

    /**
     * 根据传入的查询条件，同步指定的学生信息到旧的基础系统。
     *
     * @param studentQueryDto 包含学生查询条件的数据传输对象。
     * @param ids             要同步的学生ID列表。
     * @return 如果同步成功，则返回true；否则返回false。
     */
    private Boolean syncStudent(StudentQueryDto studentQueryDto, List<Long> ids) {
        // Clearing pageNum makes the mapper return every matching student, not one page.
        studentQueryDto.setPageNum(null);
        // 获取所有年级信息
        Map<Integer, GradeEnum> gradeMap = GradeEnum.map;
        // Loads the stage alias of every undeleted class, keyed by class id text so it matches the
        // student's text classesId. Classes with no alias are left out, so their students get a
        // null stage.
        ClassQueryDto classQueryDto = new ClassQueryDto();
        classQueryDto.queryUnDelete();
        List<ClassVo> classStageByClassIds = classInfoMapper.getClassStageByClassIds(classQueryDto);
        Map<String, String> classStageMap = new HashMap<>();
        for (ClassVo classVo : classStageByClassIds) {
            String stageAliasName = classVo.getStageAliasName();
            if (PubUtils.isNotNull(stageAliasName))
                classStageMap.put(classVo.getId().toString(), classVo.getStageAliasName());
        }

        // 获取所有字典数据并缓存
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();

        // 查询学生信息
        List<SyncStudentDto> syncStudentDtoList = studentMapper.listStudentInfoByCondition(studentQueryDto)
                .stream()
                .map(studentVo -> {

                    // The copy is taken before dictionary conversion, so the sync record keeps raw
                    // values except for nation and grade name, which are set from the converted record.
                    SyncStudentDto syncStudentDto = CglibUtil.copy(studentVo, SyncStudentDto.class);

                    // 转换学生信息中的字典项
                    StudentVo convertStudentVo = userDictConvertUtil.convertStudentVo(studentVo, cacheDictByEnumMap);

                    // 更新年级名称
                    Integer gradeId = convertStudentVo.getGradeId();
                    // Same grade-name rule as listing: an unknown or null grade id keeps the
                    // converter's name.
                    if (PubUtils.isNotNull(gradeId)) {
                        GradeEnum gradeEnum = gradeMap.get(gradeId);
                        if (PubUtils.isNotNull(gradeEnum))
                            convertStudentVo.setGradeName(gradeEnum.name());
                    }

                    syncStudentDto.setNation(convertStudentVo.getNation());
                    syncStudentDto.setGradeName(convertStudentVo.getGradeName());
                    // Looks up the stage by the raw row's class id; a class with no alias gives
                    // null.
                    syncStudentDto.setStages(classStageMap.get(studentVo.getClassesId()));

                    return syncStudentDto;
                })
                .collect(Collectors.toList());

        // 调用同步学生信息的方法
        return syncOldBasicUserInfoService.syncStudent(syncStudentDtoList, GlobalEnum.DEL_FLAG.正常.getValue());
    }

}
