/*
 * Lists course type names for a dialog, one TextView row per CourseTypeEntity, and reuses rows
 * through a ViewHolder stored as the view's tag. changeData replaces the whole list and redraws
 * the rows.
 */
package sellara.fox.ieuniversity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

import java.util.ArrayList;

import net.ralnerex.entity.CourseTypeEntity;

public class DialogCourseTypeAdapter extends BaseAdapter{
	
	private ArrayList<Object> list;
	private Context context;
	
	private LayoutInflater inflater;
	
	public DialogCourseTypeAdapter(Context context,ArrayList<Object> list){
		// Null input is replaced by an empty list. Since list is assigned only in setList, it is
		// never null afterwards, and the null branches in getCount and getItem are never taken.
		setList(list);
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	private void setList(ArrayList<Object> list) {
		if (list == null){
			this.list = new ArrayList<Object>();
		}else{
			this.list = list;		
		}
	}

	@Override
	public long getItemId(int position) {
		// Elements are cast to CourseTypeEntity, and its type id becomes the row id.
		return ((CourseTypeEntity)list.get(position)).getCourseType_Id();
	}

	public void changeData(ArrayList<Object> list){
		setList(list);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sellara_item_dialog_more, null);
			viewHolder.tv_CourseTypeName =(TextView)convertView.findViewById(R.id.sellara_tv_item_dialog_more_courseTypeName);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
	
		CourseTypeEntity courseType = getItem(position);
		
		if (courseType != null){
			viewHolder.tv_CourseTypeName.setText(courseType.getCourseType_Name());
		}	
		
		return convertView;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CourseTypeEntity getItem(int position) {
		return list == null ? null : (CourseTypeEntity)list.get(position);
	}
	
	private class ViewHolder{
		TextView tv_CourseTypeName;
	}

}
