package com.zenlavia.service.SearchApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search result holding a status, an app list, paging counters and an optional log. Negative
 * status codes are errors.
 */
public class CallBackMSG implements Serializable {
	public static int suc_find = 1;//查询成功
	public static int suc = 0;//操作成功
	public static int error_fail = -1;//失败
	public static int error_no_Login = -2;//未登录
	public static int error_no_permission = -3;//没有认证
	public static int error_Illegal_input = -4;//非法输入参数
	public static int error_file_NoFile = -5;//文件不存在
	public static int error_file_IO = -6;//读取文件出错
	public static int error_null_var = -7;//变量为空
	public static int error_had_user = -8;//已存在
	private List   logs = null;
	private int stutes = 0;
	private List<appBean> msg = null;
	protected long totalRows=0;// 总记录数
	protected int page = 0;// 当前页面
	protected int totlepage = 0;// 总页数

	/**
	 * 增加日志
	 */
	public CallBackMSG addlog(Object log) {
		// The list is created on the first add, so getLogs returns null until something is logged.
		if (logs == null) {
			logs = new ArrayList();
		}
		logs.add(log);
		return this;
	}

	/**
	 * 清理日志
	 */
	public CallBackMSG clearlog() {
		// Empties the list but keeps it, so getLogs then returns an empty list rather than null.
		if (logs != null) {
			logs.clear();
		}
		return this;
	}

	/**
	 * @return the logs
	 */
	public List getLogs() {
		return logs;
	}

	/**
	 * @return the msg
	 */
	public List<appBean> getMsg() {
		return msg;
	}

	/**
	 * @return the page
	 */
	public int getPage() {
		return page;
	}

	/**
	 * @return the status
	 */
	public int getStutes() {
		return stutes;
	}

	public long getTotalRows() {
		return totalRows;
	}

	/**
	 * @return the totlepage
	 */
	public int getTotlepage() {
		return totlepage;
	}

	/**
	 * 日志
	 */
	public String log() {
		// Returns "no log" only when nothing was ever logged; after clearlog it returns an empty
		// string. Each entry ends with CRLF.
		String ret = "no log";
		if (logs != null) {
			StringBuffer sbu = new StringBuffer();
			for (int z = 0; z < logs.size(); z++) {
				String tag = logs.get(z).toString();
				sbu.append(tag + "\r\n");
			}
			ret = sbu.toString();
		}
		return ret;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public CallBackMSG setMsg(List<appBean> msg) {
		this.msg = msg;
		return this;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(int page) {
		this.page = page;
	}

	public CallBackMSG setStutes(int status) {
		this.stutes = status;
		return this;
	}

	public void setTotalRows(long totalRows) {
		this.totalRows = totalRows;
	}

	/**
	 * @param totlepage
	 *            the totlepage to set
	 */
	public void setTotlepage(int totlepage) {
		this.totlepage = totlepage;
	}

	@Override
	public String toString() {
		String ret="";
		// A negative status prints the log instead of the app list, and a null list prints as an
		// empty string.
		if (this.getStutes() < 0) {
			ret = log();
		} else {
			List<appBean> obj = this.getMsg();
			if (obj == null) {
				ret = "";
			} else {
				ret = obj.toString();
			}
		}
		return ret;
	}
}
