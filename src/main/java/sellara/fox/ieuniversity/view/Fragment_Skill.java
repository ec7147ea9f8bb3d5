/*
 * Lists courses of the top-level type "技能" in a five-column grid that loads more on scroll, with
 * popup buttons for filtering and sorting. The filter is a three-element string array, starting as
 * type name, "全部", "全部", which NormalUtil turns into a request key. Lists are read from the
 * application's course cache under that key; on a miss, a paged request is started whose
 * completion arrives as a broadcast carrying the same key. The receiver shows the result only if
 * its key still matches the current filter, then advances the page counter stored for that key.
 * Load-more reads the stored total and page for the current key to decide whether another page is
 * requested. onCreateView must build the refresh grid before initView, which embeds its content
 * grid, and initView must run before initData, which needs that grid and the callback object.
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
import sellara.fox.ieuniversity.adapter.custom.PullToRefreshView;
import sellara.fox.ieuniversity.adapter.custom.inter.PopupButtonListener;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;
import sellara.fox.ieuniversity.util.MySort;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

import net.ralnerex.entity.Course;

public class Fragment_Skill extends Fragment {

	private ArrayList<Object> courseList;

	private GridView gv_CourseList;
	private RefreshGridView mRefreshGridView;
	private LinearLayout refreshLayout;
	private MyOnloadListener myOnloadListener;
	private MyOnResult myOnResult;

	private TextView tv_tips;
	private FindCourseImpl findCourseImpl;
	private PopupButton popBtn_filter, popBtn_sort;

	private int currentLevel;

	private CourseListAdapter adapter_CourseList;
	private int currentPosition;

	private static final int newest = 0;
	private static final int GoodReviews = 1;
	private static final int clickRate = 2;
	private MyReceiver receiver;
	private ArrayList<Object> courseTypeList;
	/**
	 * oldLevel records the level of the last hierarchical filter and is decremented when stepping
	 * back to a parent level.
	 */
	private int oldLevel, oldType_Id;
	/**
	 * One filter array per directory level; the last entry is the current level and the one before
	 * it its parent.
	 */
	private ArrayList<String[]> dirCourseFilter;
	private PullToRefreshView pullToRefreshView;
	private int selectIndex;

	/**
	 * First element of every filter built in this fragment.
	 */
	private String type1_name = "技能";
	/**
	 * Its length (3) fixes the length of currentFilter; the labels are passed to the popup
	 * adapters.
	 */
	private String[] filterArray = { "全部", "技能类别", "专业子类" };
	/**
	 * Sort labels, indexed the same way as the positions handled in the sort popup.
	 */
	private String[] sortArray = { "最新发布", "最受欢迎", "评分最高" };
	private int type_id = 1;
	/**
	 * Stays null until initData runs, so onCreateView also uses it to detect the first creation of
	 * this fragment instance.
	 */
	private String[] currentFilter = null;
	/**
	 * totalPage is set by MyOnResult or from the cache, and currentPage from the per-key page
	 * store.
	 */
	private int totalPage;
	private int currentPage = 0;
	private int screenWidth,screenHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.sellara_fragment_courselist_skill, null);

		// Registers only on the first view creation; when the view is rebuilt, currentFilter is
		// already set and the existing receiver keeps working.
		if (currentFilter == null) {
			initRegister();
		}
		mRefreshGridView = new RefreshGridView(getActivity());
		View footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pull_to_refresh_footer, null, false);

		footView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The footer is inflated with explicit full-width layout params because it is inflated
		// without a parent.
		mRefreshGridView.init(footView);

		myOnloadListener = new MyOnloadListener();
		mRefreshGridView.setOnLoadListener(myOnloadListener);

		initView(view);
		initData();
		addListener();
		return view;
	}

	private void initRegister() {
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("fox.ieuniversity.Skill.FindCourseList_OK");
		iFilter.addAction("fox.ieuniversity.Skill.FindNextFilter_OK");
		getActivity().registerReceiver(receiver, iFilter);
	}

	private void showPopupFilter() {
		String[] arr = { "全部", "工业工程", "人力资源", "自动化", "电子商务", "SMT" };
		String[] arr2 = { "全部", "初级IE", "精益生产", "现场管理", "人因工程", "创新及系统管理",
				"其他", "机械设计", "电控技术", "运动控制", "工艺制程", "检测量测", "线下销售", "电商精英培训",
				"产品基础知识", "电商特训营" };
		ArrayList<String[]> filterList = new ArrayList<String[]>();
		filterList.add(arr);
		filterList.add(arr2);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.sellara_popup, null);
		final ListView lv = (ListView) view
				.findViewById(R.id.sellara_popup_listView);

		final PopupAdapter adapter_filter = new PopupAdapter(getActivity(),
				R.layout.sellara_popup_item, filterArray,
				R.drawable.sellara_filter_normal,
				R.drawable.sellara_filter_press);

		final PopupFilterAdapter childAdapter_filter = new PopupFilterAdapter(
				getActivity(), filterArray);
		final PopupSelectorAdapter_CP childAdapter = new PopupSelectorAdapter_CP(
				getActivity(), arr);
		// The popup lists only arr; choosing an entry sets the second filter element, e.g.
		// position 2 gives 技能, 人力资源, 全部.
		lv.setAdapter(childAdapter);
		lv.setTag(0);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				childAdapter.setSelectorIndex(position);
				childAdapter.notifyDataSetChanged();
				// Clicks arrive only after initData has created currentFilter, so the write hits
				// the three-element array.
				currentFilter[1] = childAdapter.getItem(position);
				findCourseListFromFilter(currentFilter);
				popBtn_filter.hidePopup();
			}
		});
		
		// Popup is 15% of screen width by 45% of height, e.g. 288 by 486 pixels on a 1920 by 1080
		// screen; the sizes come from initView.
		popBtn_filter
				.setPopupView(view, (int) (screenWidth*0.15), (int) (screenHeight*0.45), -30, 0);
		
		popBtn_filter.setListener(new PopupButtonListener() {

			@Override
			public void onShow() {
			}

			@Override
			public void onHide() {
				// Puts the tag back to 0, the value set when the list was built, each time the
				// popup closes.
				lv.setTag(0);
			}

		});
	}

	private void showPopupSort() {
		final String[] ss = { "item01", "item02", "item03" };
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.sellara_popup, null);
		final ListView lv = (ListView) view
				.findViewById(R.id.sellara_popup_listView);

		final PopupAdapter adapter_filter = new PopupAdapter(getActivity(),
				R.layout.sellara_popup_item, sortArray,
				R.drawable.sellara_filter_normal,
				R.drawable.sellara_filter_press);
		final PopupSelectorAdapter sortAdapter = new PopupSelectorAdapter(
				getActivity(), sortArray);
		lv.setAdapter(sortAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sortAdapter.setSelectorIndex(position);
				sortAdapter.notifyDataSetChanged();
				// Position 0 sorts by publish date, 1 (most popular) by click count, and any other
				// position (highest rated) by user star value. The sorted list is then pushed to the grid.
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
				// The popup closes after each sort choice.
				popBtn_sort.hidePopup();
			}
		});
		// Same height as the filter popup but 10% of the screen width.
		popBtn_sort.setPopupView(view, (int) (screenWidth*0.1),
				(int) (screenHeight*0.45), -30, 0);
	}

	private void initView(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size is stored before showPopupFilter and showPopupSort, which size their
		// popups from it.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		tv_tips = (TextView) view
				.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
		popBtn_filter = (PopupButton) view
				.findViewById(R.id.sellara_popupBtn_fragmentSkill_filter);
		popBtn_filter.setBackgroundColor(0);
		popBtn_sort = (PopupButton) view
				.findViewById(R.id.sellara_popupBtn_fragmentSkill_sort);

		// The grid is owned by the refresh view, which is added to the layout below.
		gv_CourseList = mRefreshGridView.getContentView();
		gv_CourseList.setNumColumns(5);

		gv_CourseList.setSelector(new ColorDrawable(0));

		refreshLayout = (LinearLayout) view
				.findViewById(R.id.sellara_refresh);
		refreshLayout.addView(mRefreshGridView);

		// Must exist before initData issues its first request with it as callback.
		myOnResult= new MyOnResult();
		
		showPopupFilter();
		showPopupSort();
	}

	private void initData() {
		findCourseImpl = ActionFactory.getCourseImpl();
		currentFilter = new String[filterArray.length];
		initCurrentFilter();

		// Starts the initial load with the default filter.
		findCourseListFromFilter(currentFilter);
	}

	/**
	 * After this the filter reads 技能, 全部, 全部.
	 */
	private void initCurrentFilter() {
		for (int i = 0; i < currentFilter.length; i++) {
			currentFilter[i] = "全部";
		}
		currentFilter[0] = type1_name;
	}
	
	private void findCourseListFromFilter(String[] currentFilter) {
		String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
		System.out.println("requestString=     "+requestString);
		// null means no list is cached for this filter yet.
		courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);
		
		if (courseList == null) {
			// Requests page 0 with the action the receiver listens for; the grid is filled when
			// that broadcast arrives.
			findCourseImpl.findCourseListForPage(requestString, 0,
					"fox.ieuniversity.Skill.FindCourseList_OK", myOnResult);
		}

		// The adapter is built once per view of the fragment. Later filter changes only swap its
		// data, and only when a cached list exists.
		if (adapter_CourseList == null || gv_CourseList.getAdapter() == null) {	// 视图重建后,新的GridView也要有适配器
			if (adapter_CourseList != null) {
				adapter_CourseList.quit();	// 旧GridView的适配器不再使用
			}
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// On a cache miss the adapter is created with a null list and filled later by the
			// receiver.
			adapter_CourseList = new CourseListAdapter(getActivity(), courseList,
					gv_CourseList, dm);
			gv_CourseList.setAdapter(adapter_CourseList);
		} 
		else {
			
			// On a cache miss the grid keeps its previous list until the broadcast for the new key
			// arrives.
			if (courseList!=null) {
				adapter_CourseList.changeData(courseList);
				showTextViewTips(adapter_CourseList.getCount());
				// Fewer than 20 items hides the load-more footer, e.g. 12 hides it and 20 resets
				// it.
				if (adapter_CourseList.getCount() < 20) {
					mRefreshGridView.hideFooterView();
				} else {
					mRefreshGridView.resetFooterView();
				}
			}
			
		}
	}

	private void findCourseListFromFilter(String data, int currentSelect,
			int currentLevel) {
		System.out.println("前后等级指数分别为   " + oldLevel + "   " + currentLevel);
		// A selection other than -1 replaces the last filter element in place; -1 extends the
		// filter by one level via NormalUtil and pushes it onto dirCourseFilter.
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

		String requestString = NormalUtil
				.createRequestCourseListFilter(currentFilter);

		long beginTime = System.currentTimeMillis();
		courseList = MyStationApplication.instance
				.getArrayListFromCourseMap(requestString);
		if (courseList == null) {
			findCourseImpl.findCourseListForPage(requestString, 0,
					"fox.ieuniversity.Skill.FindCourseList_OK", myOnResult);

		}

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Unlike the other overload, this one always builds a new adapter for the grid.
		adapter_CourseList = new CourseListAdapter(getActivity(), courseList,
				gv_CourseList, dm);
		gv_CourseList.setAdapter(adapter_CourseList);
		oldLevel = currentLevel;
	}

	/**
	 * Joins the elements with two spaces after each, e.g. 技能, 全部 gives "技能  全部  "; null input
	 * returns null.
	 */
	private String showArrays(String[] data) {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				sb.append(data[i]).append("  ");
			}
			return sb.toString();
		}
		return null;
	}

	private void getPrevDirCourse() {

		int index = dirCourseFilter.size() - 1;

		// index为当前目录，index-1为上级目录
		if (index >= 0 && index - 1 >= 0) {
			dirCourseFilter.remove(index);
			currentFilter = dirCourseFilter.get(index - 1);
			String requestString = NormalUtil
					.createRequestCourseListFilter(currentFilter);
			// The list for the parent level is read from the map under the rebuilt key.
			courseList = MyStationApplication.instance.getArrayListFromMap(requestString);
			adapter_CourseList.changeData(courseList);
			oldLevel--;
		} 
		else {
			NormalUtil.showMsg(getActivity(), "课程当前已是最顶级");
		}
	}

	private void addListener() {
		gv_CourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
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
		getActivity().unregisterReceiver(receiver);

		// The adapter is shut down along with the fragment.
		adapter_CourseList.quit();
	}

	private void startActivity(Course course) {
		Intent intent = new Intent(getActivity(), CourseOption_Activity.class);
		// The course travels as the "COURSE" extra of the intent.
		intent.putExtra("COURSE", course);
		startActivity(intent);
	}

	private boolean getIsLastPage() {
		// true only once currentPage exceeds totalPage, e.g. total 3 and page 4.
		return totalPage < currentPage;
	}

	/**
	 * The empty-result tip is visible only when size is 0.
	 */
	private void showTextViewTips(int size) {
		if (size == 0) {
			tv_tips.setVisibility(View.VISIBLE);
		} else {
			tv_tips.setVisibility(View.GONE);
		}
	}

	private class MyOnloadListener implements OnLoadListener {

		@Override
		public void onLoadMore() {
			String key = NormalUtil
					.createRequestCourseListFilter(currentFilter);
			// Total and next page are both looked up under the key of the current filter.
			totalPage = MyStationApplication.instance.getCourseTotal(key);
			currentPage = MyStationApplication.instance.getCourseFilterPage(key);
			if (NormalUtil.getIsLastPage(totalPage, currentPage)) {
				// Ends the loading state without a request once NormalUtil reports the last page.
				mRefreshGridView.loadCompelte();
			} else {
				// Requests the stored next page; the receiver then advances the stored page for
				// this key.
				findCourseImpl.findCourseListForPage(NormalUtil
						.createRequestCourseListFilter(currentFilter),
						currentPage,
						"fox.ieuniversity.Skill.FindCourseList_OK", myOnResult);
			}
		}
	}

	private class MyOnResult implements AsyncTaskCourseJsonBiz.OnMyResultListener {

		@Override
		public void onResult(int data) {
			// Stores the integer reported by the async request as totalPage.
			totalPage = data;
		}
	}
	
	
	
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String key = intent.getStringExtra("SendToKey");
			if (action.equals("fox.ieuniversity.Skill.FindCourseList_OK")) {
				if (key.equals(NormalUtil.createRequestCourseListFilter(currentFilter))) {	// 较早筛选条件迟到的回复不替换当前显示的列表
					// Reads the list for this key from the course cache, where the request stored
					// its result.
					courseList=MyStationApplication.instance.getArrayListFromCourseMap(key);
					adapter_CourseList.changeData(courseList);
					if (adapter_CourseList.getCount() < 20) {
						mRefreshGridView.hideFooterView();
					} else {
						mRefreshGridView.resetFooterView();
					}
					showTextViewTips(adapter_CourseList.getCount());
				}

				// Every FindCourseList_OK advances the stored page for its key, even when the list
				// was not shown, e.g. 0 becomes 1, so the next load-more asks for page 1.
				currentPage = MyStationApplication.instance.getCourseFilterPage(key);
				currentPage+= 1;
				MyStationApplication.instance.setCourseFilterPage(key, currentPage);

				// Ends the loading state for every list response.
				mRefreshGridView.loadCompelte();
			} 
			else if (action.equals("fox.ieuniversity.Skill.FindNextFilter_OK")) {
				// Loads the course-type list for the key; a missing list is only counted.
				courseTypeList=MyStationApplication.instance.getArrayListFromMap(key);
				if (courseTypeList==null) {
					nullTime++;
				}
			}
		}

	}
	/**
	 * nullTime counts FindNextFilter_OK broadcasts whose key had no list in the map.
	 */
	int i=0;int nullTime=0;

}
