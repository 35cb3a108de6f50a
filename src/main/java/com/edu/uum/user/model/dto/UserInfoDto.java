/*
 * Lookup request for several users given as a list of ids, paired with a delete-flag String.
 */
package com.edu.uum.user.model.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 用户信息查询
 */
@Data
public class UserInfoDto implements Serializable {

    private static final long serialVersionUID = 1963482017436580218L;

    /**
     * 用户id列表
     */
    private List<Long> ids;

    /**
     * 删除标记
     */
    private String delFlag;
}
