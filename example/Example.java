/*
 * Gets the DB, HTTP and Spring environments from EnvironmentContext by interface and uses each in
 * turn. It reads the books table over a connection from the DB environment, then prints the
 * character encoding of the HTTP environment's mock request. Finally it shows two ways of getting
 * a BookCounter wired by Spring: one made by the context from a registered class, and one made
 * with new and filled afterwards.
 */
import java.sql.Connection;
import java.sql.ResultSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.jalrinix.test.environment.DBEnvironment;
import com.jalrinix.test.environment.HttpEnvironment;
import com.jalrinix.test.environment.SpringEnvironment;
import com.jalrinix.test.environment.impl.EnvironmentContext;

/**
 * Gets the DB, HTTP and Spring environments that example/testConfig.properties describes and
 * prints what they hold.
 */
public class Example {

	/**
	 * jdbcTemplate is only set when Spring creates this object or injects into it; on a plain new
	 * instance count() throws NullPointerException.
	 */
	public static class BookCounter {
		@Autowired
		JdbcTemplate jdbcTemplate;

		public int count() {
			// COUNT(*) always yields one row, and the Integer result is unboxed to int.
			return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM books", Integer.class);
		}
	}

	public static void main(String[] args) throws Exception {
		DBEnvironment db = (DBEnvironment) EnvironmentContext.getEnvironment(DBEnvironment.class);
		Connection connection = db.getConnection();
		ResultSet rs = connection.createStatement().executeQuery("SELECT id, title FROM books ORDER BY id");
		while (rs.next()) {
			System.out.println("book " + rs.getInt(1) + ": " + rs.getString(2));
		}
		// The connection goes back through the environment once the loop has read every row.
		db.closeConnection(connection);

		HttpEnvironment http = (HttpEnvironment) EnvironmentContext.getEnvironment(HttpEnvironment.class);
		System.out.println("request encoding: " + http.getMockHttpServletRequest().getCharacterEncoding());

		SpringEnvironment spring = (SpringEnvironment) EnvironmentContext.getEnvironment(SpringEnvironment.class);
		spring.registerBean("bookCounter", BookCounter.class);
		// The bean is looked up under the same name it was registered with.
		BookCounter registered = (BookCounter) spring.getSpringApplicationContext().getBean("bookCounter");
		System.out.println("registered bean bookCounter counts " + registered.count() + " books");
		BookCounter injected = new BookCounter();
		// Spring fills the @Autowired field of an object it did not create.
		spring.injectDependencies(injected);
		System.out.println("object made with new, after injectDependencies, counts " + injected.count() + " books");

		// The H2 TCP server's thread would keep the JVM running.
		System.exit(0);
	}
}
