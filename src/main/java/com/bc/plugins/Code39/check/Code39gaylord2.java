package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

/**
 * 用于纯数字的另一种模16校验方法
 *
 * 校验步骤简述如下：
（1）从右起奇数位的数字乘2（8记为1，9记为3），偶数位的数字保持不变，全部求和；
（2）对和取模16得到m，16-m为16时校验数字为0，大于9时取其个位，否则即为校验数字C。
 *
 */
public class Code39gaylord2 extends AbstractCode39Check {

	@Override
	public String check(String code) {
		// Example: "98" doubles 8, which counts as 1, plus 9 is 10; 16-10 = 6.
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
			// The special values 1 and 3 match the doubled values taken mod 15, as in
			// Code39gaylord.
			if((base[x] - 48) == 8)
			checknum += (1);
			else if((base[x] - 48) == 9)
				checknum += (3);
				else
			checknum += ((base[x] - 48) * 2 );
		}
		for (int x = base.length - 2; x >= 0; x = x - 2) // Step 2 : even pos digits
		{
			checknum += (base[x] - 48);
		}
		//对和取模16
		checknum = 16 - (checknum % 16);
		// 16-m is in 1..16, so 16 means a remainder of 0 and values 10..15 keep only their last
		// digit.
		if(checknum==16)
		return "0";
		else if(checknum>9)
		return String.valueOf(ones(checknum));// 大于9时取个位
		else
		return String.valueOf(checknum);
	}

	/**
	 * 返回输入数字的个位数
	 *
	 * @param i 输入数字
	 * @return 个位数
	 */
	public int ones(int i) {
		int y = i;
		y = y - (y / 10) * 10;// minus tens to get remainder
		return y;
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
