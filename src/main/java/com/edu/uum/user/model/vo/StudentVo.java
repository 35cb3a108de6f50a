/*
 * Holds one student's account details as a mutable bean that extends UserAccountVo, adding
 * enrolment, class, grade and school fields and a nested SchoolVo. Values go in and out only
 * through plain getters and setters, and no method validates or converts them. The userId and
 * speciality accessors override the superclass ones, so code holding a UserAccountVo reference
 * reads and writes the fields declared here. equals, hashCode and toString are built only from
 * this class's own fields, and canEqual keeps equality symmetric when subclasses are involved.
 */
package com.edu.uum.user.model.vo;

import com.edu.uum.org.model.vo.zone.SchoolVo;

import java.io.Serializable;

/**
* @Description: 学生账号明细实体类
*/
public class StudentVo extends UserAccountVo implements Serializable{
    
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * StudentVo instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 2741573047864376174L;
    /**
     * Backs the overridden getUserId and setUserId below, so for a StudentVo those accessors
     * expose this field rather than any state held in UserAccountVo.
     */
    private Long userId;
    /**
     * Class identifier kept as a String, unlike the numeric gradeId; equality on it is exact
     * string comparison, so "07" and "7" count as different values.
     */
    private String classesId;
    private String schoolYears;
    private String stages;
    private String graduateYear;
    private String nationCode;
    private String medicalHistory;
    private String inSchool;
    private String stuType;
    private String floatingStatus;
    private String studyWay;
    private String entranceScores;
    private String speciality;
    private String singleHome;
    /**
     * Apart from userId, the only numeric field; it is compared with Integer.equals, so two boxed
     * values match by value, not by reference.
     */
    private Integer gradeId;
    private String gradeName;
    private String classInfoName;
    private String relationType;
    /**
     * Nested school details; equals, hashCode and toString delegate to SchoolVo's own methods for
     * it, and each of them handles a null value separately.
     */
    private SchoolVo schoolVo;

    /**
     * Overrides the superclass accessor to return this class's userId field; equals, hashCode and
     * toString also read it through this method, so all three see the same value.
     */
    @Override
    public Long getUserId() {
        return this.userId;
    }

    public String getClassesId() {
        return this.classesId;
    }

    public String getSchoolYears() {
        return this.schoolYears;
    }

    public String getStages() {
        return this.stages;
    }

    public String getGraduateYear() {
        return this.graduateYear;
    }

    public String getNationCode() {
        return this.nationCode;
    }

    public String getMedicalHistory() {
        return this.medicalHistory;
    }

    public String getInSchool() {
        return this.inSchool;
    }

    public String getStuType() {
        return this.stuType;
    }

    public String getFloatingStatus() {
        return this.floatingStatus;
    }

    public String getStudyWay() {
        return this.studyWay;
    }

    public String getEntranceScores() {
        return this.entranceScores;
    }

    /**
     * Overrides the superclass getter to return the speciality field declared here, which equals
     * and hashCode also read through this method.
     */
    @Override
    public String getSpeciality() {
        return this.speciality;
    }

    public String getSingleHome() {
        return this.singleHome;
    }

