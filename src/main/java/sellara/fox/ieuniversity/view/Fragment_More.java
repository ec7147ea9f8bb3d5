/*
 * Shows the courses of a category chosen elsewhere, as a single grid with no paging, sort or
 * filter popup. The category name and id come from the application instance's
 * stationMoreCourseType. The filter starts as a one-element array holding that name, and its
 * request string is the cache key. On a cache miss a request is sent, and MyReceiver replaces the
 * adapter's data when the reply broadcast arrives. A NeedToUpdate broadcast reloads the category
 * and rebuilds the filter from the first level.
 */
package sellara.fox.ieuniversity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zentaria.iedufoxlearn.R;

import sellara.fox.ieuniversity.adapter.CourseListAdapter;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

public class Fragment_More extends Fragment {

    //init=init=init=init=init=init=init=init=init=init=init=init=init=init
    private String type1_name = MyStationApplication.instance.stationMoreCourseType.getCourseType_Name();//课程筛选条件1级
    private int type_id = MyStationApplication.instance.stationMoreCourseType.getCourseType_Id();

    //user instance=user instance=user instance=user instance=user instance
    private FindCourseImpl findCourseImpl;//获取课程列表的实例

    //field=field=field=field=field=field=field=field=field=field=field=field
    private ArrayList<Object> courseList;//课程列表
    private ArrayList<Object> courseTypeList;//如果进入一个课程目录，对应的子课程列表
    private ArrayList<String[]> dirCourseFilter;//目录课程筛选条件缓存
    private CourseListAdapter adapter_CourseList;//课程列表适配器

    //ui=ui=ui=ui=ui=ui=view=ui=ui=ui=ui=ui=ui=ui=ui=ui=ui=ui=ui=ui=
    private GridView gv_CourseList;//gridView声明

    //data=int,string
    private String[] currentFilter = null;//当前筛选条件
    private int selectIndex;//PopupButton中下拉菜单被选中项的索引值
    private int oldLevel;
    private int currentPosition;
    int nullTime = 0;//筛选条件查询结果为空的次数

