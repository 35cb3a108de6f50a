/*
 * Holds one spreadsheet row that assigns a teacher to a class, read through EasyExcel, with six
 * String fields each bound by @ExcelProperty to a header text. No field is checked or converted
 * here, so every value stays as text and callers must interpret it. Unlike StudentExport, no field
 * fixes a column index. equals, hashCode and canEqual compare by the six values alone, so two rows
 * with the same text are equal and collapse into one entry in a hash-based set.
 */
package com.edu.uum.user.model.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.edu.common.base.dto.BaseExcelDto;

/**
 * 班级老师导入
 */
public class ClassTeacherImport extends BaseExcelDto {
    /*班级名称*/
    @HeadFontStyle(fontHeightInPoints = 12,color = 10)
    @ExcelProperty(value = "班级名称")
    private String className;
    /*年级名称*/
    @HeadFontStyle(fontHeightInPoints = 12,color = 10)
    @ExcelProperty(value = "年级名称")
    private String gradeName;
    /*教师账号*/
    @HeadFontStyle(fontHeightInPoints = 12,color = 10)
    @ExcelProperty(value = "教师账号")
    private String account;

    /**
     * 教师名称
     */
    @ExcelProperty(value = "教师姓名")
    private String userName;

    /*学科名称*/
    @HeadFontStyle(fontHeightInPoints = 12,color = 10)
    @ExcelProperty(value = "学科名称")
    private String subjectName;

    @ExcelProperty(value = "是否班主任")
    private String isLeader;

    /**
     * Plain accessors; equals, hashCode and toString read the fields through these getters, so a
     * subclass overriding one changes what those methods see.
     */
    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }
    public String getAccount() {
        return account;
    }
    public String getUserName() {
        return userName;
    }

    public String getSubjectName() {
        return subjectName;
    }
    public String getIsLeader() {
        return isLeader;
    }
    public void setClassName(String className) {
        this.className = className;
    }
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }
    /**
     * Checks identity, then type, then the other object's canEqual. It then compares the six
     * fields in declaration order with null-safe equality, where two nulls count as equal, and
     * returns false at the first mismatch. Fields inherited from BaseExcelDto take no part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ClassTeacherImport)) return false;
        ClassTeacherImport other = (ClassTeacherImport) o;
        if (!other.canEqual(this)) return false;
        Object this$className = this.getClassName();
        Object other$className = other.getClassName();
        if (this$className == null ? other$className != null : !this$className.equals(other$className))
            return false;
        Object this$gradeName = this.getGradeName();
        Object other$gradeName = other.getGradeName();
        if (this$gradeName == null ? other$gradeName != null : !this$gradeName.equals(other$gradeName))
            return false;
        Object this$account = this.getAccount();
        Object other$account = other.getAccount();
        if (this$account == null ? other$account != null : !this$account.equals(other$account)) return false;
        Object this$userName = this.getUserName();
        Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName))
            return false;
        Object this$subjectName = this.getSubjectName();
        Object other$subjectName = other.getSubjectName();
        if (this$subjectName == null ? other$subjectName != null : !this$subjectName.equals(other$subjectName))
            return false;
        Object this$isLeader = this.getIsLeader();
        Object other$isLeader = other.getIsLeader();
        if (this$isLeader == null ? other$isLeader != null : !this$isLeader.equals(other$isLeader)) return false;
        return true;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to reject plain
     * ClassTeacherImport instances stays unequal from both sides.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ClassTeacherImport;
    }

    /**
     * Folds the same six fields as equals, so equal rows always hash alike. It starts at 1, and
     * for each field it multiplies by 59 and adds the field's hashCode, or 43 for null. With every
     * field null the running value is 102, 6061, 357642, 21100921 and 1244954382. The last step
     * overflows int and wraps to 437864549.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $className = this.getClassName();
        result = result * PRIME + ($className == null ? 43 : $className.hashCode());
        Object $gradeName = this.getGradeName();
        result = result * PRIME + ($gradeName == null ? 43 : $gradeName.hashCode());
        Object $account = this.getAccount();
        result = result * PRIME + ($account == null ? 43 : $account.hashCode());
        Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        Object $subjectName = this.getSubjectName();
        result = result * PRIME + ($subjectName == null ? 43 : $subjectName.hashCode());
        Object $isLeader = this.getIsLeader();
        result = result * PRIME + ($isLeader == null ? 43 : $isLeader.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all six values in declaration order; a null field prints as the text null, and
        // inherited fields are left out.
        return "ClassTeacherImport(className=" + this.getClassName() + ", gradeName=" + this.getGradeName() + ", account=" + this.getAccount() + ", userName=" + this.getUserName() + ", subjectName=" + this.getSubjectName() + ", isLeader=" + this.getIsLeader() + ")";
    }


}
