/*
 * Shows a five-column, pull-to-load grid of courses narrowed by a filter array, with popup buttons
 * that change one filter slot or re-sort the loaded list. Each filter array is turned into a
 * request key by NormalUtil. The list and page counter for that key are read from the
 * MyStationApplication cache, and a missing list starts a page request whose completion arrives as
 * a broadcast. The receiver then re-reads the cache, refreshes the adapter only if the key still
 * matches the current filter, and advances the stored page for that key. onCreateView must run
 * initView before initData, because the data step uses the grid and result listener created there.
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

public class Fragment_General extends Fragment {
	/**
	 * courseList is the list shown for the current filter and is null while its first page is
	 * still being fetched; courseTypeList only records the last FindNextFilter_OK result.
	 */
	private ArrayList<Object> courseList, courseTypeList;
	private GridView gv_CourseList;
	private CourseListAdapter adapter_CourseList;
	private MyReceiver receiver;
	private PopupButton popBtn_filter, popBtn_sort;
	private int screenWidth, screenHeight;

	private RefreshGridView mRefreshGridView;
	private LinearLayout refreshLayout;
	private int totalPage;
	private MyOnResult myOnResult;
	private MyOnloadListener myOnloadListener;

	private TextView tv_tips;

	/**
	 * type1_name always fills slot 0 of a fresh filter, filterArray's four entries set the filter
	 * length, and the order of sortArray matches positions 0, 1 and 2 of the constants below.
	 */
	private String type1_name = "通识";
	private String[] filterArray = { "全部", "主类", "次类", "支类" }, sortArray = { "最新发布", "最受欢迎", "评分最高" };
	private static final int newest = 0, GoodReviews = 1, clickRate = 2;

	private int type_id = 4, oldType_Id, currentLevel, oldLevel, selectIndex, currentPosition;
	/**
	 * Null until initData first runs, so onCreateView uses it to register the receiver only once
	 * per fragment instance.
	 */
	private String[] currentFilter = null;
	/**
	 * History of filter arrays; the three-argument lookup pushes onto it and getPrevDirCourse pops
	 * from it.
	 */
	private ArrayList<String[]> dirCourseFilter;
	private FindCourseImpl findCourseImpl;
	/**
	 * Local copy of the per-key page counter; the application cache is what is read before each
	 * load.
	 */
	private int currentPage = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sellara_fragment_courselist_general, null);
		// currentFilter is still null only on the first view creation, so a recreated view keeps
		// the receiver that is already registered.
		if (currentFilter == null) {
			initRegister();
		}
		// A new RefreshGridView is built on every view creation, so its content grid starts
		// without an adapter, and findCourseListFromFilter relies on that to attach one.
		mRefreshGridView = new RefreshGridView(getActivity());
		View footView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_footer, null, false);
		footView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		mRefreshGridView.init(footView);
		myOnloadListener = new MyOnloadListener();
		mRefreshGridView.setOnLoadListener(myOnloadListener);

		initView(view);
		initData();
		addListener();
		return view;
	}

	private class MyOnloadListener implements OnLoadListener {

		@Override
		public void onLoadMore() {
			// Reads the total and next page stored for the current key. On the last page it only
			// ends the loading state; otherwise it requests that page, and the receiver advances
			// the counter on reply.
			String key = NormalUtil.createRequestCourseListFilter(currentFilter);
			totalPage = MyStationApplication.instance.getCourseTotal(key);
			currentPage = MyStationApplication.instance.getCourseFilterPage(key);
			if (NormalUtil.getIsLastPage(totalPage, currentPage)) {

				mRefreshGridView.loadCompelte();

			} else {
				findCourseImpl.findCourseListForPage(NormalUtil.createRequestCourseListFilter(currentFilter),currentPage , "fox.ieuniversity.General.FindCourseList_OK",myOnResult);
			}
		}

	}

	private class MyOnResult implements AsyncTaskCourseJsonBiz.OnMyResultListener {

		@Override
		public void onResult(int total) {
			// Takes the total passed back by the course request; onLoadMore overwrites it again
			// from the cache.
			totalPage = total;
			System.out.println("totalPage=   " + totalPage);
		}

	}

	/**
	 * The body is empty and super is not called, so visibility hints have no effect here.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	}

	/**
	 * MyReceiver handles both actions, and onDestroy unregisters it from the same activity.
	 */
	private void initRegister() {
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("fox.ieuniversity.General.FindCourseList_OK");
		iFilter.addAction("fox.ieuniversity.General.FindNextFilter_OK");
		getActivity().registerReceiver(receiver, iFilter);
	}

	/**
	 * Builds the filter popup once per view, and its list shows only arr. A click stores the
	 * chosen label in slot 1 of currentFilter, reloads through findCourseListFromFilter and closes
	 * the popup.
	 */
	private void showPopupFilter() {
		String[] arr = { "全部", "新人入职培训", "外语类", "通用软体类", "补习教育" };
		String[] arr2 = { "全部", "新进师级干部", "新进作业员", "通用类", "其它", "设计软体", "小学" };
		String[] arr3 = { "全部", "第一阶段", "第二阶段", "文化", "政策", "关爱", "安全", "技能", "基础知识", "基础类", "多媒体设计",
				"专业", "公共" };
		final ArrayList<String[]> filterList = new ArrayList<String[]>();
		filterList.add(arr);
		filterList.add(arr2);
		filterList.add(arr3);

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sellara_popup, null);
		final ListView lv = (ListView) view.findViewById(R.id.sellara_popup_listView);
		PopupAdapter adapter = new PopupAdapter(getActivity(), R.layout.sellara_popup_item, filterArray,
				R.drawable.sellara_filter_normal, R.drawable.sellara_filter_press);

		final PopupFilterAdapter listAdapter = new PopupFilterAdapter(getActivity(), filterArray);
		final PopupSelectorAdapter_CP childAdapter = new PopupSelectorAdapter_CP(getActivity(), arr);
		lv.setAdapter(childAdapter);
		int id = 0;
		lv.setTag(id);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				childAdapter.setSelectorIndex(position);
				childAdapter.notifyDataSetChanged();

				// Only slot 1 changes: slot 0 stays type1_name and slots 2 and 3 keep their
				// values.
				currentFilter[1] = childAdapter.getItem(position);
				findCourseListFromFilter(currentFilter);
				popBtn_filter.hidePopup();
			}
		});

		// Size values are fractions of the screen; on a 1080x1920 display they come to 162 and 864
		// pixels.
		popBtn_filter.setPopupView(view, (int) (screenWidth * 0.15), (int) (screenHeight * 0.45), -30, 0);
		popBtn_filter.setListener(new PopupButtonListener() {

			@Override
			public void onShow() {
			}

			@Override
			public void onHide() {
				// Resets the list tag to 0 whenever the popup closes.
				lv.setTag(0);

			}
		});
	}

	/**
	 * Sorting does not refetch. It reorders courseList in place with MySort.quick, naming a Course
	 * getter, and hands the same list back to the adapter.
	 */
	private void showPopupSort() {

		String[] ss = { "item01", "item02", "item03" };
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sellara_popup, null);
		final ListView lv = (ListView) view.findViewById(R.id.sellara_popup_listView);

		PopupAdapter sortAdapter2 = new PopupAdapter(getActivity(), R.layout.sellara_popup_item, sortArray,
				R.drawable.sellara_filter_normal, R.drawable.sellara_filter_press);

		final PopupSelectorAdapter sortAdapter = new PopupSelectorAdapter(getActivity(), sortArray);
		lv.setAdapter(sortAdapter);

		// set listener
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				sortAdapter.setSelectorIndex(position);
				sortAdapter.notifyDataSetChanged();
				// Position 0 sorts by publish date, 1 by click counts, and any other position by
				// star value.
				if (position == newest) {
					MySort.quick(courseList, "getPublish_Date", true);
					adapter_CourseList.changeData(courseList);
				} else if (position == GoodReviews) {
					MySort.quick(courseList, "getClick_Counts", true);
					adapter_CourseList.changeData(courseList);

				} else {
					MySort.quick(courseList, "getStar_User_value", true);
					adapter_CourseList.changeData(courseList);
				}
				popBtn_sort.hidePopup();
			}
		});

		// Uses the same 0.45 height factor as the filter popup and 0.1 of the width, which is 108
		// pixels on a 1080-wide screen.
		popBtn_sort.setPopupView(view, (int) (screenWidth * 0.1), (int) (screenHeight * 0.45), 0, 0);
	}

	/**
	 * Must run after mRefreshGridView exists, since the grid comes from it. It also creates
	 * myOnResult, which every later page request passes along.
	 */
	private void initView(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		tv_tips = (TextView) view.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
		popBtn_filter = (PopupButton) view.findViewById(R.id.sellara_popupBtn_fragmentGeneral_filter);
		popBtn_sort = (PopupButton) view.findViewById(R.id.sellara_popupBtn_fragmentGeneral_sort);

		gv_CourseList = mRefreshGridView.getContentView();
		gv_CourseList.setNumColumns(5);
		gv_CourseList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refreshLayout = (LinearLayout) view.findViewById(R.id.sellara_refresh);
		refreshLayout.addView(mRefreshGridView);
		myOnResult = new MyOnResult();

		showPopupFilter();
		showPopupSort();
	}

	private void initData() {
		findCourseImpl = ActionFactory.getCourseImpl();

		// Sized from filterArray, then filled so that it reads {type1_name, "全部", "全部", "全部"}.
		currentFilter = new String[filterArray.length];
		initCurrentFilter();

		findCourseListFromFilter(currentFilter);
	}

	/**
	 * A count of 0 makes the tip visible; any positive count hides it.
	 */
	private void showTextViewTips(int listSize) {
		if (listSize == 0) {
			tv_tips.setVisibility(View.VISIBLE);
		} else {
			tv_tips.setVisibility(View.GONE);
		}
	}

	private void initCurrentFilter() {
		for (int i = 0; i < currentFilter.length; i++) {
			currentFilter[i] = "全部";
		}
		currentFilter[0] = type1_name;
	}

	/**
	 * Cache first: a hit is shown at once, while a miss starts a page 0 request and leaves
	 * courseList null until the broadcast arrives.
	 */
	private void findCourseListFromFilter(String[] currentFilter) {
		String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
		System.out.println("requestString=     " + requestString);
		courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);
		if (courseList == null) {
			findCourseImpl.findCourseListForPage(requestString, 0, "fox.ieuniversity.General.FindCourseList_OK",myOnResult);
		}
		if (adapter_CourseList == null || gv_CourseList.getAdapter() == null) {	// 视图重建后,新的GridView也要有适配器
			if (adapter_CourseList != null) {
				adapter_CourseList.quit();	// 旧GridView的适配器不再使用
			}
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
			gv_CourseList.setAdapter(adapter_CourseList);
		} else {
			// With an existing adapter, a cache miss leaves the old list on screen until the
			// receiver replaces it.
			if (courseList != null) {
				adapter_CourseList.changeData(courseList);
				showTextViewTips(adapter_CourseList.getCount());
				// Fewer than 20 items, for example 12, hides the load-more footer; 20 or more
				// shows it again.
				if (adapter_CourseList.getCount() < 20) {
					mRefreshGridView.hideFooterView();
				} else {
					mRefreshGridView.resetFooterView();
				}
			}
		}
	}

	/**
	 * A currentSelect other than -1 replaces the last filter slot. With -1, data is appended as a
	 * deeper level and the new array is recorded in dirCourseFilter. Unlike the one-argument form,
	 * this always builds a new adapter, even from a null list.
	 */
	private void findCourseListFromFilter(String data, int currentSelect, int currentLevel) {
		if (currentSelect != -1) {
			currentFilter[currentFilter.length - 1] = data;
		} else {
			if (currentFilter == null) {
				currentFilter = new String[] { type1_name };
			} else {
				currentFilter = NormalUtil.getNewStringArrays(currentFilter, data);
			}
			dirCourseFilter.add(currentFilter);
		}

		String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
		courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);

		if (courseList == null) {
			findCourseImpl.findCourseListForPage(requestString, 0, "fox.ieuniversity.General.FindCourseList_OK",myOnResult);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
		gv_CourseList.setAdapter(adapter_CourseList);
		oldLevel = currentLevel;

	}

	/**
	 * Needs at least two history entries. With two, the top entry is dropped and entry 0 becomes
	 * the filter; with one or none, it only shows a message. The list is read with
	 * getArrayListFromMap rather than the course-map lookup.
	 */
	private void getPrevDirCourse() {
		int index = dirCourseFilter.size() - 1;
		if (index >= 0 && index - 1 >= 0) {
			dirCourseFilter.remove(index);
			currentFilter = dirCourseFilter.get(index - 1);

			String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
			courseList = MyStationApplication.instance.getArrayListFromMap(requestString);

			adapter_CourseList.changeData(courseList);
			oldLevel--;
		} else {
			NormalUtil.showMsg(getActivity(), "课程当前已是最顶级");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void addListener() {
		gv_CourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped course is stored on the application before Fragment_CourseOption is
				// added through the main activity.
				MyStationApplication.instance.stationCourse = adapter_CourseList.getItem(position);
				Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());
			}
		});

	}

	private void startActivity(Course course) {
		Intent intent = new Intent(getActivity(), CourseOption_Activity.class);
		intent.putExtra("COURSE", course);
		startActivity(intent);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with initRegister, then calls quit on the adapter as the fragment ends.
		getActivity().unregisterReceiver(receiver);
		adapter_CourseList.quit();
	}

	/**
	 * Counts FindNextFilter_OK replies whose cached list was null.
	 */
	int nullTime = 0;

	@SuppressWarnings("unchecked")
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// SendToKey is compared with the request key built from currentFilter and is used to
			// read the cache and page counter.
			String key = intent.getStringExtra("SendToKey");
			if (action.equals("fox.ieuniversity.General.FindCourseList_OK")) {
				if (key.equals(NormalUtil.createRequestCourseListFilter(currentFilter))) {	// 较早筛选条件迟到的回复不替换当前显示的列表
					courseList = MyStationApplication.instance.getArrayListFromCourseMap(key);

					adapter_CourseList.changeData(courseList);
				
					if(adapter_CourseList.getCount()<20){
						mRefreshGridView.hideFooterView();
					}else{
						mRefreshGridView.resetFooterView();
					}
					showTextViewTips(adapter_CourseList.getCount());
				}

				// The page counter advances on every reply, including late ones for an older
				// filter. A key at page 0 becomes 1, so the next onLoadMore asks for page 1.
				currentPage = MyStationApplication.instance.getCourseFilterPage(key);
				currentPage = currentPage + 1;

				MyStationApplication.instance.setCourseFilterPage(key, currentPage);

				// Ends the footer's loading state whether or not the list was replaced.
				mRefreshGridView.loadCompelte();

			} else if (action.equals("fox.ieuniversity.General.FindNextFilter_OK")) {
				courseTypeList = MyStationApplication.instance.getArrayListFromMap(key);
				if (courseTypeList == null) {
					nullTime++;
				}

			}
		}
	}

}
