/*
 * Tests the DB environment registered in EnvironmentContext. It checks that a server listens on
 * the configured port, that the table scripts ran before the init scripts, that the pool is bound
 * in JNDI, that closeConnection can repeat, and that the four-argument init builds a new pool.
 */
package com.jalrinix.test.environment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.jalrinix.test.environment.DBEnvironment;
import com.jalrinix.test.environment.InitConfig;

public class DBEnvironmentImplTest {

	/**
	 * This is the shared registered instance, so these tests use the same server and pool as the
	 * other test classes.
	 */
	private DBEnvironment db = (DBEnvironment) EnvironmentContext.getEnvironment(DBEnvironment.class);

	@Test
	public void startsServerAndRunsTableScriptsBeforeInitScripts() throws Exception {
		// The socket constructor throws if nothing listens on the port, which fails the test.
		new Socket("localhost", new InitConfig().getValueAsInteger("environment.db.database.port")).close();
		Connection connection = db.getConnection();
		try {
			// role-data.sql fills the table of the second table script, so all table scripts ran first
			ResultSet rs = connection.createStatement().executeQuery(
					"SELECT u.name, r.name FROM users u JOIN roles r ON u.role_id = r.id ORDER BY u.id");
			assertTrue(rs.next());
			assertEquals("alice", rs.getString(1));
			assertEquals("admin", rs.getString(2));
			assertTrue(rs.next());
			assertEquals("bob", rs.getString(1));
		} finally {
			db.closeConnection(connection);
		}
	}

	@Test
	public void bindsPoolUnderJndiName() throws Exception {
		// assertSame requires the pool object itself to be bound under this name.
		assertSame(db.getDataSource(), new InitialContext().lookup("java:comp/env/jdbc/test"));
	}

	@Test
	public void closeConnectionClosesOnce() throws Exception {
		Connection connection = db.getConnection();
		db.closeConnection(connection);
		assertTrue(connection.isClosed());
		// A second close on an already closed connection must not throw.
		db.closeConnection(connection);
	}

	@Test
	public void fourArgumentInitReplacesPool() throws Exception {
		// This instance is built directly and never added to EnvironmentContext.
		DBEnvironmentImpl other = new DBEnvironmentImpl("org.h2.Driver", "sa", "", "jdbc:h2:mem:first");
		DataSource first = other.getDataSource();
		other.init("org.h2.Driver", "sa", "", "jdbc:h2:mem:second");
		// init swaps in a new DataSource; the connection's URL then shows that the second
		// in-memory database is the one in use.
		assertNotSame(first, other.getDataSource());
		Connection connection = other.getConnection();
		try {
			assertEquals("jdbc:h2:mem:second", connection.getMetaData().getURL());
		} finally {
			other.closeConnection(connection);
		}
	}
}
