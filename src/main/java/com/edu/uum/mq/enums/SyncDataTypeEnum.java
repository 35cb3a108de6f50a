/*
 * Lists the kinds of sync message, each tied to a two-digit code string; matchCode maps a received
 * code back to its constant.
 */
package com.edu.uum.mq.enums;

/**
 * <p>
 * 操作的Code
 * </p>
 */
public enum SyncDataTypeEnum {

	/**
	 * 学生
	 */
	学生("01"),
	/**
	 * 老师
	 */
	老师("02"),
	/**
	 * 家长
	 */
	家长("03"),
	/**
	 * 学校
	 */
	学校("04"),
	/**
	 * 班级
	 */
	班级("05"),
	/**
	 * 家长绑定小孩
	 */
	家长绑定小孩("06"),
	/**
	 * 家长解绑小孩
	 */
	家长解绑小孩("07"),
	/**
	 * 家长切换小孩
	 */
	切换小孩("08"),
	/**
	 * 未知
	 */
	未知("99");

	private String codeValue;

	public String getCode() {
		return codeValue;
	}

	SyncDataTypeEnum(String codeValue) {
		this.codeValue = codeValue;
	}

	public static SyncDataTypeEnum matchCode(String code) {
		for (SyncDataTypeEnum opCode : SyncDataTypeEnum.values()) {
			// The match ignores case, and a null code matches no constant, so it falls through to
			// 未知.
			if (opCode.codeValue.equalsIgnoreCase(code)) {
				return opCode;
			}
		}
		return SyncDataTypeEnum.未知;
	}

}
