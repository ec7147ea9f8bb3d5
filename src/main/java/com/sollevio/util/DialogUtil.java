/*
 * Builds and runs a modal login dialog whose window switches between three layouts (login,
 * register and reset password), plus a separate reset-password dialog and a generic alert. Static
 * fields hold the current Dialog, its Context, the layouts and groups of controls, so that click
 * listeners and request callbacks started from them reach the same widgets later. Each submit
 * shows a progress bar, disables its control group and starts an AsyncLogin_Reset request. Its
 * callback parses the reply with NormalUtil.ParseResult, shows the message, then re-enables the
 * controls and hides the bar. A successful login dismisses the dialog, marks MyApplication as
 * logged in and chains into getAccountInfo, which stores the user info and type and refreshes
 * Select_Activity's login image.
 */
package com.sollevio.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.MyApplication;
import com.sollevio.Select_Activity;
import com.sollevio.model.biz.AsyncLogin_Reset;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralnerex.entity.UserInfo;

public class DialogUtil {
	/**
	 * Shared by showDialogLogin and showDialogUpdatePwd, so it holds whichever dialog was created
	 * last; dialogDismiss and the request callbacks act on that one.
	 */
	private static Dialog dialog = null;
	private static View view_Login, view_Register, view_Forget;
	/**
	 * Control groups that are disabled together while a request runs and re-enabled in its
	 * callback; layouts_register_list instead holds the optional register rows that the checkbox
	 * shows or hides.
	 */
	private static ArrayList<View> view_register_list, view_login_list,view_forget_list, rb_login_list, layouts_register_list = null;
	/**
	 * Computed only in showDialogLogin; showDialogUpdatePwd and findPassword reuse whatever value
	 * the last login dialog left here.
	 */
	private  static LinearLayout.LayoutParams layoutParams;
	private static RadioButton rb_IsMan, rb_IsWomen, rb_Internal;
	private static CheckBox checkBox;
	/**
	 * Context of the last login dialog; register and the callbacks use it for messages because
	 * they are not passed a context.
	 */
	private static Context mContext;

	/**
	 * Kept static so the asynchronous result callbacks can hide the matching bar after the
	 * listener that showed it has returned.
	 */
	private static ProgressBar pb_logining = null;
	private static ProgressBar pb_resetPwd = null;
	private static ProgressBar pb_register_logining = null;

