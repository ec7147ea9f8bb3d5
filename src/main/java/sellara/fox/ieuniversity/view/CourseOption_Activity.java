/*
 * Shows one course in a fragment: its picture, name, date, click count, rating, an info list, a
 * media grid, an HTML description and a comment list with pull-to-refresh. Every pass of initData
 * reads the course from MyStationApplication.instance.stationCourse and rebuilds the adapters, and
 * it runs from onCreateView, onStart and setUserVisibleHint once the view exists. The media list
 * comes from the application's map under the course key; when it is missing, an
 * AsyncTaskCourseJsonBiz is started, and MyReceiver fills the grid when the matching broadcast
 * arrives. Comments are kept only in local memory across reloads.
 */
package sellara.fox.ieuniversity.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.MyApplication;

import sellara.fox.ieuniversity.adapter.CommentAdapter;
import sellara.fox.ieuniversity.adapter.CourseInfoAdapter;
import sellara.fox.ieuniversity.adapter.MediaOfCourseAdapter;
import sellara.fox.ieuniversity.adapter.custom.PullToRefreshView;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.AsyncImageLoader;
import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

import net.ralnerex.entity.CommentEntity;
import net.ralnerex.entity.Course;
import net.ralnerex.entity.SocketRequest;

/**
 * The fragment handles both pull directions itself: a header pull only ends after a delay, and a
 * footer pull appends a batch of comments.
 */
