/*
 * Static, stateless checks and formatters. Every validator returns false for null and, through
 * Pattern.matches, requires the whole string to match, not just part of it.
 */
package com.pelmedor.gold.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 输入校验与金币、账号的显示格式
 */
public class EditUtil {

	/** 交易密码：6-16位字母或数字 */
	public static boolean isNumAndChar(String str) {
		// Length counts too: "abc12" fails at five characters, while "abc123" passes.
		return str != null && Pattern.matches("[A-Za-z0-9]{6,16}", str);
	}

	/** 联系人、户名：汉字或字母 */
	public static boolean isChAndChar(String str) {
		// Spaces, digits and punctuation fail, so a name like "Li Lei" is rejected.
		return str != null && Pattern.matches("[\\u4e00-\\u9fa5A-Za-z]+", str);
	}

	/** 银行名称：汉字或数字 */
	public static boolean isNumAndCh(String str) {
		return str != null && Pattern.matches("[\\u4e00-\\u9fa50-9]+", str);
	}

	public static boolean isNumeric(String str) {
		return str != null && Pattern.matches("[0-9]+", str);
	}

	public static boolean isEmail(String str) {
		return str != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", str);
	}

	public static boolean isPhoneNum(String str) {
		// Needs exactly eleven digits with a leading 1, such as 13800000000.
		return str != null && Pattern.matches("1[0-9]{10}", str);
	}

	/** 银行名称截到“银行”为止 */
	public static String bankFormat(String bank) {
		if (bank == null) {
			return "";
		}
		int index = bank.indexOf("银行");
		// The +2 keeps the two characters of 银行 themselves; text without them is returned whole.
		return index < 0 ? bank : bank.substring(0, index + 2);
	}

	/** 整数加千分位：1234567 显示 1,234,567 */
	public static String textFormat(long num) {
		return new DecimalFormat("#,##0").format(num);
	}

	/** 金币数加千分位，小数去掉末尾的0："12.0" 显示 12 */
	public static String goldFormat(String num) {
		if (TextUtils.isEmpty(num)) {
			return "0";
		}
		try {
			// Keeps up to three decimals, rounded half-even, so "1234.5000" gives "1,234.5"; text
			// that is not a number comes back unchanged.
			return new DecimalFormat("#,##0.###").format(new BigDecimal(num.trim()));
		} catch (NumberFormatException e) {
			return num;
		}
	}

	/** 排行中的用户名：只露出首尾字 */
	public static String nameFormat(String name) {
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		if (name.length() <= 2) {
			// A one- or two-character name keeps only its first character, so "ab" shows as "a*".
			return name.charAt(0) + "*";
		}
		return name.charAt(0) + "**" + name.charAt(name.length() - 1);
	}

	/** 跑马灯文字放在一行 */
	public static String marqueeFormat(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("\\s*[\\r\\n]+\\s*", "  ");
	}
}
