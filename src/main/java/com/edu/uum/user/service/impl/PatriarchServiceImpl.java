/*
 * Stores parent (家长) records together with their user base info and account rows, and serves them
 * back masked and dictionary-converted. Save, update and delete run in a transaction and throw
 * BusinessException when a write reports failure, so the related rows roll back together. Reads
 * fill a PatriarchQueryDto (undeleted, advanced search, user type, data source type) before
 * calling PatriarchMapper, load the dictionary map once per call, and mask ID card and phone
 * values per row. Batch import sends each row through UserAccountService and then publishes one MQ
 * sync message for every imported user ID. A separate path pushes unmasked records to
 * SyncOldBasicUserInfoService.
 */
package com.edu.uum.user.service.impl;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.util.PubUtils;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.pub.basics.model.dto.SyncPatriarchDto;
import com.edu.pub.basics.service.SyncOldBasicUserInfoService;
import com.edu.uum.mq.enums.SyncDataTypeEnum;
import com.edu.uum.mq.service.SyncDataMqService;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.mapper.PatriarchMapper;
import com.edu.uum.user.mapper.UserAccountMapper;
import com.edu.uum.user.mapper.UserBaseInfoMapper;
import com.edu.uum.user.model.dto.PatriarchDeleteDto;
import com.edu.uum.user.model.dto.PatriarchDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.UserAccountDeleteDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserBaseInfoDeleteDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.entity.PatriarchInfo;
import com.edu.uum.user.model.excel.PatriarchExport;
import com.edu.uum.user.model.excel.PatriarchImport;
import com.edu.uum.user.model.vo.PatriarchVo;
import com.edu.uum.user.model.vo.StudentVo;
import com.edu.uum.user.service.PatriarchService;
import com.edu.uum.user.service.StudentPatriarchService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;
import com.edu.uum.user.utils.UserDictConvertUtil;

import java.util.ArrayList;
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
public class PatriarchServiceImpl extends ServiceImpl<PatriarchMapper, PatriarchInfo> implements PatriarchService {
	private static final Logger log = LoggerFactory.getLogger(PatriarchServiceImpl.class);
	@Resource
	private PatriarchMapper patriarchMapper;
	@Resource
	private UserAccountMapper userAccountMapper;
	@Resource
	private UserBaseInfoMapper userBaseInfoMapper;
	@Resource
	private UserBaseInfoService userBaseInfoService;
	@Resource
	private BaseCoreProperties baseCoreProperties;
	@Resource
	private UserAccountService userAccountService;
	@Resource
	private DictDataService dictDataService;
	@Resource
	private UserDictConvertUtil userDictConvertUtil;
	@Resource
	private StudentPatriarchService studentPatriarchService;
	@Resource
	private JwtTokenUtil jwtTokenUtil;
	@Resource
	private SyncOldBasicUserInfoService syncOldBasicUserInfoService;
	/**
	 * Used by batchImport to publish the user IDs of imported parents after both import loops
	 * finish.
	 */
	@Resource
	private SyncDataMqService syncDataMqService;

