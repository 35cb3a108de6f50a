/*
 * Carries a parent's profile (education, relation to the student, work address, linked class and
 * student) on top of the inherited BaseUnitDto data. Lombok @Data generates accessors, equals,
 * hashCode and toString, and callSuper = false keeps inherited fields out of equality.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * <p>
 * 家长信息
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PatriarchDto extends BaseUnitDto implements Serializable {

    /**
     * Fixed stream version; changing it makes older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3697485925768878873L;

    /**
     * 家长id
     */
    private Long userId;

    /**
     * 最高学历
     */
    private String highestEducation;

    /**
     * 关系
     */
    private String relationWithStudent;

    /**
     * 班级ID
     */
    private String classesId;

    /**
     * 工作地址
     */
    private String workAddress;

    /**
     * 工作详细地址
     */
    private String workAddressDetail;

    /**
     * 关联学生id
     */
    private String studentId;


}
