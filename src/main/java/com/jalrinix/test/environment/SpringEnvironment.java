/*
 * Declares a Spring test environment: callers set configuration locations, then get the loaded
 * context or its bean factory to register beans or inject into objects.
 */
package com.jalrinix.test.environment;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;

/**
 * Spring环境定义
 *
 */
public interface SpringEnvironment  extends IEnvironment{


	/**
	 * 设置Spring配置文件的位置
	 * @param locations
	 */
	public void configs(String... locations);
	
	/**
	 * 获取Spring的上下文
	 * @return
	 */
	public ApplicationContext getSpringApplicationContext();
	
	public BeanFactory getSpringBeanFactory();
	
	public void registerBean(String beanID,Class<?> beanClass);
	
	public void injectDependencies(Object bean);
}
