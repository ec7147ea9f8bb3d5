/*
 * Receives the outcome of an app search: onSuccess carries a status code, a message object and the
 * search bean, and onFailure carries a status code and text.
 */
package com.zenlavia.service.SearchApp;

public interface AppSearchCallBack 
{ 
	public static final int msg_exp_fail = -1;
	public static final int net_fail = -2;
	public static final int msg_fail = -3;
	public static final int suc = 0;
	public void onSuccess(int statusCode,CallBackMSG callback,appSearchBean result);
	public void onFailure(int StatusCode,String msg);
}
