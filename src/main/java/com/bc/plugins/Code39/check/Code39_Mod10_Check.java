/*
 * Computes the Code 39 numeric check digit by dropping the hyphens and spaces the font bean
 * ignores and then applying ITFCheck's weighted modulo 10.
 */
package com.bc.plugins.Code39.check;

import com.bc.plugins.Code39.AbstractCode39Check;
import com.bc.plugins.ITF.checker.ITFCheck;

/**
 * 用于Code39编码纯数字应用的一种模10校验方法
 *
 * 校验步骤简述如下：
（1）从右起将每一个数字依次给定权重3、1、3、1、…，求权重与数字乘积之和，对和取模10得到m；
（2）(10-m)%10就得到校验数字C，与ITF的模10校验相同。
 */
public class Code39_Mod10_Check extends AbstractCode39Check {

	@Override
	public String check(String code) {
		return new ITFCheck().check(removeIgnored(code));
	}
}
