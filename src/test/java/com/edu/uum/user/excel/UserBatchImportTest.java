/*
 * Drives the four user batch imports through importFile with spreadsheets built by xlsx and cells,
 * then checks the returned summary text and the rows written to the database through jdbc. Each
 * test imports in add or overwrite mode and compares the exact summary, so the order of rows in a
 * file decides which row reports a failure. The user helper joins account and base-info rows, so
 * one map shows a user's school, sex and name.
 */
package com.edu.uum.user.excel;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.uum.user.model.excel.EmployImport;
import com.edu.uum.user.model.excel.PatriarchImport;
import com.edu.uum.user.model.excel.StudentImport;
import com.edu.uum.user.model.excel.TeacherImport;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The batch imports of /userMange: add and overwrite modes, row errors and dictionary names. */
class UserBatchImportTest extends ExcelTestBase {

    /**
     * Mode codes sent with every file: add refuses an existing account, and overwrite updates it.
     */
    private static final String ADD = "2";
    private static final String OVERWRITE = "1";

    @Test
    void teacherImportSavesGoodRowsWithCodesAndReportsBadOnes() throws Exception {
        // Five rows: a full row, one with a blank first field, one with unknown sex and nation
        // names, one repeating the account of row 1, and one repeating the alias of row 1.
        byte[] file = xlsx(TeacherImport.class,
                cells(0, "im1", 1, "甲老师", 2, "imA", 3, "IM001", 4, "教务处", 5, "D01", 6, "是", 7, "数学(初中)", 8, "男"),
                "|乙老师|imB", cells(0, "im3", 1, "丙老师", 8, "不明", 28, "火星族"), "im1|丁老师|imD", "im5|戊老师|imA");
        // The summary counts all rows, then lists each failure by its 1-based row with comma-ended
        // reasons, joining the failures with a full-width semicolon; row 3 is absent because
        // unknown dictionary names do not fail a row.
        assertThat(importFile("teacherBatchImport", file, ADD)).isEqualTo("共5条，导入成功2条，失败3条：第2条导入失败：账号不能为空,；"
                + "第4条导入失败：账号已存在,；第5条导入失败：别名已存在,");

        assertThat(user("im1")).containsEntry("sex", "1").containsEntry("school_id", SCHOOL);
        // The unmatched names of row 3 are stored as empty strings.
        assertThat(user("im3")).containsEntry("sex", "").containsEntry("nation", "");
        Long id = (Long) user("im1").get("user_id");
        // The subject name of row 1 resolves to the MATH id and is recorded for the teacher's
        // school.
        assertThat(jdbc.queryForMap("select subject_id, school_id from um_user_teacher_subject where user_id = ?", id))
                .containsEntry("subject_id", MATH).containsEntry("school_id", SCHOOL);
        // The department, given by name and code, resolves to department 15701, and the 是 in
        // column 6 stores is_manager as 1.
        assertThat(jdbc.queryForMap("select department_id, is_manager from um_user_teacher_department where user_id = ?", id))
                .containsEntry("department_id", 15_701L).containsEntry("is_manager", "1");
    }

    @Test
    void overwriteUpdatesTheKnownTeacherWhereAddRefusesIt() throws Exception {
        // Seeds account ov1 with alias ovA, so both already exist for the imports below.
        importFile("teacherBatchImport", xlsx(TeacherImport.class, "ov1|原名|ovA"), ADD);
        byte[] again = xlsx(TeacherImport.class, "ov1|新名|ovA", "ov1|再名|ovA");
        // In add mode both rows hit the stored account and alias, so each row reports both
        // reasons.
        assertThat(importFile("teacherBatchImport", again, ADD)).isEqualTo("共2条，导入成功0条，失败2条：第1条导入失败：账号已存在,别名已存在,；"
                + "第2条导入失败：账号已存在,别名已存在,");
        // In overwrite mode row 1 updates ov1, while row 2 fails because an earlier row of the
        // same file already used ov1.
        assertThat(importFile("teacherBatchImport", again, OVERWRITE)).isEqualTo("共2条，导入成功1条，失败1条：第2条导入失败：账号已存在,");
        assertThat(user("ov1")).containsEntry("name", "新名");
        // Overwrite still refuses an alias held by another account: ov2 is new, but ovA belongs to
        // ov1.
        assertThat(importFile("teacherBatchImport", xlsx(TeacherImport.class, "ov2|别人|ovA"), OVERWRITE))
                .isEqualTo("共1条，导入成功0条，失败1条：第1条导入失败：别名已存在,");
    }

    @Test
    void studentImportPlacesStudentsInTheirClassesAndLinksOneParent() throws Exception {
        // Row 2 gives grade and class as the bare digits 7 and 2, where row 1 uses names. Both
        // rows name the same parent phone with different relations. Row 3 has no alias.
        byte[] file = xlsx(StudentImport.class, "st1|学生一|stA|ST001|七年级|1班|13900150001|家长一|父亲|男",
                "st2|学生二|stB||7|2|13900150001|家长一|母亲|女", "st3|学生三||ST003|七年级|1班");
        assertThat(importFile("studentBatchImport", file, ADD)).isEqualTo("共3条，导入成功2条，失败1条：第3条导入失败：别名不能为空,");

        // The grade and class names of row 1 resolve to CLASS_7_1.
        assertThat(jdbc.queryForObject("select classes_id from um_user_student where nation_code = 'ST001'", Long.class)).isEqualTo(CLASS_7_1);
        assertThat(user("st2")).containsEntry("sex", "2");
        // The parent is stored once, with the phone as its account, and gets one link per student:
        // 父亲 as relation 1 and 母亲 as 2.
        List<Map<String, Object>> links = jdbc.queryForList("select up.relation_type from um_user_student_patriarch up "
                + "join um_user_account ua on ua.user_id = up.patriarch_id where ua.account = '13900150001' order by relation_type");
        assertThat(links).extracting(link -> link.get("relation_type")).containsExactly("1", "2");
    }

