package com.jalrinix.test.environment;

import java.sql.Connection;

import javax.sql.DataSource;

/**
 * 定义数据库环境的接口
 *
 */
public interface DBEnvironment  extends IEnvironment{

	/**
	 * 初始化数据库信息
	 * @param driverClassName
	 * @param username
	 * @param password
	 * @param url
	 */
	public void init(String driverClassName,String username,String password,String url);
	
	public DataSource getDataSource();
	
	public Connection getConnection();
	
	/**
	 * Closes the connection only if it is still open; the implementation prints SQL errors instead
	 * of throwing them.
	 */
	public void closeConnection(Connection connection);
}
