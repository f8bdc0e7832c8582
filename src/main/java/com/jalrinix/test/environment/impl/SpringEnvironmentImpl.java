/*
 * Loads a Spring XML application context for tests and lets callers add bean definitions or inject
 * beans into objects built outside Spring. configs turns paths into resource locations behind a
 * fixed framework file, the first getSpringApplicationContext call loads them, and the bean
 * methods use that context's factory. init ties this to testConfig and to the HTTP environment.
 */
package com.jalrinix.test.environment.impl;

import com.jalrinix.test.environment.HttpEnvironment;
import com.jalrinix.test.environment.InitConfig;
import com.jalrinix.test.environment.SpringEnvironment;
import com.jalrinix.test.mock.http.IHttpServletRequestMock;
import com.jalrinix.test.mock.http.IHttpServletResponseMock;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.support.ResourcePatternUtils;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;
import org.springframework.test.context.ContextLoader;
import org.springframework.test.context.support.GenericXmlContextLoader;
import org.springframework.util.StringUtils;

public class SpringEnvironmentImpl implements SpringEnvironment {

	private ContextLoader contextLoader;
	
	private ApplicationContext applicationContext;
	
	private String[] locations;
	
	SpringEnvironmentImpl(){}
	
	
	
	public ApplicationContext getSpringApplicationContext() {
		// contextLoader is set before loading, so the load runs only once; if it threw,
		// applicationContext stays null and later calls return null too.
		if(contextLoader==null){
			contextLoader = BeanUtils.instantiateClass(GenericXmlContextLoader.class);
			try {
				applicationContext = contextLoader.loadContext(locations);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		return applicationContext;
	}
	
	public BeanFactory getSpringBeanFactory(){
		return getSpringApplicationContext().getAutowireCapableBeanFactory();
	}

	public void registerBean(String beanID,Class<?> beanClass){
		DefaultListableBeanFactory listableBeanFactory = (DefaultListableBeanFactory)getSpringBeanFactory();  
        BeanDefinitionBuilder beanDefinitionBuilder = BeanDefinitionBuilder.genericBeanDefinition(beanClass);  
        listableBeanFactory.registerBeanDefinition(beanID, beanDefinitionBuilder.getBeanDefinition());
	}
	
	public void injectDependencies(Object bean) {
		AutowireCapableBeanFactory beanFactory = (AutowireCapableBeanFactory) getSpringBeanFactory();
		// AUTOWIRE_NO with dependency checking off applies only injection done by the factory's
		// registered bean post-processors, such as annotation processing; initializeBean then runs
		// aware callbacks and init methods, using the class name as the bean name.
		beanFactory.autowireBeanProperties(bean, AutowireCapableBeanFactory.AUTOWIRE_NO,false);
        beanFactory.initializeBean(bean, bean.getClass().getName());   

	}

	public void configs(String... locations) {
		String[] modifiedLocations = new String[locations.length+1];
		// The framework's context file goes first, so n given paths yield n+1 locations.
		modifiedLocations[0]="classpath:/com/jalrinix/test/ApplicationContextTestFramework.xml";
		for (int i=1;i<=locations.length;i++) {
			String path = locations[i-1];
			// For example "/a.xml" becomes "classpath:/a.xml", "conf/../b.xml" becomes
			// "classpath:/b.xml", and a URL such as "file:/c.xml" is kept with only its path
			// cleaned.
			if(path.startsWith("/")){
				modifiedLocations[i] = "classpath:"+path;
			} else if(!ResourcePatternUtils.isUrl(path)){
				modifiedLocations[i] = "classpath:/"+StringUtils.cleanPath(path);
			}else{
				modifiedLocations[i] = StringUtils.cleanPath(path); 
			}
		}
		this.locations=modifiedLocations;
		
	}

	 
	public boolean init(InitConfig config) throws Exception {
		try {
			this.configs(config.getValueAsString("environment.spring.locations").trim().split("[;,]"));
			ApplicationContext applicationContext = this.getSpringApplicationContext();
			String dialect = config.getValueAsString("environment.db.dialect");
				if(!"".equals(dialect)){
					try{
						AnnotationSessionFactoryBean sessionFactoryBean = applicationContext.getBean(AnnotationSessionFactoryBean.class);
						// afterPropertiesSet rebuilds the session factory with the H2 dialect; a
						// failure here is printed but does not fail init.
						sessionFactoryBean.getHibernateProperties().put("hibernate.dialect", "org.hibernate.dialect.H2Dialect"); 
						sessionFactoryBean.afterPropertiesSet();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			// getBean throws when no bean of that name exists, and any exception in this block,
			// including a missing HTTP environment, makes init return false.
			Object request = applicationContext.getBean("request");
			Object response = applicationContext.getBean("response");
			HttpEnvironment environment = (HttpEnvironment) 
					EnvironmentContext.getEnvironment(HttpEnvironmentImpl.class.getName());
			if(request!=null){
				environment.setMockHttpServletRequest((IHttpServletRequestMock) request);
			}
			if(response!=null){
				environment.setMockHttpServletResponse((IHttpServletResponseMock)response);
			}
			return true;
		} 
		catch (Exception e) {
			return false;
		}
	}

}
