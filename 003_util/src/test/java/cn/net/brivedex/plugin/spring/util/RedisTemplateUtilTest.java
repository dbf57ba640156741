/*
 * Exercises RedisTemplateUtil against a real Redis server through a Spring context that supplies
 * SpringUtil, a Lettuce connection factory and a plain RedisTemplate. The context is built once
 * for the class and closed after all tests. Every key is fresh and random, so runs and tests
 * cannot see each other's values. The tests cover plain and typed reads and writes, plus expiry by
 * TimeUnit and by Duration.
 */
package cn.net.brivedex.plugin.spring.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/** Needs a Redis server on localhost:6379. */
class RedisTemplateUtilTest {

    /** The user's application: SpringUtil and its own RedisTemplate. */
    @Configuration
    static class App {
        /**
         * The method is static, so Spring can call it without creating an App instance first.
         */
        @Bean
        static SpringUtil springUtil() {
            return new SpringUtil();
        }

        @Bean
        LettuceConnectionFactory connectionFactory() {
            return new LettuceConnectionFactory("localhost", 6379);
        }

        @Bean
        RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory factory) {
            RedisTemplate<Object, Object> template = new RedisTemplate<>();
            template.setConnectionFactory(factory);
            return template;
        }
    }

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // touched before the context exists, it says so, and works once the context is up
        IllegalArgumentException early = assertThrows(IllegalArgumentException.class, () -> RedisTemplateUtil.get(key()));
        assertEquals("请开启Spring注解扫描功能后重试...", early.getMessage());
        // The context is built only after the early call, so that call is guaranteed to find none.
        context = new AnnotationConfigApplicationContext(App.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static String key() {
        // The UUID suffix gives each call a distinct key, so leftovers from earlier runs or other
        // tests are never read back.
        return "brivedex-test:" + UUID.randomUUID();
    }

    @Test
    void setThenGet() {
        String key = key();
        RedisTemplateUtil.set(key, "value");
        assertEquals("value", RedisTemplateUtil.get(key));
        // A key that was never set reads as null through the typed overload as well.
        Integer number = RedisTemplateUtil.get(key(), Integer.class);
        assertNull(number);
        String typed = key();
        RedisTemplateUtil.set(typed, 42);
        assertEquals(Integer.valueOf(42), RedisTemplateUtil.get(typed, Integer.class));
    }

    @Test
    void valuesSetWithATimeoutExpire() throws InterruptedException {
        String byUnit = key();
        String byDuration = key();
        RedisTemplateUtil.set(byUnit, "a", 300, TimeUnit.MILLISECONDS);
        RedisTemplateUtil.set(byDuration, "b", Duration.ofMillis(300));
        assertEquals("a", RedisTemplateUtil.get(byUnit));
        assertEquals("b", RedisTemplateUtil.get(byDuration));
        // Sleeping 600 ms, twice the 300 ms timeout, leaves margin for both keys to have expired
        // before they are read again.
        Thread.sleep(600);
        assertNull(RedisTemplateUtil.get(byUnit));
        assertNull(RedisTemplateUtil.get(byDuration));
    }
}
