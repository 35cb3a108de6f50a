/*
 * Union record mapped to table um_union for both JPA and MyBatis-Plus. It holds the name, the code
 * and the client credentials, with capped column lengths.
 */
package com.edu.uum.union.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

/**
 * 联盟（表名不可用保留字 union）
 */
@Data
@Entity
@Table(name = "um_union")
@TableName(value = "um_union")
public class Union extends BaseEntity {

	@Column(length = 120)
	private String name;

	@Column(length = 60)
	private String code;

	@Column(length = 32)
	private String clientId;

	@Column(length = 64)
	private String clientSecret;
}
