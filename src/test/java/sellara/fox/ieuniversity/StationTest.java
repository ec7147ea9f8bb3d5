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
import com.sollevio.MyApplication;
import com.sollevio.Select_Activity;
import com.sollevio.Ui;
import com.zentaria.iedufoxlearn.R;
import com.zentaria.iedufoxlearn.stubs.Servers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.ralnerex.entity.Course;

import org.junit.Before;
import org.junit.BeforeClass;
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

/** The course station: P9 open, C1 start, C2 home, C3 category pages, C4 search, C8 exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StationTest {
	static final String[] CATEGORIES = { "技能", "认证", "学历", "管理", "通识", "晋升", "知识加油站", "生活与安全" };
	static final String[] PAGES = { "Skill", "Certificate", "Education", "Manage", "General", "Enhance", "Knowledge", "Life" };
	static final int[] TABS = { R.id.sellara_ivbtn_activity_main_Skill, R.id.sellara_ivbtn_activity_main_Certificate,
			R.id.sellara_ivbtn_activity_main_Education, R.id.sellara_ivbtn_activity_main_Manage,
			R.id.sellara_ivbtn_activity_main_General, R.id.sellara_ivbtn_activity_main_Enhance,
			R.id.sellara_ivbtn_activity_main_Knowledge, R.id.sellara_ivbtn_activity_main_Life };
	static final int[] RESTRICTED = { R.id.sellara_layout_activity_main_Certificate, R.id.sellara_layout_activity_main_Education,
			R.id.sellara_layout_activity_main_Enhance, R.id.sellara_layout_activity_main_Knowledge };

	Select_Activity platform;
	Menu_MainActivity station;

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Before
	public void platform() throws Exception {
		platform = Ui.freshProcess();
	}

	/** Opens 富学乐园 from the platform's gallery (P9) and waits for the home page's data. */
	Menu_MainActivity open() throws Exception {
		Gallery gallery = (Gallery) ((LinearLayout) platform.findViewById(R.id.menu_layout)).getChildAt(0);
		gallery.performItemClick(null, 2, 2);
		Intent intent = shadowOf(platform).getNextStartedActivity();
		assertEquals(Menu_MainActivity.class.getName(), intent.getComponent().getClassName());
		station = Robolectric.buildActivity(Menu_MainActivity.class, intent).setup().get();
		waitFor(() -> MyApplication.instance.maps.keySet().size() >= 3);
		Ui.settle();
		return station;
	}

	static void loginAsInternal(Select_Activity platform) throws Exception {
		platform.sendBroadcast(new Intent("com.sollevio.Select_Activity.Login").putExtra("account", "F0000001").putExtra("getUserType", 1000));
		waitFor(() -> MyApplication.instance.getUserInfo().getEmployeeId() != null);
	}

	static ViewPager pager() {
		return Main_FragmentActivity.instance.vp;
	}

	void click(int id) {
		station.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The grid of a category page, found from its filter button. */
	GridView grid(String page) {
		View root = (View) station.findViewById(popup(page, "filter")).getParent().getParent();
		RefreshGridView refresh = (RefreshGridView) ((ViewGroup) root.findViewById(R.id.sellara_refresh)).getChildAt(0);
		return refresh.getContentView();
	}

	static int popup(String page, String kind) {
		try {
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
		PopupWindow window = shadowOf(MyApplication.instance).getLatestPopupWindow();
		assertTrue(window.isShowing());
		android.widget.ListView list = (android.widget.ListView) window.getContentView().findViewById(R.id.sellara_popup_listView);
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(window.isShowing());
		return String.valueOf(list.getAdapter().getItem(position));
	}

	@Test
	public void opensFullScreenLandscapeWithTabsByUserTypeAndFetchesTheCourseTypes() throws Exception {
		open();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, station.getRequestedOrientation());
		assertNotNull(station.findViewById(R.id.sellara_vp_mainfragment_activity_viewPager));
		assertNotNull(station.findViewById(R.id.sellara_layout_right_menu_login));
		for (int id : RESTRICTED) {
			assertEquals(View.GONE, station.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, station.findViewById(R.id.sellara_layout_activity_main_Skill).getVisibility());
		ArrayList<Object> types = MyApplication.instance.getArrayListFromMap("FindForeFather");
		assertEquals(8, types.size());
		loginAsInternal(platform);
		open();
		assertTrue(MyApplication.instance.getIsLogin());
		for (int id : RESTRICTED) {
			assertEquals(View.VISIBLE, station.findViewById(id).getVisibility());
		}
	}

	@Test
	public void eachCategoryPageShowsItsCoursesAndItsFilterNarrowsThem() throws Exception {
		loginAsInternal(platform);
		open();
		for (int i = 0; i < PAGES.length; i++) {
			final String page = PAGES[i];
			station.findViewById(TABS[i]).performClick();
			assertEquals(i + 1, pager().getCurrentItem());
			waitFor(() -> grid(page).getAdapter().getCount() > 0);
			for (Course c : courses(grid(page))) {
				assertEquals(CATEGORIES[i], c.getType1_Name());
			}
			int all = grid(page).getAdapter().getCount();
			String wanted = choose(page, "filter", 1);
			waitFor(() -> grid(page).getAdapter().getCount() < all);
			for (Course c : courses(grid(page))) {
				assertEquals(page, wanted, c.getType2_Name());
			}
		}
	}

	@Test
	public void loadMoreFetchesTheNextPageAndStopsAfterTheLast() throws Exception {
		open();
		click(R.id.sellara_ivbtn_activity_main_Skill);
		waitFor(() -> grid("Skill").getAdapter().getCount() == 20);
		RefreshGridView refresh = (RefreshGridView) grid("Skill").getParent();
		refresh.onScrollStateChanged(grid("Skill"), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> grid("Skill").getAdapter().getCount() == 23);
		Ui.settle();
		refresh.onScrollStateChanged(grid("Skill"), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Ui.settle();
		assertEquals(23, grid("Skill").getAdapter().getCount());
	}

	@Test
	public void sortPopupSortsByDateHitsAndRating() throws Exception {
		open();
		click(R.id.sellara_ivbtn_activity_main_Skill);
		waitFor(() -> grid("Skill").getAdapter().getCount() == 20);
		String[] keys = { "getPublish_Date", "getClick_Counts", "getStar_User_value" };
		for (int position = 0; position < keys.length; position++) {
			choose("Skill", "sort", position);
			List<Course> list = courses(grid("Skill"));
			for (int i = 1; i < list.size(); i++) {
				int before = Integer.parseInt(String.valueOf(Course.class.getMethod(keys[position]).invoke(list.get(i - 1))));
				int after = Integer.parseInt(String.valueOf(Course.class.getMethod(keys[position]).invoke(list.get(i))));
				assertTrue(keys[position], before >= after);
			}
		}
	}

	@Test
	public void aFilterWithoutCoursesShowsTheTips() throws Exception {
		loginAsInternal(platform);
		open();
		click(R.id.sellara_ivbtn_activity_main_Certificate);
		waitFor(() -> grid("Certificate").getAdapter().getCount() > 0);
		View tips = ((View) station.findViewById(popup("Certificate", "filter")).getParent().getParent())
				.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
		assertEquals(View.GONE, tips.getVisibility());
		assertEquals("模具工", choose("Certificate", "filter", 3));
		waitFor(() -> tips.getVisibility() == View.VISIBLE);
		assertEquals(0, grid("Certificate").getAdapter().getCount());
	}

}
