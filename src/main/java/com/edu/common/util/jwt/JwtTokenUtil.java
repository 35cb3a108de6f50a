/*
 * Issues and reads HS512-signed JWTs whose subject and account claim are both the login account,
 * using the secret and lifetime from BaseCoreProperties. Requests carry the token in a header
 * whose name is the configured token prefix. getUserDetailFromToken cuts the JWT out of that
 * header value and parses it, while getSchoolId uses the whole header value as a Redis key that
 * holds the login info as JSON. Parsing checks the signature and the expiry, so the subject and
 * expiry getters throw on bad or expired tokens.
 */
package com.edu.common.util.jwt;

import cn.hutool.json.JSONUtil;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.redis.RedisUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * JWT令牌工具类
 * <p>
 * 令牌的主题为账号，过期时间为当前时间加 base.jwt.expiration 秒。客户端持有的是"缓存前缀+令牌"，
 * 即登录信息在Redis中的键，请求时放在名为 base.jwt.token-prefix 的请求头中。
 */
@Component
public class JwtTokenUtil {

    /**
     * 账号
     */
    private static final String CLAIM_KEY_ACCOUNT = "account";

    /**
     * 令牌开头(Base64URL编码的 {" )，缓存前缀中不会出现
     */
    private static final String TOKEN_START = "eyJ";

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Resource
    private RedisUtil redisUtil;

    /**
     * 根据账号生成令牌
     *
     * @param account 账号
     * @return 令牌
     */
    public String generateToken(String account) {
        Map<String, Object> claims = new HashMap<>(2);
        claims.put(CLAIM_KEY_ACCOUNT, account);
        Date now = new Date();
        // setClaims comes first because it replaces the claims map and would drop a subject set
        // before it. The configured expiration is in seconds and is multiplied by 1000, so 3600
        // gives a token that lasts one hour.
        return Jwts.builder()
                .setClaims(claims)
                .setSubject(account)
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + baseCoreProperties.getJwt().getExpiration() * 1000))
                .signWith(SignatureAlgorithm.HS512, secret())
                .compact();
    }

    /**
     * 从令牌中获取账号
     *
     * @param token 令牌
     * @return 账号
     */
    public String getUserNameFromToken(String token) {
        return getClaimsFromToken(token).getSubject();
    }

    /**
     * 从令牌中获取过期时间
     *
     * @param token 令牌
     * @return 过期时间
     */
    public Date getExpiredDateFromToken(String token) {
        return getClaimsFromToken(token).getExpiration();
    }

    /**
     * 从请求头的令牌中获取令牌信息(account、sub、iat、exp)
     *
     * @param request 请求
     * @return 令牌信息，请求中没有可解析的令牌时为空
     */
    public Map<String, Object> getUserDetailFromToken(HttpServletRequest request) {
        String header = request.getHeader(baseCoreProperties.getJwt().getTokenPrefix());
        // Any text before the JWT start marker, such as a cache prefix, is skipped; a missing
        // header or a missing marker gives an empty map.
        int start = header == null ? -1 : header.indexOf(TOKEN_START);
        if (start < 0) {
            return new HashMap<>(0);
        }
        try {
            // The claims are copied into a plain mutable HashMap for the caller.
            return new HashMap<>(getClaimsFromToken(header.substring(start)));
        } catch (RuntimeException e) {
            // A bad signature, an expired token or a malformed token all yield an empty map
            // instead of an exception.
            return new HashMap<>(0);
        }
    }

    /**
     * 从请求头令牌对应的登录缓存中获取当前用户的学校id
     *
     * @param request 请求
     * @return 学校id，未登录或登录信息中没有学校时为null
     */
    public Long getSchoolId(HttpServletRequest request) {
        String header = request.getHeader(baseCoreProperties.getJwt().getTokenPrefix());
        // With no header the key is null, and RedisUtil.get returns null for it, which ends in
        // null below.
        String loginInfo = (String) redisUtil.get(header);
        // Cached values that are not a JSON object also give null.
        if (loginInfo == null || !JSONUtil.isTypeJSONObject(loginInfo)) {
            return null;
        }
        // getLong returns null when the login info has no schoolId.
        return JSONUtil.parseObj(loginInfo).getLong("schoolId");
    }

    private Claims getClaimsFromToken(String token) {
        return Jwts.parser().setSigningKey(secret()).parseClaimsJws(token).getBody();
    }

    /**
     * The UTF-8 bytes of the configured secret are the HMAC key, and signing and parsing both go
     * through here, so they use the same bytes.
     */
    private byte[] secret() {
        return baseCoreProperties.getJwt().getSecret().getBytes(StandardCharsets.UTF_8);
    }
}
