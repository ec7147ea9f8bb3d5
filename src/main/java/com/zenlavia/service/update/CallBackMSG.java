/*
 * Uses the same status, log and paging envelope as the download variant, but the success payload
 * is a list of appBean instead of a string. The setters return this for chaining. toString returns
 * the log text when the status is negative and the list's own toString otherwise.
 */
package com.zenlavia.service.update;

import com.zenlavia.service.SearchApp.appBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallBackMSG implements Serializable
{
	/*成功信息码*/
	public static int suc_find  		= 1;
	public static int suc 				= 0;
	/*失败信息码*/
	public static int error_fail 		=-1 ;
	public static int error_no_Login	=-2 ;
	public static int error_no_permission=-3;
	public static int error_Illegal_input=-4;
	public static int error_file_NoFile = -5;
	public static int error_file_IO 	= -6;
	public static int error_null_var 	=-7;
	public static int error_had_user	=-8;

	private List logs = null;
	private int stutes=0;
	/**
	 * The success payload is null until setMsg, which stores the given list itself and not a copy.
	 */
	private List<appBean> msg  =null;
	protected long totalRows=0;// 总报文
	protected int page = 0;// 当前页
	protected int totlepage = 0;//总页
	public CallBackMSG(){}
	/**
	 * 是否返回0成功 负值失败
	 * @param stutes
	 */
	public CallBackMSG setStutes(int stutes)
	{
		this.stutes = stutes;
		return this;
	}
	/**
	 *  当stutes负值失败时，可以从这里提取log;
	 * @param log
	 */
	public CallBackMSG addlog(Object log)
	{
		// The list is created on the first addlog, so until then getLogs returns null and log()
		// returns "no log".
		if(this.logs==null)
		{
			this.logs = new ArrayList();
		}
		logs.add(log);
		return this;
	}
	public CallBackMSG clearlog(){
		if(this.logs!=null)
		{
			// The list is emptied rather than dropped, so after clearlog log() returns "" instead
			// of "no log".
			this.logs.clear();
		}
		return this;
	}
	/**
	 * 获取log,以字符串形式 每行换行显示
	 * @return
	 */
	public String log()
	{
		if(this.logs!=null)
		{
			StringBuffer stb = new StringBuffer();
			for(int i=0;i<logs.size();i++)
			{
				stb.append(logs.get(i).toString()+"\r\n");//一行
			}
			return stb.toString();
		}
		else
		{
			return "no log";
		}
	}
	public List getLogs() {
		return logs;
	}
	/**当stutes为正值 成功时
	 *执行结果列表放在msg中返回  
	 * @param msg
	 * @return
	 */
	public CallBackMSG setMsg(List<appBean> msg)
	{
		this.msg = msg;
		return this;
	}
	/**
	 * 当stutes为负值时，  通过 toString() 得到错误信息。
	 * 当stutes为正值时，  通过toString() 得到正常返回值的toString.
	 */
	public String toString()
	{
		// Example: setStutes(-1).addlog("x") gives "x\r\n", and setStutes(0) with no list set
		// gives "".
		if(this.getStutes()<0)
		{
			return this.log();
		}
		else
		{
			List<appBean> o = this.getMsg();
			return o==null?"":o.toString();
		}
	}
	public List<appBean> getMsg() {
		return msg;
	}
	public int getStutes() {
		return stutes;
	}

	public long getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(long totalRows) {
		this.totalRows = totalRows;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotlepage() {
		return totlepage;
	}

	public void setTotlepage(int totlepage) {
		this.totlepage = totlepage;
	}
}