	/* *
	 * 登录注册框
	 */
	public static void showDialogLogin(final Context context) {
		// The Dialog is reused only for the same Context, so an Activity never gets a dialog built
		// for another one; the layouts below are still inflated again on every call, replacing the
		// earlier views and listeners.
		if(dialog == null || mContext != context){	// 换了Activity时重新创建
			dialog = new Dialog(context, R.style.MyDialog);
		}
		mContext = context;
		dialog.show();
		// Not cancelable, so the back key does not close it; only the exit images, the reset
		// dialog's buttons or a successful login dismiss it.
		dialog.setCancelable(false);
		// 实例化登录、注册、忘记密码布局
		view_Login = View.inflate(context, R.layout.dialog_login, null);
		view_Register = View.inflate(context, R.layout.dialog_register, null);
		// The size set next is half the screen width and 70% of its height, e.g. on 1920x1080 it
		// is 1920/4*2 = 960 by (int)(1080*0.70) = 756; dividing by 4 first drops the remainder, so
		// 1918 gives 479*2 = 958.
		view_Forget = View.inflate(context, R.layout.dialog_forget, null);

		// 设置登录、注册布局大小
		layoutParams = new LinearLayout.LayoutParams(MyApplication.dm.widthPixels / 4 * 2,
				(int) (MyApplication.dm.heightPixels * 0.70));

		/******** 登录布局 ********/
		// 初始化控件
		pb_logining = (ProgressBar) view_Login.findViewById(R.id.pb_dialog_login_logining);
		rb_Internal = (RadioButton) view_Login.findViewById(R.id.rb_dialog_login_rbInternal);
		ImageView iv_viewLogin_exit = (ImageView) view_Login.findViewById(R.id.iv_dialogLogin_exit);
		Button btn_viewLogin_login = (Button) view_Login.findViewById(R.id.btn_dialogLogin_login);
		Button btn_viewLogin_register = (Button) view_Login.findViewById(R.id.btn_dialogLogin_register);
		Button btn_viewLogin_forgetPwd = (Button) view_Login.findViewById(R.id.btn_dialogLogin_forgetPwd);
		final EditText et_viewLogin_user = (EditText) view_Login.findViewById(R.id.et_dialogLogin_user);
		final EditText et_viewLogin_pwd = (EditText) view_Login.findViewById(R.id.et_dialogLogin_pwd);

		// 按钮布设局参数
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(MyApplication.dm.widthPixels / 11,
				MyApplication.dm.heightPixels / 15);
		// Shared by the buttons of all three layouts: on 1920x1080 each is 1920/11 = 174 by
		// 1080/15 = 72 pixels, with a 5 pixel right margin between neighbours.
		btnParams.setMargins(0, 0, 5, 0);
		btn_viewLogin_login.setLayoutParams(btnParams);
		btn_viewLogin_register.setLayoutParams(btnParams);
		btn_viewLogin_forgetPwd.setLayoutParams(btnParams);
		// The exit image is a square with side heightPixels/15 (72 on a 1080 high screen), pinned
		// to the top right with a heightPixels/30 (36) margin.
		RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(MyApplication.dm.heightPixels / 15,
				MyApplication.dm.heightPixels / 15);
		exitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		exitParams.setMargins(0, MyApplication.dm.heightPixels / 30, MyApplication.dm.heightPixels / 30, 0);
		iv_viewLogin_exit.setLayoutParams(exitParams);
		// The login layout is what the dialog shows first; the other two layouts are only attached
		// when their buttons are pressed.
		dialog.getWindow().setContentView(view_Login, layoutParams);

		// 创建登录控件集合
		view_login_list = new ArrayList<View>();
		// Disabled while a login request runs, so a second login cannot start before the callback
		// re-enables them on failure.
		view_login_list.add(btn_viewLogin_login);
		view_login_list.add(btn_viewLogin_register);
		view_login_list.add(btn_viewLogin_forgetPwd);
		view_login_list.add(et_viewLogin_user);
		view_login_list.add(et_viewLogin_pwd);

		 et_viewLogin_user.setText("F0000001");
		 et_viewLogin_pwd.setText("YOUR_PASSWORD");

		/******** 注册布局 ********/
		// 初始化控件
		Button btn_viewRegister_register = (Button) view_Register.findViewById(R.id.btn_dialogRegister_register);
		Button btn_viewRegister_cancel = (Button) view_Register.findViewById(R.id.btn_dialogRegister_cancel);
		ImageView iv_viewRegister_exit = (ImageView) view_Register.findViewById(R.id.iv_dialogRegister_exit);
		checkBox = (CheckBox) view_Register.findViewById(R.id.cb_dialog_register_showMore);
		LinearLayout layout_sex = (LinearLayout) view_Register.findViewById(R.id.layout_dialog_register_sex);
		LinearLayout layout_idCard = (LinearLayout) view_Register.findViewById(R.id.layout_dialog_register_idCard);
		LinearLayout layout_E_mail = (LinearLayout) view_Register.findViewById(R.id.layout_dialog_register_email);
		LinearLayout layout_QQ = (LinearLayout) view_Register.findViewById(R.id.layout_dialog_register_qq);

		// 设置按钮布局
		btn_viewRegister_register.setLayoutParams(btnParams);
		btn_viewRegister_cancel.setLayoutParams(btnParams);
		// The register layout reuses the login button and exit sizes.
		iv_viewRegister_exit.setLayoutParams(exitParams);
		
		// 创建隐藏控件集合
		layouts_register_list = new ArrayList<View>();
		// Only the ID card, e-mail and QQ rows follow the checkbox; the sex row is not in this
		// list, so it keeps its inflated visibility.
		layouts_register_list.add(layout_idCard);
		layouts_register_list.add(layout_E_mail);
		layouts_register_list.add(layout_QQ);
		
		// 创建注册控件集合
		pb_register_logining = (ProgressBar) view_Register.findViewById(R.id.pb_dialog_register_logining);
		// EditText
		final EditText et_viewRegister_user = (EditText) view_Register.findViewById(R.id.et_dialogRegister_user);
		final EditText et_viewRegister_pwd = (EditText) view_Register.findViewById(R.id.et_dialogRegister_pwd);
		final EditText et_viewRegister_confirmPwd = (EditText) view_Register.findViewById(R.id.et_dialogRegister_confirmPwd);
		final EditText et_viewRegister_Name = (EditText) view_Register.findViewById(R.id.et_dialogRegister_nickName);
		final EditText et_viewRegister_company = (EditText) view_Register.findViewById(R.id.et_dialogRegister_company);
		final EditText et_viewRegister_IdCard = (EditText) view_Register.findViewById(R.id.et_dialogRegister_IdCard);
		final EditText et_viewRegister_phoneNumber = (EditText) view_Register.findViewById(R.id.et_dialogRegister_phoneNumber);
		final EditText et_viewRegister_email = (EditText) view_Register.findViewById(R.id.et_dialogRegister_email);
		final EditText et_viewRegister_qq = (EditText) view_Register.findViewById(R.id.et_dialogRegister_qq);
		// RadioButton
		rb_IsMan = (RadioButton) view_Register.findViewById(R.id.rb_dialog_register_isMan);
		rb_IsWomen = (RadioButton) view_Register.findViewById(R.id.rb_dialog_register_isWomen);
		
		// View集合
		view_register_list = new ArrayList<View>();
		// Only the input fields and sex radios are disabled during registration; the register and
		// cancel buttons stay enabled.
		view_register_list.add(et_viewRegister_user);
		view_register_list.add(et_viewRegister_pwd);
		view_register_list.add(et_viewRegister_confirmPwd);
		view_register_list.add(et_viewRegister_Name);
		view_register_list.add(rb_IsMan);
		view_register_list.add(rb_IsWomen);
		view_register_list.add(et_viewRegister_IdCard);
		view_register_list.add(et_viewRegister_phoneNumber);
		view_register_list.add(et_viewRegister_email);
		view_register_list.add(et_viewRegister_qq);

		/******** 重置密码布局 ********/
		pb_resetPwd = (ProgressBar) view_Forget.findViewById(R.id.pb_dialog_forget_resetPwding);
		final EditText et_viewForget_user = (EditText) view_Forget.findViewById(R.id.et_dialogForget_user);
		final EditText et_viewForget_date = (EditText) view_Forget.findViewById(R.id.et_dialogForget_date);
		Button btn_viewForget_Okay = (Button) view_Forget.findViewById(R.id.btn_dialogForget_Okay);
		Button btn_viewForget_Cancel = (Button) view_Forget.findViewById(R.id.btn_dialogForget_Cancel);
		ImageView iv_viewForget_exit = (ImageView) view_Forget.findViewById(R.id.iv_dialogForget_exit);
		// 设置按钮布局
		btn_viewForget_Okay.setLayoutParams(btnParams);
		btn_viewForget_Cancel.setLayoutParams(btnParams);
		iv_viewForget_exit.setLayoutParams(exitParams);
		// view集合
		view_forget_list = new ArrayList<View>();
		// Disabled as a group while a reset request runs and re-enabled in findPassword's
		// callback.
		view_forget_list.add(et_viewForget_date);
		view_forget_list.add(et_viewForget_user);
		view_forget_list.add(btn_viewForget_Okay);
		view_forget_list.add(btn_viewForget_Cancel);
		
		
		/*监听事件**********************************************************************************/
		
		// 登录监听事件
		btn_viewLogin_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取用户名、密码
				String user = et_viewLogin_user.getText().toString().toUpperCase();
				String pwd = et_viewLogin_pwd.getText().toString();
				if(NormalUtil.isNull(user)){
					NormalUtil.showMsg(context, "请输入用户名");
				}else if(NormalUtil.isNull(pwd)){
					NormalUtil.showMsg(context, "请输入密码");
				}else{
					System.out.println("rb_Internal.getTag().toString()=  " + rb_Internal.getTag().toString());
					System.out.println("rb_Internal.getTag().toString()=  " + rb_Internal.getTag().toString());
					System.out.println("rb_Internal.getTag().toString()=  " + rb_Internal.getTag().toString());
					// 执行登录接口
					login(context, user, pwd, rb_Internal.isChecked());
					// 设置登录加载框
					pb_logining.setVisibility(View.VISIBLE);
					setViewEnabled(view_login_list, false);
				}
			}
		});

		
		// 跳转注册布局监听事件
		btn_viewLogin_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The register layout is taller than the others: 84% of the height, e.g.
				// (int)(1080*0.84) = 907 pixels, with the same width.
				dialog.getWindow().setContentView(view_Register,
						new LinearLayout.LayoutParams(MyApplication.dm.widthPixels / 4 * 2, (int) (MyApplication.dm.heightPixels * 0.84)));
			}
		});
		
		// 跳转重置密码布局监听事件
		btn_viewLogin_forgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The forget layout takes the same size as the login layout.
				dialog.getWindow().setContentView(view_Forget, layoutParams);
			}
		});

		// 注册布局提交监听时间
		btn_viewRegister_register.setOnClickListener(new View.OnClickListener() {
			// All validation happens inside register, so the bar and disabled state are set first;
			// each failed check in register undoes them.
			@Override
			public void onClick(View v) {
				// 显示加载框
				pb_register_logining.setVisibility(View.VISIBLE);
				// 控件设置不可用
				setViewEnabled(view_register_list, false);
				// 执行注册接口
				register(et_viewRegister_user.getText().toString().toUpperCase(), et_viewRegister_pwd.getText().toString(),
						et_viewRegister_confirmPwd.getText().toString(), et_viewRegister_Name.getText().toString(), 
						et_viewRegister_company.getText().toString(), et_viewRegister_IdCard.getText().toString(),
						et_viewRegister_phoneNumber.getText().toString(), et_viewRegister_email.getText().toString(),
						et_viewRegister_qq.getText().toString());
			}
		});

		
		// 注册取消监听事件
		btn_viewRegister_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back only swaps the window content; the register fields keep what was
				// typed.
				dialog.getWindow().setContentView(view_Login, layoutParams);
			}
		});
		
		// 注册详细信息选中监听事件
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows the optional rows and unchecked removes them from the layout
				// entirely (GONE rather than INVISIBLE).
				if (isChecked) {
					showOrHideView(layouts_register_list, View.VISIBLE);
				}else{
					showOrHideView(layouts_register_list, View.GONE);
				}
			}
		});

		// 重置密码布局确定监听事件
		btn_viewForget_Okay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String date = et_viewForget_date.getText().toString();
				// Only the length of the hire date is checked here; an 8-character string is
				// passed through NormalUtil.formalHireDate before sending, and passing view_Login
				// makes a successful reset return to the login layout.
				if(date.length() != 8){
					NormalUtil.showMsg(context, "输入入厂日期格式不正确");
				}else{
					// 请求重置密码
					findPassword(context, view_Login, et_viewForget_date, 
							et_viewForget_user.getText().toString().toUpperCase(),
							NormalUtil.formalHireDate(date));
					// 设置加载框
					pb_resetPwd.setVisibility(View.VISIBLE);
					// 设置控件不可用
					setViewEnabled(view_forget_list, false);
				}
			}
		});

		// 重新设置密码界面取消监听事件
		btn_viewForget_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.getWindow().setContentView(view_Login, layoutParams);
			}
		});

		// 关闭注册布局监听事件
		iv_viewRegister_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each exit button passes false, so Select_Activity's image is refreshed as not
				// logged in.
				dialogDismiss(false);
			}
		});
		
		// 关闭登录布局监听事件
		iv_viewLogin_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss(false);
			}
		});
		
		// 关闭重置密码布局监听事件
		iv_viewForget_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss(false);
			}
		});

	}

	/**
	 * 显示修改密码框
	 * @param context
	 */
	public static void showDialogUpdatePwd(final Context context) {
		// 初始化重置密码布局
		View view_Forget = View.inflate(context, R.layout.dialog_forget, null);
		// A new dialog is always created and replaces the shared field, so a login dialog held
		// before is no longer reached by dialogDismiss.
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.show();
		dialog.setCancelable(false);
		// Sized with the layoutParams left by the last showDialogLogin call.
		dialog.getWindow().setContentView(view_Forget, layoutParams);
		
		// 控件初始化
		pb_resetPwd = (ProgressBar) view_Forget.findViewById(R.id.pb_dialog_forget_resetPwding);
		final EditText et_viewForget_user = (EditText) view_Forget.findViewById(R.id.et_dialogForget_user);
		final EditText et_viewForget_date = (EditText) view_Forget.findViewById(R.id.et_dialogForget_date);
		Button btn_viewForget_Okay = (Button) view_Forget.findViewById(R.id.btn_dialogForget_Okay);
		Button btn_viewForget_Cancel = (Button) view_Forget.findViewById(R.id.btn_dialogForget_Cancel);
		ImageView iv_viewForget_exit = (ImageView) view_Forget.findViewById(R.id.iv_dialogForget_exit);
		// view集合
		view_forget_list = new ArrayList<View>();
		view_forget_list.add(et_viewForget_date);
		view_forget_list.add(et_viewForget_user);
		view_forget_list.add(btn_viewForget_Okay);
		view_forget_list.add(btn_viewForget_Cancel);
		

		/*监听事件**********************************************************************************/
		
		// 重置密码布局确定监听事件
		btn_viewForget_Okay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String date = et_viewForget_date.getText().toString();
				// Same 8-character rule as the login dialog, but a null view is passed, so on
				// success findPassword leaves this dialog open on the reset layout and only clears
				// the date.
				if(date.length() != 8){
					NormalUtil.showMsg(context, "输入入厂日期格式不正确");
				}else{
					// 请求重置密码
					findPassword(context, null, et_viewForget_date, 
							et_viewForget_user.getText().toString().toUpperCase(),
							NormalUtil.formalHireDate(date));
					// 设置加载框
					pb_resetPwd.setVisibility(View.VISIBLE);
					// 设置控件不可用
					setViewEnabled(view_forget_list, false);
				}
			}
		});

		// 重新设置密码界面取消监听事件
		btn_viewForget_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog directly, without calling Select_Activity as dialogDismiss
				// does.
				dialog.dismiss();
			}
		});

		// 关闭按钮监听事件
		iv_viewForget_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	
	/**
	 * <p>执行注册接口，
	 * 成功自动跳转到登录界面,不成功则Toast提示
	 * @param user 用户名
	 * @param pwd 密码
	 * @param confirmPwd 确认密码
	 * @param name 昵称
	 * @param company 公司名称
	 * @param idCrad 身份证号
	 * @param phoneNumber 手机号
	 * @param email 邮箱
	 * @param qq QQ号
	 */
	private static void register(String user, String pwd, String confirmPwd, String name, 
			String company, String idCrad,	String phoneNumber, String email, String qq) {
		// Stays empty when neither sex radio is checked.
		String sex = "";
		// 用户名限制8~20位
		if (user.length() > 20 || user.length() < 8 || user.contains(" ")) {
			NormalUtil.showMsg(mContext, "输入用户名格式出错");
			pb_register_logining.setVisibility(View.GONE);
			setViewEnabled(view_register_list, true);
		} else {
			// 判断两次输入的密码是否一致
			if (!pwd.equals(confirmPwd)) {
				NormalUtil.showMsg(mContext, "输入两次密码不一致");
				pb_register_logining.setVisibility(View.GONE);
				setViewEnabled(view_register_list, true);
			} else {
				if (NormalUtil.isNull(name)) {
					NormalUtil.showMsg(mContext, "请输入名字");
					pb_register_logining.setVisibility(View.GONE);
					setViewEnabled(view_register_list, true);
				} else {
					// matches() needs the whole string to fit: 11 digits starting with 1 and a
					// second digit from 3 to 8, so 13812345678 passes while 12812345678 fails on
					// its second digit.
					Pattern pattern = Pattern.compile("[1]{1}[3-8]{1}[\\d]{9}");
					Matcher matcher = pattern.matcher(phoneNumber);
					if (!matcher.matches()){
						NormalUtil.showMsg(mContext, "请输入正确的手机");
						pb_register_logining.setVisibility(View.GONE);
						setViewEnabled(view_register_list, true);
					} else {
						if (NormalUtil.isNull(company)) {
							NormalUtil.showMsg(mContext, "请输入公司名称");
							pb_register_logining.setVisibility(View.GONE);
							setViewEnabled(view_register_list, true);
						} else {
							//验证必填参数END
							//可选参数BEGIN
							if (rb_IsMan.isChecked()) {
								sex = "M";
							} else if (rb_IsWomen.isChecked()) {
								sex = "F";
							}
							AsyncLogin_Reset asyncReg = new AsyncLogin_Reset(
									NormalUtil.getRegisterNameValuePairList(user, pwd, confirmPwd,
									name, sex, company, idCrad, phoneNumber, email, qq), 
									new AsyncLogin_Reset.onResultState() {
								
								@Override
								public void resultState(UserInfo result) {
									// A null result is reported as a network problem and the form
									// is restored for another try.
									if (result == null) {
										pb_register_logining.setVisibility(View.GONE);
										setViewEnabled(view_register_list, true);
										NormalUtil.showMsg(mContext, "注册失败,请检查网络信号是否畅通");
									} else {
										// ParseResult yields the status in [0] and a message in
										// [1]; the message is shown in both branches, and only a
										// successful registration switches the window back to the
										// login layout.
										String[] resultStr = NormalUtil.ParseResult(result.getResult());
										if (resultStr[0].equals("RegisterSuccess")) {
											NormalUtil.showMsg(mContext, resultStr[1]);
											dialog.getWindow().setContentView(view_Login, layoutParams);
										} else {
											NormalUtil.showMsg(mContext, resultStr[1]);
										}
										// Restored in both server outcomes, so the register form
										// is usable again if the user returns to it.
										pb_register_logining.setVisibility(View.GONE);
										setViewEnabled(view_register_list, true);
									}
								}
							});
							// 执行请求
							asyncReg.execute("https://iedu.example/webservice/account.asmx/Register2");
						}
					}
				}
			}
		}
	}
	
	/**
	 * 登录方法
	 * @param context 上下文
	 * @param user 用户名
	 * @param pwd 密码
	 * @param Is_Internal 是否为内部登录
	 */
	private static void login(final Context context, final String user, String pwd,final boolean Is_Internal) {
		// The Is_Internal flag comes from the internal radio button and is sent with the
		// credentials.
		AsyncLogin_Reset asyncLogin = new AsyncLogin_Reset(
				NormalUtil.getLoginNameValuePairList(user, pwd, Is_Internal), 
				new AsyncLogin_Reset.onResultState() {
			
				@Override
				public void resultState(UserInfo result) {
					if (result == null) {
						NormalUtil.showMsg(mContext, "登录失败,请检查网络信号是否畅通");
						pb_logining.setVisibility(View.GONE);
						setViewEnabled(view_login_list, true);
					} else {
						String[] resultStr = NormalUtil.ParseResult(result.getResult());
						// On success the progress bar is left as is, because the dialog is
						// dismissed; dialogDismiss receives true, and getAccountInfo then loads
						// the profile using the upper-cased user name.
						if (resultStr[0].equals("LoginSuccess")) {
							// 登录成功
							NormalUtil.showMsg(context, resultStr[1]);
							MyApplication.instance.setIsLogin(true);
							dialogDismiss(MyApplication.instance.getIsLogin());
							getAccountInfo(user, Is_Internal);
						} else {
							// 登录失败
							NormalUtil.showMsg(context, resultStr[1]);
							setViewEnabled(view_login_list, true);
							pb_logining.setVisibility(View.GONE);
						}
					}
				}
			});
		// 执行请求
		asyncLogin.execute("https://iedu.example/webservice/account.asmx/Login");
	}
	
	/**
	 * 重置密码
	 * @param context 上下文
	 * @param view 需重新设置布局
	 * @param tv_date 日期输入框
	 * @param user 用户名  
	 * @param hireDate 日期
	 */
	private static void findPassword(final Context context, final View view, final TextView tv_date, String user, String hireDate) {
		// The hire date arrives already reformatted by NormalUtil.formalHireDate.
		AsyncLogin_Reset asyncFindPwd = new AsyncLogin_Reset(NormalUtil.getResetPwdNameValuePairList(
				user, hireDate), new AsyncLogin_Reset.onResultState() {
			@Override
			public void resultState(UserInfo result) {
				if (result == null) {
					NormalUtil.showMsg(mContext, "重置密码失败,请检查网络信号是否畅通");
					pb_resetPwd.setVisibility(View.GONE);
					setViewEnabled(view_forget_list, true);
				} else {
					String[] resultStr = NormalUtil.ParseResult(result.getResult());
					// The layout is switched only when a view was given; the date field is cleared
					// and the controls re-enabled after either reply.
					if (resultStr[0].equals("ModifyPasswordSuccess")) {
						NormalUtil.showMsg(context, resultStr[1]);
						if(view != null){
							dialog.getWindow().setContentView(view, layoutParams);
						}
					} else {
						NormalUtil.showMsg(context, resultStr[1]);
					}
					tv_date.setText("");
					setViewEnabled(view_forget_list, true);
					pb_resetPwd.setVisibility(View.GONE);
				}
			}
		});
		asyncFindPwd.execute("https://iedu.example/webservice/account.asmx/ResetPassword");
	}
	
	
	
	/**
	 * 获取用户信息，并更新全局用户信息
	 * @param user 用户名
	 * @param Is_Internal 用户是否为内部用户
	 */
	public static void getAccountInfo(String user, final boolean Is_Internal) {
		// The user is upper-cased again, so callers may pass any case; a null result is ignored
		// without any message.
		AsyncLogin_Reset asyncGetInfo = new AsyncLogin_Reset(
				NormalUtil.getAccountNameValuePairList(user.toUpperCase()),
				new AsyncLogin_Reset.onResultState() {
					@Override
					public void resultState(UserInfo result) {
						if (result != null) {
							if (Is_Internal) {
								// The type is set both on the returned UserInfo and on
								// MyApplication, from the flag given at login rather than from the
								// reply.
								result.setUserType(Const.USER_TYPE_INTERNAL);
								MyApplication.instance.setUserType(Const.USER_TYPE_INTERNAL);
							} else {
								result.setUserType(Const.USER_TYPE_EXTERNAL);
								MyApplication.instance.setUserType(Const.USER_TYPE_EXTERNAL);
							}
							// dialog图标更新
							upDateImg(MyApplication.instance.getIsLogin());
							// 更新用户个人信息
							MyApplication.instance.setUserInfo(result);
						}
					}
				});
		asyncGetInfo.execute("https://iedu.example/webservice/account.asmx/GetAccountInfo");
	}
		
	/**
	 * 集体设置视图显示类型
	 * @param list 视图集合
	 * @param type 视图类型
	 */
	public static void showOrHideView(ArrayList<View> list, int type){
		// Applies the same visibility constant, such as View.VISIBLE or View.GONE, to every view
		// in the list.
		for(int i = 0; i < list.size(); i++){
			list.get(i).setVisibility(type);
		}
	}

	/**
	 * 登录框消失，登录登录提示条消失
	 * @param flg 是否登录
	 */
	public static void dialogDismiss(boolean flg) {
		// Dismisses only a dialog that is showing, but always updates Select_Activity, so
		// Select_Activity.instance must be set whenever this runs.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		Select_Activity.instance.updateImg(flg);
	}

	/**
	 * 更新顶部登录条
	 * @param flg 是否登录
	 */
	public static void upDateImg(boolean flg) {
		// Refreshes the login image without touching the dialog.
		Select_Activity.instance.updateImg(flg);
	}
	
	/**
	 * 集体设置控件单击事件是否可用
	 * @param arrayList 集合
	 * @param flg 是否可单击
	 */
	public static void setViewEnabled(ArrayList<View> arrayList, boolean flg){
		// A disabled control ignores clicks and typing, which is how the login, register and reset
		// forms block duplicate requests.
		for(int i = 0; i < arrayList.size(); i ++)
			arrayList.get(i).setEnabled(flg);
	}
	
	/**	
	 * 公用对话框
	 * @param context 上下文
	 * @param title 标题
	 * @param message 消息
	 * @param leftName 左按钮名字
	 * @param leftCallBack 左按钮点击事件
	 * @param rightName 右按钮名字
	 * @param rightCallBack 右按钮点击事件
	 */
	public static void showCommonDialog(Context context, String title, String message, 
			String leftName, DialogInterface.OnClickListener leftCallBack,String rightName,
			DialogInterface.OnClickListener rightCallBack){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// A button is added only when its callback is non-null, so a name without a callback is
		// dropped; the left button is the negative one and the right button the positive one.
		if (leftCallBack != null) {
			builder.setNegativeButton(leftName, leftCallBack);
		}
		if (rightCallBack != null) {
			builder.setPositiveButton(rightName, rightCallBack);
		}
		builder.create().show();
	}
	
	private class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			default:
				break;
			}

		}
	}
}
