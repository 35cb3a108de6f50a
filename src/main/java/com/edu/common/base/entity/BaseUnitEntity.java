/*
 * Entity base that adds a school id column to the inherited id, timestamps and logical delete
 * flag.
 */
package com.edu.common.base.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;

/**
 * 学校范围的实体基类
 */
@MappedSuperclass
@Getter
@Setter
public class BaseUnitEntity extends BaseEntity {

    @Column
    private Long schoolId;
}
