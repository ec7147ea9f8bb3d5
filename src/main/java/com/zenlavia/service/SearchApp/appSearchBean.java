package com.zenlavia.service.SearchApp;

/**
 * Search query with paging and ordering. Fields are public, so callers may bypass the accessors.
 * Setters that return this can be chained.
 */
public class appSearchBean
{
	/**
	 * Intended values for b_order and g_order; nothing in this class enforces them.
	 */
	public static final String order_desc = "k_desc";
	public static final String order_asc = "k_asc";
	public String mainappid = null;// 主包的ID
	public String bundleappid = null;
	public String appname = null;
	public int page = 0;// 当前页面
	/**
	 * Defaults to ten records per page, starting from page 0.
	 */
	public int pagenum = 10;// 每页记录数
	public String b_keywords = null;// 关键字,分割
	public String g_keywords = null;// 关键字,分割
	public String b_btime;// 上传时间段
	public String b_etime;// 上传时间段
	public String g_btime;// 下载时间段
	public String g_etime;// 下载时间段
	public long totalRows = 0;// 总记录数
	public int totlepage = 0;// 总页数
	/**
	 * -1 means the user's sdk is unset.
	 */
	public int android_sdk = -1;// 用户的sdk
	public String Framework_version = null;
	/**
	 * Stored and returned as the same array, so later changes by the caller show through.
	 */
	public byte[] myCertificate = null;// 持证
	public String b_order = null;// 上传时间排序
	public String g_order = null;// 下载量排序

	public int getAndroid_sdk()
	{
		return android_sdk;
	}

	public String getAppname()
	{
		return appname;
	}

	/**
	 * @return the b_btime
	 */
	public String getB_btime()
	{
		return b_btime;
	}

	/**
	 * @return the b_etime
	 */
	public String getB_etime()
	{
		return b_etime;
	}

	/**
	 * @return the b_keywords
	 */
	public String getB_keywords()
	{
		return b_keywords;
	}

	public String getB_order()
	{
		return b_order;
	}

	public String getBundleappid()
	{
		return bundleappid;
	}

	public String getFramework_version()
	{
		return Framework_version;
	}

	/**
	 * @return the g_btime
	 */
	public String getG_btime()
	{
		return g_btime;
	}

	/**
	 * @return the g_etime
	 */
	public String getG_etime()
	{
		return g_etime;
	}

	/**
	 * @return the g_keywords
	 */
	public String getG_keywords()
	{
		return g_keywords;
	}

	public String getG_order()
	{
		return g_order;
	}

	/**
	 * 按逗号拆分关键字
	 */
	public String[] getKeywordss(final String Keywords)
	{
		// Splits the argument, not this bean's own keyword fields. For example, "a,b" gives
		// ["a","b"] and "a" gives ["a"]. String.split drops trailing empties, so "a,b," gives
		// ["a","b"], while ",a" keeps a leading "".
		String[] ret;
		if (Keywords != null)
		{
			if (Keywords.indexOf(",") != -1)
			{
				String split = ",";
				ret = Keywords.split(split);
			}
			else
			{
				ret = new String[1];
				ret[0] = Keywords;
			}
		}
		else
		{
			// Null input gives one empty string, so the result is never null or empty.
			ret = new String[1];
			ret[0] = "";
		}
		return ret;
	}

	/**
	 * @return the mainappid
	 */
	public String getMainappid()
	{
		return mainappid;
	}

	public byte[] getMyCertificate()
	{
		return myCertificate;
	}

	public int getPage()
	{
		return page;
	}

	public int getPagenum()
	{
		return pagenum;
	}

	public long getTotalRows()
	{
		return totalRows;
	}

	/**
	 * @return the totlepage
	 */
	public int getTotlepage()
	{
		return totlepage;
	}

	/**
	 * @param android_sdk
	 *            the android_sdk to set
	 */
	public void setAndroid_sdk(int android_sdk)
	{
		this.android_sdk = android_sdk;
	}

	public appSearchBean setAppname(String appname)
	{
		this.appname = appname;
		return this;
	}

	/**
	 * @param b_btime
	 *            the b_btime to set
	 */
	public void setB_btime(String b_btime)
	{
		this.b_btime = b_btime;
	}

	/**
	 * @param b_etime
	 *            the b_etime to set
	 */
	public void setB_etime(String b_etime)
	{
		this.b_etime = b_etime;
	}

	/**
	 * 上传关键字 多个用,分隔
	 * 
	 * @param b_keywords
	 *            the b_keywords to set
	 */
	public void setB_keywords(String b_keywords)
	{
		this.b_keywords = b_keywords;
	}

	public void setB_order(String b_order)
	{
		this.b_order = b_order;
	}

	public appSearchBean setBundleappid(String bundleappid)
	{
		this.bundleappid = bundleappid;
		return this;
	}

	public void setFramework_version(String framework_version)
	{
		Framework_version = framework_version;
	}

	/**
	 * @param g_btime
	 *            the g_btime to set
	 */
	public void setG_btime(String g_btime)
	{
		this.g_btime = g_btime;
	}

	/**
	 * @param g_etime
	 *            the g_etime to set
	 */
	public void setG_etime(String g_etime)
	{
		this.g_etime = g_etime;
	}

	/**
	 * 下载关键字 多个用,分隔
	 * 
	 * @param g_keywords
	 *            the g_keywords to set
	 */
	public void setG_keywords(String g_keywords)
	{
		this.g_keywords = g_keywords;
	}

	public void setG_order(String g_order)
	{
		this.g_order = g_order;
	}

	/**
	 * @param mainappid
	 *            the mainappid to set
	 */
	public appSearchBean setMainappid(String mainappid)
	{
		this.mainappid = mainappid;
		return this;
	}

	public void setMyCertificate(byte[] myCertificate)
	{
		this.myCertificate = myCertificate;
	}

	public appSearchBean setPage(int page)
	{
		this.page = page;
		return this;
	}

	public appSearchBean setPagenum(int pagenum)
	{
		this.pagenum = pagenum;
		return this;
	}

	public appSearchBean setTotalRows(long totalRows)
	{
		this.totalRows = totalRows;
		return this;
	}

	/**
	 * @param totlepage
	 *            the totlepage to set
	 */
	public void setTotlepage(int totlepage)
	{
		this.totlepage = totlepage;
	}
}
