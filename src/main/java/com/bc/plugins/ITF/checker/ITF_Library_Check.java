/*
 * Computes one check digit for an 8-digit numeric code. It weights the digits by position (1, 7,
 * 9, 3, repeating from the left), sums the products and keeps the units digit of the sum; any
 * other length or a non-digit character gives null.
 */
package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

public class ITF_Library_Check extends AbstractITFCheck {

	@Override
	public String check(String code) {
		char[] base = new char[code.length()]; //////the given array of characters

		for (int i = 0; i < code.length(); i++)
			base[i] = code.charAt(i);

		int x, y = base.length;
		int c, checknum = 0;
		if (y != 8 || !is_num(base))
			return null; // Returns null since an improper code has been entered
		else
			for (x = 0; x <= y - 1; x++) {
				// Position mod 4 picks the weight; for 12345678 the products are 1, 14, 27, 12, 5,
				// 42, 63, 24, summing to 188, so ones gives 188 - 180 = 8.
				c = x % 4;
				if (c == 1)
					checknum += (base[x] - 48) * 7;
				else if (c == 2)
					checknum += (base[x] - 48) * 9;
				else if (c == 3)
					checknum += (base[x] - 48) * 3;
				else
					checknum += base[x] - 48;
			}
		return String.valueOf(ones(checknum));
	}

	public int ones(int i) {
		return (i - ((i / 10) * 10));
	}

	public boolean is_num(char[] s) {
		int x;
		for (x = 0; x < s.length; x++)
			if (!is_digit(s[x]))
				return false;
		return true;
	}

	public boolean is_digit(char c) {
		if (c >= 48 && c <= 57)
			return true;
		else
			return false;
	}

}