	/**
	 * Writes base info first and then the patriarch row. If either returns false, the method
	 * throws, and rollbackOn = Exception.class undoes both writes. It returns true and never
	 * false.
	 */
	@Override
	@Transactional(rollbackOn = Exception.class)
	public Boolean savePatriarch(PatriarchDto patriarchDto, UserBaseInfoDto userBaseInfoDto) {
		userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.家长.getValue());
		PatriarchInfo patriarchInfo = CglibUtil.copy(patriarchDto, PatriarchInfo.class);
		// <1>保存用户基本信息
		Boolean saveUserBaseInfo = userBaseInfoService.saveUserBaseInfo(userBaseInfoDto);
		// <2>保存家长信息
		Boolean savePatriarchInfo = save(patriarchInfo);
		// <3>判断保存是否成功
		if (savePatriarchInfo && saveUserBaseInfo) {
			return true;
		}
		throw new BusinessException(UserErrorCodeEnum.PATRIARCH_SAVE_FAILED);
	}

	/**
	 * Returns false without writing when no patriarch row matches the userId. Otherwise it updates
	 * the patriarch row and then the base info, whose id is set to the userId. It throws, rolling
	 * back both updates, if either update reports false.
	 */
	@Override
	@Transactional(rollbackOn = Exception.class)
	public Boolean updatePatriarch(PatriarchDto patriarchDto, UserBaseInfoDto userBaseInfoDto) {
		Long userId = patriarchDto.getUserId();
		// <1>查询原来的家长信息
		PatriarchQueryDto patriarchQueryDto = new PatriarchQueryDto(userId);
		QueryWrapper<PatriarchInfo> queryWrapper = QueryAnalysis.getQueryWrapper(PatriarchInfo.class, patriarchQueryDto);
		PatriarchInfo patriarchInfo = getOne(queryWrapper);
		if (PubUtils.isNull(patriarchInfo)) {
			return false;
		}
		patriarchDto.setUserId(userId);
		// updateById matches on the primary key, so the stored row's id is copied in; the DTO
		// itself only identifies the parent by userId.
		patriarchDto.setId(patriarchInfo.getId());

		PatriarchInfo patriarch = CglibUtil.copy(patriarchDto, PatriarchInfo.class);
		 // <1>更新家长信息
		boolean updatePatriarchInfo = updateById(patriarch);
		userBaseInfoDto.setUserType(GlobalEnum.USER_TYPE.家长.getValue());
		userBaseInfoDto.setId(userId);
		// <2>更新用户基本信息
		Boolean updateUserBaseInfo = userBaseInfoService.updateUserBaseInfo(userBaseInfoDto);
		if (updatePatriarchInfo && updateUserBaseInfo) {
			return true;
		}
		throw new BusinessException(UserErrorCodeEnum.PATRIARCH_UPDATE_FAILED);
	}

	/**
	 * userIds is a JSON array string, e.g. "[11,12]" parses to [11, 12]. It deletes the patriarch,
	 * account and base info rows for those users, in that order. A null or empty argument returns
	 * false and touches nothing.
	 */
	@Override
	@Transactional(rollbackOn = Exception.class)
	public Boolean deletePatriarchInfoByUserIds(String userIds) {
		if (PubUtils.isNotNull(userIds)) {
			List<Long> userIdList = JSONUtil.toList(userIds, Long.class);
			// <1>删除家长信息
			PatriarchDeleteDto patriarchDeleteDto = new PatriarchDeleteDto();
			patriarchDeleteDto.initDelete(userIdList);
			int deletePatriarchResult = patriarchMapper.deletePatriarchByUserIds(patriarchDeleteDto);
			
			// <2>删除用户账号信息
			UserAccountDeleteDto userAccountDeleteDto = new UserAccountDeleteDto();
			userAccountDeleteDto.initDelete(userIdList);
			int deleteUserAccountResult = userAccountMapper.deleteUserAccountByUserIds(userAccountDeleteDto);
			// <3>删除用户基本信息
			UserBaseInfoDeleteDto userBaseInfoDeleteDto = new UserBaseInfoDeleteDto();
			userBaseInfoDeleteDto.initDelete(userIdList);
			int deleteUserBaseInfoResult = userBaseInfoMapper.deleteUserBaseInfoByUserIds(userBaseInfoDeleteDto);
			// The call succeeds only if all three tables report the same count: 2,2,2 returns
			// true, while 2,2,1 throws and rolls back. IDs matching nothing give 0,0,0, which also
			// returns true.
			if (deletePatriarchResult == deleteUserAccountResult && deletePatriarchResult == deleteUserBaseInfoResult) {
				return true;
			}
			throw new BusinessException(UserErrorCodeEnum.PATRIARCH_DELETE_FAILED);
		}
		return false;
	}

	/**
	 * Changes the caller's query DTO in place. The page rows and the total come from two mapper
	 * queries built from the same DTO, so they share every filter.
	 */
	@Override
	public PageVo<PatriarchVo> listPatriarchByCondition(PatriarchQueryDto patriarchQueryDto) {
		// <1>初始化查询参数
		patriarchQueryDto.queryUnDelete();
		patriarchQueryDto.initAdvancedSearch();
		patriarchQueryDto.setUserType(GlobalEnum.USER_TYPE.家长.getValue());
		patriarchQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
		// <2>获取字典数据
		Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
		// <3>查询家长列表信息
		List<PatriarchVo> patriarchVoList = patriarchMapper.listPatriarchInfoByCondition(patriarchQueryDto).stream().map((patriarchVo) -> {
			// <3-1>判断身份证号是否为空
			String idCard = patriarchVo.getIdCard();
			String idCardType = patriarchVo.getIdCardType();
			// Masks only when both number and type are present, keeping the first 4 and last 4
			// characters; an 18-character number shows 4, then 10 masked, then 4.
			if (PubUtils.isNotNull(idCard, idCardType)) {
				// 身份证脱敏
				patriarchVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));
			}
			// <3-2>判断手机号是否为空
			String telPhone = patriarchVo.getTelPhone();
			if (PubUtils.isNotNull(telPhone)) {
				// 手机号脱敏
				patriarchVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));
			}
			
			// Dictionary conversion runs after masking, so it sees the masked ID card and phone
			// values.
			return userDictConvertUtil.convertPatriarchVo(patriarchVo, cacheDictByEnumMap);
		}).collect(Collectors.toList());

		// <4>查询家长总数
		return new PageVo<>(patriarchVoList, patriarchMapper.countPatriarchInfoByCondition(patriarchQueryDto).intValue());
	}

	/**
	 * Returns null when no undeleted parent matches. Otherwise the parent's userId is passed as
	 * the patriarch ID to StudentPatriarchService, and the linked students, already masked there,
	 * are attached.
	 */
	@Override
	public PatriarchVo getPatriarchByUserId(Long userId) {
		// <1>查询家长信息
		PatriarchQueryDto patriarchQueryDto = new PatriarchQueryDto(userId);
		patriarchQueryDto.queryUnDelete();
		patriarchQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
		PatriarchVo patriarchVo = patriarchMapper.getPatriarchInfoByCondition(patriarchQueryDto);
		if (PubUtils.isNull(patriarchVo)) {
			return null;
		}
		// <2>查询学生信息
		List<StudentVo> studentVoList = studentPatriarchService.listStudentVoByPatriarchId(userId);
		patriarchVo.setStudentList(studentVoList);
		return patriarchVo;
	}

	/**
	 * Same filters, masking and conversion as listPatriarchByCondition, except that pageNum is
	 * cleared and no count query runs.
	 */
	@Override
	public List<PatriarchExport> exportPatriarchByCondition(PatriarchQueryDto patriarchQueryDto) {
		// <1>初始化查询参数
		patriarchQueryDto.queryUnDelete();
		patriarchQueryDto.setPageNum(null);
		patriarchQueryDto.initAdvancedSearch();
		patriarchQueryDto.setUserType(GlobalEnum.USER_TYPE.家长.getValue());
		patriarchQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
		// <2>获取字典数据
		Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
		// <3>查询家长列表信息
		return patriarchMapper.listPatriarchInfoByCondition(patriarchQueryDto).stream().map((patriarchVo) -> {
			// <3-1>判断身份证号是否为空
			String idCard = patriarchVo.getIdCard();
			String idCardType = patriarchVo.getIdCardType();
			if (PubUtils.isNotNull(idCard, idCardType)) {
				// 身份证脱敏
				patriarchVo.setIdCard(DesensitizedUtil.idCardNum(idCard, 4, 4));
			}
			// <3-2>判断手机号是否为空
			String telPhone = patriarchVo.getTelPhone();
			if (PubUtils.isNotNull(telPhone)) {
				// 手机号脱敏
				patriarchVo.setTelPhone(DesensitizedUtil.mobilePhone(telPhone));
			}
			
			PatriarchVo convertPatriarchVo = userDictConvertUtil.convertPatriarchVo(patriarchVo, cacheDictByEnumMap);
			// Copies same-named properties only; PatriarchVo fields with no match in
			// PatriarchExport are dropped from the export.
			return CglibUtil.copy(convertPatriarchVo, PatriarchExport.class);
		}).collect(Collectors.toList());
	}

	/**
	 * The school comes from the query DTO and falls back to the JWT in the request. Update rows
	 * run first, using their existing userId, then add rows. If any edit throws, the loop stops
	 * and no sync message is sent.
	 */
	@Override
	public void batchImport(List<PatriarchImport> patriarchSaveImportList, List<PatriarchImport> patriarchUpdateImportList, HttpServletRequest request, PatriarchQueryDto patriarchQueryDto) {
		Long schoolId = patriarchQueryDto.getSchoolId();
		if (PubUtils.isNull(schoolId)) {
			schoolId = jwtTokenUtil.getSchoolId(request);
		}
		List<Long> syncUserIdList = new ArrayList<>();
		// <1>更新导入
		for (PatriarchImport patriarchImport : patriarchUpdateImportList) {
			// <1-1>创建账号表单
			UserAccountDto userAccountDto = CglibUtil.copy(patriarchImport, UserAccountDto.class);
			// <1-2>新建用户基本信息表单
			UserBaseInfoDto userBaseInfoDto = CglibUtil.copy(patriarchImport, UserBaseInfoDto.class);
			// <1-3>新建家长表单
			PatriarchDto patriarchDto = CglibUtil.copy(patriarchImport, PatriarchDto.class);

			Long userId = patriarchImport.getUserId();
			userBaseInfoDto.setId(userId);
			userBaseInfoDto.setSchoolId(schoolId);
			patriarchDto.setSchoolId(schoolId);
			userAccountDto.setSchoolId(schoolId);
			// <1-4>编辑家长用户信息
			userAccountService.editPatriarchAccount(ActionTypeEnum.UPDATE.getCode(), userAccountDto, patriarchDto, userBaseInfoDto);
			syncUserIdList.add(userId);
		}
		// <2>新增导入
		for (PatriarchImport patriarchImport : patriarchSaveImportList) {
			// <2-1>创建账号表单
			UserAccountDto userAccountDto = CglibUtil.copy(patriarchImport, UserAccountDto.class);
			// <2-2>新建用户基本信息表单
			UserBaseInfoDto userBaseInfoDto = CglibUtil.copy(patriarchImport, UserBaseInfoDto.class);
			// <2-3>新建家长表单
			PatriarchDto patriarchDto = CglibUtil.copy(patriarchImport, PatriarchDto.class);

			// One snowflake ID is set on the account, base info and patriarch DTOs so the three
			// new records share the same user ID.
			Long patriarchUserId = PubUtils.snowFlakeId();
			userBaseInfoDto.setId(patriarchUserId);
			userAccountDto.setUserId(patriarchUserId);
			patriarchDto.setUserId(patriarchUserId);
			userAccountDto.setSchoolId(schoolId);
			userBaseInfoDto.setSchoolId(schoolId);
			patriarchDto.setSchoolId(schoolId);
			// <2-4>编辑家长用户信息
			userAccountService.editPatriarchAccount(ActionTypeEnum.ADD.getCode(), userAccountDto, patriarchDto, userBaseInfoDto);
			syncUserIdList.add(patriarchUserId);
		}
		// A single message carries the user IDs from both loops, update IDs first.
		syncDataMqService.syncDataInfo(SyncDataTypeEnum.家长.getCode(), syncUserIdList);
	}

	/**
	 * When ids is null or empty, no user ID filter is set and the query uses only the remaining
	 * conditions.
	 */
	@Override
	public Boolean syncPatriarchToOldBasic(List<Long> ids) {
		// <1>初始化查询参数
		PatriarchQueryDto patriarchQueryDto = new PatriarchQueryDto();
		if (PubUtils.isNotNull(ids)) {
			patriarchQueryDto.setUserIdList(ids);
		}
		patriarchQueryDto.queryUnDelete();
		patriarchQueryDto.initAdvancedSearch();
		patriarchQueryDto.setPageNum(null);
		patriarchQueryDto.setUserType(GlobalEnum.USER_TYPE.家长.getValue());
		patriarchQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
		// <2>获取字典数据
		Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
		// <3>查询家长列表信息
		List<SyncPatriarchDto> patriarchDtoList = patriarchMapper.listPatriarchInfoByCondition(patriarchQueryDto).stream().map((patriarchVo) -> {
			// The copy is taken before dictionary conversion, so the sync DTO keeps raw, unmasked
			// values; only the nation field is replaced with its converted value.
			SyncPatriarchDto syncPatriarchDto = CglibUtil.copy(patriarchVo, SyncPatriarchDto.class);
			PatriarchVo convertPatriarchVo = userDictConvertUtil.convertPatriarchVo(patriarchVo, cacheDictByEnumMap);
			syncPatriarchDto.setNation(convertPatriarchVo.getNation());
			return syncPatriarchDto;
		}).collect(Collectors.toList());
		// Sends the list with the DEL_FLAG 正常 value and returns that service's result.
		return syncOldBasicUserInfoService.syncPatriarch(patriarchDtoList, GlobalEnum.DEL_FLAG.正常.getValue());
	}
}
