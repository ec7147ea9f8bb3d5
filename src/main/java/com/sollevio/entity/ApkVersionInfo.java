/*
 * Holds one app version record as plain mutable fields with getters and setters, filled by
 * ApksVersionInfoParse from one JSON object per app. No field is checked or defaulted, so any
 * value read before its setter runs is Java's zero, false or null.
 */
package com.sollevio.entity;

public class ApkVersionInfo {
	private int apkId;
	private String apkName;
	private String apkVersion;
	/**
	 * Filled from the JSON key apkPublishByName; the field and its accessors keep the spelling
	 * shown here, so a search for the JSON key will not find them.
	 */
	private String apkPulishByName;
	private String apkPublishDate;
	private String apkFileName;
	private String apkFormat;
	private String apkLastVersion;
	/**
	 * Whether the update must be installed; set from the JSON boolean Is_MustInstall and read
	 * through getIs_MustInstall.
	 */
	private boolean Is_MustInstall;
	private String apkUpdateText;
	private String apkUrl;

	public int getApkId() {
		return apkId;
	}

	public void setApkId(int apkId) {
		this.apkId = apkId;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getApkPulishByName() {
		return apkPulishByName;
	}

	public void setApkPulishByName(String apkPulishByName) {
		this.apkPulishByName = apkPulishByName;
	}

	public String getApkPublishDate() {
		return apkPublishDate;
	}

	public void setApkPublishDate(String apkPublishDate) {
		this.apkPublishDate = apkPublishDate;
	}

	public String getApkFileName() {
		return apkFileName;
	}

	public void setApkFileName(String apkFileName) {
		this.apkFileName = apkFileName;
	}

	public String getApkFormat() {
		return apkFormat;
	}

	public void setApkFormat(String apkFormat) {
		this.apkFormat = apkFormat;
	}

	public boolean getIs_MustInstall() {
		return Is_MustInstall;
	}

	public void setIs_MustInstall(boolean flag) {
		this.Is_MustInstall = flag;
	}

	/**
	 * These accessors drop the apk prefix that the field uses; the JSON key that feeds them is
	 * apkLastVersion.
	 */
	public void setLastVersion(String lastVersion) {
		this.apkLastVersion = lastVersion;
	}

	public String getLastVersion() {
		return this.apkLastVersion;
	}

	public String getApkUpdateText() {
		return apkUpdateText;
	}

	public void setApkUpdateText(String apkUpdateText) {
		this.apkUpdateText = apkUpdateText;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	@Override
	public String toString() {
		// Lists all eleven fields in declaration order; unset strings print as null.
		return "ApkVersionInfo [apkId=" + apkId + ", apkName=" + apkName
				+ ", apkVersion=" + apkVersion + ", apkPulishByName="
				+ apkPulishByName + ", apkPublishDate=" + apkPublishDate
				+ ", apkFileName=" + apkFileName + ", apkFormat=" + apkFormat
				+ ", apkLastVersion=" + apkLastVersion + ", Is_MustInstall="
				+ Is_MustInstall + ", apkUpdateText=" + apkUpdateText
				+ ", apkUrl=" + apkUrl + "]";
	}

}
