/*
 * Declares a service that downloads an appBean's app, reporting through AppDownloadCallBack.
 */
package com.zenlavia.service.download;

import android.content.Context;

import com.zenlavia.service.SearchApp.appBean;

public interface AppDownload 
{
	/**AppDownload接口定义用于下载APP的服务方法
	 * 
	 */
	public void download(appBean app, Context ctx, AppDownloadCallBack callBack);
}
