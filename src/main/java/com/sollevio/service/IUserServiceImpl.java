/*
 * Implements the IUser binder stub by reading the UserInfo held on MyApplication.instance at the
 * moment of each call. Callers therefore see whatever that object holds at that time; nothing is
 * copied or cached here. Every getter dereferences getUserInfo() directly. setJobNoComeBack is the
 * one method that starts work: when the app is not logged in, it launches an account lookup for
 * the given job number.
 */
package com.sollevio.service;

import android.os.RemoteException;

import com.sollevio.MyApplication;
import com.sollevio.util.DialogUtil;

public class IUserServiceImpl extends IUser.Stub {

	/**
	 * When called from another process, these methods run on a binder thread, not on the main
	 * thread that owns MyApplication.
	 */
	@Override
	public int getUserType() throws RemoteException {

		// If getUserInfo() returns null, this getter and each one below that dereferences it throw
		// NullPointerException.
		return MyApplication.instance.getUserInfo().getUserType();
	}

	@Override
	public boolean getIs_Login_State() throws RemoteException {
		// Reads the login flag through getIsLogin(), whereas setJobNoComeBack checks the static
		// MyApplication.is_Login field.
		return MyApplication.instance.getIsLogin();
	}

	@Override
	public String getEmployeeId() throws RemoteException {
		return MyApplication.instance.getUserInfo().getEmployeeId();
	}

	@Override
	public String getJobNo() throws RemoteException {
		return MyApplication.instance.getUserInfo().getJobNo();
	}

	@Override
	public String getPasswordSalt() throws RemoteException {
		// The salt and hash are returned as stored in UserInfo, to any client that has bound.
		return MyApplication.instance.getUserInfo().getPasswordSalt();
	}

	@Override
	public String getPasswordHash() throws RemoteException {
		return MyApplication.instance.getUserInfo().getPasswordHash();
	}

	@Override
	public String getPasswordStatus() throws RemoteException {
		return MyApplication.instance.getUserInfo().getPasswordStatus();
	}

