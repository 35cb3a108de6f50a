package com.edu.uum.mq.service;

import com.edu.uum.mq.model.dto.SyncBindChildMessageDto;

import java.util.List;

/**
 * 用户信息消息队列相关操作
 */
public interface SyncDataMqService {

	/**
	 * 同步数据给外部系统
	 *
	 * @param syncType
	 *        同步类型
	 * @param dataIds
	 *        数据ID
	 * @return 始终为true
	 */
	Boolean syncDataInfo(String syncType, List<Long> dataIds);

	/**
	 * 同步数据 家长或小孩 切换
	 *
	 * @param patriarchUserId
	 *            家长用户id
	 * @param studentUserId
	 *            小孩用户id
	 * @return 始终为true
	 */
	Boolean syncChangeChild(Long patriarchUserId, Long studentUserId);

	/**
	 * 同步数据 家长关联小孩
	 *
	 * @param syncType                      同步类型
	 * @param syncBindChildMessageDto       需要传输消息实体
	 * @return 始终为true
	 */
	Boolean syncPatriarchChild(String syncType,SyncBindChildMessageDto syncBindChildMessageDto);
}
