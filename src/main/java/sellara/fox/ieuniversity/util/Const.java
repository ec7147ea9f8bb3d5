/*
 * Holds the app's shared constants: host and web addresses, field and request names for account
 * calls, JSON and request parameter keys, cache map keys, category ids with per-category action
 * strings, and intent keys. The public static final fields that hold literals are compile-time
 * constants, so Java copies their values into every class that uses them. Changing one therefore
 * means rebuilding those classes. The fields without final are ordinary static variables that any
 * code can reassign for the whole app.
 */
package sellara.fox.ieuniversity.util;

/**
 * 常量管理
 * 
 */
public class Const {
	/**
	 * This pair and KEY_INTERNAL/KEY_EXTERNAL below hold the same true/false values under
	 * different names.
	 */
	public static final boolean IsInternal_Value = true;
	public static final boolean IsNotInternal_Value = false;

	public static final boolean IS_ONLINE = false;
	public static final int SORT_IMG_SIZE = 3;
	/**
	 * Both host values carry the http scheme rather than a bare IP.
	 */
	public static final String InternalIP = "http://10.191.24.194";
	public static final String ExternalIP = "http://10.130.136.75";
	public static final String RealmNameAddress = "RealmName";

	/**
	 * LOGIN_USER and REGISTER_USER share the value account, and LOGIN_PASSWORD and
	 * REGISTER_PASSWORD share password, so either name yields the same string.
	 */
	public static final String LOGIN_INTERNALEMPLOYEE = "internalEmployee";
	public static final String LOGIN_URL = "https://learn.example/webservice/account.asmx/Login";
	public static final String LOGIN_USER = "account";
	public static final String LOGIN_PASSWORD = "password";
	public static final String LOGIN_SAVECOOKIE = "saveCookie";
	public static final String LOGIN_VALIDATECODE = "validateCode";
	/**
	 * IP and PORT hold names, not values: the strings AddressIP and PORT.
	 */
	public static final String IP = "AddressIP";
	public static final String PORT = "PORT";
	public static final String RealmName = "http://learn.example";
	public static final String Logout_URL = "https://learn.example/webservice/account.asmx/Logout";
	public static final String REGISTER_USER = "account";
	public static final String REGISTER_PASSWORD = "password";
	public static final String REGISTER_NAME = "name";
	public static final String REGISTER_CARD = "card";
	public static final String REGISTER_EMAIL = "email";
	public static final String REGISTER_QQ = "qq";
	public static final String REGISTER_COMPANY = "company";
	public static final String REGISTER_MOBILE = "mobile";
	/**
	 * The confirmation field name differs from REGISTER_PASSWORD only by a trailing 1.
	 */
	public static final String REGISTER_CONFIRM_PASSWORD = "password1";
	public static final String REGISTER_URL = "https://learn.example/webservice/account.asmx/Register2";
	public static final String REGISTER_SEX = "sex";

	public static final String RESET_PASSWORD_URL = "https://learn.example/webservice/account.asmx/ResetPassword";
	public static final String FORGET_INPUT_DATE = "hireDate";

	public static final String MODIFY_PASSWORD_URL = "https://learn.example/webservice/account.asmx/ModifyPassword";
	public static final String GETACCOUNTINFO_URL = "https://learn.example/webservice/account.asmx/GetAccountInfo";

	public static final String LOGIN_OK = "LoginSuccess";
	public static final String REGISTER_OK = "RegisterSuccess";
	public static final String RESET_PASSWORD_OK = "ModifyPasswordSuccess";
	/**
	 * Each REQUEST_ value except REQUEST_REGISTER equals the last path segment of one account URL
	 * above, for example Login for LOGIN_URL; REGISTER_URL ends in Register2.
	 */
	public static final String REQUEST_LOGIN = "Login";
	public static final String REQUEST_LOGOUT = "Logout";
	public static final String REQUEST_REGISTER = "Register";
	public static final String REQUEST_REGISTER2 = "Register2";
	public static final String REQUEST_RESETPASSWORD = "ResetPassword";
	public static final String REQUEST_MODIFYPASSWORD = "ModifyPassword";
	public static final String REQUEST_GETACCOUNTINFO = "GetAccountInfo";
	public static final int STATECODE_OKAY = 200;
	public static final int STATECODE_EXIST = 201;
	public static final int STATECODE_ERROR = 400;
	public static final String IS_MAN = "M";
	public static final String IS_WOMEN = "F";
	/**
	 * Both suffixes already include the .jpg extension and differ only in the size letter, B or S.
	 */
	public static final String CourseImageBig = "_B.jpg";
	public static final String CourseImageSmall = "_S.jpg";