    public Integer getGradeId() {
        return this.gradeId;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public String getClassInfoName() {
        return this.classInfoName;
    }

    public String getRelationType() {
        return this.relationType;
    }

    public SchoolVo getSchoolVo() {
        return this.schoolVo;
    }

    /**
     * Overriding setter that writes this class's userId, the same field the overridden getter and
     * equals read, so the two stay consistent.
     */
    @Override
    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setClassesId(final String classesId) {
        this.classesId = classesId;
    }

    public void setSchoolYears(final String schoolYears) {
        this.schoolYears = schoolYears;
    }

    public void setStages(final String stages) {
        this.stages = stages;
    }

    public void setGraduateYear(final String graduateYear) {
        this.graduateYear = graduateYear;
    }

    public void setNationCode(final String nationCode) {
        this.nationCode = nationCode;
    }

    public void setMedicalHistory(final String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    public void setInSchool(final String inSchool) {
        this.inSchool = inSchool;
    }

    public void setStuType(final String stuType) {
        this.stuType = stuType;
    }

    public void setFloatingStatus(final String floatingStatus) {
        this.floatingStatus = floatingStatus;
    }

    public void setStudyWay(final String studyWay) {
        this.studyWay = studyWay;
    }

    public void setEntranceScores(final String entranceScores) {
        this.entranceScores = entranceScores;
    }

    /**
     * Writes the speciality field of this class; because the superclass setter is replaced,
     * callers working through a UserAccountVo reference also land here.
     */
    @Override
    public void setSpeciality(final String speciality) {
        this.speciality = speciality;
    }

    public void setSingleHome(final String singleHome) {
        this.singleHome = singleHome;
    }

    public void setGradeId(final Integer gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(final String gradeName) {
        this.gradeName = gradeName;
    }

    public void setClassInfoName(final String classInfoName) {
        this.classInfoName = classInfoName;
    }

    public void setRelationType(final String relationType) {
        this.relationType = relationType;
    }

    public void setSchoolVo(final SchoolVo schoolVo) {
        this.schoolVo = schoolVo;
    }

    /**
     * Compares field by field and returns false at the first mismatch; two nulls count as equal,
     * but a null and a non-null do not. Fields inherited from UserAccountVo are not consulted,
     * since super.equals is never called.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false without further
        // work.
        if (!(o instanceof StudentVo)) return false;
        final StudentVo other = (StudentVo) o;
        // Asks the other object whether it accepts a StudentVo; a subclass that overrides canEqual
        // to require its own type returns false here, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        // Null-safe comparison repeated for every field: if this value is null the other must be
        // null too, otherwise Object.equals decides. For example, userId 5 against null returns
        // false, while null against null moves on to the next field.
        if (this$userId == null ? other$userId != null : !((Object) this$userId).equals(other$userId)) return false;
        // Checks run userId, gradeId, then the String fields and finally schoolVo; the order
        // changes only how soon a mismatch exits, not the result.
        final Object this$gradeId = this.getGradeId();
        final Object other$gradeId = other.getGradeId();
        if (this$gradeId == null ? other$gradeId != null : !((Object) this$gradeId).equals(other$gradeId))
            return false;
        final Object this$classesId = this.getClassesId();
        final Object other$classesId = other.getClassesId();
        if (this$classesId == null ? other$classesId != null : !((Object) this$classesId).equals(other$classesId))
            return false;
        final Object this$schoolYears = this.getSchoolYears();
        final Object other$schoolYears = other.getSchoolYears();
        if (this$schoolYears == null ? other$schoolYears != null : !((Object) this$schoolYears).equals(other$schoolYears))
            return false;
        final Object this$stages = this.getStages();
        final Object other$stages = other.getStages();
        if (this$stages == null ? other$stages != null : !((Object) this$stages).equals(other$stages)) return false;
        final Object this$graduateYear = this.getGraduateYear();
        final Object other$graduateYear = other.getGraduateYear();
        if (this$graduateYear == null ? other$graduateYear != null : !((Object) this$graduateYear).equals(other$graduateYear))
            return false;
        final Object this$nationCode = this.getNationCode();
        final Object other$nationCode = other.getNationCode();
        if (this$nationCode == null ? other$nationCode != null : !((Object) this$nationCode).equals(other$nationCode))
            return false;
        final Object this$medicalHistory = this.getMedicalHistory();
        final Object other$medicalHistory = other.getMedicalHistory();
        if (this$medicalHistory == null ? other$medicalHistory != null : !((Object) this$medicalHistory).equals(other$medicalHistory))
            return false;
        final Object this$inSchool = this.getInSchool();
        final Object other$inSchool = other.getInSchool();
        if (this$inSchool == null ? other$inSchool != null : !((Object) this$inSchool).equals(other$inSchool))
            return false;
        final Object this$stuType = this.getStuType();
        final Object other$stuType = other.getStuType();
        if (this$stuType == null ? other$stuType != null : !((Object) this$stuType).equals(other$stuType))
            return false;
        final Object this$floatingStatus = this.getFloatingStatus();
        final Object other$floatingStatus = other.getFloatingStatus();
        if (this$floatingStatus == null ? other$floatingStatus != null : !((Object) this$floatingStatus).equals(other$floatingStatus))
            return false;
        final Object this$studyWay = this.getStudyWay();
        final Object other$studyWay = other.getStudyWay();
        if (this$studyWay == null ? other$studyWay != null : !((Object) this$studyWay).equals(other$studyWay))
            return false;
        final Object this$entranceScores = this.getEntranceScores();
        final Object other$entranceScores = other.getEntranceScores();
        if (this$entranceScores == null ? other$entranceScores != null : !((Object) this$entranceScores).equals(other$entranceScores))
            return false;
        final Object this$speciality = this.getSpeciality();
        final Object other$speciality = other.getSpeciality();
        if (this$speciality == null ? other$speciality != null : !((Object) this$speciality).equals(other$speciality))
            return false;
        final Object this$singleHome = this.getSingleHome();
        final Object other$singleHome = other.getSingleHome();
        if (this$singleHome == null ? other$singleHome != null : !((Object) this$singleHome).equals(other$singleHome))
            return false;
        final Object this$gradeName = this.getGradeName();
        final Object other$gradeName = other.getGradeName();
        if (this$gradeName == null ? other$gradeName != null : !((Object) this$gradeName).equals(other$gradeName))
            return false;
        final Object this$classInfoName = this.getClassInfoName();
        final Object other$classInfoName = other.getClassInfoName();
        if (this$classInfoName == null ? other$classInfoName != null : !((Object) this$classInfoName).equals(other$classInfoName))
            return false;
        final Object this$relationType = this.getRelationType();
        final Object other$relationType = other.getRelationType();
        if (this$relationType == null ? other$relationType != null : !((Object) this$relationType).equals(other$relationType))
            return false;
        // The last check delegates to SchoolVo.equals, so whether two nested school objects match
        // depends on that class's definition of equality.
        final Object this$schoolVo = this.getSchoolVo();
        final Object other$schoolVo = other.getSchoolVo();
        if (this$schoolVo == null ? other$schoolVo != null : !((Object) this$schoolVo).equals(other$schoolVo))
            return false;
        // Reached only when every field compared above matched.
        return true;
    }

    /**
     * Returns true for any StudentVo, including subclasses unless they override it; equals calls
     * it on the other object to keep equality symmetric.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof StudentVo;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash into an int with multiplier 59, using 43 for a null field, in
        // the same field order equals uses, so equal objects produce the same hash. Overflow wraps
        // silently, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        // With userId null, result becomes 1 * 59 + 43 = 102; if gradeId is also null the next
        // step gives 102 * 59 + 43 = 6061, and each later field is folded in the same way.
        result = result * PRIME + ($userId == null ? 43 : ((Object) $userId).hashCode());
        final Object $gradeId = this.getGradeId();
        result = result * PRIME + ($gradeId == null ? 43 : ((Object) $gradeId).hashCode());
        final Object $classesId = this.getClassesId();
        result = result * PRIME + ($classesId == null ? 43 : ((Object) $classesId).hashCode());
        final Object $schoolYears = this.getSchoolYears();
        result = result * PRIME + ($schoolYears == null ? 43 : ((Object) $schoolYears).hashCode());
        final Object $stages = this.getStages();
        result = result * PRIME + ($stages == null ? 43 : ((Object) $stages).hashCode());
        final Object $graduateYear = this.getGraduateYear();
        result = result * PRIME + ($graduateYear == null ? 43 : ((Object) $graduateYear).hashCode());
        final Object $nationCode = this.getNationCode();
        result = result * PRIME + ($nationCode == null ? 43 : ((Object) $nationCode).hashCode());
        final Object $medicalHistory = this.getMedicalHistory();
        result = result * PRIME + ($medicalHistory == null ? 43 : ((Object) $medicalHistory).hashCode());
        final Object $inSchool = this.getInSchool();
        result = result * PRIME + ($inSchool == null ? 43 : ((Object) $inSchool).hashCode());
        final Object $stuType = this.getStuType();
        result = result * PRIME + ($stuType == null ? 43 : ((Object) $stuType).hashCode());
        final Object $floatingStatus = this.getFloatingStatus();
        result = result * PRIME + ($floatingStatus == null ? 43 : ((Object) $floatingStatus).hashCode());
        final Object $studyWay = this.getStudyWay();
        result = result * PRIME + ($studyWay == null ? 43 : ((Object) $studyWay).hashCode());
        final Object $entranceScores = this.getEntranceScores();
        result = result * PRIME + ($entranceScores == null ? 43 : ((Object) $entranceScores).hashCode());
        final Object $speciality = this.getSpeciality();
        result = result * PRIME + ($speciality == null ? 43 : ((Object) $speciality).hashCode());
        final Object $singleHome = this.getSingleHome();
        result = result * PRIME + ($singleHome == null ? 43 : ((Object) $singleHome).hashCode());
        final Object $gradeName = this.getGradeName();
        result = result * PRIME + ($gradeName == null ? 43 : ((Object) $gradeName).hashCode());
        final Object $classInfoName = this.getClassInfoName();
        result = result * PRIME + ($classInfoName == null ? 43 : ((Object) $classInfoName).hashCode());
        final Object $relationType = this.getRelationType();
        result = result * PRIME + ($relationType == null ? 43 : ((Object) $relationType).hashCode());
        final Object $schoolVo = this.getSchoolVo();
        // schoolVo contributes SchoolVo.hashCode(), so a change inside the nested object changes
        // this hash; an instance stored as a HashMap key or HashSet element should not be mutated
        // while it is stored.
        result = result * PRIME + ($schoolVo == null ? 43 : ((Object) $schoolVo).hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field declared here in declaration order rather than equals order, with
        // nulls shown as "null" and schoolVo rendered by its own toString; superclass fields are
        // not included.
        return "StudentVo(userId=" + this.getUserId() + ", classesId=" + this.getClassesId() + ", schoolYears=" + this.getSchoolYears() + ", stages=" + this.getStages() + ", graduateYear=" + this.getGraduateYear() + ", nationCode=" + this.getNationCode() + ", medicalHistory=" + this.getMedicalHistory() + ", inSchool=" + this.getInSchool() + ", stuType=" + this.getStuType() + ", floatingStatus=" + this.getFloatingStatus() + ", studyWay=" + this.getStudyWay() + ", entranceScores=" + this.getEntranceScores() + ", speciality=" + this.getSpeciality() + ", singleHome=" + this.getSingleHome() + ", gradeId=" + this.getGradeId() + ", gradeName=" + this.getGradeName() + ", classInfoName=" + this.getClassInfoName() + ", relationType=" + this.getRelationType() + ", schoolVo=" + this.getSchoolVo() + ")";
    }
}
