/*
 * Supplies the filter entries of a horizontal list, one CourseTypeEntity name per row, and tracks
 * one selected index that getView turns into each row's selected state. setSelectIndex and
 * changeData both redraw the list. changeData clears the selection first, so an index chosen for
 * the old data does not highlight a row of the new data. The is-last flag is only stored and
 * returned.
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

public class HorizontalListViewAdapter extends BaseAdapter{   
    private ArrayList<Object> list = null;  
    private Context mContext;  
    private LayoutInflater inflater;    
    /** * 分类过滤条件选中的索引值，根据索引值改变显示样式。 */  
    private int selectIndex = -1;     
    public HorizontalListViewAdapter(Context context,ArrayList<Object> list){  
        this.mContext = context;   
        setData(list);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }   
    
    private void setData(ArrayList<Object> list){
    	if (list == null){
			this.list = new ArrayList<Object>();
		}else{
			this.list = list;
		}
    }

    public void changeData(ArrayList<Object> list){
    	// Resetting to -1 also notifies, so a data change triggers two redraws.
    	setSelectIndex(-1);
      	setData(list);   	
    	notifyDataSetChanged();
    }
    
    
    /** * 设置过滤条件选中的索引值，-1 表示不作任何选择。 * * @param postion */  
    public void setSelectIndex(int postion) {   
        // Any int is accepted, and a value outside 0 to count-1 matches no row. For example, with
        // 4 rows, 2 marks the third row and 7 marks none.
        selectIndex = postion;  
        notifyDataSetChanged();  
    }   
    
    public int getCurrentSelect(){
    	return selectIndex;
    }
    
    private boolean flag ;
    
    public void setIs_Last(boolean flag){
    	this.flag = flag;
    }
    
    public boolean getIs_Last(){
    	return flag;
    }     
    
    @Override  
    public int getCount() {  
        return list.size();  
    }   
     @Override  
    public CourseTypeEntity getItem(int position) {  
        return (CourseTypeEntity)list.get(position);  
    }   
    @Override  
    public long getItemId(int position) {
    	// Elements are cast to CourseTypeEntity, and its type id becomes the row id.
    	return ((CourseTypeEntity)list.get(position)).getCourseType_Id();   
    }     
    @Override    
     public View getView(int position, View convertView, ViewGroup parent) {  
         ViewHolder holder;   
         if (convertView == null) {   
           holder = new ViewHolder();      
           convertView = inflater.inflate(R.layout.sellara_item_horizontal_list, null);  
           holder.filterName = (TextView) convertView    
                   .findViewById(R.id.sellara_itemTv_horizontal_list_FilterName);  
          
           convertView.setTag(holder);  
         } else {  
           holder = (ViewHolder) convertView.getTag();  
         }   
         /** 
          * 根据索引值，判断是否选中
          */  
       if (position == selectIndex) {
    	   convertView.setSelected(true);  
         }else { 
        	 convertView.setSelected(false);  
         }        
       CourseTypeEntity courseType = getItem(position);     
       holder.filterName.setText(courseType.getCourseType_Name());        
         return convertView;  
     }   
     
     /**
 	 * 
 	 *一个ViewHolder的作用是包存listView中每个Item中的控件，也是为了保存它们的内容。
      */  
   private class ViewHolder {    
      private TextView filterName;  
    } }
