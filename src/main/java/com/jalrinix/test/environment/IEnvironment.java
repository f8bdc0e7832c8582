package com.jalrinix.test.environment;

/**
 * 系统环境定义
 *
 */
public interface IEnvironment {

	/**
	 * 初始化测试环境
	 * @param config
	 */
	public boolean init(InitConfig config) throws Exception;
}
