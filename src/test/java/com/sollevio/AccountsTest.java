/*
 * Robolectric tests of the platform's account flows in a landscape, tablet-sized configuration.
 * Each test starts from a new logged-out Select_Activity and drives the slider, login, register
 * and forgot-password dialogs through the Ui helpers. It then checks MyApplication's login state,
 * user type and user info. The tests expect internal logins to give user type 1000, other logins
 * 1001, and -1 after logout. Further tests cover login and logout broadcasts and the IUser binder
 * returned by IUserService.
 */
package com.sollevio;

import static com.sollevio.Ui.click;
import static com.sollevio.Ui.dialog;
import static com.sollevio.Ui.type;
import static com.sollevio.Ui.waitFor;
import static com.sollevio.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.sollevio.service.IUser;
import com.sollevio.service.IUserService;
import com.zentaria.iedufoxlearn.R;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P2 log in, P3 register, P4 reset password, P5 log out, P6 broadcasts, P11 IUserService. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AccountsTest extends AppTestBase {
	private Select_Activity activity;

	@Before
	public void startLoggedOut() throws Exception {
		activity = Ui.freshProcess();
	}

	/**
	 * Condition for waitFor that holds once the app is logged in with the given type; the user
	 * details may still be loading, so tests wait for the name separately.
	 */
	private Callable<Boolean> userType(final int type) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return MyApplication.instance.getUserType() == type && MyApplication.instance.getIsLogin();
			}
		};
	}

	/**
	 * Slides to open the login dialog, fills both fields, chooses internal or external with the
	 * radio button and presses login, then returns the dialog for further checks.
	 */
	private Dialog login(String user, String password, boolean internal) throws Exception {
		Ui.slide(activity);
		Dialog dialog = dialog();
		assertTrue(dialog.isShowing());
		type(dialog, R.id.et_dialogLogin_user, user);
		type(dialog, R.id.et_dialogLogin_pwd, password);
		((RadioButton) dialog.findViewById(R.id.rb_dialog_login_rbInternal)).setChecked(internal);
		click(dialog, R.id.btn_dialogLogin_login);
		return dialog;
	}

	private int sliderPicture() {
		ImageView slider = (ImageView) activity.findViewById(R.id.iv_books_activity_login);
		// Identifies the slider picture by the drawable resource it was created from.
		return shadowOf(slider.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void internalLoginFetchesTheAccountAndFlipsTheSlider() throws Exception {
		Dialog dialog = login("f0000001", "pass1234", true);
		// The account is typed in lower case but expected back in upper case.
		waitFor(userType(1000));
		waitFor(() -> "王小明".equals(MyApplication.instance.getUserInfo().getChName()));
		assertFalse(dialog.isShowing());
		assertEquals("F0000001", MyApplication.instance.getUserInfo().getJobNo());
		// Once logged in, the slider shows the logout picture, the left tip is visible and the
		// right tip is hidden.
		assertEquals(R.drawable.main_button_ui_logout, sliderPicture());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_books_activity_tipsLeft).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.iv_books_activity_tipsRight).getVisibility());
	}

	@Test
	public void loginFormRulesAndServerRefusal() throws Exception {
		// The checks run in order: empty user name, then empty password, then the server's
		// refusal. After a refusal, the button is enabled again, the progress bar is hidden and
		// nobody is logged in.
		Dialog dialog = login("", "", false);
		waitForToast("请输入用户名");
		type(dialog, R.id.et_dialogLogin_user, "GUEST0001");
		click(dialog, R.id.btn_dialogLogin_login);
		waitForToast("请输入密码");
		type(dialog, R.id.et_dialogLogin_pwd, "wrong");
		click(dialog, R.id.btn_dialogLogin_login);
		waitForToast("用户名或密码错误");
		assertTrue(dialog.findViewById(R.id.btn_dialogLogin_login).isEnabled());
		assertEquals(View.GONE, dialog.findViewById(R.id.pb_dialog_login_logining).getVisibility());
		assertFalse(MyApplication.instance.getIsLogin());
		type(dialog, R.id.et_dialogLogin_pwd, "guest123");
		click(dialog, R.id.btn_dialogLogin_login);
		// Internal is left unchecked, so the correct password gives user type 1001.
		waitFor(userType(1001));
	}

	@Test
	public void aNewPlatformScreenShowsItsOwnLoginDialog() throws Exception {
		Ui.slide(activity);
		Select_Activity second = Robolectric.buildActivity(Select_Activity.class).setup().get();
		Ui.settle();
		Ui.slide(second);
		// The dialog must belong to the newer screen, not to the screen that slid first.
		assertSame(second, ((ContextWrapper) dialog().getContext()).getBaseContext());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void registerChecksEachFieldThenTheNewAccountLogsIn() throws Exception {
		Ui.slide(activity);
		Dialog dialog = dialog();
		click(dialog, R.id.btn_dialogLogin_register);
		// Row s fills the six register fields in the order of fields and expects messages[s]. The
		// rows give, in turn, a user name that is too short, mismatched passwords, a missing name,
		// a four-digit phone, a missing company, and finally a success.
		String[][] steps = { { "SHORT", "p", "p", "", "", "" }, { "NEWUSER01", "p1", "p2", "", "", "" },
				{ "NEWUSER01", "p1", "p1", "", "", "" }, { "NEWUSER01", "p1", "p1", "新人", "1234", "" },
				{ "NEWUSER01", "p1", "p1", "新人", "13912345678", "" }, { "NEWUSER01", "p1", "p1", "新人", "13912345678", "公司" } };
		String[] messages = { "输入用户名格式出错", "输入两次密码不一致", "请输入名字", "请输入正确的手机", "请输入公司名称", "注册成功" };
		int[] fields = { R.id.et_dialogRegister_user, R.id.et_dialogRegister_pwd, R.id.et_dialogRegister_confirmPwd,
				R.id.et_dialogRegister_nickName, R.id.et_dialogRegister_phoneNumber, R.id.et_dialogRegister_company };
		for (int s = 0; s < steps.length; s++) {
			for (int f = 0; f < fields.length; f++) {
				type(dialog, fields[f], steps[s][f]);
			}
			click(dialog, R.id.btn_dialogRegister_register);
			waitForToast(messages[s]);
			// The register fields are gone once registration succeeds, so a null lookup also
			// passes; until then they must stay enabled.
			assertTrue(dialog.findViewById(R.id.et_dialogRegister_user) == null
					|| dialog.findViewById(R.id.et_dialogRegister_user).isEnabled());
		}
		// A successful registration returns the dialog to the login form, and the new account then
		// logs in as an external user with its name typed in lower case.
		assertNotNull(dialog.findViewById(R.id.btn_dialogLogin_login));
		type(dialog, R.id.et_dialogLogin_user, "newuser01");
		type(dialog, R.id.et_dialogLogin_pwd, "p1");
		((RadioButton) dialog.findViewById(R.id.rb_dialog_login_rbInternal)).setChecked(false);
		click(dialog, R.id.btn_dialogLogin_login);
		waitFor(userType(1001));
		waitFor(() -> "新人".equals(MyApplication.instance.getUserInfo().getChName()));
	}

	@Test
	public void resetPasswordNeedsAnEightDigitHireDateThatMatches() throws Exception {
		Ui.slide(activity);
		Dialog dialog = dialog();
		click(dialog, R.id.btn_dialogLogin_forgetPwd);
		type(dialog, R.id.et_dialogForget_user, "f0000002");
		// A seven-digit date fails the format check. An eight-digit date that does not match is
		// refused and the form stays open. The matching date resets the password to that date,
		// which then logs in as an internal user.
		type(dialog, R.id.et_dialogForget_date, "2010071");
		click(dialog, R.id.btn_dialogForget_Okay);
		waitForToast("输入入厂日期格式不正确");
		type(dialog, R.id.et_dialogForget_date, "20100702");
		click(dialog, R.id.btn_dialogForget_Okay);
		waitForToast("账号或入厂日期不正确");
		assertNotNull(dialog.findViewById(R.id.btn_dialogForget_Okay));
		type(dialog, R.id.et_dialogForget_date, "20100701");
		click(dialog, R.id.btn_dialogForget_Okay);
		waitForToast("密码已重置为入厂日期");
		assertNotNull(dialog.findViewById(R.id.btn_dialogLogin_login));
		type(dialog, R.id.et_dialogLogin_user, "F0000002");
		type(dialog, R.id.et_dialogLogin_pwd, "20100701");
		click(dialog, R.id.btn_dialogLogin_login);
		waitFor(userType(1000));
	}

	@Test
	public void slidingWhenLoggedInLogsOut() throws Exception {
		login("F0000001", "pass1234", true);
		waitFor(() -> MyApplication.instance.getUserInfo().getJobNo() != null);
		Ui.slide(activity);
		// Logging out resets the type to -1, clears the job number and puts the login picture back
		// on the slider.
		assertFalse(MyApplication.instance.getIsLogin());
		assertEquals(-1, MyApplication.instance.getUserType());
		assertNull(MyApplication.instance.getUserInfo().getJobNo());
		assertEquals(R.drawable.main_button_ui_login, sliderPicture());
	}

	@Test
	public void loginAndLogoutBroadcastsFromOtherModules() throws Exception {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(activity.getPackageManager()).installPackage(other);
		// A login broadcast sent from another package's context must be ignored, so the user stays
		// logged out.
		activity.createPackageContext(other.packageName, 0).sendBroadcast(
				new Intent("com.sollevio.Select_Activity.Login").putExtra("account", "GUEST0001"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MyApplication.instance.getIsLogin());
		activity.sendBroadcast(new Intent("com.sollevio.Select_Activity.Login").putExtra("account", "f0000001")
				.putExtra("getUserType", 1000));
		waitFor(userType(1000));
		waitFor(() -> "王小明".equals(MyApplication.instance.getUserInfo().getChName()));
		activity.sendBroadcast(new Intent("com.sollevio.Select_Activity.Logout"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MyApplication.instance.getIsLogin());
		// Without getUserType, the broadcast logs in as type 1001 and records the account as the
		// current user.
		activity.sendBroadcast(new Intent("com.sollevio.Select_Activity.Login").putExtra("account", "GUEST0001"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GUEST0001", MyApplication.instance.getCurrentUser());
		assertEquals(1001, MyApplication.instance.getUserType());
	}

	@Test
	public void userServiceAnswersTheLoggedInUser() throws Exception {
		IUser user = IUser.Stub.asInterface(Robolectric.setupService(IUserService.class).onBind(new Intent()));
		assertFalse(user.getIs_Login_State());
		// With true, setJobNoComeBack logs the account in as internal: type 1000, job number in
		// upper case, and the employee id and user JSON filled from the fetched details.
		user.setJobNoComeBack("f0000002", true);
		waitFor(userType(1000));
		waitFor(() -> "李小红".equals(user.getChName()));
		assertTrue(user.getIs_Login_State());
		assertEquals(1000, user.getUserType());
		assertEquals("F0000002", user.getJobNo());
		assertEquals("1002", user.getEmployeeId());
		JSONObject json = new JSONObject(user.getToJson()).getJSONObject("User");
		assertEquals("李小红", json.getString("chName"));
		// getToJson nests the fields under a User object, and a value that contains an apostrophe
		// must come back unchanged.
		assertEquals("Xiaohong O'Neil/FoxLearn", json.getString("NotesAddress"));
	}
}
