/*
 * Feeds a grid of course media in which each cell shows the media name and either a fixed icon for
 * ".pdf" and ".swf" entries or a thumbnail fetched through AsyncImageLoader. getView tags the
 * image view with the thumbnail URL, asks the loader for the bitmap, and falls back to the image
 * at the default path. When a load finishes later, the loader's callback looks up the view in the
 * grid by that URL tag and sets the bitmap. The list is typed as Object but every item is cast to
 * MediaEntity, so callers must pass only MediaEntity elements.
 */
package sellara.fox.ieuniversity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.model.biz.AsyncImageLoader;

import java.util.ArrayList;

import net.ralnerex.entity.MediaEntity;

public class MediaOfCourseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String path;// 默认图片的路径
	private Context context;
	private ArrayList<Object> list;
	ImageView preImageView;
	private DisplayMetrics dm;
	boolean is_preInit = false;

	/**
	 * 异步加载图片
	 */
	private AsyncImageLoader loader;

	/**
	 * The callback matches views by tag, so only a cell still tagged with the finished URL is
	 * updated; a recycled cell already retagged for another item is not found, and the late bitmap
	 * is dropped.
	 */
	public MediaOfCourseAdapter(Context context, ArrayList<Object> list,
			final GridView gridView, String path, DisplayMetrics dm) {
		this.context = context;
		this.path = path;
		setData(list);
		this.dm = dm;
		inflater = LayoutInflater.from(context);
		/**
		 * 传入回调函数
		 */
		loader = new AsyncImageLoader(context, new AsyncImageLoader.Callback() {
			@Override
			public void imageLoaded(String path, Bitmap bm) {
				ImageView iv = (ImageView) gridView.findViewWithTag(path);
				if (iv != null && bm != null) {
					iv.setImageBitmap(bm);
				}
			}
		});
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of throwing.
	 */
	private void setData(ArrayList<Object> list) {
		if (list == null) {
			this.list = new ArrayList<Object>();
		} else {
			this.list = list;
		}
	}

	private void resetGridViewWidth(int size) {

	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show on the
	 * next redraw.
	 */
	public void changeData(ArrayList<Object> list) {
		setData(list);
		notifyDataSetChanged();
	}

	public void quit() {
		loader.quit();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MediaEntity getItem(int position) {
		return (MediaEntity) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((MediaEntity) list.get(position)).getMedia_Id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.sellara_item_mediaofcourse, null);
			viewHolder.iv_MediaImg = (ImageView) convertView
					.findViewById(R.id.sellara_itemIv_mediaofcourse_mediaImg);
			viewHolder.tv_MediaName = (TextView) convertView
					.findViewById(R.id.sellara_itemTv_mediaofcourse_mediaName);
			// The image size is computed only when a cell is inflated, and recycled cells keep it.
			// For example, a 1080x1920 screen gives a 90x240 px image.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					dm.widthPixels / 12, dm.heightPixels / 8);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			viewHolder.iv_MediaImg.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MediaEntity mediaEntity = getItem(position);
		viewHolder.tv_MediaName.setText(mediaEntity.getMedia_Name());
		viewHolder.iv_MediaImg.setTag(null);	// pdf、swf的图标不被回收前那一项迟到的缩略图替换
		// The extension must equal ".pdf" or ".swf" exactly, so any other spelling falls through
		// to the thumbnail branch.
		if (mediaEntity.getSource_Extension() != null
				&& mediaEntity.getSource_Extension().equals(".pdf")) {
			viewHolder.iv_MediaImg.setImageResource(R.drawable.sellara_pdf);
		} else if (mediaEntity.getSource_Extension() != null
				&& mediaEntity.getSource_Extension().equals(".swf")) {
			viewHolder.iv_MediaImg.setImageResource(R.drawable.sellara_swf);
		} else {
			String path = mediaEntity.getMediaPhotoUrl();
			// The tag is set before loading so that the callback, which searches by this path, can
			// find this view.
			viewHolder.iv_MediaImg.setTag(path);
			Bitmap bm = loader.loadBitmap(path);
			if (bm != null) {
				viewHolder.iv_MediaImg.setImageBitmap(bm);
			} else {
				// No view is tagged with the default path, so the callback never places this
				// image. It shows only if the loader returns it at once.
				viewHolder.iv_MediaImg.setImageBitmap(loader.loadBitmap(
						this.path));
			}
		}
		return convertView;
	}

	/**
	 * Holds the views found at inflation. The holder is stored as the cell's tag so recycled cells
	 * skip findViewById.
	 */
	private class ViewHolder {
		public ImageView iv_MediaImg;
		public TextView tv_MediaName;
	}
}
