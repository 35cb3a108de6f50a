/*
 * Wraps each method marked with LogInfo: it notes the start time, runs the call, then writes one
 * HandleLogDto through HandleLogService whether the call returned or threw. The entry carries an
 * operation name derived from the method name and the JSON result or exception text. When a
 * servlet request is bound to the thread, it also carries the request URI, the client IP and the
 * user id looked up in Redis by the request token. Logging failures only produce a warning, so the
 * wrapped call's result or exception passes through unchanged.
 */
package com.edu.common.core.aspect;

import cn.hutool.json.JSONUtil;

import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.common.util.redis.RedisUtil;
import com.edu.uum.system.model.dto.log.HandleLogDto;
import com.edu.uum.system.service.HandleLogService;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 记录 @LogInfo 标记的接口调用到操作日志(HandleLogService.save)
 */
@Slf4j
@Aspect
@Component
public class LogInfoAspect {

    /** 非增删改导入升级的调用记为查询 */
    private static final String QUERY_HANDLE_TYPE = "查询";

    /**
     * Length caps applied by cut before saving: 32 for the IP, 64 for the URL and 1024 for the
     * result text; longer values are truncated, not rejected.
     */
    private static final int MAX_IP = 32;

    private static final int MAX_URL = 64;

    private static final int MAX_RESULT = 1024;

    @Resource
    private HandleLogService handleLogService;

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Resource
    private ObjectMapper objectMapper;

    @Around("@annotation(com.edu.common.core.annotation.LogInfo)")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        // Captured before proceed, so visitTime records when the call started, not when it ended.
        Date visitTime = new Date();
        String methodName = joinPoint.getSignature().getName();
        try {
            Object result = joinPoint.proceed();
            record(methodName, visitTime, toJson(result));
            return result;
        } catch (Throwable e) {
            // Records the failure as class name plus message, for example BusinessException:
            // 记录不存在, then rethrows the original so exception handlers still receive it.
            record(methodName, visitTime, e.getClass().getSimpleName() + ": " + e.getMessage());
            throw e;
        }
    }

    /**
     * 写入一条操作日志; 写入失败不影响被调用的接口
     */
    private void record(String methodName, Date visitTime, String visitResult) {
        try {
            HandleLogDto handleLogDto = new HandleLogDto();
            handleLogDto.setHandleType(handleType(methodName));
            handleLogDto.setVisitTime(visitTime);
            handleLogDto.setVisitResult(cut(visitResult, MAX_RESULT));
            HttpServletRequest request = currentRequest();
            // Outside a web request, such as in a scheduled task, no request is bound and the URL,
            // IP and user stay unset.
            if (null != request) {
                handleLogDto.setVisitUrl(cut(request.getRequestURI(), MAX_URL));
                handleLogDto.setVisitIp(cut(clientIp(request), MAX_IP));
                handleLogDto.setUserId(userId(request));
            }
            handleLogService.save(handleLogDto);
        } catch (Exception e) {
            log.warn("操作日志记录失败：{}", e.getMessage());
        }
    }

    /**
     * 操作类型取方法名对应的操作名称(两个字)
     */
    private String handleType(String methodName) {
        // Checks run in order on the lower-cased name. saveImport counts as an add because save
        // matches first, while batchImport reaches the contains test and counts as an import. Any
        // other name, such as getDetail, is logged as a query.
        String name = methodName.toLowerCase();
        if (name.startsWith("save") || name.startsWith("add")) {
            return ActionTypeEnum.ADD.getName();
        }
        if (name.startsWith("update") || name.startsWith("edit")) {
            return ActionTypeEnum.UPDATE.getName();
        }
        if (name.startsWith("delete") || name.startsWith("remove")) {
            return ActionTypeEnum.DELETE.getName();
        }
        if (name.contains("import")) {
            return ActionTypeEnum.IMPORT.getName();
        }
        if (name.startsWith("upgrade")) {
            return ActionTypeEnum.UPGRADE.getName();
        }
        return QUERY_HANDLE_TYPE;
    }

    private HttpServletRequest currentRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }

    private String clientIp(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (PubUtils.isNotNull(forwarded)) {
            // For a header holding a list like a, b, c, the first entry a is taken and trimmed;
            // without the header, the socket's remote address is used.
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

    /**
     * 请求头的令牌即登录缓存的键, 取缓存的登录信息中的用户id; 未登录时为空
     */
    private String userId(HttpServletRequest request) {
        try {
            String token = request.getHeader(baseCoreProperties.getJwt().getTokenPrefix());
            // A missing token skips Redis. The cached value must be a string holding a JSON
            // object; otherwise, or on any Redis or parse error, the user id is null.
            Object loginInfo = PubUtils.isNull(token) ? null : redisUtil.get(token);
            if (loginInfo instanceof String && JSONUtil.isTypeJSONObject((String) loginInfo)) {
                return JSONUtil.parseObj(loginInfo).getStr("userId");
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private String toJson(Object result) {
        try {
            return objectMapper.writeValueAsString(result);
        } catch (Exception e) {
            // Falls back to String.valueOf when Jackson cannot serialise the result; a null result
            // serialises to the JSON text null.
            return String.valueOf(result);
        }
    }

    private static String cut(String value, int max) {
        // Null passes through unchanged; a 2000-character result with max 1024 keeps only its
        // first 1024 characters.
        return null == value || value.length() <= max ? value : value.substring(0, max);
    }
}
