/*
 * Holds app-wide state for the activities and starts the plugin framework when the app starts.
 * onCreate stores the instance in a static field, starts a FrameworkInstance, hands its system
 * bundle context to the cloud agent and installs bundles, and it kills the process if any step
 * throws. Login state lives in static fields: setUserInfo and setCurrentUser mark the user as
 * logged in and logout resets them, while setUserInfo and logout also pass the state to
 * Select_Activity. Several maps carry data between activities by string key, and typed getters
 * cast what was stored.
 */
package com.sollevio;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sollevio.util.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ralnerex.entity.Course;
import net.ralnerex.entity.UserInfo;

import org.zenlavia.Bundle.installCallback;
import org.zenlavia.app.FrameworkFactory;
import org.zenlavia.app.FrameworkInstance;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class MyApplication extends Application {

	public static boolean is_Login = false;//判断用户是否处于登陆状态,默认为false;
	public static DisplayMetrics dm;//屏幕相关参数
	public static MyApplication instance;//静态实例，要设置为静态，要不然使用.instance的时候会出现报空指针
	private FrameworkInstance frame = null;//插件框架实例
	private UserInfo userInfo = null;//用户信息
	public Course stationCourse;//课程驿站中的课程详情
	public static String currentUser;//目前登陆的用户
	public static int userType;//用户类型
	public static String currentPwd;//当前用户密码
	/**
	 * Values are stored as Object, so each typed getter below casts, and a key must be read with
	 * the same type it was put with.
	 */
	public Map<String,Object> maps = new HashMap<String,Object>();//全局变量map对象，用于Activity间数据传输
	public Map<String,ArrayList<Object>> courseMap = new HashMap<String,ArrayList<Object>>();//课程专用map
	public Map<String,ArrayList<Object>> filterMap = new HashMap<String,ArrayList<Object>>(); //过滤器集合
	public ArrayList<Object> collectCourseList = new ArrayList<Object>();//我收藏的课程详情
	public Map<String,Integer> coursePageMap = new HashMap<String,Integer>();//专门记录课程分页数的map
	public Map<String,Integer> courseTotalMap = new HashMap<String,Integer>();//记录每一个页签总共课程数，即TotalNum
	
	public void setDm(DisplayMetrics dm){
		this.dm = dm;
	}
	
	public FrameworkInstance getFrame() {
		return frame;
	}
	
	/**
	 * The steps run in order because the system bundle context exists only after start returns,
	 * and the cloud agent is set up with it before any bundle is installed.
	 */
	public void onCreate(){
		super.onCreate();
		instance = this;
		try
        {
		    System.out.println("-------------");
            frame = (FrameworkInstance) FrameworkFactory
                    .getInstance().start(null,
                    		this);
            System.out.println("ProxyApplication1");
            BundleContext sContex = frame.getSystemBundleContext();
            com.zenlavia.service.ZenlaviaCloudAgent.init(sContex);         
      
            InstallBundle ib = new InstallBundle();
            ib.installBundle(getApplicationContext(), sContex, new installCallback() {

                @Override
                public void callback(int status, Bundle bundle) {
                    // Statuses 5 and 7 are logged with the bundle name and status, and every other
                    // status is logged as a failed install.
                    switch (status)
                    {
                        case 5:
                        case 7:
                           Log.d("", String.format("插件安装 %s ： %d", bundle.getName(),status));
                            break;
                        default:
                           Log.d("", String.format("插件安装失败 ：%s", bundle.getName()));
                           break;
                    }
                }
            });
        }
        catch (Exception  ex)
        {
            System.err.println("Could not create : " + ex);
            ex.printStackTrace();

            // Any exception during startup ends the process instead of leaving the app running
            // without a plugin framework.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
	}
	
	/**
	 * MyApplication提供的map接口
	 * @param tag
	 * @param value
	 */
	public void addMapValue(String tag,Object value){
		this.maps.put(tag, value);
	}
	public void addValueToCourseMap(String key,ArrayList<Object> courseLists){
		
	}
	/**
	 * 
	 * @param tag
	 * @return ArrayLists
	 */
	public ArrayList<Object> getArrayListFromMap(String tag){
		// Returns null when the tag is absent, and a stored value of another type throws
		// ClassCastException.
		return (ArrayList<Object>) maps.get(tag);
	}
	
	/**
	 * 设置课程总数
	 * @param key
	 * @param number
	 */
	public void setCourseTotal(String key,int number){
		this.courseTotalMap.put(key, number);
	}
	
	/**
	 * 获取课程总数
	 * @param key
	 * @return number
	 */
	public int getCourseTotal(String key){
		// The stored Integer is unboxed, so the key must have been set first, because an absent
		// key unboxes null and throws NullPointerException.
		return this.courseTotalMap.get(key);
	}
	
	/**
	 * 设置课程检索中目前页数
	 * @param tag
	 * @param pageNumber
	 */
	public void setCourseFilterPage(String tag,int pageNumber){
		this.coursePageMap.put(tag, pageNumber);
	}
	
	/**
	 * 获取课程检索中页数
	 * @param tag
	 */
	public int getCourseFilterPage(String tag){
		// As with getCourseTotal, the tag must already have a page stored, or unboxing null throws
		// NullPointerException.
		return this.coursePageMap.get(tag);
	}

	/**
	 * 设置收藏课程
	 * @param courses
	 */
	public void setCollectCourse(ArrayList<Object> courses){	
		// Keeps the caller's list itself, so later changes to that list show through
		// getCollectCourse.
		this.collectCourseList = courses;
	}
	
	/**
	 * 获取收藏课程
	 */
	public ArrayList<Object> getCollectCourse(){	
		return  this.collectCourseList;
	}
	
	/**
	 * 传递Object.class对象
	 * @param tag
	 * @return Object.class
	 */
	public Object getObjectFromMap(String tag){
		return this.maps.get(tag);
	}
	
	/**
	 * 专门获取String[]数组
	 * @param key
	 * @return String[]
	 */
	 public String[] getArrayString(String key){  
		 return (String[]) maps.get(key);   
	 }
	 
	 //清除map集合
	 public void mapToClear(){
		 // Only the three transfer maps are emptied, and page counts, course totals and the
		 // collected-course list keep their values.
		 this.maps.clear();
		 this.courseMap.clear();
		 this.filterMap.clear();
	}

	/**
	 * 获取当前用户信息
	 * @return UserInfo
	 */
	public UserInfo getUserInfo(){
		if(userInfo == null){
			// With no user set, each call returns a new empty UserInfo that is not stored, so
			// changes made to it are lost.
			return new UserInfo();
		}
		return userInfo;
	}
	/**
	 * 设置当前用户信息，与 void logout() 要配合使用
	 * @param userInfo
	 * @return void
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;	
		is_Login = true;//设置登陆状态
		// Passes the new login state to Select_Activity.instance.updateImg.
		Select_Activity.instance.updateImg(is_Login);
	}

	/**
	 * 设置当前用户信息，与 void logout() 要配合使用
	 * @param ceShiYuan
	 * @return void
	 */
	public void setCurrentUser(String ceShiYuan) {
		currentUser = ceShiYuan;
		// Unlike setUserInfo, this leaves userInfo unset and does not notify Select_Activity, and
		// the type is always set to the external constant.
		this.setUserType(Const.USER_TYPE_EXTERNAL);
		is_Login = true;
	}
	
	/**
	 * 返回当前用户名称
	 * @return String
	 */
	public String getCurrentUser(){
		return currentUser;
	}
	
	/**
	 * 设置是否为登陆状态
	 * @return void
	 */
	public void setIsLogin(boolean flg){
		is_Login = flg;
	}
	/**
	 * 获取是否为登陆状态
	 * @return boolean
	 */
	public boolean getIsLogin(){
		return is_Login;
	}
	
	/**
	 * 设置当前用户类型
	 * @param type
	 */
	public void setUserType(int type) {
		userType = type;
	}
	
	/**
	 * 获取当前的用户类型
	 * @return int
	 */
	public int getUserType(){
		return userType;
	}
	

	/**
	 * 用户登出,与 void setUserInfo() 要配合使用
	 * @return void
	 */
	public void logout() {
		is_Login = false;
		userInfo = null;
		currentUser = null;
		userType = -1;
		Select_Activity.instance.updateImg(is_Login);
	}
}
