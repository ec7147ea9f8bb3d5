/*
 * Auto-rotating image carousel over a list of PageLinkCourse items. Each page shows an image
 * fetched through AsyncImageLoader, and the shared currentItem index drives the selected page, the
 * title and detail texts and the highlighted dot. startRoll installs the adapter and page listener
 * once, then posts ViewPagerTask after 3500 ms; the task advances the index and messages the
 * handler, which switches the page and calls startRoll again, so the cycle keeps itself going.
 * Touching a page pauses it, a quick tap reports the current index to OnPagerClickCallback, and
 * lifting or cancelling the touch restarts it.
 */
package sellara.fox.ieuniversity.adapter.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.model.biz.AsyncImageLoader;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.io.Serializable;
import java.util.ArrayList;

import net.ralnerex.entity.Course;
import net.ralnerex.entity.PageLinkCourse;

/**
 * 轮播图控件
 */
@SuppressLint("NewApi")
public class RollViewPager extends ViewPager implements Serializable{
	private static final long serialVersionUID = 1L;
	private String TAG = "RollViewPager";
	private Context context;
	private ArrayList<View> dots;
	private ArrayList<Object> list;
	private int dot_focus_resId;
	private int dot_normal_resId;
	OnPagerClickCallback onPagerClickCallback;
	ViewPagerTask viewPagerTask;
	MyOnTouchListener myOnTouchListener;
	private TextView tv_title, tv_details;
	private int currentItem;
	private AsyncImageLoader loader;
	/**
	 * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
	 */
	private long start = 0;

	/**
	 * The list must hold at least one element and every element must be a PageLinkCourse, since
	 * element 0 is read here and getItemCourse casts; dots, when given, needs one view per list
	 * element.
	 */
	public RollViewPager(Context context, ArrayList<View> dots,
			ArrayList<Object> list, 
			int dot_focus_resId,
			int dot_normal_resId, 
			TextView tv_title, 
			TextView tv_details,
			OnPagerClickCallback onPagerClickCallback) {
		super(context);
		this.context = context;
		this.dots = dots;
		this.list = list;
		this.dot_focus_resId = dot_focus_resId;
		this.dot_normal_resId = dot_normal_resId;
		this.onPagerClickCallback = onPagerClickCallback;
		this.tv_title = tv_title;
		this.tv_details = tv_details;
		init(getItemCourse(0));
		viewPagerTask = new ViewPagerTask();
		myOnTouchListener = new MyOnTouchListener();
		loader = new AsyncImageLoader(context, new AsyncImageLoader.Callback() {
			public void imageLoaded(String path, Bitmap bm) {
				// Pages tag their ImageView with the image path, so the finished bitmap is matched
				// back by that tag; if no view with that tag is in the pager, nothing is set.
				ImageView iv = (ImageView) findViewWithTag(path);
				if (iv != null && bm != null) {
					iv.setBackground(new BitmapDrawable(bm));
				}
			}
		});
	}

	/**
	 * 切换当前显示的图片
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the handler's thread, so the page change and the next scheduling happen
			// outside the task itself.
			setCurrentItem(currentItem);
			startRoll();
		}
	};

	public class ViewPagerTask implements Runnable {// 定时任务

		@Override
		public void run() {
			// Wraps around: with 4 items, index 3 becomes (3 + 1) % 4 = 0.
			currentItem = (currentItem + 1) % (list.size());
			handler.obtainMessage().sendToTarget();
		}
	}

	public class MyOnTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// An up within 400 ms of the preceding down counts as a tap.
				if (System.currentTimeMillis() - start <= 400) {
					if (onPagerClickCallback != null) {
						//跳转逻辑由外界实现
						onPagerClickCallback.onPagerClick(currentItem);
					}
				}
				startRoll();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only the pending advance task is dropped here; the down event already cleared
				// everything queued.
				handler.removeCallbacks(viewPagerTask);
				break;
			case MotionEvent.ACTION_DOWN:// 移除所有的消息，取消自动滑动
				start = System.currentTimeMillis();
				handler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_CANCEL:
				startRoll();
				break;
			default:
				break;
			}
			// Returning true consumes every event on the page view.
			return true;
		}
	}

	/**
	 * Refreshes the texts itself rather than relying on the page listener, which is only installed
	 * by the first startRoll.
	 */
	public void setindexd(int indexd) {
		this.currentItem = indexd;
		this.setCurrentItem(currentItem);
		init(getItemCourse(currentItem));
	}

	public int getSize() {
		return list.size();
	}

	/**
	 * Shows the course name and the short description, or "无" when NormalUtil.isNull reports it
	 * empty, indented by eight spaces; a null view is left alone.
	 */
	private void init(Course course) {
		if (tv_title != null) {
			tv_title.setText(course.getCourse_Name());
		}
		if (tv_details != null) {
			String data = course.getShort_Descript();
			if (NormalUtil.isNull(data)) {
				data = "无";
			}
			tv_details.setText("        " + data);
		}
	}

	class MyOnPageChangeListener implements OnPageChangeListener {
		/**
		 * Last selected position, whose dot is reset to the normal drawable when another page is
		 * selected.
		 */
		int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {// 切换事件发生了
			currentItem = position;
			init(getItemCourse(position));
			if (!(dots == null || dots.size() <= 0)) {// 已为小点设置容器
				dots.get(position).setBackgroundResource(dot_focus_resId);
				dots.get(oldPosition).setBackgroundResource(dot_normal_resId);
			}
			oldPosition = position;
		}

	}

	/**
	 * 获得指定位置的课程
	 * 
	 * @param position
	 * @return
	 */
	public PageLinkCourse getItemCourse(int position) {
		return (PageLinkCourse) list.get(position);
	}

	class ViewPagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		private String path;

		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each page is inflated fresh, added to the pager and returned as its own key, which
			// isViewFromObject compares by identity.
			View view = View.inflate(context, R.layout.sellara_item_viewpager,
					null);
			((ViewPager) container).addView(view);
			view.setOnTouchListener(myOnTouchListener);
			ImageView imageView = (ImageView) view.findViewById(R.id.sellara_item_viewpager_imageView);
			PageLinkCourse pageLinkCourse=getItemCourse(position);
			path=pageLinkCourse.getPageLink_imageURL();
			imageView.setTag(path);// 图片加载完成后按tag找到这个ImageView
			// A cached bitmap shows at once; otherwise null comes back, the download is queued and
			// the loader callback fills the view later.
			Bitmap bm = loader.loadBitmap(path);
			if (bm != null) {
				imageView.setImageBitmap(bm);
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	public void quit() {
		loader.quit();
	}

	private boolean hasSetAdapter = false;

	public void startRoll() {// 对外开放的
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		// Later calls only schedule the next advance.
		if (!hasSetAdapter) {// 只设置一次pagerAdapter
			hasSetAdapter = true;
			setOnPageChangeListener(new MyOnPageChangeListener());
			setAdapter(adapter);
		}
		handler.postDelayed(viewPagerTask, SWITCH_DURATION);// 每隔指定时间更新一次图片
	}

	/**
	 * Delay in milliseconds between automatic page advances.
	 */
	private final int SWITCH_DURATION = 3500;

	@Override
	protected void onDetachedFromWindow() {
		// Clears the queued task and messages so the rotation stops once the view leaves the
		// window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * Receives the index of the page that was tapped.
	 */
	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

}
