/*
 * Stateless helpers for the app's screens: string checks, toast messages, version comparison, and
 * building the name-value form lists posted to the account and version services, whose keys come
 * from Const or match its values. getVersionFormat turns a dotted version into the integer that
 * compareVersion takes.
 */
package com.sollevio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NormalUtil {

	/**
	 * 判断字符串类型的对象是否为空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNull(String obj) {
		// Whitespace-only text also counts as empty, so "  " returns true.
		return obj == null || obj.trim().equals("");
	}

	/**
	 * 弹出提示消息
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 按冒号分割结果字符串
	 * 
	 * @param resultStr
	 * @return 一个String数组
	 */
	public static String[] ParseResult(String resultStr) {
		// Uses String.split, so trailing empty parts are dropped: "a:b:" gives [a, b], and a null
		// input throws NullPointerException.
		return resultStr.split(":");
	}

	public static String changerCapital(String CaptialString) {

		return null;
	}

	@SuppressLint("NewApi")
	public static String[] copyArrays(String[] copyArrays) {
		// The copy is one slot longer, with the extra last slot null: [a, b] becomes [a, b, null].
		return Arrays.copyOf(copyArrays, copyArrays.length + 1);
	}

	/**
	 * 
	 * 将格式化的yyyyMMdd日期转换成yyyy/MM/dd
	 * 
	 * @param hireDate
	 *            是传入的需要处理的时间
	 * @return 返回修改格式的时间
	 */
	public static String formalHireDate(String hireDate) {
		StringBuffer sb = new StringBuffer();
		// Splits at fixed offsets 4 and 6: "12345678" becomes "1234/56/78"; input shorter than 6
		// characters throws StringIndexOutOfBoundsException.
		sb.append(hireDate.substring(0, 4)).append("/")
				.append(hireDate.substring(4, 6)).append("/")
				.append(hireDate.substring(6, hireDate.length()));
		return sb.toString();

	}

	/**
	 * 从URL中截取最后一个/之后的部分作为请求类型
	 * 
	 * @param urlStr
	 * @return
	 */
	public static String getRequestType(String urlStr) {
		// With no slash, lastIndexOf gives -1 and the whole string is returned; a URL ending in
		// "/Login" yields "Login", equal to Const.REQUEST_LOGIN.
		return urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
	}

	/**
	 * 判断指定包名的应用是否已安装
	 * 
	 * @param context
	 * @param PackageName
	 * @return
	 */
	public static boolean IsExist(Context context, String PackageName) {
		boolean IsSucess = false;
		try {
			// Any exception, such as NameNotFoundException for a package that is not installed,
			// makes the method return false.
			context.getPackageManager().getApplicationInfo(PackageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			IsSucess = true;
		} catch (Exception e) {
			return IsSucess;
		}
		return IsSucess;
	}

	/**
	 * 当前版本低于线上版本时返回true
	 * 
	 * @param currentVerson
	 * @param newVerstion
	 * @return
	 */
	public static boolean compareVersion(int currentVerson, int newVerstion) {
		boolean checkisNewVersonDIY = false;
		// Strictly less: equal versions return false.
		if (currentVerson < newVerstion)
			checkisNewVersonDIY = true;
		return checkisNewVersonDIY;
	}

	/**
	 * 去掉版本号中的点并转换为整数，为null时返回-1
	 * 
	 * @param nowVersion
	 * @return
	 */
	public static int getVersionFormat(String nowVersion) {
		int versionFormat = -1;
		if (nowVersion != null) {
			StringBuffer sb = new StringBuffer(nowVersion);
			// Deletes dots one at a time from the right until none remain, then parses: "1.2.3"
			// gives 123; an empty or non-numeric string throws NumberFormatException.
			while (true) {
				int i = sb.lastIndexOf(".");
				if (i == -1) {
					versionFormat = Integer.parseInt(sb.toString());
					break;
				}
				sb.deleteCharAt(i);

			}
		}
		return versionFormat;
	}

	public static List<NameValuePair> getVersionValueParirList(String proId,String ProOrName) {
		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		// proId wins when not null; otherwise proName is added, even if it is also null.
		if (proId != null)
			key_Values.add(new BasicNameValuePair(Const.REQUEST_KEY_VERSION_PROID, proId));
		else
			key_Values.add(new BasicNameValuePair(Const.REQUEST_KEY_VERSION_PRONAME, ProOrName));
		return key_Values;

	}
	public static List<NameValuePair> getLoginNameValuePairList(String user,
			String password, boolean Is_Internal) {

		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		key_Values.add(new BasicNameValuePair(Const.LOGIN_USER, user));
		key_Values.add(new BasicNameValuePair(Const.LOGIN_PASSWORD, password));
		// The validate code is always sent empty and cookie saving off; the internal flag is sent
		// as the text "true" or "false".
		key_Values.add(new BasicNameValuePair(Const.LOGIN_VALIDATECODE, ""));
		key_Values.add(new BasicNameValuePair(Const.LOGIN_SAVECOOKIE, "false"));
		key_Values.add(new BasicNameValuePair(Const.LOGIN_INTERNALEMPLOYEE,
				String.valueOf(Is_Internal)));
		return key_Values;

	}

	public static List<NameValuePair> getResetPwdNameValuePairList(
			String account, String hireDate) {
		/**
		 * 返回一个值对
		 */
		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		// Keys are literals equal to Const.LOGIN_USER and Const.FORGET_INPUT_DATE.
		key_Values.add(new BasicNameValuePair("account", account));
		key_Values.add(new BasicNameValuePair("hireDate", hireDate));
		return key_Values;
	}

	public static List<NameValuePair> getAccountNameValuePairList(String account) {
		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		key_Values.add(new BasicNameValuePair("account", account));
		return key_Values;
	}

	public static List<NameValuePair> getRegisterNameValuePairList(
			String account, String password, String password1, String name,
			String sex,String company, String card,
			String mobile, String email, String qq) {
		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		// Keys are literals equal to the Const REGISTER_ field values, in the same order as the
		// parameters.
		key_Values.add(new BasicNameValuePair("account", account));
		key_Values.add(new BasicNameValuePair("password", password));
		key_Values.add(new BasicNameValuePair("password1", password1));
		key_Values.add(new BasicNameValuePair("name", name));
		key_Values.add(new BasicNameValuePair("sex", sex));
		key_Values.add(new BasicNameValuePair("company", company));
		key_Values.add(new BasicNameValuePair("card", card));
		key_Values.add(new BasicNameValuePair("mobile", mobile));
		key_Values.add(new BasicNameValuePair("email", email));
		key_Values.add(new BasicNameValuePair("qq", qq));
		return key_Values;
	}

}
