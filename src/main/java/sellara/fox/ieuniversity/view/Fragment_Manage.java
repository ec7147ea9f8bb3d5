/*
 * Shows a pull-to-load grid of courses for one fixed first-level category, with a filter popup and
 * a sort popup above it. Each list is looked up in an application-wide cache under a request
 * string built from the filter array. On a cache miss a page request is sent, and its reply comes
 * back as a broadcast that MyReceiver handles: it re-reads the cache under the reply's key,
 * refreshes the adapter and advances that key's stored page counter. MyOnloadListener uses those
 * stored counters to decide whether to request the next page. The receiver is registered in
 * onCreateView only while currentFilter is still null, and is unregistered in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iedufoxlearn.R;
import com.jalvovo.pullrefresh.listener.OnLoadListener;
import com.jalvovo.pullrefresh.scroller.impl.RefreshGridView;

import sellara.fox.ieuniversity.adapter.CourseListAdapter;
import sellara.fox.ieuniversity.adapter.PopupAdapter;
import sellara.fox.ieuniversity.adapter.PopupFilterAdapter;
import sellara.fox.ieuniversity.adapter.PopupSelectorAdapter;
import sellara.fox.ieuniversity.adapter.PopupSelectorAdapter_CP;
import sellara.fox.ieuniversity.adapter.custom.PopupButton;
import sellara.fox.ieuniversity.adapter.custom.inter.PopupButtonListener;
import sellara.fox.ieuniversity.sellara.MyStationApplication;
import sellara.fox.ieuniversity.model.biz.ActionFactory;
import sellara.fox.ieuniversity.model.biz.AsyncTaskCourseJsonBiz;
import sellara.fox.ieuniversity.model.biz.impl.FindCourseImpl;
import sellara.fox.ieuniversity.util.MySort;
import sellara.fox.ieuniversity.util.NormalUtil;

import java.util.ArrayList;

import net.ralnerex.entity.Course;

public class Fragment_Manage extends Fragment {

    //user instance=user instance=user instance=user instance=user instance
    private FindCourseImpl findCourseImpl;//获取课程列表的实例

    //init=init=init=init=init=init=init=init=init=init=init=init=init=init
    private final static int newest = 0;//排序条件--最新
    /**
     * Sort codes are compared with the clicked row position, which follows sortArray order.
     * Position 0 sorts by getPublish_Date, position 1 by getClick_Counts, and any other position
     * falls to the getStar_User_value branch.
     */
    private final static int GoodReviews = 1;//排序条件--好评
    private final static int clickRate = 2;//排序条件--点击率
    private String type1_name="管理";//课程筛选条件1级
    /**
     * Its length, three, sets the length of currentFilter in initData. Slot 0 holds type1_name,
     * and the other slots start as "全部".
     */
    private String[] filterArray = {"全部", "管理层级", "职业能力",};
    private String[] sortArray = {"最新发布", "最受欢迎", "评分最高"};//排序下拉菜单选项
    private int type_id = 2;

    //field=field=field=field=field=field=field=field=field=field=field=field
    private ArrayList<Object> courseList;//课程列表
    private ArrayList<Object> courseTypeList;//如果进入一个课程目录，对应的子课程列表
    private ArrayList<String[]> dirCourseFilter;//目录课程筛选条件缓存
    private CourseListAdapter adapter_CourseList;//课程列表适配器
    private MyOnResult myOnResult;
    //ui=ui=ui=ui=ui=ui=view=ui=ui=ui=ui=ui=ui=ui=ui=ui=ui=ui=ui=ui=
    private RefreshGridView mRefreshGridView;
    private LinearLayout refreshLayout;
    private MyOnloadListener myOnloadListener;
    private TextView tv_tips;
    private PopupButton popBtn_filter;
    private PopupButton popBtn_sort;
    private GridView gv_CourseList;//gridView声明

    //data=int,string
    private String[] currentFilter = null;//当前筛选条件
    private int currentPage = 0;//当前查询课程列表的页数
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private int selectIndex;//PopupButton中下拉菜单被选中项的索引值
    private int oldLevel;
    private int currentLevel;
    private int oldType_Id;
    private int currentPosition;
    private int totalPage;
    /**
     * Counted up by MyReceiver each time a FindNextFilter_OK reply finds no cached list under its
     * key.
     */
    int nullTime = 0;//筛选条件查询结果为空的次数
    //action=receiver=action=receiver=action=receiver=action=receiver=action
    private MyReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sellara_fragment_courselist_manage, null);
        // currentFilter is null only until the first initData on this instance. When the view is
        // rebuilt on the same fragment instance, it is already set, so the receiver is not
        // registered a second time.
        if (currentFilter == null) {
            initRegister();//只用注册一次广播，其余都是更新数据
        }
        // A new RefreshGridView is built for every view. initView later takes its inner GridView,
        // so the footer and load listener must be set up first.
        mRefreshGridView = new RefreshGridView(getActivity());
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_footer, null, false);
        footView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRefreshGridView.init(footView);
        myOnloadListener = new MyOnloadListener();
        mRefreshGridView.setOnLoadListener(myOnloadListener);
        // Order matters here. initView creates gv_CourseList, myOnResult and both popups, and
        // initData's first request uses gv_CourseList and myOnResult.
        initView(view);
        initData();
        addListener();
        return view;
    }

    /**
     * The body is empty, so the visibility hint is not passed on to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    //注册广播接收器
    private void initRegister() {

        receiver = new MyReceiver();
        IntentFilter iFilter = new IntentFilter();
        //课程列表查询结果回复
        iFilter.addAction("fox.ieuniversity.Manage.FindCourseList_OK");
        //当前目录课程筛选条件查询结果回复
        iFilter.addAction("fox.ieuniversity.Manage.FindNextFilter_OK");
        // The receiver is registered on the host activity rather than the fragment, so it must be
        // removed in onDestroy.
        getActivity().registerReceiver(receiver, iFilter);
    }

    //显示筛选下拉菜单
    private void showPopupFilter() {
        // Only arr is shown, through childAdapter. A click writes the chosen entry into slot 1 of
        // currentFilter.
        String[] arr = {"全部", "线组长", "课级", "理级"};
        String[] arr2 = {"全部", "线组长专案培训", "管理知识", "管理技能"};
        final ArrayList<String[]> filterList = new ArrayList<String[]>();//筛选条件列表
        filterList.add(arr);//添加第一层筛选数组
        filterList.add(arr2);//添加第二层筛选数组

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.sellara_popup, null);
        final ListView lv = (ListView) view.findViewById(R.id.sellara_popup_listView);
        final PopupAdapter arrayAdapter = new PopupAdapter(getActivity(), R.layout.sellara_popup_item, filterArray, R.drawable.sellara_filter_normal, R.drawable.sellara_filter_press);

        final PopupFilterAdapter myArrayAdapter = new PopupFilterAdapter(getActivity(), filterArray);
        final PopupSelectorAdapter_CP childAdapter = new PopupSelectorAdapter_CP(getActivity(), arr);
        lv.setAdapter(childAdapter);
        // The tag goes back to 0 whenever the popup hides (see onHide).
        lv.setTag(0);//标签记录上次打开的下拉菜单是哪一个
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                childAdapter.setSelectorIndex(position);
                childAdapter.notifyDataSetChanged();//listview单选伴随点击事件发生选中项变化
                // For example, picking "课级" turns ["管理","全部","全部"] into ["管理","课级","全部"]. That
                // gives a new cache key and a new request.
                currentFilter[1] = childAdapter.getItem(position);//确定当前Filter选择
                findCourseListFromFilter(currentFilter);
                popBtn_filter.hidePopup();
            }

        });

        // The popup is 15% of the screen width and 45% of its height, shifted 30 px left. On a
        // 1920x1080 screen that is 288 x 486.
        popBtn_filter.setPopupView(view, (int) (screenWidth * 0.15), (int) (screenHeight * 0.45), -30, 0);
        popBtn_filter.setListener(new PopupButtonListener() {

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                lv.setTag(0);
            }
        });

    }

    //显示排序下拉列表
    private void showPopupSort() {
        String[] ss = {"item01", "item02", "item03"};
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.sellara_popup, null);
        final ListView lv = (ListView) view.findViewById(R.id.sellara_popup_listView);
        final PopupAdapter arrayAdapter = new PopupAdapter(getActivity(), R.layout.sellara_popup_item, sortArray, R.drawable.sellara_filter_normal, R.drawable.sellara_filter_press);
        final PopupSelectorAdapter sortAdapter = new PopupSelectorAdapter(getActivity(), sortArray);
        lv.setAdapter(sortAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectorIndex(position);
                sortAdapter.notifyDataSetChanged();//listview单选伴随点击事件发生选中项变化
                //按方法名对课程列表排序

                if (position == newest) {
                    // Sorts courseList by the getter named in the string, then hands the same list
                    // to the adapter so the grid redraws in the new order.
                    MySort.quick(courseList, "getPublish_Date", true);
                    adapter_CourseList.changeData(courseList);
                } else if (position == GoodReviews) {
                    MySort.quick(courseList, "getClick_Counts", true);
                    adapter_CourseList.changeData(courseList);
                } else {
                    MySort.quick(courseList, "getStar_User_value", true);
                    adapter_CourseList.changeData(courseList);
                }
                popBtn_sort.hidePopup();
            }

        });

        // This popup is 10% of the screen width, with no offset.
        popBtn_sort.setPopupView(view, (int) (screenWidth * 0.1), (int) (screenHeight * 0.45), 0, 0);
    }

    //初始化界面
    private void initView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        // These pixel sizes are used only to size the two popups.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕宽度
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        tv_tips = (TextView) view.findViewById(R.id.sellara_tv_fragment_courselist_Tips);
        popBtn_filter = (PopupButton) view.findViewById(R.id.sellara_popupBtn_fragmentManage_filter);//筛选按钮
        popBtn_sort = (PopupButton) view.findViewById(R.id.sellara_popupBtn_fragmentManage_sort);//排序按钮
        // The grid from RefreshGridView is the one that gets the adapter and the click listener.
        // It shows five columns.
        gv_CourseList = mRefreshGridView.getContentView();
         gv_CourseList.setNumColumns(5);
        //GridView去除点击效果,设置透明的选择器
        gv_CourseList.setSelector(new ColorDrawable(Color.TRANSPARENT));

        refreshLayout = (LinearLayout) view.findViewById(R.id.sellara_refresh);
        refreshLayout.addView(mRefreshGridView);

        // The result callback must exist before initData passes it to the first page request.
        myOnResult = new MyOnResult();
        showPopupFilter();
        showPopupSort();

    }

    //初始化数据
    private void initData() {
        findCourseImpl = ActionFactory.getCourseImpl();
        currentFilter = new String[filterArray.length];
        // Yields ["管理","全部","全部"], the default key for the first request.
        initCurrentFilter();
        findCourseListFromFilter(currentFilter);

    }

    private void initCurrentFilter() {
        for (int i = 0; i < currentFilter.length; i++) {
            currentFilter[i] = "全部";
        }
        currentFilter[0] = type1_name;
    }

    //提示显示-隐藏
    private void showTextViewTips(int size) {
        // The empty-list hint is shown only when the adapter has zero items.
        if (size == 0) {
            tv_tips.setVisibility(TextView.VISIBLE);
        } else {
            tv_tips.setVisibility(TextView.GONE);
        }
    }

    /**
     * 根据筛选条件，获取课程列表
     * 初次进入activity时，进入这个方法
     *
     * @param currentFilter 筛选条件数组
     */
    private void findCourseListFromFilter(String[] currentFilter) {
        // The same string is the cache key, the key the reply carries back as "SendToKey", and the
        // key onLoadMore uses for its page counters.
        String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
        System.out.println("requestString=     "+requestString);
        courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);//从缓存中获取数据
        if (courseList == null) {//如果数据缓存还未存储，那么重新请求数据
            // On a miss, page 0 is requested. The reply comes later through MyReceiver, so
            // courseList stays null for now.
            findCourseImpl.findCourseListForPage(requestString, 0, "fox.ieuniversity.Manage.FindCourseList_OK", myOnResult);
        }
        // The first call for each view creates the adapter even when courseList is still null.
        // Later calls update it only when the cache had data, and otherwise leave it to the
        // broadcast.
        if (adapter_CourseList == null || gv_CourseList.getAdapter() == null) {	// 视图重建后,新的GridView也要有适配器
            if (adapter_CourseList != null) {
                adapter_CourseList.quit();	// 旧GridView的适配器不再使用
            }
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕宽度
            // May be built with a null list. The broadcast reply fills it later through
            // changeData.
            adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
            gv_CourseList.setAdapter(adapter_CourseList);
        } else {
            if (courseList != null) {
                adapter_CourseList.changeData(courseList);
                showTextViewTips(adapter_CourseList.getCount());
                // With fewer than 20 items the load-more footer is hidden; otherwise it is reset
                // so the next page can be pulled.
                if (adapter_CourseList.getCount() < 20) {
                    mRefreshGridView.hideFooterView();
                } else {
                    mRefreshGridView.resetFooterView();
                }
            }
        }
    }

    /**
     * 根据筛选条件，获取课程列表
     * 动态生成筛选条件时，重新设置界面的数据
     *
     * @param data          筛选条件数据
     * @param currentSelect listview的选中项
     * @param currentLevel  当前列表展示的层次
     */
    private void findCourseListFromFilter(String data, int currentSelect, int currentLevel) {
        //获取当前重复选择的条件数据,或者跳转到下一层的筛选数据
        if (currentSelect != -1) {//代表重复选择
            // A value other than -1 replaces only the last slot, and dirCourseFilter is left
            // unchanged.
            currentFilter[currentFilter.length - 1] = data;
        } else {//重新生成新的筛选数组
            if (currentFilter == null) {
                currentFilter = new String[]{type1_name};
            } else {
                // Otherwise data is appended as a deeper level, and the new array is recorded as
                // one more step for getPrevDirCourse.
                currentFilter = NormalUtil.getNewStringArrays(currentFilter, data);
            }//strings=新的筛选条件数组
            //记录每次新出现的筛选条件--用于getPrevDirCourse()函数中
            dirCourseFilter.add(currentFilter);
        }
        String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);//用数组生成用于请求课程数据的请求字符串
        courseList = MyStationApplication.instance.getArrayListFromCourseMap(requestString);//先从缓存中提取数据
        if (courseList == null) {//如果缓存数据没有，那么重新请求数据
            findCourseImpl.findCourseListForPage(requestString, 0, "fox.ieuniversity.Manage.FindCourseList_OK", myOnResult);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕宽度
        // Unlike the array overload, this always replaces the adapter, even when the list came
        // from the cache.
        adapter_CourseList = new CourseListAdapter(getActivity(), courseList, gv_CourseList, dm);
        gv_CourseList.setAdapter(adapter_CourseList);//重新设置GridView的数据
        oldLevel = currentLevel;//设置第二层的标志位--用于getPrevDirCourse()函数返回操作
    }

    private void getPrevDirCourse() {
        // Steps back one level. For example, with three recorded filters the index goes from 2 to
        // 1: entry 2 is removed and entry 1 becomes currentFilter. With only one entry, the
        // top-level message is shown instead.
        int index = dirCourseFilter.size() - 1;//获取当前目录对应的filter[]在线性表中的索引值
        if (index - 1 >= 0)//当前有多次切换
        {
            index--;//进入到新的条件目录，准备进行筛选
            //索引-1之后，确定好了需要进入的filters[]的索引
            dirCourseFilter.remove(index + 1);//删除当前的filters[]
            currentFilter = dirCourseFilter.get(index);//重置当前的filters[]
            String requestString = NormalUtil.createRequestCourseListFilter(currentFilter);
            // The previous level is read with getArrayListFromMap, not getArrayListFromCourseMap,
            // and no request is made.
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
                // The clicked item is stored on the application instance, and then the course
                // fragment is added through the main activity's static instance.
                MyStationApplication.instance.stationCourse = adapter_CourseList.getItem(position);
                Main_FragmentActivity.instance.addCourseInfoFragment(new Fragment_CourseOption());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initRegister. The adapter is shut down after it.
        getActivity().unregisterReceiver(receiver);
        adapter_CourseList.quit();
    }

    /**
     * 其他方法
     **/
    private void startActivity(Course course) {
        Intent intent = new Intent(getActivity(), CourseOption_Activity.class);

        //通过intent传输数据
        intent.putExtra("COURSE", course);
        // This calls Fragment.startActivity(Intent), not this method, because the argument type
        // differs.
        startActivity(intent);
    }

    /**
     * 广播回传
     **/
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String key = intent.getStringExtra("SendToKey");
            if (action.equals("fox.ieuniversity.Manage.FindCourseList_OK")) {
                // The list is replaced only when the reply's key equals the current filter's key.
                if (key.equals(NormalUtil.createRequestCourseListFilter(currentFilter))) {	// 较早筛选条件迟到的回复不替换当前显示的列表
                    courseList = MyStationApplication.instance.getArrayListFromCourseMap(key);
                    adapter_CourseList.changeData(courseList);
                    if (adapter_CourseList.getCount() < 20) {
                        mRefreshGridView.hideFooterView();
                    } else {
                        mRefreshGridView.resetFooterView();
                    }
                    showTextViewTips(adapter_CourseList.getCount());//显示或者不显示提示信息
                }
                // The page counter advances for the reply's key whether or not it matched. For
                // example, a stored 0 becomes 1 after the first page arrives, so the next
                // onLoadMore asks for page 1.
                currentPage = MyStationApplication.instance.getCourseFilterPage(key);
                currentPage++;
//更改MyStationApplication模批上的数据
                MyStationApplication.instance.setCourseFilterPage(key, currentPage);
                // Ends the loading state in every case, including replies to older filters.
                mRefreshGridView.loadCompelte();

            } else if (action.equals("fox.ieuniversity.Manage.FindNextFilter_OK")) {
                courseTypeList = MyStationApplication.instance.getArrayListFromMap(key);
                if (courseTypeList == null) {
                    nullTime++;
                }
            }

        }

    }


    //获取课程列表全部页数
    private class MyOnResult implements AsyncTaskCourseJsonBiz.OnMyResultListener {

        @Override
        public void onResult(int count) {
            // Stores the page total reported by the request. onLoadMore overwrites it from the
            // application cache before using it.
            totalPage = count;
            System.out.println("totalPage=   " + totalPage);

        }

    }

    //监听显示加载更多
    private class MyOnloadListener implements OnLoadListener {

        @Override
        public void onLoadMore() {
            String key = NormalUtil.createRequestCourseListFilter(currentFilter);
            // Both the total and the current page are read per filter key, so each filter keeps
            // its own paging.
            totalPage = MyStationApplication.instance.getCourseTotal(key);
            currentPage = MyStationApplication.instance.getCourseFilterPage(key);
            // On the last page nothing is sent, but loading is still marked complete so the footer
            // stops waiting.
            if (NormalUtil.getIsLastPage(totalPage, currentPage)) {
                //如果是最后一页，不需要请求网络，还是设置为加载完成
                mRefreshGridView.loadCompelte();
            } else {
                // The next page's reply comes back through MyReceiver, which adds one to the
                // stored page.
                findCourseImpl.findCourseListForPage(NormalUtil.
                                createRequestCourseListFilter(currentFilter),
                        currentPage, "fox.ieuniversity.Manage.FindCourseList_OK", myOnResult);//反馈到回传广播界面

            }

        }

    }

}
