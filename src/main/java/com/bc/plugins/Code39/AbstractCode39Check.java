package com.bc.plugins.Code39;

import com.bc.framework.ui.font.FontBean;

/**
 * A Code 39 check character method; the caller sets the font bean that tells which characters the
 * data ignores.
 */
public abstract class AbstractCode39Check {
	/**
	 * Must be set before removeIgnored runs; a null bean there throws NullPointerException.
	 */
	private FontBean fontBean;

	/**
	 * @param code 条码数据
	 * @return 校验符，计算失败时返回"?"或null
	 */
	public abstract String check(String code);

	/**
	 * @param code 条码数据
	 * @return 去掉字体设置忽略的连字符与空格后的数据
	 */
	protected String removeIgnored(String code) {
		if(getFontBean().isIgnoreHyphens()){ //忽略连字符-
			 // With both flags set, "12-34 5" becomes "12345".
			 code=code.replaceAll("-",""); //将连字符号从输入的code中除掉
		}
		if(getFontBean().isIgnoreSpaces()){
			 code=code.replaceAll(" ",""); //将空格字符从输入的code中除掉
		}
		return code;
	}

	public FontBean getFontBean() {
		return fontBean;
	}

	public void setFontBean(FontBean fontBean) {
		this.fontBean = fontBean;
	}
}
