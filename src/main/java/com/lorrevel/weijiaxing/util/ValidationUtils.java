/*
 * Checks form input. Each is* method compiles a regular expression and tests the whole string with
 * Matcher.matches. Each *Check method runs length tests and sometimes an is* test; on the first
 * failure it passes a message to ToastUtils.show and returns false. The *Check methods call
 * length() first, so a null argument throws NullPointerException; ObjectCheck, StringEmptyCheck
 * and isNullOrEmpty accept null. DecimalCheck reformats a numeric string instead of testing it.
 */
package com.lorrevel.weijiaxing.util;

import android.content.Context;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("rawtypes")
public class ValidationUtils {

	/**
	 * 判断是否是自然数 返回true 否则 返回 false
	 */
	public static boolean isNaturalNumber(String strnumber) {

		// Accepts "0" or digits with no leading zero: "120" passes, while "012" and "" fail.
		String strPattern = "(0|^[1-9]\\d*$)";
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(strPattern);
		m = p.matcher(strnumber);
		return m.matches();
	}

	/**
	 * 验证银行卡号
	 * 
	 * @param card_no
	 * @return
	 */
	public static boolean CardNoCheck(Context context, String card_no) {
		// Empty input and a bad format get different messages; the method returns true only when
		// isCard_no passes.
		if (card_no.length() == 0) {
			ToastUtils.show(context, "木有输入卡号。。。");
		} else if (!isCard_no(card_no)) {
			ToastUtils.show(context, "卡号长度不正确。。。");
		} else {
			return true;
		}
		return false;
	}

	public static boolean isCard_no(String card_no) {
		// matches needs the whole string, so "1234" fails and any run of exactly 16 or 19 digits
		// passes.
		String strPattern = "(^\\d{16}$)|(^\\d{19}$)"; // 16或19位数字
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(strPattern);
		m = p.matcher(card_no);
		return m.matches();
	}

	/**
	 * 验证手机号
	 * 
	 * @param cellphoneNumber
	 * @return
	 */
	public static boolean PhoneNumberCheck(Context context,
			String cellphoneNumber) {
		if (cellphoneNumber.length() == 0) {
			ToastUtils.show(context, "木有输入手机号了。。。");
		} else if (cellphoneNumber.length() != 11) {
			ToastUtils.show(context, "手机号长度错了。。。");
		} else {
			return true;
		}

		return false;
	}

	public static boolean isPhoneNumber(String phoneNumber) {
		// "1", one digit 3-9, then 9 digits: 11 digits in all.
		String strPattern = "^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}$";
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(strPattern);
		m = p.matcher(phoneNumber);
		return m.matches();
	}
	
	/**
	 * 验证验证码
	 * 
	 * @param verifyCode
	 * @return
	 */
	public static boolean VerifyCodeCheck(Context context, String verifyCode) {
		if (verifyCode.length() == 0) {
			ToastUtils.show(context, "木有输入验证码。。。");
		} else if (verifyCode.length() != 4) {
			ToastUtils.show(context, "验证码长度错了。。。");
		} else {
			return true;
		}

		return false;
	}

	/**
	 * 验证密码
	 * 
	 * @param password
	 * @return
	 */
	public static boolean PassWordCheck(Context context, String password) {
		if (password.length() == 0) {
			ToastUtils.show(context, "亲，密码不能为空");
		} else if (password.length() < 6 || password.length() > 20) {
			ToastUtils.show(context, "密码长度是6-20位，亲");
		} else {
			return true;
		}

		return false;
	}
	
	/**
	 * 验证店铺名称
	 * 
	 * @param Name
	 * @return
	 */
	public static boolean StoreNameCheck(Context context, String Name) {
		if (Name.length() == 0) {
			ToastUtils.show(context, "亲，内容不能为空");
		} else if (!isStoreName(Name)) {
			ToastUtils.show(context, "存在非法字符。。。");
		} else {
			return true;
		}

		return false;
	}

	public static boolean isStoreName(String StoreName) {
		// Needs one or more characters, none of them < > & | or ', so "A&B" fails.
		String strPattern = "[^<>&|']+";
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(strPattern);
		m = p.matcher(StoreName);
		return m.matches();
	}
	

	/**
	 * 验证身份证号码
	 * 
	 * @param IDNumber
	 * @return
	 */
	public static boolean IDNumberCheck(Context context, String IDNumber) {
		if (IDNumber.length() == 0) {
			ToastUtils.show(context, "木有输入身份证号码");
		} else {
			return true;
		}

		return false;
	}

