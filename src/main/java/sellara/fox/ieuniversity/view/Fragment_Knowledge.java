/*
 * Shows a five-column grid of courses for a filter of three strings, with a filter popup, a sort
 * popup and pull-up paging. onCreateView registers a broadcast receiver the first time, builds the
 * RefreshGridView, wires both popups, then initData sets the default filter and loads the list.
 * Each filter becomes a request string that serves as a key into the application's course cache.
 * On a cache miss, findCourseImpl fetches the page, and the reply arrives as a broadcast carrying
 * the same key in "SendToKey". The receiver redraws the grid only when that key still matches
 * currentFilter, and it advances the key's stored page counter, which onLoadMore reads to ask for
 * the next page.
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
import android.widget.AdapterView.OnItemClickListener;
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
 * The popups, the receiver and the load listener all read and replace currentFilter, courseList
 * and adapter_CourseList, so they share one current view of the list.
 */
public class Fragment_Knowledge extends Fragment {
	//保存GridView 界面当前展示品论类型
	private static final int newest = 0;
	private static final int GoodReviews = 1;
	private static final int clickRate = 2;
	
	
	private int selectIndex;
	private int currentPosition;
	private FindCourseImpl findCourseImpl;
	/**
	 *定义课程过滤器
	 */
	private String[]  filterArray ={"全部","科学类型","课程来源"};
	/**
	 *课程根据属性排序
	 */
	private String[] sortArray = {"最新发布","最受欢迎","评分最高"};
	
	/**
	 * 课程列表
	 */
	private ArrayList<Object> courseList;
	/**
	 * 课程种类
	 */
	private ArrayList<Object> courseTypeList;
	
	private int currentLevel;
	private int oldLevel;
	private int oldType_Id;
	
	/**
	 * initCurrentFilter writes this into slot 0, and neither popup changes slot 0, so it leads
	 * every key built from the default filter.
	 */
	private String type1_name="知识加油站";
	/**
	 * 有文件路径的ArrayList
	 */
	private ArrayList<String[]> dirCourseFilter;

	/**
	 * 布局组件
	 */
	private TextView tv_tips;
	private GridView gv_CourseList;
	private PopupButton popBtn_filter;
	private PopupButton popBtn_sort;
	private RefreshGridView mRefreshGridView;
	private LinearLayout refreshLayout;
	
	private CourseListAdapter adapter_CourseList;
	/**
	 * 广播接收器
	 */
	private MyReceiver receiver;
	private MyOnResult myOnResult;
	
	
	private int type_id =7;   //存储fragment的类型
	private int screenWidth,screenHeight;
	/**
	 * Null until initData runs. A fragment instance that builds its view a second time keeps the
	 * array, so onCreateView skips registering the receiver again.
	 */
	private String[] currentFilter = null;
	
