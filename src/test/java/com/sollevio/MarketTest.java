/*
 * Drives the market screen through its views. open() starts a fresh process, taps the first
 * gallery item on the platform screen, checks that the tap asks for MarketActivity and builds that
 * activity from the same intent; tests then read and tap the grid's child views. Starting a
 * service only queues its intent, so runDownload() takes that intent and runs ApksDownLoadService
 * by hand. installCalculator() registers one package before every test, which is why the
 * calculator counts as installed and is listed first.
 */
package com.sollevio;

import static com.sollevio.Ui.waitFor;
import static com.sollevio.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollevio.adapter.custom.RoundProgressBar;
import com.sollevio.model.biz.ApksDownLoadService;
import com.zentaria.iedufoxlearn.R;
import com.zentaria.iedufoxlearn.stubs.Servers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** M1 list apps, M2 download and install, M3 open an installed app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MarketTest extends AppTestBase {
	private MarketActivity market;
	private GridView grid;

	@Before
	public void installCalculator() {
		PackageInfo calculator = new PackageInfo();
		calculator.packageName = "com.zentaria.calculator";
		shadowOf(MyApplication.instance.getPackageManager()).installPackage(calculator);
	}

	private void open() throws Exception {
		Select_Activity platform = Ui.freshProcess();
		// The gallery is the first child of menu_layout, and its position 0 opens the market.
		android.widget.Gallery gallery = (android.widget.Gallery) ((LinearLayout) platform.findViewById(R.id.menu_layout)).getChildAt(0);
		gallery.performItemClick(null, 0, 0);
		Intent intent = shadowOf(platform).getNextStartedActivity();
		assertEquals(MarketActivity.class.getName(), intent.getComponent().getClassName());
		market = Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
		grid = (GridView) market.findViewById(R.id.gv_market_activity_gridview);
		Ui.settle();
	}

	/**
	 * Reads only the laid-out child views, in order, which is why tests wait on getChildCount()
	 * rather than getCount().
	 */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.itemtv_apkslist_apkName)).getText().toString());
		}
		return names;
	}

	private void tap(int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Idling runs the tasks the click posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void runDownload() {
		// Pops the service intent that the last tap queued and checks that it names the download
		// service.
		Intent service = shadowOf(MyApplication.instance).getNextStartedService();
		assertEquals(ApksDownLoadService.class.getName(), service.getComponent().getClassName());
		// started as the system starts it, without the controller's idling, so each reply can be watched
		Robolectric.buildIntentService(ApksDownLoadService.class, service).create().get().onStartCommand(service, 0, 1);
	}

	/** Runs the main looper's messages one at a time until the round progress shows. */
	private static void untilShown(RoundProgressBar bar) throws Exception {
		// Gives up after 200 rounds, at most about four seconds of 20 ms sleeps. While the looper
		// is idle it waits for background work to post; otherwise it runs one task, so the bar is
		// caught while visible before later messages hide it.
		for (int i = 0; i < 200 && bar.getVisibility() != View.VISIBLE; i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(20);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void listsTheAppsInstalledFirstWithTheirIconsAndCloses() throws Exception {
		open();
		waitFor(() -> grid.getChildCount() == 4);
		// The installed calculator comes first, ahead of the three apps that are not installed.
		assertEquals("[富学计算器, IE帮手, 富学词典, 富学日历]", names().toString());
		ImageView icon = (ImageView) grid.getChildAt(0).findViewById(R.id.itemiv_apkslist_imageView);
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
		ImageView notInstalled = (ImageView) grid.getChildAt(1).findViewById(R.id.itemiv_apkslist_imageView);
		// Icons load for installed and not installed apps alike.
		waitFor(() -> notInstalled.getDrawable() instanceof BitmapDrawable);
		market.findViewById(R.id.iedu_closebutton).performClick();
		assertTrue(market.isFinishing());
	}

	@Test
	public void anUnreachableMarketSaysSo() throws Exception {
		Servers.stop(8080);
		try {
			open();
			waitForToast("网络连接异常,请检查网络是否畅通");
			// With the port 8080 server stopped, the market shows a toast and an empty grid;
			// finally restarts the server for the later tests of the class.
			assertEquals(0, grid.getCount());
		} finally {
			Servers.startMarket();
		}
	}

	@Test
	public void downloadShowsProgressThenHandsTheFileToTheInstaller() throws Exception {
		open();
		waitFor(() -> grid.getChildCount() == 4);
		tap(1);
		RoundProgressBar bar = (RoundProgressBar) grid.getChildAt(1).findViewById(R.id.itempb_apkslist_rountBar);
		runDownload();
		untilShown(bar);
		// peek leaves the installer intent queued for the assertions below; by then the download
		// is done and the bar is hidden again.
		waitFor(() -> shadowOf(market).peekNextStartedActivity() != null);
		assertEquals(View.GONE, bar.getVisibility());
		Intent installer = shadowOf(market).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertTrue(installer.getData().getPath().endsWith("/ietools.apk"));
		// Tapping the same app again finds the file already there; the dialog's positive button
		// starts the installer with that same file's URI.
		tap(1);
		runDownload();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog exists = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("文件已经存在", shadowOf(exists).getMessage().toString());
		exists.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.fromFile(new java.io.File(installer.getData().getPath())), shadowOf(market).getNextStartedActivity().getData());
	}

	@Test
	public void aSecondTapWhileDownloadingIsRefusedAndAFailedDownloadHidesTheProgress() throws Exception {
		open();
		waitFor(() -> grid.getChildCount() == 4);
		tap(2);
		RoundProgressBar busy = (RoundProgressBar) grid.getChildAt(2).findViewById(R.id.itempb_apkslist_rountBar);
		runDownload();
		untilShown(busy);
		// A tap while the first download runs is refused with a toast.
		tap(3);
		waitForToast("已经任务在下载,请稍后重新尝试");
		Ui.settle();
		// Consumes the activity start that the first download queued, so the final assertNull
		// concerns only the second download.
		shadowOf(market).getNextStartedActivity();
		// Once things have settled the same app is accepted; its download fails, and after the
		// wait the bar is hidden and no installer has started.
		tap(3);
		runDownload();
		RoundProgressBar bar = (RoundProgressBar) grid.getChildAt(3).findViewById(R.id.itempb_apkslist_rountBar);
		Thread.sleep(500);
		Ui.settle();
		assertEquals(View.GONE, bar.getVisibility());
		assertNull(shadowOf(market).getNextStartedActivity());
	}

	@Test
	public void tapOnAnInstalledAppOpensItAndAnInstallReSortsTheList() throws Exception {
		open();
		waitFor(() -> grid.getChildCount() == 4);
		tap(0);
		// An installed app is opened by its package and MainActivity with ACTION_MAIN instead of
		// being downloaded.
		Intent opened = shadowOf(market).getNextStartedActivity();
		assertEquals("com.zentaria.calculator", opened.getComponent().getPackageName());
		assertEquals("com.zentaria.calculator.MainActivity", opened.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, opened.getAction());
		PackageInfo dictionary = new PackageInfo();
		dictionary.packageName = "com.zentaria.dictionary";
		shadowOf(market.getPackageManager()).installPackage(dictionary);
		// The PACKAGE_ADDED broadcast with a package: URI makes the list re-sort, putting the
		// newly installed dictionary right after the calculator.
		market.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.zentaria.dictionary")));
		waitFor(() -> "富学词典".equals(names().get(1)));
		assertEquals("[富学计算器, 富学词典, IE帮手, 富学日历]", names().toString());
		assertFalse(market.isFinishing());
	}
}
