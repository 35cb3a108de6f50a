/*
 * A serializable value object that carries a teacher's staff and profile attributes on top of the
 * account data inherited from UserAccountVo. Most values are held as strings, plus two lists of
 * Long ids for subjects and departments. Callers fill and read it through plain getters and
 * setters that neither validate nor copy. equals, hashCode and toString are built only from the
 * eighteen fields declared here and never consult the superclass. Two instances with matching
 * teacher fields therefore compare equal even when their inherited account data differs.
 */
package com.edu.uum.user.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared again here next to the UserAccountVo parent, so every field below,
 * including both id lists, is part of the serialized form.
 */
public class TeacherVo extends UserAccountVo implements Serializable {

    /**
     * A fixed version id keeps instances serialized under this class readable after recompiling.
     * Changing it makes earlier serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6433174805558474842L;

    //教工号
    private String staffCode;

    //在编状态
    private String postStatus;

    //岗位类型
    private String dutyType;

    //职务
    private String technicalPost;

    //是否档案列编
    private String archiveCode;

    //机构类型
    private String institutionType;

    //婚姻状况
    private String maritalStatus;

    //毕业学校
    private String graduateSchool;

    //教师资格证种类
    private String certificationType;

    //教师资格证发证时间
    private String certificateIssuingDate;

    //现从教年龄
    private String educateAge;

    //本人职称是否是高级
    private String isSeniorTitle;

    //名师工作室主持人类型
    private String masterTeacherType;

    //最高学历
    private String highestEducation;

    //任课
    private List<Long> subjectIds;

    //小初高
    private List<Long> departmentIds;

    /**
     * Held as separate text beside departmentIds; nothing in this class derives it from those ids
     * or keeps the two in step.
     */
    private String departmentName;

    // 是否是管理员
    private String isSchoolAdmin;

