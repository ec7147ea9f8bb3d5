package com.sollevio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * 保存插件包名，减少读取比对次数
 *
 */
public class Preference {

	public static String SellaRa_Manage =  "sellara_manage";
	public static String SellaRa_Exam =  "sellara_exam";
	
	/**
	 * Static, so it is shared by every Preference instance; a save empties it, to be built again.
	 */
	private static ArrayList<String> packageLists = null;
	private SharedPreferences sp = null;
	
	/**
	 * 构造方法，读取默认的 SharedPreferences
	 * @param context
	 */
	public Preference(Context context){
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * 存储富学管家的包名
	 * @param packName
	 */
	public void saveSellaRaManage(String packName){
		// commit() writes synchronously and returns only once the value is stored.
		sp.edit().putString(SellaRa_Manage,packName).commit();
		packageLists = null;
	}
	/**
	 * 获取富学管家的包名
	 * @return 包名
	 */
	public String getSellaRaManage(){
		return sp.getString(SellaRa_Manage, null);
	}
	
	/**
	 * 存储富学测评的包名
	 * @param packName
	 */
	public void saveSellaRaExam(String packName){
		sp.edit().putString(SellaRa_Exam,packName).commit();
		packageLists = null;
	}
	/**
	 * 获取富学测评的包名
	 * @return 包名
	 */
	public String getSellaRaExam(){
		return sp.getString(SellaRa_Exam, null);
	}

	/**
	 * 输出配置文件中的内容
	 */
	public void println(){
		System.out.println("富学管家包名:     "+sp.getString(SellaRa_Manage, null));
		System.out.println("富学测评包名:     "+sp.getString(SellaRa_Exam, null));
	}
	
	/**
	 * 获得存储包名的list
	 * @return List
	 */
	public ArrayList<String> getPackageNameLists(){
		// Built from the stored values at the first call and again after each save; a name never
		// saved is added as null.
		if(packageLists == null){
			packageLists = new ArrayList<String>();
			packageLists.add(getSellaRaManage());
			packageLists.add(getSellaRaExam());
		}
		return packageLists;
	}
	
	/**
	 * 判断list集合里面是否存在指定值
	 * @param tag
	 * @return boolean
	 */
	public boolean isExistFromList(String tag){
		// A null tag matches when either package name was never saved.
		return getPackageNameLists().contains(tag);
	}

}
