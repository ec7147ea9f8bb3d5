/*
 * Shows a list of name and icon entries in a grid and reuses row views through a holder kept in
 * each view's tag. Each entry map must hold a String under "name" and an int drawable resource id
 * under "icon". The icon is decoded and scaled to a square sized from the screen height each time
 * a row is bound.
 */
package com.sollevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> list;  
	private int screenHeight;
	
	public GridViewAdapter(Context context, List<Map<String, Object>> list,int screenHeight) {  
	    this.list = list;  
	    this.context = context;
	    this.screenHeight=screenHeight;
	}
	
	@Override
	public int getCount() {
		return list.size();  
	}  

	@Override
	public Object getItem(int position) {
		return list.get(position);  
	}

	@Override
	public long getItemId(int position) {  
	    return position;  
	}  
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView myView = null;
		 if (convertView == null) {
			 convertView =  LayoutInflater.from(context).inflate(R.layout.item_apkslist, null);  
			 myView = new MyView();  
			 myView.imageView = ((ImageView)convertView.findViewById(R.id.itemiv_apkslist_imageView)); 
			 myView.textView = (TextView) convertView.findViewById(R.id.itemtv_apkslist_apkName);  
			 
			 convertView.setTag(myView); 
		 }else{
			 myView = (MyView)convertView.getTag();  
		 }
		 // A missing key or a value of another type fails here, with a NullPointerException for
		 // the int cast or a ClassCastException.
		 String name = (String) list.get(position).get("name");
		 //按资源id加载原有图片
		 Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (int)list.get(position).get("icon")); 
		 //重新设定图片大小
		 Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)(screenHeight/6.5), (int)(screenHeight/6.5), true);  
		 
		 // The bitmap is scaled to screenHeight/6.5 on each side, so an 800 pixel screen gives a
		 // 123 pixel square.
		 myView.imageView.setImageBitmap(scaledBitmap); 
		 myView.textView.setText(name);  
		 return convertView;  
	}
	
	class MyView{  
		private ImageView imageView;  
		private TextView textView;   
	}  
}
