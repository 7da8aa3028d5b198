package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

/**
 * 用于Code39编码纯数字应用的一种模10校验方法
 *
 * 校验步骤简述如下：
（1）从右起将每一个数字依次给定权重2、1、2、1、2、…，乘2后大于等于10的把十位与个位相加；
（2）然后对所有结果求和，接着用求和的结果模10得到m；
（3）最后10-m就得到校验符C，如果C=10，那么C就为0。
 *
 */
public class Code39_Num_M10 extends AbstractCode39Check {

	@Override
	public String check(String code) {
		// Example: "79" doubles 9 to 18, giving 1+8 = 9, plus 7 is 16; (10-6)%10 = 4.
		int checknum = 0;// 加权和
		int x = 0;
		if(getFontBean().isIgnoreHyphens()){ //忽略连字符-
			 code=code.replaceAll("-",""); //将连字符号从输入的code中除掉
		}
		if(getFontBean().isIgnoreSpaces()){
			 code=code.replaceAll(" ",""); //将空格字符从输入的code中除掉
		}
		char[] base = new char[code.length()];
		for (int i = 0; i < base.length; i++)// Step 2 : convert code to array
			base[i] = code.charAt(i);

		int y = base.length - 1; //这样将从最后一个字符开始
		// An empty code also returns "?", because isNum rejects empty arrays.
		if(!isNum(base)) return "?"; //如果有一个字符不是0-9之间的数，则返回”？“字符，计算失败
		while (y >= 0)// 每次处理两位：当前位乘2，前一位乘1
		{
			x = (base[y] - 48) * 2;
			// A doubled digit is at most 18, so tens and ones each yield a single digit.
			if (x >= 10) // 两位数时取十位与个位之和
				x = tens(x) - 48 + ones(x) - 48;
			checknum += x;

			// With an odd length the leftmost digit is the doubled one and has no partner.
			if (y >= 1)
				checknum += (base[y - 1] - 48); //-1 = odd values
			y = y - 2;
		}
		return String.valueOf((10 - (checknum % 10))%10);
	}

	/**
	 * 判断是否全部是0-9的数字，空数组返回false
	 * @param s 字符数组
	 * @return 全部是数字时返回true
	 */
	public boolean isNum(char[] s){
		boolean flag = s.length > 0;
		for(char c:s){
			if (c < '0' || c > '9')
				flag = false;
		}
		return flag;
	}
	/**
	 * 返回输入数字的个位数对应的字符编码（个位数+48）
	 *
	 * @param i 输入数字
	 * @return 个位数字符的编码
	 */
	public int ones(int i) {
		// Adds 48 so the result is a character code; callers subtract 48 again.
		int y = i;
		y = y - (y / 10) * 10 + 48;// minus tens to get remainder
		return y;
	}

	/**
	 * 返回输入数字的十位数对应的字符编码（十位数+48）
	 *
	 * @param i 输入数字
	 * @return 十位数字符的编码
	 */
	public int tens(int i) {
		int y = i;
		y = y / 10 - ((y / 100) * 10) + 48;// minus hundreds to get the tens digit
		return y;
	}
}