    public String getStaffCode() {
        return staffCode;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public String getDutyType() {
        return dutyType;
    }

    public String getTechnicalPost() {
        return technicalPost;
    }

    public String getArchiveCode() {
        return archiveCode;
    }

    public String getInstitutionType() {
        return institutionType;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public String getCertificationType() {
        return certificationType;
    }

    public String getCertificateIssuingDate() {
        return certificateIssuingDate;
    }

    public String getEducateAge() {
        return educateAge;
    }

    public String getIsSeniorTitle() {
        return isSeniorTitle;
    }

    public String getMasterTeacherType() {
        return masterTeacherType;
    }

    public String getHighestEducation() {
        return highestEducation;
    }

    /**
     * Returns the stored list itself, which may be null, so a caller that edits it changes this
     * object's equality and hash.
     */
    public List<Long> getSubjectIds() {
        return subjectIds;
    }

    /**
     * Same as getSubjectIds: the live stored list or null, not a copy.
     */
    public List<Long> getDepartmentIds() {
        return departmentIds;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * The flag is a String rather than a boolean, so equals compares its exact text and null is a
     * distinct value.
     */
    public String getIsSchoolAdmin() {
        return isSchoolAdmin;
    }

    /**
     * Like every setter below, it assigns the argument as given, including null or blank text,
     * with no checks.
     */
    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public void setTechnicalPost(String technicalPost) {
        this.technicalPost = technicalPost;
    }

    public void setArchiveCode(String archiveCode) {
        this.archiveCode = archiveCode;
    }

    public void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public void setCertificationType(String certificationType) {
        this.certificationType = certificationType;
    }

    public void setCertificateIssuingDate(String certificateIssuingDate) {
        this.certificateIssuingDate = certificateIssuingDate;
    }

    public void setEducateAge(String educateAge) {
        this.educateAge = educateAge;
    }

    public void setIsSeniorTitle(String isSeniorTitle) {
        this.isSeniorTitle = isSeniorTitle;
    }

    public void setMasterTeacherType(String masterTeacherType) {
        this.masterTeacherType = masterTeacherType;
    }

    public void setHighestEducation(String highestEducation) {
        this.highestEducation = highestEducation;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through this object.
     */
    public void setSubjectIds(List<Long> subjectIds) {
        this.subjectIds = subjectIds;
    }

    /**
     * Stores the caller's list reference directly; if this object sits in a HashSet or HashMap key
     * when the list changes, it can no longer be found there.
     */
    public void setDepartmentIds(List<Long> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setIsSchoolAdmin(String isSchoolAdmin) {
        this.isSchoolAdmin = isSchoolAdmin;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object always equals itself, so no field comparison is needed.
        if (o == this) return true;
        // instanceof is false for null, so a null argument returns false here without a null
        // check.
        if (!(o instanceof TeacherVo)) return false;
        final TeacherVo other = (TeacherVo) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // demand its own type rejects a plain TeacherVo, which keeps a.equals(b) and b.equals(a)
        // in agreement.
        if (!other.canEqual(this)) return false;
        // Each field below uses the same null-safe test: both null counts as a match, exactly one
        // null is a mismatch, otherwise the field's own equals decides.
        final Object this$staffCode = this.getStaffCode();
        final Object other$staffCode = other.getStaffCode();
        if (this$staffCode == null ? other$staffCode != null : !this$staffCode.equals(other$staffCode)) return false;
        final Object this$postStatus = this.getPostStatus();
        final Object other$postStatus = other.getPostStatus();
        if (this$postStatus == null ? other$postStatus != null : !this$postStatus.equals(other$postStatus))
            return false;
        final Object this$dutyType = this.getDutyType();
        final Object other$dutyType = other.getDutyType();
        if (this$dutyType == null ? other$dutyType != null : !this$dutyType.equals(other$dutyType)) return false;
        final Object this$technicalPost = this.getTechnicalPost();
        final Object other$technicalPost = other.getTechnicalPost();
        if (this$technicalPost == null ? other$technicalPost != null : !this$technicalPost.equals(other$technicalPost))
            return false;
        final Object this$archiveCode = this.getArchiveCode();
        final Object other$archiveCode = other.getArchiveCode();
        if (this$archiveCode == null ? other$archiveCode != null : !this$archiveCode.equals(other$archiveCode))
            return false;
        final Object this$institutionType = this.getInstitutionType();
        final Object other$institutionType = other.getInstitutionType();
        if (this$institutionType == null ? other$institutionType != null : !this$institutionType.equals(other$institutionType))
            return false;
        final Object this$maritalStatus = this.getMaritalStatus();
        final Object other$maritalStatus = other.getMaritalStatus();
        if (this$maritalStatus == null ? other$maritalStatus != null : !this$maritalStatus.equals(other$maritalStatus))
            return false;
        final Object this$graduateSchool = this.getGraduateSchool();
        final Object other$graduateSchool = other.getGraduateSchool();
        if (this$graduateSchool == null ? other$graduateSchool != null : !this$graduateSchool.equals(other$graduateSchool))
            return false;
        final Object this$certificationType = this.getCertificationType();
        final Object other$certificationType = other.getCertificationType();
        if (this$certificationType == null ? other$certificationType != null : !this$certificationType.equals(other$certificationType))
            return false;
        final Object this$certificateIssuingDate = this.getCertificateIssuingDate();
        final Object other$certificateIssuingDate = other.getCertificateIssuingDate();
        if (this$certificateIssuingDate == null ? other$certificateIssuingDate != null : !this$certificateIssuingDate.equals(other$certificateIssuingDate))
            return false;
        final Object this$educateAge = this.getEducateAge();
        final Object other$educateAge = other.getEducateAge();
        if (this$educateAge == null ? other$educateAge != null : !this$educateAge.equals(other$educateAge))
            return false;
        final Object this$isSeniorTitle = this.getIsSeniorTitle();
        final Object other$isSeniorTitle = other.getIsSeniorTitle();
        if (this$isSeniorTitle == null ? other$isSeniorTitle != null : !this$isSeniorTitle.equals(other$isSeniorTitle))
            return false;
        final Object this$masterTeacherType = this.getMasterTeacherType();
        final Object other$masterTeacherType = other.getMasterTeacherType();
        if (this$masterTeacherType == null ? other$masterTeacherType != null : !this$masterTeacherType.equals(other$masterTeacherType))
            return false;
        final Object this$highestEducation = this.getHighestEducation();
        final Object other$highestEducation = other.getHighestEducation();
        if (this$highestEducation == null ? other$highestEducation != null : !this$highestEducation.equals(other$highestEducation))
            return false;
        // List.equals compares size and elements in order, so subject ids [1, 2] and [2, 1] make
        // two instances unequal.
        final Object this$subjectIds = this.getSubjectIds();
        final Object other$subjectIds = other.getSubjectIds();
        if (this$subjectIds == null ? other$subjectIds != null : !this$subjectIds.equals(other$subjectIds))
            return false;
        // Department ids are compared the same ordered way; a null list and an empty list are not
        // equal.
        final Object this$departmentIds = this.getDepartmentIds();
        final Object other$departmentIds = other.getDepartmentIds();
        if (this$departmentIds == null ? other$departmentIds != null : !this$departmentIds.equals(other$departmentIds))
            return false;
        final Object this$departmentName = this.getDepartmentName();
        final Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName))
            return false;
        final Object this$isSchoolAdmin = this.getIsSchoolAdmin();
        final Object other$isSchoolAdmin = other.getIsSchoolAdmin();
        if (this$isSchoolAdmin == null ? other$isSchoolAdmin != null : !this$isSchoolAdmin.equals(other$isSchoolAdmin))
            return false;
        // Reached only when all eighteen declared fields matched; inherited account fields played
        // no part.
        return true;
    }

    /**
     * Overrides the parent's hook so equality between this class and its parent or subclasses
     * stays symmetric.
     */
    @Override
    protected boolean canEqual(Object other) {
        // Any TeacherVo or subclass instance passes; subclasses that add fields are expected to
        // override this.
        return other instanceof TeacherVo;
    }

    /**
     * Uses the same eighteen fields as equals, so equal objects always get equal hashes; a field
     * added to one method must be added to equals, hashCode and toString together.
     */
    @Override
    public int hashCode() {
        // Each field folds in as result times 59 plus its hash, with 43 standing in for null. With
        // every field null, the first step gives 1 times 59 plus 43, which is 102, and the second
        // gives 102 times 59 plus 43, which is 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $staffCode = this.getStaffCode();
        // Intermediate products soon exceed int range and wrap silently; that is harmless because
        // only consistency with equals matters.
        result = result * PRIME + ($staffCode == null ? 43 : $staffCode.hashCode());
        final Object $postStatus = this.getPostStatus();
        result = result * PRIME + ($postStatus == null ? 43 : $postStatus.hashCode());
        final Object $dutyType = this.getDutyType();
        result = result * PRIME + ($dutyType == null ? 43 : $dutyType.hashCode());
        final Object $technicalPost = this.getTechnicalPost();
        result = result * PRIME + ($technicalPost == null ? 43 : $technicalPost.hashCode());
        final Object $archiveCode = this.getArchiveCode();
        result = result * PRIME + ($archiveCode == null ? 43 : $archiveCode.hashCode());
        final Object $institutionType = this.getInstitutionType();
        result = result * PRIME + ($institutionType == null ? 43 : $institutionType.hashCode());
        final Object $maritalStatus = this.getMaritalStatus();
        result = result * PRIME + ($maritalStatus == null ? 43 : $maritalStatus.hashCode());
        final Object $graduateSchool = this.getGraduateSchool();
        result = result * PRIME + ($graduateSchool == null ? 43 : $graduateSchool.hashCode());
        final Object $certificationType = this.getCertificationType();
        result = result * PRIME + ($certificationType == null ? 43 : $certificationType.hashCode());
        final Object $certificateIssuingDate = this.getCertificateIssuingDate();
        result = result * PRIME + ($certificateIssuingDate == null ? 43 : $certificateIssuingDate.hashCode());
        final Object $educateAge = this.getEducateAge();
        result = result * PRIME + ($educateAge == null ? 43 : $educateAge.hashCode());
        final Object $isSeniorTitle = this.getIsSeniorTitle();
        result = result * PRIME + ($isSeniorTitle == null ? 43 : $isSeniorTitle.hashCode());
        final Object $masterTeacherType = this.getMasterTeacherType();
        result = result * PRIME + ($masterTeacherType == null ? 43 : $masterTeacherType.hashCode());
        final Object $highestEducation = this.getHighestEducation();
        result = result * PRIME + ($highestEducation == null ? 43 : $highestEducation.hashCode());
        final Object $subjectIds = this.getSubjectIds();
        // List.hashCode depends on element order, matching the order-sensitive list comparison in
        // equals.
        result = result * PRIME + ($subjectIds == null ? 43 : $subjectIds.hashCode());
        final Object $departmentIds = this.getDepartmentIds();
        result = result * PRIME + ($departmentIds == null ? 43 : $departmentIds.hashCode());
        final Object $departmentName = this.getDepartmentName();
        // departmentName is folded in independently of departmentIds, because the two are stored
        // separately.
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $isSchoolAdmin = this.getIsSchoolAdmin();
        result = result * PRIME + ($isSchoolAdmin == null ? 43 : $isSchoolAdmin.hashCode());
        // The result depends only on current field values, so mutating a field through a setter
        // changes the hash of an object already stored in a hash-based collection.
        return result;
    }

    @Override
    public String toString() {
        // Prints only the teacher fields declared here, writing "null" for unset values and using
        // List.toString for the id lists; inherited account data does not appear.
        return "TeacherVo(staffCode=" + this.getStaffCode() + ", postStatus=" + this.getPostStatus() + ", dutyType=" + this.getDutyType() + ", technicalPost=" + this.getTechnicalPost() + ", archiveCode=" + this.getArchiveCode() + ", institutionType=" + this.getInstitutionType() + ", maritalStatus=" + this.getMaritalStatus() + ", graduateSchool=" + this.getGraduateSchool() + ", certificationType=" + this.getCertificationType() + ", certificateIssuingDate=" + this.getCertificateIssuingDate() + ", educateAge=" + this.getEducateAge() + ", isSeniorTitle=" + this.getIsSeniorTitle() + ", masterTeacherType=" + this.getMasterTeacherType() + ", highestEducation=" + this.getHighestEducation() + ", subjectIds=" + this.getSubjectIds() + ", departmentIds=" + this.getDepartmentIds() + ", departmentName=" + this.getDepartmentName() + ", isSchoolAdmin=" + this.getIsSchoolAdmin() + ")";
    }
}
