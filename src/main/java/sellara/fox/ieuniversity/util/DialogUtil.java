/*
 * Builds and drives a modal account dialog whose login, registration and password-reset screens
 * swap inside one window, plus a standalone password-reset dialog. showDialogLogin inflates the
 * three screens, sizes them from the display metrics and wires their listeners. Submit handlers
 * check the input, disable the form and show a spinner, then call login, register or findPassword,
 * which post form data through AsyncLogin_Reset. Callbacks split the reply into a status code and
 * a message, re-enable the form when the request fails, and after a login chain to getAccountInfo,
 * which records the login in the application object. All state sits in static fields shared by the
 * show methods and the callbacks, so the latest show call decides which dialog, views and spinners
 * a pending callback touches.
 */
package sellara.fox.ieuniversity.util;

import android.app.Dialog;
import android.content.Context;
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
import com.sollevio.util.NormalUtil;

import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.AsyncLogin_Reset;
import sellara.fox.ieuniversity.view.Main_FragmentActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralnerex.entity.UserInfo;

public class DialogUtil {
	
	/**
	 * Spinner on the login screen; getAccountInfo hides it again when the account lookup fails.
	 */
	private static ProgressBar pb_logining = null;
	/**
	 * Spinner on the reset screen; showDialogUpdatePwd reassigns it, so findPassword's callback
	 * hides whichever reset screen was built last.
	 */
	private static ProgressBar pb_resetPwd = null;
	private static ProgressBar pb_register_logining = null;
	/**
	 * Single shared dialog that every callback and dialogDismiss act on.
	 */
	private static Dialog dialog;
	/**
	 * Login controls disabled while a login or account lookup is in flight, and re-enabled by the
	 * failure paths.
	 */
	private static ArrayList<View> view_login_list;
	private static ArrayList<View> rb_login_list;
	private static ArrayList<View> view_register_list;
	/**
	 * Optional registration rows (ID card, email, QQ) that the "show more" checkbox toggles
	 * together.
	 */
	private static ArrayList<View> layouts_register_list;
	private static ArrayList<View> view_forget_list;
	/**
	 * Context from the latest showDialogLogin call; register and the async callbacks use it for
	 * their messages.
	 */
	private static Context mContext;
	private static CheckBox checkBox;
	/**
	 * Window size shared by the login and reset screens, and reused by showDialogUpdatePwd and the
	 * callbacks that switch back to the login screen.
	 */
	private static LinearLayout.LayoutParams layoutParams;
	private static View	view_Login;
	private static View view_Register;
	private static View view_Forget;
	private static RadioButton rb_Internal;
	private static RadioButton rb_IsMan;
	private static RadioButton rb_IsWomen;

