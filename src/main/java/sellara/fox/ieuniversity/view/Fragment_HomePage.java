/*
 * Shows a grid of the newest courses and a rolling image pager with five indicator dots, both
 * filled from lists cached in MyStationApplication under FindNewCourse and FindPageLink. A missing
 * course list triggers findNewestCourse, and the FindNewCourse_OK broadcast later swaps the fresh
 * list into the existing adapter. The pager is built at once from cached links, or when
 * FindPagerLink_OK arrives. Tapping a course or a pager image stores that course on the
 * application and adds Fragment_CourseOption. onDestroy unregisters the receiver and quits the
 * pager and adapter.
 */
package sellara.fox.ieuniversity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.adapter.NewestCourseAdapter;
import sellara.fox.ieuniversity.adapter.custom.RollViewPager;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.impl.FindHomePagerImpl;

import java.util.ArrayList;
import java.util.Map;

import net.ralnerex.entity.Course;

public class Fragment_HomePage extends Fragment {
	private RollViewPager rollViewPager;
	// 顶部图片的布局
	private LinearLayout rollPagerLayout, layout_height;
	// 底部小点图片
	private ArrayList<View> dots;
	private ImageView iv;
	private TextView tv_title, tv_details;
	private GridView gv_NewCourse;

	private MyReceiver receiver;
	private Map<String, ArrayList<Object>> maps;
	/**
	 * Each list stays null until its cache entry exists.
	 */
	private ArrayList<Object> newCourseLists, PagerLinkLists;
	private FindHomePagerImpl findHomePagerImpl;
	private NewestCourseAdapter newestAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sellara_fragment_homepager, null);
		initView(view);
		initData();
		addListener();
		if (receiver == null) {	// 重建视图时不再重复注册,onDestroy注销这一个
			initReceiver();
		}
		return view;
	}

	private void initView(View view) {
		layout_height = (LinearLayout) view.findViewById(R.id.sellara_layout_homepage_height);
		iv = (ImageView) view.findViewById(R.id.sellara_iv_fragment_homepager_fristLogo);

		gv_NewCourse = (GridView) view.findViewById(R.id.sellara_gv_fragment_homepager_newCourseGridView);
		gv_NewCourse.setSelector(new ColorDrawable(Color.TRANSPARENT));

		rollPagerLayout = (LinearLayout) view.findViewById(R.id.sellara_ly_fragment_homepager_viewpagerLayout);
		tv_title = (TextView) view.findViewById(R.id.sellara_tv_fragment_homepager_title);
		tv_details = (TextView) view.findViewById(R.id.sellara_tv_fragment_homepager_dedails);

		// These five dot views are handed to RollViewPager together with the focus and normal dot
		// drawables.
		dots = new ArrayList<View>();
		dots.add(view.findViewById(R.id.sellara_dot_0));
		dots.add(view.findViewById(R.id.sellara_dot_1));
		dots.add(view.findViewById(R.id.sellara_dot_2));
		dots.add(view.findViewById(R.id.sellara_dot_3));
		dots.add(view.findViewById(R.id.sellara_dot_4));
	}

	private void initData() {
		findHomePagerImpl = ActionFactory.getHomePagerImpl();
		// Both lists come from the cache, and only the course list is requested here when it is
		// missing.
		newCourseLists = MyStationApplication.instance.getArrayListFromMap("FindNewCourse");
		PagerLinkLists = MyStationApplication.instance.getArrayListFromMap("FindPageLink");
		if (newCourseLists == null) {
			findHomePagerImpl.findNewestCourse();
		}
		// The adapter is created even when newCourseLists is null, so the receiver can later call
		// changeData on it.
		newestAdapter = new NewestCourseAdapter(getActivity(), newCourseLists, gv_NewCourse, getResources().getDisplayMetrics());
		gv_NewCourse.setAdapter(newestAdapter);
		if (PagerLinkLists != null) {
			initRollViewPager();
		}
	}

	private void addListener() {
		gv_NewCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyStationApplication.instance.stationCourse = newestAdapter.getItem(position);
				Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());
			}
		});
	}

	/**
	 * Registered on the activity; MyReceiver re-reads the cache instead of taking data from the
	 * intent.
	 */
	private void initReceiver() {
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("fox.ieuniversity.FindNewCourse_OK");
		iFilter.addAction("fox.ieuniversity.FindPagerLink_OK");
		getActivity().registerReceiver(receiver, iFilter);
	}

	// 初始化最新一课
	private void initNewCourse() {
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals("fox.ieuniversity.FindNewCourse_OK")) {
				// Re-reads under FindNewCourse, the same key initData used, and pushes the list
				// into the existing adapter.
				newCourseLists = MyStationApplication.instance.getArrayListFromMap("FindNewCourse");
				newestAdapter.changeData(newCourseLists);

			} else if (action.equals("fox.ieuniversity.FindPagerLink_OK")) {
				PagerLinkLists = MyStationApplication.instance.getArrayListFromMap("FindPageLink");
				initRollViewPager();
			}

		}
	}

	// 初始化滚动图片
	private void initRollViewPager() {
		// Each call builds a new pager, adds it to rollPagerLayout and starts rolling; the
		// callback maps a clicked position to a course through getItemCourse.
		rollViewPager = new RollViewPager(getActivity(), dots, PagerLinkLists, R.drawable.sellara_dot_focus,
				R.drawable.sellara_dot_normal, tv_title, tv_details, new RollViewPager.OnPagerClickCallback() {

					@Override
					public void onPagerClick(int position) {
						// The toast shows the position as the pager passes it, and the same
						// position then selects the course.
						Toast.makeText(getActivity(), "第" + position + "张图片被点击了", Toast.LENGTH_SHORT).show();
						MyStationApplication.instance.stationCourse = rollViewPager.getItemCourse(position);
						Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());
					}
				});
		rollPagerLayout.addView(rollViewPager);
		rollViewPager.startRoll();
	}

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
		// The receiver is registered only once per instance, so this one unregister balances it.
		getActivity().unregisterReceiver(receiver);
		// the pager and adapter may not have been created yet
		if (rollViewPager != null) {
			rollViewPager.quit();
		}
		if (newestAdapter != null) {
			newestAdapter.quit();
		}
	}
}
