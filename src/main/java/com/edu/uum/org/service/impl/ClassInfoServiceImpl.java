/*
 * Manages school class (班级) records: it pages and filters them through QueryAnalysis wrappers
 * built from ClassQueryDto, and routes each add and edit through persist, which checks name and
 * code against the same grade and school before inserting or updating. Single adds, edits and
 * batch creation push the affected class ids to SyncDataMqService after persisting. Deletion is
 * refused for a class the mapper reports as having students or teachers, and batch deletion
 * reports these by position instead of aborting. Grade promotion moves classes up according to
 * months elapsed since their build date. A separate path copies class rows into the old basic-data
 * service one school at a time.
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
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.NumberUtil;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.pub.basics.model.dto.SyncClassesDto;
import com.edu.pub.basics.service.SyncOldBasicClassService;
import com.edu.uum.mq.enums.SyncDataTypeEnum;
import com.edu.uum.mq.service.SyncDataMqService;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.mapper.ClassInfoMapper;
import com.edu.uum.org.model.dto.zone.ClassBatchDto;
import com.edu.uum.org.model.dto.zone.ClassDto;
import com.edu.uum.org.model.dto.zone.ClassQueryDto;
import com.edu.uum.org.model.dto.zone.SchoolQueryDto;
import com.edu.uum.org.model.entity.zone.ClassInfo;
import com.edu.uum.org.model.vo.zone.ClassUpGradeVo;
import com.edu.uum.org.model.vo.zone.ClassVo;
import com.edu.uum.org.model.vo.zone.SchoolVo;
import com.edu.uum.org.service.ClassInfoService;
import com.edu.uum.org.service.SchoolService;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 班级服务实现类
 */
@Service
public class ClassInfoServiceImpl extends BaseServiceImpl<ClassInfoMapper, ClassInfo> implements ClassInfoService {

    /**
     * Supplies the custom queries (student and teacher counts, upgrade rows, stage and grade-class
     * views) that the generic base service methods do not cover.
     */
    @Resource
    private ClassInfoMapper classInfoMapper;
    /**
     * Builds the HandleResultVo outcomes and message strings returned by batch deletion and grade
     * promotion.
     */
    @Autowired
    private ResultUtils resultUtils;
    @Resource
    private SyncOldBasicClassService syncOldBasicClassService;
    @Resource
    private SchoolService schoolService;
    @Resource
    private SyncDataMqService syncDataMqService;
    /**
     * 获取班级详情(分页列表)
     *
     * @param queryDto 封装查询参数的Dto对象
     * @return 返回：班级分页列表
     */
    @Override
    public PageVo<ClassVo> list(ClassQueryDto queryDto) {
        // Filters come from the DTO's fields via QueryAnalysis; the base list applies queryDto's
        // paging and converts each ClassInfo into a ClassVo.
        QueryWrapper<ClassInfo> queryWrapper = QueryAnalysis.getQueryWrapper(ClassInfo.class, queryDto);
        return super.list(queryWrapper, queryDto, ClassVo.class);
    }

    /**
     * 获取班级列表（根据年级id和学校id）
     *
     * @param gradeId  年级id
     * @param schoolId 学校id
     * @return 返回：班级列表
     */
    @Override
    public List<ClassVo> listByGradeIdAndSchoolId(Integer gradeId, Long schoolId) {
        ClassQueryDto queryDto = new ClassQueryDto(gradeId, schoolId);
        // A page size of -1 is the same value the sync methods below use when they list all
        // classes of a school; only the rows of the resulting page are returned.
        queryDto.setPageSize(-1);
        return list(queryDto).getRows();
    }

