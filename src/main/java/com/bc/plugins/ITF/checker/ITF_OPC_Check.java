package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

public class ITF_OPC_Check extends AbstractITFCheck {


	@Override
	public String check(String code) {
		char[] base = new char[code.length()]; //////the given array of characters

		for (int i = 0; i < code.length(); i++)
			base[i] = code.charAt(i);

		int y = base.length - 1;
		int tens, ones = 0;
		long checknum = 0;

		// Only exactly nine digits are accepted, otherwise null.
		if (base.length != 9 || !is_num(base))
			return null; // represents improper code
		else {
			// Starting at the last digit, every second digit is doubled and its digits summed,
			// e.g. 7 becomes 14, counted as 1 + 4 = 5.
			for (; y >= 0; y -= 2) {
				tens = 0;
				ones = (base[y] - 48) * 2;
				if (ones > 9) {
					tens = 1;
					ones = ones % 10;
					checknum += tens;
				}
				checknum += ones;

			} // end of for loop
			// The remaining digits, from the second to last, are added unweighted.
			for (y = base.length - 2; y >= 0; y -= 2)
				checknum += (base[y] - 48);
		} // end of else
		// The outer % 10 turns a sum that is already a multiple of ten into 0 instead of 10.
		return ""+(10 - (checknum % 10)) % 10;

	}

	public boolean is_num(char s[])
	// checks if an array is truly numeric
	{
		int x;
		for (x = 0; x < s.length; x++)
			if (!is_digit(s[x]))
				return false;
		return true;
	}

	public boolean is_digit(char c)
	// checks if a character is digitic
	{
		if (c >= 48 && c <= 57)
			return true;
		else
			return false;
	}

}
