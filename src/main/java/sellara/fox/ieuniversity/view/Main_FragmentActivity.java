/*
 * Runs the main screen: a ViewPager with nine fixed category pages and up to three pages added at
 * runtime (search, course option, more), a row of nine image buttons and matching layouts that
 * pick pages, and popups for account actions. onCreateView calls register, initData, initView and
 * addListener in that order. currentPosition and prePosition are shared by button clicks, swipes,
 * cancel and the course-type dialog, and updateColor turns them into the highlighted button. A
 * broadcast receiver reloads the course-type list. The login state and user type read from
 * MyApplication decide which category layouts show and how wide the bottom layout is.
 */
package sellara.fox.ieuniversity.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.MyApplication;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import sellara.fox.ieuniversity.adapter.DialogCourseTypeAdapter;
import sellara.fox.ieuniversity.adapter.MainFragmentPagerAdapter;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;
import sellara.fox.ieuniversity.util.Const;
import sellara.fox.ieuniversity.util.DialogUtil;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

import net.ralnerex.entity.CourseTypeEntity;
import net.ralnerex.entity.UserInfo;

/**
 * The only constructor takes a SlidingMenu rather than no arguments, which this lint check flags
 * for fragments, so the check is suppressed here.
 */
@SuppressLint("ValidFragment")
public class Main_FragmentActivity extends Fragment implements
		View.OnClickListener {
	/**
	 * Set to the most recent instance in onCreateView, so other classes can reach this fragment
	 * through it.
	 */
	public static Main_FragmentActivity instance;

	private DisplayMetrics dm;

	/**
	 * Page index to show and highlight; updateColor matches it against ivbtns indices 0 to 8, so a
	 * value of 9 or more highlights no button.
	 */
	private int currentPosition;
	/**
	 * Always one of the nine tab indices 0 to 8: onClick only assigns 0 to 8, and onPageSelected
	 * keeps the old value for added pages.
	 */
	int prePosition;
	
	/** ViewPager **/
	public ViewPager vp;
	/**
	 * Page order: indices 0 to 8 are the fixed category pages, and pages added later are appended
	 * after them.
	 */
	private ArrayList<Fragment> lists;
	private MainFragmentPagerAdapter adapter;
	/** ImageButton **/

	public ImageButton[] ivbtns = new ImageButton[9];
	// SellaRa_Acitivty
	private LinearLayout[] linearLayouts = new LinearLayout[12];
	// 类别选择
	private ArrayList<Object> courseTypeList;
	// 查找父类
	private FindCourseImpl findCourseImpl;

	/**
	 * Built in initView from courseTypeList, which can still be null then; the receiver later
	 * hands it the loaded list through changeData.
	 */
	private DialogCourseTypeAdapter adapter_CourseType;

	private LinearLayout layout_bottom;
	private ImageButton[] ivbtns_Right = new ImageButton[3];
	private AlertDialog.Builder dialog;
	/**
	 * Holds the dialog returned by show(), so the list's item click can dismiss it.
	 */
	private AlertDialog parentDialog;
	private ListView lv_dialog;
	public EditText et_CourseName;
	private ImageView ImgBtn_Search;
	/** PopupWindow **/
	private PopupWindow popupWindowMain;
	/**
	 * Built on first use in showUserInfoPopup and reused afterwards.
	 */
	private PopupWindow popupWindowUserInfo;

	private ImageView iv_showPopupWindow;
	private RelativeLayout layout_RelativePopupWindow;

	/** ImageView **/
	private ImageView ivbtn_exit;

	// 广播接收
	private MyReceiver receiver;

	/**
	 * A null value means that page is not in lists; once set, the matching index field points at
	 * its slot.
	 */
	private Fragment_CourseOption courseOption_Fragment = null;
	private Fragment_More fragment_More = null;
	private Fragment_Search fragment_Search = null;

	// Search Fragment的位置
	private int indexSearch;
	// Course_Info Fragment的位置
	private int indexCourseInfo;
	// fragment_More的位置
	private int indexMore;
	// 用于显示登录、个人信息、修改密码、退出
	private SlidingMenu menu;

	// SlidingMenu menu
	public Main_FragmentActivity(SlidingMenu menu) {
		// Used by the Login buttons to open the secondary menu.
		this.menu = menu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sellara_activity_main, null);
		// Shared display metrics; the pixel sizes in initView and showUserInfoPopup are derived
		// from them.
		dm = MyApplication.dm;

		instance = this;
		// Order matters: initData fills courseTypeList before initView passes it to the adapter,
		// and addListener needs the views initView looks up, or it would call setOnClickListener
		// on null entries.
		register();
		initData();
		initView(view);
		addListener();

		return view;
	}

	private void register() {
		receiver = new MyReceiver();

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("fox.ieuniversity.FindForeFather_OK");
		// Registered on the host activity; onDestroyView unregisters it, so each created view
		// registers exactly once.
		getActivity().registerReceiver(receiver, iFilter);
	}

	private void initView(View view) {
		layout_RelativePopupWindow = (RelativeLayout) view
				.findViewById(R.id.sellara_layout_RelativePopupWindow);

		// 暂居为空
		lists = new ArrayList<Fragment>();
		vp = (ViewPager) view
				.findViewById(R.id.sellara_vp_mainfragment_activity_viewPager);

		// The nine fixed pages; their order must match ivbtns, linearLayouts and the indices
		// assigned in onClick.
		Fragment_HomePage_CP fragment_HomePage_CP = new Fragment_HomePage_CP();
		Fragment_Skill fragment_Skill = new Fragment_Skill();
		Fragment_Certificate fragment_Certificate = new Fragment_Certificate();
		Fragment_Education fragment_Education = new Fragment_Education();
		Fragment_Manage fragment_Manage = new Fragment_Manage();
		Fragment_General fragment_General = new Fragment_General();
		Fragment_Enhance fragment_Enhance = new Fragment_Enhance();
		Fragment_Knowledge fragment_Knowledge = new Fragment_Knowledge();
		Fragment_Life fragment_Life = new Fragment_Life();

		lists.add(fragment_HomePage_CP);
		lists.add(fragment_Skill);
		lists.add(fragment_Certificate);
		lists.add(fragment_Education);
		lists.add(fragment_Manage);
		lists.add(fragment_General);
		lists.add(fragment_Enhance);
		lists.add(fragment_Knowledge);
		lists.add(fragment_Life);

		// A limit equal to the page count keeps all nine pages alive; addSearchFragment and
		// addCourseInfoFragment raise it when they append.
		vp.setOffscreenPageLimit(lists.size());

		adapter = new MainFragmentPagerAdapter(getActivity()
				.getSupportFragmentManager(), lists);
		vp.setAdapter(adapter);

		ImgBtn_Search = (ImageView) view
				.findViewById(R.id.sellara_btn_mainfragment_activity_Search);
		// Sized from the screen: on a 1080 by 1920 display this is 1080/15 = 72 by 1920/18 = 106
		// pixels.
		ImgBtn_Search.setLayoutParams(new LinearLayout.LayoutParams(
				dm.widthPixels / 15, dm.heightPixels / 18));

		et_CourseName = (EditText) view
				.findViewById(R.id.sellara_et_mainfragment_activity_et_CourseName);

		ivbtn_exit = (ImageView) view
				.findViewById(R.id.sellara_ivbtn_activity_main_exit);
		iv_showPopupWindow = (ImageView) view
				.findViewById(R.id.sellara_iv_activity_main_show);
		// On 1080 by 1920 this gives 1080/60 = 18 by 1920/12 = 160 pixels, with a top margin of
		// (int)(1920/6.5) = 295, pinned to the right edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				dm.widthPixels / 60, dm.heightPixels / 12);
		params.setMargins(0, (int) (dm.heightPixels / 6.5), 0, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iv_showPopupWindow.setLayoutParams(params);

		ivbtns[0] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_HomePage);
		ivbtns[1] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_Skill);
		ivbtns[2] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_Certificate);
		ivbtns[3] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_Education);
		ivbtns[4] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_Manage);
		ivbtns[5] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_General);
		ivbtns[6] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_Enhance);
		ivbtns[7] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_Knowledge);
		ivbtns[8] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_Life);

		// heightPixels/19 is integer division before density is added: at 1920 pixels and density
		// 3, the width is 101 + 15 = 116 and the height is 137 + 15 = 152.
		ivbtns[0]
				.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (MyApplication.dm.heightPixels / 19
								+ MyApplication.dm.density * 5),
						(int) (MyApplication.dm.heightPixels / 14 + MyApplication.dm.density * 5)));
		// A square of heightPixels/14 + 5 density pixels (152 in the example above), shared by the
		// eight other buttons.
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
				(int) (MyApplication.dm.heightPixels / 14 + MyApplication.dm.density * 5),
				(int) (MyApplication.dm.heightPixels / 14 + MyApplication.dm.density * 5));
		for (int i = 1; i < ivbtns.length; i++) {
			ivbtns[i].setLayoutParams(ivParams);
		}
		// Prints size values to standard output; these lines do not affect the layout.
		System.out.println(MyApplication.dm.heightPixels / 15);
		System.out.println(MyApplication.dm.heightPixels / 15);
		System.out.println(MyApplication.dm.heightPixels / 13);
		System.out.println(MyApplication.dm.heightPixels / 13);

		// 初始化FoxLearn
		linearLayouts[0] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_HomePage);
		linearLayouts[1] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_Skill);
		linearLayouts[2] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_Certificate);
		linearLayouts[3] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_Education);
		linearLayouts[4] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_Manage);
		linearLayouts[5] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_General);
		linearLayouts[6] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_Enhance);
		linearLayouts[7] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_Knowledge);
		linearLayouts[8] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_Life);
		linearLayouts[9] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_LearnManager);
		linearLayouts[10] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_MyUpload);
		linearLayouts[11] = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_Login);

		layout_bottom = (LinearLayout) view
				.findViewById(R.id.sellara_layout_activity_main_bottomLayout);
		// This must follow the linearLayouts lookups, because courseIsOpen changes the visibility
		// of entries 2, 3, 6 and 7.
		courseIsOpen(MyApplication.instance.getIsLogin(),
				MyApplication.instance.getUserType());
		ivbtns_Right[0] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_LearnManager);
		ivbtns_Right[1] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_MyUpload);
		ivbtns_Right[2] = (ImageButton) view
				.findViewById(R.id.sellara_ivbtn_activity_main_Login);

		// Matches the starting page, 0.
		ivbtns[0].setPressed(true);

		adapter_CourseType = new DialogCourseTypeAdapter(getActivity(),
				courseTypeList);
	}

	private void initData() {
		findCourseImpl = ActionFactory.getCourseImpl();

		// Reads the cached category list; if it is absent, a fetch is requested, and the
		// FindForeFather_OK broadcast handled by MyReceiver later loads the list under the key in
		// that intent.
		courseTypeList = MyApplication.instance
				.getArrayListFromMap("FindForeFather");

		if (courseTypeList == null) {
			findCourseImpl.findForeFatherList();
		}

		// 从类别列表中移除“虚拟实验”
		setImageButtonTag(courseTypeList);
	}

	private void addListener() {
		// 第一阶段更换
		for (int i = 0; i < ivbtns.length; i++) {
			// Buttons, right buttons and layouts all go to this fragment's onClick, which
			// dispatches on the view id.
			ivbtns[i].setOnClickListener(this);
		}

		for (int i = 0; i < ivbtns_Right.length; i++) {
			ivbtns_Right[i].setOnClickListener(this);
		}

		for (int i = 0; i < linearLayouts.length; i++) {
			linearLayouts[i].setOnClickListener(this);
		}

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// A swipe updates the highlight through the same fields that button clicks use.
				currentPosition = position;
				// Swiping to an added page (index 9 and up) leaves prePosition alone, so cancel() and
				// the dialog's back button return to the last of the nine tabs. For example, on page
				// 3 a swipe to page 9 keeps prePosition at 3.
				prePosition = (position > 8) ? prePosition : position;
				// The exit button shows only on the added pages (index 9 and up).
				setVisibility(position);
				updateColor();
			}
		});

		// 退出
		ivbtn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyStationApplication.instance.exit();
			}
		});

		iv_showPopupWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trigger fades out and is disabled so the popup cannot be opened twice; the
				// hide case in onClick fades it back in and enables it again.
				showPopupWindow();
				Animation anim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.sellara_fade_out);
				v.startAnimation(anim);
				iv_showPopupWindow.setEnabled(false);

			}
		});

		ImgBtn_Search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty keyword only shows a message and adds no page.
				if (NormalUtil.isNull(et_CourseName.getText().toString())) {
					NormalUtil.showMsg(getActivity(), "请输入关键字");
				} else {
					// Each search builds a new Fragment_Search; after the first one, it replaces
					// the page at indexSearch instead of appending.
					addSearchFragment(new Fragment_Search());
					Fragment_Search.instance.is_Loading(true);
					// The action string is passed along with the keyword and names the broadcast
					// used for this result.
					findCourseImpl.findCourseListByName(et_CourseName
							.getText().toString(),
							"fox.ieuniversity.FindCourseListByName_OK");
				}

			}
		});

	}

	/**
	 * @Title: cancel
	 * @Description: 回到之前选中的页面
	 * @return void 返回类型
	 */
	public void cancel() {
		// prePosition is always 0 to 8, so this always returns to a fixed category page.
		vp.setCurrentItem(Main_FragmentActivity.this.prePosition);
	}

	@Override
	public void onClick(View v) {
		// Ids without a page of their own leave currentPosition unchanged, so the shared tail at
		// the end reselects the current page; the two early returns in the personal-info case skip
		// that tail.
		switch (v.getId()) {
		case R.id.sellara_layout_activity_main_HomePage:
		case R.id.sellara_ivbtn_activity_main_HomePage:
			currentPosition = 0;
			prePosition = 0;
			break;
		case R.id.sellara_layout_activity_main_Skill:
		case R.id.sellara_ivbtn_activity_main_Skill:
			currentPosition = 1;
			prePosition = 1;
			break;
		case R.id.sellara_layout_activity_main_Certificate:
		case R.id.sellara_ivbtn_activity_main_Certificate:
			currentPosition = 2;
			prePosition = 2;
			break;
		case R.id.sellara_layout_activity_main_Education:
		case R.id.sellara_ivbtn_activity_main_Education:
			currentPosition = 3;
			prePosition = 3;
			break;
		case R.id.sellara_layout_activity_main_Manage:
		case R.id.sellara_ivbtn_activity_main_Manage:
			currentPosition = 4;
			prePosition = 4;
			break;
		case R.id.sellara_layout_activity_main_General:
		case R.id.sellara_ivbtn_activity_main_General:
			currentPosition = 5;
			prePosition = 5;
			break;
		case R.id.sellara_layout_activity_main_Enhance:
		case R.id.sellara_ivbtn_activity_main_Enhance:
			currentPosition = 6;
			prePosition = 6;
			break;
		case R.id.sellara_layout_activity_main_Knowledge:
		case R.id.sellara_ivbtn_activity_main_Knowledge:
			currentPosition = 7;
			prePosition = 7;
			break;
		case R.id.sellara_layout_activity_main_Life:
		case R.id.sellara_ivbtn_activity_main_Life:
			currentPosition = 8;
			prePosition = 8;
			break;
		case R.id.sellara_layout_activity_main_Login:
		case R.id.sellara_ivbtn_activity_main_Login:
			// No page change: currentPosition keeps its value.
			menu.showSecondaryMenu();
			break;
		case R.id.sellara_layout_activity_main_LearnManager:
		case R.id.sellara_ivbtn_activity_main_LearnManager:
			NormalUtil.showMsg(getActivity(), "学习管家");
			break;
		case R.id.sellara_layout_activity_main_MyUpload:
		case R.id.sellara_ivbtn_activity_main_MyUpload:
			NormalUtil.showMsg(getActivity(), "我的上传");
			break;

		// popupwindow中的选项
		case R.id.sellara_iv_popupWindow_login:
			// Already logged-in users get only a message; otherwise the login dialog opens.
			if (MyApplication.instance.getIsLogin()) {
				NormalUtil.showMsg(getActivity(), "您已经登录");
			} else {
				DialogUtil.showDialogLogin(getActivity());
			}

			break;
		case R.id.sellara_iv_popupWindow_personalInfo:
			// The user must be logged in and internal; other cases show a message and return.
			if (!MyApplication.instance.getIsLogin()) {
				NormalUtil.showMsg(getActivity(), "请先进行登录");
				return;
			}
			if (MyApplication.instance.getUserType() != Const.USER_TYPE_INTERNAL) {
				NormalUtil.showMsg(getActivity(), "抱歉!个人信息目前只针对内部");
				return;
			}
			showUserInfoPopup();

			break;
		case R.id.sellara_iv_popupWindow_updatePwd:
			NormalUtil.showMsg(getActivity(), "修改密码待开发");
			break;
		case R.id.sellara_iv_popupWindow_logout:
			// After logout, the categories at layouts 2, 3, 6 and 7 are hidden and the bottom
			// layout goes back to weight 3.
			MyApplication.instance.logout();
			courseIsOpen(MyApplication.instance.getIsLogin(), Const.USER_TYPE_EXTERNAL);
			NormalUtil.showMsg(getActivity(), "用户成功登出");
			upDateBottomLayout(false, Const.USER_TYPE_EXTERNAL);
			MyApplication.instance.logout();
			break;

		// 布局隐藏
		case R.id.sellara_layout_popupwindo_hide:
			// The hide area in the popup closes it and restores the trigger that was disabled when
			// the popup opened.
			this.popupWindowMain.dismiss();
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.sellara_fade_in);
			iv_showPopupWindow.startAnimation(anim);
			iv_showPopupWindow.setEnabled(true);

			break;
		default:
			break;
		}
		// Common tail: moves the pager and refreshes the highlight for every case that did not
		// return early.
		vp.setCurrentItem(currentPosition);
		updateColor();
	}

	/**
	 * Gives the button at currentPosition its pressed drawable and every other button its normal
	 * one, matching on the button id; the colour argument has no effect with the three-argument
	 * overload.
	 */
	private void updateColor() {
		for (int i = 0; i < ivbtns.length; i++) {
			if (i == currentPosition) {
				switch (ivbtns[i].getId()) {
				case R.id.sellara_ivbtn_activity_main_HomePage:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_home_press, 0xFFFFCC00);
					break;

				case R.id.sellara_ivbtn_activity_main_Skill:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_skill_press,
							0xFFFFCC00);

					break;
				case R.id.sellara_ivbtn_activity_main_Certificate:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_certificate_press,
							0xFFFFCC00);

					break;
				case R.id.sellara_ivbtn_activity_main_Education:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_education_press,
							0xFFFFCC00);

					break;
				case R.id.sellara_ivbtn_activity_main_Manage:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_manage_press,
							0xFFFFCC00);
					break;
				case R.id.sellara_ivbtn_activity_main_General:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_general_press,
							0xFFFFCC00);
					break;
				case R.id.sellara_ivbtn_activity_main_Enhance:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_enhance_press,
							0xFFFFCC00);
					break;
				case R.id.sellara_ivbtn_activity_main_Knowledge:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_knowledge_press,
							0xFFFFCC00);
					break;
				case R.id.sellara_ivbtn_activity_main_Life:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_life_press,
							0xFFFFCC00);
					break;
				default:
					break;
				}
			} else {
				switch (ivbtns[i].getId()) {
				case R.id.sellara_ivbtn_activity_main_HomePage:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_home, 0xffffffff);
					break;

				case R.id.sellara_ivbtn_activity_main_Skill:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_skill, 0xffffffff);

					break;
				case R.id.sellara_ivbtn_activity_main_Certificate:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_certificate,
							0xffffffff);

					break;
				case R.id.sellara_ivbtn_activity_main_Education:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_education, 0xffffffff);

					break;
				case R.id.sellara_ivbtn_activity_main_Manage:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_manage, 0xffffffff);
					break;
				case R.id.sellara_ivbtn_activity_main_General:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_general, 0xffffffff);
					break;
				case R.id.sellara_ivbtn_activity_main_Enhance:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_enhance, 0xffffffff);
					break;
				case R.id.sellara_ivbtn_activity_main_Knowledge:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_knowledge, 0xffffffff);
					break;
				case R.id.sellara_ivbtn_activity_main_Life:
					setBackGround_Color(ivbtns[i],
							R.drawable.sellara_button_ui_life, 0xffffffff);
					break;
				default:
					break;
				}
			}

		}
	}

	private void setVisibility(int index) {
		// Index 9 and above are pages appended at runtime.
		if (index > 8) {
			ivbtn_exit.setVisibility(View.VISIBLE);
		} else {
			ivbtn_exit.setVisibility(View.GONE);
		}
	}

	private void setBackGround_Color(ImageButton ivbtn, TextView tv,
			int res_id, int color) {
		// This overload also sets a TextView's text colour; the three-argument one below sets only
		// the background.
		ivbtn.setBackgroundResource(res_id);
		tv.setTextColor(color);
	}

	private void setBackGround_Color(ImageButton ivbtn, int res_id, int color) {
		ivbtn.setBackgroundResource(res_id);
	}

	/******************************** Start PopupWindow操作 *********************************/

	private void showPopupWindow() {
		// The popup view and its five listeners are set up only once; later calls just show it
		// again.
		if (popupWindowMain == null) {
			System.out.println("popupWindowMain-----> null");
			View popView = View.inflate(getActivity(),
					R.layout.sellara_popupwindow, null);
			popupWindowMain = new PopupWindow(popView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindowMain.setAnimationStyle(R.style.MyPopupWindowStyle);
			popupWindowMain.setOnDismissListener(new MyOnPopupWindowDismissListener());
			LinearLayout layout_hidePopupWindow = (LinearLayout) popView
					.findViewById(R.id.sellara_layout_popupwindo_hide);
			layout_hidePopupWindow.setOnClickListener(this);

			ImageView iv_popupWindow_login = (ImageView) popView
					.findViewById(R.id.sellara_iv_popupWindow_login);
			ImageView iv_popupWindow_personInfo = (ImageView) popView
					.findViewById(R.id.sellara_iv_popupWindow_personalInfo);
			ImageView iv_popupWindow_upDatePwd = (ImageView) popView
					.findViewById(R.id.sellara_iv_popupWindow_updatePwd);
			ImageView iv_popupWindow_logout = (ImageView) popView
					.findViewById(R.id.sellara_iv_popupWindow_logout);

			iv_popupWindow_login.setOnClickListener(this);
			iv_popupWindow_personInfo.setOnClickListener(this);
			iv_popupWindow_upDatePwd.setOnClickListener(this);
			iv_popupWindow_logout.setOnClickListener(this);
		}
		// Anchored to the relative layout at the right edge, centred vertically.
		popupWindowMain.showAtLocation(layout_RelativePopupWindow,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);

	}

	private class MyOnPopupWindowDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {

		}
	}

	/**
	 * @Title: showUserInfoPopup
	 * @Description: 显示用户信息
	 * @return void 返回类型
	 */
	private void showUserInfoPopup() {

		// The popup is built once. The user fields are filled on every opening, so they show the
		// user logged in now.
		if (popupWindowUserInfo == null) {
			System.out.println("popupWindowUserInfo----->    null");
			// 加载popuwindow的布局
			View userInfoPopup = View.inflate(getActivity(),
					R.layout.popup_user_info, null);
			// 1.指定window
			popupWindowUserInfo = new PopupWindow(userInfoPopup, // 弹出窗体的视图
					ViewGroup.LayoutParams.WRAP_CONTENT, // 宽和高，也可以传值
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置popupwindow的动画样式
			popupWindowUserInfo.setAnimationStyle(R.style.MyPopupWindowStylefade);
			// 指定焦点
			popupWindowUserInfo.setFocusable(true);
			// 2.弹出窗体可以触摸
			popupWindowUserInfo.setBackgroundDrawable(new ColorDrawable(0x0));

			// 3.弹出窗体外部可以点击
			popupWindowUserInfo.setOutsideTouchable(true);

			// 4.既然要完全遮挡，那么肯定有宽，高
			popupWindowUserInfo.setWidth((int) (dm.widthPixels / 2.5));
			// The width is dm.widthPixels/2.5, for example 1080/2.5 = 432 pixels.
			popupWindowUserInfo.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Fields are looked up in the reused content view every time the popup opens.
		View userInfoPopup = popupWindowUserInfo.getContentView();
		TextView name = (TextView) userInfoPopup
				.findViewById(R.id.tv_popupUser_Name);
		TextView sex = (TextView) userInfoPopup
				.findViewById(R.id.tv_popupUser_Sex);
		TextView buGroupName = (TextView) userInfoPopup
				.findViewById(R.id.tv_popupUser_BuGroupName);
		TextView buDivisionName = (TextView) userInfoPopup
				.findViewById(R.id.tv_popupUser_BuDivisionName);
		TextView buDepartmentName = (TextView) userInfoPopup
				.findViewById(R.id.tv_popupUser_BuDepartmentName);
		TextView jobPositionName = (TextView) userInfoPopup
				.findViewById(R.id.tv_popupUser_JobPositionName);
		TextView jobGradeName = (TextView) userInfoPopup
				.findViewById(R.id.tv_popupUser_JobGradeName);
		TextView jobManageName = (TextView) userInfoPopup
				.findViewById(R.id.tv_popupUser_JobManageName);

		UserInfo userInfo = MyApplication.instance.getUserInfo();
		name.setText(userInfo.getChName());
		// The gender code "M" shows as male; any other value shows as female.
		sex.setText(userInfo.getEmpGender().equals("M") ? "男" : "女");
		buGroupName.setText(userInfo.getBuGroupName());
		buDivisionName.setText(userInfo.getBuDivisionName());
		buDepartmentName.setText(userInfo.getBuDepartmentName());
		jobPositionName.setText(userInfo.getJobPositionName());
		jobGradeName.setText(userInfo.getJobGradeName());
		jobManageName.setText(userInfo.getJobManageName());
		// Centred over the pager.
		popupWindowUserInfo.showAtLocation(vp, Gravity.CENTER, 0, 0);
	}

	/******************************** End PopupWindow操作 *********************************/

	private void showDialogDetails() {

		// Builds a new dialog on each call that lists the course types through adapter_CourseType.
		dialog = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.sellara_dialog_more,
				null);

		dialog.setTitle("更多课程类");
		dialog.setView(view);

		lv_dialog = (ListView) view
				.findViewById(R.id.sellara_lv_dialog_more_ListView);

		lv_dialog.setAdapter(adapter_CourseType);

		dialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
				// Only the highlight returns to the last tab; the pager page is not moved here.
				currentPosition = prePosition;
				updateColor();
			}
		});
		lv_dialog
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CourseTypeEntity courseTypeEntity = adapter_CourseType
								.getItem(position);
						// The selected type is stored before the More page is added and the update
						// broadcast is sent, so the receivers of that broadcast can read it.
						MyStationApplication.instance.stationMoreCourseType = courseTypeEntity;
						addMoreFragment(new Fragment_More());

						Intent intent = new Intent(
								"fox.ieuniversity.More.NeedToUpdate");
						getActivity().sendBroadcast(intent);
						parentDialog.dismiss();
					}
				});
		// show() returns the AlertDialog that the item click listener dismisses.
		parentDialog = dialog.show();
	}

	/**
	 * @Title: upDateBottomLayout
	 * @Description: 按登录状态和用户类型更新下面布局的权重
	 * @param isLogin 是否已登录
	 * @param userType 用户类型
	 */
	@SuppressWarnings("deprecation")
	public void upDateBottomLayout(boolean isLogin, int userType) {
		LinearLayout.LayoutParams params;
		// Internal logged-in users get weight 5, everyone else gets weight 3; the top margin comes
		// from the same dimension in both cases.
		if (isLogin
				&& (userType == Const.USER_TYPE_INTERNAL)) {
			params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 5);

			params.setMargins(
					0,
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.sellara_homepagerBottom_MarginTop), 0, 0);
		} else {
			params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 3);

			params.setMargins(
					0,
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.sellara_homepagerBottom_MarginTop), 0, 0);
		}
		layout_bottom.setLayoutParams(params);
	}

	/**
	 * @Title: setImageButtonTag
	 * @Description: 从类别列表中移除“虚拟实验”
	 */

	private void setImageButtonTag(ArrayList<Object> list) {
		// Changes the list in place, because temp is the same object. Each of the ivbtns.length
		// (9) outer passes removes at most the first entry with that name, so up to nine such
		// entries are removed.
		if (list != null) {
			ArrayList<Object> temp = list;
			for (int i = 0; i < ivbtns.length; i++) {
				for (int j = 0; j < temp.size(); j++) {
					if ("虚拟实验"
							.equals(((CourseTypeEntity) temp.get(j))
									.getCourseType_Name())) {
						temp.remove(j);
						break;
					}
				}
			}
		}
	}

	/**
	 * The first call appends the page and records its index; later calls replace the page at that
	 * index, so at most one More page exists.
	 */
	private void addMoreFragment(Fragment fragment) {
		if (fragment_More == null) {
			fragment_More = (Fragment_More) fragment;
			lists.add(fragment_More);
			indexMore = lists.size() - 1;
		} else {
			lists.set(indexMore, (Fragment_More) fragment);
		}
		adapter.changeData(lists);
		vp.setCurrentItem(indexMore);
	}

	/**
	 * Same scheme as addMoreFragment, but it also raises the offscreen limit so the new page stays
	 * alive.
	 */
	private void addSearchFragment(Fragment fragment) {
		if (fragment_Search == null) {
			fragment_Search = (Fragment_Search) fragment;
			lists.add(fragment_Search);
			vp.setOffscreenPageLimit(lists.size());
			indexSearch = lists.size() - 1;
		} else {
			lists.set(indexSearch, (Fragment_Search) fragment);

		}
		adapter.changeData(lists);

		vp.setCurrentItem(indexSearch);
	}

	/**
	 * Public entry for other classes to show a course option page, with the same append-or-replace
	 * scheme as search.
	 */
	public void addCourseInfoFragment(Fragment fragment) {
		if (this.courseOption_Fragment == null) {
			courseOption_Fragment = (Fragment_CourseOption) fragment;
			lists.add((Fragment_CourseOption) fragment);
			vp.setOffscreenPageLimit(lists.size());
			indexCourseInfo = lists.size() - 1;
		} else {
			lists.set(indexCourseInfo, (Fragment_CourseOption) fragment);

		}
		adapter.changeData(lists);

		vp.setCurrentItem(indexCourseInfo);
	}

	public void delCourseInfoFragment(View view) {
		vp.removeView(view);
		// Removing the slot shifts the pages after it down by one: with course info at 9 and
		// search at 10, indexSearch becomes 9.
		lists.remove(indexCourseInfo);
		adapter.changeData(lists);
		courseOption_Fragment = null;
		if (this.indexCourseInfo < this.indexSearch) {
			indexSearch--;
		}
	}

	public void delSearchFragment(View view) {
		vp.removeView(view);
		// Mirrors delCourseInfoFragment: a course info page after the search slot moves down by
		// one index.
		lists.remove(indexSearch);
		adapter.changeData(lists);
		fragment_Search = null;
		if (this.indexSearch < this.indexCourseInfo) {
			indexCourseInfo--;
		}
	}

	@Override
	public void onDestroyView() {
		// Balances the registerReceiver call in register and closes any popup still showing, so it
		// does not outlive the view.
		super.onDestroyView();
		// 注销广播
		getActivity().unregisterReceiver(receiver);
		if (popupWindowMain != null && popupWindowMain.isShowing())
			popupWindowMain.dismiss();
		if (popupWindowUserInfo != null && popupWindowUserInfo.isShowing())
			popupWindowUserInfo.dismiss();
	}

	// 广播接收
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The extra names the MyApplication map key that holds the loaded list.
			String key = intent
					.getStringExtra("SendToKey");
			if (action
					.equals("fox.ieuniversity.FindForeFather_OK")) {
				// Reloads the list, removes the filtered category name and pushes the result into
				// the dialog adapter.
				courseTypeList = MyApplication.instance
						.getArrayListFromMap(key);
				setImageButtonTag(courseTypeList);
				adapter_CourseType.changeData(courseTypeList);
			}
		}
	}


	/**
	 * @Title: courseIsOpen
	 * @Description: 课程类别是否显示
	 * @return void 返回类型
	 */
	public void courseIsOpen(boolean isLogin, int userType) {
		// Layouts 2, 3, 6 and 7 (Certificate, Education, Enhance, Knowledge) show only for
		// logged-in internal users; the other layouts are not touched.
		if (isLogin
				&& userType == Const.USER_TYPE_INTERNAL) {
			linearLayouts[2].setVisibility(View.VISIBLE);
			linearLayouts[3].setVisibility(View.VISIBLE);
			linearLayouts[6].setVisibility(View.VISIBLE);
			linearLayouts[7].setVisibility(View.VISIBLE);
		} else {
			linearLayouts[2].setVisibility(View.GONE);
			linearLayouts[3].setVisibility(View.GONE);
			linearLayouts[7].setVisibility(View.GONE);
			linearLayouts[6].setVisibility(View.GONE);
		}
	}
}
