/*
 * Static helpers that write and read Redis values through a RedisTemplate fetched from the Spring
 * context; each method first calls assertTemplate, which keeps the template in a shared static
 * field once found.
 */
package cn.net.brivedex.plugin.spring.util;

import cn.net.brivedex.common.util.ObjectUtil;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.util.Assert;

public class RedisTemplateUtil {

    private static final Logger logger = LoggerFactory.getLogger(RedisTemplateUtil.class);

    /**
     * Looked up on first use once the Spring context is injected; every public method checks it before use.
     */
    private static RedisTemplate redisTemplate = null;

    public static <K, V> void set(K key, V value) {
        assertTemplate();

        redisTemplate.opsForValue().set(key, value);
    }

    /**
     * The entry expires after timeout counted in unit, so 30 with TimeUnit.SECONDS keeps it for
     * thirty seconds.
     */
    public static <K, V> void set(K key, V value, long timeout, TimeUnit unit) {
        assertTemplate();

        redisTemplate.opsForValue().set(key, value, timeout, unit);
    }

    public static <K, V> void set(K key, V value, Duration timeout) {
        assertTemplate();

        redisTemplate.opsForValue().set(key, value, timeout);
    }

    public static <K> Object get(K key) {
        assertTemplate();

        return redisTemplate.opsForValue().get(key);
    }

    /**
     * Reads the raw value and passes it to ObjectUtil.cast to return it as the caller's V.
     */
    public static <K, V> V get(K key, Class<V> type) {
        assertTemplate();

        Object value = redisTemplate.opsForValue().get(key);

        return ObjectUtil.cast(value);
    }

    /**
     * Retries the lookup on each call until one succeeds, so a call made before the context is
     * ready fails with IllegalArgumentException from Assert.notNull instead of a
     * NullPointerException.
     */
    private static void assertTemplate() {
        if (redisTemplate == null) {
            try {
                redisTemplate = SpringUtil.getBean(RedisTemplate.class);
            } catch (RuntimeException e) {
                // No context or no RedisTemplate yet: the assertion below reports it.
            }
        }
        Assert.notNull(redisTemplate, "请开启Spring注解扫描功能后重试...");
    }

}
