/*
 * Computes a single-digit check character for a numeric code, weighting digits 7, 9, 3, 1
 * repeatedly from the left. Hyphens and spaces are stripped first when the font settings say to
 * ignore them, and "?" is returned if the rest is empty or not all digits.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

/**
 * 用于Code39编码纯数字应用的一种校验方法
 *
 * 校验步骤简述如下：
（1）从左起将每一个数字依次给定权重7、9、3、1、7、9、3、1、…，求权重与数字乘积之和，对和取模10得到m；
（2）(10-m)%10就得到校验数字C。
 */
public class Code39NumM10_7931 extends AbstractCode39Check {
	@Override
	public String check(String code) {
		int checknum = 0;// 加权和
		int x = 0;
		int y = 0;
		if(getFontBean().isIgnoreHyphens()){ //忽略连字符-
			 code=code.replaceAll("-",""); //将连字符号从输入的code中除掉
		}
		if(getFontBean().isIgnoreSpaces()){
			 code=code.replaceAll(" ",""); //将空格字符从输入的code中除掉
		}
		char[] base = new char[code.length()];
		for (int i = 0; i < base.length; i++) // step1 : convert code to array
			base[i] = code.charAt(i);
		if(!isNum(base)) return "?"; //如果这个字符串中不全是数则返回计算失败
		while (y <= base.length - 1) {
			int _tempmod = x % 4;  //按4位一个周期取权值
			//总权值赋值
			switch (_tempmod) {
			case 1:
				checknum += (base[y] - 48) * 9;  //第二位权值为9
				break;
			case 2:
				checknum += (base[y] - 48) * 3;  //第三位权值为3
				break;
			case 3:
				checknum += (base[y] - 48);      //第四位权值为1
				break;
			default:
				checknum += (base[y] - 48) * 7;  //第一位权值为7
				break;
			}
			y++;
			x++;
		}
		// Example: "123" gives 1*7+2*9+3*3=34, 34%10=4 and (10-4)%10=6. The outer %10 makes a
		// remainder of 0 give "0" instead of "10".
		return String.valueOf((10 - checknum % 10)%10);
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
}
