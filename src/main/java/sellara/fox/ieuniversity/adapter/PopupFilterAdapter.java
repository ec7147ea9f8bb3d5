/*
 * Drives a popup list of filter categories in which each row shows the category name and the label
 * of the sub-filter chosen within it. Two arrays run parallel to filterArray: childFilterName
 * holds each row's label, and childFilterIntFromParent holds each row's chosen sub-filter index,
 * where 0 means none. currentIndex selects which category setChildFromParentFilter and
 * getChildFromParentFilter act on, so it must be set before them. A row is drawn red when its
 * index is non-zero or, while notFilterItem is true, when it is row 0; all other rows are silver.
 */
package sellara.fox.ieuniversity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

/**
 * 过滤列表的适配器
 * 
 */
public class PopupFilterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private String[] filterArray;
	private String[] childFilterName;
	private int currentIndex = 0;// 当前正在进行筛选的IndexOfParent
	private int[] childFilterIntFromParent;
	private int textWidth;
	private boolean notFilterItem = true;// 全部没有而选择栏目是没有分类

	/**
	 * filterArray must be non-null and hold at least one entry, because resetChildFilter writes
	 * index 0 unconditionally.
	 */
	public PopupFilterAdapter(Context context, String[] filterArray) {
		inflater = LayoutInflater.from(context);
		this.filterArray = filterArray;
		childFilterIntFromParent = new int[filterArray.length];
		initChildFitler();
		this.context = context;
	}

	@Override
	public int getCount() {
		return filterArray.length;
	}

	@Override
	public String getItem(int position) {
		return filterArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Writes at currentIndex, so setCurrentIndex must come first or the value lands on whichever
	 * category was last set.
	 */
	public void setChildFromParentFilter(int filterIndex) {
		childFilterIntFromParent[currentIndex] = filterIndex;
	}

	public int getChildFromParentFilter() {
		System.out.println("count =  " + childFilterIntFromParent.length + "   "
				+ filterArray.length);
		System.out.println("index=  " + currentIndex);
		return childFilterIntFromParent[currentIndex];
	}

	public int getChildFromParentFilterIndex(int index) {
		return childFilterIntFromParent[index];
	}

	/**
	 * No bounds check is made; an index outside filterArray's length throws.
	 */
	public void setChildFilterName(String filterName, int index) {
		childFilterName[index] = filterName;
	}

	public String getChildFilterName(int index) {
		return childFilterName[index];
	}

	private void initChildFitler() {
		if (childFilterName == null)
			childFilterName = new String[filterArray.length];
		resetChildFilter();
	}

	/**
	 * Row 0 gets an empty label and every other row gets "全部". The chosen indices are left alone.
	 */
	public void resetChildFilter() {
		childFilterName[0] = "";
		for (int i = 0; i < childFilterName.length; i++) {
			if (i != 0) {
				childFilterName[i] = "全部";
			}
		}
	}

	/**
	 * Clears the selected indices, currentIndex and the flag but not the labels, which need
	 * resetChildFilter. Neither method calls notifyDataSetChanged, so the list must be refreshed
	 * by the caller.
	 */
	public void resetFilter() {
		setCurrentIndex(0);
		notExsitFilterItem();
		for (int i = 0; i < childFilterIntFromParent.length; i++) {
			childFilterIntFromParent[i] = 0;
		}
	}

	/**
	 * With the flag cleared, row 0 turns red only through its own non-zero index.
	 */
	public void exsitFilterItem() {
		notFilterItem = false;
	}

	public void notExsitFilterItem() {
		notFilterItem = true;
	}

	private void calcTextWidth() {
		textWidth = (int) new Paint().measureText("四个字") * 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.sellara_popup_filter_right_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_filter_name = (TextView) convertView
					.findViewById(R.id.sellara_popup_filter_right_item_filterName);
			viewHolder.tv_child_filter_name = (TextView) convertView
					.findViewById(R.id.tv_sellara_popup_filter_right_childFilterName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_filter_name.setText(getItem(position));
		String tmp = getChildFilterName(position);
		// Labels longer than four characters are cut to three plus "..", so "ABCDEF" shows as
		// "ABC..", while a four-character label shows in full.
		if (tmp.length() > 4) {
			tmp = tmp.substring(0, 3);
			viewHolder.tv_child_filter_name.setText(tmp);
			viewHolder.tv_child_filter_name.append("..");
		} else {
			viewHolder.tv_child_filter_name.setText(tmp);
		}

		// The checks run in order: flag with row 0, then a non-zero index, then silver. Every
		// branch sets both colors so a recycled row does not keep a previous row's red.
		if ((notFilterItem && (position == 0))) {
			viewHolder.tv_filter_name
					.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.tv_child_filter_name
					.setTextColor(context.getResources().getColor(R.color.red));
		}
		else if (getChildFromParentFilterIndex(position) != 0) {
			viewHolder.tv_filter_name
					.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.tv_child_filter_name
					.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			viewHolder.tv_filter_name
					.setTextColor(context.getResources().getColor(R.color.silver_litter));
			viewHolder.tv_child_filter_name
					.setTextColor(context.getResources().getColor(R.color.silver_litter));
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_filter_name, tv_child_filter_name;

	}
}
