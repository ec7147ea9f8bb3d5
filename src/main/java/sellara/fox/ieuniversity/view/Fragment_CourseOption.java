/*
 * Shows one course's detail screen: cover image, name, popularity count, a horizontal grid of its
 * media entries and an HTML description, with study, exam, collect and evaluate buttons. initData
 * reads the course from MyStationApplication.instance.stationCourse and looks up its media list by
 * course key. When no list is found, it sends a findVideoList socket request, and MyReceiver later
 * refreshes the grid and the buttons from a broadcast carrying the same key. The enabled state and
 * background of each button follow the list: a null list disables all four buttons, and a non-null
 * list enables collect, and enables study only if the list is non-empty. Tapping study or a media
 * item opens a player activity chosen from the media path.
 */
package sellara.fox.ieuniversity.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.MyApplication;

import sellara.fox.ieuniversity.adapter.MediaOfCourseAdapter;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.AsyncImageLoader;
import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.model.biz.AsyncTaskInsertBiz;
import sellara.fox.ieuniversity.model.biz.IInsertBiz;
import sellara.fox.ieuniversity.model.biz.impl.InsertImpl;
import sellara.fox.ieuniversity.util.Const;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

import net.ralnerex.entity.CollectCourseEntity;
import net.ralnerex.entity.Course;
import net.ralnerex.entity.MediaEntity;
import net.ralnerex.entity.SocketRequest;
import net.ralnerex.entity.UserInfo;

/**
 * @描述 课程详情页面
 */
public class Fragment_CourseOption extends Fragment{
	
	/*******************************************/
	private MyReceiver receiver;
	/**
	 * Survives between onCreateView calls on the same instance; it is null only before the first
	 * creation, which is what limits receiver registration to once per instance.
	 */
	private View view;
	private WebView wb_CourseDetails;
	private AlertDialog dialogLogin;
	private HorizontalScrollView hScrollView;
	private LinearLayout layoutArea;
	private DisplayMetrics dm;
	/**
	 * The cached media list for the current course; null means it has not arrived yet, while an
	 * empty list means the course has no media.
	 */
	private ArrayList<Object> mediaList;
	/*******************************************/
	//广播动作
	private final String IEU_OPTION_COLLECT_FINDOK="fox.ieuniversity.CourseOption.FindCollectCourse_OK";
	/**
	 * Must match the action passed to AsyncTaskCourseJsonBiz in initData, or MyReceiver never sees
	 * the media list.
	 */
	private final String IEU_FINDMEDIALIST_OK="fox.ieuniversity.FindMediaList_OK";
	/*****************课程详情***********************/
	private ImageView iv_courseImg;
	private AsyncImageLoader loader;
	private TextView tv_CourseName;
	private TextView tv_ClickCounts;
	private ProgressBar pb_Loading;
	private GridView gv_MediaList;
	private MediaOfCourseAdapter adapter_Media;
	private Course currentourse;
	/**
	 * These four indexes address btnFunctions and must stay within its length of 4;
	 * upDateIndexViewState's switch assumes study is 0 and collect is 2.
	 */
	private int index_Study=0;//下标
	private int index_Exam=1;
	private int index_Collect=2;
	private int index_Evaluate=3;
	/**
	 * Set only at the end of onCreateView, so setUserVisibleHint cannot run initData before the
	 * views and the loader exist.
	 */
	private boolean isCreate=false;//是否创建
	/*****************按钮***********************/
	private ImageView[] imgs=new ImageView[3];

