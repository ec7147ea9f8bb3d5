/*
 * Base for the station tests. Each test starts from a fresh process. open launches the station
 * from the platform's gallery and waits for the home page's data. The helpers find views, read the
 * pager and inspect the app's broadcasts and receivers. The fields platform and station are shared
 * by a test's steps; station stays null until open is called, and a second open replaces it.
 */
package sellara.fox.ieuniversity;

import static com.sollevio.Ui.waitFor;
import static com.sollevio.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovo.pullrefresh.scroller.impl.RefreshGridView;
import com.sollevio.AppTestBase;
import com.sollevio.MyApplication;
import com.sollevio.Select_Activity;
import com.sollevio.Ui;
import com.zentaria.iedufoxlearn.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.ralnerex.entity.Course;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sellara.fox.ieuniversity.adapter.custom.PopupButton;
import sellara.fox.ieuniversity.view.Fragment_CourseOption;
import sellara.fox.ieuniversity.view.Main_FragmentActivity;
import sellara.fox.ieuniversity.view.Menu_MainActivity;
import sellara.fox.ieuniversity.view.Movie_Activity;

/** Opens the course station from the platform as a user does, and finds its views. */
public abstract class StationBase extends AppTestBase {
	/**
	 * CATEGORIES, PAGES and TABS run in parallel: index i names the same category in each, up to
	 * Life at index 7.
	 */
	static final String[] CATEGORIES = { "技能", "认证", "学历", "管理", "通识", "晋升", "知识加油站", "生活与安全" };
	static final String[] PAGES = { "Skill", "Certificate", "Education", "Manage", "General", "Enhance", "Knowledge", "Life" };
	static final int[] TABS = { R.id.sellara_ivbtn_activity_main_Skill, R.id.sellara_ivbtn_activity_main_Certificate,
			R.id.sellara_ivbtn_activity_main_Education, R.id.sellara_ivbtn_activity_main_Manage,
			R.id.sellara_ivbtn_activity_main_General, R.id.sellara_ivbtn_activity_main_Enhance,
			R.id.sellara_ivbtn_activity_main_Knowledge, R.id.sellara_ivbtn_activity_main_Life };
	/**
	 * Layouts that the side menu tests expect to show after an internal login and to hide after
	 * logout.
	 */
	static final int[] RESTRICTED = { R.id.sellara_layout_activity_main_Certificate, R.id.sellara_layout_activity_main_Education,
			R.id.sellara_layout_activity_main_Enhance, R.id.sellara_layout_activity_main_Knowledge };

	Select_Activity platform;
	Menu_MainActivity station;

	@Before
	public void platform() throws Exception {
		platform = Ui.freshProcess();
	}

	/** Opens 富学乐园 from the platform's gallery (P9) and waits for the home page's data. */
	Menu_MainActivity open() throws Exception {
		// The gallery is the first child of menu_layout, and its item at position 2 must start
		// Menu_MainActivity.
		Gallery gallery = (Gallery) ((LinearLayout) platform.findViewById(R.id.menu_layout)).getChildAt(0);
		gallery.performItemClick(null, 2, 2);
		Intent intent = shadowOf(platform).getNextStartedActivity();
		assertEquals(Menu_MainActivity.class.getName(), intent.getComponent().getClassName());
		// Building from the captured intent hands the activity the platform's extras; setup takes
		// it to the resumed state.
		station = Robolectric.buildActivity(Menu_MainActivity.class, intent).setup().get();
		// At least three entries in maps mean the home page's replies have arrived; settling then
		// keeps their remaining work out of the test.
		waitFor(() -> MyApplication.instance.maps.keySet().size() >= 3);
		Ui.settle();
		return station;
	}

	static void loginAsInternal(Select_Activity platform) throws Exception {
		// Logs in as an internal user, type 1000, through the platform's broadcast, and waits
		// until the fetched account info has an employee id.
		platform.sendBroadcast(new Intent("com.sollevio.Select_Activity.Login").putExtra("account", "F0000001").putExtra("getUserType", 1000));
		waitFor(() -> MyApplication.instance.getUserInfo().getEmployeeId() != null);
	}

	static ViewPager pager() {
		// Read through Main_FragmentActivity's static instance rather than from station.
		return Main_FragmentActivity.instance.vp;
	}

	void click(int id) {
		station.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The grid of a category page, found from its filter button. */
	GridView grid(String page) {
		// Two parents up from the filter button is the page's root. Its sellara_refresh layout
		// holds the RefreshGridView as its first child.
		View root = (View) station.findViewById(popup(page, "filter")).getParent().getParent();
		RefreshGridView refresh = (RefreshGridView) ((ViewGroup) root.findViewById(R.id.sellara_refresh)).getChildAt(0);
		return refresh.getContentView();
	}

	static int popup(String page, String kind) {
		try {
			// Builds the id's field name, so page Life and kind filter give
			// sellara_popupBtn_fragmentLife_filter. A missing field fails the test with an
			// AssertionError.
			return R.id.class.getField("sellara_popupBtn_fragment" + page + "_" + kind).getInt(null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static List<Course> courses(GridView grid) {
		List<Course> list = new ArrayList<Course>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			list.add((Course) grid.getAdapter().getItem(i));
		}
		return list;
	}

	/** Picks an entry of a page's filter or sort popup, as a user taps it, and gives its text. */
	String choose(String page, String kind, int position) {
		station.findViewById(popup(page, kind)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The popup is the app's latest one; it must be showing after the tap and closed after the
		// pick.
		PopupWindow window = shadowOf(MyApplication.instance).getLatestPopupWindow();
		assertTrue(window.isShowing());
		android.widget.ListView list = (android.widget.ListView) window.getContentView().findViewById(R.id.sellara_popup_listView);
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(window.isShowing());
		return String.valueOf(list.getAdapter().getItem(position));
	}

	/** The last broadcast the app sent with the action, to send it once more as a late reply. */
	static Intent lastSent(String action) {
		Intent last = null;
		for (Intent sent : shadowOf(MyApplication.instance).getBroadcastIntents()) {
			// The last match wins; the result is null when the action was never sent.
			last = action.equals(sent.getAction()) ? sent : last;
		}
		return last;
	}

	/** How many registered receivers take the action. */
	static int receivers(String action) {
		int count = 0;
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(MyApplication.instance).getRegisteredReceivers()) {
			// Each registered receiver counts once if its filter has the action.
			count += wrapper.getIntentFilter().hasAction(action) ? 1 : 0;
		}
		return count;
	}

	sellara.fox.ieuniversity.adapter.custom.RollViewPager banner() throws Exception {
		LinearLayout layout = (LinearLayout) station.findViewById(R.id.sellara_ly_fragment_homepager_viewpagerLayout);
		// Waits for the banner layout to hold exactly one child, the RollViewPager.
		waitFor(() -> layout.getChildCount() == 1);
		return (sellara.fox.ieuniversity.adapter.custom.RollViewPager) layout.getChildAt(0);
	}

	String title() {
		return ((TextView) station.findViewById(R.id.sellara_tv_fragment_homepager_title)).getText().toString();
	}

	int dot(int i) throws Exception {
		View dot = station.findViewById(R.id.class.getField("sellara_dot_" + i).getInt(null));
		// The field sellara_dot_i gives the dot's id. The result is the resource id its background
		// drawable was created from, which tells one dot state from another.
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}
}
