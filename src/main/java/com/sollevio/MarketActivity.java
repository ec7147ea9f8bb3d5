/*
 * Shows a grid of apps from a remotely loaded list. Tapping an app that is already installed opens
 * it; tapping any other app asks ApksDownLoadService to download it. onCreate reads the display
 * metrics, builds the grid and adapter, starts the async list load, registers a package receiver
 * and attaches click listeners. Each loaded list goes through sortApks, which flags installed
 * packages and then sorts, and the same happens whenever a package is added. Download progress
 * reaches the public downLoadUpdate, downLoadError and downLoadOkay methods. These drive the
 * progress bar chosen at the last click and the busy flag that blocks a second download.
 */
package com.sollevio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.adapter.ApksInfoAdapter;
import com.sollevio.adapter.custom.RoundProgressBar;
import com.sollevio.entity.ApkStoreInfo;
import com.sollevio.model.biz.ApksDownLoadService;
import com.sollevio.model.biz.AsyncGetApksStore;
import com.sollevio.util.NormalUtil;

import sellara.fox.ieuniversity.util.CommonalSort;

import java.util.ArrayList;

/***
 * Market的主界面。
 */
public class MarketActivity extends Activity{
	
	private GridView gv_gridView;
	private ApksInfoAdapter adapter;
	/**
	 * Static handle set in onCreate; sortApks and the list-load callback use it as their Context.
	 */
	public static MarketActivity instance = null;
	private String[] appNames = new String[]{"IE帮手"};
	private int[]    appIcons = new int[] {R.drawable.ietools_icon};
	private MyBroadCastReceiver myReceiver;
	private ArrayList<ApkStoreInfo> apksLists;
	private RoundProgressBar round_Pb;
	private DisplayMetrics dm;
	private ImageView iedu_close;
	/**
	 * Is_Visibility is true between onResume and onStop; Is_DownLoading is the busy flag that
	 * onItemClick checks.
	 */
	private boolean Is_Visibility = false;
	private boolean Is_DownLoading= false;
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_market);
		
		instance = this;
		// Metrics are read before initView because initView sizes the close button from them.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		//初始化组件
		initView();
		//初始化对应的数据
		initData();
		//注册广播接收器
		registerReceiver();
		//监听器
		addListener();
		
	}
	
	/***
	 * 初始化组件
	 */
	private void initView(){
		iedu_close = (ImageView)findViewById(R.id.iedu_closebutton);
		// The button is one seventeenth of the screen width by one tenth of its height. For
		// example, 1920 by 1080 pixels gives 112 by 108, because integer division drops the
		// fraction.
		LinearLayout.LayoutParams paramsClose = new LinearLayout.LayoutParams(dm.widthPixels/17,dm.heightPixels/10);
		iedu_close.setLayoutParams(paramsClose);
		gv_gridView = (GridView)findViewById(R.id.gv_market_activity_gridview);
		gv_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// apksLists is still null at this point; the adapter gets its data later through
		// changedData.
		adapter = new ApksInfoAdapter(this,apksLists,gv_gridView,dm);
		gv_gridView.setAdapter(adapter);
	}
	
	private void initData(){
		loadingApks();//加载网络数据。
	}
	
	/**
	 * 动态注册广播接收器,用于应用程序的安装与卸载
	 */
	private void registerReceiver(){
		myReceiver = new MyBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);  
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED); 
		intentFilter.addDataScheme("package");
		registerReceiver(myReceiver,intentFilter);
	}
	
	private void addListener(){
		//下载监听器
		gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			//每个APP都有自己的下载
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position indexes the adapter's current list, which is the sorted one.
				ApkStoreInfo apksInfo = adapter.getItem(position);
				if(NormalUtil.IsExist(MarketActivity.this,apksInfo.getPackageName())){//已经存在，则打开
					openAPk(apksInfo.getPackageName(),apksInfo.getMainActivity());
				}else {//先查看是否已经有任务在下载了，无则继续。
                    if(Is_DownLoading){//如果有任务在下载了，则无法继续再下载，直到下载完成。
                    	NormalUtil.showMsg(MarketActivity.this,"已经任务在下载,请稍后重新尝试");
                    }else {
                    	// Finds this cell's progress bar by its Integer position tag; keeping it
                    	// in round_Pb lets the download methods below update this cell.
                    	round_Pb = (RoundProgressBar)gv_gridView.findViewWithTag(position);
                    	round_Pb.setProgress(0);
                    	downloadAPK(apksInfo.getApkUrl());
                    	System.out.println("启动Service 去下载文件了");
                    }
                }
			}});
		//关闭监听器
		iedu_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MarketActivity.this.finish();
			}
		});
	}
	/**
	 *  内部的广播接收器
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
				//完成列表的刷新，列表尚未加载时跳过
				if(apksLists!=null){
					apksLists = sortApks(apksLists);
					adapter.changedData(apksLists);
				}
			}else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
				System.out.println("IeduFox 平台检测到卸载广播");
			}
		}

	}
	
	/**
	 * 通知开始下载文件
	 */
	public void downloadAPK(String downloadUrl){
		Intent i = new Intent(MarketActivity.this, ApksDownLoadService.class);
		// The service receives the URL under the extra key "Download".
		i.putExtra("Download", downloadUrl);
		startService(i);
	}
	
	
	/**
	 * 跳转至指定包名,指定Activity的APK
	 * @param packageName
	 * @param mainActivityName
	 */
	private void openAPk(String packageName,String mainActivityName){
		Intent intent = new Intent();
		// Launches by explicit component with ACTION_MAIN; startActivity throws
		// ActivityNotFoundException if that activity does not exist.
		ComponentName cn = new ComponentName(packageName,mainActivityName);
		intent.setComponent(cn);  
		intent.setAction(Intent.ACTION_MAIN);// 设置Intent动作
		startActivity(intent);
	}
	//对于进度条的所有UI操作均在这里完成。
	
	/**
	 * 下载过程中
	 * @param max
	 * @param progress
	 */
	public void downLoadUpdate(int max,int progress){
		round_Pb.setVisibility(View.VISIBLE);
		// The busy flag becomes true only here, when the first progress update arrives, not at
		// click time.
		Is_DownLoading = true;
		round_Pb.setMax(max);
		round_Pb.setProgress(progress);
		System.out.println("downLoadUpdate.progress=  " + progress);
	}
	/**
	 * 下载错误
	 */
	public void downLoadError(){
		  // Error and completion both hide the bar and clear the busy flag, so the next click can
		  // start a download.
		  round_Pb.setVisibility(View.GONE);//下载出错后隐藏 。
		  Is_DownLoading = false;
	}
	
	/**
	 * 下载完成
	 */
	public void downLoadOkay(){
		 Is_DownLoading = false;
		 round_Pb.setVisibility(View.GONE);//下载完成后隐藏
	}
	
	/*************************APKS 发布服务的网络中**********************************/
	/**
	 * 加载迭代的apk列表数据
	 */
	private void loadingApks(){
		final String url = "https://market.example:8080/apkPublish/getApks.jsp";
		AsyncGetApksStore asyncGetApks = new AsyncGetApksStore(null,adapter,new AsyncGetApksStore.onResultCallBack() {
			@Override
			public void resultCallBack(ArrayList<ApkStoreInfo> result) {
				System.out.println("--------IsOK?----------");
				// A null result is treated as a network failure: a message is shown and apksLists
				// stays as it was.
				if(result==null){
					NormalUtil.showMsg(instance,"网络连接异常,请检查网络是否畅通");
				}else {
					apksLists = sortApks(result);
					adapter.changedData(apksLists);
				}
			}
		});
		asyncGetApks.execute(new String[]{url});
	}
	
	public ArrayList<ApkStoreInfo>sortApks(ArrayList<ApkStoreInfo> apkLists){
		// Sets IsInstall to 1 on each entry whose package is installed and leaves other entries as
		// they are. The list then goes to HotSort keyed on getIsInstall. The same list object is
		// returned, so apksLists and the adapter's data are one list.
		for (int i = 0; i < apkLists.size(); i++) {
			if(NormalUtil.IsExist(instance, apkLists.get(i).getPackageName())){
				apkLists.get(i).setIsInstall(1);
			}
		}
		new CommonalSort<ApkStoreInfo>().HotSort(apkLists, "getIsInstall", true);//按是否安装进行排序。
		return apkLists;
	}
	
	/***
	 * 设置apk列表
	 * @param lists
	 */
	public void setApksList(ArrayList<ApkStoreInfo> lists){
		// Only replaces the field; the adapter is not told about the change.
		apksLists=lists;
	}
	
	/**
	 * Lets other code check whether the activity is between onResume and onStop.
	 */
	public boolean getVisibility(){
		return Is_Visibility;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Is_Visibility = true;
	};
	
	@Override
	protected void onStop() {
		super.onStop();
		Is_Visibility = false;
		
	};
	
	
	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is unregistered here.
		super.onDestroy();
		//解除注册广播接收器
		unregisterReceiver(myReceiver);
	}

}