	/**
	 * Every head from here through MediaVideoHead ends with a slash. SWFHead and PDFHead hold the
	 * same value but are separate fields, so editing one leaves the other unchanged.
	 */
	public static final String SWFHead = "http://learn.example/Document/";
	
	public static final String PDFHead = "http://learn.example/Document/";

	public static final String CourseHtmlHead = "http://learn.example/Screen/";
	public static final String CourseImageHead = "http://learn.example/Photos/Course/";
	public static final String PageLinkHead = "http://learn.example/Photos/Link/";
	public static final String MediaPhotoHead = "http://learn.example/Photos/Media/";
	public static final String MediaVideoHead = "http://learn.example:8134/";
			
	/**
	 * KeyOfHtmlInUrl is the same word as the last folder of CourseHtmlHead.
	 */
	public static final String KeyOfHtmlInUrl = "Screen";

	// KEY_FIND
	public static final boolean KEY_EXTERNAL = false;
	public static final boolean KEY_INTERNAL = true;

	// TYPE
	public static final int USER_TYPE_INTERNAL = 1000;
	public static final int USER_TYPE_EXTERNAL = 1001;

	// KEY_JSON
	public static final String KEY_JSON_TYPE = "type";
	/**
	 * These keys, up to KEY_COURSE_TOTALPAGE, lack final. Any code may reassign them, and they
	 * cannot serve as switch case labels.
	 */
	public static String KEY_JSON_COLLECT_MY_ID = "MY_ID";
	public static String KEY_JSON_COLLECT_EMPLOYEE_ID = "EMPLOYEE_ID";
	public static String KEY_JSON_COLLECT_COURSE_ID = "COURSE_ID";
	public static String KEY_JSON_COLLECT_COURSE_NAME = "COURSE_NAME";
	public static String KEY_JSON_COLLECT_TYPE_NAME = "TYPE_NAME";
	public static String KEY_JSON_COLLECT_ADD_DATE = "ADD_DATE";
	public static String KEY_JSON_COLLECT_IS_AUTO = "IS_AUTO";
	public static String KEY_JSON_COLLECT_IS_ACTIVE = "IS_ACTIVE";
	public static String KEY_JSON_COLLECT_IS_DELETE = "IS_DELETE";
	/**
	 * KEY_JSON_TYPENAME and KEY_JSON_COLLECT_TYPE_NAME hold the same string, TYPE_NAME, but are
	 * separate variables.
	 */
	public static String KEY_JSON_TYPENAME = "TYPE_NAME";
	public static String KEY_COURSE_TOTALPAGE = "TOTALPAGE";
	/**
	 * KEY_JSON_total is lower-case total, unlike the upper-case TOTALPAGE above.
	 */
	public static final String KEY_JSON_total = "total";

	// MAP_KEY
	public static final String MapKey_findPageLink = "FindPageLink";
	/**
	 * When building an AsyncTaskCourseJsonBiz, MapKey_findPageLink is passed with
	 * ACTION_FindPagerLink_OK, MapKey_findNewCourse with ACTION_FindNewCourse_OK, and
	 * MapKey_findForeFather with ACTION_FindForeFather_OK.
	 */
	public static final String MapKey_findNewCourse = "FindNewCourse";
	public static final String MapKey_findForeFather = "FindForeFather";
	public static final String MapKey_findFilterAll = "FindFilterAll";

