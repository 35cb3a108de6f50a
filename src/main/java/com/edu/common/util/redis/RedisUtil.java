package com.edu.common.util.redis;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis缓存工具类(值以字符串保存)
 */
@Component
public class RedisUtil {

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 获取缓存
     *
     * @param key 键
     * @return 值，不存在时为null
     */
    public Object get(String key) {
        // A null key returns null without calling Redis.
        return key == null ? null : stringRedisTemplate.opsForValue().get(key);
    }

    /**
     * 放入缓存(不过期)
     *
     * @param key   键
     * @param value 值
     */
    public void set(String key, Object value) {
        // Values are stored as String.valueOf, so a null value is stored as the text "null".
        stringRedisTemplate.opsForValue().set(key, String.valueOf(value));
    }

    /**
     * 放入缓存并设置过期时间
     *
     * @param key     键
     * @param value   值
     * @param seconds 过期时间(秒)，小于等于0时不过期
     */
    public void set(String key, Object value, long seconds) {
        // A zero or negative timeout stores the key with no expiry.
        if (seconds > 0) {
            stringRedisTemplate.opsForValue().set(key, String.valueOf(value), seconds, TimeUnit.SECONDS);
        } else {
            set(key, value);
        }
    }

    /**
     * 删除缓存
     *
     * @param keys 一个或多个键
     */
    public void del(String... keys) {
        // Null or empty input does nothing.
        if (keys != null && keys.length > 0) {
            stringRedisTemplate.delete(Arrays.asList(keys));
        }
    }

    /**
     * 判断键是否存在
     *
     * @param key 键
     * @return true 存在
     */
    public boolean hasKey(String key) {
        // A null reply from Redis counts as false.
        return key != null && Boolean.TRUE.equals(stringRedisTemplate.hasKey(key));
    }
}
