/*
 * Hosts the app's landscape, full-screen main screen: it records the display size and the login
 * state passed in the launching Intent on the shared MyApplication instance, then starts the
 * home-page data requests. It then wraps its content in a SlidingMenu with a menu on each side and
 * places one fragment in each of the three containers. Work is ordered: the display metrics are
 * read before the menu widths are computed from them, and the menu must be attached before its
 * content and menu layouts are set and filled by fragment transactions. Back presses are counted
 * so that two within two seconds exit the app.
 */
package sellara.fox.ieuniversity.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.MyApplication;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.impl.FindHomePagerImpl;
import sellara.fox.ieuniversity.util.NormalUtil;
import sellara.fox.ieuniversity.view.base.BaseFragmentActivity;

public class Menu_MainActivity extends BaseFragmentActivity {

	private SlidingMenu menu;
	private FindHomePagerImpl findHomePagerImpl;
	private long startTime = 0;
	/**
	 * Set on every onCreate, so it refers to the most recently created instance.
	 */
	public static Menu_MainActivity instance;// 获取MainActivity的上下文

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and the no-title feature must be requested before setContentView, which
		// Android requires for requestWindowFeature.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.sellara_slidingmenu_main);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Shared so other screens can size themselves from the same metrics.
		MyApplication.instance.setDm(dm);
		instance = this;

		System.out.println("子平台即将收到的消息是");
		/* 以下是获取子平台传递过来的值 */
		// 首先获取Intent对象
		boolean isLogin = getIntent().getBooleanExtra("getIsLogin", false);
		// The user type is read only for a logged-in launch; otherwise only the false login flag
		// is stored.
		if (isLogin) {
			Bundle bundle = getIntent().getBundleExtra("getBundle");
			// 进一步获取这个Bundle当中的值
			MyApplication.instance.setUserType(bundle.getInt("getUserType"));
		}

		MyApplication.instance.setIsLogin(isLogin);

		initData();

		menu = new SlidingMenu(this);
		// TOUCHMODE_NONE means swipes on the content do not open either menu, so they must be
		// opened from code.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setShadowWidthRes(R.dimen.sellara_slidingmenu_shadow_width);
		menu.setShadowDrawable(R.drawable.sellara_slidingmenu_shadow);
		menu.setBehindOffsetRes(R.dimen.sellara_slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// 根据需求动态设置左边菜单栏的宽度
		menu.setBehindOffset(dm.widthPixels - dm.widthPixels / 6);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMode(SlidingMenu.LEFT_RIGHT);
		// 所有的布局填充 都使用和FragmentActivity绑定菜单布局
		menu.setContent(R.layout.sellara_slidingmenu_content);

		menu.setMenu(R.layout.sellara_slidingmenu_left);
		menu.setSecondaryMenu(R.layout.sellara_slidingmenu_right);
		menu.setSecondaryShadowDrawable(R.drawable.sellara_slidingmenu_shadow_2);
		// 动态的实现界面向右滑动的时候的长度
		menu.setSecondaryBehindWidth(dm.widthPixels / 6);

		// activity启动的时候就要先装载好 Fragment
		getSupportFragmentManager().beginTransaction().replace(R.id.sellara_slidingmenu_content, new Main_FragmentActivity(menu)).commit();
		getSupportFragmentManager().beginTransaction().replace(R.id.sellara_slidingmenu_left, new Menu_Left_Fragment()).commit();
		getSupportFragmentManager().beginTransaction().replace(R.id.sellara_slidingmenu_right, new Menu_Right_Fragment()).commit();

	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		// Both requests below go through this one object, so it must be obtained first.
		findHomePagerImpl = ActionFactory.getHomePagerImpl();
		findPagerLinkList();
		findNewCourseList();
	}

	/*
	 * 获取首页最顶端所有的轮播图
	 */
	private void findPagerLinkList() {
		findHomePagerImpl.findPagerLink();
	}

	/*
	 * 获取首页课程列表
	 */
	private void findNewCourseList() {
		findHomePagerImpl.findNewestCourse();
	}

	/*
	 * 实现Menu_MainActivity的连到back键，实现两次点击退出的功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// startTime starts at 0, so the first press always falls through to the else branch;
			// e.g. a press at t recorded, then another at t+1500 ms exits, while one at t+2500 ms
			// only restarts the window.
			if ((System.currentTimeMillis() - startTime) < 2000) {
				MyStationApplication.instance.exit();
			} else {
				startTime = System.currentTimeMillis();
				NormalUtil.showMsg(this, "再按一次退出");
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Back presses are reported as not handled whether or not the app exits; other keys return
		// the superclass result above.
		return false;
	}
}
