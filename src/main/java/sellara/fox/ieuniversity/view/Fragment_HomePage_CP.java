/*
 * Builds a home screen with a rotating banner of course links and a grid of the newest courses,
 * both read from lists that MyApplication keeps in a map. onCreateView inflates the layout, sizes
 * controls from the stored screen metrics, loads data, wires the click listeners and then
 * registers a receiver. If the course list is not yet cached it is requested through the home-page
 * implementation from ActionFactory. The receiver then refreshes the grid or builds the banner
 * when the matching completion broadcast arrives. Tapping a banner page or a grid item stores that
 * course in MyStationApplication and opens a course option fragment, while the play button starts
 * a player chosen from the media path.
 */
package sellara.fox.ieuniversity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.MyApplication;

import sellara.fox.ieuniversity.adapter.NewestCourseAdapter;
import sellara.fox.ieuniversity.adapter.custom.RollViewPager;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.impl.FindHomePagerImpl;

import java.util.ArrayList;
import java.util.Map;

import net.ralnerex.entity.Course;

public class Fragment_HomePage_CP extends Fragment{
	/**
	 * Arrow buttons: index 0 steps the banner back and index 1 steps it forward, and both wrap
	 * around.
	 */
	private ImageView[] iv_LeftorRight = new ImageView[2];
	private GridView gv_NewCourse;

	private LinearLayout rollPagerLayout;
	/**
	 * Stays null until a banner link list is available, so every listener that uses it checks for
	 * null first.
	 */
	private RollViewPager rollViewPager; // 播放广告的控件
	private TextView tv_title, tv_details;
	private ArrayList<View> dots;

	/**
	 * Read from the MyApplication map under the key "FindNewCourse" and may be null until the
	 * course broadcast arrives.
	 */
	private ArrayList<Object> newCourseLists;
	/**
	 * Read under the key "FindPageLink", and the banner is only built once this is non-null.
	 */
	private ArrayList<Object> PagerLinkLists;

	private Map<String, ArrayList<Object>> maps;
	private NewestCourseAdapter newestAdapter;

	private DisplayMetrics dm;

	private ImageView iv, iv_play;
	private MyReceiver receiver;
	private FindHomePagerImpl findHomePagerImpl;

