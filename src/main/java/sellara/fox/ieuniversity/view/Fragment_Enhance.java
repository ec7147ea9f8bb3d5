/*
 * Shows a paged grid of courses for the category in type1_name, with a filter popup that narrows
 * the second filter slot and a sort popup that reorders the loaded list. Each query is a String[]
 * filter that NormalUtil turns into a request key. Lists are read from MyStationApplication's
 * cache by that key, and a cache miss starts an asynchronous page fetch whose completion arrives
 * as a broadcast handled by MyReceiver. The receiver refreshes the grid only when the key still
 * matches the current filter, and it advances the per-key page counter that onLoadMore uses to
 * fetch the next page. onCreateView must set things up in order: the refresh grid, then the views
 * and popups, then the first query.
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
import sellara.fox.ieuniversity.adapter.custom.inter.PopupButtonListener;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;
import sellara.fox.ieuniversity.util.MySort;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

import net.ralnerex.entity.Course;

/*
 * 这个Fragment的功能是进阶课程，主要布局是弹出按钮筛选条件，设置适配器。
 * 弹出方式是popwindow和popupbutton
 */
public class Fragment_Enhance extends Fragment  {
	private CourseListAdapter adapter_CourseList; // 显示结果的适配器
	private ArrayList<Object> courseList; // 课程的List集合
	/**
	 * initCurrentFilter puts this into slot 0 of currentFilter, so each request key starts from
	 * this category.
	 */
	private String type1_name = "晋升"; 
	private ArrayList<Object> courseTypeList;
	private PopupButton popBtn_sort, popBtn_filter; // 排序选项和筛选课程的弹出控件
	private int selectIndex; // 排序选项之中所选的是哪一项
	private int oldLevel, currentLevel; // 目前的视图层次是在哪一层
	private int oldType_Id; // 最初的type_id
	/**
	 * Its length sets the number of slots in currentFilter (four); the filter popup writes slot 1.
	 */
	private String[] filterArray = { "全部", "技委会", "适应职系", "晋升资位" };
	private GridView gv_CourseList; // 展示课程的GridView
	private int screenWidth, screenHeight; // 屏幕的width和height
	private String[] sortArray = { "最新发布", "最受欢迎", "评分最高" }; // 排序选项
	private static final int // 静态final变量
	newest = 0, GoodReviews = 1, clickRate = 2; 
	private MyOnResult myOnResult; // 查找到课程个数的回调接口的对象
	private int type_id = 3; // type_id的值，默认是3  
	private FindCourseImpl findCourseImpl; // 查找课程的实现类对象
	/**
	 * Holds the slot values of the active query; MyReceiver compares each incoming key against the
	 * key built from it.
	 */
	private String[] currentFilter = null; // 当前的filter
	/**
	 * Overwritten from the application's per-key page counter in onLoadMore and MyReceiver, so it
	 * holds the page of whichever key was read last.
	 */
	private int currentPage = 0; // 课程的当前页面，默认为0
	/**
	 * Set by MyOnResult and also reloaded by onLoadMore from the application's stored total for
	 * the key.
	 */
	private int totalPage;	//课程的总共页数
	private ArrayList<String[]> dirCourseFilter; // 路径下的课程筛选条件的集合
	private int currentPosition; // 当前选中是哪一项
	private LinearLayout refreshLayout; // 刷新的控件
	private MyOnloadListener myOnloadListener; // 刷新的接口
	private RefreshGridView mRefreshGridView; // 刷新的GridView
	private TextView tv_tips ; //没有数据时的TextView显示控件
	private MyReceiver receiver;
	/**
	 * Counted in MyReceiver each time a FindNextFilter_OK broadcast finds no cached list for its
	 * key.
	 */
	int nullTime = 0; // 下一级Filter数据为空的次数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sellara_fragment_courselist_enhance,null);

		// currentFilter stays null only until initData first runs, and fields survive view
		// recreation, so the receiver is registered once per fragment instance rather than once
		// per view.
		if(currentFilter==null){
			initRegister();
		}

