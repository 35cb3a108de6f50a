/*
 * View object for operators that adds district, rank, stage, subject, role and school scope to
 * UserAccountVo; Lombok equality compares only these fields.
 */
package com.edu.uum.user.model.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@EqualsAndHashCode(callSuper = false)
@Data
public class OperationVo extends UserAccountVo implements Serializable {

    private static final long serialVersionUID = -5953777082326697748L;

    private Long userId;

    private Long districtId;

    private String districtPath;

    private Integer rankCode;

    /**
     * 所属学段
     */
    private String scopeStage;

    /**
     * 所负责学科
     */
    private String scopeSubject;

    /**
     * Role IDs are held in a single String, as schoolIds is, not in a list.
     */
    private String roleIds;

    /**
     * 操作员管理的学校ID
     */
    private String schoolIds;

    /**
     * 用户类型
     */
    private String operationUserType;
}
