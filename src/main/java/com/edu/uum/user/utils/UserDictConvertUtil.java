/*
 * Replaces dictionary codes on user view objects with their display names, using a cache map that
 * the caller passes in, keyed by each dictionary type's value. Each per-role method runs its code
 * fields through convertDictCodeToName, writes the result back with the setter, and returns the
 * same object. The class keeps no state of its own, so the cache's contents decide every result.
 * Call each method once per object: a second pass would treat the names as codes.
 */
package com.edu.uum.user.utils;

import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.util.PubUtils;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.user.model.vo.EmployVo;
import com.edu.uum.user.model.vo.OfficialsVo;
import com.edu.uum.user.model.vo.OperationVo;
import com.edu.uum.user.model.vo.PatriarchVo;
import com.edu.uum.user.model.vo.StudentVo;
import com.edu.uum.user.model.vo.SystemAdminVo;
import com.edu.uum.user.model.vo.TeacherVo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 用户字典转化工具类
 */
@Component
public class UserDictConvertUtil {

    /**
     * 按字典的枚举名和值编码转名称
     *
     * @param dictTypeEnum          字典枚举
     * @param code                  字典编码
     * @param cacheDictByEnumMap    字典缓存数据
     * @return 字典名称
     */
    public String convertDictCodeToName(DictTypeEnum dictTypeEnum, String code,
                                        Map<String, List<DictDataVo>> cacheDictByEnumMap) {
        // The type key is read before the code is checked, so dictTypeEnum must be non-null even
        // when the code is empty.
        String type = dictTypeEnum.getValue();
        // 空对象非空判断
        if (!PubUtils.isNotNull(code)) {
            // When PubUtils.isNotNull rejects the code, null comes back and the cache is never
            // consulted, so the setter clears the field.
            return null;
        }
        // 使用Java8的stream filter()源自StreamApi过滤
        List<DictDataVo> dictDataVoList = cacheDictByEnumMap.get(type)
                .stream()
                .filter(dictDataVo -> dictDataVo.getCode().equals(code))
                .collect(Collectors.toList());
        // 若未找到相关字典编码数据，则原封不动返回
        if (dictDataVoList.size() > 0) {
            // The filter scans the whole list rather than stopping at the first hit. With
            // duplicate codes the earliest entry wins: for entries {code "A", name "X"} and {code
            // "A", name "Y"}, code "A" yields "X".
            DictDataVo dictDataVo = dictDataVoList.get(0);
            // The lookup needs a list stored under the type key, and every entry in it needs a
            // non-null code, because equals is called on the entry's code.
            return dictDataVo.getName();
        } else {
            // An unmatched code passes through unchanged, so code "9" with no entry stays "9" in
            // the view object.
            return code;
        }
    }

    /**
     * 用户字典转化工具类之老师用户
     */
    public TeacherVo convertTeacherVo(TeacherVo teacherVo, Map<String, List<DictDataVo>> cacheDictByEnumMap) {
        //进行字典code转name
        teacherVo.setSex(convertDictCodeToName(DictTypeEnum.性别, teacherVo.getSex(), cacheDictByEnumMap));
        // The teacher fields are each converted independently against their own dictionary type,
        // so the order of these setter calls does not affect the result.
        teacherVo.setPostStatus(convertDictCodeToName(DictTypeEnum.在岗状态, teacherVo.getPostStatus(), cacheDictByEnumMap));
        teacherVo.setIdCardType(convertDictCodeToName(DictTypeEnum.证件类型, teacherVo.getIdCardType(), cacheDictByEnumMap));
        teacherVo.setCertificationType(convertDictCodeToName(DictTypeEnum.教师资格证种类, teacherVo.getCertificationType(), cacheDictByEnumMap));
        teacherVo.setEducateAge(convertDictCodeToName(DictTypeEnum.教龄, teacherVo.getEducateAge(), cacheDictByEnumMap));
        teacherVo.setPolitics(convertDictCodeToName(DictTypeEnum.政治面貌, teacherVo.getPolitics(), cacheDictByEnumMap));
        teacherVo.setInstitutionType(convertDictCodeToName(DictTypeEnum.编制类别, teacherVo.getInstitutionType(), cacheDictByEnumMap));
        teacherVo.setDutyType(convertDictCodeToName(DictTypeEnum.职务类别, teacherVo.getDutyType(), cacheDictByEnumMap));
        // Even a flag-like field such as this one goes through the dictionary, so its stored code
        // becomes whatever name the 正高级职称 list holds.
        teacherVo.setIsSeniorTitle(convertDictCodeToName(DictTypeEnum.正高级职称, teacherVo.getIsSeniorTitle(), cacheDictByEnumMap));
        teacherVo.setTechnicalPost(convertDictCodeToName(DictTypeEnum.职称类别, teacherVo.getTechnicalPost(), cacheDictByEnumMap));
        teacherVo.setMasterTeacherType(convertDictCodeToName(DictTypeEnum.骨干教师类型, teacherVo.getMasterTeacherType(), cacheDictByEnumMap));
        teacherVo.setHighestEducation(convertDictCodeToName(DictTypeEnum.最高学历, teacherVo.getHighestEducation(), cacheDictByEnumMap));
        teacherVo.setMaritalStatus(convertDictCodeToName(DictTypeEnum.婚姻状态, teacherVo.getMaritalStatus(), cacheDictByEnumMap));
        teacherVo.setNation(convertDictCodeToName(DictTypeEnum.民族, teacherVo.getNation(), cacheDictByEnumMap));
        teacherVo.setEmigrant(convertDictCodeToName(DictTypeEnum.港澳台侨, teacherVo.getEmigrant(), cacheDictByEnumMap));
        teacherVo.setNationality(convertDictCodeToName(DictTypeEnum.国籍, teacherVo.getNationality(), cacheDictByEnumMap));
        teacherVo.setHealth(convertDictCodeToName(DictTypeEnum.健康状况, teacherVo.getHealth(), cacheDictByEnumMap));
        teacherVo.setBlood(convertDictCodeToName(DictTypeEnum.血型, teacherVo.getBlood(), cacheDictByEnumMap));
        // Account status uses the same 账号状态 dictionary for every role in this class, so one code
        // reads the same name for teachers, students and the rest.
        teacherVo.setStatus(convertDictCodeToName(DictTypeEnum.账号状态, teacherVo.getStatus(), cacheDictByEnumMap));
        // The teacher object passed in is mutated and returned, so callers may ignore the return
        // value or chain on it.
        return teacherVo;
    }

