/*
 * Reads rows of a class-teacher spreadsheet for one school and turns each row into a
 * subject-teacher assignment for a class, optionally marking the teacher as class leader. The
 * reader calls invoke for each row. invoke checks the required cells and buffers valid rows keyed
 * by their 1-based row number. When the buffer reaches BATCH_COUNT, or when reading ends in
 * doAfterAllAnalysed, persist reloads the school's lookup maps, resolves names to ids, applies the
 * skip-or-overwrite rule and saves. Counters and errors accumulate across batches, so importResult
 * belongs after reading finishes.
 */
package com.edu.uum.user.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.excel.listener.ExcelReadListener;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.service.ClassInfoService;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.model.dto.TeacherSubjectClassDto;
import com.edu.uum.user.model.entity.TeacherSubjectClass;
import com.edu.uum.user.model.entity.TeacherSubjectInfo;
import com.edu.uum.user.model.excel.ClassTeacherImport;
import com.edu.uum.user.model.vo.TeacherSubjectVo;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.TeacherSubjectClassService;
import com.edu.uum.user.service.TeacherSubjectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance serves a single import, since total, successCount, errorList and the caches are
 * instance state that is never reset.
 */
public class ClassTeacherImportListener extends AnalysisEventListener<ClassTeacherImport> implements ExcelReadListener {

    private static final Logger log = LoggerFactory.getLogger(ClassTeacherImportListener.class);

    /**
     * 班级教师Service
     */
    private TeacherSubjectClassService teacherSubjectClassService;
    /**
     * 教师学科Service
     */
    private TeacherSubjectService teacherSubjectService;
    /**
     * 行政班Service
     */
    private ClassInfoService classInfoService;
    /**
     * 教师Service
     */
    private TeacherService teacherService;

    /**
     * 结果生成工具类
     */
    private ResultUtils resultUtils;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 导入类型
     */
    private String importType;

    /**
     * All collaborators and the school id arrive here; schoolId is only checked when a row is
     * parsed, and importType is compared against the skip and overwrite values of
     * GlobalEnum.DATA_IMPORT_TYPE.
     */
    public ClassTeacherImportListener(TeacherSubjectClassService teacherSubjectClassService, TeacherSubjectService teacherSubjectService,
                                      ClassInfoService classInfoService, TeacherService teacherService, ResultUtils resultUtils,
                                      Long schoolId, String importType) {
        this.teacherSubjectClassService = teacherSubjectClassService;
        this.teacherSubjectService = teacherSubjectService;
        this.classInfoService = classInfoService;
        this.teacherService = teacherService;
        this.resultUtils = resultUtils;
        this.schoolId = schoolId;
        this.importType = importType;
    }

    /**
     * 导入结果实体类
     */
    private HandleResultVo handleResultVo = new HandleResultVo();
    /**
     * 总数
     */
    private Integer total = 0;
    /**
     * 成功条数
     */
    private Integer successCount = 0;
    /**
     * 错误信息
     */
    private List<String> errorList = new ArrayList<>();

    /**
     * 缓存的数据
     */
    private Map<Integer, ClassTeacherImport> importDatas = new HashMap<>();

    /**
     * 行政班级缓存
     */
    private Map<String, Long> classInfos = new HashMap<>();

    /**
     * 老师缓存
     */
    private Map<String, Long> teachers = new HashMap<>();

    /**
     * 学科缓存
     */
    private Map<String, Long> subjects = new HashMap<>();

    /**
     * 学科教师缓存
     */
    private Map<String, Long> teacherSubjects = new HashMap<>();

    /**
     * 班级教师缓存
     */
    private Map<String, TeacherSubjectVo> classTeacherSubjects = new HashMap<>();
    /**
     * Sentinel id returned by every cache lookup whose key is absent; persist and checkError treat
     * it as not found.
     */
    public static final Long DEFAULT_ID = 0L;

