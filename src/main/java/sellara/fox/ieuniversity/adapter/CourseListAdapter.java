/*
 * Feeds a GridView of course tiles, each showing a course name and a thumbnail fetched through
 * AsyncImageLoader. getView tags each image view with its image path and asks the loader for the
 * bitmap. When the loader later calls imageLoaded, the callback finds the view in the grid by that
 * same path tag, so a tile recycled for a course with a different path is not matched. changeData
 * swaps the backing list and redraws, and quit releases the loader.
 */
package sellara.fox.ieuniversity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.sollevio.adapter.custom.RoundedImageView;

import sellara.fox.ieuniversity.model.biz.AsyncImageLoader;

import java.util.ArrayList;

import net.ralnerex.entity.Course;

@SuppressLint("NewApi")
public class CourseListAdapter extends BaseAdapter {
	private AsyncImageLoader loader;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Must hold Course objects only, because getItem and getItemId cast each element and a cast of
	 * any other type throws.
	 */
	private ArrayList<Object> list;
	private onClickCallBack onClickCallBack;
	
	
	public interface onClickCallBack {
		public void onClick(int position);
	}
	
	public CourseListAdapter(Context context,
			ArrayList<Object> list,final GridView gridView,DisplayMetrics dm){
		this.context = context;
		inflater = LayoutInflater.from(context);
		setData(list);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Sizes come from the screen. On a 1080x1920 display the image is 98x274 with margins of
		// left 43, top 66, right 32 and bottom 38, after integer division.
		params = new RelativeLayout.LayoutParams(width/11, height/7);
		params.setMargins(width/25, height/29, width/33, height/50);
		// 初始化异步加载图片的类
		loader = new AsyncImageLoader(context, new AsyncImageLoader.Callback() {
			@Override
			public void imageLoaded(String path, Bitmap bm) {
				// 根据Tag找到相应的显示ImageView
				ImageView iv = (ImageView) gridView.findViewWithTag(path);
				if (iv != null && bm != null) {
					iv.setImageBitmap(bm);
				}
			}
		});
	}
		
		
	/**
	 * 释放图片加载器的资源
	 */
	public void quit() {
		loader.quit();
	}
	
	/**
	 * A null list becomes an empty one so getCount never meets null; a non-null list is kept by
	 * reference, not copied.
	 */
	private void setData(ArrayList<Object> list){
		if (list == null){
			this.list = new ArrayList<Object>();
		}else{
			this.list = list;
		}			
	}
	
	public void changeData(ArrayList<Object> list){
		setData(list);		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Course getItem(int position) {
		return (Course)list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((Course)list.get(position)).getCourse_Id();
	}

	private BitmapDrawable bitmapDrawable;
	private int width;
	private int height;

	private Drawable bitMapToDrawable(){
		return null;
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
		}
	};
	
	ImageView preImageView;
	/**
	 * 加载课程图片需要预加载的LayoutParams
	 */
	RelativeLayout.LayoutParams params;
	boolean is_preInit = false;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sellara_item_courselist, null);

			/**
			 * 获取RoundedImageView实例
			 */
			viewHolder.iv_CourseImg =(RoundedImageView)convertView.findViewById(R.id.sellara_itemIv_courselist_courseImage);
			viewHolder.tv_CourseName =(TextView)convertView.findViewById(R.id.sellara_itemTv_courselist_courseName);
			
			// Every tile's image view receives the same params object that the constructor built.
			viewHolder.iv_CourseImg.setLayoutParams(params);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		final Course course = getItem(position);
		
		viewHolder.tv_CourseName.setText(course.getCourse_Name());
		/**
		 * 以图片路径作Tag，图片加载完成后据此找到对应的ImageView
		 */
		String path = course.getCourse_ImageURL_S();
		// The tag must be set before loadBitmap so that a callback arriving for this path can find
		// this view.
		viewHolder.iv_CourseImg.setTag(path);
		
		
		/**
		 * 加载图片
		 */
		Bitmap bm = loader.loadBitmap(path);
		// A null result clears the cell, and imageLoaded sets the image later.
		if(bm != null){
			viewHolder.iv_CourseImg.setImageBitmap(bm);
		}else{
			viewHolder.iv_CourseImg.setImageDrawable(null);
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		RoundedImageView iv_CourseImg;
		TextView tv_CourseName;
	}
}
