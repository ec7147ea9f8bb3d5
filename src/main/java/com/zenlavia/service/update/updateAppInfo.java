/*
 * Holds one app's appid, bundlevarsion and versionCode, which defaults to 0.
 */
package com.zenlavia.service.update;

public class updateAppInfo {

	/*配置*/
	public String  appid = null;           //应用GUID唯一编号
	public String  bundlevarsion = null;              //插件版本关键字
	public int  versionCode = 0;
}
