/*
 * Employee view object that extends UserAccountVo with post, duty, archive, institution and
 * marital fields; Lombok's generated equals and hashCode compare only the fields declared here,
 * not inherited ones.
 */
package com.edu.uum.user.model.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 雇员用户信息Vo
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class EmployVo extends UserAccountVo implements Serializable {

    private static final long serialVersionUID = -2963686554587653417L;

    private Long userId;

    private String postStatus;

    private String dutyType;

    private String archiveCode;

    private String institutionType;

    private String maritalStatus;
}
