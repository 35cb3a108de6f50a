/*
 * Manages the links between teacher-subject records and classes: paged listings, bulk linking and
 * unlinking, lookup maps for imports, and an Excel template download. The read paths mark a query
 * DTO to exclude deleted rows and copy the configured data-source type into it. They then pass it
 * to the mapper, which runs a list query and a separate count so each page carries its total.
 * setTeacherSubject runs its checks in a fixed order before inserting one row per teacher-subject
 * id: class id, teacher-subject ids, class existence, teacher-subject existence, then subject
 * repetition. The download builds dropdown lists keyed by column index and hands them to a write
 * handler.
 */
package com.edu.uum.user.service.impl;

import com.alibaba.excel.write.handler.WriteHandler;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.excel.writer.ListDataWriter;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.common.util.excel.ExcelUtil;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.model.entity.zone.ClassInfo;
import com.edu.uum.org.service.ClassInfoService;
import com.edu.uum.org.service.SchoolGradeService;
import com.edu.uum.system.model.entity.edu.Subject;
import com.edu.uum.system.model.vo.edu.SubjectVo;
import com.edu.uum.system.service.SubjectService;
import com.edu.uum.user.excel.handler.ClassTeacherWriterHandler;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.TeacherSubjectClassMapper;
import com.edu.uum.user.model.dto.TeacherSubjectClassDto;
import com.edu.uum.user.model.dto.TeacherSubjectClassQueryDto;
import com.edu.uum.user.model.entity.TeacherSubjectClass;
import com.edu.uum.user.model.excel.ClassTeacherImport;
import com.edu.uum.user.model.vo.TeacherSubjectVo;
import com.edu.uum.user.service.TeacherSubjectClassService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 教师学科班级关联表 服务实现类
 * </p>
 */