	private ArrayList<String> paths;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.sellara_fragment_homepager_cp, null);
		// Must be assigned before initView, which divides its width and height to size the play
		// button.
		dm = MyApplication.dm;
		initView(view);
		initData();
		addListener();
		// This runs after initData because the receiver calls newestAdapter, which initData
		// creates. It is registered once per fragment, and onDestroy undoes it.
		if (receiver == null) {
			initReceiver();
		}
		paths = new ArrayList<String>();
		paths.add("http://10.130.136.75:8134/201307/mMDCXNFO.mp4");
		paths.add("http://10.130.136.75:8134/201305/wgOiiCiO.mp4");
		paths.add("http://10.130.136.75:8134/201305/GhNNNNNN.mp4");
		paths.add("http://10.130.136.75:8134/201305/3jOXXFCi.mp4");
		paths.add("http://10.130.136.75:8134/201305/qgiCXXFX.mp4");

		return view;
	}

	private void initView(View view) {

		iv_LeftorRight[0] = (ImageView) view
				.findViewById(R.id.sellara_iv_fragment_homepager_left);
		iv_LeftorRight[1] = (ImageView) view
				.findViewById(R.id.sellara_iv_fragment_homepager_right);

		// 设置左右下角按钮的大小
		ImageView iv_BottomTextLeft = (ImageView) view
				.findViewById(R.id.sellara_iv_fragment_homepage_bottomTextLeft);
		ImageView iv_BottomTextRight = (ImageView) view
				.findViewById(R.id.sellara_iv_fragment_homepage_bottomTextRight);

		// One square LayoutParams is shared by the two bottom icons and both arrows; for example,
		// heightPixels 1080 gives 54 by 54 pixels.
		LinearLayout.LayoutParams LRParams = new LinearLayout.LayoutParams(
				MyApplication.dm.heightPixels / 20,
				MyApplication.dm.heightPixels / 20);
		iv_BottomTextLeft.setLayoutParams(LRParams);
		iv_BottomTextRight.setLayoutParams(LRParams);

		for (int i = 0; i < iv_LeftorRight.length; i++) {

			iv_LeftorRight[i].setLayoutParams(LRParams);

		}

		iv = (ImageView) view
				.findViewById(R.id.sellara_iv_fragment_homepager_fristLogo);
		iv_play = (ImageView) view
				.findViewById(R.id.sellara_iv_fragment_homepage_play);// 播放键

		// Integer division truncates, so a 1920 by 1080 screen gives 174 by 56 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels / 11,
				dm.heightPixels / 19);
		iv_play.setLayoutParams(params);

		gv_NewCourse = (GridView) view
				.findViewById(R.id.sellara_gv_fragment_homepager_newCourseGridView);
		// A fully transparent selector means a pressed grid cell draws no highlight.
		gv_NewCourse.setSelector(new ColorDrawable(0x00000000));

		rollPagerLayout = (LinearLayout) view
				.findViewById(R.id.sellara_ly_fragment_homepager_viewpagerLayout);

		tv_title = (TextView) view
				.findViewById(R.id.sellara_tv_fragment_homepager_title); // 显示文本的控件
		tv_details = (TextView) view
				.findViewById(R.id.sellara_tv_fragment_homepager_dedails);

		// Five indicator dots in order, handed to RollViewPager along with the focused and normal
		// dot drawables.
		dots = new ArrayList<View>();
		dots.add(view.findViewById(R.id.sellara_dot_0)); // 圆点
		dots.add(view.findViewById(R.id.sellara_dot_1));
		dots.add(view.findViewById(R.id.sellara_dot_2));
		dots.add(view.findViewById(R.id.sellara_dot_3));
		dots.add(view.findViewById(R.id.sellara_dot_4));
	}

	private void initData() {
		findHomePagerImpl = ActionFactory.getHomePagerImpl();		
		newCourseLists = MyApplication.instance.getArrayListFromMap("FindNewCourse");	
		PagerLinkLists = MyApplication.instance.getArrayListFromMap("FindPageLink");
		// Only the course list is requested here; the banner list is only picked up from the cache
		// or from its broadcast.
		if (newCourseLists == null) {
			
			findHomePagerImpl.findNewestCourse();
		}	
		// The adapter is created even when the list is null, so the receiver can supply data later
		// through changeData.
		newestAdapter = new NewestCourseAdapter(getActivity(),newCourseLists,gv_NewCourse,dm);
		gv_NewCourse.setAdapter(newestAdapter);
		if (PagerLinkLists != null) {
			
			initRollViewPager();
			
		}
	}

	private void addListener() {

		iv_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 广告尚未加载时无可播放内容
				if (rollViewPager == null) {
					return;
				}
				System.out.println("rollViewPager=  "+rollViewPager);
				System.out.println("rollViewPager.getCurrentItem()=  "+rollViewPager.getCurrentItem());
				System.out.println("rollViewPager.getItemCourse(rollViewPager.getCurrentItem()).getMediaArray()=  "+rollViewPager.getItemCourse(rollViewPager.getCurrentItem()).getMediaArray());
				System.out.println("rollViewPager.getItemCourse(rollViewPager.getCurrentItem()).getMediaArray()[0]=  "+rollViewPager.getItemCourse(rollViewPager.getCurrentItem()).getMediaArray()[0]);
				// Plays the first media path of the course on the banner page currently shown.
				startActivity(rollViewPager.getItemCourse(rollViewPager.getCurrentItem()).getMediaArray()[0]);				
			}
		});
		gv_NewCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {				
				
				// position indexes the adapter's current data, which changeData may have replaced
				// since creation.
				MyStationApplication.instance.stationCourse = newestAdapter.getItem(position);
				Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());
			}

		});

		iv_LeftorRight[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rollViewPager == null) {
					return;
				}
				// Wraps backwards; with size 5, item 0 moves to item 4.
				if (rollViewPager.getCurrentItem() <= 0) {

					rollViewPager.setindexd(rollViewPager.getSize() - 1);

				} else {

					rollViewPager.setindexd(rollViewPager.getCurrentItem() - 1);

				}
			}
		});

		iv_LeftorRight[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rollViewPager == null) {
					return;
				}
				// Wraps forwards; with size 5, item 4 moves back to item 0.
				if (rollViewPager.getCurrentItem() >= rollViewPager.getSize() - 1) {

					rollViewPager.setindexd(0);
				} else {
					rollViewPager
							.setindexd(rollViewPager.getCurrentItem() + 1);

				}
			}
		});

	}

	private void startActivity(String path) {
		// The format is the text after the last dot, so "clip.swf" gives "swf", and a path with no
		// dot yields the whole path because lastIndexOf returns -1.
		String formatName = path.substring(path.lastIndexOf(".") + 1);

		Intent intent = new Intent();

		// Paths ending in swf, or containing "Screen" anywhere, go to SWF_Player_Activity and all
		// others go to Movie_Activity; the player reads the path from the "SendToKey" extra.
		if (formatName.equals("swf") || (path.indexOf("Screen") != -1)) {
			intent.setClass(getActivity(), SWF_Player_Activity.class);
		} else {
			intent.setClass(getActivity(), Movie_Activity.class);
		}
		intent.putExtra("SendToKey", path);
		startActivity(intent);
	}

	private void initReceiver() {
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		// These two actions match the ones MyReceiver tests, one for each list that can finish
		// loading.
		iFilter.addAction("fox.ieuniversity.FindNewCourse_OK");
		iFilter.addAction("fox.ieuniversity.FindPagerLink_OK");
		getActivity().registerReceiver(receiver, iFilter);
	}

	private void initNewCourse() {
	}

	private void initRollViewPager() {
		// The click callback reads the rollViewPager field, which has been assigned by the time
		// any page can be tapped.
		rollViewPager = new RollViewPager(getActivity(), dots,
				PagerLinkLists, R.drawable.sellara_dot_focus,
				R.drawable.sellara_dot_normal, tv_title, tv_details,
				new RollViewPager.OnPagerClickCallback() {
					@Override
					public void onPagerClick(int position) {
						MyStationApplication.instance.stationCourse = rollViewPager.getItemCourse(position);
						Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());
					}
				});
		rollPagerLayout.addView(rollViewPager);

		rollViewPager.startRoll(); // 开始滚动
	}

	/**
	 * Sends the course to CourseOption_Activity under the "COURSE" extra, in contrast to the
	 * fragment route used by the click listeners.
	 */
	private void startActivity(Course course) {
		Intent intent = new Intent(getActivity(), CourseOption_Activity.class);
		intent.putExtra("COURSE", course);
		startActivity(intent);		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreateView.
		getActivity().unregisterReceiver(receiver);
		// The pager exists only if a banner list was ever loaded, so quit is called only then.
		if (rollViewPager != null) {
			rollViewPager.quit();
		}
		if(newestAdapter != null){
			
			newestAdapter.quit();
		}
	}

	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// On the course broadcast the list is read again from the map and passed to the
			// existing adapter.
			if (action.equals("fox.ieuniversity.FindNewCourse_OK")) {
				newCourseLists = MyApplication.instance.getArrayListFromMap("FindNewCourse");
				newestAdapter.changeData(newCourseLists);

			} else if (action.equals("fox.ieuniversity.FindPagerLink_OK")) {
				// On the banner broadcast a pager is built from the freshly read link list.
				PagerLinkLists = MyApplication.instance.getArrayListFromMap("FindPageLink");		
				initRollViewPager();
			}
		}
	}
}
