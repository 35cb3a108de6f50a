/*
 * Downloads the user templates and exports and reads them back with rows and dropDowns, checking
 * header width, named columns and which columns carry drop-down lists. The export test first
 * imports users of all four kinds, then uses row to find each one by account in the exported
 * sheet.
 */
package com.edu.uum.user.excel;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.uum.user.model.excel.EmployImport;
import com.edu.uum.user.model.excel.PatriarchImport;
import com.edu.uum.user.model.excel.StudentImport;
import com.edu.uum.user.model.excel.TeacherImport;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/** The templates and exports of /userTemplate, read back as a user opens them. */
class UserTemplateTest extends ExcelTestBase {

    @Test
    void templatesCarryTheImportHeadersAndDropDowns() throws Exception {
        byte[] teacher = download("teacherTemplate");
        // A template holds only the header row.
        assertThat(rows(teacher)).hasSize(1);
        assertThat(rows(teacher).get(0)).hasSize(34).containsEntry(0, "账号").containsEntry(7, "学科信息").containsEntry(33, "出生日期");
        Map<Integer, List<String>> lists = dropDowns(teacher);
        // Drop-down lists are keyed by column index; the subject list holds exactly the two
        // subjects in the test data.
        assertThat(lists).containsOnlyKeys(6, 7, 8, 9, 13, 15, 17, 18, 19, 21, 22, 23, 24, 25, 26, 28, 29, 30, 31, 32)
                .containsEntry(7, List.of("数学(初中)", "语文(初中)"));
        assertThat(lists.get(8)).contains("男", "女");
        assertThat(lists.get(25)).contains("本科", "硕士");

        byte[] student = download("studentTemplate");
        assertThat(rows(student).get(0)).hasSize(24).containsEntry(4, "年级名称").containsEntry(5, "班级名称");
        assertThat(dropDowns(student)).containsOnlyKeys(4, 8, 9, 10, 11, 12, 13, 17, 19, 20, 21, 22, 23)
                .containsEntry(4, List.of("七年级", "八年级"));

        // Parent and employee templates share one 13-column layout with the same drop-down
        // columns.
        for (String path : List.of("patriarchTemplate", "employTemplate")) {
            byte[] file = download(path);
            assertThat(rows(file).get(0)).hasSize(13).containsEntry(3, "性别").containsEntry(12, "血型");
            assertThat(dropDowns(file)).containsOnlyKeys(3, 6, 8, 9, 10, 11, 12);
        }
    }

    @Test
    void exportsListEveryStoredUserWithDictionaryNames() throws Exception {
        // Builds eleven teachers with only account and name, then replaces the first with a row
        // that also fills department, sex, phone and degree.
        String[] teachers = IntStream.rangeClosed(1, 11).mapToObj(i -> "ex" + i + "|教师" + i).toArray(String[]::new);
        teachers[0] = cells(0, "ex1", 1, "教师1", 4, "教务处", 5, "D01", 8, "男", 11, "13800150001", 25, "硕士");
        importFile("teacherBatchImport", xlsx(TeacherImport.class, teachers), "2");
        importFile("studentBatchImport", xlsx(StudentImport.class, "exs|学生|exs||七年级|2班||||女"), "2");
        importFile("patriarchBatchImport", xlsx(PatriarchImport.class, "exp|家长||男"), "2");
        importFile("employBatchImport", xlsx(EmployImport.class, "exe|职工||女"), "2");

        List<Map<Integer, String>> rows = rows(download("teacherExport"));
        assertThat(rows.get(0)).hasSize(34).containsEntry(0, "账号");
        // Every one of the eleven imported accounts must appear in the export.
        assertThat(rows).extracting(row -> row.get(0)).contains(IntStream.rangeClosed(1, 11).mapToObj(i -> "ex" + i).toArray(String[]::new));
        // Stored codes come back as dictionary names, and the phone is masked down to its first
        // three and last four digits.
        assertThat(row(rows, "ex1")).containsEntry(4, "教务处").containsEntry(8, "男").containsEntry(11, "138****0001")
                .containsEntry(25, "硕士");
        assertThat(row(rows(download("studentExport")), "exs")).containsEntry(4, "七年级").containsEntry(5, "2班").containsEntry(9, "女");
        assertThat(row(rows(download("patriarchExport")), "exp")).containsEntry(1, "家长").containsEntry(3, "男");
        assertThat(row(rows(download("employExport")), "exe")).containsEntry(1, "职工").containsEntry(3, "女");
    }

    private static Map<Integer, String> row(List<Map<Integer, String>> rows, String account) {
        // Matches the account against column 0; orElseThrow fails the test when no row has it.
        return rows.stream().filter(row -> account.equals(row.get(0))).findFirst().orElseThrow();
    }
}
