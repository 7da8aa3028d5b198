/*
 * Turns a string key into a checksum calculator. A lazily built table maps each key to a checker
 * class name. The class is then loaded by reflection and instantiated on first use, and later
 * calls for the same class get that instance back from this factory's cache. The table holds six
 * keys, each being a checker's simple name prefixed with ITF_checker_.
 */
package com.bc.plugins.ITF;

import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.ITF.checker.ITFCheck;
import com.bc.plugins.ITF.checker.ITF_Astra_Check;
import com.bc.plugins.ITF.checker.ITF_H17_M11;
import com.bc.plugins.ITF.checker.ITF_Library_Check;
import com.bc.plugins.ITF.checker.ITF_Loinc_Check;
import com.bc.plugins.ITF.checker.ITF_OPC_Check;

import java.util.HashMap;
import java.util.Map;

public class ITFCheckFactory {

	private Map<String, String> allChecks;

	/**
	 * Cache keyed by fully qualified class name rather than by the caller's key, so two keys
	 * naming one class would share one instance.
	 */
	private HashMap<String, AbstractITFCheck> chkMap = new HashMap<String, AbstractITFCheck>();

	public AbstractITFCheck buildCodabarCheck(String chkClsNameKey)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {

		String chkClsName = getClassNameByKey(chkClsNameKey);

		if (chkMap.containsKey(chkClsName))
			return chkMap.get(chkClsName);

		// Class.newInstance needs an accessible no-argument constructor, and a loaded class that
		// is not an AbstractITFCheck fails the cast with ClassCastException.
		AbstractITFCheck checker = (AbstractITFCheck) Class.forName(chkClsName)
				.newInstance();
		chkMap.put(chkClsName, checker);

		return checker;
	}

	private String getClassNameByKey(String key) {
		// Null or empty keys, and keys absent from the table, yield null.
		if (!StringUtils.isEmpty(key) && getAllChecks().containsKey(key))
			return getAllChecks().get(key);
		return null;
	}

	@SuppressWarnings("deprecation")
	private Map<String, String> getAllChecks() {
		if (allChecks == null) {
			this.allChecks = new HashMap<String, String>();

			allChecks.put("ITF_checker_ITF_Astra_Check", ITF_Astra_Check.class
					.getName());
			allChecks.put("ITF_checker_ITF_H17_M11", ITF_H17_M11.class
					.getName());
			allChecks.put("ITF_checker_ITF_Library_Check",
					ITF_Library_Check.class.getName());
			allChecks
					.put("ITF_checker_ITF_Loinc_Check", ITF_Loinc_Check.class
							.getName());
			allChecks.put("ITF_checker_ITF_OPC_Check", ITF_OPC_Check.class
					.getName());
			allChecks.put("ITF_checker_ITFCheck", ITFCheck.class.getName());

		}
		return allChecks;
	}
}
