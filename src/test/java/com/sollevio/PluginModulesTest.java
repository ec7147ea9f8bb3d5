/*
 * Opens plug-in modules from the platform's gallery and follows the version update offered at
 * start-up. Each test starts from the Select_Activity of a fresh process. tap() clicks a gallery
 * position and idles the main looper so that the module's start has run. bundle() reads a bundle
 * by index from the current frame, where index 1 is the books bundle. updateDialog() finds the
 * shown dialog that holds the update text and returns null when none is showing.
 */
package com.sollevio;

import static com.sollevio.Ui.waitFor;
import static com.sollevio.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollevio.model.biz.DownloadVersionService;
import com.zentaria.iedufoxlearn.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** P8 open a plug-in module; P7 version check and update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PluginModulesTest extends AppTestBase {
	private Select_Activity activity;

	@Before
	public void start() throws Exception {
		activity = Ui.freshProcess();
	}

	private void tap(int position) {
		Gallery gallery = (Gallery) ((LinearLayout) activity.findViewById(R.id.menu_layout)).getChildAt(0);
		gallery.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bundle bundle(int index) {
		// Reads the frame anew on each call rather than keeping it.
		return MyApplication.instance.getFrame().getSystemBundleContext().getBundles()[index];
	}

	private Dialog updateDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.tv_updatedialog_updateText) != null) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void openBooksStartsTheBundleAndItsActivity() throws Exception {
		tap(1);
		// Opening the module starts its bundle before launching BooksActivity.
		assertEquals(Bundle.ACTIVE, bundle(1).getState());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.zentaria.iqdemo.BooksActivity", started.getComponent().getClassName());
		// With true as the default, this passes only if the extra was set to false; without a
		// login no user bundle is sent.
		assertFalse(started.getBooleanExtra("getIsLogin", true));
		assertNull(started.getBundleExtra("getBundle"));
		// Coming back to the platform stops the bundle again, returning it to RESOLVED.
		activity.onRestart();
		assertEquals(Bundle.RESOLVED, bundle(1).getState());
	}

	@Test
	public void managerAndExamAskForALoginFirstThenGetTheUser() throws Exception {
		tap(3);
		// Position 3 needs a login: a toast and the login dialog appear, and nothing starts.
		waitForToast("请先登录,功能不对外开放");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogLogin_login) != null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The login broadcast carries the account and the user type; waiting for a job number
		// means the account details have arrived.
		activity.sendBroadcast(new Intent("com.sollevio.Select_Activity.Login").putExtra("account", "F0000001")
				.putExtra("getUserType", 1000));
		waitFor(() -> MyApplication.instance.getUserInfo().getJobNo() != null);
		tap(4);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.zentaria.examapp.ExamActivity", started.getComponent().getClassName());
		// The user's type, job number and name are passed in the getBundle extra.
		assertTrue(started.getBooleanExtra("getIsLogin", false));
		android.os.Bundle user = started.getBundleExtra("getBundle");
		assertEquals(1000, user.getInt("getUserType"));
		assertEquals("F0000001", user.getString("getJobNo"));
		assertEquals("王小明", user.getString("getChName"));
	}

	@Test
	public void aModuleWhoseBundleIsMissingCannotStart() throws Exception {
		File files = MyApplication.instance.getFilesDir();
		// With these three files deleted, rerunning onCreate and building a new activity leave
		// position 4 unable to start.
		for (String name : new String[] { "framework-bundles.txt", "ZentariaIQDemopa.apk", "foxlearnm.apk" }) {
			new File(files, name).delete();
		}
		MyApplication.instance.onCreate();
		activity = Robolectric.buildActivity(Select_Activity.class).setup().get();
		Ui.settle();
		tap(4);
		waitForToast("该模块无法启动,请重新启动");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aBundleWithoutAnActivitySaysSo() throws Exception {
		// The file holds only a name, a symbolic name and a version, so the bundle names no
		// activity.
		java.nio.file.Files.write(new File(MyApplication.instance.getFilesDir(), "ExamApp.apk").toPath(),
				"Bundle-Name: 富学测评\nBundle-SymbolicName: com.zentaria.examapp\nBundle-Version: 1.0.0\n".getBytes("UTF-8"));
		MyApplication.instance.onCreate();
		activity = Robolectric.buildActivity(Select_Activity.class).setup().get();
		Ui.settle();
		tap(4);
		waitForToast("该插件没有配置BundleActivity");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theLoginRuleSeesAPackageNameSavedAfterItWasRead() throws Exception {
		Preference preference = new Preference(activity);
		// A package name saved after the first check is seen by the next one.
		assertFalse(preference.isExistFromList("com.zentaria.examapp.NewActivity"));
		preference.saveSellaRaExam("com.zentaria.examapp.NewActivity");
		assertTrue(preference.isExistFromList("com.zentaria.examapp.NewActivity"));
	}

	@Test
	public void aFailedUpdateDownloadSaysSoAndLeavesNoFile() throws Exception {
		java.util.Properties config = com.zentaria.iedufoxlearn.stubs.Servers.config();
		// The URL is built from the TOMCAT_PORT and TOMCAT_REALM properties and names a file whose
		// download fails.
		String url = "http://portal.example:" + config.getProperty("TOMCAT_PORT") + "/" + config.getProperty("TOMCAT_REALM") + "/missing.apk";
		Intent service = new Intent(activity, DownloadVersionService.class).putExtra("Download", new String[] { url });
		Robolectric.buildIntentService(DownloadVersionService.class, service).create().startCommand(0, 1);
		waitForToast("missing.apk  下载失败,请稍后重新尝试");
		// No partial file is left in the public downloads folder.
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "missing.apk").exists());
	}

	@Test
	public void newerVersionsAreOfferedAndLaterClosesTheOffer() throws Exception {
		Dialog dialog = updateDialog();
		String text = ((TextView) dialog.findViewById(R.id.tv_updatedialog_updateText)).getText().toString();
		// Each newer version is listed as its name, a colon, two spaces and its text, followed by
		// a blank line.
		assertEquals("富学宝典:  新增错题本\n\n富学乐园:  课程驿站改版\n\n", text);
		dialog.findViewById(R.id.tv_updatedialog_laterOn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void updateNowDownloadsAndInstallsEachNewerVersion() throws Exception {
		Dialog dialog = updateDialog();
		dialog.findViewById(R.id.tv_updatedialog_updateNow).performClick();
		// "/2" is the count of versions to fetch, shown before the service has run.
		assertEquals("/2", ((TextView) dialog.findViewById(R.id.tv_update_progress_total)).getText().toString());
		Intent service = shadowOf(MyApplication.instance).getNextStartedService();
		assertEquals(DownloadVersionService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildIntentService(DownloadVersionService.class, service).create().startCommand(0, 1);
		// One update is installed into the framework, raising bundle 1 to 1.0.1, while the other
		// is handed to the system installer as an APK.
		waitFor(() -> "1.0.1".equals(bundle(1).getVersion()));
		waitFor(() -> !dialog.isShowing());
		ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.pb_update_progress_ProBar);
		// The last progress value stays within its maximum.
		assertTrue(bar.getProgress() <= bar.getMax());
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertTrue(installer.getData().getPath().endsWith("/sellara.apk"));
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}
}
