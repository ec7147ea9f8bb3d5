/*
 * Drives course details and the players in a 1280 by 800 landscape configuration. Details open
 * from a grid item on the station's home page or on a category page. The test then waits for the
 * course's media list to appear in MyApplication.instance.maps under the course key, and settles
 * so no reply is left over. The tests check the panel's text, image and media grid, and which
 * player each media starts. They also check the collect toasts for each login state and for a
 * stopped course server, and that a late media-list reply for an earlier course leaves the shown
 * list alone.
 */
package sellara.fox.ieuniversity;

import static com.sollevio.Ui.waitFor;
import static com.sollevio.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sollevio.MyApplication;
import com.zentaria.iedufoxlearn.R;
import com.zentaria.iedufoxlearn.stubs.Servers;

import java.util.ArrayList;

import net.ralnerex.entity.Course;
import net.ralnerex.entity.MediaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sellara.fox.ieuniversity.view.Movie_Activity;
import sellara.fox.ieuniversity.view.SWF_Player_Activity;

/** C5 course details; C6 the players. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CourseOptionTest extends StationBase {

	/** Opens the details of the newest course that has two media, from the home page's grid. */
	private Course details() throws Exception {
		return details(1);
	}

	/** Opens the details of the newest course whose id leaves this remainder by 2 (odd ids have two media, even ids one). */
	private Course details(int odd) throws Exception {
		GridView newest = (GridView) station.findViewById(R.id.sellara_gv_fragment_homepager_newCourseGridView);
		// The scan below relies on all ten newest courses being loaded. It picks the first whose
		// id mod 2 equals odd, so with ids 10 then 9 and odd 1 it stops at position 1.
		waitFor(() -> newest.getAdapter().getCount() == 10);
		int position = 0;
		while (position < 10 && ((Course) newest.getAdapter().getItem(position)).getCourse_Id() % 2 != odd) {
			position++;
		}
		Course course = (Course) newest.getAdapter().getItem(position);
		newest.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		// The media-list reply lands in maps under the course key; settling afterwards keeps its
		// background work out of the steps that follow.
		waitFor(() -> MyApplication.instance.maps.get(course.getCourseKey()) != null);
		com.sollevio.Ui.settle();
		return course;
	}

	/**
	 * Settles before reading, so the toast comes from the collect request's reply and not only
	 * from the click.
	 */
	private String toastAfter(int id) throws Exception {
		click(id);
		com.sollevio.Ui.settle();
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void detailsShowTheCourseAndItsMediaAndStudyPlaysTheFirst() throws Exception {
		open();
		Course course = details();
		assertEquals(course.getCourse_Name(), ((TextView) station.findViewById(R.id.sellara_tv_course_option_courseName)).getText().toString());
		assertEquals("人气: " + course.getClick_Counts() + "次", ((TextView) station.findViewById(R.id.sellara_tv_course_option_clickCounts)).getText().toString());
		ArrayList<Object> media = MyApplication.instance.getArrayListFromMap(course.getCourseKey());
		GridView grid = (GridView) station.findViewById(R.id.sellara_gv_course_option_mediaList);
		assertEquals(media.size(), grid.getAdapter().getCount());
		// At least two media are needed for the click on the second grid item below.
		assertTrue(media.size() >= 2);
		// A GONE progress bar is taken as the end of the image load, after which a drawable is
		// expected.
		waitFor(() -> station.findViewById(R.id.sellara_pb_course_option_CourseImg).getVisibility() == View.GONE);
		assertTrue(((ImageView) station.findViewById(R.id.sellara_iv_course_option_CourseImg)).getDrawable() != null);
		// The recommend button swaps the media grid for the details web view.
		click(R.id.sellara_iv_fragment_course_option_courseRecommend);
		assertEquals(View.VISIBLE, station.findViewById(R.id.sellara_wb_course_option_courseDetails).getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		// Study starts Movie_Activity with the first media's URL in the SendToKey extra.
		click(R.id.sellara_btn_course_option_study);
		Intent study = shadowOf(station).getNextStartedActivity();
		assertEquals(Movie_Activity.class.getName(), study.getComponent().getClassName());
		assertEquals(((MediaEntity) media.get(0)).getMedia_Url(), study.getStringExtra("SendToKey"));
		grid.performItemClick(null, 1, 1);
		String second = ((MediaEntity) media.get(1)).getMedia_Url();
		Intent play = shadowOf(station).getNextStartedActivity();
		assertEquals(second, play.getStringExtra("SendToKey"));
		// A URL that ends in .swf or contains Screen goes to SWF_Player_Activity; any other goes
		// to Movie_Activity.
		boolean swf = second.endsWith(".swf") || second.contains("Screen");
		assertEquals((swf ? SWF_Player_Activity.class : Movie_Activity.class).getName(), play.getComponent().getClassName());
		click(R.id.sellara_layout_fragment_courseoption_cancelArea);
		// The cancel area returns from details to the home page at pager item 0.
		assertEquals(0, pager().getCurrentItem());
		// Keeps the first course's media-list reply so it can be sent again once a second course,
		// with an even id and one media, is open.
		Intent late = lastSent("fox.ieuniversity.FindMediaList_OK");
		Course other = details(0);
		// Only one receiver may take the reply after the second details page has opened.
		assertEquals(1, receivers("fox.ieuniversity.FindMediaList_OK"));
		MyApplication.instance.sendBroadcast(late);
		shadowOf(Looper.getMainLooper()).idle();
		GridView shown = (GridView) station.findViewById(R.id.sellara_gv_course_option_mediaList);
		// The resent earlier reply must leave the grid at the second course's media count.
		assertEquals(MyApplication.instance.getArrayListFromMap(other.getCourseKey()).size(), shown.getAdapter().getCount());
	}

	@Test
	public void aCourseWithoutMediaCannotBeStudied() throws Exception {
		loginAsInternal(platform);
		open();
		// Pager item 8 is the Life page: item 0 is home, so the category at index i of PAGES sits
		// at item i + 1.
		pager().setCurrentItem(8);
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> grid("Life").getAdapter().getCount() == 5);
		// The fifth Life course is expected to have no media.
		Course none = (Course) grid("Life").getAdapter().getItem(4);
		grid("Life").performItemClick(null, 4, 4);
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> MyApplication.instance.maps.get(none.getCourseKey()) != null);
		com.sollevio.Ui.settle();
		assertEquals(0, ((GridView) station.findViewById(R.id.sellara_gv_course_option_mediaList)).getAdapter().getCount());
		// With no media the study button is disabled, while collect stays enabled.
		assertFalse(station.findViewById(R.id.sellara_btn_course_option_study).isEnabled());
		assertTrue(station.findViewById(R.id.sellara_btn_course_option_collect).isEnabled());
	}

	@Test
	public void theLeftStripGoesBackToTheSwipedLifePage() throws Exception {
		loginAsInternal(platform);
		open();
		pager().setCurrentItem(8);
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> grid("Life").getAdapter().getCount() > 0);
		grid("Life").performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Details open at pager item 9, after the last category page. Cancel returns to 8, the
		// page they came from, not to home.
		assertEquals(9, pager().getCurrentItem());
		click(R.id.sellara_layout_fragment_courseoption_cancelArea);
		assertEquals(8, pager().getCurrentItem());
	}

	@Test
	public void collectAnswersByLoginUserTypeAndServer() throws Exception {
		open();
		details();
		// The collect toast depends on state. It differs with no login and with a guest id. With
		// an internal login the collect succeeds the first time and reports the course as already
		// collected the second time.
		assertEquals("请先进行登录", toastAfter(R.id.sellara_btn_course_option_collect));
		MyApplication.instance.setCurrentUser("GUEST0001");
		assertEquals("抱歉,目前该可能只针对内部用户", toastAfter(R.id.sellara_btn_course_option_collect));
		loginAsInternal(platform);
		assertEquals("课程收藏成功!", toastAfter(R.id.sellara_btn_course_option_collect));
		assertEquals("您已对该课程进行收藏,无须重复收藏!", toastAfter(R.id.sellara_btn_course_option_collect));
		// Stopping the course server on its configured PORT makes the collect request fail;
		// finally starts it again for the tests that follow.
		Servers.stop(Integer.parseInt(Servers.config().getProperty("PORT")));
		try {
			assertEquals("收藏课程失败,请稍后重新尝试!", toastAfter(R.id.sellara_btn_course_option_collect));
		} finally {
			Servers.startCourses();
		}
	}

	@Test
	public void playersPlayAnMp4RefuseOtherFormatsAndLoadTheSwfPage() throws Exception {
		String mp4 = "http://learning.example:8134/201401/M1001.mp4";
		org.robolectric.android.controller.ActivityController<Movie_Activity> player = Robolectric.buildActivity(Movie_Activity.class,
				new Intent().putExtra("SendToKey", mp4)).setup();
		Movie_Activity movie = player.get();
		VideoView video = (VideoView) movie.findViewById(R.id.sellara_vv_movie_activity_videoView);
		// Waits until the player has handed the mp4 URL to its VideoView.
		waitFor(() -> mp4.equals(shadowOf(video).getVideoURIString()));
		Movie_Activity pdf = Robolectric.buildActivity(Movie_Activity.class,
				new Intent().putExtra("SendToKey", "http://learning.example/Document/201401/M1002.pdf")).setup().get();
		// A pdf URL is refused with an alert, and its positive button finishes the activity.
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("抱歉,暂时无法支持pdf格式!", shadowOf(refused).getMessage().toString());
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pdf.isFinishing());
		player.destroy();
		// Destroying the player must remove it from MyStationApplication.list.
		assertFalse(sellara.fox.ieuniversity.sellara.MyStationApplication.list.contains(movie));
		String page = "http://learning.example/Document/201401/M1003.swf";
		SWF_Player_Activity swf = Robolectric.buildActivity(SWF_Player_Activity.class,
				new Intent().putExtra("SendToKey", page)).setup().get();
		// The SWF player loads the page URL unchanged into its web view.
		assertEquals(page, shadowOf((android.webkit.WebView) swf.findViewById(R.id.sellara_wb_swf_player_activity_swfWebView)).getLastLoadedUrl());
	}
}