    /**
     * 这个类每解析一行会回调invoke()方法。
     */
    @Override
    public void invoke(ClassTeacherImport data, AnalysisContext context) {
        log.info("解析到一条数据:{}", JSON.toJSONString(data));
        // A missing school id aborts the whole read with an exception rather than a per-row error,
        // since every lookup in persist is scoped to the school.
        if (PubUtils.isNull(schoolId)) {
            throw new BusinessException(OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL);
        }
        // Counted before validation, so rows rejected for blank cells still count toward the
        // total.
        total++;
        // 拿到当前处理行数
        Integer rowIndex = context.readRowHolder().getRowIndex();
        // 判断是否出现空数据
        CommonError checkNull = this.checkNull(data, schoolId);
        if (null != checkNull) {
            // The reader's row index is zero-based; adding 1 gives the number shown in messages,
            // e.g. index 4 is reported as row 5.
            errorList.add(resultUtils.getErrMsg(actionType, rowIndex + 1, checkNull.getMsg()));
            return;
        }
        // The buffer key is that same 1-based number, which persist reuses directly in its
        // messages.
        importDatas.put(rowIndex + 1, data);
        // Flushing every BATCH_COUNT rows bounds the buffer; clearing afterwards ensures the final
        // persist in doAfterAllAnalysed saves only rows not yet handled.
        if (importDatas.size() >= BATCH_COUNT) {
            persist();
            importDatas.clear();
        }
    }

    /**
     * 所有数据解析完成了 都会来调用
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        persist();
        log.info("所有数据解析完成！");
    }

    /**
     * 返回导入结果
     */
    public ResultVo importResult() {
        // Totals come from the running counters; resultUtils fills the summary into handleResultVo
        // from successCount and errorList.
        handleResultVo.setTotalCount(total);
        resultUtils.getResult(actionType, handleResultVo, successCount, errorList);
        return ResultMapper.ok(handleResultVo.getResult());
    }

    /**
     * 非空验证
     */
    private CommonError checkNull(ClassTeacherImport data, Long schoolId) {
        // Checks run in a fixed order and only the first blank cell is reported, so a row missing
        // both class and subject yields only the class-name error.
        if (StringUtils.isBlank(data.getClassName())) {
            return OrgErrorCodeEnum.CLASS_NAME_NOT_NULL;
        }
        if (StringUtils.isBlank(data.getGradeName())) {
            return OrgErrorCodeEnum.SCHOOL_GRADE_NOT_NULL;
        }
        if (StringUtils.isBlank(data.getAccount())) {
            return UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR;
        }
        if (StringUtils.isBlank(data.getSubjectName())) {
            return SystemErrorCodeEnum.SUBJECT_NOT_NULL;
        }
        return null;
    }