public class CourseOption_Activity extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Set only at the end of onCreateView, so setUserVisibleHint never calls initData before the
	 * views and the loader exist.
	 */
	private boolean isCreate = false;

	/**
	 * Registered once in initReceiver and released in onDestroy.
	 */
	private MyReceiver receiver;
	/**
	 * Must be filled by initDisplayMetrics before initData, because initData passes it to
	 * MediaOfCourseAdapter.
	 */
	private DisplayMetrics dm;

	private View view;
	private Button btn_Study;// 学习 按钮
	private Button btn_Exam;// 考试 按钮
	private Button btn_collect;// 收藏 按钮
	private Button btn_Share;// 分享 按钮

	private ImageView iv_courseImg;// 课程图片
	private TextView tv_CourseName;// 课程名称
	private TextView tv_PublishDate;// 发布时间
	private TextView tv_ClickCounts;// 点击率
	private RatingBar ratingBar;
	private TextView tv_courseCount;// 课程数
	private ProgressBar pb_Loading;// 下载图片加载进度条

	private ListView lv_CourseInfo;// 课程信息
	private GridView gv_MediaList;// 媒体信息
	private WebView wb_CourseDetails;// 课程详细
	private ListView lv_Comment;// 评论
	private CourseInfoAdapter courseAdapter;
	private MediaOfCourseAdapter adapter_Media;
	private CommentAdapter adapter_Comment;
	private AsyncImageLoader loader;

	private AlertDialog dialogLogin;// 未登录提示框

	// 发表评论
	private PullToRefreshView pullToRefreshView;
	private Button btn_Send;
	private EditText et_Text;

	/**
	 * Created only while null, so comments that were sent or loaded by footer pulls survive later
	 * calls to initData.
	 */
	private ArrayList<Object> commentList;
	/**
	 * Stays null until the application map holds the course's media. MyReceiver replaces it.
	 */
	private ArrayList<Object> mediaList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// view is null only on this instance's first onCreateView, so the receiver is registered
		// once and matches the single unregister call in onDestroy.
		if (view == null) {
			initReceiver();
		}
		view = inflater.inflate(R.layout.sellara_course_option_activity, null);
		initView(view);
		initDisplayMetrics();
		System.out.println("CourseOption_Activity.onCreateView()");
		addListener();

		// Must exist before initData, which calls loader.loadBitmap. When a delayed load finishes,
		// the callback sets the picture and hides the progress bar.
		loader = new AsyncImageLoader(getActivity(), new AsyncImageLoader.Callback() {
			@Override
			public void imageLoaded(String path, Bitmap bm) {
				iv_courseImg.setImageBitmap(bm);
				pb_Loading.setVisibility(View.GONE);
			}
		});
		initData();
		// Set after initData so that a visibility change can only reload data into views that are
		// already bound.
		isCreate = true;
		System.out.println("我执行了n次");
		return view;
	}

	/**
	 * 获取屏幕显示参数
	 * 
	 */
	private void initDisplayMetrics() {
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	private void initView(View view) {
		btn_Study = (Button) view.findViewById(R.id.sellara_btn_course_option_study);
		btn_Exam = (Button) view.findViewById(R.id.sellara_btn_course_option_exam);
		btn_collect = (Button) view.findViewById(R.id.sellara_btn_course_option_collect);
		btn_Share = (Button) view.findViewById(R.id.sellara_btn_course_option_share);

		iv_courseImg = (ImageView) view.findViewById(R.id.sellara_iv_course_option_CourseImg);
		tv_CourseName = (TextView) view.findViewById(R.id.sellara_tv_course_option_courseName);
		tv_PublishDate = (TextView) view.findViewById(R.id.sellara_tv_course_option_PublishDate);
		tv_ClickCounts = (TextView) view.findViewById(R.id.sellara_tv_course_option_clickCounts);
		ratingBar = (RatingBar) view.findViewById(R.id.sellara_ratingb_course_option_RatingBar);
		tv_courseCount = (TextView) view.findViewById(R.id.sellara_tv_course_option_courseCount);
		pb_Loading = (ProgressBar) view.findViewById(R.id.sellara_pb_course_option_CourseImg);

		lv_CourseInfo = (ListView) view.findViewById(R.id.sellara_lv_course_option_courseInfo);
		gv_MediaList = (GridView) view.findViewById(R.id.sellara_gv_course_option_mediaList);
		// A transparent selector removes the default highlight drawn on a grid cell when it is
		// pressed.
		gv_MediaList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		wb_CourseDetails = (WebView) view.findViewById(R.id.sellara_wb_course_option_courseDetails);
		lv_Comment = (ListView) view.findViewById(R.id.sellara_lv_course_option_CommentListView);

		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.sellara_myLinearLayout_course_option_pullLayout);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		btn_Send = (Button) view.findViewById(R.id.sellara_btn_course_option_sendMessage);
		et_Text = (EditText) view.findViewById(R.id.sellara_et_course_option_etText);
	}

	/**
	 * 初始化广播 监听媒体列表加载完成
	 */
	private void initReceiver() {
		receiver = new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("fox.ieuniversity.FindMediaList_OK");
		System.out.println("注册了几次广播");
		// Registered on the activity, so it must be unregistered on the same activity, as
		// onDestroy does.
		getActivity().registerReceiver(receiver, iFilter);
	}

	private void initData() {
		Course course = MyStationApplication.instance.stationCourse;
		// If the bitmap comes back at once, it is shown here. On null, the progress bar stays up
		// until the loader callback delivers the image.
		Bitmap bm = loader.loadBitmap(course.getCourse_ImageURL_B());
		if (bm != null) {
			iv_courseImg.setImageBitmap(bm);
			pb_Loading.setVisibility(View.GONE);
		}
		tv_CourseName.setText(course.getCourse_Name());
		tv_PublishDate.setText(NormalUtil.getFormatDate(course.getPublish_Date()));
		// Appending "" turns the number into a String, so setText takes it as text and not as a
		// resource id.
		tv_ClickCounts.setText(course.getClick_Counts() + "");
		ratingBar.setRating(course.getStar_User_value());

		// courseInfo
		courseAdapter = new CourseInfoAdapter(getActivity(), course);
		lv_CourseInfo.setAdapter(courseAdapter);
		// A null result means this course's media have not been fetched yet.
		mediaList = MyStationApplication.instance.getArrayListFromMap(course.getCourseKey());
		if (mediaList == null) {
			SocketRequest request = new SocketRequest();
			request.setRequestURL("/courseAction/findVideoList");
			request.setRequestString(course.getCourseKey());
			// The action string given here matches the one initReceiver listens for, so the result
			// reaches MyReceiver. Until then the course count is left unset.
			new AsyncTaskCourseJsonBiz(MyApplication.instance, course.getCourseKey(), "fox.ieuniversity.FindMediaList_OK").execute(request);
		} else {
			showCourseCount(mediaList.size());
		}
		// The adapter is built even when mediaList is null. The receiver later swaps in the list
		// through changeData.
		adapter_Media = new MediaOfCourseAdapter(getActivity(), mediaList,
				gv_MediaList, course.getCourse_ImageURL_B(), dm);
		gv_MediaList.setAdapter(adapter_Media);
		// webView
		wb_CourseDetails.setBackgroundColor(0); // 设置背景色
		// An empty description is replaced by the placeholder text, and any other value is loaded
		// as UTF-8 HTML.
		wb_CourseDetails.loadData(
				course.getLong_Descript().equals("") ? "暂无信息" : course
						.getLong_Descript(), "text/html;charset=UTF-8", null);

		// comment
		if (commentList == null) {	// 重新显示时保留已发表和已加载的评论
			commentList = NormalUtil.createComments();
		}
		adapter_Comment = new CommentAdapter(getActivity(), commentList);
		lv_Comment.setAdapter(adapter_Comment);

	}

	private void addListener() {
		// 学习
		btn_Study.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter_Media.getCount() == 0) {	// 媒体列表未到或为空时无可学习的内容
					return;
				}
				// Study opens the first item in the media grid.
				String path = adapter_Media.getItem(0).getMedia_Url();
				System.out.println("CourseOption_Activity-path=   " + path);
				startActivity(path);
			}

		});
		// 考试
		btn_Exam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// 收藏
		btn_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// 分享
		btn_Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// GridView Item监听器
		gv_MediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// The clicked cell's index maps directly to the adapter item whose URL is played.
				String path = adapter_Media.getItem(index).getMedia_Url();
				startActivity(path);
			}
		});

		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

			}
		});

		btn_Send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et_Text.getText().toString();

				// Empty input shows a message, and a missing user is only logged. Only valid text
				// from a logged-in user is added, then the list is redrawn and the box is cleared.
				if (NormalUtil.isNull(text)) {
					NormalUtil.showMsg(getActivity(), "请输入内容");
				} else if (MyStationApplication.currentUser == null) {
					System.out.println("请先登录    currentUser=    "
							+ MyStationApplication.currentUser);
				} else {
					sendCommentMessage(text);
					// sendCommentMessage only appends to commentList, so changeData is needed to
					// redraw the list.
					adapter_Comment.changeData(commentList);
					et_Text.setText("");
				}

			}

		});
	}

	/**
	 * 
	 * @param text
	 *            要发送文字内容
	 */
	private void sendCommentMessage(String text) {
		// Each comment is stamped with the current user and the system date from NormalUtil.
		CommentEntity commentEntity = new CommentEntity(
				MyStationApplication.currentUser, text, NormalUtil.getSystemDate());
		commentList.add(commentEntity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before onCreateView, and isCreate keeps initData from touching
		// unbound views.
		if (isVisibleToUser && isCreate) {
			initData();
		}
	}

	/**
	 * 设置当前课程数
	 * 
	 * @param count
	 */
	private void showCourseCount(int count) {
		// For example, a count of 5 shows "(5)".
		tv_courseCount.setText("(" + count + ")");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull changes no data. After 1000 ms it only closes the refresh state.
		pullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// After 1000 ms, a footer pull appends another batch from createComments to the
				// shared list, redraws it and closes the footer state.
				commentList.addAll(NormalUtil.createComments());
				System.out.println("CommentList=       "
						+ commentList.toString());
				System.out.println("courseList.size()=   "
						+ commentList.size());
				adapter_Comment.changeData(commentList);
				pullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 播放媒体
	 * 
	 * @param path
	 */
	private void startActivity(String path) {
		// formatName is the text after the last dot, so "a/lesson.swf" gives "swf". If the path
		// has no dot, lastIndexOf returns -1 and the whole path is kept.
		String formatName = path.substring(path.lastIndexOf(".") + 1);
		Intent intent = new Intent();
		// A path containing "Screen" goes to SWF_Player_Activity whatever its extension. All other
		// paths go to Movie_Activity.
		if (formatName.equals("swf") || (path.indexOf("Screen") != -1)) {
			intent.setClass(getActivity(), SWF_Player_Activity.class);
		} else {
			intent.setClass(getActivity(), Movie_Activity.class);// 跳转到Movie_Activity
		}
		// The player reads the media path from the "SendToKey" extra.
		intent.putExtra("SendToKey", path);
		// This calls the Fragment's startActivity(Intent), not this private overload that takes a
		// String.
		startActivity(intent);
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String key = intent.getStringExtra("SendToKey");
			// The key from the "SendToKey" extra selects the list in the application map. A null
			// list leaves the grid unchanged.
			if (action.equals("fox.ieuniversity.FindMediaList_OK")) {
				ArrayList<Object> list = MyStationApplication.instance.getArrayListFromMap(key);
				if (list == null) {
					return;
				}
				mediaList = list;
				showCourseCount(mediaList.size());
				adapter_Media.changeData(mediaList);
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// On first creation onCreateView has already run initData, so it runs twice. On a restart,
		// this call refreshes the course data.
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("CourseOption_Activity.onPause()被响应");
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("CourseOption_Activity.onStop()被响应");
		// Stops the image loader that onCreateView created.
		loader.quit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);	// 与initReceiver的注册成对
		System.out.println("CourseOption_Activity.onDestroy()被响应");
	}

}