@Service
public class TeacherSubjectClassServiceImpl
        extends BaseServiceImpl<TeacherSubjectClassMapper, TeacherSubjectClass>
        implements TeacherSubjectClassService {
    @Resource
    private ClassInfoService classInfoService;
    @Resource
    private SubjectService subjectService;
    /**
     * The mapper is injected next to the inherited base service so its custom list, count and
     * existence queries can be called by name.
     */
    @Resource
    private TeacherSubjectClassMapper teacherSubjectClassMapper;
    @Resource
    private SchoolGradeService schoolGradeService;
    /**
     * Supplies the data-source type that is copied into each query DTO before a mapper call.
     */
    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Override
    public PageVo<TeacherSubjectVo> listTeacherSubject(TeacherSubjectClassQueryDto queryDto) {
        // Both class id and school id are required here, so a missing one stops the request before
        // any query runs.
        if (PubUtils.isNull(queryDto.getClassId())) {
            throw new BusinessException(OrgErrorCodeEnum.CLASS_ID_NOT_NULL);
        }
        if (PubUtils.isNull(queryDto.getSchoolId())) {
            throw new BusinessException(UserErrorCodeEnum.SCHOOL_ID_NOT_NULL);
        }
        // These settings go into the caller's DTO before the list call, so the count below runs
        // with the same filters as the page.
        queryDto.queryUnDelete();
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<TeacherSubjectVo> teacherSubjectVos = listTeacherSubjects(queryDto);
        // The total comes from a separate count query, not from the size of the returned page.
        Integer total = teacherSubjectClassMapper.countTeacherSubject(queryDto);
        return new PageVo<>(teacherSubjectVos, total);
    }

    @Override
    public PageVo<TeacherSubjectVo> listClassTeacherSubject(TeacherSubjectClassQueryDto queryDto) {
        // Unlike listTeacherSubject, only the class id is required, so the school id may be null.
        if (PubUtils.isNull(queryDto.getClassId())) {
            throw new BusinessException(OrgErrorCodeEnum.CLASS_ID_NOT_NULL);
        }
        queryDto.queryUnDelete();
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<TeacherSubjectVo> teacherSubjectVos = teacherSubjectClassMapper.listClassTeacherSubject(queryDto);
        Integer total = teacherSubjectClassMapper.countClassTeacherSubject(queryDto);
        return new PageVo<>(teacherSubjectVos, total);
    }

    @Override
    public Boolean setTeacherSubject(TeacherSubjectClassDto teacherSubjectClassDto) {
        // The first failing check throws, and nothing is inserted until every check has passed.
        if (PubUtils.isNull(teacherSubjectClassDto.getClassId())) {
            throw new BusinessException(OrgErrorCodeEnum.CLASS_ID_NOT_NULL);
        }
        // An empty array is rejected just like a null one.
        if (PubUtils.isNull(teacherSubjectClassDto.getTeacherSubjectIds())
                || teacherSubjectClassDto.getTeacherSubjectIds().length == 0) {
            throw new BusinessException(UserErrorCodeEnum.TEACHER_SUBJECT_NOT_NULL);
        }
        ClassInfo classInfo = classInfoService.getNativeById(teacherSubjectClassDto.getClassId());
        if (null == classInfo) {
            throw new BusinessException(OrgErrorCodeEnum.CLASS_INFO_NOT_EXISTED);
        }
        // The lookup is scoped to the school, class and requested teacher-subject ids. Only an
        // empty result fails, so if some of the ids match, the check passes.
        List<TeacherSubjectVo> teacherSubjects = listOptions(teacherSubjectClassDto);
        if (teacherSubjects.isEmpty()) {
            throw new BusinessException(UserErrorCodeEnum.TEACHER_SUBJECT_NOT_EXISTED);
        }
        // Any positive count refuses the whole request, even if only one of the requested subjects
        // is already counted for this class.
        Integer existSubjectCount = countExistSubject(teacherSubjectClassDto);
        if (existSubjectCount > 0) {
            throw new BusinessException(OrgErrorCodeEnum.CLASS_SUBJECT_REPETITION);
        }
        Integer count = 0;
        Long classId = teacherSubjectClassDto.getClassId();
        Long[] subjectIds = teacherSubjectClassDto.getSubjectIds();
        Long[] teacherSubjectIds = teacherSubjectClassDto.getTeacherSubjectIds();
        // Each teacher-subject id gets its own row through the entity's insert, one statement per
        // id. For example, ids [7, 9] on class 3 give two rows, (7, 3) and (9, 3), both stamped
        // with the DTO's school id.
        for (int i = 0; i < teacherSubjectIds.length; i++) {
            Long teacherSubjectId = teacherSubjectIds[i];
            TeacherSubjectClass teacherSubjectClass = new TeacherSubjectClass(teacherSubjectId, classId);
            teacherSubjectClass.setSchoolId(teacherSubjectClassDto.getSchoolId());
            teacherSubjectClass.insert();
            count++;
        }
        return count.intValue() == teacherSubjectIds.length;
    }

    @Override
    public Boolean dissociateClassTeacherSubject(TeacherSubjectClassDto teacherSubjectClassDto) {
        // A null id array fails Spring's assertion with an IllegalArgumentException carrying the
        // no-records message. An empty array passes and is handed to the inherited removeByIds.
        Assert.notNull(teacherSubjectClassDto.getClassTeacherSubjectIds(), ErrorCodeEnum.NO_RECORDS_SELECTED.msg());
        return super.removeByIds(Arrays.asList(teacherSubjectClassDto.getClassTeacherSubjectIds()));
    }

    /**
     * Used by both the paged listing and listOptions. It sets the undeleted filter and the
     * data-source type itself, so a freshly built DTO needs neither before the call.
     */
    private List<TeacherSubjectVo> listTeacherSubjects(TeacherSubjectClassQueryDto queryDto) {
        queryDto.queryUnDelete();
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        return teacherSubjectClassMapper.listTeacherSubject(queryDto);
    }

    /**
     * Builds a new query DTO rather than reusing the command DTO, copying only the school, class
     * and teacher-subject ids.
     */
    private List<TeacherSubjectVo> listOptions(TeacherSubjectClassDto teacherSubjectClassDto) {
        TeacherSubjectClassQueryDto queryDto = new TeacherSubjectClassQueryDto();
        queryDto.setSchoolId(teacherSubjectClassDto.getSchoolId());
        queryDto.setClassId(teacherSubjectClassDto.getClassId());
        queryDto.setTeacherSubjectIds(teacherSubjectClassDto.getTeacherSubjectIds());
        return listTeacherSubjects(queryDto);
    }

    /**
     * 班级学科是否已存在
     */
    private Integer countExistSubject(TeacherSubjectClassDto teacherSubjectClassDto) {
        // Subject ids are required for this check, and null stops the request before the subject
        // lookup.
        if (null == teacherSubjectClassDto.getSubjectIds()) {
            throw new BusinessException(UserErrorCodeEnum.SUBJECT_IDS_NOT_NULL);
        }
        List<Subject> subjects = subjectService.listSubjectByIds(teacherSubjectClassDto.getSubjectIds());
        // Only an empty lookup fails. If some ids match, just the names of the subjects found are
        // passed on.
        if (subjects.isEmpty()) {
            throw new BusinessException(UserErrorCodeEnum.SUBJECT_NOT_EXISTED);
        }
        // The count query gets both the requested subject ids and the names resolved from them,
        // together with the class id.
        List<String> subjectNames = subjects.stream().map(subject -> subject.getName()).collect(Collectors.toList());
        TeacherSubjectClassQueryDto queryDto = new TeacherSubjectClassQueryDto();
        queryDto.queryUnDelete();
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        queryDto.setClassId(teacherSubjectClassDto.getClassId());
        queryDto.setSubjectIds(teacherSubjectClassDto.getSubjectIds());
        queryDto.setSubjectNames(subjectNames);
        return teacherSubjectClassMapper.countExistSubject(queryDto);
    }

    @Override
    public void download(HttpServletResponse response, Long schoolId) {
        //设置excel下拉数据
        Map<Integer, List<String>> map = setWriterMap(schoolId);
        String fileName = "班级教师模板";
        // The template layout comes from ClassTeacherImport, and the handler receives the writer
        // and the dropdown map built above.
        ListDataWriter listDataWriter = new ListDataWriter();
        ExcelUtil.writeExcel(response
                , null
                , fileName
                , "",
                ClassTeacherImport.class
                , new WriteHandler[]{new ClassTeacherWriterHandler(listDataWriter, map)});
    }

    @Override
    public Map<String, Long> listGradeSubjectBySchoolId(Long schoolId) {
        // A null school id makes Spring's Assert throw IllegalArgumentException with the school-id
        // message.
        Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        TeacherSubjectClassQueryDto queryDto = new TeacherSubjectClassQueryDto();
        queryDto.setSchoolId(schoolId);
        queryDto.queryUnDelete();
        // This query sets no data-source type, unlike the class-teacher lookups in this class.
        List<SubjectVo> subjectVos = teacherSubjectClassMapper.listGradeSubjectBySchoolId(queryDto);
        // The map is keyed by subject name, so when two rows share a name, the later row's id
        // replaces the earlier one.
        Map<String, Long> map = new HashMap<>();
        if (!subjectVos.isEmpty()) {
            subjectVos.forEach(subjectVo -> {
                map.put(subjectVo.getName(), subjectVo.getId());
            });
        }
        return map;
    }

    @Override
    public Map<String, TeacherSubjectVo> listClassTeacherSubject(Long schoolId) {
        Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        TeacherSubjectClassQueryDto queryDto = new TeacherSubjectClassQueryDto();
        queryDto.setSchoolId(schoolId);
        queryDto.queryUnDelete();
        // The page number is cleared before the same mapper listing that the paged endpoint uses,
        // because this result feeds a lookup map for the whole school.
        queryDto.setPageNum(null);
        queryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        List<TeacherSubjectVo> list = teacherSubjectClassMapper.listClassTeacherSubject(queryDto);
        // If two rows produce the same class-subject key, the later row replaces the earlier one.
        Map<String, TeacherSubjectVo> map = new HashMap<>();
        if (!list.isEmpty()) {
            list.forEach(teacherSubjectVo -> {
                // The key joins class id and subject id with "-", so class 1 with subject 23
                // ("1-23") and class 12 with subject 3 ("12-3") stay apart.
                map.put(teacherSubjectVo.getClassId() + "-" + teacherSubjectVo.getSubjectId(), teacherSubjectVo);
            });
        }
        return map;
    }

    /**
     * 班级科目数据赋值到导入下拉模板
     */
    private Map<Integer, List<String>> setWriterMap(Long schoolId) {
        Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        List<String> classInfos = classInfoService.listNameBySchoolId(schoolId);
        //年级
        List<String> grades = schoolGradeService.listNameBySchoolId(schoolId);
        List<String> subjects = subjectService.listNameBySchoolId(schoolId);
        Map<Integer, List<String>> map = new HashMap<>();
        // The keys are column positions in the template: class in 0, grade in 1, subject in 4 and
        // the leader flag in 5. Columns 2 and 3 get no dropdown list.
        Integer CLASS_INDEX = 0;
        Integer GRADE_INDEX = 1;
        Integer SUBJECT_INDEX = 4;
        Integer IS_LEADER_INDEX = 5;
        map.put(CLASS_INDEX, classInfos);
        map.put(GRADE_INDEX, grades);
        map.put(SUBJECT_INDEX, subjects);
        // The leader column offers the values listed by GlobalEnum.WHETHER.
        map.put(IS_LEADER_INDEX, GlobalEnum.WHETHER.list);
        return map;
    }
}
