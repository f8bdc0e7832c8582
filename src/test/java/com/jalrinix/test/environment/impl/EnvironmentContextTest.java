/*
 * Tests EnvironmentContext's registry, which keeps one environment for each implementation class
 * under that class's name. A lookup by interface returns the same instance as a lookup by the
 * implementation's name. A second environment of an already registered class is refused with a
 * RuntimeException.
 */
package com.jalrinix.test.environment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.jalrinix.test.environment.DBEnvironment;
import com.jalrinix.test.environment.HttpEnvironment;
import com.jalrinix.test.environment.SpringEnvironment;

public class EnvironmentContextTest {

	@Test
	public void registersEachEnvironmentUnderItsClassName() {
		// The registry holds three environments: DB, HTTP and Spring.
		assertEquals(3, EnvironmentContext.getAllEnvironment().length);
		assertTrue(EnvironmentContext.getEnvironment(DBEnvironmentImpl.class.getName()) instanceof DBEnvironmentImpl);
		// An unknown name returns null instead of throwing.
		assertNull(EnvironmentContext.getEnvironment("no.such.Environment"));
	}

	@Test
	public void findsEnvironmentByInterface() {
		assertSame(EnvironmentContext.getEnvironment(HttpEnvironmentImpl.class.getName()),
				EnvironmentContext.getEnvironment(HttpEnvironment.class));
		assertSame(EnvironmentContext.getEnvironment(SpringEnvironmentImpl.class.getName()),
				EnvironmentContext.getEnvironment(SpringEnvironment.class));
	}

	@Test
	public void refusesSecondEnvironmentOfRegisteredClass() {
		DBEnvironment registered = (DBEnvironment) EnvironmentContext.getEnvironment(DBEnvironment.class);
		try {
			// Constructing the object is allowed; only adding it to the registry must fail.
			EnvironmentContext.addEnvironment(new DBEnvironmentImpl());
			fail("a second DB environment was accepted");
		} catch (RuntimeException e) {
			// The failed add must leave the first instance in place.
			assertSame(registered, EnvironmentContext.getEnvironment(DBEnvironment.class));
		}
	}
}
