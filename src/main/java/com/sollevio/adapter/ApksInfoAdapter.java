/*
 * Feeds a GridView with app entries, each shown as an icon, a name and a round progress bar.
 * getView asks an AsyncImageLoader for each icon and tags the ImageView with the image path, and
 * the loader's callback looks that tag up in the grid to set the image. An icon is shown in colour
 * when NormalUtil.IsExist reports the package and in grayscale otherwise. quit passes shutdown on
 * to the loader.
 */
package com.sollevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.adapter.custom.RoundProgressBar;
import com.sollevio.entity.ApkStoreInfo;
import com.sollevio.model.biz.AsyncImageLoader;
import com.sollevio.util.BitmapUtil;
import com.sollevio.util.NormalUtil;

import java.util.ArrayList;

public class ApksInfoAdapter extends BaseAdapter {

	private Context context;
	private DisplayMetrics dm;
	private LayoutInflater layoutInflater;
	private ArrayList<ApkStoreInfo> lists;
	private int width,height;//屏幕尺寸
	private LinearLayout.LayoutParams params;
	private AsyncImageLoader loader;//图片异步加载类
	
	/**
	 * 构造方法
	 * @param context
	 * @param lists
	 * @param gridView
	 * @param dm
	 */
	public ApksInfoAdapter(Context context,ArrayList<ApkStoreInfo> lists,final GridView gridView,DisplayMetrics dm) {
		super();
		this.context = context;
		layoutInflater =  LayoutInflater.from(context);
		this.setData(lists);
		this.dm = dm;
		width = dm.widthPixels;
		height = dm.heightPixels;
		// The icon size is a fixed fraction of the screen, so a 1280x800 pixel screen gives 116 by
		// 114 pixels with a 40 pixel top margin.
		params = new LinearLayout.LayoutParams(width/11,height/7);
		params.setMargins(0, height/20, 0, 0);
		//图片加载完成后设置到对应tag的ImageView上
		loader = new AsyncImageLoader(context,new AsyncImageLoader.Callback() {
			
			@Override
			public void imageLoaded(String imageUrl, Bitmap bitmap,boolean Is_Exist) {
				// Only a view whose tag still equals the url is updated, so a row recycled for
				// another item keeps its own image.
				ImageView imageView = (ImageView)gridView.findViewWithTag(imageUrl);
				if(imageView != null && bitmap != null){
					if(Is_Exist){
						imageView.setImageBitmap(bitmap);
					}else{
						imageView.setImageBitmap(BitmapUtil.getGrayscale(bitmap));
					}
				}
			}
		});
	}

	/**
	 * 判断list是不是为空，不为空则使用该list。为空则初始化一个新的。
	 * @param list
	 */
	private void setData(ArrayList<ApkStoreInfo> list){
		if(list != null){
			// The list is kept by reference and is not copied.
			this.lists = list;
		}else{
			// A null list becomes an empty one, so getCount returns 0 instead of failing.
			this.lists = new ArrayList<ApkStoreInfo>();
		}
	}
	
	/**
	 * 改变数据，刷新界面
	 * @param list
	 */
	public void changedData(ArrayList<ApkStoreInfo> list){
		this.setData(list);
		this.notifyDataSetChanged();//表示设配器中的内容有改变，自动刷新界面
	}
	
	/**
	 * 结束图片加载，释放资源
	 */
	public void quit(){
		loader.quit();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public ApkStoreInfo getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_apkslist, null);
			viewHolder.iv_ImageView = (ImageView) convertView.findViewById(R.id.itemiv_apkslist_imageView);
			viewHolder.tv_Name = (TextView) convertView.findViewById(R.id.itemtv_apkslist_apkName);
			viewHolder.pb_RoundBar = (RoundProgressBar) convertView.findViewById(R.id.itempb_apkslist_rountBar);
			viewHolder.iv_ImageView.setLayoutParams(params);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ApkStoreInfo apksInfo = getItem(position);
		viewHolder.tv_Name.setText(apksInfo.getApkName());
		String path = apksInfo.getApkImage();
		// The tag is set before loading so that the loader callback can find this view by its
		// path.
		viewHolder.iv_ImageView.setTag(path);
		viewHolder.pb_RoundBar.setProgress(50);
		// Every row shows 50 percent progress, and the bar is tagged with its position.
		viewHolder.pb_RoundBar.setTag(position);
		Bitmap bitmap = loader.loadBitmap(path, NormalUtil.IsExist(context, apksInfo.getPackageName()));
		if(bitmap != null){
			if(NormalUtil.IsExist(context, apksInfo.getPackageName())){
				viewHolder.iv_ImageView.setImageBitmap(bitmap);
			}else{
				viewHolder.iv_ImageView.setImageBitmap(BitmapUtil.getGrayscale(bitmap));
			}
		}else{
			// With no bitmap yet, the launcher icon fills the slot until the callback sets the
			// real image.
			viewHolder.iv_ImageView.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;
	}
	
	/**
	 * 视图缓存内部类
	 *
	 */
	private class ViewHolder{
		/**
		 * The holder is cached in the row's tag so that a recycled row skips findViewById.
		 */
		ImageView iv_ImageView;
		TextView  tv_Name;
		RoundProgressBar pb_RoundBar;
	}
}
