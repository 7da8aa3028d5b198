package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
 * Modulo 11 with weights 1 to 7 repeating from the last digit; check digit (11 - sum % 11) % 11,
 * and "?" when that is 10.
 */
public class ITF_H17_M11 extends AbstractITFCheck {

	@Override
	public String check(String code) {
		if (!code.matches("[0-9]+"))
			return "?";
		int checknum = 0;
		// weight % 7 + 1 cycles 1 to 7, then back to 1. Example: "12" gives 2*1 + 1*2 = 4, check
		// 7.
		for (int x = code.length() - 1, weight = 1; x >= 0; x--, weight = weight % 7 + 1)
			checknum += (code.charAt(x) - 48) * weight;
		int check = (11 - checknum % 11) % 11;
		// A result of 10 is no single digit, so the code is not accepted.
		return check == 10 ? "?" : String.valueOf(check);
	}
}