    /**
     * 保存班级信息
     *
     * @param classDto 封装班级参数的Dto对象
     * @return 返回：添加成功/失败
     */
    @Override
    public Boolean save(ClassDto classDto) {
        // 生成classes id
        Long classesId = PubUtils.snowFlakeId();
        // The id is fixed on the DTO before persist, so the ADD branch copies it into the inserted
        // entity and the same value can be queued for sync afterwards; batchCreate reads it back
        // from the DTO for this reason.
        classDto.setId(classesId);
        // 添加班级
        Boolean result = persist(classDto, ActionTypeEnum.ADD);

        // 同步班级数据
        List<Long> dataIds = new ArrayList<>();
        dataIds.add(classesId);
        // A validation failure in persist throws BusinessException before this point, so rejected
        // input sends no sync message; otherwise the id is queued whatever persist returned.
        syncDataMqService.syncDataInfo(SyncDataTypeEnum.班级.getCode(), dataIds);

        return result;
    }

    /**
     * 更新班级信息
     *
     * @param classDto 封装班级参数的Dto对象
     * @return 返回：编辑成功/失败
     */
    @Override
    public Boolean update(ClassDto classDto) {
        // 更新班级
        Boolean result = persist(classDto, ActionTypeEnum.UPDATE);

        // 同步班级数据
        List<Long> dataIds = new ArrayList<>();
        // The id comes from the caller's DTO; persist has already thrown if no class with that id
        // exists.
        dataIds.add(classDto.getId());
        syncDataMqService.syncDataInfo(SyncDataTypeEnum.班级.getCode(), dataIds);

        return result;
    }

    /**
     * 批量添加班级信息
     *
     * @param classBatchDto 封装年级创班级参数的Dto对象
     * @return 返回：批量添加是否成功
     */
    @Override
    public Boolean batchCreate(ClassBatchDto classBatchDto) {
        // Counts the classes whose save returned true; the method reports success only when this
        // reaches classCount.
        Integer resultCount = 0;
        Integer classCount = classBatchDto.getClassCount();
        // 判断班级个数是否正确
        if (classCount <= 0) {
            // A zero or negative count is rejected before anything is written.
            throw new BusinessException(OrgErrorCodeEnum.CLASS_COUNT_NOT_LESS_ZERO);
        }

        // 保存班级信息
        List<Long> classesIdList = new ArrayList<>();
        // Classes are numbered from 1, and i also serves as the sort number passed to the ClassDto
        // constructor.
        for (int i = 1; i <= classCount; i++) {
            // 构建班级名称、班级编号、班级排序序号
            String name = NumberUtil.intToChineseNum(i) + "班";
            // Codes are padded to two digits: i = 3 gives "03", i = 12 gives "12", and i = 100
            // gives "100".
            String code = (i < 10 ? ("0" + i) : String.valueOf(i));

            // 构建班级对象
            ClassDto classDto = new ClassDto(name, code, i,
                    classBatchDto.getSchoolId(), classBatchDto.getGradeId(), classBatchDto.getBuildDate());

            // 添加班级
            Long classesId = PubUtils.snowFlakeId();
            // This id is replaced inside save, which generates and sets its own snowflake id on
            // the same DTO, so the id read after save is the one actually inserted.
            classDto.setId(classesId);
            // Each save validates, inserts and also queues its own sync message; a
            // BusinessException from a duplicate name or code ends the loop, so the batch sync
            // below is then not sent.
            if(save(classDto)){
                // save会重新生成id，取实际保存的id
                classesIdList.add(classDto.getId());
                resultCount++;
            }
        }
        // 同步数据：批量添加的班级信息
        syncDataMqService.syncDataInfo(SyncDataTypeEnum.班级.getCode(), classesIdList);

        // 判断班级是否添加成功
        return resultCount.equals(classCount);
    }

    /**
     * 逻辑删除班级信息
     *
     * @param id 班级id
     * @return 返回：删除班级是否成功
     */
    @Override
    public Boolean delete(Long id) {
        // 判断id
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());

