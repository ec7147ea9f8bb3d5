/*
 * Stateless static helpers for the app's screens: toasts and view visibility, reshaping date and
 * range strings between compact and dashed forms, mapping course categories to constants, driving
 * the sort-column arrows, and building request bodies as query-style strings or Apache name-value
 * pair lists for login, password reset and registration. The only state touched is the arrays
 * callers pass in; call updateDESC_ASC before updateSortImage so the arrows show the new order.
 */
package sellara.fox.ieuniversity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.iedufoxlearn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.ralnerex.entity.CommentEntity;
import net.ralnerex.entity.Course;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NormalUtil {

	public static void showMsg(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();// 显示合适宽长的toast
	}

	public static boolean isNull(String text) {
		// Whitespace-only text also counts as empty because it is trimmed first; null is caught
		// before trim is reached.
		return text == null || text.trim().equals("");
	}

	public static void resetTextView(ImageView[] iv) {
		for (int i = 0; i < iv.length; i++) {
			iv[i].setSelected(false);
		}
	}

	public static void setViewVisibility(View[] view, int type) {
		for (int i = 0; i < view.length; i++) {
			setViewVisibility(view[i], type);
		}
	}

	public static void setViewVisibility(View view, int type) {
		view.setVisibility(type);
	}

	public static String formalHireDate(String date) {
		// Expects at least six characters read as year, month, rest, e.g. "12345678" becomes
		// "1234/56/78"; shorter input throws from substring.
		StringBuffer sb = new StringBuffer();
		sb.append(date.substring(0, 4)).append("/")
				.append(date.substring(4, 6)).append("/")
				.append(date.substring(6, date.length()));
		return sb.toString();
	}

	/**
	 * get Publish Course2Learn type
	 */
	public static int getInfoType(Course course) {
		// A null type name throws here; any name not among the seven listed falls through to
		// CourseInfoType8and9.
		String infoType = course.getType1_Name();
		return infoType.equals("技能") ? Const.CourseInfoType1 : infoType.equals("学历") ? Const.CourseInfoType2
				: infoType.equals("晋升") ? Const.CourseInfoType3
						: infoType.equals("管理") ? Const.CourseInfoType4 : infoType
								.equals("通识") ? Const.CourseInfoType5 : infoType.equals("认证") ? Const.CourseInfoType6
								: infoType.equals("知识加油站") ? Const.CourseInfoType7
										: Const.CourseInfoType8and9;
	}

	public static String getSuit_Range(String rangeStr) {
		StringBuilder builder = new StringBuilder();
		// Keeps the text before the first comma and after the last one, so "18,25,35" gives
		// "18~35"; with no comma the result is an empty string.
		if (rangeStr.lastIndexOf(",") != -1) {
			builder.append(rangeStr.substring(0, rangeStr.indexOf(",")))
					.append("~")
					.append(rangeStr.substring(rangeStr.lastIndexOf(",") + 1));
		}
		return builder.toString();
	}

	public static String getPublishDate(String dateStr) {
		// Cuts two characters past the last dash, dropping any time part, then strips every dash:
		// "1234-56-78 08:30" becomes "12345678".
		StringBuffer sb = new StringBuffer(dateStr.substring(0,
				dateStr.lastIndexOf("-") + 3));
		while (sb.lastIndexOf("-") != -1) {
			sb.deleteCharAt(sb.lastIndexOf("-"));
		}
		return sb.toString();
	}

	public static String getFormatDate(String dateStr) {
		// Puts dashes back: one before the last two characters, then one two places before that
		// dash, so "12345678" becomes "123456-78" and then "1234-56-78".
		StringBuffer sb = new StringBuffer(dateStr);
		sb.insert(sb.length() - 2, "-");
		sb.insert(sb.lastIndexOf("-") - 2, "-");
		return sb.toString();
	}

	public static String getSystemDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(System.currentTimeMillis());
	}

	public static String createRequestCourseListFilter(String[] filter) {
		StringBuilder builder = new StringBuilder();
		// Keys are numbered from one, so {"a","b"} gives "TYPE1_NAME=a&TYPE2_NAME=b" once the
		// trailing ampersand is removed; an empty array has no ampersand and deleteCharAt(-1) then
		// throws.
		for (int i = 0; i < filter.length; i++) {
			builder.append("TYPE" + (i + 1)).append("_NAME=")
					.append(filter[i]).append("&");
		}
		builder.deleteCharAt(builder.lastIndexOf("&"));
		return builder.toString();
	}

	/**
	 * 返回值：String "TYPE1_NAME=[string]"
	 * */
	public static String createRequestCourseListFilter(String string) {

		StringBuilder builder = new StringBuilder();

		builder.append("TYPE1_NAME=").append(string);
		return builder.toString();
	}

	@SuppressLint("NewApi")
	public static String[] getNewStringArrays(String[] datas, String data) {

		// Returns a new array one slot longer with data last; the passed array is left as it was.
		String[] datas1 = Arrays.copyOf(datas, datas.length + 1);
		datas1[datas1.length - 1] = data;

		return datas1;
	}

	public static void updateDESC_ASC(int currentPosition, boolean[] is_DESCs) {
		for (int i = 0; i < is_DESCs.length; i++) {
			// Toggles the chosen column and clears all others: from {false,true}, position 1
			// yields {false,false} and position 0 yields {true,false}.
			if (i == currentPosition && !is_DESCs[i]) {
				is_DESCs[i] = true;

			} else {
				is_DESCs[i] = false;
			}
		}

	}

	public static void updateSortImage(int currentPosition, ImageView[] imgs,
			boolean[] is_DESCs) {
		for (int i = 0; i < imgs.length; i++) {
			// Only the current column shows an arrow, picked by its flag; is_DESCs is read only at
			// currentPosition, so it must reach that index.
			if (i == currentPosition) {
				if (is_DESCs[i]) {
					imgs[i].setImageResource(R.drawable.sellara_desc);
				} else {
					imgs[i].setImageResource(R.drawable.sellara_asc);
				}
				imgs[i].setVisibility(View.VISIBLE);
			} else {
				imgs[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	public static List<NameValuePair> getLoginNameValuePairList(String user,
			String password, boolean Is_Internal) {
		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		key_Values.add(new BasicNameValuePair("account", user));
		key_Values.add(new BasicNameValuePair("password", password));
		// The validation code is always sent empty and cookie saving off; the internal flag is
		// sent as "true" or "false".
		key_Values.add(new BasicNameValuePair("validateCode", ""));
		key_Values.add(new BasicNameValuePair("saveCookie", "false"));
		key_Values.add(new BasicNameValuePair("internalEmployee", String
				.valueOf(Is_Internal)));
		return key_Values;
	}

	public static List<NameValuePair> getResetPwdNameValuePairList(
			String user, String hireDate) {
		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		key_Values.add(new BasicNameValuePair("account", user));
		key_Values.add(new BasicNameValuePair("hireDate", hireDate));
		return key_Values;
	}

	public static List<NameValuePair> getAccountNameValuePairList(String user) {
		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		key_Values.add(new BasicNameValuePair("account", user));
		return key_Values;
	}

	public static List<NameValuePair> getRegisterNameValuePairList(String user,
			String pwd, String confirmPwd, String name, String sex,
			String company, String Idcard, String mobile, String email,
			String qq) {
		List<NameValuePair> key_Values = new ArrayList<NameValuePair>();
		key_Values.add(new BasicNameValuePair("account", user));
		key_Values.add(new BasicNameValuePair("password", pwd));
		key_Values.add(new BasicNameValuePair("password1", confirmPwd));
		key_Values.add(new BasicNameValuePair("name", name));
		key_Values.add(new BasicNameValuePair("sex", sex));
		key_Values.add(new BasicNameValuePair("company", company));
		key_Values.add(new BasicNameValuePair("card", Idcard));
		key_Values.add(new BasicNameValuePair("mobile", mobile));
		key_Values.add(new BasicNameValuePair("email", email));
		key_Values.add(new BasicNameValuePair("qq", qq));
		return key_Values;
	}

	public static String[] ParseResult(String resultStr) {

		// String.split drops trailing empty pieces, so "ok:" yields a single element.
		return resultStr.split(":");
	}

	public static String getRequestType(String urlStr) {
		// Returns the text after the last slash, e.g. "api/user/login" gives "login"; with no
		// slash the whole string comes back.
		return urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
	}

	public static ArrayList<Object> createComments() {
		String[] strText = { "讲师讲的授课内容很好.", "课程内容非常好", "课程内容非常精彩,对我很有帮助",
				"课程内容非常好", "有个问题想请教,谁能帮解答", "讲师麻烦下次帮解答下问题", "后续还有相应的课程吗?",
				"课程太难了,下次授课详细点好吗?", "对啊,楼上说的是", "课程太简单了." };
		String[] strName = { "Amanda", "沧海桑田", "阿Q", "Andy", "Lucy", "Sharon",
				"Tiger", "Peter", "Maria", "Juliet", "Romeo" };
		ArrayList<Object> list = new ArrayList<Object>();
		// Builds five sample comments, each with a randomly picked name and text, so repeats are
		// possible; all share one fixed date string.
		for (int i = 0; i < 5; i++) {
			CommentEntity commnet = new CommentEntity(strName[new Random()
					.nextInt(strName.length)],
					strText[new Random().nextInt(strText.length)], "2014-10-15");
			list.add(commnet);
		}
		return list;

	}

	public static ArrayList<Object> appendValueToMap(ArrayList<Object> srcObj,
			ArrayList<Object> appendObj) {
		// Appends into srcObj itself and returns that same list, so the caller's list is changed.
		srcObj.addAll(appendObj);
		return srcObj;
	}

	/**
	 * 用于判断列表当前页数是否最后一页
	 */
	public static boolean getIsLastPage(int totalPage, int currentPage) {
		return totalPage < currentPage;
	}

	public static String createRequestStr(Map<String, Object> map) {
		StringBuffer sb = new StringBuffer();
		Set<Map.Entry<String, Object>> set = map.entrySet();
		// Pairs follow the map's iteration order; the trailing ampersand is then removed, so an
		// empty map makes deleteCharAt(-1) throw.
		for (Map.Entry<String, Object> entry : set) {
			sb.append(entry.getKey()).append("=").append(entry.getValue())
					.append("&");
		}
		sb.deleteCharAt(sb.length() - 1);

		return sb.toString();
	}
}
