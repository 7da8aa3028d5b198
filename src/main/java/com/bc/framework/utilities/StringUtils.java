/*
 * Converts between strings, bytes and uppercase hex text, and tilde-encodes and decodes barcode
 * data. buildTilde escapes '~' as "~~" and writes control and high Latin-1 characters as "~d" plus
 * three decimal digits. applyTilde turns those sequences back into characters. Small checks test
 * for empty, numeric, integer and double strings; applyTilde relies on isNumber0To255 and
 * buildTilde on the padding from intToString.
 */
package com.bc.framework.utilities;

/***
 * 数据转换等工具类
 */
public class StringUtils {

	/*********
	 * 把二进制字符串转成16进制
	 * @param strValue: 二进制字符串
	 * @return
	 */
	public static String bin2hex(String strValue) {

		// Uses the platform default charset. Each byte becomes two digits, high nibble first, and
		// masking before the shift keeps a negative byte in range: byte 0x9C gives 9 and C, so
		// "9C".
		char[] digital = "0123456789ABCDEF".toCharArray();
		StringBuffer sb = new StringBuffer("");
		byte[] bs = strValue.getBytes();
		int bit;
		for (byte element : bs) {

			bit = (element& 0x0f0) >> 4;
			sb.append(digital[bit]);
			bit = element & 0x0f;
			sb.append(digital[bit]);
		}

		return sb.toString();
	}



	/*************
	 * 把16进制字符串转回二进制字符串
	 * @param hexValue: 16进制字符串
	 * @return
	 */
    public static String hex2bin(String hexValue) {

		// Only uppercase digits are recognised. The length is halved, so a trailing odd character
		// is ignored. Example: "4142" gives bytes 65 and 66, decoded with the default charset.
		String digital = "0123456789ABCDEF";
		char[] hex2char = hexValue.toCharArray();
		byte[] bytes = new byte[hexValue.length() / 2];
		int temp;
		for(int i=0;i<bytes.length;i++){
			temp = digital.indexOf(hex2char[2*i])*16;
			temp= temp+digital.indexOf(hex2char[2*i+1]);
			bytes[i] = (byte)(temp & 0xff);
		}

		return new String(bytes);
	}

	/**
	 * Single-digit values are padded with a leading zero: byte 0x0A gives "a", then "0a", then
	 * "0A" after the final uppercase.
	 */
	public static String byte2hex(byte[] b) { // 字节数组转16进制字符串

		String hs = "";
		String stmp = "";

		for (byte element : b) {

			stmp = Integer.toHexString(element & 0xFF);
			if (stmp.length() == 1) {

				hs = hs + "0" + stmp;
			} else {

				hs = hs + stmp;
			}

		}

		stmp = null;
		return hs.toUpperCase();
	}

	/**
	 * Each two-character pair is parsed as base 16 in either case and narrowed to a byte, so "FF"
	 * gives 255 and then -1. A non-hex pair throws NumberFormatException.
	 */
	public static byte[] hex2byte(byte[] b) { // 把16进制转回二进制

		if ((b.length % 2) != 0)
			throw new IllegalArgumentException("长度不是偶数");

		byte[] b2 = new byte[b.length / 2];

		String item;
		for (int n = 0; n < b.length; n += 2) {

			item = new String(b, n, 2);
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}

		b = null;
		return b2;
	}