        // 判断当前班级是否存在学生
        Integer studentCount = classInfoMapper.countStudentsByClassId(id);
        // Students are checked before teachers, so a class with both is reported only as having
        // students; either count above zero stops the removal.
        if (studentCount > 0) {
            throw new BusinessException(OrgErrorCodeEnum.CLASS_STUDENTS_EXISTED);
        }
        // 判断当前班级是否存在班主任或任课老师
        Integer teacherCount = classInfoMapper.countTeachersByClassId(id);
        if (teacherCount > 0) {
            throw new BusinessException(OrgErrorCodeEnum.CLASS_TEACHER_SUBJECT_EXISTED);
        }
        // Only reached when both counts are zero.
        return removeById(id);
    }

    /**
     * 批量逻辑删除班级信息
     *
     * @param ids 班级id列表
     * @return 返回：批量逻辑删除结果Vo对象
     */
    @Override
    public HandleResultVo deleteByBatch(Long[] ids) {
        // 判断id
        Assert.notNull(ids, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());

        // 定义批量逻辑删除的枚举类型
        ActionTypeEnum actionType = ActionTypeEnum.DELETE;
        // 批量逻辑删除结果Vo
        HandleResultVo handleResultVo = new HandleResultVo();
        // The total is the raw array length, so a repeated id is counted once per occurrence.
        handleResultVo.setTotalCount(ids.length);
        // idList is shrunk in the loop below and ends up as the set actually removed, while ids
        // keeps the original positions used in the error messages.
        List<Long> idList = PubUtils.asList(ids);

        // 查询班级下是否学生/老师
        Map<Long, Long> classStudents = countStudentsByClassIds(idList);
        // A class missing from either map is treated as having a count of 0 through getOrDefault
        // below.
        Map<Long, Long> classTeachers = countTeachersByClassIds(idList);

        List<String> errorList = new ArrayList<>();
        // With no counts reported for any id, every id is removed in one call and all of them
        // count as successes.
        if (classStudents.isEmpty() && classTeachers.isEmpty()) {
            removeByIds(idList);
            return resultUtils.getResult(actionType, handleResultVo, ids.length, errorList);
        }

        // 逻辑删除
        Long studentCount;
        Long teacherCount;
        for (int i = 0; i < ids.length; i++) {
            // The student check wins, so a class with both students and teachers gets one student
            // message. Example: ids [A, B, C] where A has students and C has a teacher gives
            // messages for positions 1 and 3, leaves idList as [B], and reports 3 - 2 = 1 success.
            if (!classStudents.isEmpty() && (studentCount = classStudents.getOrDefault(ids[i], 0L)) > 0) {
                errorList.add(resultUtils.getErrMsg(actionType, i + 1, OrgErrorCodeEnum.CLASS_STUDENTS_EXISTED.getMsg()));
                // ids[i] is a boxed Long, so this calls List.remove(Object) and drops the matching
                // id, not the element at index ids[i].
                idList.remove(ids[i]);
            } else if (!classTeachers.isEmpty()) {
                teacherCount = classTeachers.getOrDefault(ids[i], 0L);
                if (teacherCount > 0) {
                    errorList.add(resultUtils.getErrMsg(actionType, i + 1, OrgErrorCodeEnum.CLASS_TEACHER_SUBJECT_EXISTED.getMsg()));
                    idList.remove(ids[i]);
                }
            }
        }
        // Skips the delete call when every id was blocked.
        if (!idList.isEmpty()) {
            removeByIds(idList);
        }
        return resultUtils.getResult(actionType, handleResultVo, ids.length - errorList.size(), errorList);
    }

    /**
     * 统计班级下学生数量
     *
     * @param ids 班级id列表
     * @return 返回：班级下学生数量map(key=班级id, value=学生数量)
     */
    private Map<Long, Long> countStudentsByClassIds(List<Long> ids) {
        // Turns the mapper's rows into a class-id to count map, reading each row through the keys
        // "id" and "studentCount"; a row without a count key maps to 0, and a class id repeated
        // across rows keeps the last count.
        Map<Long, Long> resultMap = new HashMap<>();
        List<Map<String, Long>> countList = classInfoMapper.countStudentsByClassIds(ids);
        countList.forEach(map -> {
            Long classId = map.getOrDefault("id", null);
            Long studentCount = map.getOrDefault("studentCount", 0L);
            resultMap.put(classId, studentCount);
        });
        return resultMap;
    }

    /**
     * 统计班级下老师数量
     *
     * @param ids 班级id列表
     * @return 返回：班级下老师数量map(key=班级id, value=老师数量)
     */
    private Map<Long, Long> countTeachersByClassIds(List<Long> ids) {
        // Same conversion as the student counts, reading the "teacherCount" key.
        Map<Long, Long> resultMap = new HashMap<>();
        List<Map<String, Long>> countList = classInfoMapper.countTeachersByClassIds(ids);
        countList.forEach(map -> {
            Long classId = map.getOrDefault("id", null);
            Long teacherCount = map.getOrDefault("teacherCount", 0L);
            resultMap.put(classId, teacherCount);
        });
        return resultMap;
    }

    /**
     * 根据id查询班级
     *
     * @param id 班级信息id
     * @return 返回：班级信息
     */
    @Override
    public ClassVo getById(Long id) {
        // Goes through getNativeById, so a null or unknown id throws instead of yielding null; the
        // entity's properties are then copied into a new ClassVo.
        return CglibUtil.copy(getNativeById(id), ClassVo.class);
    }

    /**
     * 根据id查询班级
     *
     * @param id 班级信息id
     * @return 返回：班级信息
     */
    @Override
    public ClassInfo getNativeById(Long id) {
        // Entity lookup shared by getById, persist's UPDATE branch and updateLeader; it throws
        // IllegalArgumentException for a null id and BusinessException when no row is found.
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        ClassInfo classInfo = super.getById(id);
        // 判断班级是否存在
        if (null == classInfo) {
            throw new BusinessException(OrgErrorCodeEnum.CLASS_INFO_NOT_EXISTED);
        }
        return classInfo;
    }

    /**
     * 获取班级总数
     *
     * @param queryDto 封装查询参数的Dto对象
     * @return 返回：班级总数
     */
    @Override
    public Integer count(ClassQueryDto queryDto) {
        QueryWrapper<ClassInfo> queryWrapper = QueryAnalysis.getQueryWrapper(ClassInfo.class, queryDto);
        // The base count is narrowed to int here.
        return (int) super.count(queryWrapper);
    }

    /**
     * 班级升级
     *
     * @param queryDto 封装查询参数的Dto对象
     * @return 返回：升级结果Vo对象
     */
    @Override
    public HandleResultVo upGrade(ClassQueryDto queryDto) {
        // Both early exits return this result as created, with no total set and without passing
        // through resultUtils.
        HandleResultVo handleResultVo = new HandleResultVo();

        // Entities to promote are loaded with queryDto as the caller passed it; queryUnDelete is
        // applied only afterwards, so this map and the mapper's view rows below can cover
        // different classes.
        Map<Long, ClassInfo> classInfos = getClassInfos(queryDto);
        if (classInfos.isEmpty()) {
            return handleResultVo;
        }
        // 查询班级各种信息
        queryDto.queryUnDelete();
        // Each view row carries the school alias, class name and the stage's highest grade used
        // for messages and the graduation check; the loop runs over these rows, not over the
        // entity map.
        List<ClassUpGradeVo> classUpGradeVos = classInfoMapper.listClassInfos(queryDto);
        if (classUpGradeVos.isEmpty()) {
            return handleResultVo;
        }
        List<String> errorList = new ArrayList<>();

        // 升级
        LocalDate currentDate = LocalDate.now();
        for (int i = 0; i < classUpGradeVos.size(); i++) {
            ClassUpGradeVo classUpGradeVo = classUpGradeVos.get(i);
            ClassInfo classInfo = classInfos.get(classUpGradeVo.getClassId());
            if (null == classInfo) {
                // A view row whose class is not in the entity map is counted as a failure.
                errorList.add(resultUtils.getMsg("school.classInfo.not.existed"));
                continue;
            }

            if (null == classInfo.getBuildDate()) {
                errorList.add(resultUtils.getMsg(
                        "school.classInfo.buildDate.not.existed",
                        classUpGradeVo.getSchoolAlias(),
                        classUpGradeVo.getGradeId(),
                        classUpGradeVo.getClassName()));
                continue;
            }

            // 无法满足升级逻辑
            long intervalMonth = classInfo.getBuildDate().until(currentDate, ChronoUnit.MONTHS);
            Integer gradeId = classInfo.getGradeId();
            // intervalMonth counts whole months from the build date to today; subtracting (gradeId
            // - 1) × YEAR_UNIT removes the time of the grades before the current one. For gradeId
            // 3 that is 2 × YEAR_UNIT, and only the remaining months are compared with
            // UP_GRADE_INTERVAL; a difference equal to the interval still fails.
            long diff = intervalMonth - ((gradeId - 1) * GlobalConstant.YEAR_UNIT);
            if (diff <= GlobalConstant.UP_GRADE_INTERVAL) {
                errorList.add(resultUtils.getMsg("unreach.upgrade"));
                continue;
            }

            // 可升级；已是学段最高年级则置为负数
            Integer maxGrade = classUpGradeVo.getStageMaxGrade();
            // Below the stage's highest grade the class moves up one, e.g. 4 becomes 5; at or
            // above it the grade is negated, e.g. 6 becomes -6. listNameBySchoolId reads only
            // classes with gradeId > 0, so negated classes drop out of it.
            if (classInfo.getGradeId() < maxGrade) {
                classInfo.setGradeId(gradeId + 1);
            } else {
                classInfo.setGradeId(gradeId * -1);
            }
            // Each promoted class is written on its own; the return value of updateById is not
            // checked, so a row counts as a success once it passes the checks above.
            classInfo.updateById();
        }
        // Successes are the view rows minus the recorded errors.
        Integer total = classUpGradeVos.size();
        handleResultVo.setTotalCount(total);
        return resultUtils.getResult(ActionTypeEnum.UPGRADE, handleResultVo, total - errorList.size(),
                errorList);
    }

    /**
     * Uses the same QueryAnalysis translation as list but without paging, returning entities keyed
     * by id for lookups during promotion.
     */
    private Map<Long, ClassInfo> getClassInfos(ClassQueryDto queryDto) {
        Map<Long, ClassInfo> map = new HashMap<>();

        QueryWrapper<ClassInfo> queryWrapper = QueryAnalysis.getQueryWrapper(ClassInfo.class, queryDto);
        super.list(queryWrapper).forEach(classInfo -> map.put(classInfo.getId(), classInfo));
        return map;
    }

    /**
     * 将批量班级保存信息接口到老数据中
     *
     * @param ids 班级id列表
     * @return 返回：是否保存成功
     */
    @Override
    public Boolean syncClassesToOldBasic(List<Long> ids) {

        // With ids present, the whole batch goes in one call with the school id of the first
        // returned row; otherwise every school is listed and its classes synced one school at a
        // time.
        if (PubUtils.isNotNull(ids)) {
            // 获取班级信息
            List<ClassVo> classInfoList = getClassStageByClassIds(ids);

            // 数据转换
            List<SyncClassesDto> syncClassesDtoList = classInfoList.stream().map(classInfo -> {
                SyncClassesDto syncClassesDto = CglibUtil.copy(classInfo, SyncClassesDto.class);
                // Every copied row is sent with the 正常 delete flag regardless of the source row.
                syncClassesDto.setDelFlag(GlobalEnum.DEL_FLAG.正常.getValue());
                return syncClassesDto;
            }).collect(Collectors.toList());

            // When none of the ids match a row, nothing is sent and the method reports success.
            if (classInfoList.size() > 0) {
                // 同步班级到老数据
                return syncOldBasicClassService.syncClasses(syncClassesDtoList, classInfoList.get(0).getSchoolId());
            }
            return true;
        }
        // 按学校查询所有班级
        SchoolQueryDto schoolQueryDto = new SchoolQueryDto();
        schoolQueryDto.setPageSize(-1);
        List<SchoolVo> schoolVoList = schoolService.list(schoolQueryDto).getRows();
        // Schools are processed independently; the result of each syncClasses call is ignored, so
        // this branch returns true unless an exception escapes.
        for (SchoolVo schoolVo : schoolVoList) {
            ClassQueryDto queryDto = new ClassQueryDto();
            queryDto.setSchoolId(schoolVo.getId());
            queryDto.queryUnDelete();
            queryDto.setPageSize(-1);
            // Only the ids are kept from the listed page; the full stage view is then fetched
            // through getClassStageByClassIds.
            List<Long> syncClassesIds = list(queryDto).getRows().stream().map(classInfo -> classInfo.getId()).collect(Collectors.toList());
            if (syncClassesIds.size() > 0) {
                // 获取班级信息
                List<ClassVo> classInfoList = getClassStageByClassIds(syncClassesIds);
                if (classInfoList.size() > 0) {
                    // 数据转换
                    List<SyncClassesDto> syncClassesDtoList = classInfoList.stream().map(classInfo -> {
                        SyncClassesDto syncClassesDto = CglibUtil.copy(classInfo, SyncClassesDto.class);
                        syncClassesDto.setDelFlag(GlobalEnum.DEL_FLAG.正常.getValue());
                        return syncClassesDto;
                    }).collect(Collectors.toList());
                    // 同步班级到老数据
                    syncOldBasicClassService.syncClasses(syncClassesDtoList, schoolVo.getId());
                }
            }
        }
        return true;
    }

    /**
     * 根据学校id将班级保存信息接口到老数据中
     *
     * @param schoolId 学校id
     * @return 返回：是否保存成功
     */
    @Override
    public Boolean syncClassesToOldBasicBySchoolId(Long schoolId) {
        // With a school id, its class ids are listed and synced through the id branch; a null
        // school id passes an empty list and so reaches the every-school branch.
        if (PubUtils.isNotNull(schoolId)){
            //根据学校id查询学校下的班级
            ClassQueryDto queryDto = new ClassQueryDto();
            queryDto.setSchoolId(schoolId);
            queryDto.setPageSize(-1);
            List<Long> ids = list(queryDto).getRows().stream().map(classInfo -> classInfo.getId()).collect(Collectors.toList());

            // A school without classes has nothing to sync (an empty list would mean every school).
            return ids.isEmpty() || syncClassesToOldBasic(ids);
        }
        return syncClassesToOldBasic(new ArrayList<>());
    }


    /**
     * 根据班级ids查询班级信息
     *
     * @param ids 班级ids
     * @return 返回：班级信息列表
     */
    @Override
    public List<ClassVo> getClassStageByClassIds(List<Long> ids) {
        // A null list is rejected; the mapper receives the ids together with the queryUnDelete
        // setting on a fresh DTO.
        Assert.notNull(ids, OrgErrorCodeEnum.CLASS_ID_NOT_NULL.getMsg());
        ClassQueryDto queryDto = new ClassQueryDto();
        queryDto.setIds(ids);
        queryDto.queryUnDelete();
        return classInfoMapper.getClassStageByClassIds(queryDto);
    }

    /**
     * 查询班级名称
     *
     * @param schoolId 学校id
     * @return 班级名称数组
     */
    @Override
    public List<String> listNameBySchoolId(Long schoolId) {
        // The distinct name select fills only the name column, so the returned entities carry
        // nothing but names and a name shared by several grades appears once; the gradeId > 0
        // condition leaves out classes that upGrade has negated.
        Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        QueryWrapper<ClassInfo> queryWrapper = new QueryWrapper<>();
        // 返回字段添加distinct
        queryWrapper.select("distinct name")
                .lambda()
                // 查询条件学校id
                .eq(ClassInfo::getSchoolId, schoolId)
                // 年级id大于0
                .gt(ClassInfo::getGradeId, GlobalConstant.NumSymbol.ZERO);
        List<ClassInfo> list = super.list(queryWrapper);
        return list.stream().map(classInfo -> classInfo.getName()).collect(Collectors.toList());
    }

    /**
     * 根据学校id查询班级名称与班级id
     *
     * @param schoolId 学校id
     * @return 返回：班级名称与班级id的map(key=班级名称, value=班级id)
     */
    @Override
    public Map<String, Long> getGradeClassBySchoolId(Long schoolId) {
        // The result maps each class name to its id; when two rows share a name the later row's id
        // overwrites the earlier one, and an empty mapper result gives an empty map.
        Assert.notNull(schoolId, OrgErrorCodeEnum.SCHOOL_ID_NOT_NULL.getMsg());
        ClassQueryDto queryDto = new ClassQueryDto();
        queryDto.setSchoolId(schoolId);
        queryDto.queryUnDelete();
        List<ClassVo> classVos = classInfoMapper.getGradeClassBySchoolId(queryDto);
        Map<String, Long> map = new HashMap<>();
        if (!classVos.isEmpty()) {
            classVos.forEach(classVo ->map.put(classVo.getName(),classVo.getId()));
        }
        return map;
    }

    /**
     * 更新班主任
     *
     * @param classId 班级id
     * @param account 班主任账号
     * @return 返回更新结果
     */
    @Override
    public Boolean updateLeader(Long classId, String account) {
        // Throws through getNativeById for a null or unknown class. The leader is overwritten when
        // blank or different from account, e.g. "t1" replaced by "t2"; when they match the row is
        // still written back unchanged.
        ClassInfo classInfo = getNativeById(classId);
        String classLeader = classInfo.getClassLeader();
        if (StringUtils.isBlank(classLeader) || !account.equals(classLeader)) {
            classInfo.setClassLeader(account);
        }
        return classInfo.updateById();
    }

    /**
     * 保存班级
     *
     * @param classDto   封装班级参数的Dto对象
     * @param actionType 操作类型（新增/修改）
     * @return 返回：添加班级结果
     */
    private Boolean persist(ClassDto classDto, ActionTypeEnum actionType) {
        // Validation runs first and turns a returned CommonError into a BusinessException, so
        // nothing is written when checkError reports a conflict.
        CommonError checkError = checkError(classDto, actionType);
        if (null != checkError) {
            throw new BusinessException(checkError);
        }
        switch (actionType) {
            case ADD:
                ClassInfo classInfo = CglibUtil.copy(classDto, ClassInfo.class);
                // A caller-supplied sn is kept; only a missing one is computed from the existing
                // classes of the same grade and school.
                if (PubUtils.isNull(classInfo.getSn())) {
                    classInfo.setSn(getNextSnByGradeIdAndSchoolId(
                            classDto.getGradeId(), classDto.getSchoolId()));
                }
                return classInfo.insert();
            case UPDATE:
                // getNativeById throws if the id does not exist.
                classInfo = getNativeById(classDto.getId());
                // The DTO's properties are copied over the loaded entity before the update by id.
                CglibUtil.copy(classDto, classInfo);
                return classInfo.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * 获取下一个班级排序序号（根据班级所属年级id和学校id）
     *
     * @param gradeId  年级id
     * @param schoolId 学校id
     * @return 返回：下一个班级排序序号
     */
    private Integer getNextSnByGradeIdAndSchoolId(Integer gradeId, Long schoolId) {
        // 获取指定年级和学校id的班级列表
        ClassQueryDto queryDto = new ClassQueryDto(gradeId, schoolId);
        // Only the sn column is selected. Example: existing sns 1, 2 and 5 give 6; with no classes
        // in that grade and school the result is MIN_POSITIVE_NUM.
        QueryWrapper<ClassInfo> queryWrapper = QueryAnalysis.getQueryWrapper(ClassInfo.class, queryDto);
        queryWrapper.select("sn");
        List<Integer> list = super.list(queryWrapper)
                .stream().map(classInfo -> classInfo.getSn())
                .collect(Collectors.toList());
        return list.isEmpty()
                ? GlobalConstant.NumSymbol.MIN_POSITIVE_NUM
                : Collections.max(list) + 1;
    }

    /**
     * 班级信息校验
     *
     * @param classDto   封装班级参数的Dto对象
     * @param actionType 操作类型（新增/修改）
     * @return 返回：校验班级信息，校验失败信息
     */
    private CommonError checkError(ClassDto classDto, ActionTypeEnum actionType) {
        // 判断空
        Assert.notNull(classDto.getName(), OrgErrorCodeEnum.CLASS_NAME_NOT_NULL.getMsg());
        // These null checks throw IllegalArgumentException before any duplicate query runs;
        // duplicates, by contrast, come back as a returned CommonError that persist throws.
        Assert.notNull(classDto.getCode(), OrgErrorCodeEnum.CLASS_CODE_NOT_NULL.getMsg());
        Assert.notNull(classDto.getSchoolId(), OrgErrorCodeEnum.SCHOOL_NOT_NULL.getMsg());
        Assert.notNull(classDto.getGradeId(), OrgErrorCodeEnum.SCHOOL_GRADE_NOT_NULL.getMsg());
        // The name is checked before the code in both branches, so when both clash only the name
        // error is reported.
        switch (actionType) {
            case ADD: {
                // 判断班级名称是否已经存在
                if (nameExists(classDto.getName(), classDto.getGradeId(), classDto.getSchoolId())) {
                    return OrgErrorCodeEnum.CLASS_NAME_EXISTED;
                }
                // 判断班级编码是否已经存在
                if (codeExists(classDto.getCode(), classDto.getGradeId(), classDto.getSchoolId())) {
                    return OrgErrorCodeEnum.CLASS_CODE_EXISTED;
                }
                break;
            }
            // For an edit, unique receives the class's own id along with the wrapper scoped to the
            // grade and school.
            case UPDATE: {
                // 判断班级名称是否重复
                if (!nameUnique(classDto.getId(), classDto.getName(), classDto.getGradeId(), classDto.getSchoolId())) {
                    return OrgErrorCodeEnum.CLASS_NAME_EXISTED;
                }
                // 判断班级编码是否重复
                if (!codeUnique(classDto.getId(), classDto.getCode(), classDto.getGradeId(), classDto.getSchoolId())) {
                    return OrgErrorCodeEnum.CLASS_CODE_EXISTED;
                }
                break;
            }
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        return null;
    }

    /**
     * 判断班级编码是否重复
     *
     * @param id       班级id
     * @param code     班级编码
     * @param gradeId  当前班级所属年级id
     * @param schoolId 班级所在学校id
     * @return 返回：班级编码是否重复
     */
    private boolean codeUnique(Long id, String code, Integer gradeId, Long schoolId) {
        // 构建查询对象
        return unique(id, createQueryWrapper("", code, gradeId, schoolId));
    }

    /**
     * 判断班级名称是否重复
     *
     * @param id       班级id
     * @param name     班级名称
     * @param gradeId  当前班级所属年级id
     * @param schoolId 班级所在学校id
     * @return 返回：班级名称是否重复
     */
    private boolean nameUnique(Long id, String name, Integer gradeId, Long schoolId) {
        // 构建查询对象
        return unique(id, createQueryWrapper(name, "", gradeId, schoolId));
    }

    /**
     * 判断班级编码是否存在
     *
     * @param code     班级编码
     * @param gradeId  当前班级所属年级id
     * @param schoolId 班级所在学校id
     * @return 返回：班级编码是否存在
     */
    private boolean codeExists(String code, Integer gradeId, Long schoolId) {
        // Shares createQueryWrapper with the name check, passing an empty name.
        return exists(createQueryWrapper("", code, gradeId, schoolId));
    }

    /**
     * 判断班级名称是否存在
     *
     * @param name     班级名称
     * @param gradeId  当前班级所属年级id
     * @param schoolId 班级所在学校id
     * @return 返回：班级名称是否存在
     */
    private Boolean nameExists(String name, Integer gradeId, Long schoolId) {
        return exists(createQueryWrapper(name, "", gradeId, schoolId));
    }

    /**
     * 创建班级信息查询对象
     *
     * @param name     班级名称
     * @param code     班级编码
     * @param gradeId  当前班级所属年级id
     * @param schoolId 班级所在学校id
     * @return 返回：班级信息查询对象
     */
    private QueryWrapper<ClassInfo> createQueryWrapper(String name, String code, Integer gradeId, Long schoolId) {
        // Name and code checks both build their filters here, each passing an empty string for the
        // field it does not test, and both are limited to the given grade and school.
        ClassQueryDto queryDto = new ClassQueryDto(name, code, gradeId, schoolId);
        return QueryAnalysis.getQueryWrapper(ClassInfo.class, queryDto);
    }

}
