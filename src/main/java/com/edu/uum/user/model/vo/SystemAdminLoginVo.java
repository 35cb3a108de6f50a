/*
 * Carries the result of an administrator login as a mutable bean: identity, token and expiry
 * value, role code, default school, router menus, button codes, and the stages, subjects and area
 * tied to the user. Each field is set and read through plain accessors with no checks, and the
 * swagger ApiModelProperty annotations only describe fields in generated API docs. Jackson leaves
 * scopeSchoolIds out of JSON in both directions, while equals, hashCode and toString still include
 * it. equals and hashCode cover all sixteen fields, with lists compared by element.
 */
package com.edu.uum.user.model.vo;

import com.edu.pub.user.model.vo.PubUserAreaInfo;
import com.edu.uum.system.model.vo.edu.StageVo;
import com.edu.uum.system.model.vo.edu.SubjectVo;
import com.edu.uum.system.model.vo.permission.SystemRouterMenuVo;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Implements only Serializable, so canEqual below is declared here rather than overridden, and
 * equality depends on no superclass state.
 */
public class SystemAdminLoginVo implements Serializable {
    /**
     * Serialization stream version; it must stay the same for previously serialized instances to
     * deserialize.
     */
    private static final long serialVersionUID = 6803428199579840240L;
    /**
     * ApiModelProperty texts feed swagger documentation only and have no effect on serialization
     * or on equals.
     */
    @ApiModelProperty("用户唯一标识")
    private Long userId;
    @ApiModelProperty("用户账号")
    private String account;
    @ApiModelProperty("用户姓名")
    private String name;
    @ApiModelProperty("用户登录返回token")
    private String token;
    /**
     * Held as a Long and compared with Long.equals; this class sets no unit or reference point for
     * it, which is left to the code that calls the setter.
     */
    @ApiModelProperty("用户登录返回token")
    private Long tokenExpireTime;
    @ApiModelProperty("角色代码")
    private Integer roleCode;
    @ApiModelProperty("默认学校id")
    private Long schoolId;
    /**
     * JsonIgnore removes the property from Jackson's view, so the list is neither written into
     * JSON responses nor filled from incoming JSON; it is reachable only through the Java
     * accessors.
     */
    @JsonIgnore
    private List<Long> scopeSchoolIds;
    /**
     * The menu tree and button codes carry no ApiModelProperty, so swagger shows them without a
     * description; Jackson still serializes both as normal properties.
     */
    private List<SystemRouterMenuVo> routerMenu;
    private List<String> buttonCode;
    @ApiModelProperty("用户头像")
    private String userAvatar;
    @ApiModelProperty("运营人员身份")
    private String operationUserType;
    @ApiModelProperty("运营人员关联的学段")
    private List<StageVo> stageVos;
    @ApiModelProperty("运营人员关联的学科")
    private List<SubjectVo> subjectVos;
    @ApiModelProperty("地区信息")
    private PubUserAreaInfo areaInfo;
    /**
     * Admin flag stored as a String rather than a boolean, so the code that sets it decides its
     * accepted values; equals compares it as exact text.
     */
    @ApiModelProperty("是否校级管理员")
    private String isSchoolAdmin;

    public Long getUserId() {
        return this.userId;
    }

    public String getAccount() {
        return this.account;
    }

    public String getName() {
        return this.name;
    }

    public String getToken() {
        return this.token;
    }

    public Long getTokenExpireTime() {
        return this.tokenExpireTime;
    }

    public Integer getRoleCode() {
        return this.roleCode;
    }

