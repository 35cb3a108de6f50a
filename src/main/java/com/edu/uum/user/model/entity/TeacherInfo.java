/*
 * Maps one row of the um_user_teacher table to a Java object that holds a teacher's staff, post,
 * qualification and personal details, linked to a user through userId. Every value except userId
 * is held as a String. Codes, dates, ages and yes/no flags are therefore stored as free text and
 * are not parsed here. The fields are private and are reached through plain getters and setters.
 * equals, hashCode and toString all read the same sixteen fields through those getters and leave
 * out anything inherited from BaseUnitEntity.
 */
package com.edu.uum.user.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "um_user_teacher")
@TableName("um_user_teacher")
public class TeacherInfo extends BaseUnitEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
     * class. Changing the number makes objects that were serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2800371792864842922L;

    /**
     * This is the only non-String field. It is the first value compared in equals and the first
     * value folded into hashCode. It has no declared length because it is numeric.
     */
    @Column
    private Long userId;
    //教工号
    @Column
    private String staffCode;
    //在编状态
    @Column(length = 32)
    private String postStatus;
    //岗位类型
    @Column(length = 32)
    private String dutyType;
    //专业技术职务
    @Column(length = 100)
    private String technicalPost;
    //档案编号
    @Column(length = 120)
    private String archiveCode;
    //任职经历-事业单位类型
    @Column(length = 32)
    private String institutionType;
    //婚姻状况
    @Column(length = 32)
    private String maritalStatus;
    //毕业学校
    @Column(length = 32)
    private String graduateSchool;
    //置换证书类型
    @Column
    private String certificationType;
    /**
     * This field is held as a String with no length given, so the JPA default column length of 255
     * applies. No date format is checked anywhere in this class.
     */
    @Column
    private String certificateIssuingDate;
    //教龄
    @Column
    private String educateAge;
    //是否已评高
    @Column
    private String isSeniorTitle;
    //名教师评选类型
    @Column
    private String masterTeacherType;
    //最高学历
    @Column
    private String highestEducation;
    //学校领导职务
    @Column
    private String isSchoolAdmin;


    /**
     * Each getter returns its field unchanged. equals, hashCode and toString read values through
     * these getters rather than the fields. A subclass that overrides a getter therefore also
     * changes how instances compare, hash and print.
     */
    public Long getUserId() {
        return this.userId;
    }

    public String getStaffCode() {
        return this.staffCode;
    }

    public String getPostStatus() {
        return this.postStatus;
    }

    public String getDutyType() {
        return this.dutyType;
    }

    public String getTechnicalPost() {
        return this.technicalPost;
    }

    public String getArchiveCode() {
        return this.archiveCode;
    }

    public String getInstitutionType() {
        return this.institutionType;
    }

    public String getMaritalStatus() {
        return this.maritalStatus;
    }

    public String getGraduateSchool() {
        return this.graduateSchool;
    }

    public String getCertificationType() {
        return this.certificationType;
    }

    public String getCertificateIssuingDate() {
        return this.certificateIssuingDate;
    }

    public String getEducateAge() {
        return this.educateAge;
    }

    public String getIsSeniorTitle() {
        return this.isSeniorTitle;
    }

    public String getMasterTeacherType() {
        return this.masterTeacherType;
    }

    public String getHighestEducation() {
        return this.highestEducation;
    }

    public String getIsSchoolAdmin() {
        return this.isSchoolAdmin;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setStaffCode(final String staffCode) {
        this.staffCode = staffCode;
    }

    public void setPostStatus(final String postStatus) {
        this.postStatus = postStatus;
    }

    public void setDutyType(final String dutyType) {
        this.dutyType = dutyType;
    }

    public void setTechnicalPost(final String technicalPost) {
        this.technicalPost = technicalPost;
    }

    public void setArchiveCode(final String archiveCode) {
        this.archiveCode = archiveCode;
    }

    public void setInstitutionType(final String institutionType) {
        this.institutionType = institutionType;
    }

    public void setMaritalStatus(final String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setGraduateSchool(final String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public void setCertificationType(final String certificationType) {
        this.certificationType = certificationType;
    }

    public void setCertificateIssuingDate(final String certificateIssuingDate) {
        this.certificateIssuingDate = certificateIssuingDate;
    }

    public void setEducateAge(final String educateAge) {
        this.educateAge = educateAge;
    }

    public void setIsSeniorTitle(final String isSeniorTitle) {
        this.isSeniorTitle = isSeniorTitle;
    }

    public void setMasterTeacherType(final String masterTeacherType) {
        this.masterTeacherType = masterTeacherType;
    }

    public void setHighestEducation(final String highestEducation) {
        this.highestEducation = highestEducation;
    }

    public void setIsSchoolAdmin(final String isSchoolAdmin) {
        this.isSchoolAdmin = isSchoolAdmin;
    }

    /**
     * Compares the sixteen fields declared in this class, in declaration order, and returns false
     * at the first pair that differs. Two nulls count as equal. super.equals is never called, so
     * inherited fields take no part. For example, two objects with the same userId but different
     * staffCode pass the userId block and return false in the staffCode block.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TeacherInfo)) {
            return false;
        }
        final TeacherInfo other = (TeacherInfo) o;
        // The check calls canEqual on the other object with this as the argument. A subclass that
        // overrides canEqual can then refuse to equal a plain TeacherInfo. This keeps a.equals(b)
        // and b.equals(a) giving the same answer.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        // In each labeled block, break leaves the block when the pair matches and moves on to the
        // next field; falling through reaches return false. Trace with userId 5 on both sides:
        // equals is true, break runs, and the staffCode block starts. Trace with userId null here
        // and 7 on the other side: the inner test fails and the method returns false.
        userIdCheck:
        {
            // A null on this side is handled before equals is called, because calling equals on
            // null would throw NullPointerException. In that case only a null on the other side
            // matches.
            if (this$userId == null) {
                if (other$userId == null) {
                    break userIdCheck;
                }
            } else if (this$userId.equals(other$userId)) {
                break userIdCheck;
            }
            return false;
        }
        final Object this$staffCode = this.getStaffCode();
        final Object other$staffCode = other.getStaffCode();
        staffCodeCheck:
        {
            if (this$staffCode == null) {
                if (other$staffCode == null) {
                    break staffCodeCheck;
                }
            } else if (this$staffCode.equals(other$staffCode)) {
                break staffCodeCheck;
            }
            return false;
        }
        final Object this$postStatus = this.getPostStatus();
        final Object other$postStatus = other.getPostStatus();
        postStatusCheck:
        {
            if (this$postStatus == null) {
                if (other$postStatus == null) {
                    break postStatusCheck;
                }
            } else if (this$postStatus.equals(other$postStatus)) {
                break postStatusCheck;
            }
            return false;
        }
        final Object this$dutyType = this.getDutyType();
        final Object other$dutyType = other.getDutyType();
        dutyTypeCheck:
        {
            if (this$dutyType == null) {
                if (other$dutyType == null) {
                    break dutyTypeCheck;
                }
            } else if (this$dutyType.equals(other$dutyType)) {
                break dutyTypeCheck;
            }
            return false;
        }
        final Object this$technicalPost = this.getTechnicalPost();
        final Object other$technicalPost = other.getTechnicalPost();
        technicalPostCheck:
        {
            if (this$technicalPost == null) {
                if (other$technicalPost == null) {
                    break technicalPostCheck;
                }
            } else if (this$technicalPost.equals(other$technicalPost)) {
                break technicalPostCheck;
            }
            return false;
        }
        final Object this$archiveCode = this.getArchiveCode();
        final Object other$archiveCode = other.getArchiveCode();
        archiveCodeCheck:
        {
            if (this$archiveCode == null) {
                if (other$archiveCode == null) {
                    break archiveCodeCheck;
                }
            } else if (this$archiveCode.equals(other$archiveCode)) {
                break archiveCodeCheck;
            }
            return false;
        }
        final Object this$institutionType = this.getInstitutionType();
        final Object other$institutionType = other.getInstitutionType();
        institutionTypeCheck:
        {
            if (this$institutionType == null) {
                if (other$institutionType == null) {
                    break institutionTypeCheck;
                }
            } else if (this$institutionType.equals(other$institutionType)) {
                break institutionTypeCheck;
            }
            return false;
        }
        final Object this$maritalStatus = this.getMaritalStatus();
        final Object other$maritalStatus = other.getMaritalStatus();
        maritalStatusCheck:
        {
            if (this$maritalStatus == null) {
                if (other$maritalStatus == null) {
                    break maritalStatusCheck;
                }
            } else if (this$maritalStatus.equals(other$maritalStatus)) {
                break maritalStatusCheck;
            }
            return false;
        }
        final Object this$graduateSchool = this.getGraduateSchool();
        final Object other$graduateSchool = other.getGraduateSchool();
        graduateSchoolCheck:
        {
            if (this$graduateSchool == null) {
                if (other$graduateSchool == null) {
                    break graduateSchoolCheck;
                }
            } else if (this$graduateSchool.equals(other$graduateSchool)) {
                break graduateSchoolCheck;
            }
            return false;
        }
        final Object this$certificationType = this.getCertificationType();
        final Object other$certificationType = other.getCertificationType();
        certificationTypeCheck:
        {
            if (this$certificationType == null) {
                if (other$certificationType == null) {
                    break certificationTypeCheck;
                }
            } else if (this$certificationType.equals(other$certificationType)) {
                break certificationTypeCheck;
            }
            return false;
        }
        final Object this$certificateIssuingDate = this.getCertificateIssuingDate();
        final Object other$certificateIssuingDate = other.getCertificateIssuingDate();
        certificateIssuingDateCheck:
        {
            if (this$certificateIssuingDate == null) {
                if (other$certificateIssuingDate == null) {
                    break certificateIssuingDateCheck;
                }
            } else if (this$certificateIssuingDate.equals(other$certificateIssuingDate)) {
                break certificateIssuingDateCheck;
            }
            return false;
        }
        final Object this$educateAge = this.getEducateAge();
        final Object other$educateAge = other.getEducateAge();
        educateAgeCheck:
        {
            if (this$educateAge == null) {
                if (other$educateAge == null) {
                    break educateAgeCheck;
                }
            } else if (this$educateAge.equals(other$educateAge)) {
                break educateAgeCheck;
            }
            return false;
        }
        final Object this$isSeniorTitle = this.getIsSeniorTitle();
        final Object other$isSeniorTitle = other.getIsSeniorTitle();
        isSeniorTitleCheck:
        {
            if (this$isSeniorTitle == null) {
                if (other$isSeniorTitle == null) {
                    break isSeniorTitleCheck;
                }
            } else if (this$isSeniorTitle.equals(other$isSeniorTitle)) {
                break isSeniorTitleCheck;
            }
            return false;
        }
        final Object this$masterTeacherType = this.getMasterTeacherType();
        final Object other$masterTeacherType = other.getMasterTeacherType();
        masterTeacherTypeCheck:
        {
            if (this$masterTeacherType == null) {
                if (other$masterTeacherType == null) {
                    break masterTeacherTypeCheck;
                }
            } else if (this$masterTeacherType.equals(other$masterTeacherType)) {
                break masterTeacherTypeCheck;
            }
            return false;
        }
        final Object this$highestEducation = this.getHighestEducation();
        final Object other$highestEducation = other.getHighestEducation();
        highestEducationCheck:
        {
            if (this$highestEducation == null) {
                if (other$highestEducation == null) {
                    break highestEducationCheck;
                }
            } else if (this$highestEducation.equals(other$highestEducation)) {
                break highestEducationCheck;
            }
            return false;
        }
        // The last field needs no labeled block because its result is the method's result. The
        // method returns true when both values are null or equal, and false otherwise.
        final Object this$isSchoolAdmin = this.getIsSchoolAdmin();
        final Object other$isSchoolAdmin = other.getIsSchoolAdmin();
        if (this$isSchoolAdmin == null) {
            if (other$isSchoolAdmin == null) {
                return true;
            }
        } else if (this$isSchoolAdmin.equals(other$isSchoolAdmin)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any TeacherInfo, including subclasses. A subclass that adds its own fields
     * to equality must override this to test for its own type, or a base instance could compare
     * equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TeacherInfo;
    }

    /**
     * Combines the same sixteen fields as equals, so equal objects always get equal hashes. The
     * result starts at 1, and each field is added as result*59 plus the field's hash, with 43 used
     * for a null field. The fields are mutable. Changing one after the object is placed in a
     * HashSet or used as a HashMap key changes the hash, and the entry can no longer be found by
     * lookup.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        // With userId 1 the result here is 1*59 + Long.hashCode(1), which is 59 + 1 = 60. With
        // userId null it is 59 + 43 = 102. The next line then computes 60*59 plus the hash of
        // staffCode, and so on.
        result = result * 59 + (($userId == null) ? 43 : $userId.hashCode());
        final Object $staffCode = this.getStaffCode();
        result = result * 59 + (($staffCode == null) ? 43 : $staffCode.hashCode());
        final Object $postStatus = this.getPostStatus();
        result = result * 59 + (($postStatus == null) ? 43 : $postStatus.hashCode());
        final Object $dutyType = this.getDutyType();
        result = result * 59 + (($dutyType == null) ? 43 : $dutyType.hashCode());
        final Object $technicalPost = this.getTechnicalPost();
        result = result * 59 + (($technicalPost == null) ? 43 : $technicalPost.hashCode());
        final Object $archiveCode = this.getArchiveCode();
        result = result * 59 + (($archiveCode == null) ? 43 : $archiveCode.hashCode());
        final Object $institutionType = this.getInstitutionType();
        result = result * 59 + (($institutionType == null) ? 43 : $institutionType.hashCode());
        final Object $maritalStatus = this.getMaritalStatus();
        result = result * 59 + (($maritalStatus == null) ? 43 : $maritalStatus.hashCode());
        final Object $graduateSchool = this.getGraduateSchool();
        result = result * 59 + (($graduateSchool == null) ? 43 : $graduateSchool.hashCode());
        final Object $certificationType = this.getCertificationType();
        result = result * 59 + (($certificationType == null) ? 43 : $certificationType.hashCode());
        final Object $certificateIssuingDate = this.getCertificateIssuingDate();
        result = result * 59 + (($certificateIssuingDate == null) ? 43 : $certificateIssuingDate.hashCode());
        final Object $educateAge = this.getEducateAge();
        result = result * 59 + (($educateAge == null) ? 43 : $educateAge.hashCode());
        final Object $isSeniorTitle = this.getIsSeniorTitle();
        result = result * 59 + (($isSeniorTitle == null) ? 43 : $isSeniorTitle.hashCode());
        final Object $masterTeacherType = this.getMasterTeacherType();
        result = result * 59 + (($masterTeacherType == null) ? 43 : $masterTeacherType.hashCode());
        final Object $highestEducation = this.getHighestEducation();
        result = result * 59 + (($highestEducation == null) ? 43 : $highestEducation.hashCode());
        final Object $isSchoolAdmin = this.getIsSchoolAdmin();
        // After sixteen multiplications by 59, the running value exceeds the int range and wraps
        // silently, as Java int arithmetic does. The result stays the same for the same field
        // values, which is all hashing needs.
        result = result * 59 + (($isSchoolAdmin == null) ? 43 : $isSchoolAdmin.hashCode());
        return result;
    }

    /**
     * Builds one line that lists each field name and value in declaration order. A null field
     * prints as the text null through string concatenation, and inherited fields are not shown.
     */
    @Override
    public String toString() {
        return "TeacherInfo(userId=" + this.getUserId() + ", staffCode=" + this.getStaffCode() + ", postStatus=" + this.getPostStatus() + ", dutyType=" + this.getDutyType() + ", technicalPost=" + this.getTechnicalPost() + ", archiveCode=" + this.getArchiveCode() + ", institutionType=" + this.getInstitutionType() + ", maritalStatus=" + this.getMaritalStatus() + ", graduateSchool=" + this.getGraduateSchool() + ", certificationType=" + this.getCertificationType() + ", certificateIssuingDate=" + this.getCertificateIssuingDate() + ", educateAge=" + this.getEducateAge() + ", isSeniorTitle=" + this.getIsSeniorTitle() + ", masterTeacherType=" + this.getMasterTeacherType() + ", highestEducation=" + this.getHighestEducation() + ", isSchoolAdmin=" + this.getIsSchoolAdmin() + ")";
    }
}