    //action=receiver=action=receiver=action=receiver=action=receiver=action
    private MyReceiver myReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sellara_fragment_courselist,
                null);
        // Registers the receiver only on first creation. A rebuilt view on the same instance finds
        // currentFilter set and skips this.
        if (currentFilter == null) {
            initRegister();//只用注册一次广播，其余都是更新数据
        }
        // initView must run first, because initData builds the adapter on gv_CourseList.
        initView(view);
        initData();
        addListener();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    //注册广播接收器
    private void initRegister() {
        myReceiver = new MyReceiver();
        IntentFilter iFilter = new IntentFilter();
        //课程列表查询结果回复
        iFilter.addAction("fox.ieuniversity.More.FindCourseList_OK");
        //当前目录课程筛选条件查询结果回复
        iFilter.addAction("fox.ieuniversity.More.FindNextFilter_OK");
        // Lets another screen ask this fragment to switch category.
        iFilter.addAction("fox.ieuniversity.More.NeedToUpdate");
        getActivity().registerReceiver(myReceiver, iFilter);
    }

    //初始化界面
    private void initView(View view) {
        gv_CourseList = (GridView) view.findViewById(R.id.sellara_gv_fragment_courselist_GridView);
        //GridView去除点击效果,设置透明的选择器
        gv_CourseList.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    //初始化数据
    private void initData() {
        findCourseImpl = ActionFactory.getCourseImpl();
        // On view rebuild the last slot is passed back with currentSelect 0. It overwrites itself
        // and adds no history entry.
        if (currentFilter != null) {
            findCourseListFromFilter(currentFilter[currentFilter.length - 1], 0, 1);
        } else {
            dirCourseFilter = new ArrayList<String[]>();//筛选条件集合
            // First load: a new history list is created, and -1 makes the filter [type1_name],
            // which becomes the list's first entry.
            findCourseListFromFilter(type1_name, -1, 1);//如果进入的是第一层
        }
    }

    private void moreNeedToUpdate() {
    }

    /**
     * 根据筛选条件，获取课程列表 ,其中currentSelect参数是判断是否是第一次初始化
     * 如果在第一次初始化，currentSelect = -1
     *
     * @param data          筛选条件数据
     * @param currentSelect listview的选中项
     * @param currentLevel  当前列表展示的层次
     */
    private void findCourseListFromFilter(String data, int currentSelect, int currentLevel) {
        //获取当前重复选择的条件数据,或者跳转到下一层的筛选数据
        if (currentSelect != -1) {//代表重复选择
            currentFilter[currentFilter.length - 1] = data;
        } else {//重新生成新的筛选数组
            if (currentFilter == null) {
                currentFilter = new String[]{type1_name};
            } else {
                currentFilter = NormalUtil.getNewStringArrays(currentFilter, data);
            }//strings=新的筛选条件数组
            //记录每次新出现的筛选条件--用于getPrevDirCourse()函数中
            dirCourseFilter.add(currentFilter);
        }
        String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);//用数组生成用于请求课程数据的请求字符串
        // Unlike the Manage list, this reads getArrayListFromMap and on a miss calls
        // findCourseList, which takes no page number.
        courseList = MyStationApplication.instance.getArrayListFromMap(requestString);//先从缓存中提取数据
        if (courseList == null) {//如果缓存数据没有，那么重新请求数据
            findCourseImpl.findCourseList(requestString, "fox.ieuniversity.More.FindCourseList_OK");
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕宽度
        // The adapter is replaced on every call. It starts with a null list when the cache missed.
        adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
        gv_CourseList.setAdapter(adapter_CourseList);//重新设置GridView的数据
        oldLevel = currentLevel;//设置第二层的标志位--用于getPrevDirCourse()函数返回操作
    }

    private void getPrevDirCourse() {
        int index = dirCourseFilter.size() - 1;//获取当前目录对应的filter[]在线性表中的索引值
        // At least two recorded levels are needed. After the first load there is one, so the
        // top-level message is shown.
        if (index >= 0 && index - 1 >= 0)//当前有多次切换
        {
            index--;//进入到新的条件目录，准备进行筛选
            //索引-1之后，确定好了需要进入的filters[]的索引
            dirCourseFilter.remove(index + 1);//删除当前的filters[]
            currentFilter = dirCourseFilter.get(index);//重置当前的filters[]
            String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
            courseList = MyStationApplication.instance.getArrayListFromMap(requestString);
            adapter_CourseList.changeData(courseList);
            //回到上一级，从缓存中读取数据
            oldLevel--;//修正oldLevel
        } else {
            NormalUtil.showMsg(getActivity(), "课程当前已是最顶级");
        }

    }

    //设置课程列表点击监听,点击后显示课程详情
    private void addListener() {
        gv_CourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The chosen course is put on the application instance before the main activity
                // adds the detail fragment.
                MyStationApplication.instance.stationCourse = adapter_CourseList.getItem(position);
                Main_FragmentActivity.instance.addCourseInfoFragment(new CourseOption_Activity());
            }
        });

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(myReceiver);	// 与initRegister的注册成对
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String key = intent.getStringExtra("SendToKey");
            if (action.equals("fox.ieuniversity.More.FindCourseList_OK")) {
                // There is no key check here, so any list reply replaces what is shown.
                courseList = MyStationApplication.instance.getArrayListFromMap(key);
                adapter_CourseList.changeData(courseList);
            } else if (action.equals("fox.ieuniversity.More.FindNextFilter_OK")) {
                courseTypeList = MyStationApplication.instance.getArrayListFromMap(key);
                if (courseTypeList == null) {
                    nullTime++;
                }
            } else if (action.equals("fox.ieuniversity.More.NeedToUpdate")) {//更新从"是否需要给用户展示更多课程"界面过来的消息
                // The new category is read before initData runs, so anything built from type1_name
                // or type_id sees the new values; the old filter is dropped so initData starts the
                // new category at its first level.
                type1_name = MyStationApplication.instance.stationMoreCourseType.getCourseType_Name();
                type_id = MyStationApplication.instance.stationMoreCourseType.getCourseType_Id();
                moreNeedToUpdate();
                currentFilter = null;
                // initData also creates a new dirCourseFilter, so the new category's history
                // starts with a single entry.
                initData();//主要用于刷新一级筛选条件
            }

        }

    }


}
