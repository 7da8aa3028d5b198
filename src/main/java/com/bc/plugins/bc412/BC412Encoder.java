/*
 * Builds a BC412 bar/space width pattern from a string drawn from 35 characters. calcCheckCode
 * derives one check character, and both calcMainEncodePattern and composeEncodeString insert it
 * right after the first character. The pattern step also counts the symbol width in modules into
 * columns, which getXNumber reports for sizing.
 */
package com.bc.plugins.bc412;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.IBarcodePlugin;

import org.apache.commons.lang.ArrayUtils;

public class BC412Encoder extends AbstractBarcodeEncoder {

	// [0-9A-NP-Z] O 不使用('O' is not a character)
	private final char[] CHAR_SET = { '0', 'R', '9', 'G', 'L', 'V', 'H', 'A', '8', 'E', 'Z', '4', 'N', 'T', 'S', '1',
			'J', '2', 'Q', '6', 'C', '7', 'D', 'Y', 'K', 'B', 'U', 'I', 'X', '3', 'F', 'W', 'P', '5', 'M' };

	private boolean includeStartStop = true; // 是否包含开始与结束字符

	/**
	 * Module count of the last pattern built; it stays 0 until calcMainEncodePattern runs.
	 */
	private int columns = 0;

	/**
	 * Get是否生成起始符与结束符
	 * 
	 * @return 起始符与结束符
	 */
	public boolean isIncludeStartStop() {
		return includeStartStop;
	}

	/**
	 * Set是否生成起始符与结束符
	 * 
	 * @param includeStartStop
	 *            是否生成起始符与结束符
	 */
	public void setIncludeStartStop(boolean includeStartStop) {
		this.includeStartStop = includeStartStop;
	}

	// 按 CHAR_SET 的顺序排列
	private final String[] SYMBOLS_TABLE = { "11111115", // 0
			"13111212", // R
			"11131113", // 9
			"12111213", // G
			"12121311", // L
			"13131111", // V
			"12111312", // H
			"11131212", // A
			"11121411", // 8
			"11151111", // E
			"15111111", // Z
			"11111511", // 4
			"12131211", // N
			"13121112", // T
			"13111311", // S
			"11111214", // 1
			"12121113", // J
			"11111313", // 2
			"13111113", // Q
			"11121213", // 6
			"11141112", // C
			"11121312", // 7
			"11141211", // D
			"14121111", // Y
			"12121212", // K
			"11131311", // B
			"13121211", // U
			"12111411", // I
			"14111211", // X
			"11111412", // 3
			"12111114", // F
			"14111112", // W
			"12141111", // P
			"11121114", // 5
			"12131112", // M
			"12", // start
			"111" // stop
	};

	public BC412Encoder(IBarcodePlugin plugin) {
		super(plugin);
	}

	/**
	 * 主字符串转元符号编码
	 */
	@Override
	protected String calcMainEncodePattern(String mainString) {
		String encodeString = mainString;
		encodeString = encodeString.substring(0, 1) + getCheckCodesString() + encodeString.substring(1); // 添加校验码

		// StringBuilder for storing encoded pattern
		StringBuilder esb = new StringBuilder(); // encode pattern
		// Reset on each call, so a second encode does not add to the previous width.
		columns = 0;
		if (isIncludeStartStop()) {
			// The start pattern "12" and the stop pattern "111" each span 3 modules, and the
			// digits of every character pattern sum to 12, so columns equals the total width;
			// "AQ45670" plus its check character is 8 characters, giving 3 + 96 + 3 = 102.
			esb.append(SYMBOLS_TABLE[35]);
			columns += 3;
		}
		for (int i = 0; i < encodeString.length(); i++) {
			// A character outside CHAR_SET gives index -1, which makes this lookup throw, so the
			// input has to be validated first.
			esb.append(SYMBOLS_TABLE[ArrayUtils.indexOf(CHAR_SET, encodeString.charAt(i))]);

			// 根据单元数据码计算列数
			columns += 12;
		}
		if (isIncludeStartStop()) {
			esb.append(SYMBOLS_TABLE[36]);
			columns += 3;
		}
		return esb.toString();
	}

	/**
	 * 计算校验码
	 */
	@Override
	protected String[] calcCheckCode() {
		checkCodes = null;
		if (mainString != null) {
			checkCodes = new String[1];
			checkCodes[0] = buildCheckCode(mainString);// CheckSum
		}
		return checkCodes;
	}

	/**
	 * 生成校验码
	 * 
	 * @param contents
	 *            原始输入字符串
	 * @return 校验码
	 */

	private String buildCheckCode(String contents) {
		int checksum = 0;

		int odd = 0;
		int even = 0;

		// A '0' placeholder, worth 0, fills the check character's slot so the remaining characters
		// sit at the positions they will have in the symbol.
		contents = contents.substring(0, 1) + "0" + contents.substring(1);
		for (int i = 0; i < contents.length(); i += 2) {
			odd += ArrayUtils.indexOf(CHAR_SET, contents.charAt(i));
		}
		for (int i = 1; i < contents.length(); i += 2) {
			even += ArrayUtils.indexOf(CHAR_SET, contents.charAt(i));
		}

		// Worked case "AQ45670": "A0Q45670" gives an even-position sum of 7+18+33+21 = 79 and an
		// odd-position sum of 0+11+19+0 = 30, so (9 + 60) × 17 = 1173, 1173 mod 35 = 18, and
		// CHAR_SET[18] is 'Q'.
		checksum = (odd % 35 + (even % 35 * 2)) * 17;

		return String.valueOf(CHAR_SET[(checksum % 35)]);
	}

	@Override
	protected void calcXCounts(String mainString) {
		// 该码不需要知道xNumber
	}

	/**
	 * Ignores ratio; the width depends only on the last pattern built.
	 */
	@Override
	public double getXNumber(double ratio) {
		return columns;
	}

	@Override
	public String composeEncodeString() {
		String encodeString = mainString;
		encodeString = encodeString.substring(0, 1) + getCheckCodesString() + encodeString.substring(1); // 添加校验码
		return encodeString;
	}

	public static void main(String[] args) {
		BC412Encoder encoder = new BC412Encoder(null);
		encoder.setMainString("AQ45670");
		encoder.setIncludeStartStop(true);
		encoder.setReadyToEncode(true);
		encoder.doEncode();
		System.out.println(encoder.getEncodePatternString());
	}
}
