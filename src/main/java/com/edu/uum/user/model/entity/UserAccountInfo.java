/*
 * Maps one login account row of table um_user_account for both JPA, through @Entity and @Table,
 * and MyBatis-Plus, through @TableName, so both layers use the same table. It holds the user ID,
 * login names, third-party IDs, password hash, salt and RSA form, status and lock expiry, the
 * reset flag, and three security question and answer pairs.
 */
package com.edu.uum.user.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Entity
@Table(name = "um_user_account")
@TableName("um_user_account")
public class UserAccountInfo extends BaseUnitEntity implements Serializable {
	/**
	 * Fixed so serialized instances stay compatible when the class is recompiled.
	 */
	private static final long serialVersionUID = 9160296439766374716L;

	/** 用户ID **/
	@Column(length = 32)
	private Long userId;

	/** 登录账号 **/
	@Column(length = 64)
	private String account;

	/** QQ **/
	@Column
	private String qq;

	/** 微博 **/
	@Column
	private String weiBo;

	/** 微信 **/
	@Column
	private String weiXin;

	/** 公众号用户 **/
	@Column
	private String mpWeiXin;

	/** 企业号用户 **/
	@Column(length = 128)
	private String cpWeiXin;

	/** 钉钉ID **/
	@Column(length = 128)
	private String dingTalkId;

	/** 登录别名 **/
	@Column(length = 64)
	private String alias;

	/** 昵称 **/
	@Column(length = 64)
	private String nickname;

	/** 密码 **/
	@Column(length = 256)
	private String password;

	/** 盐值 **/
	@Column(length = 256)
	private String salt;

	/** RSA 形式的密码 **/
	@Column(length = 256)
	private String passwordRsa;

	/** 状态 **/
	@Column(length = 2)
	private String status;

	/** 锁到期时间 **/
	@Column
	private Long lockExpireTime;

	/** 密码修改时间 **/
	@Column
	private LocalDateTime passwordUpdateTime;

	/** 密保问题 1 **/
	@Column(length = 128)
	private String protectQuestionOne;

	/** 密保答案 1 **/
	@Column(length = 128)
	private String protectAnswerOne;

	/** 密保问题 2 **/
	@Column(length = 128)
	private String protectQuestionTwo;

	/** 密保答案 2 **/
	@Column(length = 128)
	private String protectAnswerTwo;

	/** 密保问题 3 **/
	@Column(length = 128)
	private String protectQuestionThree;

	/** 密保答案 3 **/
	@Column(length = 128)
	private String protectAnswerThree;

	/** 待重置密码 **/
	@Column(length = 1)
	private String resetPassword;

	/**
	 * Sets only the user ID and the three password fields; every other field declared here stays
	 * null.
	 */
	public UserAccountInfo(Long userId, String password, String salt, String passwordRsa) {
		this.userId = userId;
		this.password = password;
		this.salt = salt;
		this.passwordRsa = passwordRsa;
	}

}