	// REQUEST_URL_PARAM
	public static final String TYPE_ID = "TYPE_ID";
	public static final String COURSE_NAME = "COURSE_NAME";
	/**
	 * These four keys lack final. InsertImpl uses them as map keys for its request string, and
	 * findCollectCourse also uses KEY_REQUEST_EMPLOYEE_ID as its parameter name.
	 */
	public static String KEY_REQUEST_EMPLOYEE_ID = "employee_Id";
	public static String KEY_REQUEST_COURSE_ID = "course_Id";
	public static String KEY_REQUEST_COURSE_NAME = "course_Name";
	public static String KEY_REQUEST_COURSE_TYPE = "course_Type";

	/**
	 * The ids run from 1 to 8 in the same order as the eight category action pairs below, Skill
	 * through Life.
	 */
	public static final int Skill_ID = 1;// 工艺技能系
	public static final int Manage_ID = 2;// 管理领导系
	public static final int Enhance_ID = 3;// 技能网络
	public static final int General_ID = 4;// 综合技能类别
	public static final int Education_ID = 5;// 培训职业资格系
	public static final int Certificate_ID = 6;// 证照系
	public static final int Knowledge_ID = 7;// 知识技能类别
	public static final int Life_ID = 8;// 生存技能类别

	// URL
	public static final String METHOD_FIND_PAGER_LINK = "findPagerLink";// 获取广点中的课程连接列表
	/**
	 * Apart from METHOD_FIND_VIDEO_LIST, each METHOD_ value equals the last path segment of a
	 * request built in FindCourseImpl or FindHomePagerImpl, such as /courseAction/findCourseList.
	 * Those classes write the paths as literals rather than reading these fields.
	 */
	public static final String METHOD_FIND_NEW_COURSE_LIST = "findNewCourseList";// 获取最新课程的课程列表
	public static final String METHOD_FIND_FORE_FATHER_LIST = "findForeFatherList";// 获取口袋课程目录
	public static final String METHOD_FIND_VIDEO_LIST = "findVideoList";// 获取视频课程目录
	public static final String METHOD_FIND_COLLECT_COURSE = "findCollectCourse";// 获得当前登陆用户的收藏课程
	public static final String METHOD_FIND_FILTER_LIST = "findFilterList";// 获取筛选课程的列表
	public static final String METHOD_FIND_NEXT_FILTER = "findNextFilter";// 根据筛选条件获取相应筛选条件下的筛选条件
	public static final String METHOD_FIND_COURSE_LIST = "findCourseList";// 根据筛选条件获取筛选课程的列表
	public static final String METHOD_FIND_COURSE_LIST_FOR_PAGE = "findCourseListForPage";// 根据筛选条件分页获取筛选课程的列表
	public static final String METHOD_FIND_COURSE_BY_NAME = "findCourseByName";// 根据关键词搜索课程

	// STRING
	public static final String KEY_INTENT_LOGINSTATE = "getIsLogin";
	public static final String KEY_INTENT_USERNAME = "getUserName";
	public static final String KEY_INTENT_EMPLOYEE_ID = "getEmployeeId";
	public static final String KEY_INTENT_JOBNO = "getJobNo";
	public static final String KEY_INTENT_USER_TYPE = "getUserType";
	public static final String KEY_INTENT_CHNAME = "getChName";
	public static final String KEY_INTENT_BUNDLE = "getBundle";
	public static final String KEY_INTENT_JSON = "getJson";

	// AIDL ACTION
	public static final String AIDL_ACTION = "com.sollevio.IUser";
	/**
	 * The login and logout actions extend the package part of AIDL_ACTION with Select_Activity.
	 */
	public static final String ACTION_LOGIN = "com.sollevio.Select_Activity.Login";
	public static final String ACTION_LOGOUT = "com.sollevio.Select_Activity.Logout";

	// ACTION
	public static final String ACTION_FindPagerLink_OK = "fox.ieuniversity.FindPagerLink_OK";
	public static final String ACTION_FindNewCourse_OK = "fox.ieuniversity.FindNewCourse_OK";
	public static final String ACTION_FindForeFather_OK = "fox.ieuniversity.FindForeFather_OK";
	public static final String ACTION_FindFilterList_OK = "fox.ieuniversity.FindFilterList_OK";// 查询到了第一级右侧导航条的内容

