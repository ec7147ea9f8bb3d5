/*
 * Shows a five-item module gallery and opens either a built-in screen or an OSGi bundle when an
 * item is tapped, passing login details along. On creation it reads the installed bundles and
 * their versions from the framework held by the application, and a synchronous bundle listener
 * rebuilds that list after each bundle event. A background version check compares those versions
 * with online ones; outdated packages are offered in a dialog that starts a download service. When
 * updateDownloadState(true) is called, each downloaded file is installed, and the BundleControl
 * callback advances the shown count. A sliding login button and a login/logout broadcast receiver
 * keep the login state and its on-screen hints in step.
 */
package com.sollevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.adapter.GalleryAdapter;
import com.sollevio.entity.ApkVersionInfo;
import com.sollevio.model.biz.AsyncCheckVersion;
import com.sollevio.model.biz.DownloadVersionService;
import com.sollevio.util.Const;
import com.sollevio.util.DialogUtil;
import com.sollevio.util.InstallAPKUtil;
import com.sollevio.util.NormalUtil;

import sellara.fox.ieuniversity.view.Menu_MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralnerex.entity.UserInfo;

import org.zenlavia.Bundle.BundleControl;
import org.zenlavia.Bundle.installCallback;
import org.zenlavia.app.FrameworkInstance;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.SynchronousBundleListener;

public class Select_Activity extends Activity {
	private ImageView backImage;
	private LinearLayout layout;
	private ImageView iv_login;
	private LinearLayout layoutBG;
	private Animation anim_LeftRight;
	private MyOnTouchListener mOnTouchListener;
	private MyAnimationListener myAnimationListener;
	
	private TextView tv_pb_index,tv_pb_state,tv_pb_total;
	private ProgressBar pb_bar;
	private MyBroadCastReceiver myBroadCastReceiver;
	private MyInstallCallback myInstallCallback;
	
	private Preference preference;
	/**
	 * True from onStart/onRestart until onStop; the version-check callback shows its dialog only
	 * while this is set.
	 */
	private boolean Is_AtActivity;
	/**
	 * Index of the install request most recently made by installAPK's loop; MyInstallCallback
	 * reads it to report how many files are done.
	 */
	private int indexInstall;
	/**
	 * Download URLs of outdated packages built by checkApkVersion; its length is both the shown
	 * total and the bound of the install loop.
	 */
	private String[] url_UpdateApks;
	private Dialog dialog;
	// 当前模块名称
	private static TextView currentModelName;
	private List<Drawable> listData = new ArrayList<Drawable>();
	// 模块名称
	String[] modelNames = { "富学帮手","富学宝典","富学乐园", "富学管家", "富学测评"};
	/**
	 * Parallel to modelNames; onCreate indexes both arrays with the same i, so they must have
	 * equal length.
	 */
	int[] modelImageids = {R.drawable.assistant,R.drawable.books, R.drawable.paradise, R.drawable.manager, R.drawable.test};

	private FrameworkInstance frame = null;	// OSGI Framework
	/**
	 * Holds bundles in the order context.getBundles() returns them; getOsgiBundle maps gallery
	 * positions to indices 1 to 3, and bundlesClose skips index 0.
	 */
	private List<org.osgi.framework.Bundle> bundles = null;	// 管理所有插件
	private ImageView[] iv_Tips_LeftRight = new ImageView[2];
	/**
	 * Set in onCreate and used as the Context for Preference and for the update dialog.
	 */
	public static Select_Activity instance = null;
	private TranslateAnimation anim = null;	//插件的TranslateAnimation动画
	private String[] version = null;
	/**
	 * Maps a bundle name to its version string, plus this app's own versionCode under the 富学乐园
	 * key; checkApkVersion looks up online packages here.
	 */
	private Map<String, String> mapVersion = null;	//记录插件的版本号
	private ArrayList<ApkVersionInfo> list_VersionsInfo = null;	// Apk的信息
	private SynchronousBundleListener bundleListener = null;	// 插件安装监听器,销毁时移除
	@Override
	protected void onRestart() {
		// Login may have changed on other screens, so the hint images are refreshed, then every
		// active bundle except the one at index 0 is stopped.
		Is_AtActivity = true;
		updateImg(MyApplication.instance.getIsLogin());
		frame = ((MyApplication)getApplication()).getFrame();
		bundlesClose();
		super.onRestart();
	}

