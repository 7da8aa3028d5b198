/*
 * Turns a check-method key into a shared checker instance. buildCodabarCheck looks the key up in a
 * key-to-class-name table that getAllChecks builds on first use. It then returns the instance
 * cached for that class name, or creates one by reflection and caches it. An empty, null or
 * unknown key yields null rather than an exception.
 */
package com.bc.plugins.Code39;

import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.Code39.check.Code39NumM10_7931;
import com.bc.plugins.Code39.check.Code39_M11_dsr_Check;
import com.bc.plugins.Code39.check.Code39_Mod10_Check;
import com.bc.plugins.Code39.check.Code39_Mod43_Check;
import com.bc.plugins.Code39.check.Code39_Mod7_dr_Check;
import com.bc.plugins.Code39.check.Code39_Num_M10;
import com.bc.plugins.Code39.check.Code39gaylord;
import com.bc.plugins.Code39.check.Code39gaylord2;

import java.util.HashMap;
import java.util.Map;

public class Code39CheckFactory {

	/**
	 * Maps each key to a fully qualified class name; it stays null until getAllChecks first fills
	 * it.
	 */
	private Map<String,String> allChecks;

	/**
	 * Holds one checker per class name, so repeated calls with the same key return the same
	 * object.
	 */
	private HashMap<String,AbstractCode39Check> chkMap = new HashMap<String,AbstractCode39Check>();

	/**
	 * 构建校验位检查方法，同一类名只创建一个实例
	 * @param chkClsNameKey 校验方法的key
	 * @return 校验方法实例，key无对应类名时返回null
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public AbstractCode39Check buildCodabarCheck(String chkClsNameKey)throws InstantiationException, IllegalAccessException, ClassNotFoundException{
		String chkClsName = getClassNameByKey(chkClsNameKey);
		if(StringUtils.isEmpty(chkClsName)){
			return null;
		}
		if(chkMap.containsKey(chkClsName)){
			return chkMap.get(chkClsName);
		}else{
			// Class.forName and newInstance need a loadable class with an accessible no-argument
			// constructor. Their exceptions reach the caller, and nothing is cached when they
			// fail.
			Class<?> tmpClass = Class.forName(chkClsName);
			AbstractCode39Check checker = (AbstractCode39Check)tmpClass.newInstance();
			chkMap.put(chkClsName, checker);
			return checker;
		}
	}
	/**
	 * 由key获取校验位检查类名
	 * @param key 校验方法的key
	 * @return 类名，找不到时返回null
	 */
	private String getClassNameByKey(String key){
		if(StringUtils.isEmpty(key)||!getAllChecks().containsKey(key)){
			return null;
		}else{
			return getAllChecks().get(key);
		}
	}
	/**
	 * Each key is the checker class's simple name with Code39_checker_ in front of it.
	 */
	private Map<String, String> getAllChecks(){
		if(allChecks==null){
			allChecks = new HashMap<String,String>();
			allChecks.put("Code39_checker_Code39_Num_M10", Code39_Num_M10.class.getName());
			allChecks.put("Code39_checker_Code39_M11_dsr_Check", Code39_M11_dsr_Check.class.getName());
			allChecks.put("Code39_checker_Code39_Mod10_Check", Code39_Mod10_Check.class.getName());
			allChecks.put("Code39_checker_Code39_Mod43_Check", Code39_Mod43_Check.class.getName());
			allChecks.put("Code39_checker_Code39_Mod7_dr_Check", Code39_Mod7_dr_Check.class.getName());
			allChecks.put("Code39_checker_Code39gaylord", Code39gaylord.class.getName());
			allChecks.put("Code39_checker_Code39gaylord2", Code39gaylord2.class.getName());
			allChecks.put("Code39_checker_Code39NumM10_7931", Code39NumM10_7931.class.getName());
		}
		return allChecks;
	}

}