    @Test
    void parentAndOtherStaffImportsCheckTheirOwnKind() throws Exception {
        assertThat(importFile("patriarchBatchImport", xlsx(PatriarchImport.class, "pa1|家长甲|paA|女|13900150011", "|家长乙"), ADD))
                .isEqualTo("共2条，导入成功1条，失败1条：第2条导入失败：账号不能为空,");
        assertThat(user("pa1")).containsEntry("sex", "2").containsEntry("school_id", SCHOOL);

        // The employee row passes without an alias, and the summary carries no failure list when
        // nothing failed.
        assertThat(importFile("employBatchImport", xlsx(EmployImport.class, "em1|职工甲|emA|男|13700150001"), ADD))
                .isEqualTo("共1条，导入成功1条，失败0条");
        // Both the account and the base info of the employee carry the importing school.
        assertThat(user("em1")).containsEntry("sex", "1").containsEntry("school_id", SCHOOL).containsEntry("account_school", SCHOOL);
        // A second employee with the same phone is refused, even though its account differs.
        assertThat(importFile("employBatchImport", xlsx(EmployImport.class, "em2|职工乙||女|13700150001"), ADD))
                .isEqualTo("共1条，导入成功0条，失败1条：第1条导入失败：手机号已存在,");
    }

    @Test
    void overwriteRefusesTheSecondRowOfAnAccountInOneFile() throws Exception {
        // The second row reuses account ow1, so overwrite refuses it and keeps the name from the
        // first row.
        assertThat(importFile("teacherBatchImport", xlsx(TeacherImport.class, "ow1|新老师|owA", "ow1|又一老师|owB"), OVERWRITE))
                .isEqualTo("共2条，导入成功1条，失败1条：第2条导入失败：账号已存在,");
        assertThat(user("ow1")).containsEntry("name", "新老师");

        // Seeds ow2, so the overwrite below updates a stored parent and then refuses the repeat.
        importFile("patriarchBatchImport", xlsx(PatriarchImport.class, "ow2|原家长|owC"), ADD);
        assertThat(importFile("patriarchBatchImport", xlsx(PatriarchImport.class, "ow2|新家长|owC", "ow2|再家长|owC"), OVERWRITE))
                .isEqualTo("共2条，导入成功1条，失败1条：第2条导入失败：账号已存在,");
        assertThat(user("ow2")).containsEntry("name", "新家长");
    }

    @Test
    void staffCodesAndStudentNumbersRepeatedInOneFileAreRefusedByRow() throws Exception {
        // Staff code SC001 and student number SC003 each appear twice in one file; the second row
        // is refused even though its account and alias are new.
        assertThat(importFile("teacherBatchImport", xlsx(TeacherImport.class, "sc1|工号甲|scA|SC001", "sc2|工号乙|scB|SC001"), ADD))
                .isEqualTo("共2条，导入成功1条，失败1条：第2条导入失败：教工号已存在,");
        assertThat(importFile("studentBatchImport", xlsx(StudentImport.class, "sc3|学号甲|scC|SC003", "sc4|学号乙|scD|SC003"), ADD))
                .isEqualTo("共2条，导入成功1条，失败1条：第2条导入失败：学号已存在,");
    }

    @Test
    void studentsGoToTheirClassWhenGradeAndClassJoinToTheSameDigits() throws Exception {
        // Two classes whose grade and class digits both join to 112: grade 1 with class 12, and
        // grade 11 with class 2.
        jdbc.update("insert into um_org_class (id, school_id, grade_id, name, sn, code, del_flag) values "
                + "(15611, 15100, 1, '12班', 12, 'U11', '0'), (15612, 15100, 11, '2班', 2, 'U12', '0')");
        try {
            // Each student must still reach its own class, so the match cannot rest on the joined
            // digits alone.
            importFile("studentBatchImport", xlsx(StudentImport.class, "cl1|一年级生|clA|CL001|1|12", "cl2|十一年级生|clB|CL002|11|2"), ADD);
            assertThat(jdbc.queryForObject("select classes_id from um_user_student where nation_code = 'CL001'", Long.class)).isEqualTo(15_611L);
            assertThat(jdbc.queryForObject("select classes_id from um_user_student where nation_code = 'CL002'", Long.class)).isEqualTo(15_612L);
        } finally {
            // Runs in finally, so the extra classes are removed even when an assertion fails.
            jdbc.update("delete from um_org_class where id in (15611, 15612)");
        }
    }

    /**
     * ua.school_id is selected as account_school because ub.* brings its own school_id column;
     * this keeps both values apart in the map.
     */
    private Map<String, Object> user(String account) {
        return jdbc.queryForMap("select ua.user_id, ua.school_id as account_school, ub.* from um_user_account ua "
                + "join um_user_base_info ub on ub.id = ua.user_id where ua.account = ?", account);
    }
}