	private Button[] btnFunctions=new Button[4];
	/*****************按钮***********************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		// Registering only while view is null pairs the single unregister in onDestroy with a
		// single register, even if the view hierarchy is rebuilt.
		if (view==null) {//注册接收广播:视频列表查询结果与收藏课程查询结果
			initReceiver();
		}
		view = inflater.inflate(R.layout.sellara_fragment_course_option, null);
		initView(view);
		// screenView runs after initView because it sizes the buttons and tab images that initView
		// looked up.
		screenView();
		initDisplayMetrics();//初始化屏幕密度
		createClickArea();//创建点击区域
		addListener();
		// The loader must be created before initData, which calls loader.loadBitmap; the callback
		// covers images that are not returned synchronously.
		loader=new AsyncImageLoader(getActivity(), new AsyncImageLoader.Callback() {
			@Override
			public void imageLoaded(String path, Bitmap bm) {
				iv_courseImg.setImageBitmap(bm);//加载图片
				pb_Loading.setVisibility(View.GONE);
			}
		});// 异步加载图片
		initData();
		// Runs after initData, so the exam, collect and evaluate buttons show their "not"
		// drawables here, even though upDateViewState gave collect a selector; the next
		// upDateViewState from onStart or MyReceiver sets collect again.
		initButtonbackGround();
		isCreate=true;
		return view;
	} 
	/**
	 * @描述 创建最左边的点击区域
	 */
	private void createClickArea(){
		DisplayMetrics dm=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获得屏幕密度
		// Sizes come from the real display. On a 1920x1080 screen this gives 1920/23=83 by
		// 1080/5=216 pixels, with a top margin of 1080/14=77, all by integer division.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(dm.widthPixels/23, dm.heightPixels/5);
		params.setMargins(0, dm.heightPixels/14, 0, 0);
		layoutArea.setLayoutParams(params);
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Insets the cover image inside its parent. At 1920x1080 this is 48 pixels on the left and
		// 1080/21=51 pixels at the top and bottom.
		params2.setMargins(dm.widthPixels/40, dm.heightPixels/21, 0, dm.heightPixels/21);
		iv_courseImg.setLayoutParams(params2);
	}
	/**
	 * @描述 初始化屏幕密度
	 */
	private void initDisplayMetrics(){
		dm=MyApplication.dm;
	}
	/**
	 * @描述 初始化GV
	 */
	private void initGridViewWidth(){ 
		float density=dm.density; 
		// Reserves 130dp per entry against a 120dp column plus 10px spacing. For example, 5
		// entries at density 2 give an allWidth of 1300px, while the columns need
		// 5*240+4*10=1240px, so the single row fits.
		int allWidth=(int)(130.0F*(mediaList.size()*density));
		int itemwidth=(int)(120.0F*density);//一个Item的宽
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv_MediaList.setLayoutParams(params);
		gv_MediaList.setColumnWidth(itemwidth);
		gv_MediaList.setHorizontalSpacing(10);
		gv_MediaList.setStretchMode(GridView.NO_STRETCH);
		// One column per entry keeps every item in a single row, and hScrollView scrolls that row
		// sideways.
		gv_MediaList.setNumColumns(mediaList.size());
		LinearLayout.LayoutParams hor_params=new LinearLayout.LayoutParams(-1, -1);
		hor_params.setMargins(0, dm.heightPixels/28, 0, 0);
		hScrollView.setLayoutParams(hor_params); 
	} 
	
