/*
 * Holds the fixed strings and numbers the app uses to call the account web service, name request
 * fields and Intent extras, read version JSON and match broadcasts. The String and primitive
 * fields are compile-time constants copied into callers, so changing one needs the callers
 * recompiled; GETAPKINFO_URL is the exception and is built when the class initializes.
 */
package com.sollevio.util;

public class Const {

	/**
	 * 登录的一些常态和参数
	 */
	public final static String LOGIN_URL = "http://portal.example/webservice/account.asmx/Login";
	/**
	 * Form field names for the login POST; NormalUtil.getLoginNameValuePairList sends them in this
	 * order.
	 */
	public final static String LOGIN_USER = "account";
	public final static String LOGIN_PASSWORD = "password";
	public final static String LOGIN_VALIDATECODE = "validateCode";
	public final static String LOGIN_SAVECOOKIE = "saveCookie";
	public final static String LOGIN_INTERNALEMPLOYEE = "internalEmployee";

	/**
	 * Marker for a successful login reply.
	 */
	public final static String LOGIN_OK = "LoginSuccess";
	
	/**
	 * 登出的一些常态和参数
	 */
	public final static String Logout_URL = "http://portal.example/webservice/account.asmx/Logout";
	
	/**
	 * 注册的一些常态和参数
	 */
	public final static String REGISTER_URL = "http://portal.example/webservice/account.asmx/Register2";
	/**
	 * Form field names for registration; NormalUtil.getRegisterNameValuePairList writes the same
	 * keys as literals, so a rename here must be mirrored there.
	 */
	public final static String REGISTER_USER = "account";
	public final static String REGISTER_PASSWORD = "password";
	public final static String REGISTER_CONFIRM_PASSWORD="password1";
	public final static String REGISTER_NAME="name";
	public final static String REGISTER_SEX="sex";
	public final static String REGISTER_COMPANY="company";
	public final static String REGISTER_CARD="card";
	public final static String REGISTER_MOBILE="mobile";
	public final static String REGISTER_EMAIL="email";
	public final static String REGISTER_QQ="qq";

	public final static String REGISTER_OK = "RegisterSuccess";
	
	/**
	 * 修改密码的一些常态和参数
	 */
	public final static String MODIFY_PASSWORD_URL = "http://portal.example/webservice/account.asmx/ModifyPassword";

	
	/**
	 * 忘记密码界面的一些常态和参数
	 */
	public final static String RESET_PASSWORD_URL = "http://portal.example/webservice/account.asmx/ResetPassword";
	/**
	 * Field name for the hire date sent with a password reset;
	 * NormalUtil.getResetPwdNameValuePairList uses the same literal.
	 */
	public final static String FORGET_INPUT_DATE="hireDate";
	public final static String RESET_PASSWORD_OK = "ModifyPasswordSuccess";
	/**
	 * Single-letter codes for the sex field in registration.
	 */
	public final static String IS_MAN = "M";
	public final static String IS_WOMEN = "F";	
	/**
	 * 获取用户的一些相关信息
	 */
	public final static String GETACCOUNTINFO_URL = "http://portal.example/webservice/account.asmx/GetAccountInfo";
	
	/**
	 * 链接的一些常态和参数
	 */
	public static final String RealmName = "http://portal.example";
	public static final String InternalIP = "http://10.130.136.75";
	public static final String ExternalIP = "http://203.0.113.10";
	/**
	 * Not a compile-time constant: the port and path segment come from getValue calls with the
	 * keys TOMCAT_PORT and TOMCAT_REALM, run once when Const is first initialized, so an exception
	 * there fails initialization of the whole class.
	 */
	public static final String GETAPKINFO_URL = "http://portal.example:"+sellara.fox.ieuniversity.util.Config
			.getValue("TOMCAT_PORT")+"/" + sellara.fox.ieuniversity.util.Config.getValue("TOMCAT_REALM")+"/getapkjson.do";
	public static final String IP="AddressIP";
	public static final String PORT="PORT";
	
	
	

	
	
	/**
	 * 主程序一些组件的常态和参数
	 */
	public static final String Key_RollViewPagerKey = "RollViewPager";
	public static final int SORT_IMG_SIZE = 3;
	public final static String IntentKey = "SendToKey";
	public final static String Course_IntentKey = "COURSE";
	public static final String TYPE_ID = "TYPE_ID";
	public static final String COURSE_NAME="COURSE_NAME";
	public final static int USER_TYPE_INTERNAL=1000;
	public final static int USER_TYPE_EXTERNAL=1001;
	public final static boolean IS_ONLINE=false;
	public final static boolean KEY_INTERNAL=true;
	public final static boolean KEY_EXTERNAL=false;
	public final static boolean IsInternal_Value=true;
	public final static boolean IsNotInternal_Value=false;
	public final static String KEY_INTENT_USERNAME="getUserName";
	public final static String KEY_INTENT_JOBNO="getJobNo";
	public final static String KEY_INTENT_EMPLOYEE_ID="getEmployeeId";
	public final static String KEY_INTENT_BUNDLE="getBundle";
	public final static String KEY_INTENT_LOGINSTATE="getIsLogin";
	public final static String KEY_INTENT_JSON="getJson";
	public final static String KEY_INTENT_CHNAME="getChName";
	public final static String KEY_INTENT_USER_TYPE="getUserType";
	public final static String KEY_DOWNLOAD_URL="Download";
	public final static int MSG_DOWNLOADING=200;
	
	/**
	 * 广播相关的接收器
	 */
	public final static String ACTION_LOGIN="com.sollevio.Select_Activity.Login";
	public final static String ACTION_LOGOUT="com.sollevio.Select_Activity.Logout";
	public final static String ACTION_SYSTEM_ADDED="android.intent.action.PACKAGE_ADDED";
	public final static String ACTION_SYSTEM_REMOVED="android.intent.action.PACKAGE_REMOVED";
	
	/**
	 * 获取服务Version的ＡＰＫ的常态参数
	 */
	public final static String KEY_VERSION_FORMAT="apkFormat";
	public final static String KEY_VERSION_NAME="apkName";
	public final static String KEY_VERSION_ID="apkId";
	public final static String KEY_VERSION_DATE="apkPublishDate";
	public final static String KEY_VERSION_BYNAME="apkPublishByName";
	public final static String KEY_VERSION_LASTVERSION="apkLastVersion";
	public final static String KEY_VERSION_VERSION="apkVersion";
	public final static String KEY_VERSION_FILENAME="apkFileName";
	public final static String KEY_VERSION_ISINSTALL="Is_MustInstall";
	public final static String KEY_VERSION_updateText="updateText";
	public final static String KEY_VERSION_APK_URL= "apkUrl";

	/**
	 * Most of these equal the last path segment of a service URL above, which is what
	 * NormalUtil.getRequestType extracts, so its result can be compared against them.
	 */
	public final static String REQUEST_GETAPKJSON="getapkjson.do";
	public final static String REQUEST_GETAPK="getApks.jsp";
	public final static String REQUEST_REGISTER="Register";
	public final static String REQUEST_LOGIN="Login";
	public final static String REQUEST_LOGOUT="Logout";
	public final static String REQUEST_RESETPASSWORD="ResetPassword";
	public final static String REQUEST_MODIFYPASSWORD="ModifyPassword";
	public final static String REQUEST_REGISTER2="Register2";
	public final static String REQUEST_GETACCOUNTINFO="GetAccountInfo";

	/**
	 * 获取singleVersion的参数
	 */
	public final static String REQUEST_KEY_VERSION_PROID= "proId";
	public final static String REQUEST_KEY_VERSION_PRONAME= "proName";
	


	
}
