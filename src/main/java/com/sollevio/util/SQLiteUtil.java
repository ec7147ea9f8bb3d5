/*
 * Creates a new DBOpenHelper for the given context on every call; nothing is cached.
 */
package com.sollevio.util;

import android.content.Context;

import com.sollevio.sqlite.DBOpenHelper;

public class SQLiteUtil {
	
	/**
	 * 获取一个新的DBOpenHelper
	 * @param context
	 * @return  DBOpenHelper对象
	 */
	
	public static DBOpenHelper getHelper(Context context){
		return new DBOpenHelper(context);
	}

}
