package com.bc.plugins.ITF.checker;

import com.bc.plugins.ITF.AbstractITFCheck;

public class ITF_Astra_Check extends AbstractITFCheck {

	@Override
	public String check(String code) {
		char[] base = new char[code.length()]; //////the given array of characters

		for (int i = 0; i < code.length(); i++)
			base[i] = code.charAt(i);

		int x = base.length - 1;
		int y, count = 0;
		long checknum = 0;
		// x is length minus one, so an odd x means even length; input must be all digits of odd
		// length or "?" is returned.
		if (!is_num(base) || x % 2 == 1)
			return "?"; // if its not numeric or its even numbered length return "?"
		else
			for (; x >= 0; x--) // weights 1, 3, 7 repeating from the last digit
			{
				// count cycles 0,1,2 to give weights 1, 3, 7 starting from the rightmost digit.
				// Example "123": 3*1 + 2*3 + 1*7 = 16, check digit 6.
				if (count == 0) {
					y = 1;
					count++;
				} else if (count == 1) {
					y = 3;
					count++;
				} else {
					y = 7;
					count = 0;
				}
				// Subtracting 48 turns an ASCII digit into its value.
				checknum += (base[x] - 48) * y;
			}

		return String.valueOf(checknum % 10);
	}

	public boolean is_num(char[] s)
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