	/*********************************************
	 * 打包格式 位 组成 0 <'~'> 1 <'d'> 2~4 <十进制 0~255>, "~~" 表示 '~'
	 *********************************************/
	/***
	 * 解码二维数据
	 * @param strValue: 编码后的二维码数据
	 * @return  解码后的二维码数据
	 */
	public static String applyTilde(String strValue)  {

		// Decodes buildTilde output. A '~' that starts neither "~~" nor a valid "~dNNN" is copied
		// as it is.
		if (strValue==null){

			return null;
		}

		char currChar = 0x00;
		char nextChar = 0x00;
		String nextStr = "";

		StringBuilder stringBuilder = new StringBuilder();

		for (int iIndex=0; iIndex<strValue.length(); iIndex++) {

			currChar = strValue.charAt(iIndex);

			if (iIndex+1 < strValue.length()) {

				nextChar = strValue.charAt(iIndex+1);
			}

			if(currChar=='~' && nextChar=='~'){

				stringBuilder.append("~");
				iIndex++;
			}else if (currChar=='~' && nextChar=='d'){

				// 计算需要得到的数据
				if (iIndex+5<=strValue.length()) {

					nextStr = strValue.substring(iIndex+2, iIndex+5);
				}
				if (isNumber0To255(nextStr)) {

					stringBuilder.append((char)Integer.parseInt(nextStr));
					// Four here plus the loop's increment consume all five characters: in
					// "A~d009B" the "009" becomes a tab and the scan resumes at 'B'.
					iIndex += 4;
				}else {

					stringBuilder.append(currChar).append(nextChar);
					iIndex++;
				}

			}else{

				stringBuilder.append(currChar);
			}
			// Resets prevent a '~' at the last position from being matched against the previous
			// character.
			nextChar = 0x00;
			nextStr = "";
		}
		return stringBuilder.toString();
	}

	/**
	 * Characters 0x00 to 0x1F and 0x7F to 0xFF become "~d" plus three digits, for example '\n'
	 * gives "~d010". Characters above 0xFF pass through unchanged.
	 */
	public static String buildTilde(String strData){

		if (strData==null){

			return null;
		}

		char currChar = 0x00;

		StringBuilder stringBuilder = new StringBuilder();

		for (int iIndex=0; iIndex<strData.length(); iIndex++) {

			currChar = strData.charAt(iIndex);

			if (currChar=='~'){

				stringBuilder.append("~~");
			}else if ((currChar>-1 && currChar<0x20)
					|| (currChar>0x7e && currChar<0x100)) {

				stringBuilder.append("~d").append(intToString(currChar));
			}else {

				stringBuilder.append(currChar);
			}
		}
		return stringBuilder.toString();
	}

	public static boolean isNumber0To255(String strValue) {

		// Only digit characters are accepted, so signs, spaces and decimals give false before
		// parsing.
		if (isEmpty(strValue) || !strValue.matches("\\d+")) {

			return false;
		}
		int intValue = Integer.parseInt(strValue);
		if (intValue<0 || intValue>255) {

			return false;
		}
		return true;
	}


	/***
	 * 给一个整数补齐3位
	 * @param intValue: 要补齐的整数
	 * @return
	 */
	public static String intToString(int intValue) {

		return intToString(intValue, 3);
	}

	/***
	 * 给整数补齐length 位
	 * @param intValue: 要补齐的数字
	 * @param length: 补齐位数
	 * @return
	 */
	public static String intToString(int intValue, int length){

		// Adding 10^length and keeping the last length characters pads with zeros: 7 with length 3
		// gives 1007, so "007". Values with more digits keep only the low ones, so 1234 gives
		// "234".
		int intLength = (int) Math.pow(10, length);

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(intLength+intValue);

		return stringBuilder.substring(stringBuilder.length()-length, stringBuilder.length());
	}

	/***
	 * 判断一个字符串是否为空
	 * @param strValue
	 * @return
	 */
	public static boolean isEmpty(String strValue) {

		if (strValue==null || strValue.length()==0) {

			return true;
		}
		return false;
	}

	public static boolean isInteger(String strValue) {

		return isInteger(strValue,10);
	}


	/**
	 * Character.isDigit also accepts non-ASCII digits; a sign or decimal point makes the result
	 * false.
	 */
	public static boolean isNumeric(String strValue) {

		if (isEmpty(strValue)){

			return false;
		}

		for (int iIndex=0; iIndex<strValue.length(); iIndex++){

			if (!Character.isDigit(strValue.charAt(iIndex))){

				return false;
			}
		}
		return true;
	}

	public static boolean isDouble(String strValue){

		// Anything Double.parseDouble accepts counts, such as "NaN", "1e3" or surrounding spaces;
		// null throws inside the try and gives false.
		try {

			Double.parseDouble(strValue);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/*
	 * 判断是否整数形
	 */
	public static boolean isInteger(String strValue, int radix){

		// Null, non-digits for the radix, or a value outside the int range all throw and give
		// false.
		try {
			Integer.parseInt(strValue, radix);
			return true;
		} catch (Exception e) {
		}
		return false;
	}


}
