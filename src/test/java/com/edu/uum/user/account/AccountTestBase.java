package com.edu.uum.user.account;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.base.exception.CommonError;
import com.edu.common.util.PubUtils;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.common.util.redis.RedisUtil;
import com.edu.uum.support.WebTestBase;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Accounts made and read through /userMange as a client calls it; org rows and dictionary
 * entries the accounts point at are written straight into the test database.
 */
abstract class AccountTestBase extends WebTestBase {

    /**
     * Accounts go through the HTTP layer as a client calls it, and answers are read as JSON with
     * code and data.
     */
    protected static final String M = "/userMange/";

    /**
     * Starting at 100000 gives six digits until 999999, so the last six characters of a unique
     * value are its number.
     */
    private static final AtomicInteger SEQ = new AtomicInteger(100000);

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected RedisUtil redisUtil;

    @Autowired
    private JwtTokenUtil jwtTokenUtil;

    @Autowired
    private ObjectMapper objectMapper;

    /** A value no other row holds: the prefix and a running number (6 digits). */
    protected static String unique(String prefix) {
        // Values are unique within one run only; the counter restarts with each JVM.
        return prefix + SEQ.incrementAndGet();
    }

    /**
     * Fields come as name/value pairs, and an odd count throws.
     */
    protected JsonNode post(String path, Object... fields) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(path);
        for (int i = 0; i < fields.length; i += 2) {
            request.param((String) fields[i], String.valueOf(fields[i + 1]));
        }
        return read(request);
    }

    protected JsonNode read(MockHttpServletRequestBuilder request) throws Exception {
        // The body is decoded as UTF-8 explicitly so Chinese text in answers compares equal.
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return objectMapper.readTree(body);
    }

    /** The data of an answer that must succeed. */
    protected JsonNode ok(String path, Object... fields) throws Exception {
        JsonNode answer = post(path, fields);
        // Success is the body's code 200, not the HTTP status.
        assertThat(answer.get("code").asInt()).as(answer.toString()).isEqualTo(200);
        return answer.get("data");
    }

    protected void refused(CommonError error, String path, Object... fields) throws Exception {
        // Only the error code is compared, not the message.
        assertThat(post(path, fields).get("code").asInt()).isEqualTo(error.getCode());
    }

    /** Adds a user of the kind (Teacher, Student, ...) through edit{kind}Account; its user id. */
    protected Long add(String kind, String account, Object... fields) throws Exception {
        // Eight fixed entries come first and the caller's fields follow. A name repeated here
        // would be sent twice, not replaced.
        Object[] all = new Object[fields.length + 8];
        System.arraycopy(new Object[] {"editType", "add", "account", account, "alias", account, "name", "名" + account}, 0, all, 0, 8);
        System.arraycopy(fields, 0, all, 8, fields.length);
        assertThat(ok(M + "edit" + kind + "Account", all).asBoolean()).isTrue();
        // Only the live row (del_flag '0') is read. queryForObject throws unless exactly one row
        // matches.
        return jdbc.queryForObject("select user_id from um_user_account where account = ? and del_flag = '0'", Long.class, account);
    }

    protected String column(String column, String table, String where, Object value) {
        // Column, table and where are pasted into the SQL, and only the value is bound. where may
        // carry extra conditions and column may be an expression. Exactly one row must match.
        return jdbc.queryForObject("select " + column + " from " + table + " where " + where + " = ?", String.class, value);
    }

    /** A dictionary entry, added (and the dictionary cache dropped) when the type has no such code. */
    protected void dict(DictTypeEnum type, String code, String name) {
        // Only rows with a parent_id count as entries, and the insert gives parent_id 0.
        Integer count = jdbc.queryForObject("select count(*) from um_sys_dict_data where type = ? and code = ? and parent_id is not null",
                Integer.class, type.getValue(), code);
        if (count == 0) {
            jdbc.update("insert into um_sys_dict_data (id, name, code, type, parent_id, del_flag) values (?, ?, ?, ?, 0, '0')",
                    PubUtils.snowFlakeId(), name, code, type.getValue());
            // The cached dictionary is dropped so the next lookup sees the new entry.
            redisUtil.del("edu_base_cachesystem_enum_dict_cache");
        }
    }

    /** A school row with the name; its id. */
    protected Long school(String name) {
        Long id = PubUtils.snowFlakeId();
        // The code is set to the name as well.
        jdbc.update("insert into um_org_school (id, name, code, type, del_flag) values (?, ?, ?, 'SCHOOL', '0')", id, name, name);
        return id;
    }

    /** The header value an admin console sign-in hands out for the account (its key in Redis). */
    protected String adminToken(String account) {
        // The header value is the Redis key prefix followed by the JWT, and the stored JSON names
        // the account, with an expiry of 600.
        String token = "edu_base_cachesystem_admin_user_token" + jwtTokenUtil.generateToken(account);
        redisUtil.set(token, "{\"account\":\"" + account + "\"}", 600);
        return token;
    }
}
