/*
 * Lets code that is not itself a bean reach the Spring container. As a @Component, it receives the
 * bean factory through postProcessBeanFactory and the application context through
 * setApplicationContext, and keeps each in a static field. Each static getter first checks its
 * field and throws RuntimeException while that field is null. So they work only after the
 * container has set up this bean and before destroy clears both fields. getRequest separately
 * reads the request bound to the current thread.
 */
package cn.net.brivedex.plugin.spring.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class SpringUtil implements BeanFactoryPostProcessor, ApplicationContextAware, DisposableBean {
	/**
	 * Static, so every instance and every static caller share one reference, which stays set until
	 * destroy runs.
	 */
	private static ApplicationContext applicationContext = null;
	private static ConfigurableListableBeanFactory beanFactory = null;
	
	@Override
	/**
	 * 保存 ApplicationContext(仅首次),之后在其他类或其他方法就能通过 SpringUtil 获取到 Bean
	 * @param context
	 * @throws BeansException
	 */
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		// Only the first context is stored; later calls with another context leave it unchanged,
		// yet still print the banner below.
		if(SpringUtil.applicationContext == null) {
			SpringUtil.applicationContext  = context;
		}
		System.out.println("---------------------------------------------------------------------");
		System.out.println("========ApplicationContext 配置成功,在普通类可以通过调用 SpringUtils.getAppContext() 获取对象========");
		System.out.println("---------------------------------------------------------------------");
	}
	
	@Override
	/**
	 * 保存 ConfigurableListableBeanFactory(仅首次),之后在其他类或其他方法就能通过 SpringUtil 获取到 Bean
	 * @param beanFactory
	 * @throws BeansException
	 */
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
		// As with the context, the first factory wins until destroy resets the field to null.
		if(SpringUtil.beanFactory == null) {
			SpringUtil.beanFactory  = beanFactory;
		}
		System.out.println("---------------------------------------------------------------------");
		System.out.println("========ConfigurableBeanFactory 配置成功, 在普通类可以通过调用 SpringUtils.getBeanFactory() 获取对象========");
		System.out.println("---------------------------------------------------------------------");
	}
	
	/**
	 * 获取 ApplicationContext
	 * @return {ApplicationContext} 
	 */
	public static ApplicationContext getAppContext() {
		assertContextInjected();
		return applicationContext;
	}
	
	/**
	 * 获取 ConfigurableListableBeanFactory
	 * 
	 * @return {ConfigurableListableBeanFactory}
	 */
	public static ConfigurableListableBeanFactory getBeanFactory() {
		assertBeanFactoryInjected();
		return beanFactory;
	}
	
	/**
	 * 通过名字或别名获取 Bean
	 * 
	 * @param name 名字或别名
	 * @return {Object}
	 */
	public static Object getBean(String name) {
		assertContextInjected();
		return getAppContext().getBean(name);
	}
	
	/**
	 * 通过类型获取 Bean
	 * 
	 * @param clazz 类型
	 * @return {T}
	 */
	public static <T> T getBean(Class<T> clazz) {
		assertContextInjected();
		return getAppContext().getBean(clazz);
	}
	
	/**
	 * 通过类型和名字或别名获取 Bean
	 * 
	 * @param name  名字或别名
	 * @param clazz  类型
	 * @return {T}
	 */
	public static <T> T getBean(String name, Class<T> clazz) {
		assertContextInjected();
		return getAppContext().getBean(name, clazz);
	}
	
	/**
	 * 获取 beanFactory 的对象
	 * @param name bean 名字
	 * @return {Object} 
	 */
	public static Object getBeanFromFactory(String name) {
		// Resolves through the factory rather than the context, so it works once
		// postProcessBeanFactory has run even if no context was stored.
		assertBeanFactoryInjected();
		return getBeanFactory().getBean(name);
	}
	
	/**
	 * 获取 beanFactory 的对象
	 * @param clazz 类型
	 * @return {T} 
	 */
	public static <T> T getBeanFromFactory(Class<T> clazz) {
		assertBeanFactoryInjected();
		return getBeanFactory().getBean(clazz);
	}
	
	/**
	 * Throws an unchecked exception rather than returning null, so a caller running before
	 * injection or after destroy fails at once.
	 */
	private static void assertContextInjected() {
		if(applicationContext == null) {
			throw new RuntimeException("applicationContext 属性未注入, 请在 applicationContext.xml 中定义 SpringUtil.");
		}
	}
	
	private static void assertBeanFactoryInjected() {
		if(beanFactory == null) {
			throw new RuntimeException("beanFactory 属性未注入, 请在 applicationContext.xml 中定义 SpringUtil.");
		}
	}

	/** 销毁 **/
	public void destroy() throws Exception {
		// Clearing both fields makes later lookups throw, and lets the next container that sets up
		// this bean store its own references.
		applicationContext = null;
		beanFactory = null;
	}

	/**
	 * 获取当前请求对象
	 */
	public static HttpServletRequest getRequest() {
		HttpServletRequest request;
		try {
			// Outside a request-bound thread getRequestAttributes returns null and the call on it
			// throws; that, or an attributes object of another type, is caught and returned as a
			// null request.
			request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		} catch (Exception e) {
			request = null;
		}
		return request;
	}


}
