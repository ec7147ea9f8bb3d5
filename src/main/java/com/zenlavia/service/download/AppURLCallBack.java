package com.zenlavia.service.download;

public interface AppURLCallBack 
{
	public static int suc = 0;
	public static int msg_exp_fail = -1;//异常
	public static int net_fail	   = -2;//网络
	public static int msg_fail	   = -3;//数据或业务不正常
	/**
	 * 成功获取下载地址，才能返回，否则不返回
	 * @param code 成功状态
	 * @param ret 成功返回结果  json格式中的结果内容。
	 */
	public void onSuccess(int code, String ret);
	
	/**
	 * json 取不到关键字，url为空，不能正确下载时。
	 * 网络不通时。
	 * 数据解析异常
	 * @param errorcode 错误状态
	 * @param msg 错误信息
	 */
	public void onFailure(int errorcode, String msg);
}
