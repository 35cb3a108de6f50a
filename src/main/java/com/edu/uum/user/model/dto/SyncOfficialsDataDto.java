/*
 * Bundles an official's account, official profile and base info for one synchronization.
 */
package com.edu.uum.user.model.dto;

import lombok.Data;

/**
 * 官员同步封装信息
 */
@Data
public class SyncOfficialsDataDto {
    private UserAccountDto userAccountDto;
    private OfficialsDto officialsDto;
    private UserBaseInfoDto userBaseInfoDto;
}
