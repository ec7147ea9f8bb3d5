/*
 * Static access point that forwards login state, user data and cached course lists to
 * MyApplication.instance, and keeps lists of open activities so exit can finish them all. The
 * single instance is created in the static initializer together with both activity lists, so they
 * exist before any method is called.
 */
package sellara.fox.ieuniversity.sellara;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.sollevio.MyApplication;

import java.util.ArrayList;

import net.ralnerex.entity.Course;
import net.ralnerex.entity.CourseTypeEntity;
import net.ralnerex.entity.UserInfo;

public class MyStationApplication {
	public static boolean Is_login;
	public static MyStationApplication instance;
	public static String currentUser,currentPwd;
	public 	Course stationCourse;
	public CourseTypeEntity stationMoreCourseType;
	/**
	 * Activities added here are finished and forgotten by exit.
	 */
	public static ArrayList<Activity> list;
	public static ArrayList<FragmentActivity> fragmentList;
	/**
	 * Reads stationCourse from MyApplication.instance, not this object's own stationCourse field.
	 */
	public Course getStationCourse(){
		return MyApplication.instance.stationCourse;
	}
	static {
		System.out.println("静态代码块");
		instance = new MyStationApplication();
		list = new ArrayList<Activity>();
		fragmentList=new ArrayList<FragmentActivity>();
	}
	/**
	 * Finishes every registered activity before clearing the lists, then empties MyApplication's
	 * maps and this object's course fields.
	 */
	public void exit(){
		for(Activity activity:list){
			System.out.println("activity---");
			activity.finish();
		}
		for(FragmentActivity fActivity:fragmentList){
			System.out.println("FragmentActivity---");
			fActivity.finish();
		}	
		MyApplication.instance.mapToClear();
		stationCourse=null;
		stationMoreCourseType=null;
		list.clear();
		fragmentList.clear();
	}
	
	public void addMapValue(String key,Object object){
		MyApplication.instance.addMapValue(key, object);
	}
	public ArrayList<Object> getArrayListFromMap(String key){
		// The stored entry must be a list; any other type makes the cast throw ClassCastException.
		return (ArrayList<Object>) MyApplication.instance.maps.get(key);
	}
	public ArrayList<Object> getArrayListFromCourseMap(String key){
		return MyApplication.instance.courseMap.get(key);
	}
	public void setCourseTotal(String key,int total){
		MyApplication.instance.setCourseTotal(key, total);		
	}
	public int getCourseTotal(String key){
		return MyApplication.instance.getCourseTotal(key);
	}
	public void setCourseFilterPage(String key,int page){
		MyApplication.instance.setCourseFilterPage(key, page);		
	}
	public int getCourseFilterPage(String key){
		return MyApplication.instance.getCourseFilterPage(key);
	}
	public Object getObjectFromMap(String key){
		return MyApplication.instance.maps.get(key);
	}
	/**
	 * Callers must have stored a String array under this key, or the cast throws.
	 */
	public String[] getArrayString(String key){
		return (String[]) MyApplication.instance.maps.get(key);
	}
	public boolean getIsLogin(){//是否登陆
		// Login state lives in MyApplication's static flag, not in Is_login here.
		return MyApplication.is_Login;
	}
	public void setIsLogin(boolean is_Login){//设置登陆状态
		MyApplication.is_Login=is_Login;
	}
	public void setUserInfo(UserInfo userInfo){
		MyApplication.instance.setUserInfo(userInfo);
	}
	public UserInfo getUserInfo(){
		return MyApplication.instance.getUserInfo();
	}
	public void loginStateChange(){
		
	}
	public void logout(){//登出
		MyApplication.instance.logout();
	}
	public int getUserType() {
		return MyApplication.instance.getUserType();
	}
	public void setUserType(int userType) {
		MyApplication.instance.setUserType(userType);
	}
	
}
