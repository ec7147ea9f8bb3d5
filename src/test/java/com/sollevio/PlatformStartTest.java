/*
 * Builds Select_Activity from nothing and checks what the platform's start leaves behind: the
 * installed bundles, the four registered services, the five-item gallery and the logged-out state.
 * The class does not extend AppTestBase, so it starts no servers and settles after each test
 * itself. Further tests repeat the install into a running framework, start a second framework over
 * the same files, and answer the exit question both ways.
 */
package com.sollevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlavia.service.SearchApp.appSearch;
import com.zenlavia.service.download.AppDownload;
import com.zenlavia.service.download.AppURL;
import com.zenlavia.service.update.checkupdate;
import com.zentaria.iedufoxlearn.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.zenlavia.Bundle.installCallback;
import org.zenlavia.app.FrameworkFactory;
import org.zenlavia.app.FrameworkInstance;

/** P1 the platform starts; P10 the exit question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PlatformStartTest {

	static Select_Activity start() throws Exception {
		// Tests read the framework from MyApplication.instance only after this has run.
		Select_Activity activity = Robolectric.buildActivity(Select_Activity.class).setup().get();
		Ui.settle();
		return activity;
	}

	@After
	public void settle() throws Exception {
		Ui.settle();
	}

	/**
	 * Lists each bundle as "name version" in getBundles() order, so two frameworks can be compared
	 * as strings.
	 */
	static List<String> names(BundleContext context) {
		List<String> names = new ArrayList<String>();
		for (Bundle b : context.getBundles()) {
			names.add(b.getName() + " " + b.getVersion());
		}
		return names;
	}

	@Test
	public void startShowsTheFiveModulesWithThePluginsInstalled() throws Exception {
		Select_Activity activity = start();
		BundleContext context = MyApplication.instance.getFrame().getSystemBundleContext();
		// The system bundle comes first, then the three plug-ins, each at 1.0.0.
		assertEquals("[System Bundle 1.0, 富学宝典 1.0.0, 富学管家 1.0.0, 富学测评 1.0.0]", names(context).toString());
		for (Class<?> service : new Class<?>[] { appSearch.class, AppURL.class, checkupdate.class, AppDownload.class }) {
			// Each service must be registered under its interface's name; that name serves as the
			// assertion message.
			assertNotNull(service.getName(), context.getServiceReference(service.getName()));
		}
		Gallery gallery = (Gallery) ((LinearLayout) activity.findViewById(R.id.menu_layout)).getChildAt(0);
		assertEquals(5, gallery.getCount());
		assertEquals("富学乐园", ((TextView) activity.findViewById(R.id.currentbookname)).getText().toString());
		ImageView slider = (ImageView) activity.findViewById(R.id.iv_books_activity_login);
		assertEquals(R.drawable.main_button_ui_login, shadowOf(slider.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_books_activity_tipsRight).getVisibility());
		// A fresh start shows the login slider and the right tip, and is not logged in.
		assertFalse(MyApplication.instance.getIsLogin());
	}

	@Test
	public void pluginsCopiedBeforeAreNotInstalledAgainAndStayInstalledAfterARestart() throws Exception {
		start();
		final List<Integer> codes = new ArrayList<Integer>();
		FrameworkInstance frame = MyApplication.instance.getFrame();
		// Repeating the install into the running framework calls back for none of the plug-ins and
		// leaves the count at four.
		new InstallBundle().installBundle(MyApplication.instance, frame.getSystemBundleContext(), new installCallback() {
			public void callback(int status, Bundle bundle) {
				codes.add(status);
			}
		});
		assertTrue(codes.isEmpty());
		assertEquals(4, frame.getSystemBundleContext().getBundles().length);
		// A second framework, started with null and the application, lists the same bundles, so
		// the installs outlast a restart.
		FrameworkInstance restarted = (FrameworkInstance) FrameworkFactory.getInstance().start(null, MyApplication.instance);
		assertEquals(names(frame.getSystemBundleContext()), names(restarted.getSystemBundleContext()));
	}

	@Test
	public void backAsksBeforeLeavingAndCancelKeepsTheApp() throws Exception {
		Select_Activity activity = start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("真的要退出？", shadowOf(dialog).getTitle().toString());
		// Cancel closes the question without ending the process or unregistering the services.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNotNull(MyApplication.instance.getFrame().getSystemBundleContext().getServiceReference(appSearch.class.getName()));
	}

	@Test
	public void confirmingTheExitShutsTheFrameworkDownAndEndsTheProcess() throws Exception {
		Select_Activity activity = start();
		// Index 1 is 富学宝典 in the order asserted above; starting it lets the test see the exit stop
		// it.
		Bundle books = MyApplication.instance.getFrame().getSystemBundleContext().getBundles()[1];
		books.start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming ends the process, returns the started bundle to RESOLVED and unregisters
		// appSearch.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(Bundle.RESOLVED, books.getState());
		assertNull(MyApplication.instance.getFrame().getSystemBundleContext().getServiceReference(appSearch.class.getName()));
	}
}
