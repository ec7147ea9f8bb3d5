/*
 * Serializable record describing one app bundle listing: its identity, package and bundle naming,
 * version and SDK levels, checksum, display data, download count and timestamps. It has plain
 * fields with getters and setters and no other logic. Some setters return this so calls can be
 * chained, while the rest return void and end a chain. Lists of these beans are what
 * CallBackMSG.setMsg stores.
 */
package com.zenlavia.service.SearchApp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form's version id is computed from the class
 * shape; adding, removing or retyping fields stops older serialized instances from being read
 * back.
 */
public class appBean implements Serializable {
	private String appid = null;
	private String appname = null;
	private String packageName = null;
	private String bundlename = null;
	private String bundlevarsion = null;
	/**
	 * Starts at -1 rather than 0, so a bean whose version code was never set can be told apart
	 * from one set to zero.
	 */
	private int versionCode = -1;// versionCode的整数值,用来帮助判断bundle的版本
	private String versionName = null;// 如上，只是用于显示在用户界面上
	private String symbolicName = null;
	private String md5 = null;
	/**
	 * The three SDK levels share the -1 unset default; type, d_num and updatestatus instead start
	 * at 0, which looks the same as an explicit zero.
	 */
	private int minSdkVersion = -1;
	private int sdkVersion = -1;
	private int targetSdkVersion = -1;
	private int type = 0;
	private String info = null;
	private String iconurl = null;
	/**
	 * Held as a long, so values past 2147483647 fit.
	 */
	private long size = 0;
	private String keywords = null;// 关键字
	private int d_num = 0;// 下载次数
	private int updatestatus = 0;
	/**
	 * Both times are plain strings with no parsing or format check, so they keep whatever text the
	 * setter was given.
	 */
	private String g_jointime = null;// 下载时间
	private String b_addtime = null;// 上传时间

	/**
	 * @return the appid
	 */
	public String getAppid() {
		return appid;
	}

	public String getAppname() {
		return appname;
	}

	public String getB_addtime() {
		return b_addtime;
	}

	public String getBundlename() {
		return bundlename;
	}

	public String getBundlevarsion() {
		return bundlevarsion;
	}

	public int getD_num() {
		return d_num;
	}

	/**
	 * @return the g_jointime
	 */
	public String getG_jointime() {
		return g_jointime;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getInfo() {
		return info;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getMd5() {
		return md5;
	}

	public int getMinSdkVersion() {
		return minSdkVersion;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public long getSize() {
		return size;
	}

	public String getSymbolicName() {
		return symbolicName;
	}

	/**
	 * @return the targetSdkVersion
	 */
	public int getTargetSdkVersion() {
		return targetSdkVersion;
	}

	public int getType() {
		return type;
	}

	public int getUpdatestatus() {
		return updatestatus;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * @param appid
	 *            the appid to set
	 */
	public appBean setAppid(String appid) {
		// Stores the reference as given, with no null or format check; returning this lets a chain
		// start here, as in setAppid(a).setAppname(b).
		this.appid = appid;
		return this;
	}

	public appBean setAppname(String appname) {
		this.appname = appname;
		return this;
	}

	/**
	 * @param b_addtime
	 *            the b_addtime to set
	 */
	public void setB_addtime(String b_addtime) {
		this.b_addtime = b_addtime;
	}

	public appBean setBundlename(String bundlename) {
		this.bundlename = bundlename;
		return this;
	}

	public appBean setBundlevarsion(String bundlevarsion) {
		this.bundlevarsion = bundlevarsion;
		return this;
	}

	/**
	 * @param d_num
	 *            the d_num to set
	 */
	public void setD_num(int d_num) {
		this.d_num = d_num;
	}

	/**
	 * @param g_jointime
	 *            the g_jointime to set
	 */
	public void setG_jointime(String g_jointime) {
		this.g_jointime = g_jointime;
	}

	public appBean setIconurl(String iconurl) {
		this.iconurl = iconurl;
		return this;
	}

	public appBean setInfo(String info) {
		this.info = info;
		return this;
	}

	/**
	 * @param keywords
	 *            the keywords to set
	 */
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public appBean setMinSdkVersion(int minSdkVersion) {
		this.minSdkVersion = minSdkVersion;
		return this;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public appBean setPackageName(String packageName) {
		this.packageName = packageName;
		return this;
	}

	public appBean setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
		return this;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSymbolicName(String symbolicName) {
		this.symbolicName = symbolicName;
	}

	/**
	 * @param targetSdkVersion
	 *            the targetSdkVersion to set
	 */
	public appBean setTargetSdkVersion(int targetSdkVersion) {
		this.targetSdkVersion = targetSdkVersion;
		return this;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public appBean setType(int type) {
		this.type = type;
		return this;
	}

	/**
	 * @param updatestatus
	 *            the updatestatus to set
	 */
	public void setUpdatestatus(int updatestatus) {
		this.updatestatus = updatestatus;
	}

	/**
	 * Nothing ties versionCode to versionName; each is set on its own, so callers must keep them
	 * consistent.
	 */
	public appBean setVersionCode(int versionCode) {
		this.versionCode = versionCode;
		return this;
	}

	/**
	 * @param versionName
	 *            the versionName to set
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
