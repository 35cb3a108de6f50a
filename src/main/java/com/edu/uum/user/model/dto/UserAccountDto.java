/*
 * Transfer object for a user's login account: account name, alias and nickname, a password, ids on
 * several social and messaging platforms, and three security question–answer pairs. All values are
 * plain Strings, and equals/hashCode ignore inherited unit fields.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户账号
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UserAccountDto extends BaseUnitDto implements Serializable {

    private static final long serialVersionUID = 3920571806442197310L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 账号
     */
    private String account;

    /**
     * 别名
     */
    private String alias;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 密码（为空时取账号后6位）
     */
    private String password;

    /**
     * qq
     */
    private String qq;

    /**
     * 微博
     */
    private String weiBo;

    /**
     * 微信
     */
    private String weiXin;

    /**
     * 微信公众号
     */
    private String mpWeiXin;

    /**
     * 企业微信
     */
    private String cpWeiXin;

    /**
     * 钉钉
     */
    private String dingTalkId;

    /**
     * 密保问题与答案
     */
    private String protectQuestionOne;
    /**
     * Each answer belongs to the question with the same ordinal: One, Two and Three.
     */
    private String protectAnswerOne;
    private String protectQuestionTwo;
    private String protectAnswerTwo;
    private String protectQuestionThree;
    private String protectAnswerThree;
}
