/*
 * Declares a call that fetches an app's download address through AppURLCallBack.
 */
package com.zenlavia.service.download;

public interface AppURL 
{
	/**AppURL接口定义用于获取APP下载地址的服务方法
	 * 
	 */
	public void getdownloadUrl(String appid, AppURLCallBack callBack);
}