		//绑定刷新视图
		mRefreshGridView = new RefreshGridView(getActivity());
		//底部视图
		View footView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_footer, null, false);
		footView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// This footer is the load-more indicator that is later hidden or reset depending on how
		// many items the grid shows.
		mRefreshGridView.init(footView);
		myOnloadListener = new MyOnloadListener();
		mRefreshGridView.setOnLoadListener(myOnloadListener);  // 加载更多

		// initView must run before initData, because the first query needs gv_CourseList and
		// tv_tips to exist.
		initView(view);		//初始化控件
		initData();			//初始化数据

		addListener();

		return view;
	}


	/**
	 * Listens for the action strings that the fetch calls below pass to findCourseListForPage, so
	 * each reply comes back here; onDestroy unregisters it.
	 */
	private void initRegister(){
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("fox.ieuniversity.Enhance.FindCourseList_OK");
		iFilter.addAction("fox.ieuniversity.Enhance.FindNextFilter_OK");
		this.getActivity().registerReceiver(receiver,iFilter);
	}


	/**
	 * Builds the filter popup from the option list arr. Choosing an entry writes it into slot 1 of
	 * currentFilter, runs the query again and closes the popup; for example, picking 冲压 gives the
	 * filter {晋升, 冲压, 全部, 全部}.
	 */
	private void showPopupFilter() {

		String[] arr = { "全部", "工业工程", "机构", "品质工程", "冲压", "总务", "成型", "表面处理", "人力资源", };
		String[] arr2 = { "全部", "现场工程", "绩效管理", "价值工程", "经营管理", "机构职系", "品质工程职系", "冲压职系", "总务职系",
				"成型职系", "阳极处理/真空镀膜", "化成", "人事行政" };
		String[] arr3 = { "全部", "师4", "师3", "师5", "师8" };
		ArrayList<String[]> filterList = new ArrayList<String[]>();
		filterList.add(arr);
		filterList.add(arr2);
		filterList.add(arr3);

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.sellara_popup, null);

		final ListView lv = (ListView) view
				.findViewById(R.id.sellara_popup_listView);
		PopupAdapter filterAdapter = new PopupAdapter(getActivity(),
				R.layout.sellara_popup_item, filterArray,
				R.drawable.sellara_filter_normal,
				R.drawable.sellara_filter_press);
		final PopupFilterAdapter filterAdapter2=new PopupFilterAdapter(getActivity(), filterArray);
		final PopupSelectorAdapter_CP childAdapter=new PopupSelectorAdapter_CP(getActivity(),arr);
		lv.setAdapter(childAdapter);

		lv.setTag(0);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
				// The selector index marks the chosen row, and notifyDataSetChanged redraws the
				// highlight.
				childAdapter.setSelectorIndex(position);
				childAdapter.notifyDataSetChanged();
				// Clicks come only after initData has created currentFilter, so slot 1 exists
				// here.
				currentFilter[1] = childAdapter.getItem(position);
				findCourseListFromFilter(currentFilter);

				popBtn_filter.hidePopup();
			}
		});

		// Sizes come from the screen metrics read in initView just before this call; a 1280x800
		// screen gives (int)(1280*0.15)=192 and (int)(800*0.45)=360.
		popBtn_filter.setPopupView(view, (int) (screenWidth * 0.15),
		(int) (screenHeight * 0.45), -30, 0);

		popBtn_filter.setListener(new PopupButtonListener() {
			@Override
			public void onShow() {
			}

			@Override
			public void onHide() {
			// Puts the list's tag back to 0, its starting value, each time the popup closes.
			lv.setTag(0);
			}
		});

	}

	/**
	 * 设置sort的popupwindow显示型，主要是点击的功能是实现数据适配器根据不同条件进行排序
	 */
	private void showPopupSort() {
		String[] ss = { "item01", "item02", "item03" };
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.sellara_popup, null);
		ListView lv = (ListView) view.findViewById(R.id.sellara_popup_listView);
		PopupAdapter sortAdapter = new PopupAdapter(getActivity(),
				R.layout.sellara_popup_item, sortArray,
				R.drawable.sellara_filter_normal,
				R.drawable.sellara_filter_press);
		final PopupSelectorAdapter sortAdapter2=new PopupSelectorAdapter(getActivity(),sortArray);
		lv.setAdapter(sortAdapter2);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				sortAdapter2.setSelectorIndex(position);
				sortAdapter2.notifyDataSetChanged();

				// Each choice reorders courseList through MySort by the named getter and hands it
				// to the adapter: position 0 uses publish date, position 1 click count, and any
				// other position star value.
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

		popBtn_sort.setPopupView(view, (int) (screenWidth * 0.1),
				(int) (screenHeight * 0.45), 0, 0);

	}

	/**
	 * 初始化控件
	 */
	private void initView(View view) {
		// 获取宽高
		DisplayMetrics dm = new DisplayMetrics();		//描述屏幕和显示信息的类
		// Screen size must be known before showPopupFilter and showPopupSort at the end of this
		// method size their popups from it.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);		//获取默认的显示大小
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		tv_tips = (TextView) view.findViewById(R.id.sellara_tv_fragment_courselist_Tips);

		// 初始化Button控件
		popBtn_filter = (PopupButton)view.findViewById(R.id.sellara_popupBtn_fragmentEnhance_filter);
		popBtn_sort = (PopupButton)view.findViewById(R.id.sellara_popupBtn_fragmentEnhance_sort);

		// Comes from mRefreshGridView, so onCreateView must have created it first.
		gv_CourseList = mRefreshGridView.getContentView();
		gv_CourseList.setNumColumns(5);
		// Color 0 is fully transparent, which removes the visible press highlight.
		gv_CourseList.setSelector(new ColorDrawable(0));

		refreshLayout = (LinearLayout)view.findViewById(R.id.sellara_refresh);
		refreshLayout.addView(mRefreshGridView);
		// Created before initData so that the first fetch has a result listener.
		myOnResult = new MyOnResult();

		showPopupFilter();
		showPopupSort();
	}

	private void initData() {
		// Supplies the fetcher that every page request in this fragment uses.
		findCourseImpl = ActionFactory.getCourseImpl();

		//课程界面开始初始化
		currentFilter = new String[filterArray.length];
		// With four slots, the first key is built from {晋升, 全部, 全部, 全部}.
		initCurrentFilter();
		findCourseListFromFilter(currentFilter);

	}

	/*
	 * 查看当前课程前台界面显示的GridView是否为空
	 * 如果为空，显示”找不到数据“的tips
	 * 如果不为空，隐藏
	 */
	private void showTextViewTips(int size){
		if(size==0){
			tv_tips.setVisibility(View.VISIBLE);
		}else{
			tv_tips.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills each slot with 全部 and then sets slot 0 to the category, which gives the unfiltered
	 * list.
	 */
	private void initCurrentFilter(){
		for(int i = 0; i<currentFilter.length; i++){
			currentFilter[i]="全部";
		}
		currentFilter[0]=type1_name;
	}

	/**
	 * Serves the list for a filter from the application cache, or requests page 0 on a miss and
	 * leaves the grid to be filled when MyReceiver gets the reply.
	 */
	private void findCourseListFromFilter(String[] currentFilter){
		String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
		System.out.println("requestString=     "+requestString);
		courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);
		if (courseList == null) {
			// Uses the Enhance list action, so the reply reaches MyReceiver carrying this request
			// key.
			findCourseImpl.findCourseListForPage(requestString, 0,"fox.ieuniversity.Enhance.FindCourseList_OK",myOnResult);
		}

		// The first call for each view creates the adapter, possibly with a null list. Later calls
		// reuse it and refresh only on a cache hit.
		if (adapter_CourseList == null || gv_CourseList.getAdapter() == null) {	// 视图重建后,新的GridView也要有适配器
			if (adapter_CourseList != null) {
				adapter_CourseList.quit();	// 旧GridView的适配器不再使用
			}
			DisplayMetrics dm = new DisplayMetrics();		//描述屏幕和显示信息的类
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);		//获取默认的显示大小
			adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList,dm);
			gv_CourseList.setAdapter(adapter_CourseList);

		}else if(courseList!=null){
			adapter_CourseList.changeData(courseList);
			showTextViewTips(adapter_CourseList.getCount());
			// Fewer than 20 items hides the load-more footer and 20 or more resets it; a cached
			// list of 12 hides it and one of 40 shows it.
			if(adapter_CourseList.getCount()<20){
				mRefreshGridView.hideFooterView();
			}else{
				mRefreshGridView.resetFooterView();
			}

		}

	}

	/**
	 * 根据筛选条件获取课程列表，并重新设置GridView的适配器
	 * @param data 请求的信息
	 * @param currentSelect 当前选中的是哪一个
	 * @param currentLevel 当前的GridView层数
	 */
	private void findCourseListFromFilter(String data, int currentSelect,int currentLevel)  {
		// Any value other than -1 replaces the last filter slot. A value of -1 starts a new level
		// instead: it seeds {type1_name} when there is no filter yet and records the new filter in
		// dirCourseFilter so getPrevDirCourse can step back.
		if(currentSelect != -1){
			currentFilter[currentFilter.length-1] = data;
		}
		else{
			//currentSelect等于-1时，在currentFilter后追加下一层的筛选条件
			if(currentFilter==null){
				currentFilter = new String[]{type1_name};
			}
			else{
				currentFilter = NormalUtil.getNewStringArrays(currentFilter,data);
			}
			dirCourseFilter.add(currentFilter);
		}

		String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);

		//获取列表的数据
		courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);
		if(courseList==null)				// 缓存中没有这个列表数据
			findCourseImpl.findCourseListForPage(requestString,0,"fox.ieuniversity.Enhance.FindCourseList_OK",myOnResult);

		DisplayMetrics dm = new DisplayMetrics();		//描述屏幕和显示信息的类
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);		//获取默认的显示大小
		// A new adapter is created on every call here, even when courseList is null after a cache
		// miss.
		adapter_CourseList = new CourseListAdapter(getActivity(), courseList,gv_CourseList, dm);
		gv_CourseList.setAdapter(adapter_CourseList);

		oldLevel = currentLevel;			// 把currentLevel值赋给oldLevel
	}

	/**
	 * 获取父节点的所有课程
	 */
	private void getPrevDirCourse(){
		// dirCourseFilter works as a stack of filters, and stepping back needs at least two
		// entries; with three levels index is 2, entry 2 is removed and entry 1 becomes
		// currentFilter.
		int index = (dirCourseFilter.size()-1);
		if(index>=0 && index-1>=0){
			dirCourseFilter.remove(index);		//点击一次就要删除一层路径
			currentFilter = dirCourseFilter.get(index-1);//把dirCourseFilter的最后一个元素赋予给currentFilter
			String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
			courseList = MyStationApplication.instance.getArrayListFromMap(requestString);
			adapter_CourseList.changeData(courseList);
			oldLevel--;
		}else{
			NormalUtil.showMsg(getActivity(), "课程当前已是最顶级");
		}
	}

	/**
	 * 加入事件的监听
	 */
	private void addListener() {
		// The clicked course is stored in the application's stationCourse field before the option
		// fragment is added through the activity's static instance.
		gv_CourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
		// Pairs with the registration in initRegister; quitting the adapter matches what is done
		// when an adapter is replaced.
		getActivity().unregisterReceiver(receiver);
		adapter_CourseList.quit();
	}

	/*
	 * 以Intent传递Course对象，启动课程选项界面
	 */
	private void startActivity(Course course) {
		// Passes the course as the COURSE extra; the call below resolves to
		// Fragment.startActivity(Intent), not to this overload.
		Intent intent = new Intent(getActivity(), CourseOption_Activity.class);
		intent.putExtra("COURSE", course);
		startActivity(intent);
	}

	/**
	 * Records the total reported by a fetch; onLoadMore later reloads the total from the
	 * application by key.
	 */
	private class MyOnResult implements AsyncTaskCourseJsonBiz.OnMyResultListener{
		@Override
		public void onResult(int count) {
			// 根据课程的总量来控制加载是否结束
			totalPage = count;
			System.out.println("totalPage=   "+totalPage);
		}
	}

	private class MyOnloadListener implements OnLoadListener{
		@Override
		public void onLoadMore() {
			// Reads the total and the next-page counter stored for the current key. MyReceiver
			// advances that counter after each reply, so after pages 0 and 1 have arrived it is 2
			// and page 2 is requested.
			String key = NormalUtil.createRequestCourseListFilter(currentFilter);
			totalPage = MyStationApplication.instance.getCourseTotal(key);

			currentPage = MyStationApplication.instance.getCourseFilterPage(key);
			//已是最后一页时结束加载
			if(NormalUtil.getIsLastPage(totalPage,currentPage)){
				mRefreshGridView.loadCompelte();
			}else{
				findCourseImpl.findCourseListForPage(NormalUtil.createRequestCourseListFilter(currentFilter), currentPage,"fox.ieuniversity.Enhance.FindCourseList_OK",myOnResult);
			}
		}
	}

	private class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// SendToKey carries the request key that the fetch was made with.
			String key = intent.getStringExtra("SendToKey");
			if(action.equals("fox.ieuniversity.Enhance.FindCourseList_OK")){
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
				// The counter is advanced for the replying key even when the reply is older than
				// the current filter, so a later load-more on that filter continues after the
				// pages already fetched; for example, 0 becomes 1 after the first page.
				currentPage = MyStationApplication.instance.getCourseFilterPage(key);
				currentPage++;
				MyStationApplication.instance.setCourseFilterPage(key, currentPage);
				// Ends the load-more state for every list reply, whether or not it matched the
				// current filter.
				mRefreshGridView.loadCompelte();
			}else if(action.equals("fox.ieuniversity.Enhance.FindNextFilter_OK")) {
				//获取下一级Filter课程列表数据
				courseTypeList = MyStationApplication.instance.getArrayListFromMap(key);
				if (courseTypeList == null) {
					nullTime++;
				}
			}
		}
	}



}
