/*
 * Manages StudentPatriarchInfo link rows between a student and a parent, both identified by user
 * ID. Single bind and unbind calls publish a 家长绑定小孩 or 家长解绑小孩 message through SyncDataMqService.
 * The two student listings treat each row the same way: mask ID card and phone, convert dictionary
 * codes with a map loaded once per call, then fill gradeName from GradeEnum.map.
 * PatriarchServiceImpl uses listStudentVoByPatriarchId to attach children to a parent.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.extra.cglib.CglibUtil;

import com.edu.common.base.enums.GradeEnum;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.PubUtils;
import com.edu.uum.mq.enums.SyncDataTypeEnum;
import com.edu.uum.mq.model.dto.SyncBindChildMessageDto;
import com.edu.uum.mq.service.SyncDataMqService;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.mapper.StudentPatriarchMapper;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentPatriarchDto;
import com.edu.uum.user.model.entity.PatriarchInfo;
import com.edu.uum.user.model.entity.StudentInfo;
import com.edu.uum.user.model.entity.StudentPatriarchInfo;
import com.edu.uum.user.model.vo.StudentVo;
import com.edu.uum.user.service.StudentPatriarchService;
import com.edu.uum.user.utils.UserDictConvertUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class StudentPatriarchServiceImpl extends BaseServiceImpl<StudentPatriarchMapper, StudentPatriarchInfo> implements StudentPatriarchService {
	private static final Logger log = LoggerFactory.getLogger(StudentPatriarchServiceImpl.class);
	@Resource
	private StudentPatriarchMapper studentPatriarchMapper;
	@Resource
	private BaseCoreProperties baseCoreProperties;
	@Resource
	private DictDataService dictDataService;
	@Resource
	private UserDictConvertUtil userDictConvertUtil;
	@Resource
	private SyncDataMqService syncDataMqService;

	/**
	 * Stamps the parent's userId, not its row id, on each link and saves them one at a time; an
	 * empty list saves nothing.
	 */
	@Override
	public void saveByStudentIds(List<StudentPatriarchInfo> studentPatriarchInfoList, PatriarchInfo patriarchInfo) {
		for (StudentPatriarchInfo studentPatriarchInfo : studentPatriarchInfoList) {
			studentPatriarchInfo.setPatriarchId(patriarchInfo.getUserId());
			save(studentPatriarchInfo);
		}
	}

	/**
	 * Sets the student's userId as studentId on each given link, changing the caller's objects in
	 * place.
	 */
	@Override
	public void saveByPatriarchIds(List<StudentPatriarchInfo> studentPatriarchInfoList, StudentInfo studentInfo) {
		for (StudentPatriarchInfo studentPatriarchInfo : studentPatriarchInfoList) {
			studentPatriarchInfo.setStudentId(studentInfo.getUserId());
		}
	}

	/**
	 * The bind message is published whatever the save returns, with the patriarch ID, student ID
	 * and relation type from the DTO; the save result is returned.
	 */
	@Override
	public Boolean saveStudentPatriarch(StudentPatriarchDto studentPatriarchDto) {
		boolean saveResult = save(CglibUtil.copy(studentPatriarchDto, StudentPatriarchInfo.class));
		SyncBindChildMessageDto syncBindChildMessageDto = new SyncBindChildMessageDto();
		syncBindChildMessageDto.setPatriarchUserId(studentPatriarchDto.getPatriarchId());
		syncBindChildMessageDto.setStudentUserId(studentPatriarchDto.getStudentId());
		syncBindChildMessageDto.setRelationType(studentPatriarchDto.getRelationType());
		syncDataMqService.syncPatriarchChild(SyncDataTypeEnum.家长绑定小孩.getCode(), syncBindChildMessageDto);
		return saveResult;
	}

	@Override
	public void deleteByPatriarchId(Long patriarchId) {
		studentPatriarchMapper.deleteByPatriarchId(patriarchId);
	}

	@Override
	public void deleteByStudentId(Long studentId) {
		studentPatriarchMapper.deleteByStudentId(studentId);
	}

	/**
	 * The unbind message carries no relation type and is published before the delete runs. It
	 * returns true only when exactly one row is deleted; 0 or 2 rows give false.
	 */
	@Override
	public Boolean deleteStudentPatriarch(StudentPatriarchDto studentPatriarchDto) {
		SyncBindChildMessageDto syncBindChildMessageDto = new SyncBindChildMessageDto();
		syncBindChildMessageDto.setPatriarchUserId(studentPatriarchDto.getPatriarchId());
		syncBindChildMessageDto.setStudentUserId(studentPatriarchDto.getStudentId());
		syncDataMqService.syncPatriarchChild(SyncDataTypeEnum.家长解绑小孩.getCode(), syncBindChildMessageDto);
		return 1 == studentPatriarchMapper.deleteStudentPatriarch(studentPatriarchDto);
	}

	/**
	 * userId goes into the PatriarchQueryDto constructor, so it acts as the patriarch filter for
	 * the linked students.
	 */
	@Override
	public List<StudentVo> listStudentVoByPatriarchId(Long userId) {
		// <1>初始化查询参数
		PatriarchQueryDto patriarchQueryDto = new PatriarchQueryDto(userId);
		patriarchQueryDto.queryUnDelete();
		patriarchQueryDto.initAdvancedSearch();
		patriarchQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
		Map<Integer, GradeEnum> gradeMap = GradeEnum.map;
		// <2>获取字典数据
		Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
		return studentPatriarchMapper.listStudentVoByPatriarchId(patriarchQueryDto)
				.stream()
				.map((studentVo) -> {
					// 身份证脱敏
					String idCard = studentVo.getIdCard();
					String idCardType = studentVo.getIdCardType();
					if (PubUtils.isNotNull(idCard, idCardType)) {
						// 身份证脱敏
						studentVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));
					}
					// <1-1>判断手机号是否为空
					String telPhone = studentVo.getTelPhone();
					if (PubUtils.isNotNull(telPhone)) {
						// 手机号脱敏
						studentVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));
					}
					StudentVo convertStudentVo = userDictConvertUtil.convertStudentVo(studentVo, cacheDictByEnumMap);

					Integer gradeId = convertStudentVo.getGradeId();
					// The grade name is the GradeEnum constant's name. A null gradeId, or one with
					// no map entry, leaves gradeName as the dictionary conversion left it.
					if (PubUtils.isNotNull(gradeId)) {
						GradeEnum gradeEnum = gradeMap.get(gradeId);
						if (PubUtils.isNotNull(gradeEnum)) {
							convertStudentVo.setGradeName(gradeEnum.name());
						}
					}
					return convertStudentVo;
				})
				.collect(Collectors.toList());
	}

	/**
	 * Same per-row masking, conversion and grade naming as listStudentVoByPatriarchId. The total
	 * comes from a separate count query using the same DTO, so it matches the page's filters.
	 */
	@Override
	public PageVo<StudentVo> listStudentVoByNotCurrentPatriarchId(PatriarchQueryDto patriarchQueryDto) {
		// <1>初始化查询参数
		patriarchQueryDto.queryUnDelete();
		patriarchQueryDto.initAdvancedSearch();
		patriarchQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
		Map<Integer, GradeEnum> gradeMap = GradeEnum.map;
		
		// <2>获取字典数据
		Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
		List<StudentVo> studentVoList = studentPatriarchMapper.listStudentVoByNotCurrentPatriarchId(patriarchQueryDto)
				.stream()
				.map((studentVo) -> {
					// 身份证脱敏
					String idCard = studentVo.getIdCard();
					String idCardType = studentVo.getIdCardType();
					if (PubUtils.isNotNull(idCard, idCardType)) {
						// 身份证脱敏
						studentVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));
					}
					// <1-1>判断手机号是否为空
					String telPhone = studentVo.getTelPhone();
					if (PubUtils.isNotNull(telPhone)) {
						// 手机号脱敏
						studentVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));
					}
					StudentVo convertStudentVo = userDictConvertUtil.convertStudentVo(studentVo, cacheDictByEnumMap);
					
					Integer gradeId = convertStudentVo.getGradeId();
					if (PubUtils.isNotNull(gradeId)) {
						GradeEnum gradeEnum = gradeMap.get(gradeId);
						if (PubUtils.isNotNull(gradeEnum)) {
							convertStudentVo.setGradeName(gradeEnum.name());
						}
					}
					return convertStudentVo;
				})
				.collect(Collectors.toList());
		return new PageVo<>(studentVoList, studentPatriarchMapper.countStudentVoByNotCurrentPatriarchId(patriarchQueryDto).intValue());
	}
}
