package com.sollevio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the real screens as a user does, waiting for the replies of background work. */
public final class Ui {
	/** Starts the platform screen as in a new process: the app's static state back to its start values. */
	public static Select_Activity freshProcess() throws Exception {
		MyApplication.is_Login = false;
		MyApplication.userType = 0;
		MyApplication.currentUser = null;
		for (Class<?> util : new Class<?>[] { com.sollevio.util.DialogUtil.class, sellara.fox.ieuniversity.util.DialogUtil.class }) {
			java.lang.reflect.Field dialog = util.getDeclaredField("dialog");
			dialog.setAccessible(true);
			dialog.set(null, null);
		}
		return PlatformStartTest.start();
	}

	/**
	 * Waits until no AsyncTask runs or waits, no other thread runs the app's code and the main looper
	 * is idle. Tests end with it, so that no reply of theirs reaches the next test's start.
	 */
	public static void settle() throws Exception {
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, i = 0; quiet < 3 && i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && !appBusy() ? quiet + 1 : 0;
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a thread other than this one, and not waiting for work, runs an AsyncTask or the app's code. */
	private static boolean appBusy() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() != Thread.State.WAITING) {
				for (StackTraceElement frame : thread.getValue()) {
					if (APP.matcher(frame.getClassName()).lookingAt()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static final java.util.regex.Pattern APP = java.util.regex.Pattern
			.compile("(android\\.os\\.AsyncTask|com\\.sollevio|com\\.zenlavia|com\\.jalvovo|com\\.loopj|net\\.ralnerex|org\\.synebex|org\\.zenlavia|sellara)\\b");

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Touches the login slider and lets its animation run to the end. */
	public static void slide(Select_Activity activity) {
		View slider = activity.findViewById(R.id.iv_books_activity_login);
		slider.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	public static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
