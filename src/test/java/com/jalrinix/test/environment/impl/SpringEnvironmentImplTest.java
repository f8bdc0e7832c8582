/*
 * Tests the Spring environment registered in EnvironmentContext. The context must hold a
 * sessionFactory plus request and response beans that are the HTTP environment's own mocks.
 * configs must accept several forms of location, and registerBean and injectDependencies must both
 * autowire. The session factory must use the H2 dialect and read the users rows written by the DB
 * scripts.
 */
package com.jalrinix.test.environment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.sql.DataSource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.dialect.H2Dialect;
import org.hibernate.engine.SessionFactoryImplementor;
import org.junit.Test;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.jalrinix.test.environment.DBEnvironment;
import com.jalrinix.test.environment.HttpEnvironment;
import com.jalrinix.test.environment.SpringEnvironment;

public class SpringEnvironmentImplTest {

	/**
	 * This is the same shared instance that the other test classes and the example get.
	 */
	private SpringEnvironment spring = (SpringEnvironment) EnvironmentContext.getEnvironment(SpringEnvironment.class);

	@Test
	public void contextHoldsFrameworkAndUserBeansAndFeedsHttp() {
		ApplicationContext context = spring.getSpringApplicationContext();
		assertTrue(context.containsBean("sessionFactory"));
		HttpEnvironment http = (HttpEnvironment) EnvironmentContext.getEnvironment(HttpEnvironment.class);
		// assertSame means the context holds the HTTP environment's mock objects themselves.
		assertSame(context.getBean("request"), http.getMockHttpServletRequest());
		assertSame(context.getBean("response"), http.getMockHttpServletResponse());
	}

	@Test
	public void configsLoadsRootedRelativeAndUrlLocations() {
		SpringEnvironmentImpl other = new SpringEnvironmentImpl();
		// A rooted path, a relative path with "..", and a classpath: URL all name one file; the
		// test only checks that a context is built holding the expected beans.
		other.configs("/spring/test-context.xml", "spring/../spring/test-context.xml", "classpath:spring/test-context.xml");
		ApplicationContext context = other.getSpringApplicationContext();
		assertNotNull(context);
		assertTrue(context.containsBean("request"));
		assertTrue(context.containsBean("sessionFactory"));
	}

	@Test
	public void registeredBeanIsServedByContext() {
		// Only the class is passed in; the context creates the instance under the given name.
		spring.registerBean("registeredClient", Client.class);
		assertTrue(spring.getSpringApplicationContext().getBean("registeredClient") instanceof Client);
	}

	@Test
	public void injectDependenciesFillsObjectMadeWithNew() {
		Client client = new Client();
		// Spring must set the @Autowired field before it calls afterPropertiesSet, otherwise
		// initialized stays false.
		spring.injectDependencies(client);
		// The injected DataSource must be the DB environment's pool itself.
		assertSame(((DBEnvironment) EnvironmentContext.getEnvironment(DBEnvironment.class)).getDataSource(), client.dataSource);
		assertTrue(client.initialized);
	}

	@Test
	public void sessionFactorySwitchesToH2Dialect() {
		SessionFactory sessionFactory = spring.getSpringApplicationContext().getBean(SessionFactory.class);
		// The cast to SessionFactoryImplementor gives access to the dialect in use.
		assertTrue(((SessionFactoryImplementor) sessionFactory).getDialect() instanceof H2Dialect);
		Session session = sessionFactory.openSession();
		try {
			// The HQL names the entity by its fully qualified class name; the two rows match the
			// ones the DB test reads, with alice first.
			List<?> users = session.createQuery("from " + User.class.getName() + " order by id").list();
			assertEquals(2, users.size());
			assertEquals("alice", ((User) users.get(0)).name);
		} finally {
			session.close();
		}
	}

	/**
	 * Works both as a bean the context creates and as an object injected after new.
	 */
	public static class Client implements InitializingBean {
		@Autowired
		DataSource dataSource;

		boolean initialized;

		public void afterPropertiesSet() {
			// Records whether dataSource was already set when the callback ran.
			initialized = dataSource != null;
		}
	}

	/**
	 * Maps the users table; by JPA's default, each field maps to the column with the same name.
	 */
	@Entity
	@Table(name = "users")
	public static class User {
		@Id
		Integer id;

		String name;
	}
}
