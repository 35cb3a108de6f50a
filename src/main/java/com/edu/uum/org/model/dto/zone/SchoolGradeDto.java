/*
 * Holds a mutable bean with a school id, a grade number and name, and the grade's leader. A
 * three-argument constructor fills every field except the leader, and equals and hashCode cover
 * all four fields.
 */
package com.edu.uum.org.model.dto.zone;

import com.edu.common.base.dto.BaseDto;

import io.swagger.annotations.ApiModelProperty;

/**
 * 学校、年级及年级联系人信息
 */
@SuppressWarnings("all")
public class SchoolGradeDto extends BaseDto {

    @ApiModelProperty(value = "学校id")
    private Long schoolId;

    @ApiModelProperty(value = "年级rank")
    private Integer gradeId;

    @ApiModelProperty(value = "年级name")
    private String gradeName;

    @ApiModelProperty(value = "年级负责人")
    private String gradeLeader;

    /**
     * Leaves gradeLeader null; callers that need a leader must call setGradeLeader afterwards.
     */
    public SchoolGradeDto(Long schoolId, Integer gradeId, String gradeName) {
        this.schoolId = schoolId;
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    /**
     * Lets Jackson and similar reflective binders create an empty instance and fill it through the
     * setters.
     */
    public SchoolGradeDto() {
    }

    public Long getSchoolId() {
        return this.schoolId;
    }

    public Integer getGradeId() {
        return this.gradeId;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public String getGradeLeader() {
        return this.gradeLeader;
    }

    /**
     * @param schoolId
     *         学校id
     */
    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * @param gradeId
     *         年级id
     */
    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * @param gradeName
     *         年级名称
     */
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * @param gradeLeader
     *         年级负责人
     */
    public void setGradeLeader(String gradeLeader) {
        this.gradeLeader = gradeLeader;
    }

    /**
     * Null-safe comparison of all four fields in declaration order; super.equals is never called,
     * so inherited BaseDto state is not compared.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SchoolGradeDto)) return false;
        SchoolGradeDto other = (SchoolGradeDto) o;
        // Lets a subclass that narrows canEqual refuse the match, so equality stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        Object this$schoolId = this.getSchoolId();
        Object other$schoolId = other.getSchoolId();
        if (this$schoolId == null ? other$schoolId != null : !this$schoolId.equals(other$schoolId)) return false;
        Object this$gradeId = this.getGradeId();
        Object other$gradeId = other.getGradeId();
        if (this$gradeId == null ? other$gradeId != null : !this$gradeId.equals(other$gradeId)) return false;
        Object this$gradeName = this.getGradeName();
        Object other$gradeName = other.getGradeName();
        if (this$gradeName == null ? other$gradeName != null : !this$gradeName.equals(other$gradeName))
            return false;
        Object this$gradeLeader = this.getGradeLeader();
        Object other$gradeLeader = other.getGradeLeader();
        if (this$gradeLeader == null ? other$gradeLeader != null : !this$gradeLeader.equals(other$gradeLeader))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SchoolGradeDto;
    }

    /**
     * Uses the same multiply-by-59, 43-for-null fold as equals' field order. With schoolId 1L,
     * gradeId 2 and both strings null: 1 * 59 + 1 = 60, 60 * 59 + 2 = 3542, 3542 * 59 + 43 =
     * 209021, 209021 * 59 + 43 = 12332282.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $schoolId = this.getSchoolId();
        result = result * PRIME + ($schoolId == null ? 43 : $schoolId.hashCode());
        Object $gradeId = this.getGradeId();
        result = result * PRIME + ($gradeId == null ? 43 : $gradeId.hashCode());
        Object $gradeName = this.getGradeName();
        result = result * PRIME + ($gradeName == null ? 43 : $gradeName.hashCode());
        Object $gradeLeader = this.getGradeLeader();
        result = result * PRIME + ($gradeLeader == null ? 43 : $gradeLeader.hashCode());
        return result;
    }

    /**
     * Prints the four fields in declaration order; a null field appears as the text "null".
     */
    public String toString() {
        return "SchoolGradeDto(schoolId=" + this.getSchoolId() + ", gradeId=" + this.getGradeId() + ", gradeName=" + this.getGradeName() + ", gradeLeader=" + this.getGradeLeader() + ")";
    }
}