	@Override
	public String getChName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getChName();
	}

	@Override
	public String getEmpGender() throws RemoteException {
		return MyApplication.instance.getUserInfo().getEmpGender();
	}

	@Override
	public String getBuGroupName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getBuGroupName();
	}

	@Override
	public String getBuDivisionName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getBuDivisionName();
	}

	@Override
	public String getBuDepartmentName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getBuDepartmentName();
	}

	@Override
	public String getExpenseCode() throws RemoteException {
		return MyApplication.instance.getUserInfo().getExpenseCode();
	}

	@Override
	public String getCorporationName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getCorporationName();
	}

	@Override
	public String getHireDate() throws RemoteException {
		return MyApplication.instance.getUserInfo().getHireDate();
	}

	@Override
	public String getMarryStatus() throws RemoteException {
		return MyApplication.instance.getUserInfo().getMarryStatus();
	}

	@Override
	public String getInsideSeniority() throws RemoteException {
		return MyApplication.instance.getUserInfo().getInsideSeniority();
	}

	@Override
	public String getJobGradeName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getJobGradeName();
	}

	@Override
	public String getJobManageName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getJobManageName();
	}

	@Override
	public String getJobPositionName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getJobPositionName();
	}

	@Override
	public String getJobPositionType() throws RemoteException {
		return MyApplication.instance.getUserInfo().getJobPositionType();
	}

	@Override
	public String getJobPosition1Name() throws RemoteException {
		return MyApplication.instance.getUserInfo().getJobPosition1Name();
	}

	@Override
	public String getJobPosition2Name() throws RemoteException {
		return MyApplication.instance.getUserInfo().getJobPosition2Name();
	}

	@Override
	public String getTechCommName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getTechCommName();
	}

	@Override
	public String getFactoryAreaName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getFactoryAreaName();
	}

	@Override
	public String getMobileNumber() throws RemoteException {
		return MyApplication.instance.getUserInfo().getMobileNumber();
	}

	@Override
	public String getMobileShort() throws RemoteException {
		return MyApplication.instance.getUserInfo().getMobileShort();
	}

	@Override
	public String getExtensionNumber() throws RemoteException {
		return MyApplication.instance.getUserInfo().getExtensionNumber();
	}

	@Override
	public String getNotesAddress() throws RemoteException {
		return MyApplication.instance.getUserInfo().getNotesAddress();
	}

	@Override
	public String getBossId() throws RemoteException {
		return MyApplication.instance.getUserInfo().getBossId();
	}

	@Override
	public String getBirthDate() throws RemoteException {
		return MyApplication.instance.getUserInfo().getBirthDate();
	}

	@Override
	public String getPersonCardCode() throws RemoteException {
		return MyApplication.instance.getUserInfo().getPersonCardCode();
	}

	@Override
	public String getNationName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getNationName();
	}

	@Override
	public String getProvinceName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getProvinceName();
	}

	@Override
	public String getHuKouType() throws RemoteException {
		return MyApplication.instance.getUserInfo().getHuKouType();
	}

	@Override
	public String getHomeAddress() throws RemoteException {
		return MyApplication.instance.getUserInfo().getHomeAddress();
	}

	@Override
	public String getAcademicName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getAcademicName();
	}

	@Override
	public String getDegreeName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getDegreeName();
	}

	@Override
	public String getGraduationSchool() throws RemoteException {
		return MyApplication.instance.getUserInfo().getGraduationSchool();
	}

	@Override
	public String getSpecialtyName() throws RemoteException {
		return MyApplication.instance.getUserInfo().getSpecialtyName();
	}

	@Override
	public String getGraduationDate_x003B_() throws RemoteException {
		// Delegates to the UserInfo getter of the same name, used as it stands.
		return MyApplication.instance.getUserInfo().getGraduationDate_x003B_();
	}

	@Override
	public String getEmpType() throws RemoteException {
		return MyApplication.instance.getUserInfo().getEmpType();
	}

	@Override
	public String getEmpRemark() throws RemoteException {
		return MyApplication.instance.getUserInfo().getEmpRemark();
	}

	@Override
	public String getIsActive() throws RemoteException {
		return MyApplication.instance.getUserInfo().getIsActive();
	}

	@Override
	public String getIsNewAdd() throws RemoteException {
		return MyApplication.instance.getUserInfo().getIsNewAdd();
	}

	@Override
	public String getTransportDate() throws RemoteException {
		return MyApplication.instance.getUserInfo().getTransportDate();
	}

	@Override
	public String getCreateBy() throws RemoteException {
		return MyApplication.instance.getUserInfo().getCreateBy();
	}

	@Override
	public String getCreateDate() throws RemoteException {
		return MyApplication.instance.getUserInfo().getCreateDate();
	}

	@Override
	public String getModifyBy() throws RemoteException {
		return MyApplication.instance.getUserInfo().getModifyBy();
	}

	@Override
	public String getModifyDate() throws RemoteException {
		return MyApplication.instance.getUserInfo().getModifyDate();
	}

	@Override
	public String getIsDelete() throws RemoteException {
		return MyApplication.instance.getUserInfo().getIsDelete();
	}

	@Override
	public String getDeleteBy() throws RemoteException {
		return MyApplication.instance.getUserInfo().getDeleteBy();
	}

	@Override
	public String getDeleteDate() throws RemoteException {
		return MyApplication.instance.getUserInfo().getDeleteDate();
	}

	@Override
	public String getIsQuit() throws RemoteException {
		return MyApplication.instance.getUserInfo().getIsQuit();
	}

	@Override
	public String getQuitDate() throws RemoteException {
		return MyApplication.instance.getUserInfo().getQuitDate();
	}

	@Override
	public String getQuitType() throws RemoteException {
		return MyApplication.instance.getUserInfo().getQuitType();
	}

	@Override
	public String getQuitReasonType() throws RemoteException {
		return MyApplication.instance.getUserInfo().getQuitReasonType();
	}

	@Override
	public String getQuitReasonRemark() throws RemoteException {
		return MyApplication.instance.getUserInfo().getQuitReasonRemark();
	}

	@Override
	public String getToStringData() {
		// Returns UserInfo's own toString() text; no formatting is done here.
		return MyApplication.instance.getUserInfo().toString();
	}

	@Override
	public String getToJson() {
		// The JSON is whatever UserInfo.toJson() produces for the current user.
		return MyApplication.instance.getUserInfo().toJson();
	}

	@Override
	public void setJobNoComeBack(String jobNo, boolean is_Internal)
			throws RemoteException {
		// Does nothing once logged in. Otherwise the job number is upper-cased before the lookup,
		// e.g. "ab123" becomes "AB123", and is_Internal is passed through unchanged. Nothing comes
		// back to the caller; any result is handled inside DialogUtil.
		if (!MyApplication.is_Login) {
			DialogUtil.getAccountInfo(jobNo.toUpperCase(), is_Internal);
		}
	}
}