	public static boolean isIDNumber(String IDNumber) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
		String strPattern = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(strPattern);
		m = p.matcher(IDNumber);
		return m.matches();
	}
	
	/**
	 * 服务码验证
	 * 
	 * @param InviteCode
	 * @return
	 */
	public static boolean InviteCodeCheck(Context context, String InviteCode) {
		if (InviteCode.length() == 0) {
			ToastUtils.show(context, "木有输入服务码。。。");
			return false;
		} else {
			return true;
		}
	}
	
	
	/**
	 * 验证商品名称
	 * 
	 * @param Name
	 * @return
	 */
	public static boolean GoodsNameCheck(Context context, String Name) {
		if (Name.length() == 0) {
			ToastUtils.show(context, "亲，商品名称不能为空");
		} else if (!isGoodsName(Name)) {
			ToastUtils.show(context, "存在非法字符。。。");
		} else {
			return true;
		}

		return false;
	}
	
	public static boolean isGoodsName(String GoodsName) {
		// Uses the same character rule as isStoreName.
		String strPattern = "[^<>&|']+";
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(strPattern);
		m = p.matcher(GoodsName);
		return m.matches();
	}
	

	/**
	 * 订单号输入验证
	 * 
	 * @param OrderNumber
	 * @return
	 */
	public static boolean OrderNumberCheck(Context context, String OrderNumber) {
		if (OrderNumber.length() == 0) {
			ToastUtils.show(context, "亲，订单号不能为空");
			return false;
		} else {
			return true;
		}
	}
	

	/**
	 * 快递单号输入验证
	 * 
	 * @param ExpressNumber
	 * @return
	 */
	public static boolean ExpressNumberCheck(Context context, String ExpressNumber) {
		if (ExpressNumber.length() == 0) {
			ToastUtils.show(context, "亲，快递单号不能为空");
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 验证金额
	 * 
	 * @param Price
	 * @return
	 */
	public static boolean PriceCheck(Context context, String Price) {
		if (Price.length() == 0) {
			ToastUtils.show(context, "亲，内容不能为空");
		} else if (!isPrice(Price)) {
			ToastUtils.show(context, "价格字符错误。。。");
		} else {
			return true;
		}

		return false;
	}

	public static boolean isPrice(String Price) {
		// Allows an optional leading plus, then digits, then optionally a dot with one or two
		// digits: "12", "+3.5" and "0.99" pass, while "12.345" and ".5" fail.
		String strPattern = "^[+]?\\d+(\\.\\d{1,2})?$[+]?";
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(strPattern);
		m = p.matcher(Price);
		return m.matches();
	}

	/**
	 * 对象非空验证
	 * 
	 * @param object
	 * @return
	 */
	public static boolean ObjectCheck(Object object) {
		if (null == object) {
			return false;
		} else
			return true;
	}

	/**
	 * String 为空验证
	 * 
	 * @param string
	 * @return
	 */
	public static boolean StringEmptyCheck(String string) {
		// Returns true only when the string is non-null and its length is above zero.
		if (null != string && string.length() != 0 && !string.equals("")&& !string.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true for null, an empty CharSequence, an empty Collection or Map, and an Object[]
	 * whose elements are all empty by this same test, checked recursively, so {null, ""} counts as
	 * empty. Any other object, including a primitive array, gives false.
	 */
	public static boolean isNullOrEmpty(final Object obj) {
		boolean flag = true;
		if (obj == null){
			return flag;
		}
		if (obj instanceof CharSequence) {
			flag = ((CharSequence)obj).length() == 0;
		} else if (obj instanceof Collection) {
			flag = ((Collection) obj).isEmpty();
		} else if (obj instanceof Map) {
			flag = ((Map) obj).isEmpty();
		} else if (obj instanceof Object[]) {
			Object[] object = (Object[])obj;
			if (object.length == 0) 
				flag = true;
			else {
				flag = true;
				for (int i = 0; i < object.length; i++) {
					if (!isNullOrEmpty(object[i])) {
						flag = false;
						break;
					}
				}
			}
		} else {
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 去掉小数末尾点和0；
	 * @param Price
	 * @return
	 */
	public static String DecimalCheck(String Price) {
		// Only strings with a dot after the first character change, so ".50" and "100" come back
		// as they are.
		if (Price.indexOf(".") > 0) {
			// 正则表达
			Price = Price.replaceAll("0+?$", "");// 去掉多余的0
			Price = Price.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return Price;
	}
	
	/**
	 * 验证url
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isUrl(String url) {
		// Matches a run of letters, then "://", then any characters other than whitespace.
		String strPattern = "[a-zA-z]+://[^\\s]*"; 
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(strPattern);
		m = p.matcher(url);
		return m.matches();
	}
}
