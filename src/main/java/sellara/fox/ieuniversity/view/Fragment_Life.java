/*
 * Shows a five-column grid of courses for one fixed top-level category, with a popup to narrow by
 * a second-level category and another to re-sort the loaded list. Every list is looked up in a
 * cache on the application object, keyed by a request string built from the `currentFilter` array.
 * On a cache miss a paged request is started, and its reply comes back as a broadcast that
 * `MyReceiver` uses to refresh the adapter and advance that key's page counter. Pull-up loading in
 * the refresh grid asks for the next page and returns through the same broadcast path.
 * `onCreateView` must build the refresh grid before `initView`, run `initView` before `initData`,
 * and run `initData` before `addListener`.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.jalvovo.pullrefresh.listener.OnLoadListener;
import com.jalvovo.pullrefresh.scroller.impl.RefreshGridView;

import sellara.fox.ieuniversity.adapter.CourseListAdapter;
import sellara.fox.ieuniversity.adapter.PopupAdapter;
import sellara.fox.ieuniversity.adapter.PopupFilterAdapter;
import sellara.fox.ieuniversity.adapter.PopupSelectorAdapter;
import sellara.fox.ieuniversity.adapter.PopupSelectorAdapter_CP;
import sellara.fox.ieuniversity.adapter.custom.PopupButton;
import sellara.fox.ieuniversity.adapter.custom.inter.PopupButtonListener;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;
import sellara.fox.ieuniversity.util.MySort;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

import net.ralnerex.entity.Course;

public class Fragment_Life extends Fragment {
	private TextView tv_tips;
	private PopupButton popBtn_filter, popBtn_sort;
	private GridView gv_CourseList;
	private RefreshGridView mRefreshGridView;

	/**
	 * Fixed first element of every filter array, so all requests from this fragment stay inside
	 * this one category.
	 */
	private String type1_name ="生活与安全";
	/**
	 * Its length (3) also sets the length of `currentFilter` in `initData`.
	 */
	private String[] filterArray = { "全部", "目录", "子类" };
	/**
	 * The order here matches the sort positions 0, 1 and 2 handled in `showPopupSort`.
	 */
	private String[] sortArray = { "最新发布", "最受欢迎", "评分最高" };

	private int screenWidth, screenHeight;
	private int currentLevel,oldLevel, selectIndex, currentPosition;
	private ArrayList<Object> courseList, courseTypeList;
	/**
	 * Stack of filter arrays; the three-argument `findCourseListFromFilter` pushes onto it and
	 * `getPrevDirCourse` pops from it.
	 */
	private ArrayList<String[]> dirCourseFilter;

	private CourseListAdapter adapter_CourseList;
	private FindCourseImpl findCourseImpl;

	private MyReceiver receiver;
	private LinearLayout refreshLayout;

	private MyOnloadListener myOnloadListener;
	private MyOnResult myOnResult;
	/**
	 * Local copies of the per-key total and page values held in the application object;
	 * `onLoadMore` re-reads both before each load.
	 */
	private int totalPage;
	private int currentPage = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.sellara_fragment_courselist_life, null);
		// `currentFilter` is null only before the first `initData`, so a recreated view does not
		// register a second receiver; `onDestroy` unregisters the one made here.
		if (currentFilter == null) {
			initRegister();
		}

		// Created before `initView` because `initView` takes its content `GridView` and adds the
		// widget into the inflated layout.
		mRefreshGridView = new RefreshGridView(getActivity());
		View footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pull_to_refresh_footer, null, false);
		footView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		mRefreshGridView.init(footView);
		myOnloadListener = new MyOnloadListener();
		mRefreshGridView.setOnLoadListener(myOnloadListener);
		
		initView(view);
		initData();
		addListener();
		return view;
	}

	/**
	 * Both actions are handled by `MyReceiver`; the list action is also the one passed to every
	 * page request below.
	 */
	private void initRegister() {
		receiver = new MyReceiver();

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("fox.ieuniversity.Life.FindCourseList_OK");
		iFilter.addAction("fox.ieuniversity.Life.FindNextFilter_OK");
		getActivity().registerReceiver(receiver, iFilter);
	}

	/**
	 * Slot 0 holds the category and the other slots start as "全部"; every request key is derived
	 * from this array.
	 */
	private String[] currentFilter = null;

	/**
	 * Only `arr` feeds the popup list. A click writes the chosen label into slot 1, so picking the
	 * second entry gives `{type1_name, arr[1], "全部"}`, then reloads and closes the popup.
	 */
	private void showPopupFilter() {
		String[] arr = { "全部", "集团形象", "新闻资讯", "健康安全", "法制民生", "职场技能", "员工故事",
				"综艺娱乐", "爱心公益", "传统经典", "资讯安全" };
		String[] arr2 = { "全部", "集团简介", "集团发展", "园区风貌", "每日新闻", "富士康新闻", "安全说吧",
				"心灵家园", "健身俱乐部", "关注", "生活帮", "管理短剧", "优秀基层员工", "技能之星",
				"励志成长", "欢乐记歌词", "爱心影片", "公益广告", "弟子规", "谈古明今", "警世钟" };
		final ArrayList<String[]> filterList = new ArrayList<String[]>();
		filterList.add(arr);
		filterList.add(arr2);

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.sellara_popup, null);
		final ListView lv = (ListView) view
				.findViewById(R.id.sellara_popup_listView);
		PopupAdapter mAdapter = new PopupAdapter(getActivity(),
				R.layout.sellara_popup_item, filterArray,
				R.drawable.sellara_filter_normal,
				R.drawable.sellara_filter_press);
		PopupFilterAdapter filterAdapter = new PopupFilterAdapter(
				getActivity(), filterArray);
		final PopupSelectorAdapter_CP childAdapter = new PopupSelectorAdapter_CP(
				getActivity(), arr);
		lv.setAdapter(childAdapter);
		lv.setTag(0);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				childAdapter.setSelectorIndex(position);
				childAdapter.notifyDataSetChanged();
				currentFilter[1] = childAdapter.getItem(position);
				findCourseListFromFilter(currentFilter);
				popBtn_filter.hidePopup();
			}
		});

		// The popup is 15% of the screen width wide and 45% of its height tall; on a
		// 1080-pixel-wide screen it is 162 pixels wide and shifted 30 pixels left.
		popBtn_filter.setPopupView(view, (int) (screenWidth * 0.15),
				(int) (screenHeight * 0.45), -30, 0);
		popBtn_filter.setListener(new PopupButtonListener() {
			@Override
			public void onShow() {

			}

			@Override
			public void onHide() {
				lv.setTag(0);
			}
		});
	}

	/**
	 * Sorts the `courseList` already held in place by naming a getter for `MySort`, so no new
	 * request is made; all three sorts pass the same `true` flag.
	 */
	private void showPopupSort() {
		String[] ss = { "item01", "item02", "item03" };

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.sellara_popup, null);
		final ListView lv = (ListView) view
				.findViewById(R.id.sellara_popup_listView);
		PopupAdapter mAdapter = new PopupAdapter(getActivity(),
				R.layout.sellara_popup_item, sortArray,
				R.drawable.sellara_filter_normal,
				R.drawable.sellara_filter_press);
		final PopupSelectorAdapter sortAdapter = new PopupSelectorAdapter(getActivity(),
				sortArray);
		lv.setAdapter(sortAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sortAdapter.setSelectorIndex(position);
				sortAdapter.notifyDataSetChanged();
				if (position == 0) {
					MySort.quick(courseList, "getPublish_Date", true);
					adapter_CourseList.changeData(courseList);
				} else if (position == 1) {
					MySort.quick(courseList, "getClick_Counts", true);
					adapter_CourseList.changeData(courseList);
				} else {
					MySort.quick(courseList, "getStar_User_value", true);
					adapter_CourseList.changeData(courseList);
				}
				popBtn_sort.hidePopup();
			}
		});

		popBtn_sort.setPopupView(view, (int) (screenWidth * 0.08),
				(int) (screenHeight * 0.45), 0, 0);
	}
	/**
	 * The tip view appears only when the adapter holds no courses.
	 */
	private void showTextViewTips(int size){
		if(size==0){
			tv_tips.setVisibility(View.VISIBLE);
		}else{
			tv_tips.setVisibility(View.GONE);
		}
	}

	/**
	 * With three slots the result is `{type1_name, "全部", "全部"}`.
	 */
	private void initCurrentFilter() {
		for (int i = 0; i < currentFilter.length; i++) {
			currentFilter[i] = "全部";
		}
		currentFilter[0] = type1_name;
	}
	/**
	 * On a cache miss `courseList` stays null and a page-0 request is sent, so the grid is filled
	 * later by the broadcast. The first branch also runs after the view is recreated, because the
	 * new grid has no adapter yet.
	 */
	private void findCourseListFromFilter(final String[] currentFilter) {
		String requestString =NormalUtil.createRequestCourseListFilter(currentFilter);
		System.out.println("requestString=     "+requestString);
		courseList = MyStationApplication.instance
				.getArrayListFromCourseMap(requestString);
		if (courseList == null) {
			findCourseImpl.findCourseListForPage(requestString,0,
					"fox.ieuniversity.Life.FindCourseList_OK", myOnResult);
		}
		if (adapter_CourseList == null || gv_CourseList.getAdapter() == null) {	// 视图重建后,新的GridView也要有适配器
			if (adapter_CourseList != null) {
				adapter_CourseList.quit();	// 旧GridView的适配器不再使用
			}
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			adapter_CourseList = new CourseListAdapter(getActivity(),
					courseList, gv_CourseList, dm);
			gv_CourseList.setAdapter(adapter_CourseList);
		} else {
			if(courseList!=null){
				adapter_CourseList.changeData(courseList);
				showTextViewTips(adapter_CourseList.getCount());
				// Fewer than 20 items is treated as a single short page, so the load-more footer
				// is hidden.
				if(adapter_CourseList.getCount()<20){
					mRefreshGridView.hideFooterView();
				}else{
					mRefreshGridView.resetFooterView();
				}
			}
		}
	}

	private void initView(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		tv_tips=(TextView)view.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
		popBtn_filter = (PopupButton) view
				.findViewById(R.id.sellara_popupBtn_fragmentLife_filter);
		popBtn_sort = (PopupButton) view
				.findViewById(R.id.sellara_popupBtn_fragmentLife_sort);
		// The grid comes from the refresh widget rather than the inflated layout, so pull-up
		// loading wraps it.
		gv_CourseList = mRefreshGridView.getContentView();
		gv_CourseList.setNumColumns(5);// 设置每行列数
		gv_CourseList.setSelector(new ColorDrawable(Color.TRANSPARENT));

		refreshLayout=(LinearLayout)view.findViewById(R.id.sellara_refresh);
		refreshLayout.addView(mRefreshGridView);
		// Must be set before `initData` sends its first request, which passes `myOnResult` as the
		// result listener.
		myOnResult=new MyOnResult();
		showPopupFilter();
		showPopupSort();
	}

	/**
	 * The course implementation is fetched first because `findCourseListFromFilter` uses it on a
	 * cache miss.
	 */
	private void initData() {
		findCourseImpl = ActionFactory.getCourseImpl();

		currentFilter = new String[filterArray.length];
		initCurrentFilter();
		findCourseListFromFilter(currentFilter);
	}

	/**
	 * When `currentSelect` is not -1 the last slot is replaced. When it is -1 a level is added
	 * through `NormalUtil.getNewStringArrays` and the new array is pushed on `dirCourseFilter`.
	 * Each call builds a new adapter.
	 */
	private void findCourseListFromFilter(final String data, int currentSelect,
			int currentLevelNum) {
		if (currentSelect != -1) {
			currentFilter[currentFilter.length - 1] = data;
		} else {
			if (currentFilter == null) {
				currentFilter = new String[] { type1_name };
			} else {
				currentFilter = NormalUtil.getNewStringArrays(currentFilter,
						data);
			}
			dirCourseFilter.add(currentFilter);
		}
		String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
		courseList = MyStationApplication.instance
				.getArrayListFromCourseMap(requestString);
		if (courseList == null) {
			findCourseImpl.findCourseListForPage(requestString,0,
					"fox.ieuniversity.Life.FindCourseList_OK", myOnResult);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		adapter_CourseList = new CourseListAdapter(getActivity(),courseList,gv_CourseList, dm);
		gv_CourseList.setAdapter(adapter_CourseList);
		oldLevel = currentLevelNum;
	}

	/**
	 * Needs at least two stacked filters: it drops the top one and shows the list cached for the
	 * one beneath it, and otherwise shows a message instead.
	 */
	private void getPrevDirCourse() {
		int index = dirCourseFilter.size() - 1;
		if (index >= 0 && (index - 1) >= 0) {
			dirCourseFilter.remove(index);
			currentFilter = dirCourseFilter.get(index - 1);
			String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
			courseList = MyStationApplication.instance
					.getArrayListFromMap(requestString);
			adapter_CourseList.changeData(courseList);
			oldLevel--;
		} else {
			NormalUtil.showMsg(getActivity(), "课程当前已是最顶级");
		}
	}

	/**
	 * The tapped course is stored on the application object before the main activity adds the
	 * option fragment, which reads it from there.
	 */
	private void addListener() {
		gv_CourseList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						MyStationApplication.instance.stationCourse = adapter_CourseList
								.getItem(position);
						Main_FragmentActivity.instance
								.addCourseInfoFragment(new Fragment_CourseOption());

					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Pairs with `initRegister` and releases the adapter created for the grid.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		adapter_CourseList.quit();
	}

	/**
	 * Replies carry their request key in "SendToKey". The list is replaced only when that key
	 * matches the current filter, but the page counter advances for whichever key replied.
	 */
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			final String key = intent.getStringExtra("SendToKey");
			if (action.equals("fox.ieuniversity.Life.FindCourseList_OK")) {
				if (key.equals(NormalUtil.createRequestCourseListFilter(currentFilter))) {	// 较早筛选条件迟到的回复不替换当前显示的列表
					courseList = MyStationApplication.instance
							.getArrayListFromCourseMap(key);
					adapter_CourseList.changeData(courseList);
					if (adapter_CourseList.getCount() < 20) {
						mRefreshGridView.hideFooterView();
					} else {
						mRefreshGridView.resetFooterView();
					}
					showTextViewTips(adapter_CourseList.getCount());
				}
				// With key K stored at page 0, a reply stores 1, so the next `onLoadMore` for K
				// requests page 1.
				currentPage=MyStationApplication.instance
						.getCourseFilterPage(key);
				currentPage++;
				MyStationApplication.instance
				.setCourseFilterPage(key, currentPage);
				// Ends the grid's loading state whether or not the list was replaced.
				mRefreshGridView.loadCompelte();
			} else if (action.equals("fox.ieuniversity.Life.FindNextFilter_OK")) {
				courseTypeList = MyStationApplication.instance
						.getArrayListFromMap(key);
				if (courseTypeList == null) {
					nullTime++;
				}
			}
		}
	}
	int nullTime=0;

	/**
	 * Passes the course to `CourseOption_Activity` as the "COURSE" extra.
	 */
	private void startActivity(Course course) {
		Intent intent = new Intent(getActivity(), CourseOption_Activity.class);
		intent.putExtra("COURSE", course);
		startActivity(intent);
	}
	/**
	 * Reads the current key's total pages and next page from the application object; on the last
	 * page it only ends loading, otherwise it requests `currentPage` and the reply arrives as the
	 * list broadcast.
	 */
	private class MyOnloadListener implements OnLoadListener{
		@Override
		public void onLoadMore() {
			final String key = NormalUtil.createRequestCourseListFilter(currentFilter);
			totalPage = MyStationApplication.instance
					.getCourseTotal(key);
			currentPage = MyStationApplication.instance
					.getCourseFilterPage(key);
			if (NormalUtil.getIsLastPage(totalPage, currentPage)) {
				mRefreshGridView.loadCompelte();
			} else {
				findCourseImpl.findCourseListForPage(NormalUtil.createRequestCourseListFilter(currentFilter),currentPage,
						"fox.ieuniversity.Life.FindCourseList_OK", myOnResult);
			}
			
		}
	}
	/**
	 * Receives the total page count reported by a page request and keeps it in the fragment's
	 * `totalPage`.
	 */
	private class MyOnResult implements AsyncTaskCourseJsonBiz.OnMyResultListener{
		@Override
		public void onResult(int totalPage) {
			Fragment_Life.this.totalPage=totalPage;
			System.out.println("totalPage=   "+Fragment_Life.this.totalPage);
		}
	}
}
