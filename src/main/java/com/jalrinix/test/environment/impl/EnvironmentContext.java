/*
 * Keeps a static registry of test environments keyed by implementation class name, filled on class
 * load with the database, HTTP and Spring environments in that order. An environment whose init
 * returns false or throws is left out. The HTTP entry must be registered before Spring's init
 * runs, because Spring's init looks it up here to install the mock request and response beans.
 */
package com.jalrinix.test.environment.impl;

import com.jalrinix.test.environment.IEnvironment;
import com.jalrinix.test.environment.InitConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 环境的上下文
 *
 */
public class EnvironmentContext {

	public static Map<String,IEnvironment> envMap = new HashMap<String, IEnvironment>();
	
	private static InitConfig initConfig;
	static{
		initConfig = new InitConfig();
		DBEnvironmentImpl dbEnvironmentImpl = new DBEnvironmentImpl();
		try {
			if(dbEnvironmentImpl.init(initConfig)){
				envMap.put(dbEnvironmentImpl.getClass().getName(),dbEnvironmentImpl);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		HttpEnvironmentImpl httpEnvironmentImpl = new HttpEnvironmentImpl();
		try {
			if(httpEnvironmentImpl.init(initConfig)){
				envMap.put(httpEnvironmentImpl.getClass().getName(),httpEnvironmentImpl);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		SpringEnvironmentImpl springEnvironmentImpl = new SpringEnvironmentImpl();
		try {
			if(springEnvironmentImpl.init(initConfig)){
				envMap.put(springEnvironmentImpl.getClass().getName(),springEnvironmentImpl);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}	
	
	public static void addEnvironment(IEnvironment environment){
		// Keying by class name allows one instance per class; a second one of the same class is
		// rejected.
		if(envMap.containsKey(environment.getClass().getName())){
			throw new RuntimeException("environment exist:keyName="+environment.getClass().getName());
		}
		envMap.put(environment.getClass().getName(),environment);
	}
	
	public static IEnvironment getEnvironment(String keyName){
		if(!envMap.containsKey(keyName)){
			return null;
		}
		return envMap.get(keyName);
	}
	
	@SuppressWarnings("all")
	public static IEnvironment getEnvironment(Class<? extends IEnvironment> environment){
		// Class.cast throws for entries that don't match, so the first instance of the type in
		// HashMap order is returned, or null if there is none.
		for (IEnvironment env : envMap.values()) {			
			try {
				return environment.cast(env);
			} catch (ClassCastException e) {
				// 类型不匹配，继续查找下一个环境
			}			
		}
		return null;
	}
	
	public static IEnvironment[] getAllEnvironment(){
		return envMap.values().toArray(new IEnvironment[]{});
	}
}
