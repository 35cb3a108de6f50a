/*
 * Exercises sign-in, tokens and the services around them against one set of users that users
 * builds before any test runs. The PER_CLASS lifecycle lets users be an instance method, so the
 * ids it stores in area, s1, s2, t1 and menu are shared by every test. Tests either call the
 * services directly or post to endpoints through call, passing an admin token in the Authorization
 * header; tokens are checked as Redis keys. Counts are taken as u16_admin, whose scope is s1 only,
 * so users that other tests add in s2 or in new schools stay out of them.
 */
package com.edu.uum.user.login;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.util.PubUtils;
import com.edu.common.util.redis.RedisUtil;
import com.edu.pub.user.model.dto.PubUserLoginQueryDto;
import com.edu.uum.consumer.model.entity.SignConsumer;
import com.edu.uum.org.model.dto.zone.SchoolDto;
import com.edu.uum.org.model.entity.zone.ClassInfo;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.org.service.SchoolService;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.model.dto.region.AreaDto;
import com.edu.uum.system.model.entity.permission.SysMenu;
import com.edu.uum.system.model.entity.permission.SysRole;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.service.AreaService;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.model.dto.PatriarchDto;
import com.edu.uum.user.model.dto.StudentDto;
import com.edu.uum.user.model.dto.SyncOfficialsDataDto;
import com.edu.uum.user.model.dto.SyncTeacherDataDto;
import com.edu.uum.user.model.dto.SystemAdminDto;
import com.edu.uum.user.model.dto.TeacherDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.vo.SystemAdminLoginVo;
import com.edu.uum.user.service.BxlmSyncDataToUumService;
import com.edu.uum.user.service.LoginTiKuByBxlmTokenService;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserLoginService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Sign-in and tokens, the third-party token sign-in and data sync, statistics and the sync to the
 * old platform, on schools s1 and s2: teacher t1 (男), a student (女) and a parent in s1, teacher t2
 * (女) in s2; admin u16_admin may see s1 only, u16_root is a default admin (application-test.yml).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class UserLoginTest extends WebTestBase {

    /**
     * Action code that makes each edit…Account call create a new user.
     */
    private static final String ADD = ActionTypeEnum.ADD.getCode();

    @Autowired private UserLoginService login;
    @Autowired private UserAccountService accounts;
    @Autowired private TeacherService teachers;
    @Autowired private LoginTiKuByBxlmTokenService bxlmLogin;
    @Autowired private BxlmSyncDataToUumService bxlmSync;
    @Autowired private SchoolService schoolService;
    @Autowired private AreaService areaService;
    @Autowired private DistrictService districtService;
    @Autowired private RedisUtil redis;
    @Autowired private JdbcTemplate jdbc;

    /**
     * Filled by users and read by the tests: the district area, the two schools, teacher t1 and
     * the link menu.
     */
    private Long area, s1, s2, t1, menu;

    /**
     * Creates the area first, because both schools and, through areaToDistrict, the district used
     * by the VIP and officials tests depend on it.
     */
    @BeforeAll
    void users() {
        AreaDto areaDto = new AreaDto();
        areaDto.setName("登录区");
        areaDto.setCode("U16");
        areaDto.setRankCode(GlobalEnum.AREA_RANK.DISTRICT.getCode());
        areaService.save(areaDto);
        area = areaService.lambdaQuery().eq(AreaInfo::getCode, "U16").one().getId();
        // Registers the area as a district; getDistrictByAreaId depends on this later.
        districtService.areaToDistrict(new Long[]{area});
        s1 = school("U16A");
        s2 = school("U16B");
        SysMenu link = new SysMenu();
        link.setName("u16-link");
        link.setCode("u16-link");
        // A link-type menu, which the admin later gets back as its router menu.
        link.setType(GlobalEnum.MENU_TYPE.链接.getValue());
        link.insert();
        menu = link.getId();
        SysRole role = new SysRole();
        role.setName("u16-role");
        role.insert();
        // Grants the menu to the role; the row's id reuses the menu id.
        jdbc.update("insert into um_sys_role_menu (id, role_id, menu_id, del_flag) values (?, ?, ?, '0')", menu, role.getId(), menu);

        SystemAdminDto admin = new SystemAdminDto();
        // Limits u16_admin to school s1, given as an id string.
        admin.setSchoolIds(s1.toString());
        admin.setRoleIds(role.getId().toString());
        accounts.editSystemAdminAccount(ADD, account("u16_admin", "pw-a"), admin, base("管理员", null, "a.png"));
        // No school ids and no roles; the default-admin test expects this account to see every
        // school.
        accounts.editSystemAdminAccount(ADD, account("u16_root", "pw-r"), new SystemAdminDto(), base("超管", null, null));
        // The teachers get sex 1 in s1 and sex 2 in s2, which the sex statistics count.
        t1 = teacher("u16_teacher", s1, "1");
        teacher("u16_teacher2", s2, "2");
        ClassInfo classInfo = new ClassInfo();
        classInfo.setSchoolId(s1);
        // Grade id 2 is later written to the sync table as the grade name 二年级.
        classInfo.setGradeId(2);
        classInfo.setName("一班");
        classInfo.insert();
        StudentDto student = new StudentDto();
        student.setSchoolId(s1);
        student.setClassesId(classInfo.getId());
        // The student has sex 2 and no password.
        accounts.editStudentAccount(ADD, account("u16_student", null), student, base("学生", "2", null));
        PatriarchDto patriarch = new PatriarchDto();
        patriarch.setSchoolId(s1);
        accounts.editPatriarchAccount(ADD, account("u16_parent", null), patriarch, base("家长", null, null));
    }

    @Test
    void adminSignInChecksThePasswordKeepsRefreshesAndRemovesTheToken() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // A wrong password and an unknown account raise different errors.
        assertThatThrownBy(() -> login.baseAdminLogin(request, "u16_admin", "wrong"))
                .hasMessage(UserErrorCodeEnum.SYSTEM_ADMIN_LOGIN_ACCOUNT_PASSWORD_ERROR.getMsg());
        assertThatThrownBy(() -> login.baseAdminLogin(request, "u16_nobody", "pw-a"))
                .hasMessage(UserErrorCodeEnum.SYSTEM_ADMIN_LOGIN_USER_NOT_EXIST_ERROR.getMsg());

        SystemAdminLoginVo admin = login.baseAdminLogin(request, "u16_admin", "pw-a");
        // Scope and menus come from the school ids and the role given in users.
        assertThat(admin.getScopeSchoolIds()).containsExactly(s1);
        assertThat(admin.getRouterMenu()).extracting("id").containsExactly(menu);
        assertThat(admin.getUserAvatar()).isEqualTo("a.png");
        // A successful sign-in leaves the token stored as a Redis key.
        assertThat(redis.hasKey(admin.getToken())).isTrue();

        // Later calls find the admin through the token in the Authorization header.
        request.addHeader("Authorization", admin.getToken());
        // Refreshing issues a token that is also stored as a Redis key.
        assertThat(redis.hasKey(login.refreshAdminToken(request).getToken())).isTrue();
        assertThat(login.getUserRouters(request)).extracting("id").containsExactly(menu);
        // Logging out deletes the key of the original token.
        assertThat(login.baseAdminLogout(request)).isTrue();
        assertThat(redis.hasKey(admin.getToken())).isFalse();
    }

    @Test
    void aDefaultAdminSeesEverySchoolOtherAdminsTheirOwn() throws Exception {
        SystemAdminLoginVo root = login.baseAdminLogin(new MockHttpServletRequest(), "u16_root", "pw-r");
        // Uses contains rather than containsExactly, because other tests add schools.
        assertThat(root.getScopeSchoolIds()).contains(s1, s2);
        String admin = login.baseAdminLogin(new MockHttpServletRequest(), "u16_admin", "pw-a").getToken();
        // Scoped to s1, the admin's teacher list holds only u16_teacher.
        call("/userMange/listTeacherInfoByCondition", admin)
                .andExpect(jsonPath("$.data.rows[*].account", contains("u16_teacher")));
        // pageSize 100 keeps teachers added by other tests from pushing either account off the
        // page.
        call("/userMange/listTeacherInfoByCondition", root.getToken(), "pageSize", 100)
                .andExpect(jsonPath("$.data.rows[*].account", hasItems("u16_teacher", "u16_teacher2")));
    }

    @Test
    void userSignsInWithThePasswordOrTheQrCode() throws Exception {
        // Unlike admin sign-in, an unknown account yields a result with a null user id instead of
        // an error.
        assertThat(login.userLogin("u16_nobody", "x").getUserId()).isNull();
        assertThatThrownBy(() -> login.userLogin("u16_teacher", "wrong"))
                .hasMessage(UserErrorCodeEnum.SYSTEM_USER_LOGIN_ACCOUNT_PASSWORD_ERROR.getMsg());
        // The password follows the pw- plus account rule of the teacher helper.
        assertThat(redis.hasKey(login.userLogin("u16_teacher", "pw-u16_teacher").getToken())).isTrue();

        // The service returns the URL of a QR-code image; the test fetches it with ImageIO and
        // decodes it with ZXing.
        String url = login.getUserLoginOrCode(t1);
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(new URL(url)))))).getText();
        // The decoded text is JSON, and its userId signs t1 in.
        assertThat(login.userLoginByOrCode(JSONUtil.parseObj(text).getStr("userId")).getUserId()).isEqualTo(t1);
        // The bare user id is refused; only the text carried by the code is accepted.
        assertThatThrownBy(() -> login.userLoginByOrCode(t1.toString()))
                .hasMessage(UserErrorCodeEnum.SYSTEM_USER_LOGIN_OR_CODE_ERROR.getMsg());
    }

    @Test
    void thirdPartyTokenSignsInTheLocalAccount() {
        PubUserLoginQueryDto query = new PubUserLoginQueryDto();
        query.setBxlmToken("uc-token-16");
        // The third-party token resolves to t1 in s1 and area U16; isVip stays null while the
        // district has no sign consumer.
        assertThat(bxlmLogin.loginByBxlmToken(query)).extracting("userId", "schoolId", "areaCode", "isVip")
                .containsExactly(t1, s1, "U16", null);
        // An enabled sign consumer for the district, with a VIP rank and dated today, makes the
        // next sign-in report isVip true.
        SignConsumer vip = new SignConsumer(districtService.getDistrictByAreaId(area).getId(), 3,
                LocalDate.now(), LocalDate.now());
        vip.setIsEnabled(GlobalEnum.IS_ENABLE_FLAG.是.getValue());
        vip.setVipRank("1");
        vip.insert();
        assertThat(bxlmLogin.loginByBxlmToken(query).getIsVip()).isTrue();
        query.setBxlmToken("unknown");
        assertThatThrownBy(() -> bxlmLogin.loginByBxlmToken(query))
                .hasMessage(com.edu.pub.user.exception.UserErrorCodeEnum.SYSTEM_USER_LOGIN_USER_NOT_EXIST_ERROR.getMsg());
    }

    @Test
    void aSchoolAdminIsFoundByPhoneOrAccountOrMade() {
        // Phone 13900001699 is new but account u16_teacher2 exists, so the existing teacher is
        // returned.
        assertThat(teachers.saveSchoolAdmin("校长", s2, "13900001699", "u16_teacher2", "pw").getAccount()).isEqualTo("u16_teacher2");
        // Neither the phone nor the account exists, so a new account is created and flagged as
        // school admin.
        assertThat(teachers.saveSchoolAdmin("校长", s2, "13900001600", "u16_head", "pw")).extracting("account", "isSchoolAdmin")
                .containsExactly("u16_head", GlobalEnum.TRUE_FALSE.是.getValue());
        // The phone now matches u16_head, which is returned even though a different account is
        // given.
        assertThat(teachers.saveSchoolAdmin("校长", s2, "13900001600", "u16_other", "pw").getAccount()).isEqualTo("u16_head");
    }

    @Test
    void statisticsCountTheAdminsSchoolsByTypeSexAndSchool() throws Exception {
        String admin = login.baseAdminLogin(new MockHttpServletRequest(), "u16_admin", "pw-a").getToken();
        // Counts within the admin's scope s1: one user each of types 1 and 3.
        call("/userStatistics/userTotalByCondition", admin)
                .andExpect(jsonPath("$.data[?(@.userType == '1')].userTotal", contains(1)))
                .andExpect(jsonPath("$.data[?(@.userType == '3')].userTotal", contains(1)));
        // Ensures both sex names exist in the dictionary before the counts are read.
        String male = sex("1"), female = sex("2");
        JSONObject bySex = JSONUtil.parseObj(call("/userStatistics/userTotalByUserTypeAndSex", admin)
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8)).getJSONObject("data");
        // The female teacher is in s2, outside the admin's scope, so the teacher list shows 0 for
        // female.
        assertThat(sexTotals(bySex, "teacher")).containsEntry(male, 1).containsEntry(female, 0);
        assertThat(sexTotals(bySex, "student")).containsEntry(male, 0).containsEntry(female, 1);
        // The parent has no sex, so the combined counts stay at one each.
        assertThat(sexTotals(bySex, "all")).containsEntry(male, 1).containsEntry(female, 1);
        // Two rows, both for s1, each with a total of 1.
        call("/userStatistics/userTotalBySchool", admin)
                .andExpect(jsonPath("$.data[*].schoolId", contains(s1, s1)))
                .andExpect(jsonPath("$.data[*].userTotal", contains(1, 1)));
    }

    @Test
    void syncToTheOldPlatformWritesEveryRowIntoTheMiddleTables() throws Exception {
        // A separate school holding eleven teachers without sex, so the sync count does not mix
        // with users of s1 or s2.
        Long s3 = school("U16C");
        for (int i = 0; i < 11; i++) {
            teacher("u16_sync" + i, s3, null);
        }
        // These sync endpoints are called without a token.
        call("/userSyncOldBasic/syncTeacherToOldBasicBySchoolId", null, "schoolId", s3).andExpect(jsonPath("$.data").value(true));
        call("/userSyncOldBasic/syncStudentToOldBasicBySchoolId", null, "schoolId", s1).andExpect(jsonPath("$.data").value(true));
        call("/userSyncOldBasic/syncAllPatriarchToOldBasic", null).andExpect(jsonPath("$.data").value(true));
        // All eleven teachers of s3 reach the middle table under user type 3.
        call("/userStatistics/userSyncData", null, "schoolId", s3)
                .andExpect(jsonPath("$.data[?(@.userType == '3')].middleTotal", contains(11)));
        // The class's grade id 2 is stored as the grade name 二年级.
        assertThat(jdbc.queryForObject("select grade_name from um_basics_sync_student where school_id = ?", String.class, s1))
                .isEqualTo("二年级");
        // The parent appears exactly once after the sync of all parents.
        assertThat(jdbc.queryForObject("select count(*) from um_basics_sync_patriarch where account = 'u16_parent'", Integer.class))
                .isEqualTo(1);
    }

    @Test
    void thirdPartyDataBecomesLocalUsersAndSchoolsAndIsDeleted() throws Exception {
        Long districtId = districtService.getDistrictByAreaId(area).getId();
        // Syncs the same ids twice with different names, so the second pass must update rather
        // than insert.
        for (String name : List.of("旧名", "新名")) {
            bxlmSync.batchSyncTeacherData(List.of(JSONUtil.toBean("{userAccountDto:{userId:1601,account:'u16_bx'},"
                    + "teacherDto:{userId:1601,schoolId:" + s2 + "},userBaseInfoDto:{id:1601,name:'" + name + "'}}", SyncTeacherDataDto.class)));
            bxlmSync.batchSyncOfficialsData(List.of(JSONUtil.toBean("{userAccountDto:{userId:1602,account:'u16_bxo'},"
                    + "officialsDto:{userId:1602,districtId:" + districtId + "},userBaseInfoDto:{id:1602,name:'" + name + "'}}", SyncOfficialsDataDto.class)));
        }
        // Both users end with the name from the last pass.
        assertThat(jdbc.queryForList("select name from um_user_base_info where id in (1601, 1602)", String.class)).containsExactly("新名", "新名");
        // Deletes by account; the count below shows that no account rows remain for either id.
        bxlmSync.batchDeleteTeacherData("u16_bx");
        bxlmSync.batchDeleteOfficialsData("u16_bxo");
        assertThat(jdbc.queryForObject("select count(*) from um_user_account where user_id in (1601, 1602)", Integer.class)).isZero();

        // A school with the fixed id 1603 in the test area.
        SchoolDto school = JSONUtil.toBean("{id:1603,name:'同步校',code:'U16D',areaId:" + area + "}", SchoolDto.class);
        bxlmSync.batchSyncSchoolData(List.of(school));
        // Deletes the school locally, so the second sync has to bring it back.
        schoolService.delete(1603L);
        bxlmSync.batchSyncSchoolData(List.of(school));
        assertThat(schoolService.getById(1603L)).isNotNull();
        bxlmSync.batchDeleteSchoolData("1603");
        // The count does not filter on del_flag, so no row with this id may remain at all.
        assertThat(jdbc.queryForObject("select count(*) from um_org_school where id = 1603", Integer.class)).isZero();
    }

    /**
     * Saves a school in the test area and returns the id that save writes back into the dto.
     */
    private Long school(String code) {
        SchoolDto dto = new SchoolDto();
        dto.setName("学校" + code);
        dto.setCode(code);
        dto.setAreaId(area);
        dto.setSchoolType(GlobalEnum.SCHOOL_TYPE.SCHOOL.name());
        schoolService.save(dto);
        return dto.getId();
    }

    /**
     * Creates a teacher whose password is pw- plus the account, and returns the user id that
     * editTeacherAccount sets on the dto.
     */
    private Long teacher(String account, Long schoolId, String sex) {
        TeacherDto teacher = new TeacherDto();
        teacher.setSchoolId(schoolId);
        accounts.editTeacherAccount(ADD, account(account, "pw-" + account), teacher, base(account, sex, null));
        return teacher.getUserId();
    }

    private static UserAccountDto account(String account, String password) {
        UserAccountDto dto = new UserAccountDto();
        dto.setAccount(account);
        dto.setPassword(password);
        return dto;
    }

    private static UserBaseInfoDto base(String name, String sex, String avatar) {
        UserBaseInfoDto dto = new UserBaseInfoDto();
        dto.setName(name);
        dto.setSex(sex);
        dto.setUserAvatar(avatar);
        return dto;
    }

    /** The name of the sex with this code, entered in the dictionary when missing. */
    private String sex(String code) {
        // Only entries with a parent match, like the one inserted below with parent 0.
        String find = "select name from um_sys_dict_data where type = '性别' and code = ? and parent_id is not null";
        if (jdbc.queryForList(find, String.class, code).isEmpty()) {
            // Code 1 becomes 男, and any other code becomes 女.
            jdbc.update("insert into um_sys_dict_data (id, name, code, type, parent_id, del_flag) values (?, ?, ?, '性别', 0, '0')",
                    PubUtils.snowFlakeId(), "1".equals(code) ? "男" : "女", code);
            // Clears the cached dictionary so the service reads the new entry.
            redis.del("edu_base_cachesystem_enum_dict_cache");
        }
        // Reads again so the stored name is returned, whether it was found or just inserted.
        return jdbc.queryForList(find, String.class, code).get(0);
    }

    /** Totals by sex name of one list of the sex statistics. */
    private static Map<String, Integer> sexTotals(JSONObject bySex, String list) {
        // Rows that share a sex name are added together with Integer::sum; without it, toMap
        // throws on the duplicate key.
        return bySex.getJSONArray(list).stream().map(JSONObject.class::cast)
                .collect(Collectors.toMap(row -> row.getStr("sexName"), row -> row.getInt("userTotal"), Integer::sum));
    }

    /**
     * Posts to the path and adds the token header only when a token is given.
     */
    private ResultActions call(String path, String token, Object... params) throws Exception {
        var request = post(path);
        if (token != null) {
            request.header("Authorization", token);
        }
        // params must come as name and value pairs; an odd count throws when the last name has no
        // value.
        for (int i = 0; i < params.length; i += 2) {
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return mockMvc.perform(request);
    }
}