    /**
     * 加载到数据库
     */
    private void persist() {
        // The caches are reloaded from the database for every batch, so assignments saved by
        // earlier batches are visible to later ones.
        if (!importDatas.isEmpty()) {
            // 行政班级缓存
            classInfos = classInfoService.getGradeClassBySchoolId(schoolId);
            // 老师缓存
            teachers = teacherService.getTeachersBySchoolId(schoolId);
            // 学科缓存
            subjects = teacherSubjectClassService.listGradeSubjectBySchoolId(schoolId);
            // 学科教师缓存
            teacherSubjects = teacherSubjectService.getTeacherSubjects(schoolId);
            // 班级教师缓存
            classTeacherSubjects = teacherSubjectClassService.listClassTeacherSubject(schoolId);
            // Each rejected row adds a message and continues; each saved row increments
            // successCount, and an overwrite also adds a notice message.
            for (Map.Entry<Integer, ClassTeacherImport> entry : importDatas.entrySet()) {
                Integer rowIndex = entry.getKey();
                ClassTeacherImport data = entry.getValue();
                String className = data.getClassName();
                String gradeName = data.getGradeName();
                String subjectName = data.getSubjectName();
                String account = data.getAccount();
                // Classes are keyed by grade name joined directly to class name, and subjects by
                // grade name joined to subject name, e.g. grade "G1" and class "C2" give key
                // "G1C2".
                Long classId = classInfos.getOrDefault(gradeName + className, DEFAULT_ID);
                Long userId = teachers.getOrDefault(account, DEFAULT_ID);
                Long subjectId = subjects.getOrDefault(gradeName + subjectName, DEFAULT_ID);
                // 判断完整性
                CommonError checkError = this.checkError(data);
                // checkError resolves the same three ids again and stops the row if any is missing
                // or the same teacher already holds this class and subject.
                if (null != checkError) {
                    errorList.add(resultUtils.getErrMsg(actionType, rowIndex, checkError.getMsg()));
                    continue;
                }
                // 保存学科教师信息
                Long teacherSubjectId = teacherSubjects.getOrDefault(userId + "-" + subjectId, DEFAULT_ID);
                // Teacher-subject pairs are keyed as "userId-subjectId", e.g. user 15 and subject
                // 7 give "15-7"; a missing pair is created first so the class link has an id to
                // reference.
                if (DEFAULT_ID == teacherSubjectId) {
                    teacherSubjectId = setTeacherSubject(userId, subjectId);
                }
                // 验证班级是否已存在任课老师
                TeacherSubjectVo teacherSubjectVo = classTeacherSubjects.getOrDefault(classId + "-" + subjectId, null);
                // 如果改变任课教师
                if (null != teacherSubjectVo && !account.equals(teacherSubjectVo.getAccount())) {
                    // A different teacher already holds this class and subject: skip mode reports
                    // the row and keeps the existing assignment, overwrite mode unlinks the old
                    // one, notes the change and goes on to save. Any other import type goes
                    // straight to the save.
                    if (GlobalEnum.DATA_IMPORT_TYPE.跳过数据.getValue().equals(importType)) {
                        errorList.add(resultUtils.getErrMsg(actionType, rowIndex, OrgErrorCodeEnum.CLASS_TEACHER_SUBJECT_CHANGE_NOT_UPDATE.getMsg()));
                        continue;
                    } else if (GlobalEnum.DATA_IMPORT_TYPE.覆盖数据.getValue().equals(importType)) {
                        dissociateClassTeacherSubject(teacherSubjectVo);
                        errorList.add(resultUtils.getErrMsg(actionType, rowIndex, OrgErrorCodeEnum.CLASS_TEACHER_SUBJECT_UPDATED.getMsg()));
                    }
                }
                // 保存班级任课老师信息
                TeacherSubjectClass teacherSubjectClass = this.saveData(teacherSubjectId, classId);
                // 缓存该班级任课老师
                if (!PubUtils.isNull(teacherSubjectClass.getId())) {
                    // Caching the new link means a later row in the same batch with the same class
                    // and subject is caught by checkError when the account matches, or by the
                    // change handling above when it differs.
                    this.setClassTeacherSubjects(classId, userId, subjectId, teacherSubjectId, teacherSubjectClass.getId(), account);
                }
                // 保存班主任信息
                String isLeader = data.getIsLeader();
                // Only a cell equal to the YES name marks the teacher as class leader; any other
                // value, including blank, leaves the leader unchanged.
                if (GlobalEnum.WHETHER.YES.getName().equals(isLeader)) {
                    classInfoService.updateLeader(classId, account);
                }
                successCount++;
            }
        }
        // successCount is cumulative over all batches, so this logs the running total rather than
        // the size of this batch.
        log.info("{}条数据，开始存储数据库！", successCount);
        log.info("存储数据库成功！");
    }

    /**
     * 保存班级教师数据
     *
     * @param teacherSubjectId 学科教师id
     * @param classId          班级id
     * @return 班级教师
     */
    private TeacherSubjectClass saveData(Long teacherSubjectId, Long classId) {
        // The insert goes through the entity itself; persist checks the id on the returned object
        // and caches the link only when it is set.
        TeacherSubjectClass teacherSubjectClass = new TeacherSubjectClass(teacherSubjectId, classId);
        teacherSubjectClass.setSchoolId(schoolId);
        teacherSubjectClass.insert();
        return teacherSubjectClass;
    }