	private void bundlesClose() {
		if(bundles!=null){
			// Starts at 1, so the bundle at index 0 is never stopped here.
			for(int i=1;i<bundles.size();i++){
				org.osgi.framework.Bundle ab = bundles.get(i);
				if(ab!=null&&ab.getState()==org.osgi.framework.Bundle.ACTIVE){
			    	try {
						// A failing stop is printed and the loop goes on to the next bundle.
						ab.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.books_activity);
		instance = this;

		registerReceiver();	//注册Receiver,用于监听其它模块的登陆和退出事件
		/******************** 获取插件的信息 ********************/
		frame = ((MyApplication)getApplication()).getFrame();
		initBundleList();
		ListenerBundleEvent();
		
		/******************** 插件的信息 ********************/
		System.out.println("getMainLooper "+getMainLooper().getThread().getName());
		System.out.println("Thread Name "+Thread.currentThread().getName());
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// showUpdateDialog later reads these metrics back through MyApplication.dm to size its
		// dialog.
		MyApplication.instance.setDm(dm);	//记录窗口的宽和高应用中共享
		// initView creates the listeners and views that addListener wires, so it must run first;
		// the async version check reads mapVersion, which initBundleList has already filled.
		initView();
		addListener();
		checkApkVersion();	//检测网路Apk的最新版本并给出提示
		
		int screenHeight = dm.heightPixels;
		/******************** 富学乐园界面控件相关信息 ********************/
		layout = (LinearLayout)this.findViewById(R.id.menu_layout);
		LinearLayout.LayoutParams paramsBooks = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 5); 
		// Weight 5 with zero height shares the parent's height; top margin is heightPixels/12.5,
		// e.g. 1200 px gives 96 px.
		paramsBooks.setMargins(0, (int)(dm.heightPixels/12.5), 0, 0);
		layout.setLayoutParams(paramsBooks);
		
		//现在的模块名称
		currentModelName = (TextView)this.findViewById(R.id.currentbookname);
		//返回按钮
		backImage = (ImageView)this.findViewById(R.id.backimagebutton);
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Loads one icon per module name, using the same index into modelImageids.
		for(int i=0;i<modelNames.length;i++){
			Drawable icon = getResources().getDrawable(modelImageids[i]);
			listData.add(icon);
		}
		GalleryAdapter adapter = new GalleryAdapter(this,screenHeight);
		adapter.setData(listData);
		
		BookGallery gallery = new BookGallery(this);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(clickListener);
		gallery.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				currentModelName.setText(modelNames[position]);
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT);
		
		gallery.setLayoutParams(params);
		// Set the item to display in the middle of the layout.
		gallery.setSelection(gallery.getCount()/2); 
		
		layout.addView(gallery);
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		iv_login = (ImageView)findViewById(R.id.iv_books_activity_login);
		iv_Tips_LeftRight[0] = (ImageView)findViewById(R.id.iv_books_activity_tipsLeft);
		iv_Tips_LeftRight[1] = (ImageView)findViewById(R.id.iv_books_activity_tipsRight);
		layoutBG = (LinearLayout)findViewById(R.id.layout_books_activity_loginBG);
		anim_LeftRight = AnimationUtils.loadAnimation(this, R.anim.flicker);
		myAnimationListener = new MyAnimationListener();
		mOnTouchListener = new MyOnTouchListener();
		// Uses instance, so onCreate must assign instance before calling initView.
		preference = new Preference(instance);
		myInstallCallback = new MyInstallCallback();
	}
	
	/**
	 * 检测网络上的所有Apk版本号,并提示安装
	 */
	@SuppressWarnings("unchecked")
	private void checkApkVersion() {
		// 检测网路上所有版本号
		new AsyncCheckVersion(NormalUtil.getVersionValueParirList("1", null),null, new AsyncCheckVersion.onResultCallBack() {
			
			@Override
			public void resultCallBack(ArrayList<ApkVersionInfo> result) {
				// A null result leaves any earlier URL list untouched and shows no dialog.
				if(result==null)
					return;
				list_VersionsInfo = result;
				/***************** 检测版本号 ******************************/
				StringBuffer sb = new StringBuffer();
				int index =0;
				// Starts with room for one URL; when index reaches the length,
				// NormalUtil.copyArrays supplies a new array before the write.
				url_UpdateApks = new String[1];
				for (int i = 0; i < list_VersionsInfo.size(); i++) {
					ApkVersionInfo versionInfo = list_VersionsInfo.get(i);
					// Online names are looked up in mapVersion; a name with no entry passes null
					// to getVersionFormat.
					String currentVersionStr = mapVersion.get(versionInfo.getApkName());
					String onlineVersionStr = versionInfo.getApkVersion();
					int currentVersion = NormalUtil.getVersionFormat(currentVersionStr);
					int onlineVersion = NormalUtil.getVersionFormat(onlineVersionStr);
					// -1 from getVersionFormat means the module is not installed, so only
					// installed modules are ever offered an upgrade.
					if(currentVersion==-1)	// 如果有插件没有安装
						continue;
					if(NormalUtil.compareVersion(currentVersion,onlineVersion)){	// 如果当前版本低于网络版本，则升级
						if(index>=url_UpdateApks.length){
							url_UpdateApks = NormalUtil.copyArrays(url_UpdateApks);
						}
						// Each outdated package adds its URL and a "name:  text" entry followed by
						// a blank line, which together form the dialog message.
						url_UpdateApks[index++] = versionInfo.getApkUrl();
						sb.append(versionInfo.getApkName()).append(":  ").append(versionInfo.getApkUpdateText()).append("\n\n");
					}
				}
				// 如果当前页是主页，弹出升级提示
				if(Is_AtActivity){
					if(!NormalUtil.isNull(sb.toString())){
						showUpdateDialog(sb.toString());
					}
				}
			}
		}).execute(new String[]{Const.GETAPKINFO_URL});
	}
	
	
	/**
	 *	升级提醒对话框
	 */
	@SuppressWarnings("deprecation")
	private void showUpdateDialog(String updateText) {
		dialog = new Dialog(instance,R.style.MyDialog);
		View view = View.inflate(instance, R.layout.updatedialog, null);
		View updateView = View.inflate(instance, R.layout.update_progress, null);
		// Not cancelable, so only the two buttons close the dialog.
		dialog.setCancelable(false);

		DisplayMetrics dm = MyApplication.dm;
		// Sizes the dialog at 35% by 60% of the screen; on 1920x1200 that is 672x720 px, and the
		// progress layout below is 384x108 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(dm.widthPixels*0.35),(int)(dm.heightPixels*0.6)); 
		LinearLayout.LayoutParams progress_params = new LinearLayout.LayoutParams((int)(dm.widthPixels*0.2),(int)(dm.heightPixels*0.09)); 
		dialog.setContentView(view,params);
		
		dialog.show();
		TextView tv_update = (TextView)view.findViewById(R.id.tv_updatedialog_updateText);
		TextView tv_laterOn =  (TextView)view.findViewById(R.id.tv_updatedialog_laterOn);
		TextView tv_updateNow =  (TextView)view.findViewById(R.id.tv_updatedialog_updateNow);
		
		tv_update.setText(updateText);
		// The progress views are looked up here, so updateProgressBar, updateDownloadState and
		// updateDownloadCount depend on this method having run.
		tv_pb_state = (TextView)updateView.findViewById(R.id.tv_update_progress_State);
		tv_pb_index = (TextView)updateView.findViewById(R.id.tv_update_progress_index);
		pb_bar = (ProgressBar)updateView.findViewById(R.id.pb_update_progress_ProBar);
		tv_pb_total = (TextView)updateView.findViewById(R.id.tv_update_progress_total);
		// 稍后启用
		tv_laterOn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 立即更新
		tv_updateNow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("------开始更新-------");
				// Swaps the same dialog's content to the progress layout, so installAPK and the
				// install callback can dismiss it later.
				dialog.setContentView(updateView,progress_params);
				tv_pb_total.setText("/"+url_UpdateApks.length);
				System.out.println("立即更新 urls=   "+Arrays.toString(url_UpdateApks));
				downloadAPK(url_UpdateApks);
				System.out.println("----下载完成----");
			}
		});
		
	}
	/**
	 * 下载Apks
	 * @param url
	 */
	public void downloadAPK(String[] url) {
		// The whole URL array goes to the service in the "Download" extra; downloading runs there,
		// and this call returns at once.
		Intent intent = new Intent(this, DownloadVersionService.class);
		intent.putExtra("Download", url);
		startService(intent);
	}
	/**
	 * 更新进度条显示
	 * @param max
	 * @param current
	 */
	public void updateProgressBar(int max,int current){
		// Requires pb_bar, which showUpdateDialog assigns.
		pb_bar.setMax(max);
		pb_bar.setProgress(current);
	}
	/**
	 * 更新下载状态
	 * @param Is_download_Okay
	 */
	public void updateDownloadState(boolean Is_download_Okay){
		// A false argument changes nothing; true switches the status text and installs every file
		// in url_UpdateApks.
		if(Is_download_Okay){
			tv_pb_state.setText("正在安装");
			installAPK();
		}
	}
	/**
	 * 安装Apk Sellara
	 */
	public void installAPK() {
		// 安装apk
		String path_DownLoad = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString();
		String sellaraApkDir = null;
		tv_pb_index.setText("0");
		// indexInstall is set before each install, so the callback reports whatever index the loop
		// had reached when it fires.
		for(int i=0;i<url_UpdateApks.length;i++){
			indexInstall = i;
			// The file name comes from the URL, and the file is expected under that name in the
			// public Downloads directory.
			String apkFileName = NormalUtil.getRequestType(url_UpdateApks[i]);
			// 如果更新包foxlearn
			if("sellara.apk".equals(apkFileName)){
				// This app's own package is not installed as a bundle; its path is kept and handed
				// to the system installer after every plugin.
				sellaraApkDir = path_DownLoad+"/"+apkFileName;
				continue;
			}
			// 安装插件
			String path_Install = "file:"+path_DownLoad+"/"+apkFileName;
			// One failed install is printed and the loop moves on to the next file.
			try {
				install(path_Install, myInstallCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(sellaraApkDir!=null){
			InstallAPKUtil.installAPK(instance, new File(sellaraApkDir));
		}
		// Dismissed here after every install request has been made.
		dialog.dismiss();
	}
	/**
	 * 更新安装的进度
	 * @param index
	 */
	public void updateDownloadCount(int index){
		// Shows the completed count next to the "/total" text set when the update began.
		tv_pb_index.setText(""+index);
	}
	
	/**
	 * 注册监听器
	 */
	private void addListener() {
		System.out.println("iv=  "+iv_login);
		System.out.println("ontouch=  "+mOnTouchListener);
		// The login button slides on touch; at first the right-hand tip blinks, matching the
		// logged-out layout.
		iv_login.setOnTouchListener(mOnTouchListener);
		iv_Tips_LeftRight[1].setAnimation(anim_LeftRight);
	}
	
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
		        long id) {
			// Position 0 opens MarketActivity, position 2 opens Menu_MainActivity in this app, and
			// positions 1, 3 and 4 start bundles.
			if(position ==0){	//富学帮手不需要登陆，不是插件
				Intent i = new Intent(Select_Activity.this,MarketActivity.class);
				startActivity(i);
				return ;	//结束方法
			}else if(position ==2){		// 启动富学乐园，不是插件
				Intent i = new Intent(Select_Activity.this,Menu_MainActivity.class);
				if(MyApplication.instance.getIsLogin()){
					UserInfo u = MyApplication.instance.getUserInfo();
					// Both getUserName and getJobNo carry u.getJobNo(); the same extras are built
					// again for bundle activities.
					Bundle bundle = new Bundle();
					bundle.putInt("getUserType", MyApplication.instance.getUserType());
					bundle.putString("getEmployeeId", u.getEmployeeId());
					bundle.putString("getUserName", u.getJobNo());
					bundle.putString("getJobNo", u.getJobNo());
					bundle.putString("getChName", u.getChName());
					bundle.putString("getJson", u.toJson());
					i.putExtra("getBundle", bundle);	//传递数据
				}
				// getIsLogin is always sent, even when no user bundle is attached.
				i.putExtra("getIsLogin", MyApplication.instance.getIsLogin());
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}else{	//启动插件
				// Null when the bundle list is too short for this position.
				org.osgi.framework.Bundle ab = getOsgiBundle(position);
				if(ab==null){
					NormalUtil.showMsg(instance, "该模块无法启动,请重新启动");
					return;
				}
				// Bundles are started only when first needed; a failed start shows a message and
				// opens nothing.
				if (ab.getState() != org.osgi.framework.Bundle.ACTIVE) {
					try {
						ab.start();	// 如果插件没有启动，启动插件
					} catch (Exception e) {
						e.printStackTrace();
						NormalUtil.showMsg(instance, "该模块无法启动,请重新启动");
						return;
					}
		        }
				// Only the first comma-separated name in BundleActivity is checked against
				// Preference's list.
				if(ab.getBundleActivity()!=null&&preference.isExistFromList(ab.getBundleActivity().split(",")[0])){	//检测权限信息
					// A listed activity is blocked only when the user is neither logged in nor of
					// the internal type.
					if(!MyApplication.instance.getIsLogin()&&MyApplication.instance.getUserType()!=Const.USER_TYPE_INTERNAL){
						NormalUtil.showMsg(instance, "请先登录,功能不对外开放");
						DialogUtil.showDialogLogin(Select_Activity.this);
						return;
					}
				}
				if(ab.getBundleActivity()!=null){	//启动插件Activity
					Intent i = new Intent();
					//设置该BundleActivity在插件中才能找到,
					i.setClassName(Select_Activity.this,ab.getBundleActivity().split(",")[0]);
					if(MyApplication.instance.getIsLogin()){
						UserInfo u = MyApplication.instance.getUserInfo();
						Bundle bundle = new Bundle();
						bundle.putInt("getUserType", MyApplication.instance.getUserType());
						bundle.putString("getEmployeeId", u.getEmployeeId());
						bundle.putString("getUserName", u.getJobNo());
						bundle.putString("getJobNo", u.getJobNo());
						bundle.putString("getChName", u.getChName());
						bundle.putString("getJson", u.toJson());
						i.putExtra("getBundle", bundle);	//传递数据
					}
					i.putExtra("getIsLogin", MyApplication.instance.getIsLogin());
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}else{
					Toast.makeText(Select_Activity.this, "该插件没有配置BundleActivity", Toast.LENGTH_SHORT).show();
				}
			}
		}

	};

	/**
	 * 根据位置获取启动OSGI模块
	 * @param position
	 * @return
	 */
	private org.osgi.framework.Bundle getOsgiBundle(int position) {
		// Maps position 1 to bundles index 1, 3 to 2 and 4 to 3; any other position returns null.
		org.osgi.framework.Bundle ab = null;
		if(position>2){		//位置0和2不是插件
			// For positions above 2 the list needs more than position-1 entries, e.g. position 4
			// needs four bundles.
			if(position-1>=bundles.size()){
				System.out.println("position-1  run");
				return ab;
			}
		}else if(position>=bundles.size()){
			System.out.println("position  run");
			return ab;
		}
		switch (position) {
		case 1:
			ab = bundles.get(1);
			break;
		case 3:
			ab = bundles.get(2);
			break;
		case 4:
			ab = bundles.get(3);
			break;
		default:
			break;
		}
		return ab;
	}
	
	/**
	 * 获取插件列表,并存放到bundles
	 */
	public void initBundleList(){
		mapVersion = new HashMap<String, String>();
		bundles = new ArrayList<org.osgi.framework.Bundle>();
		BundleContext context = frame.getSystemBundleContext();
		System.out.println("context.getBundles().length=     " + context.getBundles().length);
		// getPackageInfo parses this app's own package file, so its versionCode stands in for the
		// built-in module.
		mapVersion.put("富学乐园", getPackageInfo().versionCode+"");	// initActivity模块（富学乐园）不是插件，需要手动存放
		for (int i = 0; i < context.getBundles().length; i++) {	// 获取OSGI的插件
			mapVersion.put(context.getBundles()[i].getName(), context.getBundles()[i].getVersion());
			bundles.add(context.getBundles()[i]);
			System.out.println("ListenerBundleEvent.getVersion=   "+context.getBundles()[i].getVersion());
			System.out.println(context.getBundles()[i].getPackageInfo());
			System.out.println(context.getBundles()[i].getName());
			String packNameString = context.getBundles()[i].getPackageInfo().toString();
			// Logs the text between the last space and the last '}' of the package info's string
			// form.
			System.out.println("packNameString=  "+packNameString.substring(packNameString.lastIndexOf(" ")+1, packNameString.lastIndexOf("}")));
		}
	}
	/**
	 * 安装OSGI模
	 * @param path
	 * @param callback
	 * @throws Exception
	 */
	public void install(String path,installCallback callback) throws Exception{
		System.out.println("安装 :" + path);
    	BundleContext mcontext = frame.getSystemBundleContext();
    	// If no BundleControl service is registered, nothing is installed and the callback is
    	// never invoked.
    	ServiceReference reference= mcontext.getServiceReference(BundleControl.class.getName());
    	if (reference!=null){
    		BundleControl  service = (BundleControl) 
                    mcontext.getService(reference);
	    	if (service!=null){
	    		service.install(mcontext, path, callback, 2, false);
	    	}
    		// Releases the reference after the call, whether or not getService returned a service.
    		mcontext.ungetService(reference);
    	}
	}
	/**
	 * 监听OSGI的插件安装情况
	 */
	public void ListenerBundleEvent(){
		// Kept in bundleListener so onDestroy can remove it; being synchronous, it runs on the
		// thread that fires each bundle event.
		frame.getSystemBundleContext().addBundleListener(bundleListener = new SynchronousBundleListener() { 
	        public void bundleChanged(BundleEvent event) {
	        	// Every event rebuilds bundles and mapVersion from scratch, so position mapping
	        	// and version checks see the framework's current list.
	        	bundles.clear();
	        	if(mapVersion!=null)
	        		mapVersion.clear();
	        	BundleContext context = frame.getSystemBundleContext();
	        	mapVersion.put("富学乐园", getPackageInfo().versionCode+"");
	    		for (int i = 0; i < context.getBundles().length; i++) {
	    			mapVersion.put(context.getBundles()[i].getName(), context.getBundles()[i].getVersion());
	    			bundles.add(context.getBundles()[i]);
	    			System.out.println("ListenerBundleEvent.getVersion=   "+context.getBundles()[i].getVersion());
	    			System.out.println(context.getBundles()[i].getPackageInfo());
	    			System.out.println(context.getBundles()[i].getName());
	    			String packNameString = context.getBundles()[i].getPackageInfo().toString();
	    			System.out.println(packNameString.substring(packNameString.lastIndexOf(" ")+1, packNameString.lastIndexOf("}")));
	    		}
	        } 
        });

	}
	
	/**
	 * 显示插件的信息
	 * @param b
	 * @return
	 */
	public String showBundle(org.osgi.framework.Bundle b) {
		// Builds a multi-line text of the bundle's name, symbolic name, version, id, state number
		// and BundleActivity.
		StringBuffer sb = new StringBuffer();
		sb.append("\n插件名称:"+b.getName());
		sb.append("\n插件应用名称:"+b.getSymbolicName());
		sb.append("\n插件版本:"+b.getVersion());
		sb.append("\n插件ID:"+b.getBundleId());
		sb.append("\n插件当前状态:"+b.getState());
		sb.append("\n插件启动Activity:"+b.getBundleActivity());
		return sb.toString();
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back on any action other than ACTION_UP asks for confirmation and consumes the event;
		// the matching up event gets default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
			alertbBuilder.setTitle("真的要退出？")
				.setMessage("你确定要退出？")
				.setPositiveButton("确定", 
						new DialogInterface.OnClickListener() {
							// Confirming shuts down the OSGi framework, then ends the whole
							// process rather than just this activity.
							public void onClick(DialogInterface dialog, int which) {
								//停止OSGI模块
								frame.shutdown();
								//退出应用程序
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}
				)
				.setNegativeButton("取消", 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}
				)
				.create();
			alertbBuilder.show();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 图片移动动画
	 */
	private TranslateAnimation imgMove(boolean flg,int width) {
		// Moves by half the background width minus 5 px, e.g. a 400 px background gives 195 px;
		// left when logged in, right otherwise.
		TranslateAnimation animation = null;
		if (flg) {
			// 图片向左移动
			animation = new TranslateAnimation(0, -(layoutBG.getWidth()/2-5), 0, 0);
		}else {
			// 图片向右移动
			animation = new TranslateAnimation(0, layoutBG.getWidth()/2-5, 0, 0);
		}
		return animation;
	}
	
	/**
	 * 用于显示登陆提示动画
	 * @param isLogin
	 */
	public void upDateImageViewTips(boolean isLogin) {
		// Both tips are cleared first so exactly one is shown: the left tip when logged in, the
		// right tip when not.
		for(int i=0;i<iv_Tips_LeftRight.length;i++){
			iv_Tips_LeftRight[i].setAnimation(null);
			iv_Tips_LeftRight[i].setVisibility(View.GONE);
		}
		if(isLogin){	// 如果是登陆状态,显示向左提示动画
			iv_Tips_LeftRight[0].setVisibility(View.VISIBLE);
			iv_Tips_LeftRight[0].setAnimation(anim_LeftRight);
		}else {
			iv_Tips_LeftRight[1].setVisibility(View.VISIBLE);
			iv_Tips_LeftRight[1].setAnimation(anim_LeftRight);
		}
	}
	
	public void updateImg(boolean isLogin){
		upDateImageViewTips(isLogin);
		if(isLogin){	// 如果是登陆状态
			// Logged in puts the button on the right with the logout image; logged out puts it on
			// the left with the login image.
			layoutBG.setGravity(Gravity.RIGHT);
			iv_login.setImageResource(R.drawable.main_button_ui_logout);
		}else {
			layoutBG.setGravity(Gravity.LEFT);
			iv_login.setImageResource(R.drawable.main_button_ui_login);
		}
	}


	@Override
	protected void onStart() {
		// Is_AtActivity stays true until onStop clears it.
		Is_AtActivity = true;
		super.onStart();
	}
	@Override
	protected void onStop() {
		Is_AtActivity = false;
		super.onStop();
	}
	
	/**
	 * 登陆动画监听器
	 *
	 */
	private class MyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// A zero-distance animation replaces the fill-after slide so the image draws at its
			// layout position again.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
			iv_login.setAnimation(anim);	// 先设置为静止动画，让图片在原来位置不变
			
			// A logged-in slide logs out; otherwise the button moves right and the login dialog
			// opens.
			if(MyApplication.instance.getIsLogin()){
				MyApplication.instance.logout();
			}else {
				layoutBG.setGravity(Gravity.RIGHT);
				DialogUtil.showDialogLogin(Select_Activity.this);
			}
			// Reattaches the touch listener removed in onAnimationStart.
			iv_login.setOnTouchListener(mOnTouchListener);
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Removes touch handling while the slide runs so a second press cannot start another
			// animation, and stops both tip animations.
			iv_login.setOnTouchListener(null);	//防止线程动画冲突
			iv_Tips_LeftRight[0].setAnimation(null);
			iv_Tips_LeftRight[1].setAnimation(null);
		}

	}
	
	/**
	 * 按钮事件监听
	 *
	 */
	private class MyOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			// Only ACTION_DOWN starts the 500 ms slide; setFillAfter keeps the end position until
			// onAnimationEnd resets it.
			case MotionEvent.ACTION_DOWN:	//按下
				System.out.println("v.getWidth()=   "+v.getWidth());
				System.out.println("layoutBG.getWidth()=    "+layoutBG.getWidth());
				anim = imgMove(MyApplication.instance.getIsLogin(), layoutBG.getWidth()/2-5);
				anim.setAnimationListener(myAnimationListener);
				anim.setDuration(500);
				anim.setFillAfter(true);
				
				v.setAnimation(anim);
				v.startAnimation(anim);
				break;
			default:
				break;
			}
			// Returns true for every action, so no touch event on the button goes to other
			// handlers.
			return true;
		}

	}
	
	private class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Login broadcasts carry "account" and "getUserType", which defaults to the external
			// type when the extra is missing.
			if(action.equals("com.sollevio.Select_Activity.Login")){
				getUserInfo(intent.getStringExtra("account"),intent.getIntExtra("getUserType", Const.USER_TYPE_EXTERNAL));
			}else if(action.equals("com.sollevio.Select_Activity.Logout")){
				MyApplication.instance.logout();
			}
			
		}
	}
	
	
	private void getUserInfo(String user, int userType){
		// Internal users' account details are fetched through DialogUtil; other users are just
		// recorded as the current user.
		if(userType==Const.USER_TYPE_INTERNAL){
			DialogUtil.getAccountInfo(user, true);
		}else{
			MyApplication.instance.setCurrentUser(user);
		}
	}
	
	private void registerReceiver() {
		myBroadCastReceiver = new MyBroadCastReceiver();
		IntentFilter iFilter = new IntentFilter();
	    iFilter.addAction("com.sollevio.Select_Activity.Login");
	    iFilter.addAction("com.sollevio.Select_Activity.Logout");
	    
	    // The permission argument limits delivery to senders holding that permission.
	    registerReceiver(myBroadCastReceiver, iFilter, "com.zentaria.iedufoxlearn.permission.LOGIN_STATE", null);
	}
	private PackageInfo getPackageInfo() {
        // Parses the APK at this app's own resource path with no extra flags; initBundleList and
        // the listener read versionCode from it.
        return getPackageManager().getPackageArchiveInfo(getPackageResourcePath(), 0);
	}
	
	/**
	 * Apk的安装情况检测
	 *
	 */
	private class MyInstallCallback implements installCallback{

		@Override
		public void callback(int status, org.osgi.framework.Bundle bundle) {
			// Codes 5 and 7 count as success; the dialog closes once the count reaches the number
			// of URLs, e.g. 3 of 3.
			if(status==5||status==7){	// 更新成功或安装成功
				updateDownloadCount(indexInstall+1);
				if(indexInstall+1>=url_UpdateApks.length){
					dialog.dismiss();
				}
				System.out.println("--------安装完成-------");
			}else{
				// Any other code shows its text from statusToStr, and the count is not advanced.
				Toast.makeText(Select_Activity.this, "插件安装失败 ："+statusToStr(status), Toast.LENGTH_LONG).show();
			}
			
		}
		
		private String statusToStr(int status){
			// Maps codes 0 to 7 to messages; any other value gives the generic invalid-status
			// text.
			return status==0?"缺少SymbolicName":
				status==1?"已是最新版本":
					status==2?"版本号不正确":
						status==3   ? " 版本相等":
							status==4?"无法获取正确的证书":
								status==5?"更新成功":
									status==6?"证书不一致":
										status==7?"安装成功":"状态信息不正确";
		}
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the receiver registration and bundle listener set up in onCreate.
		unregisterReceiver(myBroadCastReceiver);
		frame.getSystemBundleContext().removeBundleListener(bundleListener);
		super.onDestroy();
	}
}
