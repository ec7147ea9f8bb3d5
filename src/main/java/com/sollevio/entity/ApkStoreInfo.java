/*
 * Plain data holder for one app store entry: name, url, image, package name, main activity and
 * version strings, plus an integer install flag. Every field except version has both a getter and
 * a setter; version can only be set.
 */
package com.sollevio.entity;

/**
 * 应用市场中的一个apk
 */
public class ApkStoreInfo {
	private String apkName;
	private String apkUrl;
	private String apkImage;
	private String packageName;
	private String mainActivity;
	private String version;
	private int isInstall;// 1为已安装

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getApkImage() {
		return apkImage;
	}

	public void setApkImage(String apkImage) {
		this.apkImage = apkImage;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(String mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getIsInstall() {
		return isInstall;
	}

	public void setIsInstall(int isInstall) {
		this.isInstall = isInstall;
	}
}
