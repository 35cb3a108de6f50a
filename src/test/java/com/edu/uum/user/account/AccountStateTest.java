/*
 * Tests account state and password handling through the user management endpoints and services.
 * Several accounts can be disabled, locked, unlocked and enabled in one call, and a single unknown
 * id makes the whole call fail. It also covers password reset to the last six characters of the
 * account, lock expiry, password change, the mini-program student endpoints and the uniqueness
 * checks. Rows from the account, student and base info tables are read back to see what each call
 * stored.
 */
package com.edu.uum.user.account;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.edu.common.base.enums.AccountStatusEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.exception.CommonError;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.encryption.RsaUtils;
import com.edu.common.util.encryption.SHA1Util;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.model.dto.UserPasswordDto;
import com.edu.uum.user.service.UserBaseInfoService;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class AccountStateTest extends AccountTestBase {

    @Autowired
    private BaseCoreProperties baseCoreProperties;

    @Autowired
    private UserBaseInfoService userBaseInfoService;

    @Test
    void accountsAreDisabledLockedUnlockedAndEnabledTogetherOrNotAtAll() throws Exception {
        Long a = add("Student", unique("u14z"));
        Long b = add("Student", unique("u14z"));
        String both = a + "," + b;
        // a then goes to 停用, to 锁定 after the 30-minute lock and to 启用 after the unlock, so
        // unlocking does not restore the earlier 停用.
        assertThat(ok(M + "disabledUserAccount", "userIds", both).asBoolean()).isTrue();
        assertStatus(AccountStatusEnum.停用, a, b);
        ok(M + "lockUserAccount", "userIds", a, "minutes", 30);
        assertStatus(AccountStatusEnum.锁定, a);
        ok(M + "unLockUserAccount", "userIds", a);
        assertStatus(AccountStatusEnum.启用, a);
        ok(M + "enableUserAccount", "userIds", both);
        assertStatus(AccountStatusEnum.启用, a, b);

        // Id 1 is expected to match no user; each call that includes it is refused and a keeps its
        // state.
        String withUnknown = a + ",1";
        refused(UserErrorCodeEnum.ACCOUNT_DISABLE_FAILED, M + "disabledUserAccount", "userIds", withUnknown);
        refused(UserErrorCodeEnum.ACCOUNT_LOCK_FAILED, M + "lockUserAccount", "userIds", withUnknown);
        assertStatus(AccountStatusEnum.启用, a);
        // a is disabled again so that enable and unlock have something to change; both refusals
        // leave it at 停用.
        ok(M + "disabledUserAccount", "userIds", a);
        refused(UserErrorCodeEnum.ACCOUNT_ENABLE_FAILED, M + "enableUserAccount", "userIds", withUnknown);
        refused(UserErrorCodeEnum.ACCOUNT_UNLOCK_FAILED, M + "unLockUserAccount", "userIds", withUnknown);
        assertStatus(AccountStatusEnum.停用, a);
    }

    @Test
    void resetPasswordIsTheLastSixOfTheAccountWithANewSalt() throws Exception {
        String account = unique("u14w");
        Long userId = add("Teacher", account, "password", "given1");
        String salt = column("salt", "um_user_account", "user_id", userId);
        // The stored password is the SHA-1 hex of the plain password followed by the salt.
        assertThat(column("password", "um_user_account", "user_id", userId)).isEqualTo(SHA1Util.hex_sha1("given1" + salt));

        assertThat(ok(M + "resetUserPwd", "userType", GlobalEnum.USER_TYPE.教职工.getValue(), "userIds", userId).asBoolean()).isTrue();
        String newSalt = column("salt", "um_user_account", "user_id", userId);
        // For an account abcdefgh the reset password is cdefgh. It gets a fresh salt and an RSA
        // copy that the configured private key turns back into the same six characters.
        String last6 = account.substring(account.length() - 6);
        assertThat(newSalt).isNotEqualTo(salt);
        assertThat(column("password", "um_user_account", "user_id", userId)).isEqualTo(SHA1Util.hex_sha1(last6 + newSalt));
        String rsa = column("password_rsa", "um_user_account", "user_id", userId);
        assertThat(RsaUtils.decryptDataOnJava(rsa, baseCoreProperties.getEncryption().getRsaPrivateKey())).isEqualTo(last6);
    }

    @Test
    void lockKeepsTheEndOfItsMinutes() throws Exception {
        Long userId = add("Student", unique("u14z"));
        long before = System.currentTimeMillis();
        ok(M + "lockUserAccount", "userIds", userId, "minutes", 30);
        // The expiry is stored in epoch milliseconds: 30 minutes, or 1,800,000 ms, added to a time
        // between the two clock readings.
        assertThat(Long.parseLong(column("lock_expire_time", "um_user_account", "user_id", userId)))
                .isBetween(before + 30 * 60000L, System.currentTimeMillis() + 30 * 60000L);
    }

    @Test
    void resetOfSeveralAccountsChangesNoneWhenOneIsMissing() throws Exception {
        Long userId = add("Teacher", unique("u14w"), "password", "given1");
        String password = column("password", "um_user_account", "user_id", userId);
        // Id 1 makes the reset fail for both ids, and the known user's password hash is left
        // unchanged.
        refused(UserErrorCodeEnum.ACCOUNT_RESET_PWD_FAILED, M + "resetUserPwd",
                "userType", GlobalEnum.USER_TYPE.教职工.getValue(), "userIds", userId + ",1");
        assertThat(column("password", "um_user_account", "user_id", userId)).isEqualTo(password);
    }

    @Test
    void passwordChangeTakesTheOldPasswordNotItsStoredHash() throws Exception {
        Long userId = add("Teacher", unique("u14w"), "password", "given1");
        UserPasswordDto change = new UserPasswordDto();
        change.setUserId(userId);
        // The stored hash given as the old password is refused; only the plain password given1 is
        // accepted.
        change.setOldPassword(column("password", "um_user_account", "user_id", userId));
        change.setNewPassword("new1");
        assertThatThrownBy(() -> userBaseInfoService.changeUserPassword(change, null))
                .hasMessage(UserErrorCodeEnum.CHANGE_PASSWORD_OLD_PASSWORD_CHECK_ERROR.getMsg());
        change.setOldPassword("given1");
        assertThat(userBaseInfoService.changeUserPassword(change, null)).isTrue();
    }

    @Test
    void miniProgramAddsFindsRenamesAndDeletesAStudent() throws Exception {
        Long school = 14L;
        // The user id comes from the generate endpoint first, and the add call then uses it.
        Long userId = ok(M + "generateUserId").asLong();
        String account = unique("u14app");
        assertThat(app("editStudentAccountForApp", "{\"userId\":%d,\"schoolId\":%d,\"account\":\"%s\",\"name\":\"小程\",\"editType\":\"add\"}",
                userId, school, account).get("data").asBoolean()).isTrue();
        // The account is expected in the student's nation_code column.
        assertThat(column("nation_code", "um_user_student", "user_id", userId)).isEqualTo(account);
        JsonNode found = read(MockMvcRequestBuilders.get(M + "getUserIdByAccountForApp").param("account", account));
        assertThat(found.get("data").asLong()).isEqualTo(userId);
        // An unknown account gives 0 in data, while an empty account is an error.
        assertThat(read(MockMvcRequestBuilders.get(M + "getUserIdByAccountForApp").param("account", "u14none")).get("data").asLong()).isZero();
        assertCode(UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR,
                read(MockMvcRequestBuilders.get(M + "getUserIdByAccountForApp").param("account", "")));

        app("editStudentAccountForApp", "{\"userId\":%d,\"schoolId\":%d,\"account\":\"%s\",\"name\":\"小程序\",\"userAvatar\":\"a.png\",\"editType\":\"update\"}",
                userId, school, account);
        // concat reads the new name and avatar in one query.
        assertThat(column("concat(name, user_avatar)", "um_user_base_info", "id", userId)).isEqualTo("小程序a.png");
        String nationCode = unique("u14n");
        add("Student", unique("u14o"), "nationCode", nationCode);
        // Another student already holds nationCode, so using it as this student's account on
        // update is refused.
        assertCode(UserErrorCodeEnum.USER_IMPORT_NATION_CODE_EXIST_ERROR, app("editStudentAccountForApp",
                "{\"userId\":%d,\"schoolId\":%d,\"account\":\"%s\",\"editType\":\"update\"}", userId, school, nationCode));
        // Without schoolId the add is refused.
        assertCode(UserErrorCodeEnum.SCHOOL_ID_NOT_NULL, app("editStudentAccountForApp", "{\"account\":\"%s\",\"editType\":\"add\"}", account));

        // An empty body has no userId to delete.
        assertCode(ErrorCodeEnum.DELETE_ID_MUST_EXIST, app("deleteStudentAccountForApp", "{}"));
        Long teacher = add("Teacher", unique("u14o"));
        // Deleting a teacher through the student endpoint is refused, and the teacher's account
        // row keeps del_flag 0. The student's delete sets del_flag 1 on its student row, so the
        // row is flagged rather than removed.
        assertCode(UserErrorCodeEnum.STUDENT_DELETE_FAILED, app("deleteStudentAccountForApp", "{\"userId\":%d}", teacher));
        assertThat(column("del_flag", "um_user_account", "user_id", teacher)).isEqualTo("0");
        assertThat(app("deleteStudentAccountForApp", "{\"userId\":%d}", userId).get("data").asBoolean()).isTrue();
        assertThat(column("del_flag", "um_user_student", "user_id", userId)).isEqualTo("1");
    }

    @Test
    void validationAnswersTrueOnlyWhenAnotherUserHoldsTheValue() throws Exception {
        String value = unique("u14v");
        // owner holds value in every student field and teacher holds it as staff code. No alias is
        // passed, yet the Alias check is expected to find value, so the alias must come out equal
        // to the account.
        Long owner = add("Student", value, "email", value, "idCard", value, "telPhone", value, "nationCode", value);
        Long teacher = add("Teacher", unique("u14v"), "staffCode", value);
        Long other = add("Student", unique("u14v"));
        String[][] checks = {{"Alias", "alias"}, {"Account", "account"}, {"Email", "email"}, {"IdCard", "idCard"},
                {"TelPhone", "telPhone"}, {"StaffCode", "staffCode"}, {"NationCode", "nationCode"}};
        for (String[] check : checks) {
            String path = "/userValidate/check" + check[0];
            // BeforeSave answers true when any user holds the value and false for an unused value.
            assertThat(post(path + "BeforeSave", check[1], value).get("data").asBoolean()).as(check[0]).isTrue();
            assertThat(post(path + "BeforeSave", check[1], "u14free").get("data").asBoolean()).isFalse();
            // Account has no BeforeUpdate check here. For the others, the holder checking itself
            // gets false and any other user gets true. Staff code is checked against teachers, so
            // a newly added teacher is the other user.
            if (!"Account".equals(check[0])) {
                Long self = "StaffCode".equals(check[0]) ? teacher : owner;
                assertThat(post(path + "BeforeUpdate", "userId", self, check[1], value).get("data").asBoolean()).as(check[0]).isFalse();
                Long another = "StaffCode".equals(check[0]) ? add("Teacher", unique("u14v")) : other;
                assertThat(post(path + "BeforeUpdate", "userId", another, check[1], value).get("data").asBoolean()).isTrue();
            }
        }
    }

    /**
     * Compares the status column with the enum's code for each id in turn; the first mismatch
     * fails the test.
     */
    private void assertStatus(AccountStatusEnum status, Long... userIds) {
        for (Long userId : userIds) {
            assertThat(column("status", "um_user_account", "user_id", userId)).isEqualTo(status.getCode());
        }
    }

    /**
     * The JSON text is built with String.format, so its %d and %s slots must match the values in
     * number and type.
     */
    private JsonNode app(String path, String json, Object... values) throws Exception {
        return read(MockMvcRequestBuilders.post(M + path).contentType(MediaType.APPLICATION_JSON).content(String.format(json, values)));
    }

    /**
     * Reads the code field of the reply; the full reply is shown when the codes differ.
     */
    private static void assertCode(CommonError error, JsonNode answer) {
        assertThat(answer.get("code").asInt()).as(answer.toString()).isEqualTo(error.getCode());
    }
}
