/*
 * Shows education-category courses in a pull-to-refresh grid. The grid's contents are chosen by a
 * filter array whose slot 0 holds the category and whose other slots start as "全部". Each filter
 * array becomes a request key. A list already cached on MyStationApplication under that key is
 * shown at once; otherwise page 0 is requested, and the result comes back as a broadcast carrying
 * the key. The receiver refreshes the grid only when the key matches the current filter, and it
 * advances that key's stored page number, which the load-more listener later reads to request the
 * next page. Filter and sort popups rewrite the filter or reorder the shown list in place.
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

/**
 * 学历课程列表界面
 */
public class Fragment_Education extends Fragment {

	/**
	 * Becomes slot 0 of every filter array, so each request key carries the category.
	 */
	private String type1_name = "学历"; // 类型: 学历、 职业上课
	private FindCourseImpl findCourseImpl; // 课程业务类
	private RefreshGridView mRefreshGridView; // 下拉刷新的GridView
	private GridView gv_CourseList; // 课程显示的列表
	private CourseListAdapter adapter_CourseList; // 课程列表适配器
	private LinearLayout refreshLayout; // 刷新布局
	/**
	 * The list cached under the current request key; null while that key's first page is still
	 * being fetched.
	 */
	private ArrayList<Object> courseList;
	private ArrayList<Object> courseTypeList;
	private MyOnloadListener myOnloadListener; // 加载更多监听
	private MyOnResult myOnResult; // 查询结果回调监听

	/**
	 * One filter array per level entered by the three-argument findCourseListFromFilter;
	 * getPrevDirCourse pops back through it.
	 */
	private ArrayList<String[]> dirCourseFilter; // 课程过滤类型
	// =============设置过滤与排序
	private PopupButton popBtn_filter; // 过滤对象
	private PopupButton popBtn_sort; // 排序对象
	private static final int newest = 0; // 最新发布
	private static final int GoodReviews = 1; // 最受欢迎
	private static final int clickRate = 2; // 最高评分
	private int selectIndex;

	/**
	 * Its length sets the size of currentFilter, and its positions match the filter slots: index 1
	 * is the school name.
	 */
	private String[] filterArray = { "全部", "学校名称", "学历层次", "专业名称" };
	/**
	 * The order must match the positions tested in showPopupSort's click handler: 0 is publish
	 * date, 1 is click count, anything else is star value.
	 */
	private String[] sortArray = { "最新发布", "最受欢迎", "评分最高" };
	private int type_id = 5;
	/**
	 * Stays null until initData first runs; onCreateView relies on this to register the receiver
	 * only once.
	 */
	private String[] currentFilter = null;
	private int oldLevel; // 原级别
	private int currentLevel; // 当前级别
	private int currentPosition;
	private int oldType_Id; // 原类型，用来设置返回的Key
	private int totalPage; // 总页数
	/**
	 * Next page index for the current key, copied from the application's per-key page counter.
	 */
	private int currentPage = 0; // 当前页数
	private MyReceiver receiver; // 课程列表查询更新广播
	private TextView tv_tips; // 显示提示

	private int screenWidth; // 屏幕宽
	private int screenHeight; // 屏幕高

