package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

/**
 * 用于纯数字的一种模16校验方法
 *
 * 校验步骤简述如下：
（1）从右起奇数位的数字乘2后取模15，偶数位的数字保持不变，全部求和；
（2）对和取模16得到m，(16-m)%16后再取模10就得到校验数字C。
 *
 */
public class Code39gaylord extends AbstractCode39Check {

	@Override
	public String check(String code) {
		// Example: "12" gives 2*2%15 = 4 plus 1 = 5; (16-5)%16 = 11, and 11%10 = 1.
		int checknum = 0;
		if(getFontBean().isIgnoreHyphens()){ //忽略连字符-
			 code=code.replaceAll("-",""); //将连字符号从输入的code中除掉
		}
		if(getFontBean().isIgnoreSpaces()){
			 code=code.replaceAll(" ",""); //将空格字符从输入的code中除掉
		}
		char[] base = new char[code.length()];
		for (int j = 0; j < code.length(); j++)
			base[j] = code.charAt(j);
		// Failure here is null rather than "?", so callers must handle both; an empty code passes
		// and yields "0".
		if(!isNumber(base)) return null; //本校验方法只能校验数字，非数字则返回计算失败
		for (int x = base.length - 1; x >= 0; x = x - 2)
		// Step 1 : odd pos digits
		{
			// Only a doubled 9 (18) is affected, becoming 3; other doubled digits stay below 15.
			checknum += ((base[x] - 48) * 2 % 15);
		}
		for (int x = base.length - 2; x >= 0; x = x - 2) // Step 2 : even pos digits
		{
			checknum += (base[x] - 48);
		}
		return String.valueOf(((16 - (checknum % 16)) % 16)

%10); //对和取模16
	}
	/**
	 * 判断是否都是数字
	 *
	 * @param str 字符数组
	 * @return 全部是数字时返回true
	 */
	public boolean isNumber(char[] str){
		boolean flag = true;
		for(char s:str){
			if(!is_digit(s))
				flag = false;
		}
		return flag;
	}
	/**
	 * 判断c是否是0-9
	 * @param c 字符
	 * @return 是数字时返回true
	 */
	public boolean is_digit(char c) {
		if (c >= '0' && c <= '9')
		{
			return true;
		}
		else return false;
	}
}