    /**
     * 缓存班级任课老师
     *
     * @param classId              班级id
     * @param userId               老师id
     * @param subjectId            学科id
     * @param teacherSubjectId     学科教师id
     * @param classTeacherSubjectId 班级教师id
     * @param account              账号
     */
    private void setClassTeacherSubjects(Long classId, Long userId, Long subjectId, Long teacherSubjectId, Long classTeacherSubjectId, String account) {
        // The snapshot keeps the account so later rows can tell whether the same or a different
        // teacher is being assigned.
        TeacherSubjectVo teacherSubjectVo = TeacherSubjectVo.builder()
                .classId(classId)
                .userId(userId)
                .subjectId(subjectId)
                .account(account)
                .teacherSubjectId(teacherSubjectId)
                .classTeacherSubjectId(classTeacherSubjectId)
                .build();
        this.classTeacherSubjects.put(classId + "-" + subjectId, teacherSubjectVo);
    }

    /**
     * 保存学科教师id
     *
     * @param userId    老师id
     * @param subjectId 学科id
     * @return 学科教师id
     */
    private Long setTeacherSubject(Long userId, Long subjectId) {
        // Delegates creation of the teacher-subject pair to the service and returns its id for the
        // class link.
        TeacherSubjectInfo teacherSubjectInfo = teacherSubjectService.saveTeacherSubject(userId, subjectId);
        return teacherSubjectInfo.getId();
    }

    /**
     * 解除班级任课老师
     *
     * @param teacherSubjectVo 班级任课老师信息
     */
    private Boolean dissociateClassTeacherSubject(TeacherSubjectVo teacherSubjectVo) {
        // The service takes an array of link ids; only the existing link's id is passed, so just
        // that one class assignment is unlinked.
        TeacherSubjectClassDto teacherSubjectClassDto = new TeacherSubjectClassDto();
        teacherSubjectClassDto.setClassTeacherSubjectIds(new Long[]{teacherSubjectVo.getClassTeacherSubjectId()});
        return teacherSubjectClassService.dissociateClassTeacherSubject(teacherSubjectClassDto);
    }

    /**
     * 行政班不存在
     * 老师不存在
     * 学科不存在
     * 验证班级任课老师是否重复
     *
     * @param data 导入的数据
     * @return 错误码
     */
    private CommonError checkError(ClassTeacherImport data) {
        String className = data.getClassName();
        String gradeName = data.getGradeName();
        String account = data.getAccount();
        String subjectName = data.getSubjectName();
        // 获取行政班级
        Long classId = classInfos.getOrDefault(gradeName + className, DEFAULT_ID);
        // 获取老师
        Long teacherId = teachers.getOrDefault(account, DEFAULT_ID);
        // 获取学科
        Long subjectId = subjects.getOrDefault(gradeName + subjectName, DEFAULT_ID);
        // Order matters: a missing class is reported before a missing teacher, and a missing
        // teacher before a missing subject.
        if (DEFAULT_ID == classId) {
            return OrgErrorCodeEnum.CLASS_NOT__EXISTED;
        }
        if (DEFAULT_ID == teacherId) {
            return UserErrorCodeEnum.TEACHER_SUBJECT_NOT_EXISTED;
        }
        if (DEFAULT_ID == subjectId) {
            return UserErrorCodeEnum.SUBJECT_NOT_EXISTED;
        }
        TeacherSubjectVo teacherSubjectVo = classTeacherSubjects.getOrDefault(classId + "-" + subjectId, null);
        // Same class, subject and account means the row repeats an assignment already in the
        // database or earlier in the file, so it is rejected as a duplicate; a different account
        // is left to persist to handle by import type.
        if (null != teacherSubjectVo && account.equals(teacherSubjectVo.getAccount())) {
            return OrgErrorCodeEnum.CLASS_TEACHER_SUBJECT_EXCEL_EXISTED;
        }
        return null;
    }
}
