/*
 * Tests the popup opened by the station's show button and the right menu's login row. A login can
 * go through the login dialog, which also broadcasts the account to the platform. It can also come
 * from the platform's login broadcast, after which the station fetches the account info. Views in
 * RESTRICTED show after an internal login and hide again after logout. A login whose account info
 * fails leaves the dialog ready for another try.
 */
package sellara.fox.ieuniversity;

import static com.sollevio.Ui.waitFor;
import static com.sollevio.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sollevio.MyApplication;
import com.zentaria.iedufoxlearn.R;
import com.zentaria.iedufoxlearn.stubs.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** C7 the side popup and the right menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SideMenuTest extends StationBase {

	/**
	 * While the popup shows, the show button is disabled; hiding the popup enables it again.
	 */
	private PopupWindow showPopup() {
		click(R.id.sellara_iv_activity_main_show);
		PopupWindow popup = shadowOf(MyApplication.instance).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertFalse(station.findViewById(R.id.sellara_iv_activity_main_show).isEnabled());
		return popup;
	}

	/**
	 * Runs the main looper after the click so the click's work is done before the test reads any
	 * state.
	 */
	private void tap(PopupWindow popup, int id) {
		popup.getContentView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginInfoPasswordLogoutAndHide() throws Exception {
		open();
		PopupWindow popup = showPopup();
		tap(popup, R.id.sellara_iv_popupWindow_personalInfo);
		waitForToast("请先进行登录");
		tap(popup, R.id.sellara_iv_popupWindow_updatePwd);
		waitForToast("修改密码待开发");
		tap(popup, R.id.sellara_iv_popupWindow_login);
		// The account is typed in lower case; the Login broadcast checked below must carry it in
		// upper case as F0000001.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_dialogLogin_user)).setText("f0000001");
		((TextView) dialog.findViewById(R.id.et_dialogLogin_pwd)).setText("pass1234");
		((RadioButton) dialog.findViewById(R.id.rb_dialog_login_rbInternal)).setChecked(true);
		dialog.findViewById(R.id.btn_dialogLogin_login).performClick();
		// The internal radio button leads to user type 1000. The test waits for the login flag and
		// the type, then for the dialog to close.
		waitFor(() -> MyApplication.instance.getIsLogin() && MyApplication.instance.getUserType() == 1000);
		waitFor(() -> !dialog.isShowing());
		for (int id : RESTRICTED) {
			assertEquals(View.VISIBLE, station.findViewById(id).getVisibility());
		}
		boolean told = false;
		for (Intent sent : shadowOf(MyApplication.instance).getBroadcastIntents()) {
			told |= "com.sollevio.Select_Activity.Login".equals(sent.getAction()) && "F0000001".equals(sent.getStringExtra("account"));
		}
		assertTrue(told);
		com.sollevio.Ui.settle(); // the platform has taken the login broadcast and fetched the account
		tap(popup, R.id.sellara_iv_popupWindow_personalInfo);
		PopupWindow info = shadowOf(MyApplication.instance).getLatestPopupWindow();
		assertEquals("王小明", ((TextView) info.getContentView().findViewById(R.id.tv_popupUser_Name)).getText().toString());
		assertEquals("男", ((TextView) info.getContentView().findViewById(R.id.tv_popupUser_Sex)).getText().toString());
		// Logout must clear the login flag and hide RESTRICTED again.
		tap(popup, R.id.sellara_iv_popupWindow_logout);
		waitForToast("用户成功登出");
		assertFalse(MyApplication.instance.getIsLogin());
		for (int id : RESTRICTED) {
			assertEquals(View.GONE, station.findViewById(id).getVisibility());
		}
		// A platform broadcast with a second account and type 1000 logs in without the dialog. The
		// wait ends once the account info carries that account's name.
		platform.sendBroadcast(new Intent("com.sollevio.Select_Activity.Login").putExtra("account", "F0000002").putExtra("getUserType", 1000));
		waitFor(() -> "李小红".equals(MyApplication.instance.getUserInfo().getChName()));
		tap(popup, R.id.sellara_iv_popupWindow_personalInfo);
		// The text is read through the earlier info popup, so the same window is expected to be
		// refilled for the new account.
		assertEquals("李小红", ((TextView) info.getContentView().findViewById(R.id.tv_popupUser_Name)).getText().toString());
		tap(popup, R.id.sellara_layout_popupwindo_hide);
		assertFalse(popup.isShowing());
		assertTrue(station.findViewById(R.id.sellara_iv_activity_main_show).isEnabled());
	}

	@Test
	public void aLoginWhoseAccountInfoFailsCanBeTriedAgain() throws Exception {
		open();
		tap(showPopup(), R.id.sellara_iv_popupWindow_login);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_dialogLogin_user)).setText("f0000001");
		((TextView) dialog.findViewById(R.id.et_dialogLogin_pwd)).setText("pass1234");
		((RadioButton) dialog.findViewById(R.id.rb_dialog_login_rbInternal)).setChecked(true);
		// The completed-task count shows when the login's AsyncTask has finished; the loop waits
		// up to 500 times 20 ms, ten seconds.
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		long done = pool.getCompletedTaskCount();
		dialog.findViewById(R.id.btn_dialogLogin_login).performClick();
		// the login is answered; the account server goes before the account info is asked for
		for (int i = 0; i < 500 && pool.getCompletedTaskCount() == done; i++) {
			Thread.sleep(20);
		}
		// Port 443 is the account server here; stopping it makes the account info request fail.
		Servers.stop(443);
		try {
			waitForToast("登录失败,请检查网络信号是否畅通");
			// After the failure the button is enabled again, the progress bar is hidden and no
			// login is kept; finally starts the account server again.
			assertTrue(dialog.findViewById(R.id.btn_dialogLogin_login).isEnabled());
			assertEquals(View.GONE, dialog.findViewById(R.id.pb_dialog_login_logining).getVisibility());
			assertFalse(MyApplication.instance.getIsLogin());
		} finally {
			Servers.startAccounts();
		}
	}

	@Test
	public void aNewStationShowsItsOwnLoginDialog() throws Exception {
		open();
		tap(showPopup(), R.id.sellara_iv_popupWindow_login);
		open();
		tap(showPopup(), R.id.sellara_iv_popupWindow_login);
		// The second station's login dialog must be built on that station, not on the first one,
		// whose dialog was shown before.
		assertSame(station, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void personalInfoIsForInternalUsersOnly() throws Exception {
		open();
		MyApplication.instance.setCurrentUser("GUEST0001");
		tap(showPopup(), R.id.sellara_iv_popupWindow_personalInfo);
		waitForToast("抱歉!个人信息目前只针对内部");
	}

	@Test
	public void theLoginTabOpensTheRightMenuWhoseLoginRowShowsTheUser() throws Exception {
		open();
		View rightMenu = station.findViewById(R.id.sellara_layout_right_menu_login);
		// The right menu stays hidden until the login tab is clicked. With no user, its row opens
		// the login dialog. Once the platform has broadcast a guest account, the row toasts the
		// user name instead.
		assertFalse(rightMenu.isShown());
		click(R.id.sellara_ivbtn_activity_main_Login);
		assertTrue(rightMenu.isShown());
		rightMenu.performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogLogin_login) != null);
		platform.sendBroadcast(new Intent("com.sollevio.Select_Activity.Login").putExtra("account", "GUEST0001"));
		shadowOf(Looper.getMainLooper()).idle();
		rightMenu.performClick();
		waitForToast("当前用户名为:GUEST0001");
	}
}