	// ====End

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.sellara_fragment_courselist_education, null);
		// On a later onCreateView of the same instance, currentFilter is already set, so
		// registration is skipped and the single unregister in onDestroy still matches.
		if (currentFilter == null)
			initRegister(); // 注册广播

		// 加载
		mRefreshGridView = new RefreshGridView(getActivity());
		View footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pull_to_refresh_footer, null, false);

		footView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The footer must be attached through init before the load listener is set and before the
		// grid is added to the layout.
		mRefreshGridView.init(footView);
		myOnloadListener = new MyOnloadListener();
		mRefreshGridView.setOnLoadListener(myOnloadListener);
		initView(view);
		initData();

		addListener();
		return view;
	}

	/**
	 * Empty body with no super call, so this fragment ignores visibility hints.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

	}

	// 注册广播
	private void initRegister() {
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		// Both actions must match the strings used by the course requests and tested in
		// MyReceiver, or results are never delivered here.
		iFilter.addAction("fox.ieuniversity.Education.FindCourseList_OK");
		iFilter.addAction("fox.ieuniversity.Education.FindNextFilter_OK");
		getActivity().registerReceiver(receiver, iFilter);

	}

	// 删选 区域，学历 专业
	private void showPopupFilter() {
		String[] arr = { "全部", "浙江大学", "天津大学", "西南交通大学", "中国地质大学", "武汉大学",
				"深圳广播电视大学", "郑州大学", "国家开放大学", "成都广播电视大学", "深圳市第三职业技术学校" };
		String[] arr2 = { "全部", "本科", "大专", "硕士", "中专" };
		String[] arr3 = { "全部", "人力资源管理", "经贸英语", "企业资源计划管理", "财务管理", "工商管理", "工业工程",
				"工商企业管理", ")计算机科学与技术", "市场营销", "计算机应用技术", "模具设计与制造", "电子商务", "物流管理",
				"电子信息", "公共基础" };
		ArrayList<String[]> filterList = new ArrayList<String[]>();
		filterList.add(arr);
		filterList.add(arr2);
		filterList.add(arr3);

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.sellara_popup, null);
		final ListView lv = (ListView) view
				.findViewById(R.id.sellara_popup_listView);

		PopupAdapter adapter = new PopupAdapter(getActivity(),
				R.layout.sellara_popup_item, filterArray,
				R.drawable.sellara_filter_normal,
				R.drawable.sellara_filter_press);
		PopupFilterAdapter filterAdapter = new PopupFilterAdapter(getActivity(), filterArray);
		final PopupSelectorAdapter_CP childAdapter = new PopupSelectorAdapter_CP(
				getActivity(), arr);
		// Only the school-name array is bound to the popup list, so a pick here only changes slot
		// 1 of the filter.
		lv.setAdapter(childAdapter);

		lv.setTag(0);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				childAdapter.setSelectorIndex(position);
				childAdapter.notifyDataSetChanged();
				// Picking "全部" restores the default for slot 1; any other school narrows the key,
				// which is then served from cache or fetched.
				currentFilter[1] = childAdapter.getItem(position);
				findCourseListFromFilter(currentFilter);
				popBtn_filter.hidePopup();
			}
		});

		// The popup is sized from the screen: on a 1080x1920 screen it is 162 pixels wide and 864
		// high, shifted 30 pixels left.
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

	// 显示排序视图
	private void showPopupSort() {
		String[] ss = { "item01", "item02", "item03" };
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.sellara_popup, null);
		ListView lv = (ListView) view.findViewById(R.id.sellara_popup_listView);

		PopupAdapter adapter = new PopupAdapter(getActivity(),
				R.layout.sellara_popup_item, sortArray,R.drawable.sellara_filter_normal, R.drawable.sellara_filter_press);
		final PopupSelectorAdapter sortAdapter = new PopupSelectorAdapter(getActivity(), sortArray);
		lv.setAdapter(sortAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sortAdapter.setSelectorIndex(position);
				sortAdapter.notifyDataSetChanged();
				// MySort.quick reorders courseList in place by the named getter, so the adapter is
				// handed the same list, now sorted.
				if (position == 0) { // 最新
					MySort.quick(courseList, "getPublish_Date", true);
					adapter_CourseList.changeData(courseList);
				} else if (position == 1) { // 最受欢迎 1
					MySort.quick(courseList, "getClick_Counts", true);
					adapter_CourseList.changeData(courseList);
				} else { // 评分最高
					MySort.quick(courseList, "getStar_User_value", true);
					adapter_CourseList.changeData(courseList);
				}
				popBtn_sort.hidePopup();
			}
		});
		// On a 1080-pixel-wide screen this popup is 108 pixels wide.
		popBtn_sort.setPopupView(view, (int) (screenWidth * 0.1),
				(int) (screenHeight * 0.45), 0, 0);
	}

	// 设置组件
	private void initView(View view) {
		// 屏幕分辨率， 以便重设控件大小
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size is read before the popups are built, since both size themselves from it.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		tv_tips = (TextView) view
				.findViewById(R.id.sellara_tv_fragment_courselist_Tips); // 没有数据显示的提示
		popBtn_filter = (PopupButton) view
				.findViewById(R.id.sellara_popupBtn_fragmentEducation_filter);// 过滤控件
		popBtn_sort = (PopupButton) view
				.findViewById(R.id.sellara_popupBtn_fragmentEducation_sort);// 排序控件
		// The grid view comes from the refresh wrapper, and the wrapper, not the bare grid, is
		// added to the layout.
		gv_CourseList = mRefreshGridView.getContentView();
		gv_CourseList.setNumColumns(5);
		gv_CourseList.setSelector(new ColorDrawable(Color.TRANSPARENT));

		refreshLayout = (LinearLayout) view.findViewById(R.id.sellara_refresh);

		refreshLayout.addView(mRefreshGridView);
		myOnResult = new MyOnResult();

		// Runs after both popup buttons are found; setPopupView would fail on a null button.
		showPopupFilter();
		showPopupSort();
	}

	// 网络查询列表
	private void initData() {
		findCourseImpl = ActionFactory.getCourseImpl();
		// The filter is created and filled before the first request, for example
		// {"学历","全部","全部","全部"}.
		currentFilter = new String[filterArray.length];
		initCurrentFilter();
		findCourseListFromFilter(currentFilter);
	}

	/**
	 * The empty-list hint appears only at zero items.
	 */
	private void showTextViewTips(int size) {
		if (size == 0) {
			tv_tips.setVisibility(View.VISIBLE);
		} else {
			tv_tips.setVisibility(View.GONE);
		}
	}

	private void initCurrentFilter() {
		for (int i = 0; i < currentFilter.length; i++)
			currentFilter[i] = "全部";
		currentFilter[0] = type1_name;
	}

	/**
	 * The key comes from the filter array; a cache miss sends a page-0 request whose answer
	 * arrives later as a FindCourseList_OK broadcast.
	 */
	private void findCourseListFromFilter(String[] currentFilter) {
		String requestString = NormalUtil
				.createRequestCourseListFilter(currentFilter);
		System.out.println("requestString=     " + requestString);
		courseList = MyStationApplication.instance
				.getArrayListFromCourseMap(requestString);
		if (courseList == null)
			findCourseImpl.findCourseListForPage(requestString, 0,
					"fox.ieuniversity.Education.FindCourseList_OK", myOnResult);

		// The first call for each view builds the adapter, possibly with a null list while the
		// request is pending; later calls only swap its data.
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
			// While the list is still null the adapter keeps its old data; the broadcast receiver
			// fills it when the page arrives.
			if (courseList != null) {
				adapter_CourseList.changeData(courseList);
				showTextViewTips(adapter_CourseList.getCount()); // 显示提示说明
				// With fewer than 20 items the footer is hidden; for example, 12 courses leave no
				// load-more footer, while 20 or more reset it.
				if (adapter_CourseList.getCount() < 20)
					mRefreshGridView.hideFooterView();
				else
					mRefreshGridView.resetFooterView();
			}
		}
	}

	/**
	 * A currentSelect other than -1 replaces the last filter slot; -1 appends data as a deeper
	 * level and pushes the new array onto dirCourseFilter. A new adapter is built either way.
	 */
	private void findCourseListFromFilter(String data, int currentSelect,
			int currentLevel) {
		if (currentSelect != -1)
			currentFilter[currentFilter.length - 1] = data;
		else {
			if (currentFilter == null)
				currentFilter = new String[] { type1_name };
			else
				currentFilter = NormalUtil.getNewStringArrays(currentFilter,
						data);

			// 当前子目录的数据
			dirCourseFilter.add(currentFilter);
		}
		String requestString = NormalUtil
				.createRequestCourseListFilter(currentFilter);
		courseList = MyStationApplication.instance
				.getArrayListFromCourseMap(requestString);
		if (courseList == null)
			findCourseImpl.findCourseListForPage(requestString, 0,
					"fox.ieuniversity.Education.FindCourseList_OK", myOnResult);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter_CourseList = new CourseListAdapter(getActivity(), courseList,
				gv_CourseList, dm);
		gv_CourseList.setAdapter(adapter_CourseList);

		oldLevel = currentLevel;
	}

	/**
	 * Needs at least two levels: the top one is removed and the one beneath is shown. With one
	 * level or none, only a message is shown.
	 */
	private void getPrevDirCourse() {
		int index = dirCourseFilter.size() - 1;
		if (index >= 0 && index - 1 >= 0) {
			dirCourseFilter.remove(index);
			currentFilter = dirCourseFilter.get(index - 1);
			String requestString = NormalUtil
					.createRequestCourseListFilter(currentFilter);
			courseList = MyStationApplication.instance
					.getArrayListFromMap(requestString);
			adapter_CourseList.changeData(courseList);
			oldLevel--;
		} else {
			NormalUtil.showMsg(getActivity(), "课程当前已是最顶级");
		}
	}

	private void addListener() {
		gv_CourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped course is placed on the application object before the detail fragment
				// is added, so that fragment can read it from there.
				MyStationApplication.instance.stationCourse = adapter_CourseList.getItem(position);
				Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());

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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the single registration from the first onCreateView; the adapter is then told to
		// quit.
		getActivity().unregisterReceiver(receiver);
		adapter_CourseList.quit();
	}

	/**
	 * Passes the course in the "COURSE" extra, so Course must be serializable or parcelable for
	 * putExtra to accept it.
	 */
	private void startActivity(Course course) {
		Intent intent = new Intent(getActivity(), CourseOption_Activity.class);
		intent.putExtra("COURSE", course);
		startActivity(intent);
	}

	// 加载更多
	private class MyOnloadListener implements OnLoadListener {

		@Override
		public void onLoadMore() {
			// The stored page for the key is the next page to fetch, because the receiver adds one
			// after each result: after page 0 arrives it holds 1, so load-more requests page 1.
			String key = NormalUtil
					.createRequestCourseListFilter(currentFilter);
			totalPage = MyStationApplication.instance.getCourseTotal(key);
			currentPage = MyStationApplication.instance
					.getCourseFilterPage(key);
			if (NormalUtil.getIsLastPage(totalPage, currentPage)) {
				// On the last page no request is made; loadCompelte just ends the loading state.
				mRefreshGridView.loadCompelte();
			} else {
				findCourseImpl.findCourseListForPage(NormalUtil
						.createRequestCourseListFilter(currentFilter),
						currentPage, "fox.ieuniversity.Education.FindCourseList_OK",
						myOnResult);
			}
		}
	}

	// On result
	private class MyOnResult implements
			AsyncTaskCourseJsonBiz.OnMyResultListener {

		@Override
		public void onResult(int count) {
			// Holds the total reported by the request; onLoadMore overwrites it from the
			// application before use.
			totalPage = count;
			System.out.println("totalPage=   " + totalPage);
		}
	}

	// 广播接收
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); // 动作
			// SendToKey is the request key the result was stored under, in the same form
			// createRequestCourseListFilter builds.
			String key = intent.getStringExtra("SendToKey"); // 键值对
			if (action.equals("fox.ieuniversity.Education.FindCourseList_OK")) {
				if (key.equals(NormalUtil.createRequestCourseListFilter(currentFilter))) {	// 较早筛选条件迟到的回复不替换当前显示的列表
					// 获取成功
					courseList = MyStationApplication.instance
							.getArrayListFromCourseMap(key);
					adapter_CourseList.changeData(courseList);

					// 刷新结束
					if (adapter_CourseList.getCount() < 20)
						mRefreshGridView.hideFooterView();
					else
						mRefreshGridView.resetFooterView();
					showTextViewTips(adapter_CourseList.getCount());
				}

				// The page counter advances for every FindCourseList_OK, even for a key that no
				// longer matches the shown filter, so each key keeps its own paging.
				currentPage = MyStationApplication.instance
						.getCourseFilterPage(key);
				currentPage++;
				MyStationApplication.instance.setCourseFilterPage(key,
						currentPage);
				// Ends the loading state whichever key answered.
				mRefreshGridView.loadCompelte();
			} else if (action.equals("fox.ieuniversity.Education.FindNextFilter_OK")) {
				// 获取结果
				courseTypeList = MyStationApplication.instance
						.getArrayListFromMap(key);
				if (courseTypeList == null)
					nullTime ++;
			}

		}
	}

	/**
	 * Counts FindNextFilter_OK results that found no cached list.
	 */
	int nullTime = 0;

}
