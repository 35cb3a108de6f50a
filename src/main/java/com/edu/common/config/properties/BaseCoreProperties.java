/*
 * Binds the base configuration tree, such as base.jwt.secret or base.aliyun-oss.bucket-name, into
 * nested holders. Each holder is created up front, so a getter such as getJwt returns an object
 * even when its section is absent from the configuration; its fields then stay null.
 */
package com.edu.common.config.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 系统配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "base")
public class BaseCoreProperties {

    private DataSource dataSource = new DataSource();

    private Jwt jwt = new Jwt();

    private Encryption encryption = new Encryption();

    private AliyunOss aliyunOss = new AliyunOss();

    private OldBasics oldBasics = new OldBasics();

    private Avatar avatar = new Avatar();

    private Base base = new Base();

    private Notice notice = new Notice();

    /**
     * 数据库类型，供 mapper 选择 SQL
     */
    @Data
    public static class DataSource {
        private String type;
    }

    /**
     * 令牌：密钥、有效秒数、请求头名称
     */
    @Data
    public static class Jwt {
        private String secret;
        private Long expiration;
        /**
         * LogInfoAspect reads the request header with this name and uses its value as the login
         * cache key.
         */
        private String tokenPrefix;
    }

    /**
     * RSA 密钥（Base64）
     */
    @Data
    public static class Encryption {
        private String rsaPublicKey;
        private String rsaPrivateKey;
    }

    /**
     * 对象存储
     */
    @Data
    public static class AliyunOss {
        private String endpoint;
        private String accessKeyId;
        private String accessKeySecret;
        private String bucketName;
        private String proxyUrl;
    }

    /**
     * 旧基础数据平台
     */
    @Data
    public static class OldBasics {
        /**
         * A Boolean wrapper, so it stays null when the property is not set.
         */
        private Boolean syncUserInfoEnable;
    }

    /**
     * 默认头像
     */
    @Data
    public static class Avatar {
        private String url;
    }

    /**
     * 基础设置：超级管理员账号（逗号分隔）
     */
    @Data
    public static class Base {
        private String defaultAdmin;
    }

    /**
     * 公告抓取：公告网站地址、接收推送的地址
     */
    @Data
    public static class Notice {
        private String url;
        private String syncUrl;
    }
}
