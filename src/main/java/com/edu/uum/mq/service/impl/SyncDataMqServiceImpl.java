/*
 * Builds SyncMessageDto envelopes for three kinds of sync and passes each one to sendMsg, whose
 * body is empty. Each public method first reads syncUserInfoEnable from the old-basics section of
 * BaseCoreProperties and returns early when the flag is off. Every path returns true, so callers
 * cannot tell whether a message was built or sent.
 */
package com.edu.uum.mq.service.impl;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.uum.mq.config.RocketMqHttpConfig;
import com.edu.uum.mq.enums.SyncDataTypeEnum;
import com.edu.uum.mq.model.dto.SyncBindChildMessageDto;
import com.edu.uum.mq.model.dto.SyncChangeChildMessageDto;
import com.edu.uum.mq.model.dto.SyncMessageDto;
import com.edu.uum.mq.service.SyncDataMqService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户信息消息队列相关操作实现类
 */
@Service
public class SyncDataMqServiceImpl implements SyncDataMqService {

	private static final Logger log = LoggerFactory.getLogger(SyncDataMqServiceImpl.class);

	@Resource
	private RocketMqHttpConfig rocketMqHttpConfig;
	@Resource
	private BaseCoreProperties baseCoreProperties;

	@Override
	public Boolean syncDataInfo(String syncType, List<Long> dataIds) {
		// Returns early for a null type or an empty id list; dataIds itself must not be null, or
		// size() throws NullPointerException.
		if (PubUtils.isNull(syncType) || dataIds.size() == 0) {
			return true;
		}

		Boolean syncUserInfoEnable = baseCoreProperties.getOldBasics().getSyncUserInfoEnable();

		// The flag is a Boolean that gets unboxed here, so an unset property throws
		// NullPointerException.
		if (!syncUserInfoEnable) {
			return true;
		}

		SyncMessageDto syncMessageDto = new SyncMessageDto();
		syncMessageDto.setDataIds(dataIds);
		syncMessageDto.setSyncType(syncType);

		sendMsg(syncMessageDto);

		return true;
	}

	@Override
	public Boolean syncChangeChild(Long patriarchUserId, Long studentUserId) {
		Boolean syncUserInfoEnable = baseCoreProperties.getOldBasics().getSyncUserInfoEnable();

		if (!syncUserInfoEnable) {
			return true;
		}

		SyncMessageDto syncMessageDto = new SyncMessageDto();
		// The type is always the switch-child code "08", and dataIds stays unset.
		syncMessageDto.setSyncType(SyncDataTypeEnum.切换小孩.getCode());
		SyncChangeChildMessageDto syncChangeChildMessageDto = new SyncChangeChildMessageDto();
		syncChangeChildMessageDto.setPatriarchUserId(patriarchUserId);
		syncChangeChildMessageDto.setStudentUserId(studentUserId);
		syncMessageDto.setSyncChangeChildMessageDto(syncChangeChildMessageDto);

		sendMsg(syncMessageDto);

		return true;
	}

	@Override
	public Boolean syncPatriarchChild(String syncType, SyncBindChildMessageDto syncBindChildMessageDto) {
		Boolean syncUserInfoEnable = baseCoreProperties.getOldBasics().getSyncUserInfoEnable();

		if (!syncUserInfoEnable) {
			return true;
		}

		SyncMessageDto syncMessageDto = new SyncMessageDto();
		// syncType is passed through unchecked, so the caller picks the code, for example bind
		// "06" or unbind "07".
		syncMessageDto.setSyncType(syncType);
		syncMessageDto.setSyncBindChildMessageDto(syncBindChildMessageDto);

		sendMsg(syncMessageDto);

		return true;
	}

	/**
	 * 发送同步消息，目前不做任何处理
	 *
	 * @param syncMessageDto   消息对象
	 */
	private void sendMsg(SyncMessageDto syncMessageDto ) {
	}
}
