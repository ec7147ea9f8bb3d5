package com.zenlavia.service.update;

import com.zenlavia.service.SearchApp.appBean;

import java.util.List;

public interface updateCallBack 
{
	public static int suc = 0;
	public static int msg_exp_fail = -1;//异常
	public static int net_fail	   = -2;//网络
	public static int msg_fail	   = -3;//数据或业务不正常
	/**
	 * 成功获取查询列表别返回。
	 * @param code 成功状态
	 * @param appBean 成功返回结果
	 */
	public void onSuccess(int code, List<appBean> appBean,String s);
	
	/**
	 * json 异常，网络不通，数据包异常 或者 查询业务出现错误时可以返回。无返回结果。
	 * @param errorcode 错误状态
	 * @param msg 错误信息
	 */
	public void onFailure(int errorcode, String msg);
}
