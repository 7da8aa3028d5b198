package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

/**
 * Standard ITF modulo 10: weights 3, 1 repeating from the last digit, check digit
 * (10 - sum % 10) % 10.
 */
public class ITFCheck extends AbstractITFCheck {

	@Override
	public String check(String code) {
		// Empty data or any non-digit gives "?".
		if (!code.matches("[0-9]+"))
			return "?";
		int checknum = 0;
		// 4 - weight alternates 3 and 1. Example: "123" gives 3*3 + 2*1 + 1*3 = 14, check 6.
		for (int x = code.length() - 1, weight = 3; x >= 0; x--, weight = 4 - weight)
			checknum += (code.charAt(x) - 48) * weight;
		return String.valueOf((10 - checknum % 10) % 10);
	}
}