    /**
     * 用户字典转化工具类之学生用户
     */
    public StudentVo convertStudentVo(StudentVo studentVo, Map<String, List<DictDataVo>> cacheDictByEnumMap) {
        //进行字典code转name
        studentVo.setSex(convertDictCodeToName(DictTypeEnum.性别, studentVo.getSex(), cacheDictByEnumMap));
        // Types shared with the teacher mapping, such as 性别 and 证件类型, read the same cached list,
        // so equal codes give equal names across roles.
        studentVo.setInSchool(convertDictCodeToName(DictTypeEnum.在校状态, studentVo.getInSchool(), cacheDictByEnumMap));
        studentVo.setStudyWay(convertDictCodeToName(DictTypeEnum.就读方式, studentVo.getStudyWay(), cacheDictByEnumMap));
        studentVo.setStuType(convertDictCodeToName(DictTypeEnum.学生类别, studentVo.getStuType(), cacheDictByEnumMap));
        studentVo.setSpeciality(convertDictCodeToName(DictTypeEnum.特长生, studentVo.getSpeciality(), cacheDictByEnumMap));
        studentVo.setEmigrant(convertDictCodeToName(DictTypeEnum.港澳台侨, studentVo.getEmigrant(), cacheDictByEnumMap));
        studentVo.setIdCardType(convertDictCodeToName(DictTypeEnum.证件类型, studentVo.getIdCardType(), cacheDictByEnumMap));
        studentVo.setNation(convertDictCodeToName(DictTypeEnum.民族, studentVo.getNation(), cacheDictByEnumMap));
        studentVo.setNationality(convertDictCodeToName(DictTypeEnum.国籍, studentVo.getNationality(), cacheDictByEnumMap));
        studentVo.setHealth(convertDictCodeToName(DictTypeEnum.健康状况, studentVo.getHealth(), cacheDictByEnumMap));
        studentVo.setBlood(convertDictCodeToName(DictTypeEnum.血型, studentVo.getBlood(), cacheDictByEnumMap));
        studentVo.setStatus(convertDictCodeToName(DictTypeEnum.账号状态, studentVo.getStatus(), cacheDictByEnumMap));
        // Relation type is converted only for students here; no other role method in this class
        // reads the 亲子关系 dictionary.
        studentVo.setRelationType(convertDictCodeToName(DictTypeEnum.亲子关系, studentVo.getRelationType(), cacheDictByEnumMap));
        // The same student instance is returned after its thirteen fields are converted.
        return studentVo;
    }