    public Long getSchoolId() {
        return this.schoolId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * object and alter its hashCode.
     */
    public List<Long> getScopeSchoolIds() {
        return this.scopeSchoolIds;
    }

    public List<SystemRouterMenuVo> getRouterMenu() {
        return this.routerMenu;
    }

    public List<String> getButtonCode() {
        return this.buttonCode;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public String getOperationUserType() {
        return this.operationUserType;
    }

    public List<StageVo> getStageVos() {
        return this.stageVos;
    }

    public List<SubjectVo> getSubjectVos() {
        return this.subjectVos;
    }

    public PubUserAreaInfo getAreaInfo() {
        return this.areaInfo;
    }

    public String getIsSchoolAdmin() {
        return this.isSchoolAdmin;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setAccount(final String account) {
        this.account = account;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setTokenExpireTime(final Long tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    public void setRoleCode(final Integer roleCode) {
        this.roleCode = roleCode;
    }

    public void setSchoolId(final Long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Repeats JsonIgnore on the setter to match the field, so incoming JSON never calls it.
     */
    @JsonIgnore
    public void setScopeSchoolIds(final List<Long> scopeSchoolIds) {
        this.scopeSchoolIds = scopeSchoolIds;
    }

    public void setRouterMenu(final List<SystemRouterMenuVo> routerMenu) {
        this.routerMenu = routerMenu;
    }

    public void setButtonCode(final List<String> buttonCode) {
        this.buttonCode = buttonCode;
    }

    public void setUserAvatar(final String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setOperationUserType(final String operationUserType) {
        this.operationUserType = operationUserType;
    }

    public void setStageVos(final List<StageVo> stageVos) {
        this.stageVos = stageVos;
    }

    public void setSubjectVos(final List<SubjectVo> subjectVos) {
        this.subjectVos = subjectVos;
    }

    public void setAreaInfo(final PubUserAreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setIsSchoolAdmin(final String isSchoolAdmin) {
        this.isSchoolAdmin = isSchoolAdmin;
    }

    /**
     * Returns false at the first field that differs, and nulls match only nulls. The numeric
     * fields are compared first, then strings and collections, which affects only how fast a
     * mismatch is found.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SystemAdminLoginVo)) return false;
        final SystemAdminLoginVo other = (SystemAdminLoginVo) o;
        // Lets the other object veto the match through its own canEqual, so a subclass that
        // narrows canEqual is not equal to a plain SystemAdminLoginVo in either direction.
        if (!other.canEqual((Object) this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !((Object) this$userId).equals(other$userId)) return false;
        final Object this$tokenExpireTime = this.getTokenExpireTime();
        final Object other$tokenExpireTime = other.getTokenExpireTime();
        if (this$tokenExpireTime == null ? other$tokenExpireTime != null : !((Object) this$tokenExpireTime).equals(other$tokenExpireTime))
            return false;
        final Object this$roleCode = this.getRoleCode();
        final Object other$roleCode = other.getRoleCode();
        if (this$roleCode == null ? other$roleCode != null : !((Object) this$roleCode).equals(other$roleCode))
            return false;
        final Object this$schoolId = this.getSchoolId();
        final Object other$schoolId = other.getSchoolId();
        if (this$schoolId == null ? other$schoolId != null : !((Object) this$schoolId).equals(other$schoolId))
            return false;
        final Object this$account = this.getAccount();
        final Object other$account = other.getAccount();
        if (this$account == null ? other$account != null : !((Object) this$account).equals(other$account))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !((Object) this$name).equals(other$name)) return false;
        final Object this$token = this.getToken();
        final Object other$token = other.getToken();
        // The token takes part in equality, so two login results for the same user and account
        // with different tokens are not equal.
        if (this$token == null ? other$token != null : !((Object) this$token).equals(other$token)) return false;
        final Object this$scopeSchoolIds = this.getScopeSchoolIds();
        final Object other$scopeSchoolIds = other.getScopeSchoolIds();
        // List.equals compares size and elements in order, so scope school ids [1, 2] and [2, 1]
        // make two objects unequal.
        if (this$scopeSchoolIds == null ? other$scopeSchoolIds != null : !((Object) this$scopeSchoolIds).equals(other$scopeSchoolIds))
            return false;
        final Object this$routerMenu = this.getRouterMenu();
        final Object other$routerMenu = other.getRouterMenu();
        if (this$routerMenu == null ? other$routerMenu != null : !((Object) this$routerMenu).equals(other$routerMenu))
            return false;
        final Object this$buttonCode = this.getButtonCode();
        final Object other$buttonCode = other.getButtonCode();
        if (this$buttonCode == null ? other$buttonCode != null : !((Object) this$buttonCode).equals(other$buttonCode))
            return false;
        final Object this$userAvatar = this.getUserAvatar();
        final Object other$userAvatar = other.getUserAvatar();
        if (this$userAvatar == null ? other$userAvatar != null : !((Object) this$userAvatar).equals(other$userAvatar))
            return false;
        final Object this$operationUserType = this.getOperationUserType();
        final Object other$operationUserType = other.getOperationUserType();
        if (this$operationUserType == null ? other$operationUserType != null : !((Object) this$operationUserType).equals(other$operationUserType))
            return false;
        final Object this$stageVos = this.getStageVos();
        final Object other$stageVos = other.getStageVos();
        if (this$stageVos == null ? other$stageVos != null : !((Object) this$stageVos).equals(other$stageVos))
            return false;
        final Object this$subjectVos = this.getSubjectVos();
        final Object other$subjectVos = other.getSubjectVos();
        if (this$subjectVos == null ? other$subjectVos != null : !((Object) this$subjectVos).equals(other$subjectVos))
            return false;
        final Object this$areaInfo = this.getAreaInfo();
        final Object other$areaInfo = other.getAreaInfo();
        // areaInfo defers to PubUserAreaInfo.equals for the nested object.
        if (this$areaInfo == null ? other$areaInfo != null : !((Object) this$areaInfo).equals(other$areaInfo))
            return false;
        final Object this$isSchoolAdmin = this.getIsSchoolAdmin();
        final Object other$isSchoolAdmin = other.getIsSchoolAdmin();
        if (this$isSchoolAdmin == null ? other$isSchoolAdmin != null : !((Object) this$isSchoolAdmin).equals(other$isSchoolAdmin))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SystemAdminLoginVo;
    }

    @Override
    public int hashCode() {
        // Multiplies the running hash by 59 and adds each field's hash, or 43 for null, in the
        // equals order; equal objects therefore hash alike, and int overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        // With userId 1, the first step gives 1 * 59 + Long.hashCode(1) = 59 + 1 = 60; a null
        // tokenExpireTime then gives 60 * 59 + 43 = 3583.
        result = result * PRIME + ($userId == null ? 43 : ((Object) $userId).hashCode());
        final Object $tokenExpireTime = this.getTokenExpireTime();
        result = result * PRIME + ($tokenExpireTime == null ? 43 : ((Object) $tokenExpireTime).hashCode());
        final Object $roleCode = this.getRoleCode();
        result = result * PRIME + ($roleCode == null ? 43 : ((Object) $roleCode).hashCode());
        final Object $schoolId = this.getSchoolId();
        result = result * PRIME + ($schoolId == null ? 43 : ((Object) $schoolId).hashCode());
        final Object $account = this.getAccount();
        result = result * PRIME + ($account == null ? 43 : ((Object) $account).hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : ((Object) $name).hashCode());
        final Object $token = this.getToken();
        result = result * PRIME + ($token == null ? 43 : ((Object) $token).hashCode());
        final Object $scopeSchoolIds = this.getScopeSchoolIds();
        // A List's hashCode depends on every element, so mutating a stored list after the object
        // is placed in a HashSet or used as a HashMap key changes its hash.
        result = result * PRIME + ($scopeSchoolIds == null ? 43 : ((Object) $scopeSchoolIds).hashCode());
        final Object $routerMenu = this.getRouterMenu();
        result = result * PRIME + ($routerMenu == null ? 43 : ((Object) $routerMenu).hashCode());
        final Object $buttonCode = this.getButtonCode();
        result = result * PRIME + ($buttonCode == null ? 43 : ((Object) $buttonCode).hashCode());
        final Object $userAvatar = this.getUserAvatar();
        result = result * PRIME + ($userAvatar == null ? 43 : ((Object) $userAvatar).hashCode());
        final Object $operationUserType = this.getOperationUserType();
        result = result * PRIME + ($operationUserType == null ? 43 : ((Object) $operationUserType).hashCode());
        final Object $stageVos = this.getStageVos();
        result = result * PRIME + ($stageVos == null ? 43 : ((Object) $stageVos).hashCode());
        final Object $subjectVos = this.getSubjectVos();
        result = result * PRIME + ($subjectVos == null ? 43 : ((Object) $subjectVos).hashCode());
        final Object $areaInfo = this.getAreaInfo();
        result = result * PRIME + ($areaInfo == null ? 43 : ((Object) $areaInfo).hashCode());
        final Object $isSchoolAdmin = this.getIsSchoolAdmin();
        result = result * PRIME + ($isSchoolAdmin == null ? 43 : ((Object) $isSchoolAdmin).hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order, including the token and scopeSchoolIds,
        // which JSON output omits; lists and nested objects are rendered by their own toString.
        return "SystemAdminLoginVo(userId=" + this.getUserId() + ", account=" + this.getAccount() + ", name=" + this.getName() + ", token=" + this.getToken() + ", tokenExpireTime=" + this.getTokenExpireTime() + ", roleCode=" + this.getRoleCode() + ", schoolId=" + this.getSchoolId() + ", scopeSchoolIds=" + this.getScopeSchoolIds() + ", routerMenu=" + this.getRouterMenu() + ", buttonCode=" + this.getButtonCode() + ", userAvatar=" + this.getUserAvatar() + ", operationUserType=" + this.getOperationUserType() + ", stageVos=" + this.getStageVos() + ", subjectVos=" + this.getSubjectVos() + ", areaInfo=" + this.getAreaInfo() + ", isSchoolAdmin=" + this.getIsSchoolAdmin() + ")";
    }
}
