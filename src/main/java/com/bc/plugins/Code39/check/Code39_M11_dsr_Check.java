package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;

import java.math.BigInteger;

/**
 * 用于英数混用的一种校验方法
 *
 * 校验步骤简述如下：
（1）字母统一转为大写，A-I对应0-8，J-R对应0-8，S-Z对应0-7，数字保持不变，依次拼接成一个数；
（2）对这个数取模11得到m，m为0时校验符为0；
（3）否则11-m就得到校验符C，如果C为10，那么C为“X”。
 *
 */
public class Code39_M11_dsr_Check extends AbstractCode39Check {

	@Override
	public String check(String code) {
		// Example: "A1" maps to "01", which is 1; 1%11 = 1, so the check is 11-1 = 10, shown as
		// "X".
		double checknum = 0;
		String mytempstr = "";
		char[] base = new char[code.length()];
		for (int j = 0; j < base.length; j++)
			base[j] = code.charAt(j);

		// An empty code has no number to check, so it fails too.
		if(base.length == 0 || !is_alf_num(base)) return "?"; //如果这个字符串中不全是字母或数字则返回计算失败
		// The letter ranges below assume upper case, so this must run before mapping.
		gennadiUprString(base, true);

		for(int i = 0;i <= base.length-1;i++){
			if(base[i] >= 'A' && base[i] <= 'I')
				mytempstr += (base[i] - 65);
			else if(base[i] >= 'J' && base[i] <= 'R')
				mytempstr += (base[i] - 74);
			else if(base[i] >= 'S' && base[i] <= 'Z')
				mytempstr += (base[i] - 83);
			else
				mytempstr += base[i];
		}
		// The remainder is taken on the exact number, which outgrows a double after about 15 digits.
		checknum = new BigInteger(mytempstr).mod(BigInteger.valueOf(11)).doubleValue();
		checknum=checknum%11;
		if(checknum==0) return "0"; //能被11整除时校验符为0
		checknum=11-checknum;
		if(checknum == 10) return "X";
		else return String.valueOf((int)checknum);
	}

	//把小写字母转换成大写，第二个参数不使用
	private void gennadiUprString(char[] str, boolean ignoreMe){
		for(int i = 0;i <= str.length-1;i++)
			if(str[i] > '`' && str[i] < '{')
				str[i] = (char) (str[i] - 32);
	}

	/**
	 * 判断传进的字符串中是否是字母与数字的组合
	 */
	private boolean is_alf_num(char[] s)
	{
		for(char c:s){
			if(!is_digit(c))
				if(!is_letter(c))
					return false;
		}
		return true;
	}

	//判断字符是否是字母
	private boolean is_letter(char c )
	{
		if( (c >= 'A' && c <= 'Z') ||( c >= 'a' && c <= 'z') )
			return true;
		else return false;
	}

	//判断c是否是0-9
	private boolean is_digit(char c) {
		if (c >= '0' && c <= '9')
		{
			return true;
		}
		else return false;
	}
}
