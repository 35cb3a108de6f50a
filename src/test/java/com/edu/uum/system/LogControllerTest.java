/*
 * Checks login, handle and error logs. Login and handle logs are saved and deleted through their
 * services and found again by user id. The error-log page request is also used to show that a
 * controller call is itself recorded as a handle log, with the caller's forwarded IP, the URL, a
 * handle type, the user from the cached login and the response.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.util.redis.RedisUtil;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.model.dto.log.HandleLogDto;
import com.edu.uum.system.model.dto.log.HandleLogQueryDto;
import com.edu.uum.system.model.dto.log.LoginLogDto;
import com.edu.uum.system.model.entity.log.ErrorLog;
import com.edu.uum.system.model.entity.log.HandleLog;
import com.edu.uum.system.model.entity.log.LoginLog;
import com.edu.uum.system.model.vo.log.HandleLogVo;
import com.edu.uum.system.service.HandleLogService;
import com.edu.uum.system.service.LoginLogService;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class LogControllerTest extends WebTestBase {

    @Autowired
    private LoginLogService loginLogService;

    @Autowired
    private HandleLogService handleLogService;

    @Autowired
    private RedisUtil redisUtil;

    @Test
    void loginLogIsSavedPagedReadAndDeleted() throws Exception {
        LoginLogDto dto = new LoginLogDto();
        dto.setUserId("login-log-user");
        dto.setLoginType("1");
        dto.setVisitTime(new Date());
        assertThat(loginLogService.save(dto)).isTrue();

        // The saved row is found by its userId within the first 100 rows of the page.
        mockMvc.perform(post("/sysLog/loginLog").param("pageSize", "100"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.rows[?(@.userId == 'login-log-user')]").exists());

        Long id = loginLogService.lambdaQuery().eq(LoginLog::getUserId, "login-log-user").one().getId();
        assertEquals("1", loginLogService.getById(id).getLoginType());
        // After the delete, getById throws RECORD_NOT_EXIST instead of returning null.
        assertThat(loginLogService.delete(id)).isTrue();
        BusinessException gone = assertThrows(BusinessException.class, () -> loginLogService.getById(id));
        assertEquals(ErrorCodeEnum.RECORD_NOT_EXIST.getCode(), gone.getCode());
    }

    @Test
    void handleLogIsSavedReadAndDeleted() {
        HandleLogDto dto = new HandleLogDto();
        dto.setUserId("handle-log-user");
        dto.setVisitUrl("/x");
        assertThat(handleLogService.save(dto)).isTrue();
        Long id = handleLogService.lambdaQuery().eq(HandleLog::getUserId, "handle-log-user").one().getId();
        assertEquals("/x", handleLogService.getById(id).getVisitUrl());
        assertThat(handleLogService.delete(id)).isTrue();
        // A null id is refused with IllegalArgumentException, not a business error.
        assertThrows(IllegalArgumentException.class, () -> handleLogService.getById(null));
    }

    @Test
    void errorLogPageAndLogInfoRecordsTheCall() throws Exception {
        ErrorLog errorLog = new ErrorLog();
        errorLog.setErrorMsg("boom-for-page");
        // The error log is written with the entity's own insert, since the test uses no service
        // for error logs.
        errorLog.insert();

        // the token header is the key of the cached login, which names the user
        redisUtil.set("log-test-token", "{\"userId\":\"u-77\"}", 60);
        // The forwarded IP becomes the recorded visit IP, which is how the logged row is picked
        // out below.
        mockMvc.perform(post("/sysLog/errorLog").param("pageSize", "100")
                        .header("X-Forwarded-For", "10.1.2.3").header("Authorization", "log-test-token"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.rows[?(@.errorMsg == 'boom-for-page')]").exists());

        // A page size of 1000 widens the search so that matching on the forwarded IP finds the row
        // this request produced.
        HandleLogQueryDto queryDto = new HandleLogQueryDto();
        queryDto.setPageSize(1000);
        HandleLogVo recorded = handleLogService.list(queryDto).getRows().stream()
                .filter(row -> "10.1.2.3".equals(row.getVisitIp()))
                .findFirst().orElseThrow(AssertionError::new);
        // The record holds the request path, the handle type 查询, the user id taken from the cached
        // JSON, and a visit result that includes the response body with the error message.
        assertEquals("/sysLog/errorLog", recorded.getVisitUrl());
        assertEquals("查询", recorded.getHandleType());
        assertEquals("u-77", recorded.getUserId());
        assertThat(recorded.getVisitResult()).contains("boom-for-page");
    }
}