    /**
     * 用户字典转化工具类之家长用户
     */
    public PatriarchVo convertPatriarchVo(PatriarchVo patriarchVo, Map<String, List<DictDataVo>> cacheDictByEnumMap) {
        //进行字典code转name
        patriarchVo.setSex(convertDictCodeToName(DictTypeEnum.性别, patriarchVo.getSex(), cacheDictByEnumMap));
        // Parents get the eight personal and status fields that employees also get, in the same
        // order.
        patriarchVo.setIdCardType(convertDictCodeToName(DictTypeEnum.证件类型, patriarchVo.getIdCardType(), cacheDictByEnumMap));
        patriarchVo.setNation(convertDictCodeToName(DictTypeEnum.民族, patriarchVo.getNation(), cacheDictByEnumMap));
        patriarchVo.setNationality(convertDictCodeToName(DictTypeEnum.国籍, patriarchVo.getNationality(), cacheDictByEnumMap));
        patriarchVo.setEmigrant(convertDictCodeToName(DictTypeEnum.港澳台侨, patriarchVo.getEmigrant(), cacheDictByEnumMap));
        patriarchVo.setHealth(convertDictCodeToName(DictTypeEnum.健康状况, patriarchVo.getHealth(), cacheDictByEnumMap));
        patriarchVo.setBlood(convertDictCodeToName(DictTypeEnum.血型, patriarchVo.getBlood(), cacheDictByEnumMap));
        // A missing status code becomes null through the empty-code path, like every other field
        // here.
        patriarchVo.setStatus(convertDictCodeToName(DictTypeEnum.账号状态, patriarchVo.getStatus(), cacheDictByEnumMap));
        // The mutated parent object is returned as is.
        return patriarchVo;
    }

    /**
     * 用户字典转化工具类之职工用户
     */
    public EmployVo convertEmployVo(EmployVo employVo, Map<String, List<DictDataVo>> cacheDictByEnumMap) {
        //进行字典code转name
        employVo.setSex(convertDictCodeToName(DictTypeEnum.性别, employVo.getSex(), cacheDictByEnumMap));
        // Employee conversion mirrors the parent conversion field for field, using the same
        // dictionary types.
        employVo.setIdCardType(convertDictCodeToName(DictTypeEnum.证件类型, employVo.getIdCardType(), cacheDictByEnumMap));
        employVo.setNation(convertDictCodeToName(DictTypeEnum.民族, employVo.getNation(), cacheDictByEnumMap));
        employVo.setNationality(convertDictCodeToName(DictTypeEnum.国籍, employVo.getNationality(), cacheDictByEnumMap));
        employVo.setEmigrant(convertDictCodeToName(DictTypeEnum.港澳台侨, employVo.getEmigrant(), cacheDictByEnumMap));
        employVo.setHealth(convertDictCodeToName(DictTypeEnum.健康状况, employVo.getHealth(), cacheDictByEnumMap));
        employVo.setBlood(convertDictCodeToName(DictTypeEnum.血型, employVo.getBlood(), cacheDictByEnumMap));
        // Status is converted last, as in every other role method; since each field is
        // independent, this order carries no dependency.
        employVo.setStatus(convertDictCodeToName(DictTypeEnum.账号状态, employVo.getStatus(), cacheDictByEnumMap));
        // The same employee instance is returned.
        return employVo;
    }

    /**
     * 用户字典转化工具类之领导用户
     */
    public OfficialsVo convertOfficialsVo(OfficialsVo officialsVo, Map<String, List<DictDataVo>> cacheDictByEnumMap) {
        //进行字典code转name
        officialsVo.setSex(convertDictCodeToName(DictTypeEnum.性别, officialsVo.getSex(), cacheDictByEnumMap));
        // Officials carry only sex and account status through the dictionary; any other code
        // fields on this object stay untouched.
        officialsVo.setStatus(convertDictCodeToName(DictTypeEnum.账号状态, officialsVo.getStatus(), cacheDictByEnumMap));
        // The official object is returned after the two conversions.
        return officialsVo;
    }

    /**
     * 用户字典转化工具类之系统管理员
     */
    public SystemAdminVo convertSystemAdminVo(SystemAdminVo systemAdminVo, Map<String, List<DictDataVo>> cacheDictByEnumMap) {
        //进行字典code转name
        systemAdminVo.setSex(convertDictCodeToName(DictTypeEnum.性别, systemAdminVo.getSex(), cacheDictByEnumMap));
        // System administrators get the same two-field conversion as officials.
        systemAdminVo.setStatus(convertDictCodeToName(DictTypeEnum.账号状态, systemAdminVo.getStatus(), cacheDictByEnumMap));
        // The administrator object is returned after the two conversions.
        return systemAdminVo;
    }

    /**
     * 用户字典转化工具类之运营管理员
     */
    public OperationVo convertOperationVo(OperationVo operationVo, Map<String, List<DictDataVo>> cacheDictByEnumMap) {
        //进行字典code转name
        operationVo.setSex(convertDictCodeToName(DictTypeEnum.性别, operationVo.getSex(), cacheDictByEnumMap));
        // Operation administrators also get only sex and status converted. The cache map still
        // needs a list under each of these two types.
        operationVo.setStatus(convertDictCodeToName(DictTypeEnum.账号状态, operationVo.getStatus(), cacheDictByEnumMap));
        // The operation administrator object is returned after the two conversions.
        return operationVo;
    }
}
