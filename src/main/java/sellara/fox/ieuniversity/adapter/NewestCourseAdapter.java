/*
 * Feeds a grid of the newest courses, each cell showing the course name and a small image loaded
 * through AsyncImageLoader. Image sizes and margins are derived once from the screen size in the
 * constructor and held in a single LayoutParams object that every cell's image view shares.
 * getView tags each image view with its image URL and sets a bitmap only if the loader returns one
 * at once. Otherwise the loader's callback later finds the view in the grid by that tag. Items are
 * cast to Course, so the list must hold only Course objects.
 */
package sellara.fox.ieuniversity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

import sellara.fox.ieuniversity.model.biz.AsyncImageLoader;

import java.util.ArrayList;

import net.ralnerex.entity.Course;

public class NewestCourseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<Object> list;
	private AsyncImageLoader loader;
	ImageView preImageView;
	boolean is_preInit = false;
	private RelativeLayout.LayoutParams params;

	private int width, height;

	public NewestCourseAdapter(Context context, ArrayList<Object> list,
			final GridView gridView, DisplayMetrics dm) {
		setData(list);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		// Integer division on a 1080x1920 screen gives a 98x240 px image with 32 px side margins
		// and a 73 px top margin. The same params instance is applied to every cell.
		params = new RelativeLayout.LayoutParams(width / 11, height / 8);
		params.setMargins(width / 33, height / 26, width / 33, 0);
		/**
		 * 传入回调函数
		 */
		loader = new AsyncImageLoader(context, new AsyncImageLoader.Callback() {
			@Override
			@SuppressLint("NewApi")
			public void imageLoaded(String path, Bitmap bm) {
				// A null result means no visible cell still carries this path, because the cell
				// was recycled for another course, so the bitmap is skipped.
				ImageView iv = (ImageView) gridView.findViewWithTag(path);
				if (iv != null && bm != null) {
					iv.setImageBitmap(bm);
				}
			}
		});
	}

	/**
	 * Passes straight through to the loader's quit.
	 */
	public void quit() {
		loader.quit();
	}

	/**
	 * Null is replaced by an empty list. Otherwise the caller's list is kept as is, not copied.
	 */
	public void setData(ArrayList<Object> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<Object>();
		}
	}

	public void changeData(ArrayList<Object> list) {
		setData(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Course getItem(int position) {
		return (Course) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the course id, not the position.
		return ((Course) list.get(position)).getCourse_Id();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.sellara_item_newestcourse, null);
			viewHolder.iv_CourseImage = (ImageView) convertView
					.findViewById(R.id.sellara_item_newestcourse_courseImage);
			viewHolder.tv_CourseName = (TextView) convertView
					.findViewById(R.id.sellara_item_newestcourse_courseName);
			viewHolder.iv_CourseImage.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Course course = getItem(position);
		viewHolder.tv_CourseName.setText(course.getCourse_Name());
		String path = course.getCourse_ImageURL_S();
		// The tag must be set before loadBitmap so that a callback that fires for this path can
		// locate this view.
		viewHolder.iv_CourseImage.setTag(path);
		Bitmap bm = loader.loadBitmap(path);
		// Only a bitmap returned at once is set here; otherwise the cell is cleared and the
		// callback sets it when it arrives.
		if (bm != null)
			viewHolder.iv_CourseImage.setImageBitmap(bm);
		else
			viewHolder.iv_CourseImage.setImageDrawable(null);	// 回收的格子不再显示上一门课的图片
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_CourseImage;
		public TextView tv_CourseName;

	}
}
