/*
 * Maps the um_union_school table, each row linking one unionId to one schoolId.
 */
package com.edu.uum.union.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "um_union_school")
@TableName(value = "um_union_school")
public class UnionSchool extends BaseEntity {

	/**
	 * Both columns use default mapped names; other fields come from BaseEntity.
	 */
	@Column
	private Long unionId;

	@Column
	private Long schoolId;

}
