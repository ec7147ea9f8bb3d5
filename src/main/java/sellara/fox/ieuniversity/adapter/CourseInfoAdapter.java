/*
 * Shows one course's details as a single list row, using one of eight row layouts chosen by the
 * info type that NormalUtil.getInfoType derives from the course. getView inflates the layout
 * picked by selectorTypr on first use and caches its text views in a ViewHolder stored as the
 * view's tag. It then copies the course's fields into whichever of those views the chosen layout
 * contains. The course and its type are fixed in the constructor, so showing another course needs
 * a new adapter.
 */
package sellara.fox.ieuniversity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.util.Const;
import sellara.fox.ieuniversity.util.NormalUtil;

import net.ralnerex.entity.Course;

public class CourseInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;	
	/**
	 * Layout selector computed once from the course and matched against the Const.CourseInfoType
	 * values in selectorTypr.
	 */
	private int courseInfoType;
	private Course course;
	
	public CourseInfoAdapter(Context context,Course course){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.course = course;
		courseInfoType = NormalUtil.getInfoType(course);	
	}
	
	@Override
	public int getCount() {
		// Always exactly one row, whatever the course holds; getItem ignores the position for the
		// same reason.
		return 1;
	}

	@Override
	public Course getItem(int position) {
		return getItem();
	}

	public Course getItem(){
		return course;
	}
	
	@Override
	public long getItemId(int position) {
		// The course id doubles as the row id, which requires the constructor to have been given a
		// non-null course.
		return getItem().getCourse_Id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null){
			viewHolder = new ViewHolder();
			
			// selectorTypr is called only here, so the layout is chosen once per created view and
			// reached afterwards through the tag.
			convertView = selectorTypr(convertView);
			
			// findViewById returns null for ids the chosen layout lacks, and the null checks
			// further down rely on that.
			viewHolder.tv_type1Name =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_type1Name);
			viewHolder.tv_type2Name =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_type2Name);
			viewHolder.tv_type3Name =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_type3Name);
			viewHolder.tv_type4Name =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_type4Name);
			viewHolder.tv_type5Name =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_type5Name);
			viewHolder.tv_type6Name =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_type6Name);
			
			viewHolder.tv_teachHour =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_teachHour);
			viewHolder.tv_attr1Name =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_attr1Name);
			viewHolder.tv_creditValue =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_creditValue);
			viewHolder.tv_mediaFormat =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_mediaFormat);
			viewHolder.tv_suitObjectRange =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_suitObjectRange);
			viewHolder.tv_teacherType =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_teacherType);
			viewHolder.tv_teacherName =(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_teacherName);
			viewHolder.tv_goldCount=(TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_goldCount);
			viewHolder.tv_IsBuy = (TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_IsBuy);
			viewHolder.tv_playLanguage= (TextView)convertView.findViewById(R.id.sellara_itemTv_courseinfo_playLan);
			convertView.setTag(viewHolder);			
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final Course course = getItem();
		// These views are set without a null check, so every one of the eight layouts must contain
		// the type1 to type3 names, teach hour, media format and gold count. The buy label is also
		// needed whenever the gold count is non-zero.
		viewHolder.tv_type1Name.setText(course.getType1_Name());
		viewHolder.tv_type2Name.setText(course.getType2_Name());
		viewHolder.tv_type3Name.setText(course.getType3_Name());
		viewHolder.tv_teachHour.setText(course.getTeach_Hour());
		// Credit, suit range, teacher, type4 to type6, attr1 and play language appear only in some
		// layouts, so each of them is guarded.
		if (viewHolder.tv_creditValue != null){
			viewHolder.tv_creditValue.setText(course.getCredut_Value());
		}		
		viewHolder.tv_mediaFormat.setText(course.getMedia_Format());
		if (viewHolder.tv_suitObjectRange != null){
			// The raw range value is passed through NormalUtil.getSuit_Range before it is
			// displayed.
			viewHolder.tv_suitObjectRange.setText(NormalUtil.getSuit_Range(course.getSuit_Object_Range()));
		}	
		if (viewHolder.tv_teacherType != null){
			viewHolder.tv_teacherType.setText(course.getTeacher_Type());
		}	
		if (viewHolder.tv_teacherName != null){
			viewHolder.tv_teacherName.setText(course.getTeacher_Name());
		}
		// Appending an empty string turns the count into text, so 30 shows as "30". Passing the
		// int straight to setText would make Android treat it as a string resource id.
		viewHolder.tv_goldCount.setText(course.getGold_Count()+"");
		// A zero count leaves the label with whatever text the layout defines; any other count
		// shows the purchase prompt.
		if(course.getGold_Count() != 0){
			viewHolder.tv_IsBuy.setText("点击购买");
		}
		if (viewHolder.tv_type4Name != null){
			viewHolder.tv_type4Name.setText(course.getType4_Name());
		}
		if (viewHolder.tv_type5Name != null){
			viewHolder.tv_type5Name.setText(course.getType5_Name());
		}
		if (viewHolder.tv_type6Name != null){
			viewHolder.tv_type6Name.setText(course.getType6_Name());
		}
		if (viewHolder.tv_attr1Name != null){
			viewHolder.tv_attr1Name.setText(course.getAttr1_Name());	
		}
		if (viewHolder.tv_playLanguage != null) {
			viewHolder.tv_playLanguage.setText(course.getPlay_Language());
		}
		return convertView;
	}

	/**
	 * Maps courseInfoType to one of eight layouts, with types 8 and 9 sharing one. An unmatched
	 * type returns the passed view unchanged. Inflating with a null parent means the root's layout
	 * params from the XML are not applied.
	 */
	private View selectorTypr(View convertView) {
		switch (courseInfoType) {
		case Const.CourseInfoType1:
			convertView = inflater.inflate(R.layout.sellara_item_courseinfo_type1, null);
			break;
		case Const.CourseInfoType2:
			convertView = inflater.inflate(R.layout.sellara_item_courseinfo_type2, null);
			break;
		case Const.CourseInfoType3:
			convertView = inflater.inflate(R.layout.sellara_item_courseinfo_type3, null);
			break;
		case Const.CourseInfoType4:
			convertView = inflater.inflate(R.layout.sellara_item_courseinfo_type4, null);
			break;
		case Const.CourseInfoType5:
			convertView = inflater.inflate(R.layout.sellara_item_courseinfo_type5, null);
			break;
		case Const.CourseInfoType6:
			convertView = inflater.inflate(R.layout.sellara_item_courseinfo_type6, null);
			break;
		case Const.CourseInfoType7:
			convertView = inflater.inflate(R.layout.sellara_item_courseinfo_type7, null);
			break;
		case Const.CourseInfoType8and9:
			convertView = inflater.inflate(R.layout.sellara_item_courseinfo_type8and9, null);
			break;
		
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only when a view is first inflated; a field
	 * stays null when its layout lacks that view.
	 */
	private class ViewHolder {
		TextView tv_type1Name;
		TextView tv_type2Name;
		TextView tv_type3Name;
		TextView tv_type4Name;
		TextView tv_type5Name;
		TextView tv_type6Name;

		TextView tv_teachHour;//课时	
		TextView tv_attr1Name;
		TextView tv_creditValue;//学分	
		
		TextView tv_mediaFormat;//视频格式
		TextView tv_suitObjectRange;//适用范围
		TextView tv_teacherType;//讲师类别
		TextView tv_teacherName;//讲师
		TextView tv_playLanguage;//播放语言
		TextView tv_goldCount;//金币
		TextView tv_IsBuy;
	}
}
