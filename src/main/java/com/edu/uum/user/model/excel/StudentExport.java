/*
 * Describes one student row written to a spreadsheet by EasyExcel: 24 String fields, each bound by
 * @ExcelProperty to a header text and a column index. The indexes, not the field order, fix where
 * each value lands, and they run from 0 to 23. Class-level annotations set width and header font
 * for every column, and five identity columns add a header colour on top. Values are carried as
 * prepared text with no conversion or checking here. equals, hashCode and toString cover all 24
 * fields through the getters and ignore anything inherited from BaseExcelDto.
 */
package com.edu.uum.user.model.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.edu.common.base.dto.BaseExcelDto;

import java.io.Serializable;

@ColumnWidth(25)
@HeadFontStyle(fontHeightInPoints = 11)
public class StudentExport extends BaseExcelDto implements Serializable {

    /**
     * Fixed explicitly, so serialized instances stay readable after compatible edits to the class.
     * Changing the number makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5787531076373753586L;
    /**
     * Column 0. The indexes across the class run 0 to 23 with no gaps or repeats, so a new field
     * needs index 24, or a shift of the others, to avoid two fields claiming one column.
     */
    @ExcelProperty(value = "账号",index = 0)
    @HeadFontStyle(color = 10,fontHeightInPoints = 11)
    private String account;

    /**
     * Column 1, with the same coloured header as account, alias, gradeId and classInfoId.
     */
    @ExcelProperty(value = "姓名",index = 1)
    @HeadFontStyle(color = 10,fontHeightInPoints = 11)
    private String name;

    /**
     * 用户别名
     */
    @ExcelProperty(value = "别名",index = 2)
    @HeadFontStyle(color = 10,fontHeightInPoints = 11)
    private String alias;


    /**
     * 学生学籍号
     */
    @ExcelProperty(value = "学籍号",index = 3)
    private String nationCode;

    /**
     * Column 4, headed 年级名称, receives the String set here unchanged. classInfoId at column 5,
     * headed 班级名称, works the same way.
     */
    @ExcelProperty(value = "年级名称",index = 4)
    @HeadFontStyle(color = 10,fontHeightInPoints = 11)
    private String gradeId;

    /**
     * 班级名称
     */
    @ExcelProperty(value = "班级名称",index = 5)
    @HeadFontStyle(color = 10,fontHeightInPoints = 11)
    private String classInfoId;


    /**
     * 家长手机号
     */
    @ExcelProperty(value = "家长手机号",index = 6)
    private String patriarchInfo;



    /**
     * 用户联系人姓名
     */
    @ExcelProperty(value = "家长姓名",index = 7)
    private String patriarchName;

    /**
     * 用户联系人关系
     */
    @ExcelProperty(value = "亲子关系",index = 8)
    private String relationShip;

    /**
     * 性别
     */
    @ExcelProperty(value = "性别",index = 9)
    private String sex;

    /**
     * 在校状态
     */
    @ExcelProperty(value = "在校状态",index = 10)
    private String inSchool;

    /**
     * 就读方式
     */
    @ExcelProperty(value = "就读方式",index = 11)
    private String studyWay;

    /**
     * 学生类型
     */
    @ExcelProperty(value = "学生类型",index = 12)
    private String stuType;

    /**
     * 是否特长生
     */
    @ExcelProperty(value = "是否特长生",index = 13)
    private String speciality;


    /**
     * 进校时间
     */
    @ExcelProperty(value = "进校时间",index = 14)
    private String enterSchoolTime;

    /**
     * 手机号
     */
    @ExcelProperty(value = "手机号",index = 15)
    private String telPhone;

    /**
     * Column 16. Like nationCode at column 3 and every field from column 6 on, it has no
     * field-level header style, so it uses the class-level height 11 without the colour.
     */
    @ExcelProperty(value = "邮箱",index = 16)
    private String email;

    /**
     * Column 17, followed by idCard at column 18. Both are plain Strings, so no code-to-label
     * mapping happens in this class.
     */
    @ExcelProperty(value = "证件类型",index = 17)
    private String idCardType;

