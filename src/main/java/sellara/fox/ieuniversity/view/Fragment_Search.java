/*
 * Shows the results of a course-name search in a grid. On view creation it reads the text of the
 * main activity's search field and loads whatever list the shared application map holds under that
 * text. It then waits for the search-complete broadcast, which names the map key of the new result
 * in its "SendToKey" extra. The receiver reloads the list from that key, updates the empty-result
 * tip and swaps the adapter's data. Tapping a course stores it on the application object and opens
 * a course-option fragment.
 */
package sellara.fox.ieuniversity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.adapter.CourseListAdapter;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;

import java.util.ArrayList;

public class Fragment_Search extends Fragment {
	private View view;
	private GridView gv_CourseList;
	private TextView tv_tips;

	private int currentPosition;
	
	private ArrayList<Object> courseList;

	private FindCourseImpl findCourseImpl;
	
	/**
	 * Static handle to the fragment whose view was created last, so other classes can reach it
	 * without a reference.
	 */
	public static Fragment_Search instance;
	
	private MyReceiver myReceiver;

	private CourseListAdapter adapter_CourseList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sellara_fragment_courselist, null);
		System.out.println("Fragment_Search.onCreateView()");
		instance=this;
		
		if (myReceiver == null) {	// 每个Fragment只注册一次,onDestroy注销
			initRegister();
		}
		initView(view);
		initData();
		addListener();
		return view;
	}

	private void initRegister() {
		myReceiver=new MyReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("fox.ieuniversity.FindCourseListByName_OK");
		getActivity().registerReceiver(myReceiver, iFilter);
	}

	private void initView(View view) {
		gv_CourseList = (GridView) view
				.findViewById(R.id.sellara_gv_fragment_courselist_GridView);
		gv_CourseList.setSelector(new ColorDrawable(0));
		tv_tips = (TextView) view
				.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
	}

	private void initData() {
		// Requires Main_FragmentActivity.instance and its search field to exist before this
		// fragment's view is created.
		String courseName=Main_FragmentActivity.instance.et_CourseName.getText().toString();
		// Initial grid contents for the typed text; the broadcast later replaces this list.
		courseList=MyStationApplication.instance.getArrayListFromMap(courseName);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen metrics are handed to the adapter along with the grid.
		adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
		gv_CourseList.setAdapter(adapter_CourseList);
	}

	private void addListener() {
		gv_CourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped course goes into a shared application field for the next fragment to
				// pick up.
				MyStationApplication.instance.stationCourse=adapter_CourseList.getItem(position);
				Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());
			}
		});
	}

	/**
	 * true (loading) always hides the tip; false shows it only for an empty list, e.g. a result of
	 * size 0 makes it visible.
	 */
	public void is_Loading(boolean flag) {
		if (flag) {
			tv_tips.setVisibility(View.GONE);
		} 
		else {
			if (courseList.size()==0) {
				tv_tips.setVisibility(View.VISIBLE);
			} else {
				tv_tips.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("Fragment_Search.onStop()被响应");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with initRegister; the receiver stays registered from the first onCreateView until
		// this point.
		getActivity().unregisterReceiver(myReceiver);
	}

	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String key = intent.getStringExtra("SendToKey");
			System.out.println("Fragment_Search收到广播      " + action);
			//装载搜索列表数据
			if (action.equals("fox.ieuniversity.FindCourseListByName_OK")) {
				courseList=MyStationApplication.instance.getArrayListFromMap(key);
				System.out.println("Fragment_Search-courseList=     "+courseList);
				// Passing false makes the tip reflect the new list's size before the grid is
				// refreshed.
				Fragment_Search.this.is_Loading(false);
				adapter_CourseList.changeData(courseList);
			}
		}

	}
	
}
