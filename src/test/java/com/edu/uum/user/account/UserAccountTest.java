/*
 * Drives the /userMange account endpoints as a client would, through the helpers inherited from
 * AccountTestBase. Each test adds users with add(), which posts edit{kind}Account and reads the
 * user id back from um_user_account. It then checks the answers of the list, get and delete
 * endpoints, and checks columns read straight from the tables. Rows the accounts refer to
 * (dictionary entries, departments, classes, districts, schools, roles) are written by JDBC or by
 * entity insert before the accounts that use them. Every account and school name comes from
 * unique(), so rows from different tests never share a key in the common database.
 */
package com.edu.uum.user.account;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.common.util.encryption.RsaUtils;
import com.edu.common.util.encryption.SHA1Util;
import com.edu.uum.system.model.entity.permission.SysRole;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.model.dto.StudentPatriarchDto;
import com.edu.uum.user.service.StudentPatriarchService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class UserAccountTest extends AccountTestBase {

    /** kind, its list and get paths, its role table. */
    private static final String[][] KINDS = {
            {"Teacher", "listTeacherInfoByCondition", "getTeacherInfoByUserId", "um_user_teacher"},
            {"Student", "listStudentInfoByCondition", "getStudentInfoByUserId", "um_user_student"},
            {"Patriarch", "listPatriarchByCondition", "getPatriarchByUserId", "um_user_patriarch"},
            {"Employ", "listEmployByCondition", "getEmployByUserId", "um_user_employ"},
            {"Officials", "listOfficialsByCondition", "getOfficialsByUserId", "um_user_officials"},
            {"SystemAdmin", "listSystemAdminByCondition", "getSystemAdminByUserId", "um_user_admin"},
            {"Operation", "listOperationByCondition", "getOperationByUserId", "um_user_operation"}};

    /**
     * Supplies the RSA private key used to check password_rsa, the header name that carries a
     * token, and the default admin account.
     */
    @Autowired
    private BaseCoreProperties baseCoreProperties;

    /**
     * Links a student to a parent by calling the service bean directly rather than over HTTP.
     */
    @Autowired
    private StudentPatriarchService studentPatriarchService;

    /**
     * Runs the whole life cycle once for each of the seven KINDS rows. Deletion is soft: it sets
     * del_flag to '1' in three tables (um_user_account, um_user_base_info and the kind's own
     * table), after which the list no longer counts the user.
     */
    @Test
    void everyKindIsAddedUnderAGeneratedIdListedReadUpdatedAndDeleted() throws Exception {
        for (String[] kind : KINDS) {
            // Two calls must give different ids, so generateUserId hands out a fresh value each
            // time. add() must then find the same id in um_user_account, which shows a userId
            // passed on add is stored as given.
            Long userId = ok(M + "generateUserId").asLong();
            assertThat(ok(M + "generateUserId").asLong()).isNotEqualTo(userId);
            String account = unique("u14k");
            // nationCode is set to the account text, so that value is distinct for every user the
            // loop adds.
            assertThat(add(kind[0], account, "userId", userId, "nationCode", account)).isEqualTo(userId);

            // Filtering by userId must yield exactly one row, and that row is the account just
            // added.
            JsonNode page = ok(M + kind[1], "userId", userId);
            assertThat(page.get("total").asInt()).as(kind[0]).isEqualTo(1);
            assertThat(page.get("rows").get(0).get("account").asText()).isEqualTo(account);
            // An update is matched by userId and changes only what it sends; the get endpoint must
            // then return the new name.
            ok(M + "edit" + kind[0] + "Account", "editType", "update", "userId", userId, "account", account, "name", "改" + account);
            assertThat(ok(M + kind[2], "userId", userId).get("name").asText()).isEqualTo("改" + account);

            // userIds is sent as the text of a JSON-style array, e.g. "[123]".
            assertThat(ok(M + "delete" + kind[0] + "InfoByUserIds", "userIds", "[" + userId + "]").asBoolean()).isTrue();
            assertThat(column("del_flag", "um_user_account", "user_id", userId)).isEqualTo("1");
            assertThat(column("del_flag", "um_user_base_info", "id", userId)).isEqualTo("1");
            assertThat(column("del_flag", kind[3], "user_id", userId)).isEqualTo("1");
            assertThat(ok(M + kind[1], "userId", userId).get("total").asInt()).isZero();
        }
    }

    /**
     * Dictionary codes are stored on the account, but the list shows dictionary names and masks
     * personal numbers, while the detail view shows raw values.
     */
    @Test
    void teacherGetsAHashedPasswordMaskedListDictionaryNamesSubjectsAndDepartment() throws Exception {
        dict(DictTypeEnum.性别, "u14m", "男");
        dict(DictTypeEnum.证件类型, "u14i", "居民身份证");
        dict(DictTypeEnum.账号状态, "1", "启用");
        dict(DictTypeEnum.最高学历, "u14e", "研究生");
        Long department = PubUtils.snowFlakeId();
        jdbc.update("insert into um_org_department (id, name, code, del_flag) values (?, '教务处', 'JW', '0')", department);
        String account = unique("u14t");
        Long school = PubUtils.snowFlakeId();
        Long userId = add("Teacher", account, "schoolId", school, "sex", "u14m", "telPhone", "13800138000", "idCardType", "u14i",
                "idCard", "110101199001011234", "highestEducation", "u14e", "subjectIds", "11,12", "departmentIds", department);

        // The default password is built from the last six characters of the account, which are the
        // counter digits from unique(). For example, "u14t100007" gives "100007", and the stored
        // password is SHA-1 of "100007" plus the salt.
        String last6 = account.substring(account.length() - 6);
        String salt = column("salt", "um_user_account", "user_id", userId);
        String password = column("password", "um_user_account", "user_id", userId);
        assertThat(password).isEqualTo(SHA1Util.hex_sha1(last6 + salt));
        String rsa = column("password_rsa", "um_user_account", "user_id", userId);
        // password_rsa must decrypt, with the configured private key, to the same six characters.
        assertThat(RsaUtils.decryptDataOnJava(rsa, baseCoreProperties.getEncryption().getRsaPrivateKey())).isEqualTo(last6);
        // column() appends "= ?" to the where text, so this fragment reads "subject_id = 11 and
        // user_id = ?". Each subject row carries the teacher's school id.
        assertThat(column("school_id", "um_user_teacher_subject", "subject_id = 11 and user_id", userId)).isEqualTo(school.toString());

        JsonNode row = ok(M + "listTeacherInfoByCondition", "schoolId", school).get("rows").get(0);
        // The phone keeps its first three and last four digits. The id card keeps its first four
        // and last four characters and hides the ten between them.
        assertThat(row.get("telPhone").asText()).isEqualTo("138****8000");
        assertThat(row.get("idCard").asText()).isEqualTo("1101**********1234");
        assertThat(row.get("sex").asText()).isEqualTo("男");
        assertThat(row.get("idCardType").asText()).isEqualTo("居民身份证");
        // Status shows 启用, the name of dictionary code "1", although the add call sent no status.
        assertThat(row.get("status").asText()).isEqualTo("启用");
        assertThat(row.get("highestEducation").asText()).isEqualTo("研究生");
        assertThat(row.get("departmentName").asText()).isEqualTo("教务处");
        JsonNode detail = ok(M + "getTeacherInfoByUserId", "userId", userId);
        assertThat(detail.get("telPhone").asText()).isEqualTo("13800138000");
        // The comma text "11,12" comes back from the detail endpoint as a JSON array of numbers.
        assertThat(detail.get("subjectIds").toString()).isEqualTo("[11,12]");
        assertThat(detail.get("departmentIds").toString()).isEqualTo("[" + department + "]");

        // an edit that carries a password leaves the stored one alone
        ok(M + "editTeacherAccount", "editType", "update", "userId", userId, "account", account, "name", "改名", "password", "plain1",
                "subjectIds", "12,13", "schoolId", school);
        assertThat(column("password", "um_user_account", "user_id", userId)).isEqualTo(password);
        // The update replaces the subject set rather than merging it: "12,13" leaves [12,13], not
        // [11,12,13].
        assertThat(ok(M + "getTeacherInfoByUserId", "userId", userId).get("subjectIds").toString()).isEqualTo("[12,13]");
    }

    @Test
    void addAndUpdateRefuseValuesAnotherUserHoldsButNotTheUsersOwn() throws Exception {
        String taken = unique("u14u");
        // The phone is built from the counter digits: "u14u100010" gives "139" + "100010" + "00" =
        // "13910001000", which is eleven digits and unique to this run.
        Long owner = add("Teacher", taken, "telPhone", "139" + taken.substring(4) + "00", "email", taken + "@x.cn",
                "idCard", taken + "ID", "staffCode", taken);
        // A student holds the same text as its nation code, for the student-side check further
        // down.
        add("Student", taken + "s", "nationCode", taken);
        String free = unique("u14u");
        String teacher = M + "editTeacherAccount";
        // add() sets the alias to the account, so the taken text clashes as an account here and as
        // an alias on the next line.
        refused(UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR, teacher, "editType", "add", "account", taken, "alias", free, "name", "a");
        refused(UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR, teacher, "editType", "add", "account", free, "alias", taken, "name", "a");
        Object[][] held = {{"telPhone", "139" + taken.substring(4) + "00", UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR},
                {"email", taken + "@x.cn", UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR},
                {"idCard", taken + "ID", UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR},
                {"staffCode", taken, UserErrorCodeEnum.USER_IMPORT_STAFF_CODE_EXIST_ERROR}};
        // Each held value is sent alone with an otherwise free account and alias, so the only
        // clash is the one whose error is expected.
        for (Object[] value : held) {
            refused((UserErrorCodeEnum) value[2], teacher, "editType", "add", "account", free, "alias", free, "name", "a", value[0], value[1]);
        }
        refused(UserErrorCodeEnum.USER_IMPORT_NATION_CODE_EXIST_ERROR, M + "editStudentAccount",
                "editType", "add", "account", free, "alias", free, "name", "a", "nationCode", taken);

        Long other = add("Teacher", free);
        // Updating a different user to a value that the owner holds is refused in the same way as
        // an add.
        refused(UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR, teacher, "editType", "update", "userId", other, "account", free,
                "alias", taken, "name", "a");
        for (Object[] value : held) {
            refused((UserErrorCodeEnum) value[2], teacher, "editType", "update", "userId", other, "account", free, "alias", free,
                    "name", "a", value[0], value[1]);
            // Sending the owner's own values on the owner's update succeeds, so the checks leave
            // out the user being edited.
            ok(teacher, "editType", "update", "userId", owner, "account", taken, "alias", taken, "name", "a", value[0], value[1]);
        }
        // An editType that is neither add nor update gets data false rather than an error code.
        assertThat(post(teacher, "editType", "copy", "account", unique("u14u"), "name", "a").get("data").asBoolean()).isFalse();
        // An add that carries no alias or name does not succeed.
        assertThat(post(teacher, "editType", "add", "account", unique("u14u")).get("code").asInt()).isNotEqualTo(200);
    }

    /**
     * Deletion is all or nothing: one id in the list is a teacher, so the student delete is
     * refused and both accounts keep del_flag '0'.
     */
    @Test
    void deleteTakesAllRowsOrNone() throws Exception {
        Long student = add("Student", unique("u14d"));
        Long teacher = add("Teacher", unique("u14d"));
        refused(UserErrorCodeEnum.STUDENT_DELETE_FAILED, M + "deleteStudentInfoByUserIds", "userIds", "[" + student + "," + teacher + "]");
        assertThat(column("del_flag", "um_user_account", "user_id", student)).isEqualTo("0");
        assertThat(column("del_flag", "um_user_account", "user_id", teacher)).isEqualTo("0");
        // An empty userIds text answers data false.
        assertThat(post(M + "deleteStudentInfoByUserIds", "userIds", "").get("data").asBoolean()).isFalse();
    }

    @Test
    void studentListsNameTheGradeAndClassAndParentDetailListsTheChildren() throws Exception {
        Long school = PubUtils.snowFlakeId();
        Long clazz = PubUtils.snowFlakeId();
        // The class is given grade id 7, which the list must name 七年级.
        jdbc.update("insert into um_org_class (id, school_id, grade_id, name, code, sn, del_flag) values (?, ?, 7, '一班', 'C1', 1, '0')",
                clazz, school);
        String account = unique("u14s");
        Long student = add("Student", account, "schoolId", school, "classesId", clazz, "nationCode", account);
        JsonNode row = ok(M + "listStudentInfoByCondition", "schoolId", school).get("rows").get(0);
        assertThat(row.get("gradeName").asText()).isEqualTo("七年级");
        assertThat(row.get("classInfoName").asText()).isEqualTo("一班");

        Long parent = add("Patriarch", unique("u14p"), "schoolId", school);
        StudentPatriarchDto link = new StudentPatriarchDto();
        link.setStudentId(student);
        link.setPatriarchId(parent);
        link.setSchoolId(school);
        assertThat(studentPatriarchService.saveStudentPatriarch(link)).isTrue();
        // The parent detail lists the linked children; here there is exactly one, the student
        // added above.
        JsonNode children = ok(M + "getPatriarchByUserId", "userId", parent).get("studentList");
        assertThat(children.size()).isEqualTo(1);
        assertThat(children.get(0).get("account").asText()).isEqualTo(account);
    }

    @Test
    void studentKeepsASpecialityCodeOfTwoCharacters() throws Exception {
        Long student = add("Student", unique("u14s"), "speciality", "01");
        // The speciality code is kept as text, leading zero included.
        assertThat(column("speciality", "um_user_student", "user_id", student)).isEqualTo("01");
    }

    @Test
    void parentDetailOfAUserWhoIsNoParentHasNoData() throws Exception {
        Long student = add("Student", unique("u14s"));
        // Asking for parent details with a user id that has no parent row answers null data rather
        // than an error.
        assertThat(ok(M + "getPatriarchByUserId", "userId", student).isNull()).isTrue();
    }

    @Test
    void officialsTakeTheirDistrictRankAndAdminListsNameEverySchoolRoleAndType() throws Exception {
        Long district = PubUtils.snowFlakeId();
        jdbc.update("insert into um_sys_area_info (id, name, code, del_flag) values (?, '区', ?, '0')", district, district.toString());
        jdbc.update("insert into um_org_district (id, name, code, rank_code, area_id, del_flag) values (?, '区', ?, 3, ?, '0')",
                district, district.toString(), district);
        // rankCode 9 is sent, but the detail answers 3, the rank_code of the district row.
        Long official = add("Officials", unique("u14o"), "districtId", district, "rankCode", 9);
        assertThat(ok(M + "getOfficialsByUserId", "userId", official).get("rankCode").asInt()).isEqualTo(3);

        // more schools than one default page of the school list
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The loop creates eleven schools; the last one, index 10, is reused for the operation
        // user.
        for (int i = 0; i < 11; i++) {
            String name = unique("u14校");
            names.add(name);
            ids.add(school(name).toString());
        }
        SysRole role = new SysRole();
        role.setName(unique("u14角色"));
        role.insert();
        Long admin = add("SystemAdmin", unique("u14a"), "schoolIds", String.join(",", ids), "roleIds", role.getId());
        JsonNode adminRow = ok(M + "listSystemAdminByCondition", "userId", admin).get("rows").get(0);
        // The admin row lists school names, joined by commas in the order their ids were sent, and
        // role names in place of role ids.
        assertThat(adminRow.get("schoolIds").asText()).isEqualTo(String.join(",", names));
        assertThat(adminRow.get("roleIds").asText()).isEqualTo(role.getName());
        Long operation = add("Operation", unique("u14r"), "schoolIds", ids.get(10), "operationUserType", "2");
        JsonNode operationRow = ok(M + "listOperationByCondition", "userId", operation).get("rows").get(0);
        assertThat(operationRow.get("schoolIds").asText()).isEqualTo(names.get(10));
        // Operation user type code "2" is shown by its name 区域运营.
        assertThat(operationRow.get("operationUserType").asText()).isEqualTo("区域运营");
    }

    @Test
    void teacherStudentAndEmployListsKeepToTheSchoolsOfTheAdminToken() throws Exception {
        Long mine = school(unique("u14本校"));
        Long other = school(unique("u14他校"));
        String admin = unique("u14m");
        add("SystemAdmin", admin, "schoolIds", mine);
        String prefix = unique("u14c");
        // Each kind gets one account in the admin's school and one in another school. Both
        // accounts share a prefix, so a "contains" search finds only these two.
        for (String kind : new String[] {"Teacher", "Student", "Employ"}) {
            add(kind, prefix + kind + "1", "schoolId", mine, "nationCode", prefix + kind + "1");
            add(kind, prefix + kind + "2", "schoolId", other, "nationCode", prefix + kind + "2");
            // The employee list path lacks the "Info" that the teacher and student list paths
            // have.
            String list = M + "list" + kind + ("Employ".equals(kind) ? "ByCondition" : "InfoByCondition");
            // An admin token limits the list to that admin's schools and finds 1. The default
            // admin's token, or no token at all, finds both.
            assertThat(listed(list, prefix + kind, adminToken(admin))).as(kind).isEqualTo(1);
            assertThat(listed(list, prefix + kind, adminToken(baseCoreProperties.getBase().getDefaultAdmin()))).isEqualTo(2);
            assertThat(listed(list, prefix + kind, null)).isEqualTo(2);
        }
    }

    /**
     * Counts the matches of an account "contains" (包含) search. When a token is given, it is sent
     * under the header named by the configured token prefix.
     */
    private int listed(String path, String accountPrefix, String token) throws Exception {
        var request = MockMvcRequestBuilders.post(path).param("accountCondition", "包含").param("accountValue", accountPrefix);
        if (token != null) {
            request.header(baseCoreProperties.getJwt().getTokenPrefix(), token);
        }
        return read(request).get("data").get("total").asInt();
    }
}