    /**
     * 证件号
     */
    @ExcelProperty(value = "证件号码",index = 18)
    private String idCard;

    /**
     * 民族
     */
    @ExcelProperty(value = "民族",index = 19)
    private String nation;


    /**
     * 港澳台侨
     */
    @ExcelProperty(value = "港澳台侨",index = 20)
    private String emigrant;

    /**
     * 国籍
     */
    @ExcelProperty(value = "国籍",index = 21)
    private String nationality;

    /**
     * 健康状态
     */
    @ExcelProperty(value = "健康状况",index = 22)
    private String health;

    /**
     * 血型
     */
    @ExcelProperty(value = "血型",index = 23)
    private String blood;

    /**
     * Plain accessors; equals, hashCode and toString read every field through these getters, so a
     * subclass overriding one changes what those methods see.
     */
    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getClassInfoId() {
        return classInfoId;
    }

    public String getPatriarchInfo() {
        return patriarchInfo;
    }

    public String getPatriarchName() {
        return patriarchName;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public String getSex() {
        return sex;
    }

    public String getInSchool() {
        return inSchool;
    }

    public String getStudyWay() {
        return studyWay;
    }

    public String getStuType() {
        return stuType;
    }

    public String getSpeciality() {
        return speciality;
    }

    /**
     * The entry time is a String, so the cell is written as text in whatever format the caller
     * chose, not as a spreadsheet date value.
     */
    public String getEnterSchoolTime() {
        return enterSchoolTime;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getNation() {
        return nation;
    }

    public String getEmigrant() {
        return emigrant;
    }

    public String getNationality() {
        return nationality;
    }

    public String getHealth() {
        return health;
    }

    public String getBlood() {
        return blood;
    }

    /**
     * Setters store the reference given, null included, with no trimming or validation. The object
     * is mutable, so changing a field after it has been used as a key in a hash-based collection
     * changes its hashCode and the entry can no longer be found.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setClassInfoId(String classInfoId) {
        this.classInfoId = classInfoId;
    }

    public void setPatriarchInfo(String patriarchInfo) {
        this.patriarchInfo = patriarchInfo;
    }

    public void setPatriarchName(String patriarchName) {
        this.patriarchName = patriarchName;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setInSchool(String inSchool) {
        this.inSchool = inSchool;
    }

    public void setStudyWay(String studyWay) {
        this.studyWay = studyWay;
    }

    public void setStuType(String stuType) {
        this.stuType = stuType;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setEnterSchoolTime(String enterSchoolTime) {
        this.enterSchoolTime = enterSchoolTime;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setEmigrant(String emigrant) {
        this.emigrant = emigrant;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    /**
     * Checks identity, then type, then the other object's canEqual, then the 24 fields in
     * declaration order with null-safe comparison. It stops at the first difference. Two rows are
     * equal only when every column value matches, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StudentExport)) return false;
        StudentExport other = (StudentExport) o;
        // Asking the other object, not this one, keeps the relation symmetric: a subclass that
        // narrows canEqual refuses equality from both sides.
        if (!other.canEqual(this)) return false;
        Object this$account = this.getAccount();
        Object other$account = other.getAccount();
        if (this$account == null ? other$account != null : !this$account.equals(other$account)) return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$alias = this.getAlias();
        Object other$alias = other.getAlias();
        if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) return false;
        Object this$nationCode = this.getNationCode();
        Object other$nationCode = other.getNationCode();
        if (this$nationCode == null ? other$nationCode != null : !this$nationCode.equals(other$nationCode))
            return false;
        Object this$gradeId = this.getGradeId();
        Object other$gradeId = other.getGradeId();
        if (this$gradeId == null ? other$gradeId != null : !this$gradeId.equals(other$gradeId)) return false;
        Object this$classInfoId = this.getClassInfoId();
        Object other$classInfoId = other.getClassInfoId();
        if (this$classInfoId == null ? other$classInfoId != null : !this$classInfoId.equals(other$classInfoId))
            return false;
        Object this$patriarchInfo = this.getPatriarchInfo();
        Object other$patriarchInfo = other.getPatriarchInfo();
        if (this$patriarchInfo == null ? other$patriarchInfo != null : !this$patriarchInfo.equals(other$patriarchInfo))
            return false;
        Object this$patriarchName = this.getPatriarchName();
        Object other$patriarchName = other.getPatriarchName();
        if (this$patriarchName == null ? other$patriarchName != null : !this$patriarchName.equals(other$patriarchName))
            return false;
        Object this$relationShip = this.getRelationShip();
        Object other$relationShip = other.getRelationShip();
        if (this$relationShip == null ? other$relationShip != null : !this$relationShip.equals(other$relationShip))
            return false;
        Object this$sex = this.getSex();
        Object other$sex = other.getSex();
        if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex)) return false;
        Object this$inSchool = this.getInSchool();
        Object other$inSchool = other.getInSchool();
        if (this$inSchool == null ? other$inSchool != null : !this$inSchool.equals(other$inSchool)) return false;
        Object this$studyWay = this.getStudyWay();
        Object other$studyWay = other.getStudyWay();
        if (this$studyWay == null ? other$studyWay != null : !this$studyWay.equals(other$studyWay)) return false;
        Object this$stuType = this.getStuType();
        Object other$stuType = other.getStuType();
        if (this$stuType == null ? other$stuType != null : !this$stuType.equals(other$stuType)) return false;
        Object this$speciality = this.getSpeciality();
        Object other$speciality = other.getSpeciality();
        if (this$speciality == null ? other$speciality != null : !this$speciality.equals(other$speciality))
            return false;
        Object this$enterSchoolTime = this.getEnterSchoolTime();
        Object other$enterSchoolTime = other.getEnterSchoolTime();
        if (this$enterSchoolTime == null ? other$enterSchoolTime != null : !this$enterSchoolTime.equals(other$enterSchoolTime))
            return false;
        Object this$telPhone = this.getTelPhone();
        Object other$telPhone = other.getTelPhone();
        if (this$telPhone == null ? other$telPhone != null : !this$telPhone.equals(other$telPhone)) return false;
        Object this$email = this.getEmail();
        Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        Object this$idCardType = this.getIdCardType();
        Object other$idCardType = other.getIdCardType();
        if (this$idCardType == null ? other$idCardType != null : !this$idCardType.equals(other$idCardType))
            return false;
        Object this$idCard = this.getIdCard();
        Object other$idCard = other.getIdCard();
        if (this$idCard == null ? other$idCard != null : !this$idCard.equals(other$idCard)) return false;
        Object this$nation = this.getNation();
        Object other$nation = other.getNation();
        if (this$nation == null ? other$nation != null : !this$nation.equals(other$nation)) return false;
        Object this$emigrant = this.getEmigrant();
        Object other$emigrant = other.getEmigrant();
        if (this$emigrant == null ? other$emigrant != null : !this$emigrant.equals(other$emigrant)) return false;
        Object this$nationality = this.getNationality();
        Object other$nationality = other.getNationality();
        if (this$nationality == null ? other$nationality != null : !this$nationality.equals(other$nationality))
            return false;
        Object this$health = this.getHealth();
        Object other$health = other.getHealth();
        if (this$health == null ? other$health != null : !this$health.equals(other$health)) return false;
        Object this$blood = this.getBlood();
        Object other$blood = other.getBlood();
        if (this$blood == null ? other$blood != null : !this$blood.equals(other$blood)) return false;
        // Reached only when all 24 pairs matched.
        return true;
    }

    /**
     * Accepts any StudentExport, subclasses included, unless a subclass overrides this method.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StudentExport;
    }

    /**
     * Uses the same 24 fields in the same order as equals, so equal objects get equal codes. int
     * arithmetic wraps on overflow, so the result may be negative.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $account = this.getAccount();
        // Each step multiplies the running total by 59 and adds the field's hash, or 43 for null.
        // For example, account "a" (hash 97) gives 1*59+97=156, and a null name then gives
        // 156*59+43=9247.
        result = result * PRIME + ($account == null ? 43 : $account.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $alias = this.getAlias();
        result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
        Object $nationCode = this.getNationCode();
        result = result * PRIME + ($nationCode == null ? 43 : $nationCode.hashCode());
        Object $gradeId = this.getGradeId();
        result = result * PRIME + ($gradeId == null ? 43 : $gradeId.hashCode());
        Object $classInfoId = this.getClassInfoId();
        result = result * PRIME + ($classInfoId == null ? 43 : $classInfoId.hashCode());
        Object $patriarchInfo = this.getPatriarchInfo();
        result = result * PRIME + ($patriarchInfo == null ? 43 : $patriarchInfo.hashCode());
        Object $patriarchName = this.getPatriarchName();
        result = result * PRIME + ($patriarchName == null ? 43 : $patriarchName.hashCode());
        Object $relationShip = this.getRelationShip();
        result = result * PRIME + ($relationShip == null ? 43 : $relationShip.hashCode());
        Object $sex = this.getSex();
        result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
        Object $inSchool = this.getInSchool();
        result = result * PRIME + ($inSchool == null ? 43 : $inSchool.hashCode());
        Object $studyWay = this.getStudyWay();
        result = result * PRIME + ($studyWay == null ? 43 : $studyWay.hashCode());
        Object $stuType = this.getStuType();
        result = result * PRIME + ($stuType == null ? 43 : $stuType.hashCode());
        Object $speciality = this.getSpeciality();
        result = result * PRIME + ($speciality == null ? 43 : $speciality.hashCode());
        Object $enterSchoolTime = this.getEnterSchoolTime();
        result = result * PRIME + ($enterSchoolTime == null ? 43 : $enterSchoolTime.hashCode());
        Object $telPhone = this.getTelPhone();
        result = result * PRIME + ($telPhone == null ? 43 : $telPhone.hashCode());
        Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        Object $idCardType = this.getIdCardType();
        result = result * PRIME + ($idCardType == null ? 43 : $idCardType.hashCode());
        Object $idCard = this.getIdCard();
        result = result * PRIME + ($idCard == null ? 43 : $idCard.hashCode());
        Object $nation = this.getNation();
        result = result * PRIME + ($nation == null ? 43 : $nation.hashCode());
        Object $emigrant = this.getEmigrant();
        result = result * PRIME + ($emigrant == null ? 43 : $emigrant.hashCode());
        Object $nationality = this.getNationality();
        result = result * PRIME + ($nationality == null ? 43 : $nationality.hashCode());
        Object $health = this.getHealth();
        result = result * PRIME + ($health == null ? 43 : $health.hashCode());
        Object $blood = this.getBlood();
        result = result * PRIME + ($blood == null ? 43 : $blood.hashCode());
        // Nothing from BaseExcelDto is mixed in, so two objects that differ only in inherited
        // state hash alike and also compare equal.
        return result;
    }

    @Override
    public String toString() {
        // Joins all 24 fields in declaration order, which here matches the column indexes, and
        // null values print as null. The text includes every stored value, phone numbers and ID
        // card numbers among them.
        return "StudentExport(account=" + this.getAccount() + ", name=" + this.getName() + ", alias=" + this.getAlias() + ", nationCode=" + this.getNationCode() + ", gradeId=" + this.getGradeId() + ", classInfoId=" + this.getClassInfoId() + ", patriarchInfo=" + this.getPatriarchInfo() + ", patriarchName=" + this.getPatriarchName() + ", relationShip=" + this.getRelationShip() + ", sex=" + this.getSex() + ", inSchool=" + this.getInSchool() + ", studyWay=" + this.getStudyWay() + ", stuType=" + this.getStuType() + ", speciality=" + this.getSpeciality() + ", enterSchoolTime=" + this.getEnterSchoolTime() + ", telPhone=" + this.getTelPhone() + ", email=" + this.getEmail() + ", idCardType=" + this.getIdCardType() + ", idCard=" + this.getIdCard() + ", nation=" + this.getNation() + ", emigrant=" + this.getEmigrant() + ", nationality=" + this.getNationality() + ", health=" + this.getHealth() + ", blood=" + this.getBlood() + ")";
    }
}
