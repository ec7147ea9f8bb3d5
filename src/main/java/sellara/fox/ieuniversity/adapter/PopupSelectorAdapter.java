/*
 * Feeds a single-choice list of sort options in which each row shows the option name and a filled
 * or empty marker. A row is marked when its position equals selectorIndex, which starts at 0.
 * setSelectorIndex does not redraw the list, so notifyDataSetChanged must follow it. An index
 * outside the array marks no row.
 */
package sellara.fox.ieuniversity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

public class PopupSelectorAdapter extends BaseAdapter {

	private Context context;
	private String[] sortArray;
	private LayoutInflater inflater;

	private int selectorIndex = 0;

	public PopupSelectorAdapter(Context context,String[] sortArray) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.sortArray = sortArray;
	}
	@Override
	public int getCount() {
		return sortArray.length;
	}

	@Override
	public String getItem(int position) {
		return sortArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * No range check is made; a value such as -1 simply leaves every row unmarked.
	 */
	public void setSelectorIndex(int index){
		selectorIndex = index;
	}
	public int getSelectorIndex() {
		return selectorIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sellara_popup_selector_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.tv_sortName = (TextView) convertView
					.findViewById(R.id.sellara_tv_popup_sort_sortName);
			viewHolder.iv_selectorImg = (ImageView) convertView
					.findViewById(R.id.sellara_iv_popup_sort_selectorImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_sortName.setText(getItem(position));
		// Both branches set an image so a recycled row never keeps the marker of the row it last
		// showed.
		if(position==getSelectorIndex()){
			viewHolder.iv_selectorImg.setImageResource(R.drawable.sellara_filter_select_normal);
		}else{
			viewHolder.iv_selectorImg.setImageResource(R.drawable.sellara_filter_select_empty);
		}
		return convertView;
	}
	
	private class ViewHolder{
		private TextView tv_sortName;
		private ImageView iv_selectorImg;
	}

}