	private void resetGridViewWidth(int size){
	}
	/**
	 * @描述初始化按钮的背景
	 */
	private void initButtonbackGround(){
		btnFunctions[index_Exam].setBackgroundResource(R.drawable.sellara_button_ui_exam_not);
		btnFunctions[index_Collect].setBackgroundResource(R.drawable.sellara_button_ui_collect_not);
		btnFunctions[index_Evaluate].setBackgroundResource(R.drawable.sellara_button_ui_evaluate_not);
	}
	/**
	 * @描述 初始化控件
	 * @param view
	 */
	private void initView(View view){
		imgs[0]=(ImageView) view.findViewById(R.id.sellara_iv_fragment_course_option_videoList);
		imgs[1]=(ImageView) view.findViewById(R.id.sellara_iv_fragment_course_option_courseRecommend);
		imgs[2]=(ImageView) view.findViewById(R.id.sellara_iv_fragment_course_option_comment);
		hScrollView=(HorizontalScrollView) view.findViewById(R.id.sellara_hScrollView);
		layoutArea=(LinearLayout) view.findViewById(R.id.sellara_layout_fragment_courseoption_cancelArea);
		
		btnFunctions[index_Study]=(Button) view.findViewById(R.id.sellara_btn_course_option_study);
		btnFunctions[index_Exam]=(Button) view.findViewById(R.id.sellara_btn_course_option_exam);
		btnFunctions[index_Collect]=(Button) view.findViewById(R.id.sellara_btn_course_option_collect);
		btnFunctions[index_Evaluate]=(Button) view.findViewById(R.id.sellara_btn_course_option_evaluate);
		
		iv_courseImg=(ImageView) view.findViewById(R.id.sellara_iv_course_option_CourseImg);
		tv_CourseName=(TextView) view.findViewById(R.id.sellara_tv_course_option_courseName);
		tv_ClickCounts=(TextView) view.findViewById(R.id.sellara_tv_course_option_clickCounts);
		pb_Loading=(ProgressBar) view.findViewById(R.id.sellara_pb_course_option_CourseImg);
		
		gv_MediaList=(GridView) view.findViewById(R.id.sellara_gv_course_option_mediaList);
		wb_CourseDetails=(WebView) view.findViewById(R.id.sellara_wb_course_option_courseDetails);
	}
	/**
	 * @描述 控件区域大小的设置
	 */
	private void screenView(){
		dm=MyApplication.dm;
		LinearLayout.LayoutParams btn_Params=new LinearLayout.LayoutParams(
				(int)(dm.widthPixels/13.5), (int)(dm.heightPixels/15.5));
		btn_Params.setMargins(0, 0, (int)(dm.widthPixels*0.01), 0);
		LinearLayout.LayoutParams iv_Params=new LinearLayout.LayoutParams(
				(int)(dm.widthPixels/17.5), (int)(dm.heightPixels/25.5));
		// The margin is divided by density, not multiplied, so it shrinks as density grows:
		// density 2 gives 3px and density 3 gives 2px.
		iv_Params.setMargins(0, 0, (int)(6/dm.density), 0); 
		for (int i = 0; i < btnFunctions.length; i++) {
			btnFunctions[i].setLayoutParams(btn_Params);
		}
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].setLayoutParams(iv_Params);
		}
	}
	/**
	 * @描述 注册接收Broadcast 
	 */
	private void initReceiver(){
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter(); 
		iFilter.addAction(IEU_FINDMEDIALIST_OK);
		iFilter.addAction(IEU_OPTION_COLLECT_FINDOK); 
		// Registered on the hosting activity rather than the fragment, so onDestroy must
		// unregister it through getActivity().
		getActivity().registerReceiver(receiver, iFilter);
	}
	
	//初始化数据 
	private void initData(){//初始化数据
		// Called from onCreateView, onStart and setUserVisibleHint, so each call rebuilds the
		// adapter and resets the tabs to the media grid.
		currentourse=MyStationApplication.instance.stationCourse;
		System.out.println("loader=   "+loader);
		System.out.println("course=   "+currentourse);
		//异步加载图片
		Bitmap bm= loader.loadBitmap(currentourse.getCourse_ImageURL_B()); 
		if (bm!=null) {
			iv_courseImg.setImageBitmap(bm);//加载图片
			pb_Loading.setVisibility(View.GONE);
		}
		tv_CourseName.setText(currentourse.getCourse_Name());//加载课程名称
		tv_ClickCounts.setText("人气: "+currentourse.getClick_Counts()+"次");//点击率
		// Button state is updated before the null check, so while the request is pending, every
		// button stays disabled.
		mediaList=MyStationApplication.instance.getArrayListFromMap(currentourse.getCourseKey());
		upDateViewState(mediaList);//根据内容为空与否来更新状态
		if (mediaList==null) {//服务器数据
			SocketRequest request=new SocketRequest();
			request.setRequestURL("/courseAction/findVideoList");
			request.setRequestString(currentourse.getCourseKey());
			// The course key travels with the request so that MyReceiver can drop replies meant
			// for another course.
			new AsyncTaskCourseJsonBiz(MyApplication.instance,
					currentourse.getCourseKey(), IEU_FINDMEDIALIST_OK).execute(request);
		}else{
			initGridViewWidth();
		}
		// The adapter may start with a null list; MyReceiver swaps in the real list through
		// changeData.
		adapter_Media=new MediaOfCourseAdapter(getActivity(), mediaList, gv_MediaList,
				currentourse.getCourse_ImageURL_B(),dm);
		gv_MediaList.setAdapter(adapter_Media);
		wb_CourseDetails.setBackgroundColor(Color.TRANSPARENT);
		// An empty description becomes a placeholder text; the content is loaded as UTF-8 HTML
		// with no separate encoding argument.
		wb_CourseDetails.loadData(currentourse.getLong_Descript().equals("")?
				"暂无信息":currentourse.getLong_Descript(),
				"text/html;charset=UTF-8", null);//课程的描述的获得 
		// Matches what tapping tab 0 does: the media grid is visible and the description is
		// hidden.
		imgs[0].setSelected(true);
		imgs[1].setSelected(false);
		imgs[2].setSelected(false);
		wb_CourseDetails.setVisibility(View.GONE);
		gv_MediaList.setVisibility(View.VISIBLE);
	} 
	/**
	 * @描述 设置监听器
	 */
	private void addListener(){
		// Each of the three tabs calls NormalUtil.resetTextView(imgs), marks itself selected, and
		// sets which of the grid or web view is visible. Tab 2 hides both views.
		imgs[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NormalUtil.resetTextView(imgs);
				gv_MediaList.setVisibility(View.VISIBLE);
				wb_CourseDetails.setVisibility(View.GONE);
				imgs[0].setSelected(true);
			}
		});
		imgs[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NormalUtil.resetTextView(imgs);
				gv_MediaList.setVisibility(View.GONE);
				wb_CourseDetails.setVisibility(View.VISIBLE);
				imgs[1].setSelected(true);
			}
		});
		imgs[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NormalUtil.resetTextView(imgs);
				gv_MediaList.setVisibility(View.GONE);
				wb_CourseDetails.setVisibility(View.GONE);
				imgs[2].setSelected(true);
			}
		});
		
		layoutArea.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// The narrow strip built in createClickArea closes this screen through the main
				// activity.
				Main_FragmentActivity.instance.cancel();
			}
		});
		
		btnFunctions[index_Study].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Study plays the first media entry. The button is enabled only while mediaList is
				// non-empty.
				String path=((MediaEntity) mediaList.get(0)).getMedia_Url();
				startActivity(path);
			}
		});
		
		btnFunctions[index_Exam].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//考试
			}
		});
		btnFunctions[index_Collect].setOnClickListener(new View.OnClickListener() {//收藏课程
			@Override
			public void onClick(View v) { 
				// Collecting needs a login, and then an internal user type; any other user only
				// gets a message.
				if (!MyApplication.is_Login) {
					NormalUtil.showMsg(getActivity(), "请先进行登录");
				}else{
					if (MyApplication.userType==Const.USER_TYPE_INTERNAL) {//内部用户
						UserInfo userInfo=MyApplication. instance.getUserInfo();
						// getEmployeeId is parsed as an int, so a value that is not a plain
						// integer throws NumberFormatException.
						collectCourse(Integer.parseInt(userInfo.getEmployeeId()),
								currentourse.getCourse_Id(), currentourse.getCourse_Name(),
								currentourse.getType1_Name());
					}else{
						NormalUtil.showMsg(getActivity(), "抱歉,目前该可能只针对内部用户");
					}
				}
			}
		});
		gv_MediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int index,
					long id) {
				// The clicked position indexes the adapter's current list, which MyReceiver may
				// have replaced.
				String path=adapter_Media.getItem(index).getMedia_Url();
				startActivity(path);
			}
		});
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A pager can call this before onCreateView; the isCreate check means only an already
		// created fragment reloads its data when it becomes visible.
		if (isVisibleToUser) {
			System.out.println("isVisibleToUser=  "+isVisibleToUser);
			if (isCreate) {//如果已经创建方可进行初始化数据
				System.out.println("isCreate=    "+isCreate);
				initData();
			}
		}else{
			System.out.println("isVisibleToUser=  "+isVisibleToUser);
		}
	}
	
	private void startActivity(String path){
		// Takes the text after the last dot as the format. For "a/intro.swf" this is "swf"; a path
		// with no dot yields the whole path, because lastIndexOf returns -1.
		String formatName=path.substring(path.lastIndexOf(".")+1);
		Intent intent=new Intent();
		// Either an swf extension or "Screen" anywhere in the path routes to the SWF player; every
		// other path goes to Movie_Activity.
		if(formatName.equals("swf")||path.indexOf("Screen")!=-1){//支持swf class
			intent.setClass(getActivity(), SWF_Player_Activity.class);
		}else{//否则按普通方式处理
			intent.setClass(getActivity(), Movie_Activity.class);
		}
		intent.putExtra("SendToKey",path);//发送的数据
		startActivity(intent);
	}
	/**
	 * @param mediaList2 根据集合为空否来更新
	 */
	private void upDateViewState(ArrayList<Object> mediaList2) {
		// Only study and collect are re-enabled for a non-null list; exam and evaluate keep
		// whatever enabled state they already had.
		for (int i = 0; i < btnFunctions.length; i++) {
			upDateIndexViewState(mediaList2,i);//更新按钮背景
			if (mediaList2==null) {
				btnFunctions[i].setEnabled(false);//课程列表为null时不可点击
			}else{//不为空时学习和收藏按钮可点击
				btnFunctions[index_Study].setEnabled(!mediaList2.isEmpty());	// 没有媒体的课程无可学习
				btnFunctions[index_Collect].setEnabled(true);
			}
		}
	}

	/**
	 * A null list gives each index its "not" drawable; a non-null list changes only study (0) and
	 * collect (2), leaving exam and evaluate as they were.
	 */
	private void upDateIndexViewState(ArrayList<Object> mediaList2,int index) {
		if (mediaList2==null) {
			switch (index) {
			case 0:
				btnFunctions[index].setBackgroundResource(R.drawable.sellara_button_ui_study_not);
				break;
			case 1:
				btnFunctions[index].setBackgroundResource(R.drawable.sellara_button_ui_exam_not);
				break;
			case 2:
				btnFunctions[index].setBackgroundResource(R.drawable.sellara_button_ui_collect_not);
				break;
			case 3:
				btnFunctions[index].setBackgroundResource(R.drawable.sellara_button_ui_evaluate_not);
				break;
			default:
				break;
			}
		}else{
			switch (index) {
			case 0:
				btnFunctions[index_Study].setBackgroundResource(R.drawable.sellara_button_study_selector);
				break;
			case 2:
				btnFunctions[index_Collect].setBackgroundResource(R.drawable.sellara_button_collect_selector);;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * @描述 检测当前课程是否在已收藏的课程集合中
	 */
	private void updateCollectBtnState(ArrayList<Object> lists){
		Is_Exists(lists, currentourse.getCourse_Id());
	}
	
	/**
	 * @描述 检测一个课程是否已收藏过
	 */
	private boolean Is_Exists(ArrayList<Object> lists,int course_Id){
		// Linear scan that casts each element to CollectCourseEntity and returns on the first
		// matching id; an empty list returns false.
		for (int i = 0; i < lists.size(); i++) {
			CollectCourseEntity collectSet=(CollectCourseEntity) lists.get(i);
			if (course_Id==collectSet.getCourse_Id()) {
				return true;
			}
		}
		return false;
	}
	private void collectCourse(int employeeId,int course_Id,
			String course_Name,String type1_Name){ 
		IInsertBiz insertBiz=new InsertImpl();
		insertBiz.InsertCollectCourse(employeeId, course_Id, course_Name, 
				type1_Name,new AsyncTaskInsertBiz.MyInsertListener() {
					@Override
					public void InsertResult(int stateCode, String result) {  
						// The insert reports three outcomes: an error code, an already-collected
						// code, and any other code, which is treated as success.
						if (Const.STATECODE_ERROR==stateCode) {
							NormalUtil.showMsg(getActivity(), "收藏课程失败,请稍后重新尝试!"); 	
						}else if(Const.STATECODE_EXIST==stateCode){
							NormalUtil.showMsg(getActivity(), "您已对该课程进行收藏,无须重复收藏!");	
						}else{
							NormalUtil.showMsg(getActivity(), "课程收藏成功!");	
						}
					}
				});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start, so returning to this fragment picks up whatever course
		// stationCourse now holds.
		initData();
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
		getActivity().unregisterReceiver(receiver);	// 与initReceiver的注册成对
	}
	/**
	 * @描述 使用广播接收数据并更新视频列表
	 */
	private class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The key is read only when the action matches, because the && short-circuits before
			// key.equals.
			String action = intent.getAction();
			String key=intent.getStringExtra("SendToKey");
			if (action.equals(IEU_FINDMEDIALIST_OK) && key.equals(currentourse.getCourseKey())) {	// 只接受当前课程的列表
				// The list is read from MyApplication.instance, while initData reads from
				// MyStationApplication.instance.
				mediaList=MyApplication.instance.getArrayListFromMap(key);
				upDateViewState(mediaList);//更新按钮状态
				// upDateViewState runs before changeData, so the study button's enabled state
				// already matches the new list when the grid refreshes.
				adapter_Media.changeData(mediaList);
				if (mediaList != null) {	// 列表未存下时不计算宽度
					initGridViewWidth();
				}
			}else if(IEU_OPTION_COLLECT_FINDOK.equals(action)){
			}
		} 
	}  
	
}
