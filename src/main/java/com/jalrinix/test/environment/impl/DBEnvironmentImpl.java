/*
 * Builds a DBCP connection pool for tests from testConfig settings, optionally after starting a
 * local H2 TCP server, then binds the pool into a mock JNDI context and runs SQL scripts through
 * it. init(InitConfig) takes these steps in that order, while the constructors and the four-string
 * init build only the pool. getConnection and closeConnection borrow from and return to that one
 * shared pool.
 */
package com.jalrinix.test.environment.impl;

import com.jalrinix.test.environment.DBEnvironment;
import com.jalrinix.test.environment.InitConfig;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.h2.tools.DeleteDbFiles;
import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class DBEnvironmentImpl implements DBEnvironment {
	private BasicDataSource dataSource;
	
	/**
	 * Set from the H2 server's state; once true, later init calls skip starting a server but still
	 * run the scripts.
	 */
	private boolean isRunning = false;

	public DBEnvironmentImpl() {

	}
	
	DBEnvironmentImpl(String driverClassName,String username,String password,String url){
		this(driverClassName,username, password, url,-1,-1,-1);
	}
	
	/**
	 * Pool limits of zero or less, like the -1 passed by the shorter constructor, leave the
	 * BasicDataSource defaults in place.
	 */
	DBEnvironmentImpl(String driverClassName,String username,String password,String url,int maxActive,int maxWait,int maxIdle){
		dataSource = new BasicDataSource();
		dataSource.setDriverClassName(driverClassName);
		dataSource.setUrl(url);
		dataSource.setUsername(username);
		dataSource.setPassword(password);
		if(maxActive>0){
			dataSource.setMaxActive(maxActive);
		}
		if(maxWait>0){
			dataSource.setMaxWait(maxWait);
		}
		if(maxIdle>0){
			dataSource.setMaxIdle(maxIdle);
		}
	}
	
	public DataSource getDataSource() {		
		return dataSource;
	}

	public Connection getConnection() {
		try {
			return dataSource.getConnection();
		} catch (SQLException e) {			
			throw new RuntimeException("获取连接异常",e);
		}
	}

	public void closeConnection(Connection connection){
		try {
			// An already closed connection is left alone; a close failure is only printed, not
			// rethrown.
			if(!connection.isClosed()){
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
	}

	public boolean init(InitConfig config) throws Exception{
		if(!isRunning&&config.getValueAsBoolean("environment.db.database.start")){
			int port = config.getValueAsInteger("environment.db.database.port",9123);
			try {
				// Quietly deletes the H2 files of the database named test under the user's home
				// directory, so each run starts from an empty database.
				DeleteDbFiles.execute(System.getProperty("user.home"), "test", true);
				// -tcpAllowOthers lets clients on other hosts connect; the port comes from
				// environment.db.database.port, or 9123 if absent.
				Server databaseServer = Server.createTcpServer(new String[] { "-tcpPort",String.valueOf(port), "-tcpAllowOthers" });
				databaseServer.start();
				isRunning = databaseServer.isRunning(false);
			} catch (SQLException e) { 
				e.printStackTrace();
				return false;
			}
		}
		dataSource = new BasicDataSource();
		dataSource.setDriverClassName(config.getValueAsString("environment.db.driverClassName"));
		dataSource.setUrl(config.getValueAsString("environment.db.url"));
		dataSource.setUsername(config.getValueAsString("environment.db.username"));
		dataSource.setPassword(config.getValueAsString("environment.db.password"));
		
		// A missing key reads as 0, so the pool default stays; for example maxActive=20 sets the
		// limit to 20.
		if(config.getValueAsInteger("environment.db.maxActive")>0){
			dataSource.setMaxActive(config.getValueAsInteger("environment.db.maxActive"));
		}
		if(config.getValueAsInteger("environment.db.maxWait")>0){
			dataSource.setMaxWait(config.getValueAsInteger("environment.db.maxWait"));
		}
		if(config.getValueAsInteger("environment.db.maxIdle")>0){
			dataSource.setMaxIdle(config.getValueAsInteger("environment.db.maxIdle"));
		}
		if(!"".equals(config.getValueAsString("environment.db.jndi"))){
			try {
				// emptyActivatedContextBuilder installs a fresh naming context as the JNDI
				// default, so lookups of the configured name return this pool.
				SimpleNamingContextBuilder contextBuilder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
				contextBuilder.bind(config.getValueAsString("environment.db.jndi"),dataSource);
			} catch (NamingException e) {
				e.printStackTrace();
				return false;
			}
		}
		 Connection connection = null;
		 try {
			 // Opening a connection here also checks that the configured URL and credentials work;
			 // a failure makes init return false.
			 connection = this.getConnection();
			 if(isRunning){
				String tableSqlFile =  config.getValueAsString("environment.db.database.tableSqlFile");
				String initSqlFile = config.getValueAsString("environment.db.database.initSqlFile");
				if(!"".equals(tableSqlFile)){
					// Lists may use commas or semicolons, so "/schema.sql;/more.sql" gives two
					// files run in order, with table scripts before init scripts. Names resolve
					// through Class.getResourceAsStream, so a leading slash means the classpath
					// root.
					for (String file : tableSqlFile.split("[,;]")) {
						try (InputStreamReader sqlFile = new InputStreamReader(this.getClass().getResourceAsStream(file),"UTF-8")) {
							RunScript.execute(connection, sqlFile);
						}
					}
				}
				if(!"".equals(initSqlFile)){
					for (String file : initSqlFile.split("[,;]")) {
						try (InputStreamReader sqlFile = new InputStreamReader(this.getClass().getResourceAsStream(file),"UTF-8")) {
							RunScript.execute(connection, sqlFile);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally{
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {				
					throw new RuntimeException("测试用的数据连接关闭异常",e);
				}
			}
		}
		
		 return true;
	}
	
	/**
	 * 初始化连接
	 */
	public void init(String driverClassName, String username,String password, String url) {
		 dataSource = new BasicDataSource();
		dataSource.setDriverClassName(driverClassName);
		dataSource.setUrl(url);
		dataSource.setUsername(username);
		dataSource.setPassword(password);
		
	}

}
