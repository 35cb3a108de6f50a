/*
 * Holds the advanced-search input for user lists: for each of six fields (account, name, sex,
 * account status, phone, email) a condition picked from a dropdown and a typed value, plus a list
 * of schools that limits the scope. Conditions arrive as GlobalEnum.ADVANCED_SEARCH_TYPE constant
 * names, and initAdvancedSearch must run before they are used, since it replaces each name with
 * that constant's value. The typed values and the school list pass through unchanged.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.util.PubUtils;
import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName UserAdvancedQueryDto
 */
@Data
public class UserAdvancedQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 330512459931849346L;
    /**
     * 账号的高级查询条件 下拉框
     */
    private String accountCondition;
    /**
     * 账号的高级查询 输入框的值
     */
    private String accountValue;
    /**
     * 姓名的高级查询条件 下拉框
     */
    private String nameCondition;
    /**
     * 姓名的高级查询 输入框的值
     */
    private String nameValue;
    /**
     * 性别的高级查询条件 下拉框
     */
    private String sexCondition;
    /**
     * 性别的高级查询 输入框的值
     */
    private String sexValue;
    /**
     * 账号状态的高级查询条件 下拉框
     */
    private String accountStatusCondition;
    /**
     * 账号状态的高级查询 输入框的值
     */
    private String accountStatusValue;
    /**
     * 手机的高级查询条件 下拉框
     */
    private String telPhoneCondition;
    /**
     * 手机的高级查询 输入框的值
     */
    private String telPhoneValue;
    /**
     * 邮箱的高级查询条件 下拉框
     */
    private String emailCondition;
    /**
     * 邮箱的高级查询 输入框的值
     */
    private String emailValue;
    /**
     * 学校范围条件
     */
    private List<Long> scopeSchoolList;

    /**
     * 初始化高级搜索的条件
     */
    public void initAdvancedSearch() {
        // Built on each call, mapping every ADVANCED_SEARCH_TYPE constant name to its value; 12 is
        // only the starting capacity.
        Map<String, String> advancedSearchMap = new HashMap<String, String>(12);
        for (GlobalEnum.ADVANCED_SEARCH_TYPE advanced_search_type : GlobalEnum.ADVANCED_SEARCH_TYPE.values()) {
            advancedSearchMap.put(advanced_search_type.name(), advanced_search_type.getValue());
        }
        // Each setter overwrites the field in place, so after this call the condition fields hold
        // mapped values, not names.
        setNameCondition(convertCondition(advancedSearchMap, nameCondition));
        setAccountCondition(convertCondition(advancedSearchMap, accountCondition));
        setSexCondition(convertCondition(advancedSearchMap, sexCondition));
        setAccountStatusCondition(convertCondition(advancedSearchMap, accountStatusCondition));
        setTelPhoneCondition(convertCondition(advancedSearchMap, telPhoneCondition));
        setEmailCondition(convertCondition(advancedSearchMap, emailCondition));
    }


    /**
     * 把条件名称转换为对应的查询条件值，条件为空时原样返回
     */
    private String convertCondition(Map<String, String> advancedSearchMap, String conditionName) {
        // Only names that PubUtils.isNotNull accepts are looked up.
        if (PubUtils.isNotNull(conditionName)) {
            // Map.get yields null for a name with no matching constant, so an unrecognised
            // condition is cleared rather than kept.
            return advancedSearchMap.get(conditionName);
        }
        // Input that PubUtils.isNotNull rejects comes back unchanged, for example null stays null.
        return conditionName;
    }

}
