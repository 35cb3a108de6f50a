/*
 * Message envelope built by the sync service, where syncType holds a SyncDataTypeEnum code. Which
 * of dataIds or the two nested message bodies gets filled depends on that type.
 */
package com.edu.uum.mq.model.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 同步数据消息Dto
 */
@Data
public class SyncMessageDto implements Serializable {

	private static final long serialVersionUID = -5552302425395860845L;

	/**
	 * 类型
	 *
	 * @see com.edu.uum.mq.enums.SyncDataTypeEnum
	 */
	private String syncType;

	/**
	 * 需要操作的ID
	 */
	private List<Long> dataIds;

	/**
	 * 家长绑定/解绑小孩
	 */
	private SyncBindChildMessageDto syncBindChildMessageDto;

	/**
	 * 家长或小孩 切换
	 */
	private SyncChangeChildMessageDto syncChangeChildMessageDto;

}
