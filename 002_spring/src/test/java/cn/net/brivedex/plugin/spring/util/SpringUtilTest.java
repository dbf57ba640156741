/*
 * Verifies that SpringUtil's static lookups succeed only while an application context is open, and
 * that getRequest reflects the request bound to the current thread. assertAllThrow brackets the
 * live-context checks: it runs once before the context is built and again after it is closed.
 */
package cn.net.brivedex.plugin.spring.util;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

class SpringUtilTest {

    /**
     * Greeter sits in SpringUtil's package, so the component scan below registers it under the
     * name greeter that the lookups use.
     */
    @Component("greeter")
    static class Greeter {
    }

    /**
     * Every lookup form must throw a RuntimeException when no open context is available: by name,
     * by type, by both, and the bean-factory variants.
     */
    private static void assertAllThrow() {
        assertThrows(RuntimeException.class, SpringUtil::getAppContext);
        assertThrows(RuntimeException.class, SpringUtil::getBeanFactory);
        assertThrows(RuntimeException.class, () -> SpringUtil.getBean("greeter"));
        assertThrows(RuntimeException.class, () -> SpringUtil.getBean(Greeter.class));
        assertThrows(RuntimeException.class, () -> SpringUtil.getBean("greeter", Greeter.class));
        assertThrows(RuntimeException.class, () -> SpringUtil.getBeanFromFactory("greeter"));
        assertThrows(RuntimeException.class, () -> SpringUtil.getBeanFromFactory(Greeter.class));
    }

    @Test
    void looksUpBeansOnlyWhileTheContextLives() {
        assertAllThrow();

        // Scanning SpringUtil's package both builds the context and brings Greeter in. Every
        // lookup must then return that same instance.
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SpringUtil.class.getPackage().getName());
        Object greeter = context.getBean("greeter");
        assertSame(context, SpringUtil.getAppContext());
        assertSame(context.getBeanFactory(), SpringUtil.getBeanFactory());
        assertSame(greeter, SpringUtil.getBean("greeter"));
        assertSame(greeter, SpringUtil.getBean(Greeter.class));
        assertSame(greeter, SpringUtil.getBean("greeter", Greeter.class));
        assertSame(greeter, SpringUtil.getBeanFromFactory("greeter"));
        assertSame(greeter, SpringUtil.getBeanFromFactory(Greeter.class));

        context.close();
        assertAllThrow();
    }

    @Test
    void getRequestGivesTheCurrentRequestOnlyInsideOne() {
        assertNull(SpringUtil.getRequest());
        MockHttpServletRequest request = new MockHttpServletRequest();
        // getRequest reads the attributes bound to the current thread. Resetting them in finally
        // keeps the binding from leaking into later tests on the same thread.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            assertSame(request, SpringUtil.getRequest());
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }
}
