/*
 * Robolectric tests that drive the course station activity in a 1280x800 landscape configuration
 * through clicks, keys, touches and broadcasts, then check the pager position, the grid adapters
 * and the Course fields they show. Each test first opens the station through open(), and calls
 * loginAsInternal beforehand when it needs the views that only a logged-in user sees. Replies
 * arrive asynchronously, so checks on loaded data go through waitFor or waitForToast, while idling
 * the main looper delivers posted work and re-sent broadcasts. The chosen course is shared through
 * MyStationApplication.instance.stationCourse, and the search text through
 * Main_FragmentActivity.instance.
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
import com.sollevio.MyApplication;
import com.sollevio.Select_Activity;
import com.sollevio.Ui;
import com.zentaria.iedufoxlearn.R;
import com.zentaria.iedufoxlearn.stubs.Servers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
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
import sellara.fox.ieuniversity.util.CommonalSort;
import sellara.fox.ieuniversity.util.MySort;
import sellara.fox.ieuniversity.view.Fragment_CourseOption;
import sellara.fox.ieuniversity.view.Main_FragmentActivity;
import sellara.fox.ieuniversity.view.Menu_MainActivity;
import sellara.fox.ieuniversity.view.Movie_Activity;

/** The course station: P9 open, C1 start, C2 home, C3 category pages, C4 search, C8 exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StationTest extends StationBase {
	/**
	 * Opens the station once logged out and once logged in: logged out, every view listed in
	 * RESTRICTED is GONE while the Skill tab stays VISIBLE; after loginAsInternal and a second
	 * open(), all of them are VISIBLE.
	 */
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
		// The course types fetched on open are read back from the application's map under the key
		// FindForeFather, and eight are expected.
		ArrayList<Object> types = MyApplication.instance.getArrayListFromMap("FindForeFather");
		assertEquals(8, types.size());
		loginAsInternal(platform);
		open();
		assertTrue(MyApplication.instance.getIsLogin());
		for (int id : RESTRICTED) {
			assertEquals(View.VISIBLE, station.findViewById(id).getVisibility());
		}
	}

	/**
	 * For each page, clicking TABS[i] selects pager item i + 1, so the first tab gives item 1, and
	 * every course listed there must carry CATEGORIES[i] as its first-level type.
	 */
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
			// The unfiltered count is kept so the test can check that filter option 1 strictly
			// shrinks the list, and later that choosing option 0 restores it exactly.
			int all = grid(page).getAdapter().getCount();
			// choose returns the text of the chosen option, and every remaining course must match
			// it as its second-level type.
			String wanted = choose(page, "filter", 1);
			waitFor(() -> grid(page).getAdapter().getCount() < all);
			for (Course c : courses(grid(page))) {
				assertEquals(page, wanted, c.getType2_Name());
			}
			// back to 全部, then the narrowed filter's reply comes once more, late: 全部 stays shown
			Intent late = lastSent("fox.ieuniversity." + page + ".FindCourseList_OK");
			choose(page, "filter", 0);
			waitFor(() -> grid(page).getAdapter().getCount() == all);
			// Re-sending the stale reply and idling the main looper runs its receiver; a count
			// still equal to all shows the narrowed result did not replace the 全部 list.
			MyApplication.instance.sendBroadcast(late);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, all, grid(page).getAdapter().getCount());
		}
	}

	/**
	 * Logged out, the Skill page loads a first page of 20 courses; an idle scroll state loads 3
	 * more, 23 in all, and a second idle scroll must fetch nothing further.
	 */
	@Test
	public void loadMoreFetchesTheNextPageAndStopsAfterTheLast() throws Exception {
		open();
		click(R.id.sellara_ivbtn_activity_main_Skill);
		waitFor(() -> grid("Skill").getAdapter().getCount() == 20);
		RefreshGridView refresh = (RefreshGridView) grid("Skill").getParent();
		// The scroll listener is called directly with SCROLL_STATE_IDLE, and this call is what
		// asks the refresh grid for the next page.
		refresh.onScrollStateChanged(grid("Skill"), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> grid("Skill").getAdapter().getCount() == 23);
		Ui.settle();
		refresh.onScrollStateChanged(grid("Skill"), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// After settling, a count still at 23 shows that the second scroll added no courses.
		Ui.settle();
		assertEquals(23, grid("Skill").getAdapter().getCount());
	}

	@Test
	public void sortPopupSortsByDateHitsAndRating() throws Exception {
		open();
		click(R.id.sellara_ivbtn_activity_main_Skill);
		waitFor(() -> grid("Skill").getAdapter().getCount() == 20);
		// Sort option positions 0, 1 and 2 map to these Course getters in that order; each value
		// is parsed as an int and must not increase down the list, so 30, 12, 12, 5 passes and 12,
		// 30 fails.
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
		// The empty count cannot be parsed as a number, yet MySort.quick must finish and keep all
		// four distinct courses, none dropped or duplicated.
		ArrayList<Object> counted = new ArrayList<Object>(Arrays.asList(hits("9"), hits(""), hits("10"), hits("2")));
		MySort.quick(counted, "getClick_Counts", true);
		assertEquals(4, new HashSet<Object>(counted).size());
		// Descending by number puts 10 first and 2 last; comparing the strings instead would give
		// 9, 2, 10.
		List<Course> ranked = new ArrayList<Course>(Arrays.asList(hits("9"), hits("10"), hits("2")));
		new CommonalSort<Course>().Sort(ranked, "getClick_Counts", true);
		assertEquals("10", ranked.get(0).getClick_Counts());
		assertEquals("2", ranked.get(2).getClick_Counts());
	}

	/**
	 * Builds a bare Course with only its click count set, for the sort checks.
	 */
	private static Course hits(String count) {
		Course course = new Course();
		course.setClick_Counts(count);
		return course;
	}

	/**
	 * Filter option 3 of the Certificate page, 模具工, has no courses: the tips text, hidden while
	 * courses show, must become visible and the grid must be empty.
	 */
	@Test
	public void aFilterWithoutCoursesShowsTheTips() throws Exception {
		loginAsInternal(platform);
		open();
		click(R.id.sellara_ivbtn_activity_main_Certificate);
		waitFor(() -> grid("Certificate").getAdapter().getCount() > 0);
		// The tips view is found two parents above the filter popup button, in the same course
		// list layout.
		View tips = ((View) station.findViewById(popup("Certificate", "filter")).getParent().getParent())
				.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
		assertEquals(View.GONE, tips.getVisibility());
		assertEquals("模具工", choose("Certificate", "filter", 3));
		waitFor(() -> tips.getVisibility() == View.VISIBLE);
		assertEquals(0, grid("Certificate").getAdapter().getCount());
	}

	/**
	 * The home banner holds four courses, and its title shows the current one. The arrows step
	 * through them and wrap around while the dots follow, a timer rolls the banner on, and both
	 * the play button and a tap on a page act on the current course.
	 */
	@Test
	public void homeBannerRollsWithDotsArrowsImagesAndOpensItsCourse() throws Exception {
		open();
		sellara.fox.ieuniversity.adapter.custom.RollViewPager banner = banner();
		int size = banner.getSize();
		assertEquals(4, size);
		assertEquals(banner.getItemCourse(0).getCourse_Name(), title());
		click(R.id.sellara_iv_fragment_homepager_right);
		assertEquals(1, banner.getCurrentItem());
		assertEquals(banner.getItemCourse(1).getCourse_Name(), title());
		assertEquals(R.drawable.sellara_dot_focus, dot(1));
		assertEquals(R.drawable.sellara_dot_normal, dot(0));
		// Two left clicks from item 1 go to 0, then wrap to size - 1, which is 3; one right click
		// from 3 wraps back to 0.
		click(R.id.sellara_iv_fragment_homepager_left);
		click(R.id.sellara_iv_fragment_homepager_left);
		assertEquals(size - 1, banner.getCurrentItem());
		click(R.id.sellara_iv_fragment_homepager_right);
		assertEquals(0, banner.getCurrentItem());
		// Advancing the main looper clock by 3.6 seconds moves the banner exactly one step, from 0
		// to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals(1, banner.getCurrentItem());
		// Each page image is tagged with its image URL, and a set background shows that its image
		// has loaded.
		final String path = banner.getItemCourse(1).getPageLink_imageURL();
		waitFor(() -> banner.findViewWithTag(path) != null && banner.findViewWithTag(path).getBackground() != null);
		click(R.id.sellara_iv_fragment_homepage_play);
		// The play button starts Movie_Activity with the course's first media entry under the
		// extra SendToKey.
		Intent play = shadowOf(station).getNextStartedActivity();
		assertEquals(Movie_Activity.class.getName(), play.getComponent().getClassName());
		assertEquals(banner.getItemCourse(1).getMediaArray()[0], play.getStringExtra("SendToKey"));
		View page = (View) banner.findViewWithTag(path).getParent();
		long now = android.os.SystemClock.uptimeMillis();
		// A down and an up at the same point and time on the page make a tap, which moves the
		// pager to item 9 and stores the tapped course as the station course.
		page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, pager().getCurrentItem());
		assertEquals(banner.getItemCourse(1).getCourse_Id(), sellara.fox.ieuniversity.sellara.MyStationApplication.instance.stationCourse.getCourse_Id());
	}

	/**
	 * Clicking the first of the ten newest courses moves to pager item 9, whose course name text
	 * must come to show that course's name.
	 */
	@Test
	public void aNewestCourseOpensItsDetails() throws Exception {
		open();
		GridView newest = (GridView) station.findViewById(R.id.sellara_gv_fragment_homepager_newCourseGridView);
		waitFor(() -> newest.getAdapter().getCount() == 10);
		Course first = (Course) newest.getAdapter().getItem(0);
		newest.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, pager().getCurrentItem());
		waitFor(() -> first.getCourse_Name().equals(
				((TextView) station.findViewById(R.id.sellara_tv_course_option_courseName)).getText().toString()));
	}

	/**
	 * An empty keyword only shows a toast and keeps pager item 0; with SMT the search opens pager
	 * item 9, whose list is read from the pager's last child.
	 */
	@Test
	public void searchNeedsAKeywordThenListsTheMatchingCourses() throws Exception {
		open();
		click(R.id.sellara_btn_mainfragment_activity_Search);
		waitForToast("请输入关键字");
		assertEquals(0, pager().getCurrentItem());
		Main_FragmentActivity.instance.et_CourseName.setText("SMT");
		click(R.id.sellara_btn_mainfragment_activity_Search);
		assertEquals(9, pager().getCurrentItem());
		GridView found = (GridView) ((View) pager().getChildAt(pager().getChildCount() - 1)).findViewById(R.id.sellara_gv_fragment_courselist_GridView);
		waitFor(() -> found.getAdapter().getCount() > 0);
		for (Course c : courses(found)) {
			assertTrue(c.getCourse_Name().contains("SMT"));
		}
		// A repeated search must leave a single receiver registered for the reply action, not one
		// per search.
		click(R.id.sellara_btn_mainfragment_activity_Search);
		Ui.settle();
		assertEquals(1, receivers("fox.ieuniversity.FindCourseListByName_OK"));
		GridView again = (GridView) ((View) pager().getChildAt(pager().getChildCount() - 1)).findViewById(R.id.sellara_gv_fragment_courselist_GridView);
		Course picked = (Course) again.getAdapter().getItem(0);
		again.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// A course picked from the search results opens on pager item 10, one past the results on
		// 9, and becomes the station course.
		assertEquals(10, pager().getCurrentItem());
		assertEquals(picked.getCourse_Id(), sellara.fox.ieuniversity.sellara.MyStationApplication.instance.stationCourse.getCourse_Id());
	}

	/**
	 * The first back press only shows a toast and leaves the station running; the second, sent
	 * straight after it, finishes the station.
	 */
	@Test
	public void backTwiceWithinTwoSecondsOrTheExitButtonClosesTheStation() throws Exception {
		open();
		station.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		waitForToast("再按一次退出");
		assertFalse(station.isFinishing());
		station.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(station.isFinishing());
		// After a fresh open the exit button is hidden on the home page; a search makes it
		// visible, and clicking it finishes the station.
		open();
		View exit = station.findViewById(R.id.sellara_ivbtn_activity_main_exit);
		assertEquals(View.GONE, exit.getVisibility());
		Main_FragmentActivity.instance.et_CourseName.setText("SMT");
		click(R.id.sellara_btn_mainfragment_activity_Search);
		assertEquals(View.VISIBLE, exit.getVisibility());
		com.sollevio.Ui.settle();
		exit.performClick();
		assertTrue(station.isFinishing());
	}
}
