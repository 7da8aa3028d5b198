package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
 * LOINC modulo 10: every other digit from the last one is doubled, the digits of all the values
 * are summed, and the check digit is (10 - sum % 10) % 10.
 */
public class ITF_Loinc_Check extends AbstractITFCheck {

	@Override
	public String check(String code) {
		if (!code.matches("[0-9]+"))
			return "?";
		int checknum = 0;
		// The last digit is doubled first.
		boolean doubled = true;
		for (int x = code.length() - 1; x >= 0; x--, doubled = !doubled) {
			int value = (code.charAt(x) - 48) * (doubled ? 2 : 1);
			// Digits of a doubled value are summed. Example: "12" gives 4 + 1 = 5, check 5.
			checknum += value / 10 + value % 10;
		}
		return String.valueOf((10 - checknum % 10) % 10);
	}
}