	public static final String ACTION_FindMediaList_OK = "fox.ieuniversity.FindMediaList_OK";// 查询到了视频课程列表
	public static final String ACTION_FindCourseListByName_OK = "fox.ieuniversity.FindCourseListByName_OK";// 查询到了根据关键字搜索查询到了课程列表

	/**
	 * Unlike its neighbours, this action nests the query name under CourseOption.
	 */
	public static final String ACTION_CourseOption_Collect_OK = "fox.ieuniversity.CourseOption.FindCollectCourse_OK";
	public static final String ACTION_LOGIN_STATE_CHANGE = "fox.ieuniversity.login_change";

	/**
	 * Each category has a FindCourseList_OK and a FindNextFilter_OK action that differ only in the
	 * category segment. The same query for two categories therefore yields two distinct action
	 * strings.
	 */
	public static final String ACTION_Skill_FindCourseList_OK = "fox.ieuniversity.Skill.FindCourseList_OK";
	public static final String ACTION_Skill_FindNextFilter_OK = "fox.ieuniversity.Skill.FindNextFilter_OK";

	public static final String ACTION_Manage_FindCourseList_OK = "fox.ieuniversity.Manage.FindCourseList_OK";
	public static final String ACTION_Manage_FindNextFilter_OK = "fox.ieuniversity.Manage.FindNextFilter_OK";

	public static final String ACTION_Enhance_FindCourseList_OK = "fox.ieuniversity.Enhance.FindCourseList_OK";
	public static final String ACTION_Enhance_FindNextFilter_OK = "fox.ieuniversity.Enhance.FindNextFilter_OK";

	public static final String ACTION_General_FindCourseList_OK = "fox.ieuniversity.General.FindCourseList_OK";
	public static final String ACTION_General_FindNextFilter_OK = "fox.ieuniversity.General.FindNextFilter_OK";

	public static final String ACTION_Education_FindCourseList_OK = "fox.ieuniversity.Education.FindCourseList_OK";
	public static final String ACTION_Education_FindNextFilter_OK = "fox.ieuniversity.Education.FindNextFilter_OK";

	public static final String ACTION_Certificate_FindCourseList_OK = "fox.ieuniversity.Certificate.FindCourseList_OK";
	public static final String ACTION_Certificate_FindNextFilter_OK = "fox.ieuniversity.Certificate.FindNextFilter_OK";

	public static final String ACTION_Knowledge_FindCourseList_OK = "fox.ieuniversity.Knowledge.FindCourseList_OK";
	public static final String ACTION_Knowledge_FindNextFilter_OK = "fox.ieuniversity.Knowledge.FindNextFilter_OK";

	public static final String ACTION_Life_FindCourseList_OK = "fox.ieuniversity.Life.FindCourseList_OK";
	public static final String ACTION_Life_FindNextFilter_OK = "fox.ieuniversity.Life.FindNextFilter_OK";

	/**
	 * The More group has the same two query actions as the categories plus NeedToUpdate, and has
	 * no matching id above.
	 */
	public static final String ACTION_More_NeedToUpdate = "fox.ieuniversity.More.NeedToUpdate";
	public static final String ACTION_More_FindCourseList_OK = "fox.ieuniversity.More.FindCourseList_OK";
	public static final String ACTION_More_FindNextFilter_OK = "fox.ieuniversity.More.FindNextFilter_OK";

	// INTENT_KEY
	public static final String IntentKey = "SendToKey";
	public static final String Key_RollViewPagerKey = "RollViewPager";
	public static final String Course_IntentKey = "COURSE";

	// OTHER
	public static final int CourseInfoType1 = 101;
	public static final int CourseInfoType2 = 102;
	public static final int CourseInfoType3 = 103;
	public static final int CourseInfoType4 = 104;
	public static final int CourseInfoType5 = 105;
	public static final int CourseInfoType6 = 106;
	public static final int CourseInfoType7 = 107;
	public static final int CourseInfoType8and9 = 108;

}
