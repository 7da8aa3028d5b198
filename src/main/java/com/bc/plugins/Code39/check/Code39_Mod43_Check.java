/*
 * Computes the standard Code 39 modulo 43 check character, after removing whatever hyphens and
 * spaces the font bean ignores.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

/**
 * Code39标准的模43校验方法
 *
 * 校验步骤简述如下：
（1）每个字符按 0-9 A-Z - . 空格 $ / + % 的顺序取值0-42，全部求和；
（2）对和取模43，结果对应的字符就是校验符C。
 */
public class Code39_Mod43_Check extends AbstractCode39Check {
	private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";

	@Override
	public String check(String code) {
		code = removeIgnored(code);
		// Empty data, or any character outside CHARS (lowercase included), gives "?". Example:
		// "AB" sums 10 + 11 = 21, and CHARS.charAt(21) is L.
		if(code.length() == 0) return "?";
		int checknum = 0;
		for (int i = 0; i < code.length(); i++) {
			int value = CHARS.indexOf(code.charAt(i));
			if(value < 0) return "?"; //不是Code39字符则返回计算失败
			checknum += value;
		}
		return String.valueOf(CHARS.charAt(checknum % 43));
	}
}