	/**
	 * Entry point for the account dialog; each call rebuilds all three screens and their
	 * listeners, even when it reuses the dialog.
	 */
	public static void showDialogLogin(final Context context) {
		// The dialog is created once per screen and reused on that screen's later calls;
		// showDialogUpdatePwd replaces it with a new one.
		if(dialog == null || mContext != context){
			dialog = new Dialog(context, R.style.MyDialog);
		}
		mContext = context;
		dialog.show();
		dialog.setCancelable(false);
		// All three screens are inflated on every call, so the fields and lists below always refer
		// to the views now in the dialog.
		view_Login = View.inflate(context, R.layout.dialog_login, null);
		view_Register = View.inflate(context, R.layout.dialog_register, null);
		view_Forget = View.inflate(context, R.layout.dialog_forget, null);
		// Half the screen wide and 70% tall; with 1280x800 pixels, 1280/4*2 = 640 and 800*0.7 =
		// 560. The integer division runs first, so a width of 1282 still gives 640.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyApplication.dm.widthPixels / 4 * 2, (int) (MyApplication.dm.heightPixels * 0.7));
		DialogUtil.layoutParams = layoutParams;
		/**
		 *    调用登陆界面
		 */
		pb_logining = (ProgressBar) view_Login.findViewById(R.id.pb_dialog_login_logining);
		rb_Internal = (RadioButton) view_Login.findViewById(R.id.rb_dialog_login_rbInternal);
		ImageView iv_viewLogin_exit = (ImageView) view_Login.findViewById(R.id.iv_dialogLogin_exit);
		Button btn_viewLogin_login = (Button) view_Login.findViewById(R.id.btn_dialogLogin_login);
		Button btn_viewLogin_register = (Button) view_Login.findViewById(R.id.btn_dialogLogin_register);
		Button btn_viewLogin_forgetPwd = (Button) view_Login.findViewById(R.id.btn_dialogLogin_forgetPwd);
		final EditText et_viewLogin_user = (EditText) view_Login.findViewById(R.id.et_dialogLogin_user);
		final EditText et_viewLogin_pwd = (EditText) view_Login.findViewById(R.id.et_dialogLogin_pwd);

		
		// Buttons on all three screens share one size; at 1280x800 they are 1280/11 = 116 by
		// 800/15 = 53 pixels.
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(MyApplication.dm.widthPixels / 11, MyApplication.dm.heightPixels / 15);
		btnParams.setMargins(0, 0, 5, 0);
		btn_viewLogin_login.setLayoutParams(btnParams);
		btn_viewLogin_register.setLayoutParams(btnParams);
		btn_viewLogin_forgetPwd.setLayoutParams(btnParams);
		
		// Square close icon of height/15 (53 at 800 px), pinned right with top and right margins
		// of height/30 (26 px).
		RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(MyApplication.dm.heightPixels / 15, MyApplication.dm.heightPixels / 15);
		exitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		exitParams.setMargins(0, MyApplication.dm.heightPixels / 30, MyApplication.dm.heightPixels / 30, 0);
		iv_viewLogin_exit.setLayoutParams(exitParams);
		// The dialog always opens on the login screen.
		dialog.getWindow().setContentView(view_Login, layoutParams);
		
		view_login_list = new ArrayList<View>();
		view_login_list.add(btn_viewLogin_login);
		view_login_list.add(btn_viewLogin_register);
		view_login_list.add(btn_viewLogin_forgetPwd);
		view_login_list.add(et_viewLogin_user);
		view_login_list.add(et_viewLogin_pwd);
		/**
		 * 调用注册界面
		 */
		Button btn_viewRegister_register = (Button) view_Register.findViewById(R.id.btn_dialogRegister_register);
		Button btn_viewRegister_cancel = (Button) view_Register.findViewById(R.id.btn_dialogRegister_cancel);
		ImageView iv_viewRegister_exit = (ImageView) view_Register.findViewById(R.id.iv_dialogRegister_exit);
		checkBox = (CheckBox) view_Register.findViewById(R.id.cb_dialog_register_showMore);
		LinearLayout layout = (LinearLayout) view_Register.findViewById(R.id.layout_dialog_register_sex);
		LinearLayout layout_idCard = (LinearLayout) view_Register.findViewById(R.id.layout_dialog_register_idCard);
		LinearLayout layout_email = (LinearLayout) view_Register.findViewById(R.id.layout_dialog_register_email);
		LinearLayout layout_qq = (LinearLayout) view_Register.findViewById(R.id.layout_dialog_register_qq);
		// Only these three rows are toggled; the sex row fetched just above stays as the layout
		// defines it.
		layouts_register_list = new ArrayList<View>();
		layouts_register_list.add(layout_idCard);
		layouts_register_list.add(layout_email);
		layouts_register_list.add(layout_qq);
		pb_register_logining = (ProgressBar) view_Register.findViewById(R.id.pb_dialog_register_logining);
		final EditText et_viewRegister_user = (EditText) view_Register.findViewById(R.id.et_dialogRegister_user);
		final EditText et_viewRegister_pwd = (EditText) view_Register.findViewById(R.id.et_dialogRegister_pwd);
		final EditText et_viewRegister_confirmPwd = (EditText) view_Register.findViewById(R.id.et_dialogRegister_confirmPwd);
		final EditText et_viewRegister_Name = (EditText) view_Register.findViewById(R.id.et_dialogRegister_nickName);
		final EditText et_viewRegister_Company = (EditText) view_Register.findViewById(R.id.et_dialogRegister_company);
		final EditText et_viewRegister_IdCard = (EditText) view_Register.findViewById(R.id.et_dialogRegister_IdCard);
		final EditText et_viewRegister_phoneNumber = (EditText) view_Register.findViewById(R.id.et_dialogRegister_phoneNumber);
		final EditText et_viewRegister_email = (EditText) view_Register.findViewById(R.id.et_dialogRegister_email);
		final EditText et_viewRegister_qq = (EditText) view_Register.findViewById(R.id.et_dialogRegister_qq);
		rb_IsMan = (RadioButton) view_Register.findViewById(R.id.rb_dialog_register_isMan);
		rb_IsWomen = (RadioButton) view_Register.findViewById(R.id.rb_dialog_register_isWomen);

		
		btn_viewRegister_register.setLayoutParams(btnParams);
		btn_viewRegister_cancel.setLayoutParams(btnParams);
		iv_viewRegister_exit.setLayoutParams(exitParams);
		
		// Controls locked while a registration is pending; register re-enables them on every exit
		// path.
		view_register_list = new ArrayList<View>();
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
		view_register_list.add(btn_viewRegister_register);

		/**
		 * 重置密码界面
		 */
		pb_resetPwd = (ProgressBar) view_Forget.findViewById(R.id.pb_dialog_forget_resetPwding);
		
		final EditText et_viewForget_user = (EditText) view_Forget.findViewById(R.id.et_dialogForget_user);
		final EditText et_viewForget_date = (EditText) view_Forget.findViewById(R.id.et_dialogForget_date);
		Button btn_viewForget_Okay = (Button) view_Forget.findViewById(R.id.btn_dialogForget_Okay);
		Button btn_viewForget_Cancel = (Button) view_Forget.findViewById(R.id.btn_dialogForget_Cancel);
		ImageView iv_viewForget_exit = (ImageView) view_Forget.findViewById(R.id.iv_dialogForget_exit);
		
		btn_viewForget_Okay.setLayoutParams(btnParams);
		btn_viewForget_Cancel.setLayoutParams(btnParams);
		iv_viewForget_exit.setLayoutParams(exitParams);
		
		// The reset screen's fields and buttons, locked while findPassword waits for a reply.
		view_forget_list = new ArrayList<View>();
		view_forget_list.add(et_viewForget_date);
		view_forget_list.add(et_viewForget_user);
		view_forget_list.add(btn_viewForget_Okay);
		view_forget_list.add(btn_viewForget_Cancel);
		
		/**
		 *    Listeners
		 */
		btn_viewLogin_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The username is upper-cased before it is sent, so login is not case-sensitive on
				// this side.
				String user = et_viewLogin_user.getText().toString().toUpperCase();
				String pwd = et_viewLogin_pwd.getText().toString();
				// Empty username or password only shows a message; the form stays enabled.
				if (NormalUtil.isNull(user)) {
					NormalUtil.showMsg(context, "请输入用户名");
				} else if (NormalUtil.isNull(pwd)) {
					NormalUtil.showMsg(context, "请输入密码");
				} else {
					// The request runs asynchronously; the spinner and the disabled form stay
					// until the callback in login or getAccountInfo restores them.
					login(context, user, pwd, rb_Internal.isChecked());
					pb_logining.setVisibility(View.VISIBLE);
					setViewEnabled(view_login_list, false);
				}
			}
		});
		
		btn_viewLogin_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The register screen is taller than the others: 84% of the height, 672 px on an
				// 800 px screen, with the same width.
				dialog.getWindow().setContentView(view_Register, new LinearLayout.LayoutParams(MyApplication.dm.widthPixels / 4 * 2, (int) (MyApplication.dm.heightPixels * 0.84)));
			}
		});
		btn_viewLogin_forgetPwd.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.getWindow().setContentView(view_Forget, layoutParams);
					}
				});
		
		btn_viewRegister_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Spinner and lock come before validation, so each rejection branch in register
				// must undo both.
				pb_register_logining.setVisibility(View.VISIBLE);
				setViewEnabled(view_register_list, false);
				register(et_viewRegister_user.getText().toString().toUpperCase(), 
						et_viewRegister_pwd.getText().toString(), 
						et_viewRegister_confirmPwd.getText().toString(),
						et_viewRegister_Name.getText().toString(),
						et_viewRegister_Company.getText().toString(),
						et_viewRegister_IdCard.getText().toString(),
						et_viewRegister_phoneNumber.getText().toString(), 
						et_viewRegister_email.getText().toString(), 
						et_viewRegister_qq.getText().toString());
			}
		});
		
		btn_viewRegister_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to the login screen without clearing what was typed on the register
				// screen.
				dialog.getWindow().setContentView(view_Login, layoutParams);
			}
		});
		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows the optional rows; unchecked sets them to GONE, so they take no
				// space.
				if (isChecked) {
					showOrHideView(layouts_register_list, View.VISIBLE);
				}else{
					showOrHideView(layouts_register_list, View.GONE);
				}
			}
		});
		
		btn_viewForget_Okay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String date = et_viewForget_date.getText().toString();
				// Only the length is checked: an 8-character entry such as "20150301" passes, a 7-
				// or 9-character one is rejected here.
				if (date.length() != 8) {
					NormalUtil.showMsg(context, "输入入厂日期格式不正确");
				} else {
					// Passing view_Login makes a successful reset return to the login screen; the
					// update-password dialog passes null instead.
					findPassword(context, view_Login, et_viewForget_date, et_viewForget_user.getText().toString().toUpperCase(), NormalUtil.formalHireDate(date));
					pb_resetPwd.setVisibility(View.VISIBLE);
					setViewEnabled(view_forget_list, false);
				}
			}
		});
		
		btn_viewForget_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.getWindow().setContentView(view_Login, layoutParams);
			}
		});
		
		// The close icons dismiss the whole dialog from any screen; the next showDialogLogin call
		// rebuilds the screens.
		iv_viewRegister_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		iv_viewLogin_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		iv_viewForget_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}

	/**
	 * Opens the reset screen on its own in a new dialog that replaces the shared one. It sizes the
	 * window with layoutParams, so showDialogLogin must have run before this.
	 */
	public static void showDialogUpdatePwd(final Context context){
		View view_Forget = View.inflate(context, R.layout.dialog_forget, null);
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.show();
		dialog.setCancelable(false);
		// The window uses the layout parameters stored by the latest showDialogLogin call.
		dialog.getWindow().setContentView(view_Forget, layoutParams);
		/**
		 * 重置密码界面
		 */
		pb_resetPwd = (ProgressBar) view_Forget.findViewById(R.id.pb_dialog_forget_resetPwding);
		final EditText et_viewForget_user = (EditText) view_Forget.findViewById(R.id.et_dialogForget_user);
		final EditText et_viewForget_date = (EditText) view_Forget.findViewById(R.id.et_dialogForget_date);
		Button btn_viewForget_Okay = (Button) view_Forget.findViewById(R.id.btn_dialogForget_Okay);
		Button btn_viewForget_Cancel = (Button) view_Forget.findViewById(R.id.btn_dialogForget_Cancel);
		ImageView iv_viewForget_exit = (ImageView) view_Forget.findViewById(R.id.iv_dialogForget_exit);
		
		// Overwrites the shared list, so findPassword's callback re-enables these controls rather
		// than the login dialog's reset screen.
		view_forget_list = new ArrayList<View>();
		view_forget_list.add(et_viewForget_date);
		view_forget_list.add(et_viewForget_user);
		view_forget_list.add(btn_viewForget_Okay);
		view_forget_list.add(btn_viewForget_Cancel);
		
		/**
		 *    Listeners
		 */
		btn_viewForget_Okay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String date = et_viewForget_date.getText().toString();
				if (date.length() != 8) {
					NormalUtil.showMsg(context, "输入入厂日期格式不正确");
				} else {
					// A null view means a successful reset leaves this dialog on the reset screen
					// instead of switching views.
					findPassword(context, null, et_viewForget_date, et_viewForget_user.getText().toString().toUpperCase(), NormalUtil.formalHireDate(date));
					pb_resetPwd.setVisibility(View.VISIBLE);
					setViewEnabled(view_forget_list, false);
				}
			}
		});
		
		btn_viewForget_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel closes this dialog outright, since it has no login screen to go back to.
				dialog.dismiss();
			}
		});
		
		iv_viewForget_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 *    注册
	 * 
	 * @param name
	 * @param pwd
	 * @param company
	 * @param phoneNumber
	 */
	private static void register(String user, String pwd, String confirmPwd, String name, String company, String idCrad, String phoneNumber, String email, String qq){
		// Stays empty when neither sex radio button is checked, and is sent that way.
		String sex = "";
		// Accepts 8 to 20 characters with no space, so "ABC12345" passes while "ABC 1234" and
		// "ABC123" are rejected. The length counts the upper-cased text.
		if (user.length() > 20 || user.length() < 8 || user.contains(" ")) {
			NormalUtil.showMsg(mContext, "输入用户名格式出错");
			pb_register_logining.setVisibility(View.GONE);
			setViewEnabled(view_register_list, true);
		} else {
			// The checks run in a fixed order: username, matching passwords, name, phone, company.
			// Only the first failure is reported.
			if (!pwd.equals(confirmPwd)) {
				NormalUtil.showMsg(mContext, "输入两次密码不一致");
				pb_register_logining.setVisibility(View.GONE);
				setViewEnabled(view_register_list, true);
			} else if (NormalUtil.isNull(name)) {
				NormalUtil.showMsg(mContext, "请输入名字");
				pb_register_logining.setVisibility(View.GONE);
				setViewEnabled(view_register_list, true);
			} else {
				// matches() needs the whole string to fit: a 1, then a digit from 3 to 8, then 9
				// more digits, 11 digits in all. "13912345678" passes; "12912345678" fails on its
				// second digit.
				Pattern pattern = Pattern.compile("[1]{1}[3-8]{1}[\\d]{9}");
				Matcher matcher = pattern.matcher(phoneNumber);
				if (!matcher.matches()) {
					NormalUtil.showMsg(mContext, "请输入正确的手机");
					pb_register_logining.setVisibility(View.GONE);
					setViewEnabled(view_register_list, true);
				} else if (NormalUtil.isNull(company)) {
					NormalUtil.showMsg(mContext, "请输入公司名称");
					pb_register_logining.setVisibility(View.GONE);
					setViewEnabled(view_register_list, true);
				}else{
					if (rb_IsMan.isChecked()) {
						sex = "M";
					}else if (rb_IsWomen.isChecked()) {
						sex = "F";
					}
				// Only reached once every check passes; the spinner and the lock set by the click
				// handler stay until this callback runs.
				new AsyncLogin_Reset(NormalUtil.getRegisterNameValuePairList(user, pwd, confirmPwd, name, sex,company, idCrad, phoneNumber, email, qq), new AsyncLogin_Reset.onResultState() {

					@Override
					public void resultState(UserInfo result) {
						// A null result is treated as a network failure, and the form is
						// re-enabled so the user can retry.
						if (result == null) {
							pb_register_logining.setVisibility(View.GONE);
							setViewEnabled(view_register_list, true);
							NormalUtil.showMsg(mContext, "注册失败,请检查网络信号是否畅通");
						} else {
							// ParseResult's output is read as a status code at index 0 and a
							// message at index 1, the message being shown in both branches.
							String[] resultStr = NormalUtil.ParseResult(result.getResult());
							if (resultStr[0].equals("RegisterSuccess")) {
								NormalUtil.showMsg(mContext, resultStr[1]);
								// A successful registration shows the server's message and
								// switches to the login screen; the register form is still
								// re-enabled below.
								dialog.getWindow().setContentView(view_Login, layoutParams);
							}else {
								NormalUtil.showMsg(mContext, resultStr[1]);
							}
							// Runs for both server outcomes, so the form never stays locked after
							// a reply.
							pb_register_logining.setVisibility(View.GONE);
							setViewEnabled(view_register_list, true);
						}
					}
				}).execute(new String[]{"https://learning.example/webservice/account.asmx/Register2"});
			}
			}
		}
		
	}

	/**
	 *     登陆
	 * 
	 * @param context
	 * @param user
	 * @param pwd
	 * @param Is_Internal
	 */
	private static void login(final Context context, final String user, String pwd, final boolean Is_Internal){
		/**
		 *     登陆信息,写入application
		 */
		new AsyncLogin_Reset(NormalUtil.getLoginNameValuePairList(user, pwd, Is_Internal), new AsyncLogin_Reset.onResultState() {
					
					@Override
					public void resultState(UserInfo result) {
						// Null means no usable reply; the message is shown and the login form is
						// unlocked.
						if (result == null) {
							NormalUtil.showMsg(mContext, "登录失败,请检查网络信号是否畅通");
							pb_logining.setVisibility(View.GONE);
							setViewEnabled(view_login_list, true);
						} else {
							String[] resultStr = NormalUtil.ParseResult(result.getResult());
							if (resultStr[0].equals("LoginSuccess")) {
								// The message from the login reply is passed on and only shown
								// once the account lookup succeeds.
								getAccountInfo(user, Is_Internal, resultStr[1]);
							} else {
								// A rejected login shows the server's message and unlocks the form
								// for another try.
								NormalUtil.showMsg(context, resultStr[1]);
								setViewEnabled(view_login_list, true);
								pb_logining.setVisibility(View.GONE);
							}
						}
						
						
					}
				}).execute(new String[]{"https://learning.example/webservice/account.asmx/Login"});
	}

	/**
	 *    重置密码
	 * 
	 * @param context
	 * @param view
	 * @param tv_date   入厂日期控件
	 * @param user
	 * @param date
	 */
	private static void findPassword(final Context context, final View view, final TextView tv_date, String user, String date){
		// Posts the username and the formatted date. Success shows the server's message and, when
		// view is not null, switches the dialog to it.
		new AsyncLogin_Reset(NormalUtil.getResetPwdNameValuePairList(user, date), new AsyncLogin_Reset.onResultState() {
					
					@Override
					public void resultState(UserInfo result) {
						// A null reply keeps the typed date, while a server reply of either kind
						// clears it below.
						if (result == null) {
							NormalUtil.showMsg(mContext, "重置密码失败,请检查网络信号是否畅通");
							pb_resetPwd.setVisibility(View.GONE);
							setViewEnabled(view_forget_list, true);
						} else {
							String[] resultStr = NormalUtil.ParseResult(result.getResult());
							if (resultStr[0].equals("ModifyPasswordSuccess")) {
								NormalUtil.showMsg(context, resultStr[1]);
								if (view != null) {
									dialog.getWindow().setContentView(view, layoutParams);
								}
							} else {
								NormalUtil.showMsg(context, resultStr[1]);
							}
							// The date field is cleared after every server reply, success or not.
							tv_date.setText("");
							setViewEnabled(view_forget_list, true);
							pb_resetPwd.setVisibility(View.GONE);
						}
						
						
					}
				}).execute(new String[]{"https://learning.example/webservice/account.asmx/ResetPassword"});
	}

	/**
	 *     获取用户个人信息
	 * 
	 * 
	 */
	public static void getAccountInfo(final String user, final boolean isInternal, final String loginType){
		// Uppercases the username again, since this method is public and callers may pass it in
		// any case.
		new AsyncLogin_Reset(NormalUtil.getAccountNameValuePairList(user.toUpperCase()), new AsyncLogin_Reset.onResultState() {
					
					@Override
					public void resultState(UserInfo result) {
						// On failure only the login screen's spinner and controls are restored, so
						// this assumes showDialogLogin built the current views.
						if (result == null) {
							NormalUtil.showMsg(mContext, "登录失败,请检查网络信号是否畅通");
							pb_logining.setVisibility(View.GONE);	// 登录表单恢复可用,可重新登录
							setViewEnabled(view_login_list, true);
						}else{
							NormalUtil.showMsg(mContext, loginType);
							// Login state is set before dialogDismiss reads it back, and the user
							// type is written to both the result and the application object.
							MyStationApplication.instance.setIsLogin(true);
							if (isInternal) {
								result.setUserType(Const.USER_TYPE_INTERNAL);
								MyStationApplication.instance.setUserType(Const.USER_TYPE_INTERNAL);
							} else {
								result.setUserType(Const.USER_TYPE_EXTERNAL);
								MyStationApplication.instance.setUserType(Const.USER_TYPE_EXTERNAL);
							}
							// The dialog closes before the user info is stored and before
							// Main_FragmentActivity.instance is updated with the login state and
							// user type.
							dialogDismiss(MyStationApplication.instance.getIsLogin());
							MyStationApplication.instance.setUserInfo(result);
							Main_FragmentActivity.instance.courseIsOpen(MyStationApplication.instance.getIsLogin(), result.getUserType());
							Main_FragmentActivity.instance.upDateBottomLayout(MyStationApplication.instance.getIsLogin(), result.getUserType());
							// Sends the user and the same internal or external type to
							// ReceiverUtil.sendLoginReceiver.
							ReceiverUtil.sendLoginReceiver(mContext, user, isInternal?Const.USER_TYPE_INTERNAL:Const.USER_TYPE_EXTERNAL);
						}
					}
				}).execute(new String[]{"https://learning.example/webservice/account.asmx/GetAccountInfo"});
	}
	/**
	 *   show or hide some view
	 * 
	 * @param list
	 * @param type  View.GONE  || View.VISIBLE 
	 */
	public static void showOrHideView(ArrayList<View> list, int type){
		// Sets every view in the list to the given visibility; an empty list does nothing.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisibility(type);
		}
	}
	
	/**
	 *   dismiss the dialog
	 * @param flg
	 */
	public static void dialogDismiss(boolean flg){
		// Closes whichever dialog the latest show call created, ignoring flg.
		dialog.dismiss();
	}
	
	/**
	 *   
	 *   make the view enabled or not
	 * @param list
	 * @param flg
	 */
	public static void setViewEnabled(ArrayList<View> list, boolean flg){
		// Sets the enabled state on every view in the list, in order; an empty list does nothing.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setEnabled(flg);
		}
	}
	
	private class MyOnClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// Every id falls to the default branch, so a click here returns without doing
			// anything.
			switch (v.getId()) {
			default:
				return;
			}
		}
		
	}
	
}