	/**
	 * Mirrors the per-key page counter stored in the application; the receiver and onLoadMore
	 * reload it from there before use.
	 */
	private  int currentPage=0;
	private int totalPage;
	private MyOnloadListener myOnloadListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sellara_fragment_courselist_knowledge, null);

		// Registration happens only while currentFilter is still null, which means before the
		// first initData; this keeps one receiver per fragment instance, matching the single
		// unregister in onDestroy.
		if (currentFilter == null) {
			initRegister();											     
		}
		
		mRefreshGridView=new RefreshGridView(getActivity());
		View footView=LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_footer, null,false);
		footView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The footer is handed to the RefreshGridView, which later shows, hides or resets it and
		// calls myOnloadListener when the user pulls up for more.
		mRefreshGridView.init(footView);
		myOnloadListener=new MyOnloadListener();
		mRefreshGridView.setOnLoadListener(myOnloadListener);
		
		// The order matters: initView creates gv_CourseList and myOnResult, and
		// findCourseListFromFilter, called from initData, uses both; addListener also needs the
		// grid to exist.
		initView(view);
		initData();
		addListener();
		return view;
	}
	private void initRegister() {
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		/**
		 * 获取课程数据
		 */
		iFilter.addAction("fox.ieuniversity.Knowledge.FindCourseList_OK");
		/**
		 * 获取课程种类数据
 		 */
		iFilter.addAction("fox.ieuniversity.Knowledge.FindNextFilter_OK");
		// Registered on the activity rather than the fragment, so onDestroy must unregister it
		// from the same activity.
		getActivity().registerReceiver(receiver, iFilter);
	}
	/**
	 * 显示课程过滤弹出框
	 */
	private void showPopupFilter() {
		/**
		 * 存放TextView数据
		 */
		String [] arr ={"全部","数学","物理","化学","生物","医学","环境","工程技术","经济","法律","传媒","伦理"
				,"心理学","管理","文学","哲学","历史","计算机","社会","艺术","其它"};
		
		String[] arr2 = { "全部","可汗学院","TED","斯坦福大学","英国公开大学","剑桥大学","其它","名校公开课","幸福人生大讲堂"};
		/**
		 * 创建过滤器列表filterList
		 */
		ArrayList<String[]> filterList=new ArrayList<String[]>();
		filterList.add(arr);
		filterList.add(arr2);
		
		/**
		 * 初始化外层PopupAdapter 外层视图为ListView
		 */
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sellara_popup, null);
		final ListView lv = (ListView)view.findViewById(R.id.sellara_popup_listView);
		
		/**
		 * 创建父类PopupAdapter适配器
		 */
		PopupAdapter adapter =new PopupAdapter(getActivity(),R.layout.sellara_popup_item,filterArray,R.drawable.sellara_filter_normal, R.drawable.sellara_filter_press);
		PopupFilterAdapter  mAdapter = new PopupFilterAdapter(getActivity(), filterArray);
		/**
		 * 创建子类适配器
		 */
		final PopupSelectorAdapter_CP childAdapter =new PopupSelectorAdapter_CP(getActivity(),arr);
		/**
		 * 加载子类适配器
		 */
		lv.setAdapter(childAdapter);
		// The tag is set to 0 when the popup is built and again in onHide.
		lv.setTag(0);
		// A choice writes its label into slot 1 of currentFilter and reloads at once. For example,
		// picking "物理" from the default filter gives {type1_name, "物理", "全部"} and therefore a new
		// cache key.
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				childAdapter.setSelectorIndex(position);
				childAdapter.notifyDataSetChanged();
				/**
				 * 获取点击项
				 */
				currentFilter[1] = childAdapter.getItem(position);
				/**
				 * 根据过滤器加载课程
				 */
				findCourseListFromFilter(currentFilter);
				/**
				 * 隐藏popupFilter 过滤框
				 */
				popBtn_filter.hidePopup();
			}
		});
		/**
		 * 设置popbtn_filter 弹出视图
		 */
		popBtn_filter.setPopupView(view, (int)(screenWidth*0.15), (int)(screenHeight*0.45),-30, 0);
		
		popBtn_filter.setListener(new PopupButtonListener()
		{
			@Override
			public void onShow() {
			}
			
			@Override
			public void onHide() {
				lv.setTag(0);
			}
		});
	}

	private void showPopupSort(){
		String[] ss = {"item01" ,"item02","item03"};
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sellara_popup, null);
		final ListView lv = (ListView)view.findViewById(R.id.sellara_popup_listView);
		/**
		 * 初始化适配器
		 */
		PopupAdapter adapter =new PopupAdapter(getActivity(),R.layout.sellara_popup_item,sortArray,R.drawable.sellara_filter_normal, R.drawable.sellara_filter_press);
		/**
		 * 初始化子类适配器
		 */
		final PopupSelectorAdapter sortAdapter = new PopupSelectorAdapter(getActivity(),sortArray);
		lv.setAdapter(sortAdapter);
		// The list is reordered in place through MySort.quick, using the getter name for the
		// chosen row: position 0 sorts by publish date, 1 by click count, and any other row by
		// star value. The adapter is then given the reordered list.
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sortAdapter.setSelectorIndex(position);
				sortAdapter.notifyDataSetChanged();

				if(position == 0){
					MySort.quick(courseList,"getPublish_Date",true);
					adapter_CourseList.changeData(courseList);
				}else if(position==1){
					MySort.quick(courseList,"getClick_Counts",true);
					adapter_CourseList.changeData(courseList);

				}else{
					MySort.quick(courseList,"getStar_User_value",true);
					adapter_CourseList.changeData(courseList);

				}
				popBtn_sort.hidePopup();
			}
		});

		
		// The popup is sized from the screen: on a 1080×1920 display it is 108 px wide and 864 px
		// tall.
		popBtn_sort.setPopupView(view, (int)(screenWidth*0.1), (int)(screenHeight*0.45), 0, 0);
		
	}
	/**
	 * 初始化界面
	 * @param view
	 */
	private void initView(View view) {
		// screenWidth and screenHeight must be filled before showPopupFilter and showPopupSort run
		// at the end of this method, because both size their popups from them.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		tv_tips = (TextView) view.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
		
		popBtn_filter = (PopupButton) view.findViewById(R.id.sellara_popupBtn_fragmentKnowledge_filter);
		popBtn_sort = (PopupButton) view.findViewById(R.id.sellara_popupBtn_fragmentKnowledge_sort);
		
		// The grid is the RefreshGridView's own content view, so its adapter and click listener
		// act on the list that pages in.
		gv_CourseList=mRefreshGridView.getContentView();
		gv_CourseList.setNumColumns(5);
		gv_CourseList.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		refreshLayout=(LinearLayout)view.findViewById(R.id.sellara_refresh);
		refreshLayout.addView(mRefreshGridView);
		
		
		// Created here because initData passes it to the very first request.
		myOnResult=new MyOnResult();
		/**
		 * 加载筛选框
		 */
		showPopupFilter();
		/**
		 * 加载排序过滤框
		 */
		showPopupSort();
	}

	/**
	 * 	加载数据
	 */
	private void initData() {
		findCourseImpl = ActionFactory.getCourseImpl();
		// Three slots, one per filterArray label, so the filter popup's slot 1 always exists.
		currentFilter=new String[filterArray.length];
		initCurrentFilter();
		findCourseListFromFilter(currentFilter);
	}

	private void showTextViewTips(int size) {
		if(size == 0)
			tv_tips.setVisibility(View.VISIBLE);
		else{
			tv_tips.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Every slot starts as "全部", then slot 0 is overwritten, giving {type1_name, "全部", "全部"}.
	 */
	private void initCurrentFilter() {
		for (int i = 0; i < currentFilter.length; i++) {
			currentFilter[i]="全部";
		}
			currentFilter[0]=type1_name;
	}

	/**
	 * 根据过滤器加载数据
	 */
	private void findCourseListFromFilter(String [] currentFilter) {
		// The same string is the cache key, the request argument and the value the receiver
		// compares against "SendToKey".
		String requestString=NormalUtil.createRequestCourseListFilter(currentFilter);
		System.out.println("requestString=     "+requestString);
		// A cache hit is shown at once. On a miss, courseList stays null and page 0 is requested;
		// the grid fills when the matching broadcast arrives.
		courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);
		if (courseList==null) {
			findCourseImpl.findCourseListForPage(requestString, 0,"fox.ieuniversity.Knowledge.FindCourseList_OK",myOnResult);
		}
		if (adapter_CourseList == null || gv_CourseList.getAdapter() == null) {	// 视图重建后,新的GridView也要有适配器
			if (adapter_CourseList != null) {
				adapter_CourseList.quit();	// 旧GridView的适配器不再使用
			}
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
			gv_CourseList.setAdapter(adapter_CourseList);
		}else {
			if (courseList!=null) {
				adapter_CourseList.changeData(courseList);
				showTextViewTips(adapter_CourseList.getCount());
				// With fewer than 20 items the footer is hidden; otherwise it is reset so pulling
				// up can load the next page.
				if(adapter_CourseList.getCount() < 20){
					mRefreshGridView.hideFooterView();
				}
				else{
					mRefreshGridView.resetFooterView();
				}
			}
		}
	}

	/**
	 * With currentSelect not equal to -1, the last filter slot is replaced by data. With -1, a new
	 * filter is built (from type1_name alone when currentFilter is null, otherwise through
	 * NormalUtil.getNewStringArrays) and pushed onto dirCourseFilter. Either way a fresh adapter
	 * is set and currentLevel is kept in oldLevel.
	 */
	private void findCourseListFromFilter(String data, int currentSelect,int currentLevel) {
		if (currentSelect!=-1) {
			currentFilter[currentFilter.length-1]=data;
		}else {
			if (currentFilter==null) {
				currentFilter=new String[]{type1_name};
			}else {
				currentFilter=NormalUtil.getNewStringArrays(currentFilter, data);
			}
			dirCourseFilter.add(currentFilter);
		}
		String requestString=NormalUtil.createRequestCourseListFilter(currentFilter);
		courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);
		if (courseList==null) {
			findCourseImpl.findCourseListForPage(requestString, 0,"fox.ieuniversity.Knowledge.FindCourseList_OK",myOnResult);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
		gv_CourseList.setAdapter(adapter_CourseList);
		oldLevel=currentLevel;
		
	}
	/**
	 * Going back needs at least two filters in the history. With only one, index is 0 and index-1
	 * is -1, so the message is shown instead. Otherwise the top filter is dropped, the one below
	 * becomes current, its list is read from getArrayListFromMap, and oldLevel goes down by one.
	 */
	private void getPrevDirCourse(){
		int index=dirCourseFilter.size()-1;
		if (index>=0&&(index-1>=0)) {
			dirCourseFilter.remove(index);
			currentFilter=dirCourseFilter.get(index-1);
			String requestString=NormalUtil.createRequestCourseListFilter(currentFilter);
			courseList = MyStationApplication.instance.getArrayListFromMap(requestString);
			adapter_CourseList.changeData(courseList);
			oldLevel--;
		}else {
			NormalUtil.showMsg(getActivity(), "课程当前已是最顶级");
		}
	}
	/**
	 * 设置Adapter监听
	 */
	private void addListener() {
		// The tapped course is placed in the application object before the option fragment is
		// added, where that fragment can read it.
		gv_CourseList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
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
		// Unregisters the receiver from the same activity that initRegister used, then stops the
		// adapter.
		getActivity().unregisterReceiver(receiver);
		adapter_CourseList.quit();
	}

	/**
	 * Starts CourseOption_Activity with the course under the extra key "COURSE".
	 */
	private void startActivity(Course course){
		Intent intent  = new Intent(getActivity(), CourseOption_Activity.class);
		intent.putExtra("COURSE",course);
		startActivity(intent);
	}
	/**
	 * Stores the count reported by the course request in totalPage. onLoadMore replaces totalPage
	 * from getCourseTotal before using it.
	 */
	private class MyOnResult implements AsyncTaskCourseJsonBiz.OnMyResultListener
	{
		@Override
		public void onResult(int count) {
			totalPage=count;
			System.out.println("totalPage=   "+totalPage);
		}
	}
	/**
	 * 内部类的广播接收器
	 */
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String key =intent.getStringExtra("SendToKey");
			// A list reply whose key no longer matches the current filter still advances that
			// key's page counter, so a later load for that filter asks for the page after the one
			// already cached.
			if (action.equals("fox.ieuniversity.Knowledge.FindCourseList_OK")) {
				if (key.equals(NormalUtil.createRequestCourseListFilter(currentFilter))) {	// 较早筛选条件迟到的回复不替换当前显示的列表
					courseList = MyStationApplication.instance.getArrayListFromCourseMap(key);
					adapter_CourseList.changeData(courseList);
					if(adapter_CourseList.getCount() < 20){
						mRefreshGridView.hideFooterView();
					}
					else{
						mRefreshGridView.resetFooterView();
					}
					showTextViewTips(adapter_CourseList.getCount());
				}
				// If the stored page for this key is 0, it becomes 1, so the next onLoadMore for
				// the key requests page 1.
				currentPage=MyStationApplication.instance.getCourseFilterPage(key);
				currentPage++;
				MyStationApplication.instance.setCourseFilterPage(key, currentPage);
				// Ends the loading state on every list reply, whether or not the grid was redrawn.
				mRefreshGridView.loadCompelte();
			}else if (action.equals("fox.ieuniversity.Knowledge.FindNextFilter_OK")) {
				// Only the type list is updated here; a reply whose key has no entry increments
				// nullTime.
				courseTypeList = MyStationApplication.instance.getArrayListFromMap(key);
				if (courseTypeList==null) {
					nullTime++;
				}
			}
		}
	}
	/**
	 * Counts filter-type replies that found nothing in the application map; in this code it is
	 * only ever incremented.
	 */
	int nullTime=0;
	private class MyOnloadListener implements OnLoadListener
	{

		@Override
		public void onLoadMore(){
			
			// Total and page come from the application for the current key.
			// NormalUtil.getIsLastPage decides whether to stop loading or to request page
			// currentPage, whose reply then bumps the counter in the receiver.
			String key=NormalUtil.createRequestCourseListFilter(currentFilter);
			totalPage=MyStationApplication.instance.getCourseTotal(key);
			currentPage=MyStationApplication.instance.getCourseFilterPage(key);
			if (NormalUtil.getIsLastPage(totalPage, currentPage)) {
				mRefreshGridView.loadCompelte();
			}else {
				findCourseImpl.findCourseListForPage(NormalUtil.createRequestCourseListFilter(currentFilter), currentPage,"fox.ieuniversity.Knowledge.FindCourseList_OK",myOnResult);
			}
			
		}
		
	}
}
