package com.zenlavia.service.download;

import org.osgi.framework.Bundle;

public interface AppDownloadCallBack 
{
	/*失败信息码*/
	public static int fail_url 		= -2;
	public static int fail_download =  -3;
	public static int fail_install 	=  -1;
	/*成功信息码*/
	public static int suc_url		=  2;
	public static int suc_download 	=  1;
	public static int suc_install 	=  0;
	
	/**
	 * 下载到文件可用
	 * @param File 文件位置
	 */
	public void onDownLoadSuccess(String File);
	
	/**
	 * 插件安装成功
	 * @param bundleid
	 * @param bundle
	 */
	public void onInstallSuccess(int bundleid,Bundle bundle);
	
	/**
	 *  插件过程中产生的失败信息以及下载信息返回
	 * @param errorCode
	 * @param msg
	 */
	public void onFailure(int errorCode,String msg);//失败信息会通过这个返回。
	
	/**
	 * 插件下载安装中的进度反馈
	 * @param max
	 * @param downed
	 * @param msg
	 */
	public void onProgress(int max,int downed,String msg);//进度，也会以msg形式反馈，ProgressBar自行设置。
}
